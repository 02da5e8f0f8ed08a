/*
 * Receives Promote's load result, its showing, and a tap on its ad.
 */
package com.tormerex.sdk;

public interface OnCallBackPromote {
	void onShow();

	void onLoaded();

	void onError();

	void onConfirmation();
}
