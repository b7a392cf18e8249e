// Stand-in for the Tencent live player SDK in this project: there is no stream service here, so startPlay() accepts the URL (returns 0) and no frame or event ever arrives.
package com.tencent.rtmp;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {

    private TXCloudVideoView mPlayerView;
    private TXLivePlayConfig mConfig;
    private ITXLivePlayListener mListener;
    private String mUrl;
    private boolean mPaused;
    private int mRenderMode;
    private int mRenderRotation;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        mPlayerView = view;
    }

    public void setConfig(TXLivePlayConfig config) {
        mConfig = config;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        mListener = listener;
    }

    public int startPlay(String url, int type) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        mUrl = url;
        mPaused = false;
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        mUrl = null;
        if (clearLastFrame && mPlayerView != null) {
            mPlayerView.removeAllViews();
        }
        return 0;
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
    }

    public void setRenderMode(int mode) {
        mRenderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        mRenderRotation = rotation;
    }
}
