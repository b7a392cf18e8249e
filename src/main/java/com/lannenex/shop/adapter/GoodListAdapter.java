/*
 * Binds a list of goods to rows showing an image with rounded top corners, name, price, sales and
 * review counts, a struck-through original price and an exclusive price. setData replaces the list
 * and redraws, and getView reuses row views through a ViewHolder stored in each row's tag.
 */
package com.lannenex.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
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

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import testbean.GoodslistBean;

public class GoodListAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount is 0 before setData; setData expects a non-null list, since
     * getCount calls size() on it.
     */
    private List<GoodslistBean.ListBean> mlist = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;
    private ViewHolder viewHolder;

    public GoodListAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }
    public void setData(List<GoodslistBean.ListBean> list){
        // The list is kept by reference, not copied.
        this.mlist = list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New rows are inflated and their views cached in the tag once; recycled rows fetch the
        // holder instead of searching again.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adp_goodlist, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_hostimage = (ImageView) convertView.findViewById(R.id.iv_hostimage);
            viewHolder.tv_hostname = (TextView) convertView.findViewById(R.id.tv_hostname);
            viewHolder.tv_hostprice = (TextView) convertView.findViewById(R.id.tv_hostprice);
            viewHolder.tv_salenumber = (TextView) convertView.findViewById(R.id.tv_salenumber);
            viewHolder.tv_evaluate = (TextView) convertView.findViewById(R.id.tv_evaluate);
            viewHolder.tv_originalprice = (TextView) convertView.findViewById(R.id.tv_originalprice);
            viewHolder.tv_originalprice = (TextView) convertView.findViewById(R.id.tv_originalprice);
            viewHolder.tv_vipprice = (TextView) convertView.findViewById(R.id.tv_vipprice);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Radius 30 is applied to the top corners only.
        Glide.with(context)
                .load(mlist.get(position).getGoods_image())
                .bitmapTransform(new RoundedCornersTransformation(
                        context, 30, 0, RoundedCornersTransformation.CornerType.TOP))
                .into(viewHolder.iv_hostimage);
        viewHolder.tv_hostname.setText(mlist.get(position).getGoods_name());
        viewHolder.tv_hostprice.setText(mlist.get(position).getGoods_price());
        // Counts are prefixed with fixed labels for sales and number of reviews.
        viewHolder.tv_salenumber.setText("销量 : " +String.valueOf(mlist.get(position).getSales_volume()));
        viewHolder.tv_evaluate.setText("评价数 : " +String.valueOf(mlist.get(position).getEvaluation_number()));
        viewHolder.tv_originalprice.setText(String.valueOf(mlist.get(position).getOriginal_price()));
        // OR-ing the flag is idempotent, so redrawing a recycled row keeps a single
        // strike-through.
        viewHolder.tv_originalprice.getPaint().setFlags(viewHolder.tv_originalprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中间加横线
        viewHolder.tv_vipprice.setText(String.valueOf(mlist.get(position).getExclusive_price()));

        return convertView;
    }
    class ViewHolder{
        ImageView iv_hostimage;
        TextView tv_hostname;
        TextView tv_hostprice;
        TextView tv_salenumber;
        TextView tv_evaluate;
        TextView tv_originalprice;
        TextView tv_vipprice;
    }

}
