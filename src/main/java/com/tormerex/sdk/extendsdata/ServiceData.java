/*
 * Background service started by the daily alarm from startCheckData. Each start runs ManagerData's
 * Google Play check and load chain, and the service stops itself once the network step reports
 * success or failure.
 */
package com.tormerex.sdk.extendsdata;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tormerex.sdk.libsdkforandroid.Logger;

public class ServiceData extends Service {
	private ManagerData managerData;

	/**
	 * Cache results leave the service running because the network step follows; only network
	 * results call stopSelf. When the chain ends early, with no network or the app found on Google
	 * Play, no callback arrives.
	 */
	private OnListenerData onListenerData = new OnListenerData() {

		@Override
		public void onSuccessLoadNetwork() {
			stopSelf();
		}

		@Override
		public void onSuccessLoadCache() {
			
		}

		@Override
		public void onErrorLoadNetwork() {
			stopSelf();
		}

		@Override
		public void onErrorLoadCache() {
			
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		Logger.d("TEST_AD", "onBind.............");
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.d("TEST_AD", "oncreate......" + getPackageName());
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		loadData();
	}

	/**
	 * The ManagerData and its listener are created once and reused across repeated starts.
	 */
	private void loadData() {
		if (managerData == null) {
			managerData = new ManagerData(getApplicationContext());
			managerData.setOnListernerData(onListenerData);
		}
		managerData.checkAvalableGooglePlay();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Logger.d("TEST_AD", "onUnbind.............");
		return super.onUnbind(intent);
	}

	/**
	 * Stops ManagerData's executor, interrupting any load still in progress.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.d("TEST_AD", "onDestroy.............");
		if (managerData != null) {
			managerData.onDestroy();
		}
	}
}
