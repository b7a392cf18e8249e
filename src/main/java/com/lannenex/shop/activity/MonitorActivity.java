/*
 * Plays a live camera stream full-screen with the EZUIKit player, taking the access token and
 * stream URL from intent extras. initView configures the player and registers this activity as its
 * callback, and playback starts when the player reports onPrepared. An inner orientation listener
 * is created in initData and enabled between onResume and onPause; it hands a fixed portrait or
 * landscape request back to the sensor. setSurfaceSize reads both mPlayer from initView and the
 * listener from initData, so it can only run once both exist. onStop stops playback and records
 * whether onResume should restart it, and back press and onDestroy release the player.
 */
package com.lannenex.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ezvizuikit.open.EZUIError;
import com.ezvizuikit.open.EZUIKit;
import com.ezvizuikit.open.EZUIPlayer;
import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.R;
import com.lannenex.shop.base.MvpBaseActivity;

import java.util.Calendar;

public class MonitorActivity extends MvpBaseActivity implements EZUIPlayer.EZUIPlayerCallBack, View.OnTouchListener {

    /**
     * Codes compared with mPlayer.getStatus() in onStop; only STATE_PREPARED and STATE_ERROR are
     * checked there.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PREPARED = 2;

    private static final String TAG = "MonitorActivity1";

    private EZUIPlayer mPlayer;
    private MyOrientationDetector mOrientationDetector;
    /**
     * Video dimensions read by setSurfaceSize for the portrait height; while width is 0 the
     * surface height is passed as 0.
     */
    private int width;
    private int height;

    /**
     * Set by onStop and read and cleared by onResume, so one stop leads to at most one restart.
     */
    private boolean isResumePlay = false;

    /**
     * Both come from intent extras and may be null, in which case the matching EZUIKit or player
     * setter is skipped.
     */
    private String monitor_token;
    private String monitor_address;


    @Override
    protected int setLayoutId() {
        return R.layout.act_monitor;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            monitor_token = intent.getStringExtra("monitor_token");
            monitor_address = intent.getStringExtra("monitor_address");
        }
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black), 0);
        StatusBarUtil.setDarkMode(this);

        // Full-screen flag hides the status bar so the video can use the whole display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        EZUIKit.setDebug(true);
        mPlayer = (EZUIPlayer) findViewById(R.id.player_ui);
        // Fixes the player view to a 16:9 width-to-height ratio.
        mPlayer.setRatio(16f / 9f);
        mPlayer.setLoadingView(initProgressBar());
        if (!TextUtils.isEmpty(monitor_token)) {
            // The token is set globally on EZUIKit, not on this player, and before the URL is
            // given.
            EZUIKit.setAccessToken(monitor_token);
        }
        // Registered before setUrl so that onPrepared, onPlayFail and the other callbacks reach
        // this activity.
        mPlayer.setCallBack(this);
        if (!TextUtils.isEmpty(monitor_address)) {
            mPlayer.setUrl(monitor_address);
        }

        // onTouch returns true, so every touch on the player view is consumed here.
        mPlayer.setOnTouchListener(this);
    }

    /**
     * 设置视频大小
     */
    private void setSurfaceSize() {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Uses the current display size, not the sensor angle, to choose between the two layouts.
        boolean isWideScreen = mOrientationDetector.isWideScrren();
        Log.d(TAG, "isWideScrren  = " + isWideScreen + "    dm.widthPixels = " + dm.widthPixels + "   dm.heightPixels =  " + dm.heightPixels);
        if (!isWideScreen) {
            if (width == 0) {
                mPlayer.setSurfaceSize(dm.widthPixels, 0);
            } else {
                // Keeps the video aspect ratio at full screen width; multiplication happens first,
                // e.g. 1080 * 1080 / 1920 = 607 (integer division) for a 1920x1080 video.
                int realHeight = dm.widthPixels * height / width;
                mPlayer.setSurfaceSize(dm.widthPixels, realHeight);
            }
        } else {
            // Landscape fills the whole screen in both dimensions.
            mPlayer.setSurfaceSize(dm.widthPixels, dm.heightPixels);
        }
    }

    /**
     * Builds the loading view: a full-size black RelativeLayout with a ProgressBar centred in it
     * using the progress drawable.
     */
    private View initProgressBar() {
        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setBackgroundColor(Color.parseColor("#000000"));
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ProgressBar progressBar = new ProgressBar(this);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress));
        relativeLayout.addView(progressBar, params);
        return relativeLayout;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged");
        // Recomputes the surface so it follows the new screen size after rotation.
        setSurfaceSize();
    }


    @Override
    public void initData() {
        // Must be created before setSurfaceSize, which calls isWideScrren on it.
        mOrientationDetector = new MyOrientationDetector(this);
        setSurfaceSize();
    }

    @Override
    public void initEvent() {

    }


    @Override
    public void onPlaySuccess() {
        Log.d(TAG, "onPlaySuccess,status = " + mPlayer.getStatus());
    }

    @Override
    public void onPlayFail(EZUIError ezuiError) {
        int status = mPlayer.getStatus();
        Log.d(TAG, "ezuiError = " + ezuiError.toString() + ",status = " + status);
    }

    @Override
    public void onVideoSizeChange(int width, int height) {

    }

    @Override
    public void onPrepared() {
        Log.d(TAG, "onPrepared,status = " + mPlayer.getStatus());
        // Playback starts as soon as the player is prepared, with no user action.
        mPlayer.startPlay();
    }

    @Override
    public void onPlayTime(Calendar calendar) {

    }

    @Override
    public void onPlayFinish() {
        Log.d(TAG, "onPlayFinish,status = " + mPlayer.getStatus());
    }

    /**
     * Non-static inner class so it can call the activity's get/setRequestedOrientation.
     */
    public class MyOrientationDetector extends OrientationEventListener {
        private WindowManager mWindowManager;
        /**
         * Starts at the upright bucket 0, so the first reading in another bucket counts as a
         * change.
         */
        private int mLastOrientation = 0;

        public MyOrientationDetector(Context context) {
            super(context);
            mWindowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
        }

        public boolean isWideScrren() {
            Display mDisplay = mWindowManager.getDefaultDisplay();
            Point outSize = new Point();
            mDisplay.getSize(outSize);
            return outSize.x > outSize.y;
        }

        @Override
        public void onOrientationChanged(int degrees) {
            int orientation = getCurentOrientationEx(degrees);
            // Only a change of bucket does anything; readings within the same 90° range are
            // ignored.
            if (orientation != mLastOrientation) {
                mLastOrientation = orientation;
                int screenRequest = getRequestedOrientation();

                // Once the device turns into a new bucket, a locked portrait or landscape request
                // (such as the one onBackPressed sets) is replaced by sensor control.
                if (screenRequest == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || screenRequest == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    //恢复由传感器决定屏幕方向
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }
        }

        /**
         * Buckets degrees: [45,135) gives 90, [135,225) gives 180, [225,315) gives 270, anything
         * else gives 0, including 0–44, 315–359 and ORIENTATION_UNKNOWN (-1). For example, 300
         * gives 270 and 320 gives 0.
         */
        private int getCurentOrientationEx(int orientation) {
            int ori = 0;
            if (orientation < 315 && orientation >= 45) {
                if (orientation >= 45 && orientation < 135) {
                    ori = 90;
                } else if (orientation >= 135 && orientation < 225) {
                    ori = 180;
                } else if (orientation >= 225 && orientation < 315) {
                    ori = 270;
                }
            }
            return ori;
        }
    }

    /**
     * Called from both onBackPressed and onDestroy; the null check covers a player that was never
     * found.
     */
    public void shutPlayer() {
        //释放播放器
        if (mPlayer != null) {
            mPlayer.releasePlayer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        shutPlayer();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A forced landscape request is reset to portrait before the player is released.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        //释放播放器
        shutPlayer();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The sensor is listened to only while resumed; the null checks cover fields not yet
        // created.
        if (mOrientationDetector != null) {
            mOrientationDetector.enable();
        }
        if (mPlayer != null) {
            // Restarts only if onStop flagged that playback was active.
            if (isResumePlay) {
                isResumePlay = false;
                mPlayer.startPlay();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mOrientationDetector != null) {
            mOrientationDetector.disable();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPlayer != null) {
            // Any status other than STATE_PREPARED or STATE_ERROR marks playback for restart on
            // resume. The stop call itself is always made.
            if (mPlayer.getStatus() != STATE_PREPARED && mPlayer.getStatus() != STATE_ERROR) {
                isResumePlay = true;
            }
            // Stops playback on every onStop, whatever the status.
            mPlayer.stopPlay();
        }
    }
}
