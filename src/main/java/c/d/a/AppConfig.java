/*
 * Process-wide static values that screens read directly; SetListFragment uses TOPUSERS and
 * TOPTODAY for the top users, and NEWS and TIPS as key~link pairs that it sets to null once
 * opened.
 */
package c.d.a;

/**
 * The remote-config flags, filled by AppHelper.initializeRemoteConfig.
 */
public class AppConfig {
    public static boolean VIG;
    public static boolean PAGEVIG;
    public static boolean RESULTVIG;
    public static boolean TOPUSERS;
    public static boolean ANIMATION;
    public static boolean UPDATE;
    public static boolean HOMEVIG;
    public static boolean BANNERVIG;
    public static boolean NOVIG;
    public static String NEWS;
    public static String TIPS;
    public static int TRANSITION;
    public static int TOPTODAY;
}
