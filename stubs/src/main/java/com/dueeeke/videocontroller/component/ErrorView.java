// Stand-in for the video player UI library in this project: the failure message with a retry button.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

public class ErrorView extends LinearLayout implements IControlComponent {
    private VideoView mPlayer;

    public ErrorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xcc000000);
        setVisibility(GONE);
        TextView message = new TextView(context);
        message.setText("视频播放失败");
        message.setTextColor(0xffffffff);
        addView(message);
        TextView retry = new TextView(context);
        retry.setText("点此重试");
        retry.setTextColor(0xffffffff);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        retry.setPadding(padding, padding, padding, padding);
        retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                if (mPlayer != null) {
                    mPlayer.replay();
                }
            }
        });
        addView(retry);
    }

    @Override
    public void attach(@NonNull VideoView player) {
        mPlayer = player;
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
        setVisibility(playState == VideoView.STATE_ERROR ? VISIBLE : GONE);
        if (playState == VideoView.STATE_ERROR) {
            bringToFront();
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }
}
