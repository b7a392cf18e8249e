/*
 * Shows a vertically paged list of videos fetched from the server, one item per page. initData
 * posts type 3 to the video-list endpoint. On code 200 it turns data.video_list into VideoListBean
 * items, gives them to a DroidPlayerAdapter on the RecyclerView, and then setAdapter wires the
 * page, click and timer listeners. Those listeners share the list, the last selected page in
 * number, and the countDownTimer the adapter hands back, which onDestroy cancels.
 */
package com.lannenex.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaeger.library.StatusBarUtil;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.R;
import com.lannenex.shop.adapter.DroidPlayerAdapter;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.OnViewPagerListener;
import com.lannenex.shop.util.PagerLayoutManager;

import java.util.ArrayList;
import java.util.List;

import testbean.EatBean;

public class VedioActivity extends MvpBaseActivity {

    private Context context;
    private RecyclerView recyclerView;
    private PagerLayoutManager mLayoutManager;
    private DroidPlayerAdapter droidPlayerAdapter;
    /**
     * Starts empty rather than null, and is replaced only when a response carries at least one
     * video; otherwise it keeps its earlier content.
     */
    private List<EatBean.VideoListBean> list=new ArrayList<>();
    private CountDownTimer countDownTimer;
    /**
     * Starts at 0, so the first page never triggers playVideo when it is first selected; only a
     * move to another index does.
     */
    private int number=0;//选中的位置

    /**
     * Set only after an adapter with a non-empty list has been attached.
     */
    private boolean isCanPlay=false;
    private boolean isOK=false;

    @Override
    protected int setLayoutId() {
        // The context is stored here because the HTTP callback, the toasts and the click handler
        // all use it.
        context=this;
        return R.layout.act_vedio;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black), 0);
        StatusBarUtil.setDarkMode(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Beyond laying items out one per page, this manager delivers the page events that
        // setAdapter listens for.
        mLayoutManager = new PagerLayoutManager(this, OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        RequestParams requestParams=new RequestParams();
        requestParams.put("type",3);
        AsyncHttpManager.postString("https://api.shop.example/home/api/origin_list_video", requestParams, new StringHttpCallBack(context,true) {
            @Override
            public void onSuccess(int statusCode, String content) {
                JSONObject jsonObject= JSON.parseObject(content);
                String msg=jsonObject.getString("msg");
                // Only code 200 counts as success; any other code shows the server's msg as a
                // toast and leaves the list untouched.
                int code=jsonObject.getIntValue("code");
                if (200==code){

                    JSONObject videoList=jsonObject.getJSONObject("data");
                    // A missing video_list key yields null, which the check below treats like an
                    // empty array.
                    JSONArray jsonArray=videoList.getJSONArray("video_list");
                    List<EatBean.VideoListBean> videoListBeenList=new ArrayList<>();
                    if (jsonArray!=null&&jsonArray.size()!=0){
                        for (int i=0;i<jsonArray.size();i++){
                            JSONObject jo=jsonArray.getJSONObject(i);
                            EatBean.VideoListBean videoListBean=new EatBean.VideoListBean();
                            videoListBean.setTitle(jo.getString("title"));
                            videoListBean.setImage(jo.getString("image"));
                            videoListBean.setVideo_file(jo.getString("video_file"));
                            videoListBean.setLink(jo.getString("link"));
                            videoListBeenList.add(videoListBean);
                        }
                        list=videoListBeenList;
                    }

                    // With no videos, no adapter is created and setAdapter is never called, so
                    // droidPlayerAdapter stays null and the RecyclerView stays blank.
                    if (list!=null&&list.size()!=0){

                        droidPlayerAdapter =new DroidPlayerAdapter(context);
                        recyclerView.setAdapter(droidPlayerAdapter);
                        droidPlayerAdapter.setData(list);
                        // Must run after the adapter exists, since it registers listeners on
                        // droidPlayerAdapter.
                        setAdapter();
                        isCanPlay=true;
                    }

                }else {
                    Toast.makeText(VedioActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                // A network failure only shows a toast; the list and views are left as they were.
                Toast.makeText(context, "网络连接失败.....", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void setAdapter() {
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {

            @Override
            public void onInitComplete(View view) {

                if (isCanPlay){
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int position, View view) {

            }

            @Override
            public void onPageSelected(int position, boolean bottom, View view) {
                // Example: number is 0, the user swipes to page 1, so playVideo(view, 1) runs and
                // number becomes 1; selecting page 1 again does nothing.
                if (number!=position){
                    playVideo(view,position);
                    number=position;
                }
            }
        });

        droidPlayerAdapter.setIntentListen(new DroidPlayerAdapter.setIntentListen() {
            @Override
            public void positionListen(View view, int position) {
                if (view!=null){
                    Intent intent=new Intent(context,WebViewActivity.class);
                    // The adapter was given this same list, so the clicked position indexes the
                    // matching video.
                    intent.putExtra("link",list.get(position).getLink());
                    intent.putExtra("name",list.get(position).getTitle());
                    startActivity(intent);
                }
            }
        });

        droidPlayerAdapter.setUpDownTimerListener(new DroidPlayerAdapter.UpDownTimer() {
            @Override
            public void TimerDismiss(CountDownTimer timer) {
                // A null timer is ignored, so the last non-null timer the adapter reported is
                // kept.
                if (timer!=null){
                    countDownTimer=timer;
                }
            }
        });
    }

    private void playVideo(final View view,  int position) {


        if (view!=null&&list!=null&&list.size()!=0){

        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only the last timer the adapter passed back; if none was ever reported, nothing
        // is cancelled.
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }

    }
}
