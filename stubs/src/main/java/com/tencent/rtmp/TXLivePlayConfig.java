// Stand-in for the Tencent live player SDK in this project: the player's cache settings.
package com.tencent.rtmp;

public class TXLivePlayConfig {

    private boolean mAutoAdjustCacheTime = true;
    private float mMinAutoAdjustCacheTime = 1.0f;
    private float mMaxAutoAdjustCacheTime = 5.0f;

    public void setAutoAdjustCacheTime(boolean auto) {
        mAutoAdjustCacheTime = auto;
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
        mMinAutoAdjustCacheTime = seconds;
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
        mMaxAutoAdjustCacheTime = seconds;
    }
}
