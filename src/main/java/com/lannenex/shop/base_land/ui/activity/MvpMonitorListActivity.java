/*
 * Shows the monitor cameras attached to one land record and opens live playback for a tapped
 * camera. On start, setRequest turns on the refresh spinner and, after a 500 ms delay through
 * mHandler, calls onRefresh. onRefresh asks LandDetailPresenter for the details of the article_id
 * taken from the intent. The presenter answers through the ILandDetailCallBack methods: a success
 * stores the monitor token and fills NewMonitorListAdapter, each outcome hides the spinner, and a
 * token error opens the login screen. A tap on a row sets the stored token on EZOpenSDK and starts
 * EZRealPlayActivity with device and camera info built here from the row's serial.
 */
package com.lannenex.shop.base_land.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.base_land.contract.LandDetailContract;
import com.lannenex.shop.base_land.model.modelbean.landInfoDetail;
import com.lannenex.shop.base_land.presenter.LandDetailPresenter;
import com.lannenex.shop.base_land.ui.adapter.NewMonitorListAdapter;
import com.lannenex.shop.util.DataClear;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZVideoQualityInfo;

import java.util.ArrayList;
import java.util.List;

public class MvpMonitorListActivity extends MvpBaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, LandDetailContract.ILandDetailCallBack{


    private static final String TAG = "NewMonitorListActivity1";
    //返回按钮
    private RelativeLayout back_btn;
    //视图容器
    private RecyclerView rv_list;
    //Adapter
    private NewMonitorListAdapter newMonitorListAdapter;
    /**
     * Read from the launching intent and passed unchanged to every detail request; it stays null
     * if the extra is absent.
     */
    private String article_id;
    private LandDetailPresenter landDetailPresenter;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Monitor token from the last successful detail response; it is null until one arrives, so a
     * row tapped before then hands null to EZOpenSDK.
     */
    private String mToken;

    @Override
    protected int setLayoutId() {
        return R.layout.act_monitorlist;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.greesn_8ac24a), 0);
        StatusBarUtil.setDarkMode(this);

        Intent intent = getIntent();
        if(intent != null){
            article_id = intent.getStringExtra("article_id");
        }

        back_btn = findViewById(R.id.back_btn);
        rv_list = findViewById(R.id.rv_list);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh calls onRefresh directly, without the 500 ms delay used on first load.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.greesn_8ac24a);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(linearLayoutManager);
        //Adapter
        newMonitorListAdapter = new NewMonitorListAdapter(this);
        //设置
        rv_list.setAdapter(newMonitorListAdapter);
    }

    @Override
    public void initData() {
        // The presenter must exist before setRequest, since onRefresh skips the request while it
        // is null.
        landDetailPresenter = new LandDetailPresenter(this);
        landDetailPresenter.setLandDetailCallBack(this);
        setRequest();
    }

    /**
     * Bound to the main looper, so the delayed refresh runs on the UI thread; message 1 is the
     * only kind it acts on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    onRefresh();
                    break;
            }
        }
    };

    @Override
    public void initEvent() {
        back_btn.setOnClickListener(this);
        newMonitorListAdapter.setViewItemOnClickListener(new NewMonitorListAdapter.ViewItemOnClickListener() {
            @Override
            public void viewItemOnClickListener(String name, int position, String ys, String ysp) {
                // The token is set again on every tap, so a token from a later detail response is
                // used for the next playback.
                EZOpenSDK.getInstance().setAccessToken(mToken);
                Intent intent = new Intent(MvpMonitorListActivity.this, EZRealPlayActivity.class);
                // Only the serial from the row is used: the device gets status 1 and camera number
                // 1 is always chosen.
                EZDeviceInfo ezDeviceInfo = new EZDeviceInfo();
                ezDeviceInfo.setDeviceSerial(ys);
                ezDeviceInfo.setStatus(1);
                EZCameraInfo ezCameraInfo = new EZCameraInfo();
                ezCameraInfo.setDeviceSerial(ys);
                ezCameraInfo.setCameraNo(1);
                // Three quality options with levels 0, 1 and 2 are attached to the camera in that
                // order and passed to the player screen.
                EZVideoQualityInfo ezVideoQualityInfo1 = new EZVideoQualityInfo();
                ezVideoQualityInfo1.setVideoQualityName("流畅");
                ezVideoQualityInfo1.setVideoLevel(0);

                EZVideoQualityInfo ezVideoQualityInfo = new EZVideoQualityInfo();
                ezVideoQualityInfo.setVideoQualityName("均衡");
                ezVideoQualityInfo.setVideoLevel(1);

                EZVideoQualityInfo ezVideoQualityInfo2 = new EZVideoQualityInfo();
                ezVideoQualityInfo2.setVideoQualityName("高清");
                ezVideoQualityInfo2.setVideoLevel(2);
                ArrayList<EZVideoQualityInfo> ezVideoQualityInfos = new ArrayList<>();
                ezVideoQualityInfos.add(ezVideoQualityInfo1);
                ezVideoQualityInfos.add(ezVideoQualityInfo);
                ezVideoQualityInfos.add(ezVideoQualityInfo2);
                ezCameraInfo.setVideoQualityInfos(ezVideoQualityInfos);
                // EZRealPlayActivity has to read these extras back under the same literal keys.
                intent.putExtra("com.videogo.EXTRA_CAMERA_INFO",ezCameraInfo);
                intent.putExtra("com.videogo.EXTRA_DEVICE_INFO",ezDeviceInfo);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                onBackPressed();
                break;
        }
    }

    private void setRequest() {
        if(swipeRefreshLayout != null){
            // post queues the work on the UI thread after the current setup pass, so the spinner
            // is turned on once the layout is in place; the request then waits a further 500 ms
            // through mHandler.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                    Message msg = Message.obtain();
                    msg.what = 1;
                    mHandler.sendMessageDelayed(msg,500);
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        if(landDetailPresenter != null){
            // The same call serves both first load and pull-to-refresh, with 1 as first argument
            // and null as third.
            landDetailPresenter.sendLandDetailRequest(1,article_id,null);
        }
    }

    @Override
    public void getLandDetailSuccess(String msg, int code, landInfoDetail.DataBean data, String token) {
        closeDialog();
        // A null data leaves the list and token from any earlier response in place. A null camera
        // list is replaced with an empty one, so the adapter never receives null and simply shows
        // no rows.
        if(data != null){
            mToken = data.getMonitor_token();
            List<landInfoDetail.DataBean.MonitorAddress2Bean> listdatas = data.getMonitor_address2();
            newMonitorListAdapter.setData(listdatas != null ? listdatas : new ArrayList<landInfoDetail.DataBean.MonitorAddress2Bean>());
        }
    }

    @Override
    public void ParamsLandDetailError(String msg) {
        closeDialog();
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenLandDetailError(String msg) {
        // Token errors hide the spinner and send the user to log in instead of showing msg.
        closeDialog();
        goToLogin();
    }

    @Override
    public void ServerErrors() {
        closeDialog();
    }

    @Override
    public void NetWorkError() {
        closeDialog();
    }

    public void goToLogin(){
        Toast.makeText(this,"登陆失效，请重新登陆...",Toast.LENGTH_SHORT).show();
        DataClear.DataClear(this);
        Intent intent = new Intent(this, MvpLoginActivity.class);
        startActivity(intent);
    }

    private void closeDialog(){
        // Called from every callback; checking first means a call while idle changes nothing.
        if(swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending messages keeps the delayed first refresh from firing after destroy; the
        // activity is then detached from the presenter's callback.
        mHandler.removeCallbacksAndMessages(null);
        if(swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
        if(landDetailPresenter != null){
            landDetailPresenter.unLandDetailCallBack();
        }
    }
}
