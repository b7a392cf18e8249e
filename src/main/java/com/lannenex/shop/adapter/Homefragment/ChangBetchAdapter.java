/*
 * Shows a list of hot-product cards and reports taps on a card's image. Each card has an image
 * with rounded corners, a current price and a struck-through original price. The owner calls
 * setData to swap in a list, which triggers a full rebind. onCreateViewHolder inflates
 * adp_change_betch, and onBindViewHolder fills it from the list entry at the same position. A tap
 * sends the item id as a string to whatever ChangeItemOnClickListener is registered when the tap
 * happens.
 */
package com.lannenex.shop.adapter.Homefragment;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannenex.shop.R;
import com.lannenex.shop.bean.mvpBean.ChangeBetchBean;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ChangBetchAdapter extends RecyclerView.Adapter {
    private List<ChangeBetchBean.DataBean.HotListBean> mList = new ArrayList<>();
    private Context mContext;
    private ChangeItemOnClickListener changeItemOnClickListener;
    private RoundedCornersTransformation roundedCornersTransformation;
    /**
     * Builds one transformation that every bound image shares, rounding all four corners with
     * radius 20 and no margin.
     */
    public ChangBetchAdapter(Context context){
        this.mContext=context;
        roundedCornersTransformation = new RoundedCornersTransformation(mContext,20,0, RoundedCornersTransformation.CornerType.ALL);
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to it show only after
     * another setData or notify call. Passing null makes the adapter report zero items.
     */
    public void setData(List<ChangeBetchBean.DataBean.HotListBean> mList){
        this.mList=mList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adp_change_betch, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if(viewHolder instanceof ChangBetchAdapter.ViewHolder){
            final ChangeBetchBean.DataBean.HotListBean hotListBean = mList.get(i);

            Glide.with(mContext).load(hotListBean.getGoods_image())
                    .placeholder(R.mipmap.log_imagebackground)
                    .error(R.mipmap.log_imagebackground)
                    .bitmapTransform(roundedCornersTransformation)
                    .into(((ViewHolder) viewHolder).iv_hostimage);

            ((ViewHolder) viewHolder).tv_price.setText(hotListBean.getGoods_price());
            ((ViewHolder) viewHolder).tv_origin_price.setText(hotListBean.getOriginal_price());
            ((ViewHolder) viewHolder).tv_origin_price.getPaint().setFlags(((ViewHolder) viewHolder).tv_origin_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            ((ViewHolder) viewHolder).iv_hostimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                     // The listener is read when the tap happens, not when the row is bound, so it
                     // can be registered before or after setData.
                     if(changeItemOnClickListener!=null){
                         changeItemOnClickListener.onChangeItemOnClickListener(String.valueOf(hotListBean.getId()));
                     }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Guards against a null list from setData, so RecyclerView is told there are no rows and
        // never asks to bind one.
        return mList == null ? 0 : mList.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_hostimage;
        TextView tv_price,tv_origin_price;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_hostimage = itemView.findViewById(R.id.iv_image);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_origin_price = itemView.findViewById(R.id.tv_origin_price);
        }
    }

    public void setChangeItemOnClickListener(ChangBetchAdapter.ChangeItemOnClickListener changeItemOnClickListener) {
        this.changeItemOnClickListener = changeItemOnClickListener;
    }
    public interface ChangeItemOnClickListener{
        void onChangeItemOnClickListener(String proId);
    }
}
