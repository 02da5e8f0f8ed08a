package com.startapp.android.publish;

/** Stand-in for the StartApp ad base type passed to the listeners. */
public class Ad {
}
