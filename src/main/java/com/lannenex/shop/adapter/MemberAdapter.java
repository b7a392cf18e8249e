/*
 * Shows VIP benefit entries in a RecyclerView, each with a title and an image. setData swaps in
 * the caller's list and redraws. Tapping a row passes its position, title and content to the
 * registered listener; without a listener, taps do nothing.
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
import com.lannenex.shop.base_member.model.modelbean.MemberBean;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter {


    /**
     * Replaced wholesale by setData; a null list is tolerated by getItemCount.
     */
    private List<MemberBean.DataBean.VipExplainBean> mList = new ArrayList<>();
    private Context mContext;
    private static final String TAG = "MemberAdapter1";
    private OnLeftItemClickListener onLeftItemClickListener;

    /**
     * 初始化
     * @param mContext
     */
    public MemberAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 设置adapter数据
     * @param mList
     */
    public void setData(List<MemberBean.DataBean.VipExplainBean> mList){
        this.mList =new ArrayList<>();
        // The adapter keeps the caller's list reference from this point on.
        this.mList = mList;
        notifyDataSetChanged();
    }

    // 创建新View，被LayoutManager所调用
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, leaving RecyclerView to add the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_member,parent,false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,final int position) {
        // The item is read before the type check and captured as final, so the listener later
        // reads title and content from this exact object.
        final MemberBean.DataBean.VipExplainBean diyBeanBeen = mList.get(position);
        if(holder instanceof ViewHolder){
            ((ViewHolder) holder).tv_name.setText(mList.get(position).getVip_title());
            // Glide loads the image asynchronously into the row's image view.
            Glide.with(mContext).load(mList.get(position).getVip_image()).into(((ViewHolder) holder).iv_image);
            ((ViewHolder) holder).ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onLeftItemClickListener != null){
                        // The listener receives the text fields as they are when the tap happens.
                        onLeftItemClickListener.onItemLeftClickListener(position,diyBeanBeen.getVip_title(),diyBeanBeen.getVip_content());
                    }
                }
            });
        }
    }

    // 获取数据的数量
    @Override
    public int getItemCount() {
        // Null-safe count so a null list shows no rows.
        return mList != null ? mList.size() : 0;
    }

    public void setOnItemClickListener(OnLeftItemClickListener onLeftItemClickListener){
        this.onLeftItemClickListener = onLeftItemClickListener;
    }

    /**
     * 自定义点击
     */
    public interface OnLeftItemClickListener{
        void onItemLeftClickListener(int position,String title,String content);
    }

    // 自定义控件adapter
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        LinearLayout ll_item;
        ImageView iv_image;
        /**
         * The whole-row container ll_all is stored as ll_item and serves as the click target.
         */
        ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            ll_item = view.findViewById(R.id.ll_all);
            iv_image = view.findViewById(R.id.iv_image);
        }
    }

}
