/*
 * Thin wrappers over File for external storage paths; each returns the File call's boolean, so
 * createDir2SDCard is false when the folder already exists and deleteFile4SDCard is false when
 * nothing was removed.
 */
package com.jalnoren.utils;

import android.os.Environment;

import com.jalnoren.app.Const;

import java.io.File;

public class SDCardUtil {

    public static final String JALNOREN_PATH = Const.JALNOREN_PATH;

    /** The external storage folder, ending with a separator. */
    public static String getSDPATH() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }

    public static boolean checkDirExist(String path) {
        return new File(path).isDirectory();
    }

    public static boolean createDir2SDCard(String path) {
        return new File(path).mkdirs();
    }

    public static boolean deleteFile4SDCard(String path) {
        return new File(path).delete();
    }
}
