package com.startapp.android.publish;

/** Stand-in for the StartApp display listener. */
public interface AdDisplayListener {

	void adHidden(Ad ad);

	void adDisplayed(Ad ad);
}
