package com.dravilia.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences. readSP's third argument gives only the type of the value:
 * a String reads as a String ("" when unset), an Integer as an int (0), a Boolean as a boolean
 * (false).
 */
public class SPHelper {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void createSP(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            return;
        }
        editor.apply();
    }

    public static Object readSP(Context context, String key, Object type) {
        if (type instanceof Integer) return sp(context).getInt(key, 0);
        if (type instanceof Boolean) return sp(context).getBoolean(key, false);
        return sp(context).getString(key, "");
    }
}
