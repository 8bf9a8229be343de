/*
 * Checks the debug path of the analytics: with App.debug set, init and events append lines ending
 * in CRLF to the key chain file, and the toast shows the last line written. Each test starts with
 * init, which itself writes the start event. The tests then read the file back and find lines by
 * their place from the end.
 */
package com.jalnoren.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UmengAnalyticsTest {

    /**
     * Each line ends with a time field: a four-digit year, then two-digit parts joined by dashes,
     * with colons in the clock part.
     */
    private static final String TIME = ",time:\\d{4}-\\d\\d-\\d\\d-\\d\\d:\\d\\d:\\d\\d";

    private final BBUmengAnalytics analytics = BBUmengAnalytics.get();

    /** A debug build's start: the key chain is set up and holds the start event. */
    @Before
    public void startInDebug() {
        App.debug = true;
        analytics.init();
    }

    static List<String> keyChainLines() throws Exception {
        File file = new File(Const.PUBLIC_PATH, Const.KEYCHAIN_FILE_NAME_REALTIME);
        // A limit of -1 keeps the empty string after the final CRLF, so the last element is always
        // "" and the newest event sits at size minus two.
        return Arrays.asList(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).split("\r\n", -1));
    }

    @Test
    public void eventsInDebugGoToTheKeyChainAndToast() throws Exception {
        // before counts that trailing empty element, so the next event line lands at index before
        // - 1.
        int before = keyChainLines().size();
        analytics.sendEvent("k0");
        analytics.sendEvent("k1", "d1");
        analytics.sendEvent("k2", "");
        analytics.sendEvent("k3", new HashMap<String, String>());
        analytics.sendDuration("k4", "back", 300);
        analytics.onResume();
        analytics.beginPage(null);
        analytics.beginPage("page");
        analytics.endPage("");
        analytics.endPage("page");
        analytics.onPause();
        BBUmengAnalytics.kill();

        List<String> lines = keyChainLines();
        // Only k0, k1 and k2 add lines; the map event, the duration, the page calls and the
        // lifecycle calls add none. Three new lines plus the kept empty element give before + 3.
        assertEquals(before + 3, lines.size());
        assertTrue(lines.get(before - 1), lines.get(before - 1).matches("key:k0" + TIME));
        assertTrue(lines.get(before), lines.get(before).matches("key:k1,eventDescription:d1" + TIME));
        // An empty description is dropped, so k2's line has the same shape as k0's.
        assertTrue(lines.get(before + 1), lines.get(before + 1).matches("key:k2" + TIME));
        assertEquals("", lines.get(before + 2));
        // The latest toast is the last line written, with its CRLF.
        assertEquals(lines.get(before + 1) + "\r\n", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startEventCarriesTheStoredAge() throws Exception {
        List<String> lines = keyChainLines();
        // The start line from init carries no description, because no birth year is stored yet.
        assertTrue(lines.get(lines.size() - 2).matches("key:" + Const.START_WITH_AGE + TIME));

        PreferenceManager.getDefaultSharedPreferences(App.get()).edit().putString(Const.USER_BIRTH_YEAR, "6").commit();
        UmengUtil.sendStart();
        lines = keyChainLines();
        // Once a birth year is stored, sendStart puts it in as the description.
        assertTrue(lines.get(lines.size() - 2).matches("key:" + Const.START_WITH_AGE + ",eventDescription:6" + TIME));
    }
}
