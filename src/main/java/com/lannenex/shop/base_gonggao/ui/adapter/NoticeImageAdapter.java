/*
 * Shows a list of image strings as square thumbnails loaded with Glide, and reports which string
 * was tapped. setData swaps in the caller's list and redraws every row. Each bind first sizes the
 * ImageView from the screen width stored on the application class, then starts the load into it.
 * Taps go to a listener that can be registered at any time, because it is read only when a tap
 * happens.
 */
package com.lannenex.shop.base_gonggao.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class NoticeImageAdapter extends RecyclerView.Adapter {
    private static final String TAG = "BoyItemAdapter1";

    private Context mContext;
    private List<String> mList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public NoticeImageAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list itself, not a copy; a null list gives zero rows through
     * getItemCount.
     */
    public void setData(List<String> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_image_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {

            // Fits three equal squares into the screen width minus 40dp of spacing. For example, a
            // 1080px screen at density 3 gives (1080 - 120) / 3 = 320px per side, and integer
            // division drops any remainder.
            int dataW = (MyApplication.scan_Width - UIUtil.dip2px(mContext, 40.0)) / 3;

            // The layout params are changed in place and then set again so that the view lays
            // itself out with the new size.
            ViewGroup.LayoutParams layoutParams = ((ViewHolder) holder).iv_images.getLayoutParams();
            layoutParams.width = dataW;
            layoutParams.height = dataW;

            ((ViewHolder) holder).iv_images.setLayoutParams(layoutParams);

            // The same placeholder image shows while a load is in progress and stays if the load
            // fails.
            Glide.with(mContext)
                    .load(mList.get(position))
                    .placeholder(R.mipmap.log_imagebackground)
                    .error(R.mipmap.log_imagebackground)
                    .into(((ViewHolder) holder).iv_images);

            ((ViewHolder) holder).iv_images.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The string is looked up when the tap happens, using the position captured at
                    // bind time.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemPhoneClick(mList.get(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_images;

        ViewHolder(View itemView) {
            super(itemView);

            iv_images = itemView.findViewById(R.id.iv_images);
        }
    }

    /**
     * Receives the exact string stored at the tapped position.
     */
    public interface OnItemClickListener {
        void onItemPhoneClick(String images);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
