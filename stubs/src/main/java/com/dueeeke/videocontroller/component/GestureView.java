// Stand-in for the video player UI library in this project: shows the target time while a horizontal swipe seeks.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.IGestureComponent;
import com.dueeeke.videoplayer.player.VideoView;

public class GestureView extends FrameLayout implements IGestureComponent {
    private final TextView mText;

    public GestureView(Context context) {
        super(context);
        mText = new TextView(context);
        mText.setTextColor(0xffffffff);
        mText.setTextSize(16);
        mText.setBackgroundColor(0x88000000);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        mText.setPadding(padding, padding, padding, padding);
        mText.setVisibility(GONE);
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void onStartSlide() {
        mText.setVisibility(VISIBLE);
    }

    @Override
    public void onStopSlide() {
        mText.setVisibility(GONE);
    }

    @Override
    public void onPositionChange(int slidePosition, int currentPosition, int duration) {
        // Only the target time and the duration are shown, and currentPosition is ignored; the
        // library's view also compares the two to show a forward or a rewind icon.
        mText.setText(BaseVideoController.stringForTime(slidePosition) + " / " + BaseVideoController.stringForTime(duration));
    }

    @Override
    public void attach(@NonNull VideoView player) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }
}
