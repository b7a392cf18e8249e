// Stand-in for the EZviz open SDK in this project: holds the access token in memory; no camera service is reached.
package com.videogo.openapi;

public class EZOpenSDK {

    private static EZOpenSDK sInstance;
    private String mAccessToken;

    public static synchronized EZOpenSDK getInstance() {
        if (sInstance == null) {
            sInstance = new EZOpenSDK();
        }
        return sInstance;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }
}
