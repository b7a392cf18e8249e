/*
 * Plays a live stream whose address comes from the intent and gives the viewer a horizontal
 * toolbar of five actions over the video. initView builds the TXLivePlayer, binds it to the video
 * view and starts playback when the address is non-empty; initData fills the toolbar and sends
 * article_id with "1" through ChangeUserNumPresenter. Toolbar taps flip the isPlayer,
 * isHoronzontial, isSwell and isFold flags, apply them to the player and rewrite the matching
 * uList entry so labels and icons follow the state. The close item and back key ask for
 * confirmation before calling stopPublish; certain player events and a destroy not caused by
 * finish call it directly. stopPublish stops playback, sends "2" and finishes.
 */
package com.lannenex.shop.base_land.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.R;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.base_land.contract.ChangeUserNumContract;
import com.lannenex.shop.base_land.presenter.ChangeUserNumPresenter;
import com.lannenex.shop.base_land.ui.adapter.PushAdapter;
import com.lannenex.shop.bean.UsuallyBean;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

public class TCAnchorActivity extends MvpBaseActivity implements View.OnClickListener, ChangeUserNumContract.IChangeUserNumCallBack {

    private static final String TAG = "TCAnchorActivity1";
    /**
     * Stream address from the intent; playback only starts when it is non-empty.
     */
    private String rtmp;
    //视频View
    private TXCloudVideoView mTXCloudVideoView;
    //拉流
    private TXLivePlayer mLivePlayer;
    private TXLivePlayConfig mPlayConfig;//播放器配置
    //Recycle+Adapter
    private RecyclerView recycle_list;
    private PushAdapter pushAdapter;
    /**
     * Toolbar items addressed by index in the click handler and the set* methods: 0 play, 1
     * orientation, 2 fit, 3 definition, 4 close, so initData must add them in this order.
     */
    private List<UsuallyBean> uList = new ArrayList<>();
    /**
     * Starts false to match the play icon the first item shows at first; player event 2004 or the
     * first tap turns it true.
     */
    private boolean isPlayer = false;
    private boolean isHoronzontial = false;
    /**
     * Fit state for item 2; setPlayMode and setPlayRotation both write it, so the next tap on item
     * 2 flips whichever value was written last.
     */
    private boolean isSwell = false;
    private ChangeUserNumPresenter changeUserNumPresenter;
    //数据流转
    private String article_id;
    private LinearLayout ll_definition;
    private TextView tv_auto,tv_speed,tv_definition;

    @Override
    protected int setLayoutId() {
        // Window features must be requested before any content view is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.act_tc_anchir;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if(intent != null){
            rtmp = intent.getStringExtra("rtmp");
            article_id = intent.getStringExtra("article_id");
        }

        StatusBarUtil.setColor(this, getResources().getColor(R.color.black), 0);
        StatusBarUtil.setDarkMode(this);

        mTXCloudVideoView = findViewById(R.id.video_view);
        recycle_list = findViewById(R.id.recycle_list);
        ll_definition = findViewById(R.id.ll_definition);
        tv_auto = findViewById(R.id.tv_auto);
        tv_speed = findViewById(R.id.tv_speed);
        tv_definition = findViewById(R.id.tv_definition);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle_list.setLayoutManager(linearLayoutManager);
        pushAdapter = new PushAdapter(this);
        recycle_list.setAdapter(pushAdapter);

        mLivePlayer = new TXLivePlayer(this);
        mPlayConfig = new TXLivePlayConfig();
        // An auto-adjusting cache between 1.0 and 5.0, the same values as the auto choice in
        // onClick.
        mPlayConfig.setAutoAdjustCacheTime(true);
        mPlayConfig.setMinAutoAdjustCacheTime(1.0f);
        mPlayConfig.setMaxAutoAdjustCacheTime(5.0f);

        mLivePlayer.setPlayerView(mTXCloudVideoView);
        if(!TextUtils.isEmpty(rtmp)){
            mLivePlayer.startPlay(rtmp, 1);
        }
    }

    @Override
    public void initData() {
        changeUserNumPresenter = new ChangeUserNumPresenter(this);
        changeUserNumPresenter.setChangeUserNumCallBack(this);
        //创建对象
        UsuallyBean usuallyBean3 = new UsuallyBean();
        usuallyBean3.setImage(R.mipmap.log_push_player);
        usuallyBean3.setName("播放");

        UsuallyBean usuallyBean4 = new UsuallyBean();
        usuallyBean4.setImage(R.mipmap.log_push_horizontal);
        usuallyBean4.setName("竖屏");

        UsuallyBean usuallyBean5 = new UsuallyBean();
        usuallyBean5.setImage(R.mipmap.log_push_adopt);
        usuallyBean5.setName("适应");

        UsuallyBean usuallyBean2 = new UsuallyBean();
        usuallyBean2.setImage(R.mipmap.log_push_definite);
        usuallyBean2.setName("清晰度");

        UsuallyBean usuallyBean1 = new UsuallyBean();
        usuallyBean1.setImage(R.mipmap.log_push_close);
        usuallyBean1.setName("关闭直播");

        uList.add(usuallyBean3);
        uList.add(usuallyBean4);
        uList.add(usuallyBean5);
        uList.add(usuallyBean2);
        uList.add(usuallyBean1);
        // The set* methods later edit uList entries in place and then call notifyDataSetChanged on
        // this adapter.
        pushAdapter.setData(uList);
        pushAdapter.notifyDataSetChanged();
        if(changeUserNumPresenter != null){
            // Sent once on open with "1"; stopPublish later sends "2" for the same article_id.
            changeUserNumPresenter.sendChangeUserNumRequest(article_id,"1");
        }
    }

    @Override
    public void initEvent() {
        tv_auto.setOnClickListener(this);
        tv_speed.setOnClickListener(this);
        tv_definition.setOnClickListener(this);
        pushAdapter.setLeftItemOnClickListener(new PushAdapter.LeftItemOnClickListener() {
            @Override
            public void onLeftItemClickListener(int position) {
                // Each case flips its flag first and passes the new value on, so the helper
                // receives the state it must now show.
                switch (position){
                    case 0://播放
                        isPlayer = !isPlayer;
                        setPlayOrPause(isPlayer);
                        break;
                    case 1://横屏竖屏
                        isHoronzontial = !isHoronzontial;
                        setPlayRotation(isHoronzontial);
                        break;
                    case 2://适应
                        isSwell = !isSwell;
                        setPlayMode(isSwell);
                        break;
                    case 3://清晰度
                        isFold = !isFold;
                        definitionisFold(isFold);
                        break;
                    case 4://关闭直播
                        // Closing asks first; only the dialog's confirm button ends the stream.
                        showExitInfoDialog("当前正在直播，是否退出直播？",false);
                        break;
                }
            }
        });

        mLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int i, Bundle bundle) {
                // Event 2004 forces the playing state, so the first item switches to its pause
                // label and icon without a tap.
                if (i == 2004) {
                    isPlayer = true;
                    setPlayOrPause(isPlayer);
                }
                Log.d(TAG, "i = "+i+", bundle = "+bundle.toString());

                // Events 2006 and -2301 both end the session through stopPublish, which also
                // finishes the activity.
                if (i == 2006) {
                    stopPublish();
                }
                if (i == -2301) {
                    stopPublish();
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });
    }

    /**
     * Whether the definition panel is shown; onClick sets it back to false whenever a mode is
     * picked.
     */
    private boolean isFold = false;

    private void definitionisFold(boolean isFold) {
        if(isFold){
            ll_definition.setVisibility(View.VISIBLE);
        }else{
            ll_definition.setVisibility(View.GONE);
        }
    }

    /**
     * Render mode 1 pairs with the swell icon and label, mode 0 with the adopt icon and label, on
     * toolbar item 2.
     */
    private void setPlayMode(boolean isSwell) {
        if(isSwell){
            mLivePlayer.setRenderMode(1);
            TCAnchorActivity.this.isSwell = true;
            uList.get(2).setName("填充");
            uList.get(2).setImage(R.mipmap.log_push_swell);

        }else{
            mLivePlayer.setRenderMode(0);
            TCAnchorActivity.this.isSwell = false;
            uList.get(2).setName("适应");
            uList.get(2).setImage(R.mipmap.log_push_adopt);
        }
        pushAdapter.notifyDataSetChanged();
    }

    /**
     * Horizontal rotates the rendering by 270 degrees with render mode 1; vertical restores
     * rotation 0 with mode 0. Either branch also overwrites the fit item and isSwell, so the fit
     * toggle continues from that value.
     */
    private void setPlayRotation(boolean isHoronzontial) {
        if(mLivePlayer != null){
            if(isHoronzontial){
                mLivePlayer.setRenderRotation(270);
                mLivePlayer.setRenderMode(1);
                uList.get(1).setName("横屏");
                uList.get(1).setImage(R.mipmap.log_push_vertical);
                isSwell = false;
                uList.get(2).setName("适应");
                uList.get(2).setImage(R.mipmap.log_push_adopt);
            }else{
                mLivePlayer.setRenderRotation(0);
                mLivePlayer.setRenderMode(0);
                uList.get(1).setName("竖屏");
                uList.get(1).setImage(R.mipmap.log_push_horizontal);
                isSwell = true;
                uList.get(2).setName("填充");
                uList.get(2).setImage(R.mipmap.log_push_swell);
            }
            pushAdapter.notifyDataSetChanged();
        }
    }

    /**
     * resume and pause act on the player started in initView; the labels swap between pause and
     * play to show the action the next tap will take.
     */
    private void setPlayOrPause(boolean isPlayer) {
        if(mLivePlayer != null){
            if(isPlayer){
                mLivePlayer.resume();
                uList.get(0).setName("暂停");
                uList.get(0).setImage(R.mipmap.log_push_pause);
            }else{
                mLivePlayer.pause();
                uList.get(0).setImage(R.mipmap.log_push_player);
                uList.get(0).setName("播放");
            }

            pushAdapter.notifyDataSetChanged();
        }
    }

    /**
     * stopPublish runs on a destroy the system triggers. A finish came from stopPublish, which
     * has already sent "2".
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isFinishing())
            stopPublish();
        if(changeUserNumPresenter != null){
            changeUserNumPresenter.unChangeUserNumCallBack();
        }
    }

    @Override
    public void getChangeUserNumSuccess(String code) {

    }

    @Override
    public void ParamsChangeUserNumError(String code) {

    }

    @Override
    public void TokenChangeUserNumError(String code) {

    }

    @Override
    public void ServerErrors() {

    }

    @Override
    public void NetWorkError() {

    }

    /**
     * Changes reach the player only through setConfig after the switch. Any click also folds the
     * panel and its flag, so the next tap on toolbar item 3 opens it again. Speed mode pins the
     * cache time at 1.0; smooth mode turns auto-adjust off and pins it at 5.0.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_auto://自动模式
                mPlayConfig.setAutoAdjustCacheTime(true);
                mPlayConfig.setMinAutoAdjustCacheTime(1.0f);
                mPlayConfig.setMaxAutoAdjustCacheTime(5.0f);
                Toast.makeText(this,"已切换至自动模式",Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_speed://极速模式
                mPlayConfig.setAutoAdjustCacheTime(true);
                mPlayConfig.setMinAutoAdjustCacheTime(1.0f);
                mPlayConfig.setMaxAutoAdjustCacheTime(1.0f);
                Toast.makeText(this,"已切换至极速模式",Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_definition://流畅模式
                mPlayConfig.setAutoAdjustCacheTime(false);
                mPlayConfig.setMinAutoAdjustCacheTime(5.0f);
                mPlayConfig.setMaxAutoAdjustCacheTime(5.0f);
                Toast.makeText(this,"已切换至流畅模式",Toast.LENGTH_SHORT).show();
                break;

        }
        definitionisFold(isFold = false);
        mLivePlayer.setConfig(mPlayConfig);
    }

    @Override
    public void onBackPressed() {
        // The back key never leaves directly; it shows the same confirmation as the close item.
        showExitInfoDialog("当前正在直播，是否退出直播？", false);
    }

    /**
     * With finish false the dialog offers confirm, which calls stopPublish, and cancel. With
     * finish true, stopPublish runs before the dialog is built, so the activity is already
     * finishing, and the dialog's only button sends "2" once more.
     */
    private void showExitInfoDialog(String msg, boolean finish) {
        Log.d(TAG, "msg = "+msg+", isError = "+finish);
        AlertDialog.Builder dialog = new AlertDialog.Builder(TCAnchorActivity.this,R.style.ConfirmDialogStyle);
        dialog.setCancelable(true);
        dialog.setTitle(msg);
        if(!finish){//不是错误
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    stopPublish();
                }
            });

            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }else{//是错误
            stopPublish();
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if(changeUserNumPresenter != null){
                        changeUserNumPresenter.sendChangeUserNumRequest(article_id,"2");
                    }
                }
            });
        }
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
        // Applied after show: a touch outside does not dismiss the dialog, while
        // setCancelable(true) still lets the back key cancel it.
        alertDialog.setCanceledOnTouchOutside(false);
    }


    /**
     * Ends the session in order: stops playback and clears the last frame, releases the video
     * view, reports "2" for article_id, then finishes.
     */
    private void stopPublish() {
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true); // true 代表清除最后一帧画面
        }
        if(mTXCloudVideoView != null){
            mTXCloudVideoView.onDestroy();
        }
        if(changeUserNumPresenter != null){
            changeUserNumPresenter.sendChangeUserNumRequest(article_id,"2");
        }
        finish();
    }
}
