/*
 * Reads the installed version code, giving 0 when the package is not found, and tells whether the
 * caller or this app holds a permission.
 */
package com.talvefen.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AndroidUtil {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean checkPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
