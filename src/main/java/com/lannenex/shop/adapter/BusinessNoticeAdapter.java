/*
 * Shows notice entries in a ListView-style widget. getView inflates a row, or reuses one through
 * the ViewHolder kept in its tag, and fills it from the entry at that position. Tapping the row's
 * content area opens WebViewActivity with that entry's content, title and image. The list is read
 * only by reference, so callers replace it with setData and then notify the widget.
 */
package com.lannenex.shop.adapter;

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
import com.lannenex.shop.R;
import com.lannenex.shop.activity.WebViewActivity;
import com.lannenex.shop.base_notice.model.bean.NoticeBean;

import java.util.ArrayList;
import java.util.List;

public class BusinessNoticeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Single shared slot that is reassigned on every getView call; it holds the holder of
     * whichever row is being bound, not one holder per row.
     */
    private ViewHolder viewHolder;
    /**
     * Starts empty so getCount returns 0 before setData is called; passing a null list to setData
     * would make getCount throw.
     */
    private List<NoticeBean.DataBean.NoticeListBean> dlist = new ArrayList<>();

    /**
     * Swaps the reference without calling notifyDataSetChanged, so the widget shows new entries
     * only after the caller notifies it.
     */
    public void setData(List<NoticeBean.DataBean.NoticeListBean> list) {
        this.dlist = list;
    }

    public BusinessNoticeAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return dlist.size();
    }

    @Override
    public Object getItem(int position) {
        return dlist.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available, so the views are looked up once
        // and their holder is stored in the tag; later reuses skip findViewById.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adp_systemnotice, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_order = (TextView) convertView.findViewById(R.id.tv_order);
            viewHolder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.tv_describe = (TextView) convertView.findViewById(R.id.tv_describe);
            viewHolder.tv_ordernumber = (TextView) convertView.findViewById(R.id.tv_ordernumber);
            viewHolder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BusinessNoticeAdapter.ViewHolder) convertView.getTag();
        }
        // The time and date views both receive the same createtime string.
        viewHolder.tv_time.setText(dlist.get(position).getCreatetime());
        viewHolder.tv_date.setText(dlist.get(position).getCreatetime());
        viewHolder.tv_order.setText(dlist.get(position).getTitle());
        viewHolder.tv_describe.setText(dlist.get(position).getDescribe());
        if (!TextUtils.isEmpty(dlist.get(position).getImages())) {
            Glide.with(context).load(dlist.get(position).getImages()).into(viewHolder.iv_image);
        } else {
            // A null load replaces any pending request on the recycled view and clears its image.
            Glide.with(context).load((String) null).into(viewHolder.iv_image);
        }
        // A new listener is set on every bind and replaces the one from the row's previous
        // position, so a tap uses the position last bound to this row.
        viewHolder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_content:
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("html", dlist.get(position).getContent());
                        intent.putExtra("name", dlist.get(position).getTitle());
                        intent.putExtra("url", dlist.get(position).getImages());
                        context.startActivity(intent);
                        break;
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView tv_ordernumber;
        TextView tv_date;
        TextView tv_time;
        TextView tv_order;
        TextView tv_describe;
        ImageView iv_image;
        LinearLayout ll_content;
    }

}
