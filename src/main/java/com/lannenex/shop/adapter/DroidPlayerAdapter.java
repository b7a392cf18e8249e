/*
 * RecyclerView adapter for a list of video rows; each row's title comes from a VideoListBean. Each
 * bind starts a 2-second countdown that hides the row's up and down arrow images when it finishes.
 * The timer is handed to the UpDownTimer listener before it starts, so the host can cancel or
 * restart it. setData only swaps the list, so the caller must notify the adapter afterwards.
 */
package com.lannenex.shop.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lannenex.shop.R;

import java.util.ArrayList;
import java.util.List;

import testbean.EatBean;

public class DroidPlayerAdapter extends RecyclerView.Adapter<DroidPlayerAdapter.ViewHolder> {
    private setIntentListen intentListener;
    private PlayerObject playerObjectListener;
    /**
     * Can be replaced with null through setData; getItemCount treats null as zero rows.
     */
    private List<EatBean.VideoListBean> mDatas = new ArrayList<>();
    private Context context;
    private boolean isCanPlayer = false;
    /**
     * Holds only the timer from the most recent bind; earlier timers are not cancelled here and
     * keep running to their own finish.
     */
    private CountDownTimer mDismissTopBottomCountDownTimer;
    private UpDownTimer upDownTimerListener;

    public DroidPlayerAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<EatBean.VideoListBean> list) {
        this.mDatas = list;

    }

    public void setCanPlayer(boolean isCanPlayer) {
        this.isCanPlayer = isCanPlayer;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row layout params from the RecyclerView without
        // attaching it; the RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_video, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        Log.d("AdapterdindViewHolder", "走了没");
        viewHolder.bindData(mDatas.get(position).getTitle());

        if (playerObjectListener != null) {
        }
        // Runs for 2000 ms and ticks every 10 ms, but only onFinish does anything.
        mDismissTopBottomCountDownTimer = new CountDownTimer(2000, 10) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // The holder is captured, so if it has been recycled to another position when the
                // timer ends, that row's arrows get hidden.
                if (viewHolder.iv_up.getVisibility() == View.VISIBLE) {
                    viewHolder.iv_up.setVisibility(View.GONE);//图片不显示
                }
                if (viewHolder.iv_down.getVisibility() == View.VISIBLE) {
                    viewHolder.iv_down.setVisibility(View.GONE);//图片不显示
                }
            }
        };
        // The listener gets the timer before start() so it can keep a handle on the running
        // countdown.
        if (upDownTimerListener != null) {
            upDownTimerListener.TimerDismiss(mDismissTopBottomCountDownTimer);
        }
        mDismissTopBottomCountDownTimer.start();

        viewHolder.rel_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (intentListener != null) {
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rel_about;
        ImageView iv_up;
        ImageView iv_down;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rel_about = itemView.findViewById(R.id.rel_about);
            iv_up = itemView.findViewById(R.id.iv_up);
            iv_down = itemView.findViewById(R.id.iv_down);
        }

        public void bindData(String title) {
        }
    }

    public void setIntentListen(setIntentListen intentListener) {
        this.intentListener = intentListener;
    }


    public interface setIntentListen {
        public void positionListen(View view1, int Index);
    }

    public void setPlayerObject(PlayerObject playerObjectListener) {
        this.playerObjectListener = playerObjectListener;
    }

    public interface PlayerObject {

    }

    public void setUpDownTimerListener(UpDownTimer upDownTimerListener) {
        this.upDownTimerListener = upDownTimerListener;
    }

    public interface UpDownTimer {
        public void TimerDismiss(CountDownTimer mDismissTopBottomCountDownTimer);
    }
}
