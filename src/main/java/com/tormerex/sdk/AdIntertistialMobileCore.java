/*
 * Fronts the static MobileCore interstitial. Readiness and showing go straight to MobileCore,
 * while loadAd and every lifecycle method are empty, so nothing in this class requests an ad.
 */
package com.tormerex.sdk;

import android.content.Context;

import com.ironsource.mobilcore.MobileCore;

public class AdIntertistialMobileCore extends AdBase {
  public AdIntertistialMobileCore(Context context, AdConfigure adConfigure) {
    super(context, adConfigure);
  }

  @Override
  public boolean isReady() {
    return MobileCore.isInterstitialReady();
  }

  @Override
  public void loadAd() {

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
    try {
      // onSuccess is reported right after showInterstitial returns. Any exception thrown along the
      // way is reported as onError.
      if (MobileCore.isInterstitialReady()) {
        countIntertistalShow++;
        MobileCore.showInterstitial(activity, null);
        if (onListenerAd != null) {
          onListenerAd.onSuccess();
        }
      } else {
        if (onListenerAd != null) {
          onListenerAd.onError();
        }
      }
    } catch (Exception e) {
      if (onListenerAd != null) {
        onListenerAd.onError();
      }
    }
  }

  @Override
  public void hide() {

  }


}
