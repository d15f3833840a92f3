/*
 * Holds the app-wide mutable static settings: the server base URL, the ad event counter and its
 * limit, the ad-type flags, the logging switch and both networks' ad ids. init() clears only the
 * flags and counters, so it must run before the server's config is applied. It leaves baseUrl and
 * the id sets as they were, which lets a test point baseUrl elsewhere beforehand.
 */
package com.jalmelio.minecraftmaps.apizb;

/**
 * Settings shared by the whole app. The server's config sets the ad flags and counts at launch.
 */
public class AppConfig {

    // The map server stand-in on this machine, on the port the start command uses.
    public static String baseUrl = "http://127.0.0.1:8765/";

    /**
     * BaseActivity.checkAdEvent compares this with maxEvent and sets it back to 0 once an
     * interstitial is shown.
     */
    public static int eventCount;
    public static int maxEvent;

    public static boolean isNativeAds;
    public static boolean isNormalAds;
    public static boolean isAdmobFirst;

    public static boolean logEnabled;

    /**
     * Both id sets stay null until something assigns them, because init() never touches them.
     */
    public static AdIds admobIds;
    public static AdIds facebookIds;

    /**
     * Defaults for a new launch: no ads until the config says so. baseUrl and the ids stay.
     */
    public static void init() {
        eventCount = 0;
        maxEvent = 0;
        isNativeAds = false;
        isNormalAds = false;
        isAdmobFirst = false;
        logEnabled = false;
    }
}
