/*
 * Lists evaluation entries from FoodEvaluateBean.ListBean in adp_foodevaluate rows, each with an
 * image whose top corners are rounded, a title and a creation time. Tapping the image opens
 * WebViewActivity with the entry's link, title and enjoy_url passed as the extras "link", "name"
 * and "newenjoy_url".
 */
package com.lannenex.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import testbean.FoodEvaluateBean;

public class FoodEvaluateAdapter extends BaseAdapter {
    /**
     * Starting with an empty list lets getCount answer 0 before setData; passing null to setData
     * would make getCount throw a NullPointerException.
     */
    private List<FoodEvaluateBean.ListBean> clist = new ArrayList<>();    // 初始化ArrayList
    private Context context;
    private LayoutInflater layoutInflater;
    private ViewHolder viewHolder;

    public FoodEvaluateAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<FoodEvaluateBean.ListBean> list) {
        this.clist = list;
    }

    @Override
    public int getCount() {
        return clist.size();
    }

    @Override
    public Object getItem(int position) {
        return clist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row and holder are made only when the list offers no recycled view; otherwise the
        // holder stored as the tag is reused, and every field is bound again below.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adp_foodevaluate, null);
            viewHolder = new ViewHolder();

            viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.data = (TextView) convertView.findViewById(R.id.tv_time);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The corner transform uses radius 10 and margin 0 on the top corners only, and the
        // placeholder image also stands in when loading fails.
        Glide.with(context).load(clist.get(position).getImage())
                .placeholder(R.mipmap.log_imagebackground)
                .error(R.mipmap.log_imagebackground)
                .bitmapTransform(new RoundedCornersTransformation(context, 10, 0, RoundedCornersTransformation.CornerType.TOP))
                .into(viewHolder.image);

        viewHolder.content.setText(clist.get(position).getTitle());

        viewHolder.data.setText(clist.get(position).getCreatetime());

        // A new listener replaces the old one on each bind, so a recycled image always opens the
        // entry for its current position. The id check always passes because the listener is
        // attached to iv_image itself.
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if (v.getId() == R.id.iv_image) {

                   Intent intent = new Intent(context, WebViewActivity.class);
                   intent.putExtra("link", clist.get(position).getLink());
                   intent.putExtra("name", clist.get(position).getTitle());
                   intent.putExtra("newenjoy_url", clist.get(position).getEnjoy_url());
                   context.startActivity(intent);
               }
           }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView content, data;
    }
}
