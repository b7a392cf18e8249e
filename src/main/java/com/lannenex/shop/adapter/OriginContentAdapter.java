/*
 * Lists article entries in a ListView, each with a cover image, a title and a creation time, and
 * opens a WebViewActivity for the article whose image is tapped. setDatas swaps the backing list,
 * and getView fills reused rows through a ViewHolder kept as the view's tag. A click listener set
 * on each row's image builds the intent from the entry at that position.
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

import testbean.OriginBean;

public class OriginContentAdapter extends BaseAdapter {
    private Context context;
    private List<OriginBean.ArticleListBean> clist;
    private LayoutInflater layoutInflater;
    private ViewHolder viewHolder;

    public OriginContentAdapter(Context context) {
        clist = new ArrayList<>();
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Stores the caller's list without calling notifyDataSetChanged, so the caller must refresh
     * the ListView afterwards.
     */
    public void setDatas(List<OriginBean.ArticleListBean> clist) {
        this.clist = clist;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.origin_child_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.cityImage = (ImageView) convertView.findViewById(R.id.origin_iv_cityimage);
            viewHolder.cityName = (TextView) convertView.findViewById(R.id.origin_tv_cityname);
            viewHolder.origin_tv_time = (TextView) convertView.findViewById(R.id.origin_tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Rounds only the top corners of the cover, with radius 10 and no margin, and shows
        // log_imagebackground while loading and if the load fails.
        Glide.with(context).load(clist.get(position).getImage()).placeholder(R.mipmap.log_imagebackground).error(R.mipmap.log_imagebackground)
                .bitmapTransform(new RoundedCornersTransformation(context, 10, 0, RoundedCornersTransformation.CornerType.TOP)).into(viewHolder.cityImage);
        viewHolder.cityName.setText(clist.get(position).getTitle());
        viewHolder.origin_tv_time.setText(clist.get(position).getCreatetime());

        // Only the image is clickable, not the whole row; the listener is replaced on each bind so
        // that it refers to the position now shown.
        viewHolder.cityImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The switch matches only the image's own id, so this case is the one action
                // taken.
                switch (view.getId()) {
                    case R.id.origin_iv_cityimage:
                        Intent intent = new Intent(context, WebViewActivity.class);
                        // The web screen receives the article link, its title under the key name,
                        // and the enjoy URL under newenjoy_url.
                        intent.putExtra("link", clist.get(position).getLink());
                        intent.putExtra("name", clist.get(position).getTitle());
                        intent.putExtra("newenjoy_url", clist.get(position).getEnjoy_url());
                        context.startActivity(intent);
                        break;
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView cityImage;
        TextView cityName, origin_tv_time;
    }
}
