/*
 * Shows member-tier entries in a RecyclerView, one row per entry with its title and a network
 * image loaded through Glide. A caller hands in the list with setData, which triggers a full
 * rebind. Each bound row forwards taps to the listener set by setOnItemClickListener, passing the
 * row position, title and content. No listener is required: taps are ignored while it is null, and
 * a null list shows zero rows.
 */
package com.lannenex.shop.base_member.ui.adapter;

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
import com.lannenex.shop.base_member.model.modelbean.MemberBean;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter {
    private static final String TAG = "MemberAdapter1";
    private Context mContext;
    /**
     * Starts empty so getItemCount works before setData is called. setData then replaces this
     * reference with the caller's list rather than copying it.
     */
    private List<MemberBean.DataBean.VipExplainBean> mList=new ArrayList<>();
    private OnLeftItemClickListener onLeftItemClickListener;

    public MemberAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Swaps in the given list and redraws every row. A null argument is accepted and leads to zero
     * rows, because getItemCount checks for null.
     */
    public void setData(List<MemberBean.DataBean.VipExplainBean> mList) {
        this.mList = new ArrayList<>();
        this.mList = mList;
        notifyDataSetChanged();
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_member, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The position and entry are captured when the row is bound, so a tap reports them as they
        // were at that bind until the row is bound again.
        final MemberBean.DataBean.VipExplainBean vipExplainBean = mList.get(position);
        if (holder instanceof ViewHolder){
            ((ViewHolder) holder).tv_name.setText(vipExplainBean.getVip_title());
            //加载网络图片
            Glide.with(mContext).load(vipExplainBean.getVip_image()).into(((ViewHolder) holder).iv_image);
            //条目点击事件
            ((ViewHolder) holder).ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onLeftItemClickListener != null){
                        onLeftItemClickListener.onItemLeftClickListener(position,vipExplainBean.getVip_title(),vipExplainBean.getVip_content());
                    }
                }
            });


        }


    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public void setOnItemClickListener(OnLeftItemClickListener onLeftItemClickListener) {
        this.onLeftItemClickListener = onLeftItemClickListener;
    }


    /**
     * Looks up the title, image and clickable container once per inflated row. The container is
     * the view with id ll_all, and the whole row area there receives the tap listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        LinearLayout ll_item;
        ImageView iv_image;

        ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            ll_item = view.findViewById(R.id.ll_all);
            iv_image = view.findViewById(R.id.iv_image);

        }
    }

    public interface OnLeftItemClickListener{
        void onItemLeftClickListener(int position,String title, String content);
    }



}
