/*
 * Reads and writes SDK settings as key/value pairs in the private "configure" preferences file,
 * with one getter and one saver per key. Each method catches and prints its own exceptions, so
 * getters fall back to a built-in default when the key is missing or the read throws. Most values
 * are stored as strings. The ad-network switches count as enabled unless the stored text is
 * exactly "0", and the Google Play availability flag is stored as a boolean. Savers for string
 * settings ignore null or empty input, so those keys can be replaced but not cleared; the version
 * key is the exception.
 */
package com.tormerex.sdk.extendsdata;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class Configure {
    /**
     * Only DISABLE is compared against. ENABLE serves as the default text the ad switches read
     * when unset.
     */
    private static final String DISABLE="0";
    private static final String ENABLE="1";
    /**
     * These defaults are ints but are returned as text through String.valueOf, so BAR_DEFAUTL
     * comes back as "2".
     */
    private static final int AUTO_DEFAUTL=2;
    private static final int BAR_DEFAUTL=2;
    /**
     * Default for countadv. AdvInfor.getAdvInfor parses this value with Integer.parseInt and uses
     * it to cap how many list entries it draws from.
     */
    private static final int COUNTADV_DEFAUTL=10;
    public static final int MAX_AD=10;
    /**
     * saveCategory does not check its input against these names. Any non-empty text is stored, and
     * Other is the default.
     */
    public static final String Action="Action";
    public static final String Adventure="Adventure";
    public static final String Arcade="Arcade";
    public static final String Board="Board";
    public static final String Card="Card";
    public static final String Casino="Casino";
    public static final String Casual="Casual";
    public static final String Educational="Educational";
    public static final String RolePlaying="RolePlaying";
    public static final String Music="Music";
    public static final String Puzzle="Puzzle";
    public static final String Racing="Racing";
    public static final String Simulation="Simulation";
    public static final String Sports="Sports";
    public static final String Strategy="Strategy";
    public static final String Trivia="Trivia";
    public static final String Word="Word";
    public static final String Family="Family";
    public static final String Other="Other";
    public static final String Global="Global";

    /**
     * The static saveVersion and getVersion keep the version in preferences, not in this instance
     * field.
     */
    public String version;
    public static final String NAME_SHAREPREFERENCE="configure";

    /**
     * Returns "Other" when no category was saved. It also returns "Other" when the stored value is
     * not a string, because getString then throws ClassCastException, which is caught.
     */
    public static String getCategory(Context activity){
        String text= Other;
        try{
            SharedPreferences sharedpreferences = activity.getSharedPreferences(NAME_SHAREPREFERENCE, Context.MODE_PRIVATE);
            String key="Category";
            text=sharedpreferences.getString(key,Other);
        }catch (Exception e){e.printStackTrace();}
        return text;
    }

    public static void saveCategory(Context activity,String text){
        try{
            // Blank input is skipped, so a saved category can be replaced but never cleared.
            if(!TextUtils.isEmpty(text)){
                SharedPreferences sharedpreferences = activity.getSharedPreferences(NAME_SHAREPREFERENCE, Context.MODE_PRIVATE);
                String key="Category";
                sharedpreferences.edit().putString(key,text).commit();
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Returns the bar setting as text, "2" if unset; callers parse it themselves.
     */
    public static String getStartusBar(Context activity){
        String text=String.valueOf(BAR_DEFAUTL);
        try{
            SharedPreferences sharedpreferences = activity.getSharedPreferences(NAME_SHAREPREFERENCE, Context.MODE_PRIVATE);
            String key="bar";
            text=sharedpreferences.getString(key,String.valueOf(BAR_DEFAUTL));
        }catch (Exception e){e.printStackTrace();}
        return text;
    }

    public static void saveStartusBar(Context activity,String text){
        try{
            if(!TextUtils.isEmpty(text)){
                SharedPreferences sharedpreferences = activity.getSharedPreferences(NAME_SHAREPREFERENCE, Context.MODE_PRIVATE);
                String key="bar";
                sharedpreferences.edit().putString(key,text).commit();
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * The value is returned unparsed. For example, a saved "abc" comes back as "abc" and fails
     * only when AdvInfor parses it.
     */
    public static String getCountadv(Context activity){
        String text=String.valueOf(COUNTADV_DEFAUTL);
        try{
            SharedPreferences sharedpreferences = activity.getSharedPreferences(NAME_SHAREPREFERENCE, Context.MODE_PRIVATE);
            String key="countadv";
            text=sharedpreferences.getString(key,String.valueOf(COUNTADV_DEFAUTL));
        }catch (Exception e){e.printStackTrace();}
        return text;
    }

    /**
     * Only emptiness is checked here, not whether the text is a number.
     */
    public static void saveCountadv(Context activity,String text){
        try{
            if(!TextUtils.isEmpty(text)){
                SharedPreferences sharedpreferences = activity.getSharedPreferences(NAME_SHAREPREFERENCE, Context.MODE_PRIVATE);
                String key="countadv";
                sharedpreferences.edit().putString(key,text).commit();
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Returns "2" from AUTO_DEFAUTL when the key is missing.
     */
    public static String getAuto(Context activity){
        String text=String.valueOf(AUTO_DEFAUTL);
        try{
            SharedPreferences sharedpreferences = activity.getSharedPreferences(NAME_SHAREPREFERENCE, Context.MODE_PRIVATE);
            String key="auto";
            text=sharedpreferences.getString(key,String.valueOf(AUTO_DEFAUTL));
        }catch (Exception e){e.printStackTrace();}
        return text;
    }

    public static void saveAuto(Context activity,String auto){
        try{
            if(!TextUtils.isEmpty(auto)){
                SharedPreferences sharedpreferences = activity.getSharedPreferences(NAME_SHAREPREFERENCE, Context.MODE_PRIVATE);
                String key="auto";
                sharedpreferences.edit().putString(key,auto).commit();
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Enabled by default, since a missing key reads as "1". Any text other than "0", such as
     * "false" or "no", still returns true.
     */
    public static boolean isAdconlony(Context activity){
        boolean isAd=true;
        try{
            SharedPreferences sharedpreferences = activity.getSharedPreferences(NAME_SHAREPREFERENCE, Context.MODE_PRIVATE);
            String key="adconlony";
            isAd=!DISABLE.equals(sharedpreferences.getString(key,ENABLE));
        }catch (Exception e){e.printStackTrace();}
        return isAd;
    }

    public static void saveAdconlony(Context activity,String adconlony){
        try{
            if(!TextUtils.isEmpty(adconlony)){
                SharedPreferences sharedpreferences = activity.getSharedPreferences(NAME_SHAREPREFERENCE, Context.MODE_PRIVATE);
                String key="adconlony";
                sharedpreferences.edit().putString(key,adconlony).commit();
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Follows the same rule as isAdconlony, for the adunity key.
     */
    public static boolean isAdunity(Context activity){
        boolean isAd=true;
        try{
            SharedPreferences sharedpreferences = activity.getSharedPreferences(NAME_SHAREPREFERENCE, Context.MODE_PRIVATE);
            String key="adunity";
            isAd=!DISABLE.equals(sharedpreferences.getString(key,ENABLE));
        }catch (Exception e){e.printStackTrace();}
        return isAd;
    }

    public static void saveAdunity(Context activity,String adunity){
        try{
            if(!TextUtils.isEmpty(adunity)){
                SharedPreferences sharedpreferences = activity.getSharedPreferences(NAME_SHAREPREFERENCE, Context.MODE_PRIVATE);
                String key="adunity";
                sharedpreferences.edit().putString(key,adunity).commit();
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Follows the same "0"-only disable rule, for the startapp key.
     */
    public static boolean isStartapp(Context activity){
        boolean isAd=true;
        try{
            SharedPreferences sharedpreferences = activity.getSharedPreferences(NAME_SHAREPREFERENCE, Context.MODE_PRIVATE);
            String key="startapp";
            isAd=!DISABLE.equals(sharedpreferences.getString(key,ENABLE));
        }catch (Exception e){e.printStackTrace();}
        return isAd;
    }

    public static void saveStartapp(Context activity,String startapp){
        try{
            if(!TextUtils.isEmpty(startapp)){
                SharedPreferences sharedpreferences = activity.getSharedPreferences(NAME_SHAREPREFERENCE, Context.MODE_PRIVATE);
                String key="startapp";
                sharedpreferences.edit().putString(key,startapp).commit();
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Follows the same "0"-only disable rule, for the admob key.
     */
    public static boolean isAdmob(Context activity){
        boolean isAd=true;
        try{
            SharedPreferences sharedpreferences = activity.getSharedPreferences(NAME_SHAREPREFERENCE, Context.MODE_PRIVATE);
            String key="admob";
            isAd=!DISABLE.equals(sharedpreferences.getString(key,ENABLE));
        }catch (Exception e){e.printStackTrace();}
        return isAd;
    }

    public static void saveAdmob(Context activity,String admob){
        try{
            if(!TextUtils.isEmpty(admob)){
                SharedPreferences sharedpreferences = activity.getSharedPreferences(NAME_SHAREPREFERENCE, Context.MODE_PRIVATE);
                String key="admob";
                sharedpreferences.edit().putString(key,admob).commit();
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Follows the same "0"-only disable rule, for the mobilecore key.
     */
    public static boolean isMobilecore(Context activity){
        boolean isAd=true;
        try{
            SharedPreferences sharedpreferences = activity.getSharedPreferences(NAME_SHAREPREFERENCE, Context.MODE_PRIVATE);
            String key="mobilecore";
            isAd=!DISABLE.equals(sharedpreferences.getString(key,ENABLE));
        }catch (Exception e){e.printStackTrace();}

        return isAd;
    }

    public static void saveMobilecore(Context activity,String mobilecore){
        try{
            if(!TextUtils.isEmpty(mobilecore)){
                SharedPreferences sharedpreferences = activity.getSharedPreferences(NAME_SHAREPREFERENCE, Context.MODE_PRIVATE);
                String key="mobilecore";
                sharedpreferences.edit().putString(key,mobilecore).commit();
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * This flag is stored with putBoolean, unlike the string switches, so it must be read with
     * getBoolean. A string under this key would make isAvaibleGooglePlay hit ClassCastException
     * and return true.
     */
    public static void saveAvaibleGoogPlay(Context activity,boolean isVavaible){
        try{
            SharedPreferences sharedpreferences = activity.getSharedPreferences(NAME_SHAREPREFERENCE, Context.MODE_PRIVATE);
            String key="googleplay";
            sharedpreferences.edit().putBoolean(key,isVavaible).commit();
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Returns true both when the key is missing and when the read throws.
     */
    public static boolean isAvaibleGooglePlay(Context activity){
        boolean isAd=true;
        try{
            SharedPreferences sharedpreferences = activity.getSharedPreferences(NAME_SHAREPREFERENCE, Context.MODE_PRIVATE);
            String key="googleplay";
            isAd=sharedpreferences.getBoolean(key,true);
        }catch (Exception e){e.printStackTrace();}

        return isAd;
    }

    /**
     * There is no emptiness check here. Passing null to putString removes the key, so getVersion
     * then returns null.
     */
    public static void saveVersion(Context activity,String version){
        try{
            SharedPreferences sharedpreferences = activity.getSharedPreferences(NAME_SHAREPREFERENCE, Context.MODE_PRIVATE);
            String key="version";
            sharedpreferences.edit().putString(key,version).commit();
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Null means no version has been saved; unlike the other getters, this one supplies no
     * default.
     */
    public static String getVersion(Context activity){
        String s=null;
        try{
            SharedPreferences sharedpreferences = activity.getSharedPreferences(NAME_SHAREPREFERENCE, Context.MODE_PRIVATE);
            String key="version";
            s=sharedpreferences.getString(key,null);
        }catch (Exception e){e.printStackTrace();}
        return s;
    }
}
