/*
 * Shows videos fetched from the video endpoint in a RecyclerView paged vertically by
 * PagerLayoutManager. onCreateView sets up the layout manager and calls initData. Its success
 * callback parses video_list into list, attaches a new DroidPlayerAdapter, and then wires that
 * adapter's listeners in setAdapter. Tapping an item opens WebViewActivity with that video's link
 * and title. The adapter hands back its CountDownTimer so onDestroy can cancel it.
 */
package com.lannenex.shop.fragment.deprecated;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.WebViewActivity;
import com.lannenex.shop.adapter.DroidPlayerAdapter;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.OnViewPagerListener;
import com.lannenex.shop.util.PagerLayoutManager;

import java.util.ArrayList;
import java.util.List;

import testbean.EatBean;

/**
 * 吃的fragment
 */

public class EatFragment extends Fragment implements View.OnClickListener {
    private Context context;
    private PagerLayoutManager mLayoutManager;
    private RecyclerView recyclerView;
    private DroidPlayerAdapter droidPlayerAdapter;
    /**
     * Videos last handed to the adapter; an empty or missing video_list keeps the previous
     * entries.
     */
    private List<EatBean.VideoListBean> list = new ArrayList<>();
    private CountDownTimer countDownTimer;
    /**
     * Last selected page position; it starts at 0, so a first selection of page 0 does not reach
     * playVideo.
     */
    private int number = 0;
    private View mView;
    private boolean isCanPlay = false;
    private boolean isOK = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        Log.d("EatFragment1", " onCreateView");
        mView = inflater.inflate(R.layout.fragment_eatnew, null);
        recyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView);
        mLayoutManager = new PagerLayoutManager(getContext(), OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // Called on every onCreateView, so recreating the view requests the list again.
        initData();
        return mView;
    }

    protected void initData() {
        RequestParams mParams = new RequestParams();
        mParams.put("type", 3);
        AsyncHttpManager.postString("https://api.shop.example/home/api/origin_list_video", mParams, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                JSONObject deldata_task = JSON.parseObject(responseString);
                String msg = deldata_task.getString("msg");
                int rep_code = deldata_task.getIntValue("code");
                if (200 == rep_code) {
                    JSONObject data = deldata_task.getJSONObject("data");
                    JSONArray jsonArray = data.getJSONArray("video_list");
                    List<EatBean.VideoListBean> list1 = new ArrayList<>();
                    if (jsonArray == null || jsonArray.size() == 0) {
                    } else {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            EatBean.VideoListBean entry = new EatBean.VideoListBean();
                            entry.setTitle(jsonObject.getString("title"));
                            entry.setImage(jsonObject.getString("image"));
                            entry.setVideo_file(jsonObject.getString("video_file"));
                            entry.setLink(jsonObject.getString("link"));
                            list1.add(entry);
                        }
                        list = list1;
                    }
                    // Also runs when the response list was empty, in which case earlier videos are
                    // shown again. A new adapter is built on each successful load, and setAdapter
                    // wires listeners to that new instance.
                    if (list == null || list.size() == 0) {

                    } else {
                        droidPlayerAdapter = new DroidPlayerAdapter(context);
                        recyclerView.setAdapter(droidPlayerAdapter);
                        droidPlayerAdapter.setData(list);
                        setAdapter();
                    }
                } else {
                    // Toasts only while attached, since getActivity() is null after detach.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                Toast.makeText(context, "网络连接失败.....", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setAdapter() {
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete(View view) {
                Log.d("EatFragment1滑动监听2", "onInitComplete");
                if (isCanPlay) {
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom, View view) {
                Log.d("抖音滑动监听1", "" + position);
                // Only a change of page reaches playVideo; repeated callbacks for the current page
                // are ignored.
                if (number != position) {
                    playVideo(view, position);
                    number = position;
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int position, View view) {
                Log.d("抖音滑动监听", "" + position);
            }
        });
        droidPlayerAdapter.setIntentListen(new DroidPlayerAdapter.setIntentListen() {
            @Override
            public void positionListen(View view, int postion) {
                // Positions index list, the same list given to the adapter in initData, so the
                // extras come from the tapped video.
                if (view != null) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("link", list.get(postion).getLink());
                    intent.putExtra("name", list.get(postion).getTitle());
                    startActivity(intent);
                }
            }
        });
        droidPlayerAdapter.setUpDownTimerListener(new DroidPlayerAdapter.UpDownTimer() {
            @Override
            public void TimerDismiss(CountDownTimer timer) {
                // Keeps the most recent non-null timer; only that one is cancelled in onDestroy.
                if (timer != null) {
                    countDownTimer = timer;
                }
            }
        });
    }

    private void playVideo(final View view, final int position) {
        if (view == null) return;
        if (list == null || list.size() == 0) {
        } else {
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("EatFragment1在onResume", "onResume()走了");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the last timer the adapter reported so it does not keep ticking after the fragment
        // is gone; nothing is cancelled if none was reported.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        Log.d("EatFragment1", " onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("EatFragment1的onActivity", " onActivityCreated");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("EatFragment1的情况", " setUserVisibleHint");
    }
}
