/*
 * Picks one cross-promotion entry to show and keeps it in the private "promote" preferences file.
 * getAdvInfor first tries the stored entry while the "show" flag is false. Otherwise, or if that
 * entry fails, it draws random candidates from the caller's list. It falls back to the stored
 * entry when no candidate qualifies. Entries qualify when their package is non-empty and reported
 * as not installed, and list entries also need a non-empty adv.
 */
package com.tormerex.sdk.extendsdata;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tormerex.sdk.libsdkforandroid.Logger;
import com.tormerex.sdk.libsdkforandroid.Utils;

import java.util.ArrayList;
import java.util.Random;

public class AdvInfor {
    public static String TYPE_PROMOTE="1";
    public static String TYPE_NORMAL="0";

    private static final String NAME_SHAREPRENCE_PROMOTE="promote";
    public String type;
    public String icon;
    public String pkg;
    public String name;
    public String adv;
    public String des;

    /**
     * Exceptions, including a non-numeric countadv value from Configure, are caught and printed.
     * Whatever advInfor holds at that point is returned, which may be null or the stored entry.
     */
    public static AdvInfor getAdvInfor(Context activity, ArrayList<AdvInfor> listAdvInfors){
        AdvInfor advInfor=null;
        try{
            boolean isResult=false;
            if(checkShow(activity)==false){
                advInfor=getPromote(activity);
                if(!Utils.isAppExist(activity, advInfor.pkg) && !TextUtils.isEmpty(advInfor.pkg)){
                    isResult=true;
                }
            }

            if(isResult==false){
                if(listAdvInfors!=null){
                    Random random=new Random();
                    // Candidates are limited to the first size entries. For example, countadv "10"
                    // with 4 entries gives up to 4 random draws from indexes 0 to 3. Draws can
                    // repeat, so a qualifying entry may be missed. A size of zero or less skips
                    // the loop.
                    int size=Math.min(Integer.parseInt(Configure.getCountadv(activity)),listAdvInfors.size());
                    for(int i=0;i<size;i++){
                        int positonpromote=random.nextInt(size);
                        AdvInfor infAppPromote=listAdvInfors.get(positonpromote);
                        if(!TextUtils.isEmpty(infAppPromote.adv) && !Utils.isAppExist(activity,infAppPromote.pkg)&& !TextUtils.isEmpty(infAppPromote.pkg)){
                            isResult=true;
                            advInfor=infAppPromote;
                            break;
                        }
                    }
                }
            }
            // Falling back rereads storage, so the fields may be null if nothing was ever saved.
            if(isResult==false){
                advInfor=getPromote(activity);
            }else{
                // The flag is true only when the first branch was skipped, so what gets saved is
                // always an entry drawn from the list.
                if(checkShow(activity)){
                    savePromote(activity,advInfor);
                }
            }
            Logger.d("TEST_AD","path image data--:"+advInfor.adv);
        }catch (Exception e){e.printStackTrace();}
        return advInfor;
    }

    public static void savePromote(Context context,AdvInfor advInfor){
        try{
            SharedPreferences sharedpreferences = context.getSharedPreferences(NAME_SHAREPRENCE_PROMOTE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor=sharedpreferences.edit();
            editor.putString("type",advInfor.type);
            editor.putString("icon",advInfor.icon);
            editor.putString("pkg",advInfor.pkg);
            editor.putString("name",advInfor.name);
            editor.putString("adv",advInfor.adv);
            editor.putString("des",advInfor.des);
            // commit writes synchronously, so a later getPromote sees these values.
            editor.commit();
            Logger.d("TEST_AD","save promote :"+advInfor.adv);
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Returns a new object even when nothing was saved, with each missing key read as null.
     */
    public static AdvInfor getPromote(Context context){
        AdvInfor advInfor=null;
        try{
            SharedPreferences sharedpreferences = context.getSharedPreferences(NAME_SHAREPRENCE_PROMOTE, Context.MODE_PRIVATE);
            advInfor=new AdvInfor();
            advInfor.adv=sharedpreferences.getString("adv",null);
            advInfor.icon=sharedpreferences.getString("icon",null);
            advInfor.name=sharedpreferences.getString("name",null);
            advInfor.pkg=sharedpreferences.getString("pkg",null);
            advInfor.type=sharedpreferences.getString("type",null);
            advInfor.des=sharedpreferences.getString("des",null);
        }catch (Exception e){e.printStackTrace();}
        return advInfor;
    }

    /**
     * A missing flag reads as false, which makes getAdvInfor try the stored entry first.
     */
    public static boolean checkShow(Context context){
        boolean isValue=false;
        try {
            SharedPreferences sharedpreferences = context.getSharedPreferences(NAME_SHAREPRENCE_PROMOTE, Context.MODE_PRIVATE);
            isValue=sharedpreferences.getBoolean("show",false);
        }catch (Exception e){e.printStackTrace();}
        return isValue;
    }
    public static void saveShow(Context context,boolean isValue){
        try {
            SharedPreferences sharedpreferences = context.getSharedPreferences(NAME_SHAREPRENCE_PROMOTE, Context.MODE_PRIVATE);
            sharedpreferences.edit().putBoolean("show",isValue).commit();
        }catch (Exception e){e.printStackTrace();}
    }
}
