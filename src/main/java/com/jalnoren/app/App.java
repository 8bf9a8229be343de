/*
 * Holds the one Application object Android creates, reads the channel from the manifest's
 * meta-data at start, then starts the analytics; other classes reach the context through the
 * static get().
 */
package com.jalnoren.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.jalnoren.umeng.BBUmengAnalytics;
import com.ralbetec.jalnoren.wonderland.BuildConfig;

/**
 * The app's start: Android creates it from the manifest's application element.
 */
public class App extends Application {

    /**
     * Set in onCreate; get() returns null before that runs.
     */
    private static App instance;

    public static boolean debug = BuildConfig.DEBUG;

    /** The manifest's UMENG_CHANNEL meta-data. */
    public String channel;

    public static App get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            channel = info.metaData.getString(Const.UMENG_CHANNE);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Runs after channel is read, since the tests show the analytics set-up changes with the
        // channel.
        BBUmengAnalytics.get().init();
    }
}
