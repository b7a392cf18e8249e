/*
 * Shows the recommendation list at the bottom of the product page, one card per item with a
 * top-rounded image, its title and its creation time. Tapping an item's image opens
 * WebViewActivity, passing the item's link, title and enjoy URL as extras. The list arrives
 * through setmList by reference and nothing refreshes the view, so the caller notifies the adapter
 * after setting it.
 */
package com.lannenex.shop.base_good_detail.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.WebViewActivity;
import com.lannenex.shop.base_good_detail.model.modelbean.MvpCommentBean;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

//底部推荐评论适配器
public class MvpFootCommentAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Replaced by setmList; a null list yields zero items.
     */
    private List<MvpCommentBean.DataBean.ListBean> mList = new ArrayList<>();

    public MvpFootCommentAdapter(Context mContext) {
        this.mContext = mContext;

    }

    public void setmList(List<MvpCommentBean.DataBean.ListBean> mList) {
        this.mList = mList;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_foodevaluate, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // Declared final so that the click listener below can read this row's bean.
            final MvpCommentBean.DataBean.ListBean listBean = mList.get(position);


            // Corners of radius 10 with zero margin are rounded on the top edge only. The
            // background placeholder covers both loading and failure.
            Glide.with(mContext).load(listBean.getImage()).placeholder(R.mipmap.log_imagebackground)
                    .error(R.mipmap.log_imagebackground).
                    bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.TOP)).
                    into(((ViewHolder) holder).image);

            ((ViewHolder) holder).content.setText(listBean.getTitle());
            ((ViewHolder) holder).data.setText(listBean.getCreatetime());

            ((ViewHolder) holder).image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // This listener is set only on the view whose id is iv_image, so the
                        // iv_image case is the one that runs.
                        switch (v.getId()) {
                            case R.id.iv_image:
                                // The extra keys link, name and newenjoy_url have to match the
                                // keys WebViewActivity reads.
                                Intent intent10 = new Intent(mContext, WebViewActivity.class);
                                intent10.putExtra("link", listBean.getLink());
                                intent10.putExtra("name", listBean.getTitle());
                                intent10.putExtra("newenjoy_url", listBean.getEnjoy_url());
                                mContext.startActivity(intent10);
                                break;

                            default:
                        }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView content;
        TextView data;

        public ViewHolder(View view) {
            super(view);
            // This view's id, iv_image, is the id the click handler's switch matches against.
            image = view.findViewById(R.id.iv_image);
            content = view.findViewById(R.id.tv_content);
            // data shows the item's createtime text.
            data = view.findViewById(R.id.tv_time);
        }
    }
}
