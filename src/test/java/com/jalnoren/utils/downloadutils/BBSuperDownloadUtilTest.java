/*
 * Drives BBSuperDownloadUtil through its download life cycle under Robolectric, using the
 * DownloadManager shadow, which numbers ids from 1 and changes state only when a test sets it.
 * Each test resets the singleton and the shadow's list, calls download, and runs the main looper
 * so posted work happens. It then checks toasts, queued rows, started activities and key chain
 * lines. A download's end is made by setting the status of id 1 and broadcasting
 * ACTION_DOWNLOAD_COMPLETE; an install is made by broadcasting ACTION_PACKAGE_ADDED.
 */
package com.jalnoren.utils.downloadutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.SDCardUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class BBSuperDownloadUtilTest {

    /** The package of the tiny APK that the build makes. */
    private static final String KEY = "com.jalnoren.tiny";
    /**
     * An http URL, which gets queued; the market test shows that an empty or ftp URL is not
     * queued.
     */
    private static final String URL = "http://localhost/tiny.apk";
    /**
     * The MIME type every install prompt must carry.
     */
    private static final String APK_MIME = "application/vnd.android.package-archive";

    private App app;
    private BBSuperDownloadUtil util;
    private String apkPath;

    @Before
    public void startInDebug() {
        // Debug mode, so that events land in the key chain file that several tests read.
        App.debug = true;
        BBUmengAnalytics.get().init();
        app = App.get();
        // the singleton keeps its receivers on the App that first asked for it: one per test's App
        ReflectionHelpers.setStaticField(BBSuperDownloadUtil.class, "instance", null);
        // The shadow's list is static and outlives each test; clearing it makes the first enqueue
        // id 1, which finishDownload and the get calls rely on.
        PlatformDownloadManagerShadow.reset();
        util = BBSuperDownloadUtil.get();
        // The file a download for KEY should land in: the APK folder under external storage, named
        // after the key.
        apkPath = SDCardUtil.getSDPATH() + "com.ralbetec.jalnoren/apks/" + KEY + ".apk";
    }

    private static void idle() {
        // Runs posted main-thread work, such as broadcast receivers and toasts, before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String keyChain() throws Exception {
        return new String(Files.readAllBytes(Paths.get(Const.PUBLIC_PATH, Const.KEYCHAIN_FILE_NAME_REALTIME)),
                StandardCharsets.UTF_8);
    }

    private void putApk() throws Exception {
        new File(apkPath).getParentFile().mkdirs();
        // Puts the tiny APK where a finished download would be, since the shadow fetches nothing.
        Files.copy(Paths.get(System.getProperty("tiny.apk")), Paths.get(apkPath));
    }

    private void assertInstallPrompt() {
        // getNextStartedActivity takes the oldest started intent off the list, so each assert uses
        // up one.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("file://" + apkPath), intent.getData());
        assertEquals(APK_MIME, intent.getType());
    }

    private void assertMarketPage() {
        assertEquals(Uri.parse("market://details?id=" + KEY), shadowOf(app).getNextStartedActivity().getData());
    }

    private void finishDownload(int status) {
        // The status is set before the broadcast because the result depends on it: success prompts
        // an install, failure opens the market.
        PlatformDownloadManagerShadow.setStatus(1, status);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L));
        idle();
    }

    @Test
    public void startsOneDownloadPerKey() throws Exception {
        util.download(URL, KEY, "Tiny", "1_selfad");
        idle();
        // A new key shows the preparing toast, queues one row with its title and target file, and
        // logs the startup count event.
        assertEquals("^_^ 准备下载", ShadowToast.getTextOfLatestToast());
        assertEquals(1, PlatformDownloadManagerShadow.count());
        assertEquals(apkPath, PlatformDownloadManagerShadow.get(1, DownloadManager.COLUMN_LOCAL_FILENAME));
        assertEquals("Tiny", PlatformDownloadManagerShadow.get(1, DownloadManager.COLUMN_TITLE).toString());
        assertTrue(keyChain().contains("key:" + Const.umeng_startup_apk_count + ","));

        // A second call for the same key while it is still pending shows the in-progress toast and
        // queues no second row.
        util.download(URL, KEY, "Tiny", "1_selfad");
        idle();
        assertEquals("^_^ 正在下载", ShadowToast.getTextOfLatestToast());
        assertEquals(1, PlatformDownloadManagerShadow.count());
    }

    @Test
    public void opensTheMarketWhenNothingCanBeQueued() {
        // Nothing is queued for an empty URL; the key's market page opens instead.
        util.download("", KEY, "Tiny", "1_selfad");
        idle();
        assertMarketPage();
        // An ftp URL is not queued either, and the market page of this call's key opens.
        util.download("ftp://localhost/tiny.apk", "com.jalnoren.other", "Other", "1_selfad");
        idle();
        assertEquals(Uri.parse("market://details?id=com.jalnoren.other"), shadowOf(app).getNextStartedActivity().getData());
        assertEquals(0, PlatformDownloadManagerShadow.count());
    }

    @Test
    public void finishedDownloadIsOfferedForInstall() throws Exception {
        util.download(URL, KEY, "Tiny", "1_selfad");
        idle();
        putApk();
        // Success with the file in place raises the install prompt and logs the complete and
        // install count events.
        finishDownload(DownloadManager.STATUS_SUCCESSFUL);
        assertInstallPrompt();
        assertTrue(keyChain().contains("key:" + Const.umeng_startup_apk_complete + ","));
        assertTrue(keyChain().contains("key:" + Const.umeng_startup_apk_install_count + ","));
    }

    @Test
    public void failedDownloadOpensTheMarket() {
        util.download(URL, KEY, "Tiny", "1_selfad");
        idle();
        // A failed status sends the user to the market page instead.
        finishDownload(DownloadManager.STATUS_FAILED);
        assertMarketPage();
    }

    @Test
    public void apkAlreadyThereIsInstalledAndDeletedOnceAdded() throws Exception {
        // install reports false when there is no file at the path.
        assertFalse(util.install(app, apkPath));
        putApk();
        // With the APK already in place, nothing is queued and the install prompt comes at once.
        // This call uses code 4, and its events carry the welcomere keys.
        util.download(URL, KEY, "Tiny", "4_selfad");
        idle();
        assertInstallPrompt();
        assertEquals(0, PlatformDownloadManagerShadow.count());
        assertTrue(keyChain().contains("key:" + Const.umeng_welcomere_apk_install_count + ","));

        // A package added under another name keeps the file and logs nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.jalnoren.other")));
        idle();
        assertTrue(new File(apkPath).exists());
        assertFalse(keyChain().contains("key:" + Const.umeng_welcomere_apk_install_complete + ","));

        // Adding KEY's own package deletes its APK and logs install complete.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + KEY)));
        idle();
        assertFalse(new File(apkPath).exists());
        assertTrue(keyChain().contains("key:" + Const.umeng_welcomere_apk_install_complete + ","));
    }

    @Test
    public void answersTheDownloadStateAndRemovesItsListeners() throws Exception {
        util.download(URL, KEY, "Tiny", "1_selfad");
        idle();
        // A pending row does not count as success.
        assertFalse(util.isDownloadSuccess(KEY));
        PlatformDownloadManagerShadow.setStatus(1, DownloadManager.STATUS_RUNNING);
        putApk();
        // A running row wins over a file that is present: only the in-progress toast shows, and no
        // install prompt starts.
        util.download(URL, KEY, "Tiny", "1_selfad");
        idle();
        assertEquals("^_^ 正在下载", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        PlatformDownloadManagerShadow.setStatus(1, DownloadManager.STATUS_SUCCESSFUL);
        // The answer follows the row's status; a key with no download gives false.
        assertTrue(util.isDownloadSuccess(KEY));
        assertFalse(util.isDownloadSuccess("com.jalnoren.other"));
        // PENDING, RUNNING and PAUSED count as downloading; SUCCESSFUL does not.
        assertTrue(BBSuperDownloadUtil.isDownloading(DownloadManager.STATUS_PENDING));
        assertTrue(BBSuperDownloadUtil.isDownloading(DownloadManager.STATUS_RUNNING));
        assertTrue(BBSuperDownloadUtil.isDownloading(DownloadManager.STATUS_PAUSED));
        assertFalse(BBSuperDownloadUtil.isDownloading(DownloadManager.STATUS_SUCCESSFUL));

        // onResume registers exactly one observer on the downloads table, and onPause removes it
        // again; the notifyChange in between must run through that observer without error.
        util.onResume();
        assertEquals(1, shadowOf(app.getContentResolver()).getContentObservers(BBDownloadManagerPro.CONTENT_URI).size());
        app.getContentResolver().notifyChange(BBDownloadManagerPro.CONTENT_URI, null);
        idle();
        util.onPause();
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(BBDownloadManagerPro.CONTENT_URI).isEmpty());

        // After onDestory the completion receiver is gone, so even a successful end starts
        // nothing.
        util.onDestory();
        finishDownload(DownloadManager.STATUS_SUCCESSFUL);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
