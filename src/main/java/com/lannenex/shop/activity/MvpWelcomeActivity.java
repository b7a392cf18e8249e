/*
 * Splash screen that asks for an advertisement at start and then moves on to MvpMainActivity. On
 * success it loads the ad image, shows the skip button and runs a 3-second countdown. When the
 * countdown ends or skip is pressed, a message to mHandler after 500 ms calls nextStep; on an
 * error or empty data, the same message is sent after 1000 ms. Tapping the image instead opens the
 * main screen with the ad link, title and share URL as extras. onDestroy cancels the timer,
 * detaches the presenter callback and drops pending messages.
 */
package com.lannenex.shop.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.R;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.bean.mvpBean.MvpAdvertiseBean;
import com.lannenex.shop.contract.MvpWelcomeContract;
import com.lannenex.shop.presenter.WelComePresent;
import com.lannenex.shop.util.RepeatClickResolveUtil;

public class MvpWelcomeActivity extends MvpBaseActivity implements View.OnClickListener, MvpWelcomeContract.IWelcomeCallBack {

    private ImageView mImage;
    private Button bSkip;
    private String advertisement_url;
    private String titles;
    private String new_enjoy_url;
    private long clickTime = 0;
    private WelComePresent welComePresent;

    private RelativeLayout rel_background;


    /**
     * Every message navigates, and its contents are ignored, so each delayed send in this class
     * ends in nextStep.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            nextStep();

        }
    };


    @Override
    protected int setLayoutId() {
        return R.layout.act_mvp_welcome;
    }


    /**
     * Counts 3000 ms in 1 s steps. The label adds 1 to the whole seconds left, so 2950 ms shows 3
     * and 1950 ms shows 2.
     */
    CountDownTimer countDownTimer = new CountDownTimer(3 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            int l = (int) (millisUntilFinished / 1000 + 1);
            Log.d("时间", l + " ");
            bSkip.setText("跳过 " + l);

        }

        @Override
        public void onFinish() {
            Message message = Message.obtain();
            mHandler.sendMessageDelayed(message, 500);
        }
    };

    @Override
    public void initView() {
        StatusBarUtil.setDarkMode(MvpWelcomeActivity.this);
        mImage = findViewById(R.id.iv_image);

        bSkip = findViewById(R.id.bt_skip);
        rel_background = findViewById(R.id.rel_background);
    }

    private void nextStep() {
        startActivity(new Intent(MvpWelcomeActivity.this, MvpMainActivity.class));
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        MvpWelcomeActivity.this.finish();
    }

    @Override
    public void initData() {
        welComePresent = new WelComePresent(MvpWelcomeActivity.this);
        welComePresent.setWelcomeCallBack(this);
        welComePresent.sendWelcomeRequest();
    }


    @Override
    public void initEvent() {
        bSkip.setOnClickListener(this);
        mImage.setOnClickListener(this);
        // The image stays unclickable until an ad arrives, so a tap before then does nothing.
        mImage.setClickable(false);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_image:
                if (RepeatClickResolveUtil.isFastDoubleClick(R.id.iv_image)) {
                    //防止重复点击

                } else {

                    // The timer and any queued message are cancelled before navigating, so
                    // nextStep cannot open a second main screen afterwards.
                    countDownTimer.cancel();
                    mHandler.removeCallbacksAndMessages(null);
                    Intent intent2 = new Intent(MvpWelcomeActivity.this, MvpMainActivity.class);//跳转到广告页面 分享连接
                    intent2.putExtra("link", advertisement_url);
                    intent2.putExtra("name", titles);
                    intent2.putExtra("newenjoy_url", new_enjoy_url);
                    intent2.putExtra("tiaozhuan", "tiaozhuan");
                    startActivity(intent2);
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    MvpWelcomeActivity.this.finish();

                }
                break;
            case R.id.bt_skip:
                if (RepeatClickResolveUtil.isFastDoubleClick(R.id.bt_skip)) {
                    //防止重复点击

                } else {
                    // Skip reuses the 500 ms message path of the timer's end, after clearing any
                    // message already queued, so only one navigation is pending.
                    countDownTimer.cancel();
                    mHandler.removeCallbacksAndMessages(null);
                    Message message = Message.obtain();
                    mHandler.sendMessageDelayed(message, 500);

                }
                break;


        }

    }

    @Override
    public void getWelcomeSuccess(String link, MvpAdvertiseBean.DataBean dataBean) {
        if (dataBean != null) {
            //开始计时
            countDownTimer.start();
            mImage.setClickable(true);
            bSkip.setVisibility(View.VISIBLE);
            // This local shadows the field of the same name. Only non-empty values overwrite the
            // fields, so values missing from the ad leave the fields as they were (null if never
            // set).
            String advertisement_url = dataBean.getLink();//跳转链接
            String enjoy_url = dataBean.getEnjoy_url();//转发连接
            String image_url = dataBean.getImage();//广告图片
            String title = dataBean.getTitle();//广告标题

            if (!TextUtils.isEmpty(advertisement_url)) {
                this.advertisement_url = advertisement_url;
            }
            if (!TextUtils.isEmpty(title)) {
                this.titles = title;
            }
            if (!TextUtils.isEmpty(enjoy_url)) {
                this.new_enjoy_url = enjoy_url;
            }
            if (!TextUtils.isEmpty(image_url)) {
                Glide.with(MvpWelcomeActivity.this).load(image_url).into(mImage);
            }

        } else {
            // Empty ad data skips the countdown and moves on after 1 s.
            goToHandler();
        }
    }

    @Override
    public void ParamWelcomeError(String link) {
        mImage.setClickable(false);
        Toast.makeText(MvpWelcomeActivity.this, link, Toast.LENGTH_SHORT).show();
        goToHandler();

    }

    @Override
    public void ServerErrors() {
        mImage.setClickable(false);
        goToHandler();
    }

    @Override
    public void NetWorkError() {
        mImage.setClickable(false);

        goToHandler();
    }


    private void goToHandler() {
        Message message = Message.obtain();
        if (mHandler != null) {
            mHandler.sendMessageDelayed(message, 1000);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            //关闭计时器
            countDownTimer.cancel();
        }
        if (welComePresent != null) {

            welComePresent.unWelcomeCallBack();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;

        // 如果事件是返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back must be pressed twice within 2000 ms to finish. The first press only shows a
            // toast and records the time, and because clickTime starts at 0, the first press
            // always takes this branch.
            if (System.currentTimeMillis() - clickTime > 2000) {
                Toast.makeText(MvpWelcomeActivity.this, "再按一次" + "退出程序", Toast.LENGTH_SHORT).show();

                clickTime = System.currentTimeMillis();
            } else {
                this.finish();
            }
            consumed = true;
        } else {
            // 如果不是返回按钮，就调用父类中的方法，让其进行默认处理。
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }


}
