/*
 * Checks under Robolectric that App was built from the manifest: get() returns that same instance,
 * channel holds the meta-data value, and Const derives the APK folder from external storage and
 * the MP4 folder from internal files.
 */
package com.jalnoren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.jalnoren.utils.SDCardUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void hostStartsTheAppFromTheManifest() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.get());
        assertEquals("A002", app.channel);
        assertEquals(SDCardUtil.getSDPATH() + "com.ralbetec.jalnoren/apks", Const.APK_PATH);
        assertEquals(app.getFilesDir().getAbsolutePath() + "/MP4", Const.MP4_PATH);
    }
}
