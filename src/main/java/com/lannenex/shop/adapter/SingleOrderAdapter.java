/*
 * Binds the goods of a single order into ListView rows, showing each item's name, image, unit
 * price and one shared quantity. setData swaps in the list and redraws. setIsCanDo picks colour or
 * grayscale images, and only rows bound after the call see the change. Tapping a row's content
 * area opens the goods detail screen with that item's id and the application's stored address.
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

import testbean.SingleGoodBean;

public class SingleOrderAdapter extends BaseAdapter {
    private Context context;
    private ViewHolder viewHolder;
    private LayoutInflater layoutInflater;
    /**
     * Starts empty so getCount returns 0 before setData is called. setData later replaces this
     * reference instead of copying the caller's list.
     */
    private List<SingleGoodBean.DayBean> list_shop = new ArrayList<>();
    private TextView all_money, all_frighten, all_price;
    /**
     * Fixed at construction and shown after "X " on every row, so all rows display the same
     * quantity.
     */
    private String goods_num;
    /**
     * Defaults to false, so images load in grayscale until setIsCanDo(true) is called.
     */
    private boolean isCanDo;
    public SingleOrderAdapter(Context context, TextView all_money, TextView all_frighten, TextView all_price, String goods_num) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.all_money = all_money;
        this.all_frighten = all_frighten;
        this.all_price = all_price;
        this.goods_num = goods_num;
    }

    /**
     * A null list would make getCount throw on the next layout pass.
     */
    public void setData(List<SingleGoodBean.DayBean> list){
        this.list_shop = list;
        notifyDataSetChanged();
    }
    /**
     * This does not notify the list, so rows already on screen keep their old colour state until
     * they are rebound.
     */
    public void setIsCanDo(boolean isCanDo){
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Child views are looked up once per inflated row. Recycled rows get the holder back from
        // the tag set below, so that tag must stay on the row view.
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
        final SingleGoodBean.DayBean goodsArrBean = list_shop.get(position);
        viewHolder.tv_introduce.setText(goodsArrBean.getGoods_name());
        if (isCanDo) {
            Glide.with(context).load(goodsArrBean.getGoods_image()).into(viewHolder.iv_picture);
        } else {
            //不可操作时显示为灰度图
            Glide.with(context).load(goodsArrBean.getGoods_image()).bitmapTransform(new GrayscaleTransformation(context)).into(viewHolder.iv_picture);
        }
        // Parsing and then printing the price normalises its text, e.g. "12.50" shows as "12.5"
        // and "3" as "3.0". A null or non-numeric price throws here.
        viewHolder.tv_univalence.setText("￥ " + String.valueOf(Double.parseDouble(goodsArrBean.getGoods_price())));

        viewHolder.tv_goodsnumber.setText("X " + goods_num);
        // The literal text "null" is treated like a missing value. The discount text is filled in
        // only when a real value is present.
        if (!TextUtils.isEmpty(goodsArrBean.getApp_discount_price()) && !"".equals(goodsArrBean.getApp_discount_price()) && !"null".equals(goodsArrBean.getApp_discount_price())) {
            viewHolder.tv_app_discount_price.setVisibility(View.GONE);
            viewHolder.tv_app_discount_price.setText("折扣价格 :" + goodsArrBean.getApp_discount_price());
        } else {
            viewHolder.tv_app_discount_price.setVisibility(View.GONE);
        }
        // A fresh listener is attached on every bind, so the captured goodsArrBean always matches
        // the row's current position, even after the view is recycled.
        viewHolder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MvpGoodDetialActivity.class);
                // The id is converted to a String because the detail screen reads "goods_id" as a
                // string extra.
                intent.putExtra("goods_id", String.valueOf(goodsArrBean.getGoods_id()));
                intent.putExtra("address", MyApplication.getAddress());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_introduce, tv_univalence, tv_goodsnumber, tv_app_discount_price;
        ImageView iv_picture;
        LinearLayout ll_content;
    }
}
