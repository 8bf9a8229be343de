/*
 * Shows a short toast using the Application context, so no activity is needed.
 */
package com.jalnoren.utils;

import android.widget.Toast;

import com.jalnoren.app.App;

public class ToastUtil {

    public static void toastShort(String msg) {
        Toast.makeText(App.get(), msg, Toast.LENGTH_SHORT).show();
    }
}
