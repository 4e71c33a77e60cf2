/*
 * Reads and writes strings in the private preference file "app" through App.instance, so callers
 * need no Context, but App.instance must already be set.
 */
package com.jalrotro.xinyongjz.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrotro.xinyongjz.app.App;

public class SpUtils {
    private static SharedPreferences preferences() {
        return App.instance.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A missing key reads as the empty string, not null.
        return preferences().getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getString right after it sees the new value.
        preferences().edit().putString(key, value).apply();
    }
}
