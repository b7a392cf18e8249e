// Stand-in for the video player UI library in this project: the replay button shown when the video has ended.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

public class CompleteView extends FrameLayout implements IControlComponent {
    private VideoView mPlayer;

    public CompleteView(Context context) {
        super(context);
        setBackgroundColor(0x88000000);
        setVisibility(GONE);
        TextView replay = new TextView(context);
        replay.setText("重新播放");
        replay.setTextColor(0xffffffff);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        replay.setPadding(padding, padding, padding, padding);
        replay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer != null) {
                    mPlayer.replay();
                }
            }
        });
        addView(replay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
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
        setVisibility(playState == VideoView.STATE_PLAYBACK_COMPLETED ? VISIBLE : GONE);
        if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            bringToFront();
        }
    }

    /**
     * Player-state changes are ignored here, whereas the library's view also shows a button to
     * leave fullscreen while the player is fullscreen.
     */
    @Override
    public void onPlayerStateChanged(int playerState) {
    }
}
