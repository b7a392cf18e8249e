/*
 * Fills a list of hot-sale product rows from MvpHomeBean hot-list entries and reports taps on a
 * row. setData replaces the list and forces a full rebind. Each bound row shows an image with only
 * its top corners rounded, the name, the price, a struck-through original price and an exclusive
 * price. It also shows the sales volume and the review count, each after a text label. A tap
 * anywhere on the row container sends the item id as a string to the listener set through
 * sethotSaleItemOnClickListener, which is checked when the tap happens.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannenex.shop.R;
import com.lannenex.shop.bean.mvpBean.MvpHomeBean;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HotSaleAdapter extends RecyclerView.Adapter {
    private List<MvpHomeBean.DataBean.HotListBean> mList = new ArrayList<>();
    private Context mContext;
    private hotSaleItemOnClickListener hotSaleItemOnClickListener;
    private RoundedCornersTransformation roundedCornersTransformation;
    public HotSaleAdapter(Context context){
        this.mContext=context;
        // Uses radius 20 with no margin. CornerType.TOP rounds only the two upper corners of each
        // image.
        roundedCornersTransformation = new RoundedCornersTransformation(mContext,20,0, RoundedCornersTransformation.CornerType.TOP);
    }

    /**
     * Stores the caller's list reference as it is. A null list is allowed and gives zero rows
     * through getItemCount.
     */
    public void setData(List<MvpHomeBean.DataBean.HotListBean> mList){
        this.mList=mList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adp_hostsale, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if(viewHolder instanceof HotSaleAdapter.ViewHolder){
            // Position i indexes straight into mList, so the list must not shrink between setData
            // and binding without another notify call.
            final MvpHomeBean.DataBean.HotListBean hotListBean = mList.get(i);

            Glide.with(mContext).load(hotListBean.getGoods_image())
                    .placeholder(R.mipmap.log_imagebackground)
                    .error(R.mipmap.log_imagebackground)
                    .bitmapTransform(roundedCornersTransformation)
                    .into(((HotSaleAdapter.ViewHolder) viewHolder).iv_hostimage);

            ((ViewHolder) viewHolder).tv_hostname.setText(hotListBean.getGoods_name());
            ((ViewHolder) viewHolder).tv_hostprice.setText(hotListBean.getGoods_price());
            ((ViewHolder) viewHolder).tv_originalprice.setText(hotListBean.getOriginal_price());
            ((ViewHolder) viewHolder).tv_originalprice.getPaint().setFlags(((ViewHolder) viewHolder).tv_originalprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            ((ViewHolder) viewHolder).tv_vipprice.setText(hotListBean.getExclusive_price());
            ((ViewHolder) viewHolder).tv_salenumber.setText("销量 : "+String.valueOf(hotListBean.getSales_volume()));
            ((ViewHolder) viewHolder).tv_comment.setText("评价数 : "+String.valueOf(hotListBean.getEvaluation_number()));

            ((ViewHolder) viewHolder).ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(hotSaleItemOnClickListener!=null){
                        hotSaleItemOnClickListener.onhotSaleItemOnClickListener(String.valueOf(hotListBean.getId()));
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
    /**
     * Holds the eight views of adp_hostsale, looked up once per inflated row, so binding does no
     * view searches.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_hostimage;
        TextView tv_hostname,tv_hostprice,tv_originalprice,tv_vipprice,tv_salenumber,tv_comment;
        LinearLayout ll_item;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_hostimage = itemView.findViewById(R.id.iv_hostimage);
            tv_hostname = itemView.findViewById(R.id.tv_hostname);
            tv_hostprice = itemView.findViewById(R.id.tv_hostprice);
            tv_originalprice = itemView.findViewById(R.id.tv_originalprice);
            tv_vipprice = itemView.findViewById(R.id.tv_vipprice);
            tv_salenumber = itemView.findViewById(R.id.tv_salenumber);
            tv_comment = itemView.findViewById(R.id.tv_comment);
            ll_item = itemView.findViewById(R.id.ll_item);
        }
    }
    public void sethotSaleItemOnClickListener(HotSaleAdapter.hotSaleItemOnClickListener hotSaleItemOnClickListener) {
        this.hotSaleItemOnClickListener = hotSaleItemOnClickListener;
    }
    public interface hotSaleItemOnClickListener{
        void onhotSaleItemOnClickListener(String proId);
    }
}
