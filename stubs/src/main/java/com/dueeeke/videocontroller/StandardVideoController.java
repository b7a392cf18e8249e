// Stand-in for the video player UI library in this project: the controller with a loading spinner.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;

public class StandardVideoController extends BaseVideoController {
    private final ProgressBar mLoading;

    public StandardVideoController(Context context) {
        super(context);
        mLoading = new ProgressBar(context);
        mLoading.setVisibility(GONE);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Turning with the device is not part of this stand-in; the app turns it off. */
    public void setEnableOrientation(boolean enableOrientation) {
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        boolean loading = playState == VideoView.STATE_PREPARING || playState == VideoView.STATE_BUFFERING;
        mLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (loading) {
            mLoading.bringToFront();
        }
    }
}
