package com.jirbo.adcolony;

/** Stand-in for the AdColony ad base type: tells whether the ad played. */
public class AdColonyAd {

	boolean played = false;

	public boolean shown() {
		return played;
	}
}
