/*
 * Thin wrapper over the private "globals" preferences file; each put saves with apply, which
 * updates memory at once and writes to disk in the background, so a read right after a put sees
 * the new value.
 */
package com.lorneren.germantbdic.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values the screens share, kept in SharedPreferences so they survive recreating a screen.
 */
public class GlobalVariable {

    private final SharedPreferences preferences;

    public GlobalVariable(Context context) {
        preferences = context.getSharedPreferences("globals", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
