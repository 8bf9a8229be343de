package com.jalnoren.umeng;

import android.preference.PreferenceManager;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;

public class UmengUtil {

    /**
     * Sends the start event with the user's stored age; with none stored the key goes alone.
     */
    public static void sendStart() {
        String age = PreferenceManager.getDefaultSharedPreferences(App.get())
                .getString(Const.USER_BIRTH_YEAR, "");
        BBUmengAnalytics.get().sendEvent(Const.START_WITH_AGE, age);
    }
}
