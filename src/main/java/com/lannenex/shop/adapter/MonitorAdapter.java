/*
 * Shows a list of camera streams, each row hosting an EZUIPlayer. Binding hands the row's player
 * to its MonitorBean and sizes the row container to 16:9 of MyApplication.scan_Width. It then sets
 * the ratio and a fresh loading view, and sets the stream URL. Each ViewHolder is its player's
 * callback: when the player reports onPrepared, the holder starts playback, and other events only
 * log the player status.
 */
package com.lannenex.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ezvizuikit.open.EZUIError;
import com.ezvizuikit.open.EZUIPlayer;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.bean.mvpBean.MonitorBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonitorAdapter extends RecyclerView.Adapter {


    /**
     * Null is allowed after setData: getItemCount then reports 0.
     */
    private List<MonitorBean> mList = new ArrayList<>();
    private Context mContext;
    private static final String TAG = "MonitorAdapter1";
    private MonitorItemOnClickListener monitorItemOnClickListener;

    /**
     * 初始化
     * @param mContext
     */
    public MonitorAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 设置adapter数据
     * @param mList
     */
    public void setData(List<MonitorBean> mList){
        this.mList =  mList;
        notifyDataSetChanged();
    }

    // 创建新View，被LayoutManager所调用
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates without attaching; the player is looked up once per holder in its constructor.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_monitor,parent,false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ViewHolder){
            // The bean keeps a reference to whichever holder's player last bound it; a recycled
            // player is stored on the new row's bean too, so an earlier bean may still point at
            // it.
            mList.get(position).setEzuiPlayer(((ViewHolder) holder).mPlayer);
            String url = mList.get(position).getUrl();

            // The cast requires ll_view's parent in the layout to be a LinearLayout; a different
            // parent type would throw ClassCastException here.
            LinearLayout.LayoutParams layoutParams_old = (LinearLayout.LayoutParams) ((ViewHolder) holder).ll_view.getLayoutParams();

            // The row is 9/16 times scan_Width tall, the player's 16:9 ratio. For example, 1080
            // gives 607; the int cast drops any fraction.
            layoutParams_old.height = (int) (MyApplication.scan_Width*(9.0f / 16.0f));

            ((ViewHolder) holder).ll_view.setLayoutParams(layoutParams_old);
            // Logs the URL of every bind, including empty ones.
            Log.d(TAG,"url ="+url);
            ((ViewHolder) holder).mPlayer.setRatio((16.0f / 9.0f));// 播放视频的窗口比例，如16：9，4：3
            ((ViewHolder) holder).mPlayer.setLoadingView(initProgressBar());// 设置加载进度条控件
            // An empty URL means setUrl is not called, so the player is stopped instead of
            // keeping the stream of the row it was last bound to.
            if(!TextUtils.isEmpty(url)){
                ((ViewHolder) holder).mPlayer.setUrl(url);
            } else {
                ((ViewHolder) holder).mPlayer.stopPlay();
            }
        }
    }

    // 获取数据的数量
    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setRightItemOnClickListener(MonitorItemOnClickListener monitorItemOnClickListener){
        this.monitorItemOnClickListener = monitorItemOnClickListener;
    }

    /**
     * 自定义点击
     */
    public interface MonitorItemOnClickListener{
        void onMonitorItemClickListener(int position);
    }

    // 自定义控件adapter
    public class ViewHolder extends RecyclerView.ViewHolder implements EZUIPlayer.EZUIPlayerCallBack{
        public EZUIPlayer mPlayer;
        private LinearLayout ll_view;
        public ViewHolder(View view) {
            super(view);
            mPlayer = view.findViewById(R.id.player_ui);
            ll_view = view.findViewById(R.id.ll_view);
            mPlayer.setCallBack(this);
            view.setTag(this);
        }

        // 播放成功，可以通过status判断是播放视频还是对讲。
        @Override
        public void onPlaySuccess() {
            Log.d(TAG,"onPlaySuccess,status = " + mPlayer.getStatus());
        }

        // 播放失败，可以通过status判断是播放视频还是对讲。获取失败原因
        @Override
        public void onPlayFail(EZUIError ezuiError) {
            // The status is read only for the log line.
            int status = mPlayer.getStatus();
            Log.d(TAG,"ezuiError = " + ezuiError.toString() +",status = " + status);
        }

        @Override
        public void onVideoSizeChange(int i, int i1) {

        }

        // 准备成功，可调用开始播放视频方法。
        @Override
        public void onPrepared() {
            Log.d(TAG,"onPrepared,status = " + mPlayer.getStatus());
            // Playback starts here, after the player reports it is prepared for the URL set during
            // binding.
            mPlayer.startPlay();
        }

        @Override
        public void onPlayTime(Calendar calendar) {

        }

        // 播放完成，需要从头播放，或者释放player调用stoptalk方法
        @Override
        public void onPlayFinish() {
            Log.d(TAG,"onPlayFinish,status = " + mPlayer.getStatus());
        }
    }
    /**
     * 初始化加载view
     * @return
     */
    private View initProgressBar(){
        // Builds a new full-size black container with a centered indeterminate ProgressBar using
        // the progress drawable, and it is called on every bind.
        RelativeLayout mLoadingView = new RelativeLayout(mContext);
        mLoadingView.setBackgroundColor(Color.parseColor("#000000"));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLoadingView.setLayoutParams(params);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        ProgressBar mPreparingProgressBar = new ProgressBar(mContext);
        mPreparingProgressBar.setIndeterminateDrawable(mContext.getResources().getDrawable(R.drawable.progress));
        mLoadingView.addView(mPreparingProgressBar, params2);

        return mLoadingView;
    }
}
