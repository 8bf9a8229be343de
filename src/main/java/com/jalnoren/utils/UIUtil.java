package com.jalnoren.utils;

import com.jalnoren.app.App;

public class UIUtil {

    /** The app's string resource of that name. */
    public static String getString(String name) {
        App app = App.get();
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }
}
