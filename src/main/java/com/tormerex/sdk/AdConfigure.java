/*
 * Holds one set of ad network settings, produced by the nested Builder. Callers set ids and switch
 * features off on the Builder. build() then runs initValueDefault. It turns off each network whose
 * required ids are empty. For every other network it replaces the main switch with the answer from
 * Configure, using the Builder's Activity. Admob is also turned off at or below API level FROYO.
 * Finally the private constructor copies each Builder field across. gravityBanner and adsizeAdmob
 * are the only non-final instance fields, so they can still be changed after build.
 */
package com.tormerex.sdk;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;

import com.google.android.gms.ads.AdSize;
import com.ironsource.mobilcore.MobileCore;
import com.tormerex.sdk.extendsdata.Configure;

public class AdConfigure {
  /**
   * Banner position presets, each a vertical Gravity flag ORed with a horizontal one;
   * GRAVITY_BOTTOM_CENTER is the Builder default.
   */
  public static final int GRAVITY_TOP_LEFT = Gravity.TOP | Gravity.LEFT;
  public static final int GRAVITY_TOP_RIGHT = Gravity.TOP | Gravity.RIGHT;
  public static final int GRAVITY_TOP_CENTER = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
  public static final int GRAVITY_BOTTOM_LEFT = Gravity.BOTTOM | Gravity.LEFT;
  public static final int GRAVITY_BOTTOM_RIGHT = Gravity.BOTTOM | Gravity.RIGHT;
  public static final int GRAVITY_BOTTOM_CENTER = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
  public int gravityBanner;
  /**
   * After build, each network switch is false when that network's ids are empty, otherwise it
   * holds the value Configure returned; for Admob the device must also be above FROYO.
   */
  public final boolean isEnableAdmob;
  public final boolean isEnableMobileCore;
  public final boolean isEnableStartApp;
  public final String idAdmobBanner;
  public final String idAdmobPopup;
  /**
   * Passed to AdRequest.Builder.addTestDevice when the Admob interstitial request is built.
   */
  public final String idTestAdmob;
  public final boolean isEnableBannerAdmob;
  public final boolean isEnableIntertistalAdmob;
  /**
   * Show limits compared with a source's countIntertistalShow. A show is allowed while the count
   * is at most the limit, so a count of 10 against the default limit 10 still allows one more
   * show.
   */
  public final int numberIntertistalAdmob;
  public final int numberBannerClickAdmob;
  public AdSize adsizeAdmob;
  public final String idMobileCore;
  /**
   * No Builder setter writes these two. build fills them with PRODUCTION and INTERSTITIAL only
   * when a MobileCore id is set; otherwise they stay null.
   */
  public final MobileCore.LOG_TYPE logTypeMobileCore;
  public final MobileCore.AD_UNITS unitsMobileCore;
  public final boolean isEnableIntertistalMobileCore;
  public final int numberIntertistalMobileCore;
  public final String idDevStartapp;
  public final String idAppStartapp;
  public final boolean isEnableBannerStartApp;
  public final boolean isEnableIntertistalStartApp;
  public final int numberIntertistalStartApp;
  public final boolean isEnableAdcolony;
  public final boolean isEnableAdUnity;
  public final String appidAdunity;
  public final String appidAdcolony;
  public final String zoneidAdcolony;
  /**
   * The Builder has no setter for this limit, so it is the value MAX_NUMBER_INTERTISTAL_SHOW had
   * when the Builder was created.
   */
  public final int numberIntertistalMe;

  /**
   * Reached only through build, after initValueDefault has settled the switches.
   */
  private AdConfigure(Builder builder) {
    this.gravityBanner = builder.gravityBanner;
    this.isEnableAdmob = builder.isEnableAdmob;
    this.isEnableMobileCore = builder.isEnableMobileCore;
    this.isEnableStartApp = builder.isEnableStartApp;

    this.idAdmobBanner = builder.idAdmobBanner;
    this.idAdmobPopup = builder.idAdmobPopup;
    this.idTestAdmob = builder.idTestAdmob;
    this.isEnableBannerAdmob = builder.isEnableBannerAdmob;
    this.adsizeAdmob = builder.adsizeAdmob;
    this.isEnableIntertistalAdmob = builder.isEnableIntertistalAdmob;
    this.numberBannerClickAdmob = builder.numberBannerClickAdmob;
    this.numberIntertistalAdmob = builder.numberIntertistalAdmob;

    this.idDevStartapp = builder.idDevStartapp;
    this.idAppStartapp = builder.idAppStartapp;
    this.isEnableBannerStartApp = builder.isEnableBannerStartApp;
    this.isEnableIntertistalStartApp = builder.isEnableIntertistalStartApp;
    this.numberIntertistalStartApp = builder.numberIntertistalStartApp;

    this.idMobileCore = builder.idMobileCore;
    this.unitsMobileCore = builder.unitsMobileCore;
    this.logTypeMobileCore = builder.logTypeMobileCore;
    this.isEnableIntertistalMobileCore = builder.isEnableIntertistalMobileCore;
    this.numberIntertistalMobileCore = builder.numberIntertistalMobileCore;

    this.isEnableAdcolony = builder.isEnableAdcolony;
    this.appidAdcolony = builder.appidAdcolony;
    this.zoneidAdcolony = builder.zoneidAdcolony;

    this.isEnableAdUnity = builder.isEnableAdUnity;
    this.appidAdunity = builder.appidAdunity;

    this.numberIntertistalMe = builder.numberIntertistalMe;
  }

  /**
   * Uses the private no-argument Builder, so the activity is null. With no ids set,
   * initValueDefault disables every network before any Configure call is made.
   */
  public static AdConfigure createDefault() {
    return new AdConfigure.Builder().build();
  }

  public static class Builder {
    /**
     * Public static fields that are not final. The field initializers below read
     * MAX_NUMBER_INTERTISTAL_SHOW and MAX_NUMBER_BANNER_CLICK when a Builder is created, so
     * changing them only affects Builders created afterwards.
     */
    public static boolean ENABLE = true;
    public static boolean DISABLE = false;
    public static int MAX_NUMBER_INTERTISTAL_SHOW = 10;
    public static int MAX_NUMBER_BANNER_CLICK = 4;
    /**
     * Passed to every Configure check in initValueDefault; null when the private constructor is
     * used.
     */
    private Activity activity = null;
    private boolean isEnableAdmob = ENABLE;
    private boolean isEnableStartApp = ENABLE;
    private boolean isEnableMobileCore = ENABLE;
    private int gravityBanner = GRAVITY_BOTTOM_CENTER;
    private boolean isEnableBannerAdmob = ENABLE;
    private boolean isEnableIntertistalAdmob = ENABLE;
    private int numberIntertistalAdmob = MAX_NUMBER_INTERTISTAL_SHOW;
    private int numberBannerClickAdmob = MAX_NUMBER_BANNER_CLICK;
    private String idAdmobBanner = null;
    private String idAdmobPopup = null;
    private String idTestAdmob = null;
    private AdSize adsizeAdmob = AdSize.BANNER;
    private String idMobileCore = null;
    private MobileCore.LOG_TYPE logTypeMobileCore;
    private MobileCore.AD_UNITS unitsMobileCore;
    private boolean isEnableIntertistalMobileCore = ENABLE;
    private int numberIntertistalMobileCore = MAX_NUMBER_INTERTISTAL_SHOW;
    private String idDevStartapp = null;
    private String idAppStartapp = null;
    private boolean isEnableBannerStartApp = ENABLE;
    private boolean isEnableIntertistalStartApp = ENABLE;
    private int numberIntertistalStartApp = MAX_NUMBER_INTERTISTAL_SHOW;
    private boolean isEnableAdcolony = ENABLE;
    private String appidAdcolony = null;
    private String zoneidAdcolony = null;
    private boolean isEnableAdUnity = ENABLE;
    private String appidAdunity = null;

    private int numberIntertistalMe = MAX_NUMBER_INTERTISTAL_SHOW;

    private Builder() {

    }

    public Builder(Activity activity) {
      this.activity = activity;
    }

    /**
     * Runs on every build and overwrites the main network switches. A network whose required ids
     * are null or empty is turned off along with its sub-switches; otherwise its main switch is
     * replaced by Configure's answer. Because of that replacement, an earlier disableAdmob,
     * disableMobileCore, disableStartApp, disableAdconlony or disableAdunity call does not survive
     * once that network's ids are set.
     */
    private void initValueDefault() {
      // Example: both Admob ids set on a device with SDK_INT 8 (FROYO) still takes this branch, so
      // all three Admob switches become false.
      if (TextUtils.isEmpty(idAdmobBanner) || TextUtils.isEmpty(idAdmobPopup) || Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
        isEnableAdmob = DISABLE;
        isEnableBannerAdmob = DISABLE;
        isEnableIntertistalAdmob = DISABLE;
      } else {
        isEnableAdmob = Configure.isAdmob(activity);
      }

      if (TextUtils.isEmpty(idMobileCore)) {
        isEnableMobileCore = DISABLE;
        isEnableIntertistalMobileCore = DISABLE;
      } else {
        // Since nothing else writes these, every build with a MobileCore id ends with INTERSTITIAL
        // and PRODUCTION.
        if (unitsMobileCore == null) unitsMobileCore = MobileCore.AD_UNITS.INTERSTITIAL;
        if (logTypeMobileCore == null) logTypeMobileCore = MobileCore.LOG_TYPE.PRODUCTION;
        isEnableMobileCore = Configure.isMobilecore(activity);
      }

      // StartApp needs both the developer id and the app id.
      if (TextUtils.isEmpty(idDevStartapp) || TextUtils.isEmpty(idAppStartapp)) {
        isEnableStartApp = DISABLE;
        isEnableBannerStartApp = DISABLE;
        isEnableIntertistalStartApp = DISABLE;
      } else {
        isEnableStartApp = Configure.isStartapp(activity);
      }

      // AdColony needs both the app id and the zone id, and has no sub-switches to clear.
      if (TextUtils.isEmpty(appidAdcolony) || TextUtils.isEmpty(zoneidAdcolony)) {
        isEnableAdcolony = DISABLE;
      } else {
        isEnableAdcolony = Configure.isAdconlony(activity);
      }

      if (TextUtils.isEmpty(appidAdunity)) {
        isEnableAdUnity = DISABLE;
      } else {
        isEnableAdUnity = Configure.isAdunity(activity);
      }
    }

    /**
     * Accepts any Gravity bits; nothing checks that the value is one of the GRAVITY_ presets.
     */
    public Builder setGravityBanner(int gravityBanner) {
      this.gravityBanner = gravityBanner;
      return this;
    }

    public Builder disableAdmob() {
      isEnableAdmob = DISABLE;
      return this;
    }

    public Builder setIdAdmobBanner(String idAdmobBanner) {
      this.idAdmobBanner = idAdmobBanner;
      return this;
    }

    public Builder setIdAdmobPopup(String idAdmobPopup) {
      this.idAdmobPopup = idAdmobPopup;
      return this;
    }

    public Builder setIdTestAdmob(String idTestAdmob) {
      this.idTestAdmob = idTestAdmob;
      return this;
    }

    public Builder setAdSizeAdmob(AdSize adSizeAdmob) {
      this.adsizeAdmob = adSizeAdmob;
      return this;
    }

    /**
     * Sub-switches keep the caller's value through build, unless the network's ids are empty.
     */
    public Builder disableBannerAdmob() {
      isEnableBannerAdmob = DISABLE;
      return this;
    }

    public Builder disableIntertistalAdmob() {
      isEnableIntertistalAdmob = DISABLE;
      return this;
    }

    public Builder disableMobileCore() {
      isEnableMobileCore = DISABLE;
      return this;
    }

    public Builder setIdMobileCore(String idMobileCore) {
      this.idMobileCore = idMobileCore;
      return this;
    }

    public Builder disableIntertistalMobileCore() {
      isEnableIntertistalMobileCore = DISABLE;
      return this;
    }

    public Builder disableStartApp() {
      isEnableStartApp = DISABLE;
      return this;
    }

    public Builder setIdDevStartApp(String idDevStartApp) {
      this.idDevStartapp = idDevStartApp;
      return this;
    }

    public Builder setIDAppStartApp(String idAppStartApp) {
      this.idAppStartapp = idAppStartApp;
      return this;
    }

    public Builder disableBannerStartApp() {
      isEnableBannerStartApp = DISABLE;
      return this;
    }

    public Builder disableIntertistalStartApp() {
      isEnableIntertistalStartApp = DISABLE;
      return this;
    }

    public Builder disableAdconlony() {
      isEnableAdcolony = DISABLE;
      return this;
    }

    public Builder setAppidAdcolony(String appidAdcolony) {
      this.appidAdcolony = appidAdcolony;
      return this;
    }

    public Builder setZoneidAdcolony(String zoneidAdcolony) {
      this.zoneidAdcolony = zoneidAdcolony;
      return this;
    }

    public Builder disableAdunity() {
      isEnableAdUnity = DISABLE;
      return this;
    }

    public Builder setAppidAdunity(String appidAdunity) {
      this.appidAdunity = appidAdunity;
      return this;
    }

    /**
     * Changes this Builder before copying it. Calling build again therefore starts from the
     * already-resolved switches and asks Configure again.
     */
    public AdConfigure build() {
      initValueDefault();
      return new AdConfigure(this);
    }
  }
}
