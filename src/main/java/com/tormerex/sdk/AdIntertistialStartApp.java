/*
 * Wraps one StartAppAd created from the activity at construction. loadAd requests an ad with
 * adEventListener, which reports only failures. show displays the ad through adDisplayListener,
 * which counts the show and reports success when StartApp reports the ad as displayed. onResume is
 * forwarded to the StartAppAd; the other lifecycle methods are empty.
 */
package com.tormerex.sdk;

import android.content.Context;

import com.tormerex.sdk.libsdkforandroid.Logger;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;

public class AdIntertistialStartApp extends AdBase {
  private StartAppAd startAppAd;
  private AdEventListener adEventListener = new AdEventListener() {
    @Override
    public void onReceiveAd(Ad ad) {
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
      if (onListenerAd != null) {
        onListenerAd.onError();
      }
    }
  };
  private AdDisplayListener adDisplayListener = new AdDisplayListener() {
    @Override
    public void adHidden(Ad ad) {

    }

    @Override
    public void adDisplayed(Ad ad) {
      // Unlike the Admob source, the count rises on the display callback, not when show is called.
      countIntertistalShow++;
      if (onListenerAd != null) {
        onListenerAd.onSuccess();
      }
    }
  };

  public AdIntertistialStartApp(Context context, AdConfigure adConfigure) {
    super(context, adConfigure);
    init();
  }

  private void init() {
    try {
      // If construction throws, startAppAd stays null; loadAd and onResume check for that.
      startAppAd = new StartAppAd(activity);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public boolean isReady() {
    return startAppAd.isReady();
  }

  @Override
  public void loadAd() {
    if (startAppAd != null)
      startAppAd.loadAd(adEventListener);
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onStop() {

  }

  @Override
  public void onResume() {
    try {
      if (startAppAd != null) {
        startAppAd.onResume();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onPause() {

  }

  @Override
  public void onDestroy() {

  }

  @Override
  public void show() {
    try {
      if (startAppAd.isReady()) {
        Logger.d("TEST_AD", "startapp ready.........");
        startAppAd.showAd(adDisplayListener);
      } else {
        // When nothing is loaded, show reports onError and does not start a load.
        Logger.d("TEST_AD", "startapp not. ready.........");
        if (onListenerAd != null) {
          onListenerAd.onError();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      if (onListenerAd != null) {
        onListenerAd.onError();
      }
    }
  }

  @Override
  public void hide() {

  }
}
