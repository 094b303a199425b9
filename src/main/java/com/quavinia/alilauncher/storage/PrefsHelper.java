/*
 * Wraps one shared preferences file, opened in multi-process mode and held in a static field, with
 * an initialised flag and general boolean and string accessors. init must run before any other
 * method, since each of them reads that field.
 */
package com.quavinia.alilauncher.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    private static String cachedText =  null;
    private static String cachedLabel =  null;
    private static String cachedValue =  null;

    private static SharedPreferences prefs;

    public static void init(Context context) {

        prefs = context.getSharedPreferences(
                "diyo",
                Context.MODE_MULTI_PROCESS
        );
    }

    public static final boolean isInited(Context ctx) {
        return prefs.getBoolean("isinited", false);
    }

    /**
     * Each writer queues an asynchronous apply and then commits synchronously; the returned value
     * is the result of commit.
     */
    public static final boolean markInited(Context ctx) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isinited", true);
        editor.apply();
        return editor.commit();
    }

    public static final boolean setBoolean(Context ctx, String field, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(field, value);
        editor.apply();
        return editor.commit();
    }

    public static final boolean setString(Context ctx, String field, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(field, value);
        editor.apply();
        return editor.commit();
    }

    public static final String getString(Context ctx, String field) {
        return prefs.getString(field, null);
    }

    public static final String getStringOrDefault(Context ctx, String field, String defValue) {
        // This gives defValue when the field was never set, where getString gives null.
        return prefs.getString(field, defValue);
    }
}
