/*
 * Reads the camera and device from the intent, builds one tappable label per quality level of that
 * camera, and streams through EZUIPlayer. start chooses between two status messages and play; play
 * records the chosen level, recolours the labels, stops the current stream and sets a new ezopen
 * address, and playback itself begins in onPrepared. The stream is stopped in onStop, started
 * again in onRestart, and the player is released in onDestroy.
 */
package com.lannenex.shop.base_land.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ezvizuikit.open.EZUIError;
import com.ezvizuikit.open.EZUIPlayer;
import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.R;
import com.lannenex.shop.base.MvpBaseActivity;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZVideoQualityInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Live view of one base camera. MvpMonitorListActivity passes the device and camera as
 * parcelables and sets the access token on EZOpenSDK before starting this screen. The camera's
 * quality levels are offered as a row of choices; level 2 plays the HD stream.
 */
public class EZRealPlayActivity extends MvpBaseActivity implements View.OnClickListener, EZUIPlayer.EZUIPlayerCallBack {

    private static final String TAG = "EZRealPlayActivity1";

    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_status;
    private LinearLayout ll_quality;
    private EZUIPlayer mPlayer;
    private EZDeviceInfo mDeviceInfo;
    private EZCameraInfo mCameraInfo;
    /**
     * The level last asked for; starting at 0, the first play uses the ".live" address, not
     * ".hd.live".
     */
    private int mLevel = 0;
    /**
     * Labels in the order the camera lists its qualities, each tagged with its level as an
     * Integer.
     */
    private List<TextView> mQualityViews = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.act_ez_realplay;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black), 0);
        StatusBarUtil.setDarkMode(this);
        Intent intent = getIntent();
        if (intent != null) {
            // Either extra may be missing; with no camera the title and quality row are skipped
            // and start shows the not-found message.
            mCameraInfo = intent.getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
            mDeviceInfo = intent.getParcelableExtra("com.videogo.EXTRA_DEVICE_INFO");
        }
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_status = findViewById(R.id.tv_status);
        ll_quality = findViewById(R.id.ll_quality);
        mPlayer = findViewById(R.id.player_ui);
        mPlayer.setRatio(16f / 9f);
        mPlayer.setCallBack(this);
        if (mCameraInfo != null) {
            tv_title.setText(mCameraInfo.getDeviceSerial() + " - " + mCameraInfo.getCameraNo());
            for (final EZVideoQualityInfo quality : mCameraInfo.getVideoQualityInfos()) {
                TextView tv = new TextView(this);
                tv.setText(quality.getVideoQualityName());
                // The level is kept as the view's tag so onClick and play can read it back and
                // compare it.
                tv.setTag(quality.getVideoLevel());
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(30, 20, 30, 20);
                tv.setOnClickListener(this);
                ll_quality.addView(tv);
                mQualityViews.add(tv);
            }
        }
    }

    @Override
    public void initData() {
        start();
    }

    private void start() {
        if (mCameraInfo == null) {
            // No camera: shows "camera not found" and never calls play, which reads the camera.
            tv_status.setText("未找到摄像头");
        } else if (mDeviceInfo != null && mDeviceInfo.getStatus() != 1) {
            tv_status.setText("设备不在线");
        } else {
            play(mLevel);
        }
    }

    @Override
    public void initEvent() {
        iv_back.setOnClickListener(this);
    }

    /**
     * Plays the camera at the given level; the selected quality shows in green.
     */
    private void play(int level) {
        mLevel = level;
        for (TextView tv : mQualityViews) {
            // Green for the label whose tag equals level and white for all the rest: with labels
            // tagged 0 and 2 and level 2, only the second turns green.
            tv.setTextColor((Integer) tv.getTag() == level ? Color.parseColor("#8AC24A") : Color.WHITE);
        }
        tv_status.setText("正在加载...");
        // The current stream is stopped before the new address is set, so switching level replaces
        // the stream.
        mPlayer.stopPlay();
        // Built from the serial and camera number: camera 1 at level 2 ends in "/1.hd.live", and
        // at level 0 or 1 in "/1.live".
        mPlayer.setUrl("ezopen://open.ys7.com/" + mCameraInfo.getDeviceSerial() + "/"
                + mCameraInfo.getCameraNo() + (level == 2 ? ".hd.live" : ".live"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getTag() instanceof Integer && (Integer) v.getTag() != mLevel) {
            play((Integer) v.getTag());
        }
    }

    @Override
    public void onPlaySuccess() {
        // Clears the loading text once video is playing.
        tv_status.setText("");
    }

    @Override
    public void onPlayFail(EZUIError error) {
        Log.d(TAG, "onPlayFail " + error);
        // Logs the error and shows "playback failed"; nothing retries on its own.
        tv_status.setText("播放失败");
    }

    @Override
    public void onVideoSizeChange(int width, int height) {
    }

    @Override
    public void onPrepared() {
        // Playback starts only here, so an address set in play begins streaming once the player
        // reports it is prepared.
        mPlayer.startPlay();
    }

    @Override
    public void onPlayTime(Calendar calendar) {
    }

    @Override
    public void onPlayFinish() {
        // Shows "playback ended".
        tv_status.setText("播放结束");
    }

    /**
     * onStop stopped the stream, so coming back starts it again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPlayer != null) {
            mPlayer.stopPlay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            // releasePlayer frees the player for good, while stopPlay in onStop only halts it so
            // onRestart can play again.
            mPlayer.releasePlayer();
        }
    }
}
