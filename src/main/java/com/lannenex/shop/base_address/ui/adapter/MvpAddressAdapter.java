/*
 * Shows a list of delivery addresses in a RecyclerView and reports taps on each row to one
 * registered listener. The caller hands a list to setData, which replaces the stored reference and
 * redraws every row. getItemCount reads the size of that list, and onBindViewHolder reads one
 * entry per row. Each row's holder is built once from the adp_address layout. Binding fills the
 * row's text, shows or hides the default marker, and sets four click handlers that pass the row
 * position plus either the address id or the whole entry.
 */
package com.lannenex.shop.base_address.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannenex.shop.R;
import com.lannenex.shop.base_address.model.modelbean.MvpAddressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>地址列表的适配器</p>
 */
public class MvpAddressAdapter extends RecyclerView.Adapter {

    private static final String TAG = "MvpAddressAdapter1";

    /*上下文*/
    private Context mContext;
    /*地址列表*/
    private List<MvpAddressBean.DataBean> mList = new ArrayList<>();
    /*监听事件*/
    private OnItemClickListener onItemClickListener;


    /*构造方法*/
    public MvpAddressAdapter(Context context) {
        mContext = context;
    }

    /*设置数据并刷新列表*/
    public void setData(List<MvpAddressBean.DataBean> list) {
        // The given list is kept by reference, not copied, so changes the caller later makes to it
        // are shown only after another notifyDataSetChanged.
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //加载条目布局
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_address, parent, false);
        return new ViewHolder(inflate);
    }

    /*逻辑显示布局的地方*/
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        //拿到数据,获得数数据信息
        MvpAddressBean.DataBean dataBean = mList.get(position);

        //holder其实就是一个ViewHolder
        if (holder instanceof ViewHolder) {

            //1.收货人
            ((ViewHolder) holder).tv_name.setText(dataBean.getAddress_name() + "");
            //2.手机号码
            ((ViewHolder) holder).tv_phone.setText(dataBean.getAddress_phone() + "");
            //3.拼接详细地址内容
            ((ViewHolder) holder).tv_content.setText(dataBean.getProvince() + dataBean.getCity() + dataBean.getCounty() + dataBean.getAddress());

            //4.判断默认地址
            //1:默认   其他:非默认地址
            if (!TextUtils.isEmpty(dataBean.getIs_default())) {
                // Only the exact string "1" marks the default address; "0", " 1" or any other
                // value takes the else branch. Both branches set the image and the visibility
                // because a recycled holder still shows the state of the row it held before.
                if ("1".equals(dataBean.getIs_default())) {
                    ((ViewHolder) holder).iv_select_default.setImageResource(R.mipmap.log_greendot);
                    ((ViewHolder) holder).iv_default.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).iv_select_default.setImageResource(R.mipmap.log_weixuanzhong);
                    ((ViewHolder) holder).iv_default.setVisibility(View.GONE);
                }
            } else {
                ((ViewHolder) holder).iv_select_default.setImageResource(R.mipmap.log_weixuanzhong);
                ((ViewHolder) holder).iv_default.setVisibility(View.GONE);
            }

            //选中内容
            ((ViewHolder) holder).ll_order_details.setOnClickListener(new View.OnClickListener() {
                // The handler captures position and dataBean from this bind, so it reports the row
                // as it was when it was last bound.
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Selecting a row passes only the address id, while the default and edit
                        // handlers below pass the whole entry.
                        onItemClickListener.onItemSelectClickListener(position, dataBean.getId());
                    }
                }
            });

            //默认按钮
            ((ViewHolder) holder).ll_default.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemDefaultClickListener(position, dataBean);
                    }
                }
            });

            //删除地址
            ((ViewHolder) holder).ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemDeleteClickListener(position, dataBean.getId());
                    }
                }
            });

            //编辑地址
            ((ViewHolder) holder).tv_editor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemEditorClickListener(position, dataBean);
                    }
                }
            });


        }
    }


    @Override
    public int getItemCount() {
        // Returns 0 when setData was given null.
        return mList != null ? mList.size() : 0;
    }

    /**
     * Handlers read this field at tap time, so a listener set after the rows are shown still
     * receives their taps.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /*回调监听*/
    public interface OnItemClickListener {

        //点击整体的地方
        void onItemSelectClickListener(int position, int address_id);

        //默认按钮
        void onItemDefaultClickListener(int position, MvpAddressBean.DataBean dataBean);

        //删除地址
        void onItemDeleteClickListener(int position, int address_id);

        //编辑地址
        void onItemEditorClickListener(int position,MvpAddressBean.DataBean dataBean);

    }

    /**
     * Caches the row's views so that binding does not search the layout each time a row is reused.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        //整体
        LinearLayout ll_order_details;
        //收货人名称
        TextView tv_name;
        //收货人手机号码
        TextView tv_phone;
        //整体地址
        TextView tv_content;
        //是否默认的地址
        ImageView iv_default;
        //默认地址选中状态
        ImageView iv_select_default;
        //设置默认地址
        LinearLayout ll_default;
        //编辑地址
        TextView tv_editor;
        //删除地址
        LinearLayout ll_delete;

        //获取布局中id  主要是按钮监听事件
        ViewHolder(View itemView) {
            super(itemView);
            // Each cast assumes adp_address holds a view of that id and type; a view of another
            // type throws ClassCastException here.
            ll_order_details = (LinearLayout) itemView.findViewById(R.id.ll_order_details);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            iv_default = (ImageView) itemView.findViewById(R.id.iv_default);
            iv_select_default = (ImageView) itemView.findViewById(R.id.iv_select_default);
            ll_default = (LinearLayout) itemView.findViewById(R.id.ll_default);
            tv_editor = (TextView) itemView.findViewById(R.id.tv_editor);
            ll_delete = (LinearLayout) itemView.findViewById(R.id.ll_delete);
        }
    }

}
