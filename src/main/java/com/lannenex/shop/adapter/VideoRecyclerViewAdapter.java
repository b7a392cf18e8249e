/*
 * Feeds a RecyclerView of videos, each item showing a title, a thumbnail inside a PrepareView and
 * a player container sized to the video's aspect ratio. addData appends a page of items and
 * deleteDate empties the list. A tap on the player container goes to the child-click listener, a
 * tap elsewhere on the item goes to the item-click listener, and both receive the last bound
 * position. Clicks are wired when each holder is created, so the listeners must be set before the
 * list is first laid out.
 */
package com.lannenex.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dueeeke.videocontroller.component.PrepareView;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.bean.mvpBean.ViewVedioBean;

import java.util.ArrayList;
import java.util.List;

public class VideoRecyclerViewAdapter extends RecyclerView.Adapter {
    protected List<ViewVedioBean.DataBean.OriginVideoBean> mList = new ArrayList<>();
    private Context mContext;
    //RecyclerView的item点击监听接口
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
    //RecyclerView的item子控件点击监听接口
    public interface OnItemChildClickListener{
        void onItemChildClick(int position);
    }
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    public VideoRecyclerViewAdapter(Context context) {
        mContext = context;

    }
    /**
     * Insertion starts at the old size, e.g. with 10 items present, adding 5 notifies positions 10
     * to 14.
     */
    public void addData(List<ViewVedioBean.DataBean.OriginVideoBean> list){
        int size = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(size,list.size());
    }
    /**
     * Only notifies when there was something to clear.
     */
    public void deleteDate(){
        if (mList!=null&&mList.size()!=0){
            mList.clear();
            notifyDataSetChanged();
        }
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof ViewHolder) {
            ViewVedioBean.DataBean.OriginVideoBean bean = mList.get(position);
            ((ViewHolder) holder).mPosition = position;
            Glide.with(mContext).load(bean.getVideo_image()).placeholder(android.R.color.darker_gray).into(((ViewHolder) holder).mThumb);
            ((ViewHolder) holder).mTitle.setText(bean.getTitle());
            // Height over width gives the aspect ratio, e.g. "720"/"1280" = 0.5625, which times a
            // scan_Width of 1080 gives 607 px after int truncation. Non-numeric text throws
            // NumberFormatException.
            double aDouble = Double.parseDouble(bean.getHeight());
            double bDouble = Double.parseDouble(bean.getWidth());
            double clickHeight=aDouble/bDouble;
            // The cast requires the player container's parent in item_video to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((ViewHolder) holder).mPlayerContainer.getLayoutParams();
            layoutParams.height = (int) (clickHeight*MyApplication.scan_Width);
            ((ViewHolder) holder).mPlayerContainer.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;

    }
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mTitle;
        public ImageView mThumb;
        public int mPosition;
        public PrepareView mPrepareView;
        public FrameLayout mPlayerContainer;

        public ViewHolder(@NonNull View view) {
            super(view);
            mPlayerContainer = view.findViewById(R.id.player_container);
            mTitle = view.findViewById(R.id.tv_title);
            mPrepareView = view.findViewById(R.id.prepare_view);
            // The thumbnail is looked up inside prepare_view, so the layout must nest thumb within
            // it.
            mThumb = mPrepareView.findViewById(R.id.thumb);
            // Listeners are checked only here, so a listener set after this holder exists never
            // gets attached to it.
            if (mOnItemChildClickListener != null) {
                mPlayerContainer.setOnClickListener(this);
            }

            if (mOnItemClickListener != null) {
                view.setOnClickListener(this);
            }

            view.setTag(this);
        }

        @Override
        public void onClick(View v) {
            // The container's id separates child clicks from whole-item clicks, since both route
            // through this one handler.
            if (v.getId() == R.id.player_container) {
                if (mOnItemChildClickListener != null) {
                    mOnItemChildClickListener.onItemChildClick(mPosition);
                }
            } else {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mPosition);
                }
            }

        }
    }
    /**
     * RecyclerView的item点击
     */
    public void setmOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener=listener;
    }

    /**
     * RecyclerView的item中的子视图点击
     */
    public void setmOnItemChildClickListener(OnItemChildClickListener listener){
        this.mOnItemChildClickListener=listener;
    }
}
