package com.jalnoren.umeng;

import static org.junit.Assert.assertFalse;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** In a JVM of its own, so that no other test has set the key chain up. */
@RunWith(RobolectricTestRunner.class)
public class UmengChannelTest {

    @Test
    public void channelsThatEndA005SetNoKeyChainUp() {
        App.debug = true;
        App.get().channel = "005";
        BBUmengAnalytics.get().init();
        BBUmengAnalytics.get().sendEvent("k1", "d1");
        assertFalse(new File(Const.PUBLIC_PATH, Const.KEYCHAIN_FILE_NAME_REALTIME).exists());
    }
}
