/*
 * Callbacks onSuccess, onMaxShow, onMaxClick and onError that an ad reports to.
 */
package com.tormerex.sdk;

public interface OnListenerAd {
	void onSuccess();

	void onMaxShow();

	void onMaxClick();

	void onError();
}
