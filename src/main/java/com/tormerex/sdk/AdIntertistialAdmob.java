/*
 * Wraps one Google Mobile Ads InterstitialAd and starts loading as soon as it is constructed. The
 * first loadAd creates the ad with idAdmobPopup and a request that marks idTestAdmob as a test
 * device; later calls reuse that ad and request. Load results reach onListenerAd through the
 * AdListener. show counts a show only when an ad is loaded and otherwise triggers a reload. The
 * lifecycle methods do nothing.
 */
package com.tormerex.sdk;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdIntertistialAdmob extends AdBase {
  private InterstitialAd interstitialAd;
  private AdRequest adRequest;
  /**
   * onAdLoaded maps to onSuccess and onAdFailedToLoad to onError; leaving the app reports nothing.
   */
  private AdListener adListenerInterstitialAd = new AdListener() {
    @Override
    public void onAdLoaded() {
      if (onListenerAd != null) {
        onListenerAd.onSuccess();
      }
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
      if (onListenerAd != null) {
        onListenerAd.onError();
      }
    }
  };

  public AdIntertistialAdmob(Context context, AdConfigure adConfigure) {
    super(context, adConfigure);
    loadAd();
  }

  @Override
  public boolean isReady() {
    return interstitialAd != null && interstitialAd.isLoaded();
  }

  @Override
  public void loadAd() {
    try {
      if (interstitialAd == null) {
        try {
          interstitialAd = new InterstitialAd(activity);
          interstitialAd.setAdUnitId(adConfigure.idAdmobPopup);
          interstitialAd.setAdListener(adListenerInterstitialAd);
          adRequest = new AdRequest.Builder().addTestDevice(adConfigure.idTestAdmob).build();
          interstitialAd.loadAd(adRequest);

        } catch (Exception e) {
          e.printStackTrace();
          if (onListenerAd != null) {
            onListenerAd.onError();
          }
        }
      } else {
        // Reuses the request built on the first call, including its test device.
        interstitialAd.loadAd(adRequest);
      }
    } catch (Exception e) {
      e.printStackTrace();
      if (onListenerAd != null) {
        onListenerAd.onError();
      }
    }
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onStop() {

  }

  @Override
  public void onResume() {

  }

  @Override
  public void onPause() {

  }

  @Override
  public void onDestroy() {

  }

  @Override
  public void show() {
    if (interstitialAd != null && interstitialAd.isLoaded()) {
      // The counter rises before the ad is shown, and it is the value the selection pass compares
      // with numberIntertistalAdmob.
      countIntertistalShow++;
      interstitialAd.show();
    } else {
      loadAd();
    }
  }

  @Override
  public void hide() {

  }

}
