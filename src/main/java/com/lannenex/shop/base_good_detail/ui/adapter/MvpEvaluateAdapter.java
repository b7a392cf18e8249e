/*
 * Binds a page of product reviews to rows showing the reviewer's name, avatar, text and date. Each
 * row also shows a three-column grid of review photos and an optional follow-up review with its
 * own photo grid. Every bind builds a fresh GridLayoutManager and a nested MyGridViewAdapter for
 * each grid in the row. Tapping a photo calls the outer showDialog with that photo's URL, which
 * opens it enlarged in an ImageDialog. The list arrives through setmList and is held by reference
 * without any refresh, so the caller notifies the adapter after setting it.
 */
package com.lannenex.shop.base_good_detail.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.lannenex.shop.R;
import com.lannenex.shop.base_good_detail.model.modelbean.MvpEvaluateBean;
import com.lannenex.shop.view.ImageDialog;

import java.util.ArrayList;
import java.util.List;

public class MvpEvaluateAdapter extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * Replaced wholesale by setmList. It may become null, which getItemCount reports as zero
     * items.
     */
    private List<MvpEvaluateBean.DataBean.GoodsCommentBean> mList = new ArrayList<>();

    public MvpEvaluateAdapter(Context mContext) {
        this.mContext = mContext;

    }

    /**
     * Keeps the caller's list itself, not a copy, and does not refresh the view.
     */
    public void setmList(List<MvpEvaluateBean.DataBean.GoodsCommentBean> mList) {
        this.mList = mList;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, since RecyclerView adds the row
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_new_evaluate, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            MvpEvaluateBean.DataBean.GoodsCommentBean goodsCommentBean = mList.get(position);

            //设置comment_img的gv_gridview

            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            ((ViewHolder) holder).gv_gridview.setLayoutManager(gridLayoutManager);
            // A new grid adapter on every bind means a recycled row never shows the previous
            // review's photos. The grid stays empty until setImageList below supplies URLs.
            MyGridViewAdapter myGridViewAdapter = new MyGridViewAdapter(mContext);
            ((ViewHolder) holder).gv_gridview.setAdapter(myGridViewAdapter);

            //设置各种数据
            ((ViewHolder) holder).tv_name.setText(goodsCommentBean.getMember_name());
            ((ViewHolder) holder).tv_content.setText(goodsCommentBean.getContents());
            ((ViewHolder) holder).tv_date.setText(goodsCommentBean.getCreatetime());
            // The default head image shows while the avatar loads and replaces one that fails or
            // is missing.
            Glide.with(mContext).load(goodsCommentBean.getMember_img()).placeholder(R.mipmap.log_headimage).error(R.mipmap.log_headimage).into(((ViewHolder) holder).ll_image);

            // A null or empty image list hides the whole photo block. With three columns, two URLs
            // fill one grid row of two cells, and seven URLs fill three rows (3+3+1).
            if (goodsCommentBean.getEvaiuate_img() != null && goodsCommentBean.getEvaiuate_img().size() > 0) {
                ((ViewHolder) holder).ll_imageall.setVisibility(View.VISIBLE);
                myGridViewAdapter.setImageList(goodsCommentBean.getEvaiuate_img());
                myGridViewAdapter.notifyDataSetChanged();
            } else {
                ((ViewHolder) holder).ll_imageall.setVisibility(View.GONE);

            }


            //有追评的时候设置追评及追评的图片

            if (goodsCommentBean.getHas_zhuiping() == 1) {
                //设置gv_zhuiping_gridview

                GridLayoutManager gridLayoutManager2 = new GridLayoutManager(mContext, 3);
                ((ViewHolder) holder).gv_zhuiping_gridview.setLayoutManager(gridLayoutManager2);
                // Reading getZhuiping_list below relies on the presenter attaching a follow-up
                // bean whenever has_zhuiping is 1.
                MyGridViewAdapter myGridViewAdapter2 = new MyGridViewAdapter(mContext);
                ((ViewHolder) holder).gv_zhuiping_gridview.setAdapter(myGridViewAdapter2);

                // The follow-up's image list is null when it had no photos. The grid then reports
                // zero items, but the follow-up block itself stays visible with its text.
                myGridViewAdapter2.setImageList(goodsCommentBean.getZhuiping_list().getEvaiuate_img());
                myGridViewAdapter2.notifyDataSetChanged();

                ((ViewHolder) holder).ll_zhuiping.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tv_new_content.setText(goodsCommentBean.getZhuiping_list().getContents());

            }
        else {
                ((ViewHolder) holder).ll_zhuiping.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // Covers a null list passed to setmList.
        return mList == null ? 0 : mList.size();
    }

    //点击图片以大图展示
    @SuppressLint("SetTextI18n")
    private void showDialog(String image) {
        // Inflated with no parent, because the view becomes the dialog's content.
        View view = View.inflate(mContext, R.layout.dialog_imagelode, null);

        //创建dialog
        final ImageDialog roundCornerDialog = new ImageDialog(mContext, 0, 0, view, R.style.TiShiRoundCornerDialog);
        // Each photo tap builds and shows a new dialog; nothing keeps a reference to it once it is
        // dismissed.
        roundCornerDialog.show();
        roundCornerDialog.setCanceledOnTouchOutside(true);    //设置点击屏幕dismiss

        //初始化dialog-xml
        ImageView iv_close = view.findViewById(R.id.iv_close);
        ImageView iv_image = view.findViewById(R.id.iv_image);
        PhotoView pv_image = view.findViewById(R.id.pv_image);
        RelativeLayout rel_close = view.findViewById(R.id.rel_close);

        //设置iv_image
        Glide.with(mContext).load(image).error(R.mipmap.log_headimage).into(iv_image);

        //设置dialog监听器
        rel_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // roundCornerDialog is final so that this listener can reach it and close the
                // dialog.
                roundCornerDialog.dismiss();
            }
        });

    }

    /**
     * Holds the row's views, looked up once when the row is created so that binds avoid repeated
     * findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        TextView tv_content;
        TextView tv_date;
        ImageView ll_image;
        LinearLayout ll_imageall;
        RecyclerView gv_gridview;

        LinearLayout ll_zhuiping;
        TextView tv_new_content;
        RecyclerView gv_zhuiping_gridview;

        public ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_content = view.findViewById(R.id.tv_content);
            tv_date = view.findViewById(R.id.tv_date);
            ll_image = view.findViewById(R.id.ll_image);
            ll_imageall = view.findViewById(R.id.ll_imageall);
            gv_gridview = view.findViewById(R.id.gv_gridview);

            gv_zhuiping_gridview = view.findViewById(R.id.gv_zhuiping_gridview);
            ll_zhuiping = view.findViewById(R.id.ll_zhuiping);
            tv_new_content = view.findViewById(R.id.tv_new_content);
        }
    }

    /**
     * Declared as an inner, non-static class so that its click handler can call the enclosing
     * adapter's showDialog.
     */
    class MyGridViewAdapter extends RecyclerView.Adapter {
        private Context mContext;
        /**
         * Replaced by setImageList; null is allowed and counts as zero photos.
         */
        private List<String> ImageList = new ArrayList<>();

        MyGridViewAdapter(Context mContext) {
            this.mContext = mContext;
        }

        void setImageList(List<String> ImageList) {
            this.ImageList = ImageList;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_gridview, parent, false);
            return new ImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ImageViewHolder) {
                // The background placeholder shows while each photo loads and stays if loading
                // fails.
                Glide.with(mContext).load(ImageList.get(position)).placeholder(R.mipmap.log_imagebackground).error(R.mipmap.log_imagebackground).into(((ImageViewHolder) holder).iv_image);

                ((ImageViewHolder) holder).iv_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the value captured at bind time. Because the grid adapter is
                        // rebuilt on every outer bind, it indexes the same list it was bound with.
                        showDialog(ImageList.get(position));

                    }
                });
            }


        }

        @Override
        public int getItemCount() {
            return ImageList == null ? 0 : ImageList.size();
        }

        class ImageViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_image;

            public ImageViewHolder(View view) {
                super(view);
                iv_image = view.findViewById(R.id.iv_image);
            }

        }
    }

}
