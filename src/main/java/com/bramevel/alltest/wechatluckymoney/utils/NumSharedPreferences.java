/*
 * Stores and reads three groups of values through Android SharedPreferences: a counter in the
 * "Num" file, a set of boolean, integer and string settings in "SettingInfo", and a running float
 * total in "Money". Every method opens the named preference file anew from the given Context, so
 * no instance is needed and callers share state only through those files.
 * setHongBaoSettingBooleanInfo writes every setting's default at once. Until it has run, the
 * getters return their own fallbacks (false, -1 or an empty string), which differ from several of
 * those defaults.
 */
package com.bramevel.alltest.wechatluckymoney.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bramevel.alltest.R;

public class NumSharedPreferences {
    /**
     * Num is unboxed for putInt, so a null argument throws a NullPointerException; commit writes
     * synchronously before returning.
     */
    public static void setHongBaoNum(Context context, Integer Num) {
        SharedPreferences myapp = context.getSharedPreferences("Num", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myapp.edit();
        editor.putInt("num", Num);
        editor.commit();
    }
    public static Integer getHongBaoNum(Context context) {
        SharedPreferences myapp = context.getSharedPreferences("Num", Context.MODE_PRIVATE);
        // -1 is returned when no count has ever been stored.
        return myapp.getInt("num", -1);
    }
    /**
     * Overwrites every setting key on each call, so calling it after the user has changed settings
     * replaces those choices with the defaults.
     */
    public static void setHongBaoSettingBooleanInfo(Context context){
        SharedPreferences myapp = context.getSharedPreferences("SettingInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myapp.edit();
        // 以下是默认值，可以根据自己的应用实际进行调整
        editor.putBoolean("pref_watch_notification", true);
        editor.putBoolean("pref_watch_list", false);
        editor.putBoolean("pref_watch_chat", true);
        editor.putBoolean("pref_watch_self", true);
        editor.putInt("pref_open_delay", 0);
        // The default exclude-word and comment texts come from string resources, so they follow
        // the device's resource configuration.
        editor.putString("pref_watch_exclude_words", context.getString(R.string.pref_watch_exclude_words_summary));
        editor.putBoolean("pref_watch_on_lock", true);
        editor.putBoolean("pref_comment_switch", false);
        editor.putString("pref_comment_words", context.getString(R.string.pref_comment_words_summary));
        editor.putBoolean("pref_comment_at", false);
        editor.commit();
    }
    // 获取抢红包设置项Pref_watch_notification的值
    public static boolean getHongBaoPrefwatchnotification(Context hongBaoService) {
        SharedPreferences myapp = hongBaoService.getSharedPreferences("SettingInfo", Context.MODE_PRIVATE);
        // The fallback false differs from the stored default true, so this reads false only before
        // the defaults have been written.
        return myapp.getBoolean("pref_watch_notification", false);
    }
    // 获取抢红包设置项Pref_watch_list的值
    public static boolean getHongBaoPrefwatchlist(Context hongBaoService) {
        SharedPreferences myapp = hongBaoService.getSharedPreferences("SettingInfo", Context.MODE_PRIVATE);
        return myapp.getBoolean("pref_watch_list", false);
    }
    // 获取抢红包设置项Pref_watch_chat的值
    public static boolean getHongBaoPrefwatchchat(Context hongBaoService) {
        SharedPreferences myapp = hongBaoService.getSharedPreferences("SettingInfo", Context.MODE_PRIVATE);
        return myapp.getBoolean("pref_watch_chat", false);
    }
    // 获取抢红包设置项Pref_watch_self的值
    public static boolean getHongBaoPrefwatchself(Context hongBaoService) {
        SharedPreferences myapp = hongBaoService.getSharedPreferences("SettingInfo", Context.MODE_PRIVATE);
        return myapp.getBoolean("pref_watch_self", false);
    }
    // 获取抢红包设置项Pref_watch_on_lock的值
    public static boolean getHongBaoPrefwatchonlock(Context hongBaoService) {
        SharedPreferences myapp = hongBaoService.getSharedPreferences("SettingInfo", Context.MODE_PRIVATE);
        return myapp.getBoolean("pref_watch_on_lock", false);
    }
    // 获取抢红包设置项getHongBaoPrefcommentswitch的值
    public static boolean getHongBaoPrefcommentswitch(Context hongBaoService) {
        SharedPreferences myapp = hongBaoService.getSharedPreferences("SettingInfo", Context.MODE_PRIVATE);
        return myapp.getBoolean("pref_comment_switch", false);
    }
    // 获取抢红包设置项getHongBaoPrefcommentsat的值
    public static boolean getHongBaoPrefcommentsat(Context hongBaoService) {
        SharedPreferences myapp = hongBaoService.getSharedPreferences("SettingInfo", Context.MODE_PRIVATE);
        return myapp.getBoolean("pref_comment_at", false);
    }
    // 获取抢红包设置项getHongBaoPrefopendelay的值
    public static Integer getHongBaoPrefopendelay(Context hongBaoService) {
        SharedPreferences myapp = hongBaoService.getSharedPreferences("SettingInfo", Context.MODE_PRIVATE);
        // The fallback -1 differs from the stored default 0, which lets a caller tell "never set"
        // from "no delay".
        return myapp.getInt("pref_open_delay", -1);//默认为-1
    }
    // 获取抢红包设置项getHongBaoPrewatchexcludewords的值
    public static String getHongBaoPrewatchexcludewords(Context hongBaoService) {
        SharedPreferences myapp = hongBaoService.getSharedPreferences("SettingInfo", Context.MODE_PRIVATE);
        // An empty string comes back when the key was never written.
        return myapp.getString("pref_watch_exclude_words", "");
    }
    // 获取抢红包设置项getHongBaoPrefcommentwords的值
    public static String getHongBaoPrefcommentwords(Context hongBaoService) {
        SharedPreferences myapp = hongBaoService.getSharedPreferences("SettingInfo", Context.MODE_PRIVATE);
        return myapp.getString("pref_comment_words", "");
    }

    /**
     * 在SharedPreferences中累加已抢到的红包金额
     */
    public static void AddHongBaoMoney(Context context, float Money) {
        SharedPreferences myapp = context.getSharedPreferences("Money", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myapp.edit();
        // Reads the current total (0 if none) and writes the sum: for example, a stored 1.5 plus
        // 0.8 gives about 2.3, subject to float rounding.
        editor.putFloat("Money", NumSharedPreferences.getHongBaoMoney(context)+Money);
        editor.commit();// 提交
    }
    public static float getHongBaoMoney(Context context) {
        SharedPreferences myapp = context.getSharedPreferences("Money", Context.MODE_PRIVATE);
        return myapp.getFloat("Money", 0);
    }
}
