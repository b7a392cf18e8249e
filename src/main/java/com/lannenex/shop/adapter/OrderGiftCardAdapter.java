/*
 * Shows the items of a gift card exchange order in a ListView, one row per DetailBean with its
 * name, image, total price and quantity. setData replaces the list and refreshes the view at once.
 * setIsCanDo switches whether images load in colour or in greyscale, and it only takes effect on
 * the next getView. getView reuses rows through convertView and keeps the looked-up child views in
 * a ViewHolder stored as the view's tag.
 */
package com.lannenex.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannenex.shop.R;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

import testbean.ExchangeGiftCardBean;

public class OrderGiftCardAdapter extends BaseAdapter {
    private Context context;
    private List<ExchangeGiftCardBean.DetailBean> list_shop;
    private LayoutInflater layoutInflater;
    private ViewHolder viewHolder;
    /**
     * When false, item images are drawn in greyscale; the default is false.
     */
    private boolean isCanDo;

    public OrderGiftCardAdapter(Context context) {
        list_shop = new ArrayList<>();
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<ExchangeGiftCardBean.DetailBean> list_shop) {
        this.list_shop = list_shop;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter, so rows already on screen keep their current colouring until
     * they are rebound.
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
        if (null == convertView) {
            // Inflated with a null parent, so the root layout's own layout_ parameters are not
            // applied.
            convertView = layoutInflater.inflate(R.layout.adp_order_children, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_introduce = (TextView) convertView.findViewById(R.id.tv_introduce);
            viewHolder.iv_picture = (ImageView) convertView.findViewById(R.id.iv_picture);
            viewHolder.tv_univalence = (TextView) convertView.findViewById(R.id.tv_univalence);
            viewHolder.tv_goodsnumber = (TextView) convertView.findViewById(R.id.tv_goodsnumber);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ExchangeGiftCardBean.DetailBean bean = list_shop.get(position);
        viewHolder.tv_introduce.setText(bean.getName());
        if (isCanDo) {
            Glide.with(context).load(bean.getImage()).into(viewHolder.iv_picture);
        } else {
            Glide.with(context).load(bean.getImage()).bitmapTransform(new GrayscaleTransformation(context)).into(viewHolder.iv_picture);
        }
        // Shows the line total rather than the unit price: the price is cast to double before it
        // is multiplied by the quantity, so a price of 25 with a num of 3 displays "￥ 75.0".
        viewHolder.tv_univalence.setText("￥ " + ((double) bean.getPrice() * bean.getNum()));
        viewHolder.tv_goodsnumber.setText("X " + bean.getNum());
        return convertView;
    }

    class ViewHolder {
        private TextView tv_introduce;
        private ImageView iv_picture;
        private TextView tv_univalence;
        private TextView tv_goodsnumber;
    }
}
