// Stand-in for the video player UI library in this project: the bottom bar (play/pause, times, seek bar, fullscreen).
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

/** The bar shows with the controls; while they are hidden a thin progress line may show instead. */
public class VodControlView extends FrameLayout implements IControlComponent {
    private final LinearLayout mBar;
    private final TextView mPlay;
    private final TextView mCurrent;
    private final TextView mTotal;
    private final TextView mFullScreen;
    private final SeekBar mSeekBar;
    private final ProgressBar mBottomProgress;
    private boolean mShowBottomProgress = true;
    private boolean mControlsVisible;
    private VideoView mPlayer;

    /**
     * The bar polls the player itself here, once a second while it plays; in the library the
     * controller pushes progress to its components instead.
     */
    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (mPlayer != null && mPlayer.isPlaying()) {
                postDelayed(this, 1000);
            }
        }
    };

    public VodControlView(Context context) {
        super(context);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        mBar = new LinearLayout(context);
        mBar.setGravity(Gravity.CENTER_VERTICAL);
        mBar.setBackgroundColor(0x88000000);
        mBar.setVisibility(GONE);
        // Play, pause and fullscreen are text labels here, where the library shows icons.
        mPlay = text(context, padding);
        mPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                } else {
                    mPlayer.start();
                }
            }
        });
        mCurrent = text(context, padding);
        mSeekBar = new SeekBar(context);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mCurrent.setText(BaseVideoController.stringForTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mPlayer.seekTo(seekBar.getProgress());
            }
        });
        mTotal = text(context, padding);
        mFullScreen = text(context, padding);
        mFullScreen.setText("全屏");
        mFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer.isFullScreen()) {
                    mPlayer.stopFullScreen();
                } else {
                    mPlayer.startFullScreen();
                }
            }
        });
        mBar.addView(mPlay);
        mBar.addView(mCurrent);
        mBar.addView(mSeekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mBar.addView(mTotal);
        mBar.addView(mFullScreen);
        addView(mBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mBottomProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mBottomProgress.setVisibility(GONE);
        addView(mBottomProgress, new LayoutParams(LayoutParams.MATCH_PARENT, padding / 4, Gravity.BOTTOM));
    }

    private TextView text(Context context, int padding) {
        TextView view = new TextView(context);
        view.setTextColor(0xffffffff);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /** Whether the thin progress line shows while the controls are hidden. */
    public void showBottomProgress(boolean isShow) {
        mShowBottomProgress = isShow;
        updateVisibility();
    }

    private void updateProgress() {
        if (mPlayer == null) {
            return;
        }
        int duration = mPlayer.getDuration();
        int position = mPlayer.getCurrentPosition();
        // The seek bar's max is the duration in ms, so its progress is a position in ms that
        // seekTo takes as is; no buffered share is shown, whereas the library also sets the
        // secondary progress from the buffered percentage.
        mSeekBar.setMax(duration);
        mSeekBar.setProgress(position);
        mBottomProgress.setMax(duration);
        mBottomProgress.setProgress(position);
        mCurrent.setText(BaseVideoController.stringForTime(position));
        mTotal.setText(BaseVideoController.stringForTime(duration));
        mPlay.setText(mPlayer.isPlaying() ? "暂停" : "播放");
        mFullScreen.setText(mPlayer.isFullScreen() ? "退出全屏" : "全屏");
    }

    private void updateVisibility() {
        int state = mPlayer == null ? VideoView.STATE_IDLE : mPlayer.getCurrentPlayState();
        boolean playing = state == VideoView.STATE_PLAYING || state == VideoView.STATE_PAUSED
                || state == VideoView.STATE_BUFFERING || state == VideoView.STATE_PREPARED;
        mBar.setVisibility(playing && mControlsVisible ? VISIBLE : GONE);
        mBottomProgress.setVisibility(playing && !mControlsVisible && mShowBottomProgress ? VISIBLE : GONE);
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
        mControlsVisible = isVisible;
        updateProgress();
        updateVisibility();
    }

    @Override
    public void onPlayStateChanged(int playState) {
        removeCallbacks(mProgress);
        if (playState == VideoView.STATE_PLAYING) {
            post(mProgress);
        } else {
            updateProgress();
        }
        updateVisibility();
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        updateProgress();
    }
}
