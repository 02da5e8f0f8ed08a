/*
 * Combines up to four interstitial sources behind one AdBase. The Admob, MobileCore and StartApp
 * sources are created only when both the network switch and the interstitial switch for them are
 * on in AdConfigure; the AdIntertistialMe source is always created. Lifecycle calls are forwarded
 * to whichever of the three network sources exist. show posts a Runnable to a Handler, and that
 * Runnable picks one source in fixed priority order. Each source keeps its own
 * countIntertistalShow, which the pass compares with the matching AdConfigure limit.
 */
package com.tormerex.sdk;

import android.content.Context;
import android.os.Handler;

import com.tormerex.sdk.extendsdata.AdvInfor;

import java.util.ArrayList;

public class AdIntertistial extends AdBase {
  private AdIntertistialAdmob adIntertistialAdmob;
  private AdIntertistialMobileCore adIntertistialMobileCore;
  private AdIntertistialStartApp adIntertistialStartApp;
  private AdIntertistialMe adIntertistialMe;
  /**
   * Created with the Looper of the thread that constructs this object; every selection pass runs
   * on that thread.
   */
  private Handler handler;

  public AdIntertistial(Context context, AdConfigure adConfigure) {
    super(context, adConfigure);
    init();
  }

  private void init() {
    if (handler == null) {
      handler = new Handler();
    }

    if (adConfigure.isEnableAdmob && adConfigure.isEnableIntertistalAdmob) {
      adIntertistialAdmob = new AdIntertistialAdmob(activity, adConfigure);
    }

    if (adConfigure.isEnableMobileCore && adConfigure.isEnableIntertistalMobileCore) {
      adIntertistialMobileCore = new AdIntertistialMobileCore(activity, adConfigure);
    }

    if (adConfigure.isEnableStartApp && adConfigure.isEnableIntertistalStartApp) {
      adIntertistialStartApp = new AdIntertistialStartApp(activity, adConfigure);
    }

    // Always built, regardless of AdConfigure switches, so it serves as the last fallback in every
    // selection pass.
    adIntertistialMe = new AdIntertistialMe(activity, adConfigure);
  }

  @Override
  public boolean isReady() {
    // Reports ready unconditionally; the readiness of each source is checked inside the selection
    // pass instead.
    return true;
  }

  @Override
  public void loadAd() {
    // Only Admob and StartApp are asked to load here; the own-ads source loads during a selection
    // pass.
    if (adIntertistialAdmob != null) {
      adIntertistialAdmob.loadAd();
    }
    if (adIntertistialStartApp != null) {
      adIntertistialStartApp.loadAd();
    }
  }

  @Override
  public void onStart() {
    if (adIntertistialAdmob != null) {
      adIntertistialAdmob.onStart();
    }

    if (adIntertistialMobileCore != null) {
      adIntertistialMobileCore.onStart();
    }

    if (adIntertistialStartApp != null) {
      adIntertistialStartApp.onStart();
    }
  }

  @Override
  public void onStop() {
    if (adIntertistialAdmob != null) {
      adIntertistialAdmob.onStop();
    }

    if (adIntertistialMobileCore != null) {
      adIntertistialMobileCore.onStop();
    }

    if (adIntertistialStartApp != null) {
      adIntertistialStartApp.onStop();
    }
  }

  @Override
  public void onResume() {
    if (adIntertistialAdmob != null) {
      adIntertistialAdmob.onResume();
    }

    if (adIntertistialMobileCore != null) {
      adIntertistialMobileCore.onResume();
    }

    if (adIntertistialStartApp != null) {
      adIntertistialStartApp.onResume();
    }
  }

  @Override
  public void onPause() {
    if (adIntertistialAdmob != null) {
      adIntertistialAdmob.onPause();
    }
    if (adIntertistialMobileCore != null) {
      adIntertistialMobileCore.onPause();
    }
    if (adIntertistialStartApp != null) {
      adIntertistialStartApp.onPause();
    }
  }

  @Override
  public void onDestroy() {
    if (adIntertistialAdmob != null) {
      adIntertistialAdmob.onDestroy();
    }
    if (adIntertistialMobileCore != null) {
      adIntertistialMobileCore.onDestroy();
    }
    if (adIntertistialStartApp != null) {
      adIntertistialStartApp.onDestroy();
    }
    // Removes any selection pass still queued, so none runs after destroy.
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
  }

  @Override
  public void show() {
    // Returns at once; choosing and showing happen later, when the Handler runs the posted pass.
    autoSwitchIntertistial();
  }

  @Override
  public void hide() {

  }

  /**
   * Hands the list reference to the own-ads source, which stores it as given.
   */
  public void setListAdvInfors(ArrayList<AdvInfor> listAdvInfors) {
    if (adIntertistialMe != null) {
      adIntertistialMe.setListAdvInfors(listAdvInfors);
    }
  }

  // Shows the first ready interstitial (Admob, MobileCore, StartApp, own ads) still under its show limit;
  // if none is shown, all counters are reset and the selection is posted again.
  private void autoSwitchIntertistial() {
    handler.post(new Runnable() {
      @Override
      public void run() {
        boolean isShown = false;
        if (adIntertistialAdmob != null) {
          // Example: with countIntertistalShow 10 and numberIntertistalAdmob 10 the ad is shown;
          // at 11 Admob is skipped and asked to load again.
          if (adIntertistialAdmob.isReady() && adIntertistialAdmob.countIntertistalShow <= adConfigure.numberIntertistalAdmob) {
            isShown = true;
            adIntertistialAdmob.show();
          } else {
            adIntertistialAdmob.loadAd();
          }
        }
        if (!isShown && adIntertistialMobileCore != null) {
          // isReady is asked first, so it is queried even when the counter is over the limit.
          if (adIntertistialMobileCore.isReady() && adIntertistialMobileCore.countIntertistalShow <= adConfigure.numberIntertistalMobileCore) {
            isShown = true;
            adIntertistialMobileCore.show();
          }
        }
        // StartApp is checked in one condition and, unlike Admob, is not reloaded when skipped.
        if (!isShown && adIntertistialStartApp != null && adIntertistialStartApp.isReady() && adIntertistialStartApp.countIntertistalShow <= adConfigure.numberIntertistalStartApp) {
          isShown = true;
          adIntertistialStartApp.show();
        }
        if (!isShown) {
          // If the own-ads source cannot show, it is asked to load instead.
          if (adIntertistialMe != null && adIntertistialMe.isReady() && adIntertistialMe.countIntertistalShow <= adConfigure.numberIntertistalMe) {
            isShown = true;
            adIntertistialMe.show();
          } else {
            adIntertistialMe.loadAd();
          }
        }


        // The new pass goes through handler.post rather than a direct call, so it is queued behind
        // other messages instead of nesting inside this run.
        if (!isShown) {
          if (adIntertistialAdmob != null) {
            adIntertistialAdmob.resetCountIntertistialShow();
          }
          if (adIntertistialMobileCore != null) {
            adIntertistialMobileCore.resetCountIntertistialShow();
          }
          if (adIntertistialStartApp != null) {
            adIntertistialStartApp.resetCountIntertistialShow();
          }
          if (adIntertistialMe != null) {
            adIntertistialMe.resetCountIntertistialShow();
          }
          autoSwitchIntertistial();
        }
      }
    });
  }
}
