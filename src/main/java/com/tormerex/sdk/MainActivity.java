/*
 * Demo Activity that builds an AdConfigure, creates AdManger, starts its data load one second
 * later and offers buttons to show or hide the banner and show the interstitial. Each lifecycle
 * callback is forwarded to the manager, and Back opens the exit dialog instead of finishing the
 * Activity.
 */
package com.tormerex.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

public class MainActivity extends Activity {
	private AdManger adManger;

	/**
	 * SuppressLint silences the API-level check for the window calls below, which set the window's
	 * pixel format to RGB_565.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().takeSurface(null);
		getWindow().setFormat(PixelFormat.RGB_565);

		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View mView = layoutInflater.inflate(R.layout.activity_main, null);

		setContentView(mView);
		mView.requestFocus();

		// The banner sits at the bottom centre, and the MobileCore interstitial is turned off
		// through the builder.
		AdConfigure adConfigure = new AdConfigure.Builder(this)
				.setGravityBanner(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL).setIdDevStartApp("YOUR_STARTAPP_DEV_ID")
				.setIDAppStartApp("YOUR_STARTAPP_APP_ID").disableIntertistalMobileCore()
				.setIdMobileCore("YOUR_MOBILECORE_ID").build();

		// Passing the Activity itself is required because AdManger casts its context to Activity.
		adManger = new AdManger(this, adConfigure);

		//init data
		adManger.initData(1000);

		Button btShowInter = (Button) findViewById(R.id.showintre);
		Button btShowBanner = (Button) findViewById(R.id.showbanner);
		Button bthideBanner = (Button) findViewById(R.id.hidebanner);
		btShowBanner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                // A delay of 0 still posts through the manager's handler, so the banner appears
                // after this click handler returns.
                adManger.showBanner(0);
			}
		});

		bthideBanner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				adManger.hideBanner();
			}
		});

		btShowInter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				adManger.showIntertistial(0);
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
		// The null check covers an onCreate that failed before adManger was assigned.
		if(adManger != null) adManger.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(adManger != null) adManger.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
        if(adManger != null) adManger.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
        if(adManger != null) adManger.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(adManger != null) adManger.onDestroy();
	}

	/**
	 * super.onBackPressed is not called, so Back never finishes the Activity here; leaving goes
	 * through the exit dialog.
	 */
	@Override
	public void onBackPressed() {
		//show exit app dialog
		if(adManger != null) adManger.showExitApp();
	}

}
