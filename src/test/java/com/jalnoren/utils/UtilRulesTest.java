/*
 * Checks how ADUtil reads ad type texts and how ApkUtil finds a package. The code is the number
 * before the first underscore, the kind is the second part and the advertiser is the last part.
 * The real APK's path comes from the tiny.apk system property.
 */
package com.jalnoren.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void adTypeTextsGiveCodeKindAndAdvertiser() {
        assertEquals(8, ADUtil.getADType("8_selfad"));
        assertEquals(12, ADUtil.getADType("12_selfad_acme"));
        assertTrue(ADUtil.isSelfAd("12_selfad_acme"));
        assertTrue(ADUtil.isIndependentAd("1_independent"));
        assertTrue(ADUtil.isDefalutAd("1_default"));
        // A second part that is none of the three kinds matches no kind check.
        assertFalse(ADUtil.isSelfAd("4_gdt") || ADUtil.isIndependentAd("4_gdt") || ADUtil.isDefalutAd("4_gdt"));
        // An empty text splits into one part, so its source is "" and no kind matches.
        assertFalse(ADUtil.isSelfAd(""));
        assertEquals("acme", ADUtil.getVertiser("12_selfad_acme"));
        assertEquals("gdt", ADUtil.getVertiser("4_gdt"));
        try {
            // With no leading number, parseInt throws NumberFormatException.
            ADUtil.getADType("selfad");
            fail();
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void apkKeyIsThePackageOfARealApkOnly() throws Exception {
        assertEquals("com.jalnoren.tiny", ApkUtil.getApkKey(System.getProperty("tiny.apk")));
        File notApk = File.createTempFile("not", ".apk");
        Files.write(notApk.toPath(), new byte[] {1, 2, 3});
        // Bytes that are no archive give a null PackageInfo, hence "".
        assertEquals("", ApkUtil.getApkKey(notApk.getPath()));
    }
}
