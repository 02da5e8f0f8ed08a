/*
 * Adapts Promote, which shows the app's own ads, to the interstitial rotation. It counts a show in
 * onShow and starts a fresh load after onConfirmation.
 */
package com.tormerex.sdk;

import android.content.Context;

import com.tormerex.sdk.extendsdata.AdvInfor;

import java.util.ArrayList;

public class AdIntertistialMe extends Promote {
  private OnCallBackPromote onCallBackPromote;

  public AdIntertistialMe(Context context, AdConfigure adConfigure) {
    super(context, adConfigure);
    onCallBackPromote = new OnCallBackPromote() {
      @Override
      public void onConfirmation() {
        preload();
      }

      @Override
      public void onShow() {
        countIntertistalShow++;
      }

      @Override
      public void onError() {

      }

      @Override
      public void onLoaded() {

      }
    };
    setOnCallBackPromote(onCallBackPromote);
  }

  /**
   * Keeps the caller's list reference itself, not a copy.
   */
  public void setListAdvInfors(ArrayList<AdvInfor> listAdvInfors) {
    this.listAdvInfors = listAdvInfors;
  }

  /**
   * Clears the inherited isReady flag, then starts a new load.
   */
  public void preload() {
    isReady = false;
    loadAd();
  }
}
