/*
 * Reports whether the package named in the getPackageInfo call is installed. A missing package
 * throws NameNotFoundException, which becomes false.
 */
package com.jalrotro.xinyongjz.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {
    public static boolean isAlipayInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
