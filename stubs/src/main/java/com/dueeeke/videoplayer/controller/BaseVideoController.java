// Stand-in for the video player library in this project: holds the overlay components and turns taps and swipes into player actions.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A tap shows or hides the controls (they hide again after 4 s), a double tap pauses or resumes,
 * a horizontal swipe seeks (the width of the view is two minutes).
 */
public class BaseVideoController extends FrameLayout {
    private static final int HIDE_DELAY = 4000;

    protected VideoView mPlayer;
    private final List<IControlComponent> mComponents = new ArrayList<>();
    private final List<IControlComponent> mPrivateComponents = new ArrayList<>();
    private boolean mShowing;
    private boolean mSliding;
    private int mSlideStart;
    private int mSlidePosition;
    private final GestureDetector mDetector;

    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            setShowing(false);
        }
    };

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The base class handles taps, double taps and seek swipes here; in the library this touch
        // handling sits in GestureVideoController, a subclass of BaseVideoController.
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                setShowing(!mShowing);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mPlayer != null) {
                    if (mPlayer.isPlaying()) {
                        mPlayer.pause();
                    } else {
                        mPlayer.start();
                    }
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mPlayer == null || e1 == null || mPlayer.getDuration() <= 0) {
                    return false;
                }
                float deltaX = e2.getX() - e1.getX();
                if (!mSliding && Math.abs(deltaX) > Math.abs(e2.getY() - e1.getY())) {
                    mSliding = true;
                    mSlideStart = mPlayer.getCurrentPosition();
                    for (IControlComponent c : mComponents) {
                        if (c instanceof IGestureComponent) {
                            ((IGestureComponent) c).onStartSlide();
                        }
                    }
                }
                if (mSliding) {
                    int duration = mPlayer.getDuration();
                    mSlidePosition = Math.max(0, Math.min(duration, (int) (mSlideStart + deltaX / getWidth() * 120000)));
                    for (IControlComponent c : mComponents) {
                        if (c instanceof IGestureComponent) {
                            ((IGestureComponent) c).onPositionChange(mSlidePosition, mSlideStart, duration);
                        }
                    }
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (mSliding && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            mSliding = false;
            mPlayer.seekTo(mSlidePosition);
            for (IControlComponent c : mComponents) {
                if (c instanceof IGestureComponent) {
                    ((IGestureComponent) c).onStopSlide();
                }
            }
        }
        return true;
    }

    public void addControlComponent(IControlComponent... components) {
        for (IControlComponent c : components) {
            addControlComponent(c, false);
        }
    }

    /** A private component lives elsewhere (e.g. in a list row); it is only told the states, until the player goes idle. */
    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        if (mComponents.contains(component)) {
            return;
        }
        mComponents.add(component);
        if (mPlayer != null) {
            component.attach(mPlayer);
        }
        if (isPrivate) {
            mPrivateComponents.add(component);
        } else {
            addView(component.getView());
        }
    }

    /** Called by VideoView.setVideoController. */
    public void setMediaPlayer(@NonNull VideoView player) {
        mPlayer = player;
        for (IControlComponent c : mComponents) {
            c.attach(player);
        }
    }

    public void setPlayState(int playState) {
        for (IControlComponent c : new ArrayList<>(mComponents)) {
            c.onPlayStateChanged(playState);
        }
        if (playState == VideoView.STATE_IDLE) {
            mComponents.removeAll(mPrivateComponents);
            mPrivateComponents.clear();
            setShowing(false);
        } else if (playState == VideoView.STATE_PAUSED || (playState == VideoView.STATE_PLAYING && mShowing)) {
            setShowing(true);
        } else if (playState == VideoView.STATE_ERROR || playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            setShowing(false);
        }
    }

    public void setPlayerState(int playerState) {
        for (IControlComponent c : mComponents) {
            c.onPlayerStateChanged(playerState);
        }
    }

    private void setShowing(boolean showing) {
        mShowing = showing;
        for (IControlComponent c : mComponents) {
            c.onVisibilityChanged(showing);
        }
        removeCallbacks(mHide);
        if (showing && mPlayer != null && mPlayer.isPlaying()) {
            postDelayed(mHide, HIDE_DELAY);
        }
    }

    public static String stringForTime(int timeMs) {
        int seconds = timeMs / 1000;
        return seconds >= 3600
                ? String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
