/*
 * Callbacks through which ManagerData reports cache and network load results.
 */
package com.tormerex.sdk.extendsdata;

public interface OnListenerData {
	public void onSuccessLoadNetwork();
	public void onSuccessLoadCache();
	public void onErrorLoadNetwork();
	public void onErrorLoadCache();
}
