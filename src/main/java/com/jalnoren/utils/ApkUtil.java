package com.jalnoren.utils;

import android.content.pm.PackageInfo;

import com.jalnoren.app.App;

public class ApkUtil {

    /** The package name of the APK file at that path, "" when it is no APK. */
    public static String getApkKey(String path) {
        PackageInfo info = App.get().getPackageManager().getPackageArchiveInfo(path, 0);
        return info == null ? "" : info.packageName;
    }
}
