/*
 * Displays article cards in a RecyclerView, each with an image, a title and a description, and
 * hands the details of a tapped card to a listener supplied by the host. setData swaps the list,
 * and onCreateViewHolder always inflates adp_baseland. onBindViewHolder fills the holder and
 * attaches a click listener that forwards twelve values from the bound ArticleListBean. While no
 * RightItemOnClickListener is registered, taps do nothing.
 */
package com.lannenex.shop.adapter;

import android.content.Context;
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
import com.lannenex.shop.bean.mvpBean.BaseLandBean;

import java.util.ArrayList;
import java.util.List;

public class RightAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<BaseLandBean.DataBean.ArticleListBean> mList;
    private RightItemOnClickListener rightItemOnClickListener;

    public RightAdapter(Context mContext) {
        mList = new ArrayList<>();
        this.mContext = mContext;
    }

    /**
     * Stores the list by reference without notifying, so the caller must refresh afterwards;
     * getItemCount also accepts a null list.
     */
    public void setData(List<BaseLandBean.DataBean.ArticleListBean> mList) {
        this.mList = mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adp_baseland, viewGroup, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // onCreateViewHolder only ever returns this adapter's ViewHolder, so the check always
        // passes here.
        if (viewHolder instanceof ViewHolder) {
            // Captured as final so the click listener reads the bean that was bound to this holder
            // at bind time.
            final BaseLandBean.DataBean.ArticleListBean articleListBean = mList.get(position);

            // Loads the card image with log_imagebackground as both placeholder and error image,
            // and applies no transformation.
            Glide.with(mContext).load(articleListBean.getImage())
                    .placeholder(R.mipmap.log_imagebackground).error(R.mipmap.log_imagebackground)
                    .into(((ViewHolder) viewHolder).cityImage);
            ((ViewHolder) viewHolder).cityName.setText(articleListBean.getTitle());
            ((ViewHolder) viewHolder).origin_tv_time.setText(articleListBean.getDescribe());
            ((ViewHolder) viewHolder).ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so it can be set or cleared after the rows
                    // are bound.
                    if (rightItemOnClickListener != null) {
                        // Arguments follow the order of the interface signature: id, position and
                        // ifLike are ints, monitor_address2 is a list, and the rest are strings.
                        rightItemOnClickListener.onRightItemClickListener(
                                articleListBean.getId(),
                                position,
                                articleListBean.getLive_address2(),
                                articleListBean.getNew_link(),
                                articleListBean.getTitle(),
                                articleListBean.getEnjoy_url(),
                                articleListBean.getMonitor_token(),
                                articleListBean.getMonitor_address2(),
                                articleListBean.getShare_title(),
                                articleListBean.getShare_explain(),
                                articleListBean.getShare_image(),
                                articleListBean.getIf_like()
                        );
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so a null passed to setData does not make the count fail.
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cityImage;
        TextView cityName, origin_tv_time;
        LinearLayout ll_item;

        public ViewHolder(View itemView) {
            super(itemView);
            cityImage = (ImageView) itemView.findViewById(R.id.origin_iv_cityimage);
            cityName = (TextView) itemView.findViewById(R.id.origin_tv_cityname);
            origin_tv_time = (TextView) itemView.findViewById(R.id.origin_tv_time);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);

        }
    }

    public void setRightItemOnClickListener(RightItemOnClickListener rightItemOnClickListener) {
        this.rightItemOnClickListener = rightItemOnClickListener;
    }

    /**
     * Receives every field the host needs for a tapped article; the parameter order must match the
     * call in onBindViewHolder.
     */
    public interface RightItemOnClickListener {
        void onRightItemClickListener(int id, int position, String live_address2, String new_link, String title, String enjoy_url, String monitor_token, List<String> monitor_address2, String share_title, String share_explain, String share_image, int ifLike);
    }
}
