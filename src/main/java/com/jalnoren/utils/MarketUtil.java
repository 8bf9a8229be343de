/*
 * Opens the market details page of a package with a view intent; it starts from the Application
 * context, which needs FLAG_ACTIVITY_NEW_TASK.
 */
package com.jalnoren.utils;

import android.content.Intent;
import android.net.Uri;

import com.jalnoren.app.App;

public class MarketUtil {

    /** Opens the app market's page of that package. */
    public static void openMarket(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
    }
}
