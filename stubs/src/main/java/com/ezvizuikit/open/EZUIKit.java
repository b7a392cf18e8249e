// Stand-in for the EZviz camera UI kit in this project: global settings, kept in memory only.
package com.ezvizuikit.open;

public class EZUIKit {

    private static boolean sDebug;
    private static String sAccessToken;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setAccessToken(String accessToken) {
        sAccessToken = accessToken;
    }
}
