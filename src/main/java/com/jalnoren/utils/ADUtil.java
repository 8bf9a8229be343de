package com.jalnoren.utils;

/**
 * Reads ad type texts: {@code <BBAdType code>_<source>}, optionally followed by
 * {@code _<advertiser>}, such as "8_selfad" or "4_gdt".
 */
public class ADUtil {

    /** The BBAdType code; a text that does not start with a number throws. */
    public static int getADType(String adType) {
        return Integer.parseInt(adType.split("_")[0]);
    }

    public static boolean isSelfAd(String adType) {
        return "selfad".equals(getSource(adType));
    }

    public static boolean isIndependentAd(String adType) {
        return "independent".equals(getSource(adType));
    }

    public static boolean isDefalutAd(String adType) {
        return "default".equals(getSource(adType));
    }

    /** The last part: the advertiser, or for a normal ad such as "4_gdt" its source. */
    public static String getVertiser(String adType) {
        String[] parts = adType.split("_");
        return parts[parts.length - 1];
    }

    private static String getSource(String adType) {
        String[] parts = adType == null ? new String[0] : adType.split("_");
        return parts.length > 1 ? parts[1] : "";
    }
}
