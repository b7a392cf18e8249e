/*
 * Binds a flat list of order items to rows showing name, image, unit price, quantity and an
 * optional discount price, and opens the goods detail when a row is tapped. A single isCanDo flag
 * applies to every row; when it is false, images load through a grayscale transformation.
 * setIsCanDo does not call notifyDataSetChanged, so it only affects rows bound later, such as
 * after the next setData.
 */
package com.lannenex.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.base_good_detail.ui.activity.MvpGoodDetialActivity;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

import testbean.ShopCartOrderBean;

/**
 * 订单详情adapter
 */
public class NOrderAdapter extends BaseAdapter {

    private Context context;
    private ViewHolder viewHolder;
    /**
     * setData replaces this by reference; the list must be non-null because getCount calls size on
     * it.
     */
    private List<ShopCartOrderBean.DayBean> list_shop = new ArrayList<ShopCartOrderBean.DayBean>();
    private LayoutInflater layoutInflater;
    /**
     * Defaults to false, so images are grayscale until setIsCanDo(true) is called.
     */
    private boolean isCanDo;

    public NOrderAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * 订单详情
     */
    public void setData(List<ShopCartOrderBean.DayBean> list_shop) {
        this.list_shop = list_shop;
        notifyDataSetChanged();
    }

    /**
     * 设置该商品是否可售卖(不可售卖时图片变灰)
     */
    public void setIsCanDo(boolean isCanDo) {
        this.isCanDo = isCanDo;
    }

    @Override
    public int getCount() {
        return list_shop.size();
    }

    @Override
    public Object getItem(int position) {
        return list_shop.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row reuses its tagged holder; every field and the click listener are set
        // again on each bind.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adp_order_children, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_introduce = (TextView) convertView.findViewById(R.id.tv_introduce);
            viewHolder.iv_picture = (ImageView) convertView.findViewById(R.id.iv_picture);
            viewHolder.tv_univalence = (TextView) convertView.findViewById(R.id.tv_univalence);
            viewHolder.tv_goodsnumber = (TextView) convertView.findViewById(R.id.tv_goodsnumber);
            viewHolder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
            viewHolder.tv_app_discount_price = (TextView) convertView.findViewById(R.id.tv_app_discount_price);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_introduce.setText(list_shop.get(position).getGoods_name());
        // 可售卖商品
        if (isCanDo) {
            Glide.with(context).load(list_shop.get(position).getGoods_image())
                    .into(viewHolder.iv_picture);
        } else {
            // 不可售卖商品（设为变灰）
            Glide.with(context).load(list_shop.get(position).getGoods_image())
                    .bitmapTransform(new GrayscaleTransformation(context))
                    .into(viewHolder.iv_picture);
        }
        // Parses the price string to a double and prints it back, so "12" appears as "￥ 12.0". A
        // null or non-numeric price throws here and stops the row from binding.
        viewHolder.tv_univalence.setText("￥ " + String.valueOf(Double.parseDouble(list_shop.get
                (position)
                .getGoods_price())));
        viewHolder.tv_goodsnumber.setText("X " + list_shop.get(position).getGoods_num());

        // Null, empty and the literal text "null" all count as having no discount price.
        if (TextUtils.isEmpty(list_shop.get(position).getApp_discount_price()) || "".equals(list_shop
                .get(position)
                .getApp_discount_price()) || "null".equals(list_shop.get(position).getApp_discount_price())) {
            viewHolder.tv_app_discount_price.setVisibility(View.GONE);
        } else {
            viewHolder.tv_app_discount_price.setVisibility(View.GONE);
            viewHolder.tv_app_discount_price.setText("折扣价格 :" + list_shop.get(position).getApp_discount_price
                    ());
        }
        viewHolder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MvpGoodDetialActivity.class);
                // Uses the item's goods_id, not its list position, to open the detail screen with
                // the current address.
                intent.putExtra("goods_id", String.valueOf(list_shop.get(position).getGoods_id()));
                intent.putExtra("address", MyApplication.getAddress());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds one row's subviews so lookups run only when the row is first inflated.
     */
    class ViewHolder {
        private TextView tv_introduce;
        private ImageView iv_picture;
        private TextView tv_univalence;
        private TextView tv_goodsnumber;
        LinearLayout ll_content;
        TextView tv_app_discount_price;
    }

}
