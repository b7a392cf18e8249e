/*
 * Lists recommended goods through a BaseAdapter, one row per goods bean, showing image, name,
 * current price, struck-through original price and member price. Rows are recycled through a
 * ViewHolder stored as the view's tag. Taps on the cart icon or on the whole content area go to
 * itemListener with the row position and the goods id as a string.
 */
package com.lannenex.shop.adapter.centerlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannenex.shop.R;
import com.lannenex.shop.bean.mvpBean.MvpGuessLikeBean;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MvpGuessYouLikeAdapter extends BaseAdapter {
    private itemListener itemListener;
    /**
     * Starts empty so getCount works before setData; setData swaps in the caller's list without
     * copying.
     */
    private List<MvpGuessLikeBean.DataBean.GoodsListBean> mlist =new ArrayList<>();
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Holds whichever holder getView bound most recently; it is reassigned at the start of every
     * call, so it has meaning only inside getView.
     */
    private ViewHolder viewHolder;

    public MvpGuessYouLikeAdapter(Context mContext) {
        this.mContext=mContext;
        layoutInflater=LayoutInflater.from(this.mContext);

    }
    //设置数据
    public void setData(List<MvpGuessLikeBean.DataBean.GoodsListBean> data){
        mlist =data;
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
        // Ids are just positions.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout, looks up its views once and stores the holder as its tag;
        // a recycled row gets its holder back from that tag.
        if (convertView == null) {
            convertView = (View) layoutInflater.inflate(R.layout.adp_guessyoulike, null);
            viewHolder = new ViewHolder();

            viewHolder.iv_hostimage = (ImageView) convertView.findViewById(R.id.iv_hostimage);
            viewHolder.tv_hostname = (TextView) convertView.findViewById(R.id.tv_hostname);
            viewHolder.tv_hostprice = (TextView) convertView.findViewById(R.id.tv_hostprice);
            viewHolder.tv_originalprice = (TextView) convertView.findViewById(R.id.tv_originalprice);
            viewHolder.tv_originalprice = (TextView) convertView.findViewById(R.id.tv_originalprice);
            viewHolder.tv_vipprice = (TextView) convertView.findViewById(R.id.tv_vipprice);
            viewHolder.iv_enjoycart = (ImageView) convertView.findViewById(R.id.iv_enjoycart);
            viewHolder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
            viewHolder.view_line = (View) convertView.findViewById(R.id.view_line);
            //绑定一个对象
            convertView.setTag(viewHolder);
        } else {
            //直接获取已经绑定过的对象
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The divider is hidden on the last row only, e.g. position 4 of 5.
        if(position==mlist.size()-1){
            viewHolder.view_line.setVisibility(View.GONE);
        }else {
            viewHolder.view_line.setVisibility(View.VISIBLE);
        }

        // All content is set again on every call, because a recycled row still shows the previous
        // item; the image is rounded with radius 20 on all corners and shows the background
        // picture while loading or on error.
        final MvpGuessLikeBean.DataBean.GoodsListBean goodsListBean = mlist.get(position);
        //商品图片
        Glide.with(mContext).load(goodsListBean.getGoods_image()).placeholder(R.mipmap.log_imagebackground).error(R.mipmap.log_imagebackground).bitmapTransform(new RoundedCornersTransformation(mContext, 20, 0, RoundedCornersTransformation.CornerType.ALL)).into(viewHolder.iv_hostimage);
        viewHolder.tv_hostname.setText(goodsListBean.getGoods_name());
        //商品的价格
        viewHolder.tv_hostprice.setText(goodsListBean.getGoods_price());
        //商品原价
        viewHolder.tv_originalprice.setText(String.valueOf(goodsListBean.getOriginal_price()));
        // ORing keeps the paint's other flags, so binding a recycled row again has no further
        // effect.
        viewHolder.tv_originalprice.getPaint().setFlags(viewHolder.tv_originalprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        viewHolder.tv_vipprice.setText(String.valueOf(goodsListBean.getExclusive_price()));

        viewHolder.iv_enjoycart.setOnClickListener(new View.OnClickListener() {//商品购物车
            @Override
            public void onClick(View v) {
                // The position is the one bound to this row; no callback fires without a listener.
                if(itemListener!=null){
                    itemListener.itemenjoyListener(position, String.valueOf(goodsListBean.getId()));
                }
            }
        });

        viewHolder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemListener!=null){
                    itemListener.itemClickListener(position, String.valueOf(goodsListBean.getId()));
                }
            }
        });
        return convertView;


    }
    /**
     * Stores the row's views so recycled rows skip repeated lookups.
     */
    class ViewHolder {
        ImageView iv_hostimage;//商品图片
        ImageView iv_enjoycart;//加入购物车

        TextView tv_hostname;//商品名称
        TextView tv_originalprice;//商品原价

        TextView tv_hostprice;//商品价格
        TextView tv_vipprice;//会员价

        LinearLayout ll_content;//全部内容
        private View view_line;


    }

    public void setItemListener(itemListener itemListener){
        this.itemListener=itemListener;
    }
    /**
     * Both callbacks receive the row position and the goods id converted to a string.
     */
    public interface itemListener{
        void itemenjoyListener(int position,String id);
        void itemClickListener(int position,String id);
    }
}
