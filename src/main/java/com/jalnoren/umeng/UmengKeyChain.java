package com.jalnoren.umeng;

import com.jalnoren.app.Const;
import com.jalnoren.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The debug record of analytics events: a text file in the public folder that each event line
 * is appended to. Nothing is written before init().
 */
public class UmengKeyChain {

    private static final UmengKeyChain INSTANCE = new UmengKeyChain();

    private File file;

    public static UmengKeyChain get() {
        return INSTANCE;
    }

    public synchronized void init() {
        File target = new File(Const.PUBLIC_PATH, Const.KEYCHAIN_FILE_NAME_REALTIME);
        try {
            target.getParentFile().mkdirs();
            target.createNewFile();
            file = target;
        } catch (IOException e) {
            LogUtil.e("UmengKeyChain", "init failed: " + e);
        }
    }

    public synchronized void writeData(String data) {
        if (file == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(data.getBytes("UTF-8"));
        } catch (IOException e) {
            LogUtil.e("UmengKeyChain", "write failed: " + e);
        }
    }
}
