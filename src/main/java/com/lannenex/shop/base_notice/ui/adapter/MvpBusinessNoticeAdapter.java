/*
 * Lists notices in a RecyclerView, one row each with creation time, title, description and an
 * optional image. setData replaces the list and redraws all rows. Each bound row sends taps to the
 * listener set through setOnDetailItemClickListener, passing the notice's content, title and
 * images. Taps are ignored while no listener is set, and a null list gives zero rows.
 */
package com.lannenex.shop.base_notice.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannenex.shop.R;
import com.lannenex.shop.bean.mvpBean.MvpNoticeBean;

import java.util.ArrayList;
import java.util.List;

public class MvpBusinessNoticeAdapter extends RecyclerView.Adapter {
    private static final String TAG = "OrderListAdapter1";
    private Context mContext;
    /**
     * Starts empty so the adapter can be attached before data arrives. setData stores the caller's
     * list itself, not a copy, so later edits to it appear only after another notify call.
     */
    private List<MvpNoticeBean.DataBean.NoticeListBean> mList = new ArrayList<>();
    private onDetailItemClickListener onDetailItemClickListener;

    public MvpBusinessNoticeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Accepts null, which getItemCount turns into zero rows.
     */
    public void setData(List<MvpNoticeBean.DataBean.NoticeListBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_system_notice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            // The entry is read only for rows of this adapter's ViewHolder type, the only type
            // onCreateViewHolder makes. The same createtime string fills both the time and date
            // views, with no splitting or formatting here.
            final MvpNoticeBean.DataBean.NoticeListBean noticeListBean = mList.get(position);

            ((ViewHolder) holder).tv_time.setText(noticeListBean.getCreatetime());
            ((ViewHolder) holder).tv_date.setText(noticeListBean.getCreatetime());
            ((ViewHolder) holder).tv_order.setText(noticeListBean.getTitle());
            ((ViewHolder) holder).tv_describe.setText(noticeListBean.getDescribe());
            // An empty or null image string clears the view and any load still pending on it.
            if (!TextUtils.isEmpty(noticeListBean.getImages())) {
                Glide.with(mContext).load(noticeListBean.getImages()).into(((ViewHolder) holder).iv_image);
            } else {
                // The null load runs instead of skipping the call because rows are recycled.
                // Without it, a reused view would keep the previous notice's picture.
                Glide.with(mContext).load((String) null).into(((ViewHolder) holder).iv_image);
            }

            //条目点击事件
            ((ViewHolder) holder).cl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDetailItemClickListener != null) {
                        // The listener receives the raw images string, which may be empty or null
                        // when the row shows no picture.
                        onDetailItemClickListener.onDetail(noticeListBean.getContent(),noticeListBean.getTitle(),noticeListBean.getImages());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public void setOnDetailItemClickListener(MvpBusinessNoticeAdapter.onDetailItemClickListener onDetailItemClickListener) {
        this.onDetailItemClickListener = onDetailItemClickListener;
    }


    /**
     * Holds the six views found once per inflated row, so binding does not search the layout
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date;
        TextView tv_time;
        TextView tv_order;
        ConstraintLayout cl_item;
        TextView tv_describe;
        ImageView iv_image;

        ViewHolder(View view) {
            super(view);
            tv_date = view.findViewById(R.id.tv_date);
            tv_time = view.findViewById(R.id.tv_time);
            tv_order = view.findViewById(R.id.tv_order);
            iv_image = view.findViewById(R.id.iv_image);
            tv_describe = view.findViewById(R.id.tv_describe);
            cl_item = view.findViewById(R.id.cl_item);
        }
    }

    public interface onDetailItemClickListener {
        void onDetail(String content, String title, String images);
    }

}
