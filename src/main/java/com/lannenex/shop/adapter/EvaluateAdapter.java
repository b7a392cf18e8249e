/*
 * Fills a list of product reviews with name, text, date, avatar and two image grids: one for the
 * review's own images and one for its zhuiping section. Each inflated row gets its own pair of
 * GridViewAdapter instances; when a row is reused, the pair is recovered from the grids. Tapping a
 * thumbnail calls the outer showDialog to show that image in a dialog. setData only swaps the list
 * and does not notify.
 */
package com.lannenex.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannenex.shop.R;
import com.lannenex.shop.util.L;
import com.lannenex.shop.view.ImageDialog;
import com.lannenex.shop.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import testbean.EvaluateBean;

public class EvaluateAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount returns 0 before setData; setData stores the caller's reference as
     * is.
     */
    private List<EvaluateBean.GoodsCommentBean> evaluateList = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private ViewHolder viewHolder;
    private Context context;
    /**
     * Point to the grid adapters of the row currently being bound; getView reassigns both on every
     * call.
     */
    private GridViewAdapter gridViewAdapter;
    private GridViewAdapter gridViewAdapter1;


    public EvaluateAdapter(Context context){
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }


    public void setData(List<EvaluateBean.GoodsCommentBean> mlist ){

        this.evaluateList = mlist;

    }

    @Override
    public int getCount() {
        return evaluateList.size();
    }

    @Override
    public Object getItem(int position) {
        return evaluateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        L.dd("TAG1"+"getView");
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adp_evaluate, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);

            // Despite its name, this is the avatar ImageView.
            viewHolder.ll_image = (ImageView) convertView.findViewById(R.id.ll_image);
            viewHolder.ll_imageall = (LinearLayout) convertView.findViewById(R.id.ll_imageall);
            viewHolder.gv_gridview = (MyGridView) convertView.findViewById(R.id.gv_gridview);
            viewHolder.gv_zhuiping_gridview = (MyGridView) convertView.findViewById(R.id.gv_zhuiping_gridview);
            // Each new row gets two new adapters, so grids in different rows never share a data
            // list.
            gridViewAdapter = new GridViewAdapter(context);
            viewHolder.gv_gridview.setAdapter(gridViewAdapter);
            gridViewAdapter1 = new GridViewAdapter(context);
            viewHolder.gv_zhuiping_gridview.setAdapter(gridViewAdapter1);

            viewHolder.ll_zhuiping = (LinearLayout) convertView.findViewById(R.id.ll_zhuiping);
            viewHolder.tv_new_content = (TextView) convertView.findViewById(R.id.tv_new_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // 复用的条目要使用它自己的图片适配器
            gridViewAdapter = (GridViewAdapter) viewHolder.gv_gridview.getAdapter();
            gridViewAdapter1 = (GridViewAdapter) viewHolder.gv_zhuiping_gridview.getAdapter();
        }
        Log.d("图片","123");

        viewHolder.tv_name.setText(evaluateList.get(position).getMember_name());
        viewHolder.tv_content.setText(evaluateList.get(position).getContents());
        viewHolder.tv_date.setText(evaluateList.get(position).getCreatetime());
        Log.d("evaluateList.tv_name",String.valueOf(evaluateList.get(position).getContents()));
        Glide.with(context)
                .load(evaluateList.get(position).getMember_img())
                .placeholder(R.mipmap.log_headimage)
                .error(R.mipmap.log_headimage)
                .into(viewHolder.ll_image);

        // A null or empty image list hides the whole image block. Otherwise the row's grid adapter
        // gets the list and must be notified, because its setData does not redraw.
        if (evaluateList.get(position).getEvaiuate_img() == null || evaluateList.get(position).getEvaiuate_img().size() <= 0 ) {
            viewHolder.ll_imageall.setVisibility(View.GONE);
        }else {
            viewHolder.ll_imageall.setVisibility(View.VISIBLE);
            gridViewAdapter.setData(evaluateList.get(position).getEvaiuate_img());
            gridViewAdapter.notifyDataSetChanged();
        }

        // Only a value of exactly 1 shows the zhuiping section; any other value hides it. When it
        // is 1, getZhuiping_list must be non-null and its image list must be non-null, because the
        // grid's getCount calls size() on it.
        if (evaluateList.get(position).getHas_zhuiping() == 1) {
            viewHolder.ll_zhuiping.setVisibility(View.VISIBLE);
            viewHolder.tv_new_content.setText(evaluateList.get(position).getZhuiping_list().getContents());
            gridViewAdapter1.setData(evaluateList.get(position).getZhuiping_list().getEvaiuate_img());
            gridViewAdapter1.notifyDataSetChanged();
        }else {
            viewHolder.ll_zhuiping.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 展示图片框
     */
    @SuppressLint("SetTextI18n")
    private void showDialog(String img_url) {
        // The dialog closes on a tap on rel_close or on a touch outside it. If the image fails to
        // load, the avatar placeholder is shown.
        View inflate = View.inflate(context, R.layout.dialog_imagelode, null);
        final ImageDialog roundCornerDialog = new ImageDialog(context, 0, 0, inflate, R.style.TiShiRoundCornerDialog);
        roundCornerDialog.show();
        roundCornerDialog.setCanceledOnTouchOutside(true);
        ImageView iv_close = (ImageView)inflate.findViewById(R.id.iv_close);
        ImageView iv_image = (ImageView)inflate.findViewById(R.id.iv_image);
        /** 点击布局隐藏弹窗 */
        RelativeLayout rel_close = (RelativeLayout)inflate.findViewById(R.id.rel_close);
        Glide.with(context)
                .load(img_url)
                .error(R.mipmap.log_headimage)
                .into(iv_image);

        rel_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
            }
        });

    }

    /**
     * Caches one review row's views along with the two grids whose adapters are reused with the
     * row.
     */
    class  ViewHolder{
        TextView tv_name;//用户名
        TextView tv_content;//内容
        TextView tv_date;//日期
        ImageView ll_image;
        LinearLayout ll_imageall;
        LinearLayout ll_zhuiping;
        TextView tv_new_content;//追评内容
        MyGridView gv_gridview;//评价图片
        MyGridView gv_zhuiping_gridview;//追评图片
    }

    /**
     * Inner, non-static adapter for one grid of image URLs. Being inner lets its thumbnail clicks
     * call the outer adapter's showDialog.
     */
    public class GridViewAdapter extends BaseAdapter {

        private List<String> ImageList = new ArrayList<>();
        private LayoutInflater layoutInflater;
        private ViewHolder1 viewHolder1;
        private Context context;

        public GridViewAdapter(Context context){
            this.layoutInflater = LayoutInflater.from(context);
            this.context = context;
        }


        /**
         * Stores the reference without redrawing; the outer getView calls notifyDataSetChanged
         * right after. The list must not be null, because getCount calls size() on it.
         */
        public void setData(List<String> ImageList ){
            this.ImageList = ImageList;
        }

        @Override
        public int getCount() {
            return ImageList.size();
        }

        @Override
        public Object getItem(int position) {
            return ImageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates and caches the image view only for a new cell; a recycled cell gets it back
            // from the tag.
            if (convertView == null) {
                viewHolder1 = new ViewHolder1();
                convertView = layoutInflater.inflate(R.layout.adp_gridview, null);
                viewHolder1.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
                convertView.setTag(viewHolder1);
            } else {
                viewHolder1 = (ViewHolder1) convertView.getTag();
            }


            Glide.with(context)
                    .load(ImageList.get(position))
                    .placeholder(R.mipmap.log_imagebackground)
                    .error(R.mipmap.log_imagebackground)
                    .into(viewHolder1.iv_image);

            // The listener set on each bind captures this cell's position and opens the URL at
            // that index when tapped.
            viewHolder1.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(ImageList.get(position));

                }
            });


            return convertView;
        }

        class ViewHolder1{
            ImageView iv_image;
        }
    }

}
