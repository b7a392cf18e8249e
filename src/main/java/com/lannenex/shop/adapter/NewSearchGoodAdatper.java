/*
 * Binds a list of goods into RecyclerView cards that show an image, a name, prices, sales and
 * review counts, and opens the goods detail screen when a card is tapped. The caller supplies the
 * list through setData and picks one of two card layouts for every row through setType.
 * getItemViewType returns that single type for all positions, so onCreateViewHolder inflates the
 * same layout for the whole list. onBindViewHolder reads the ListBean at the position and fills
 * the holder's views, which the ViewHolder looks up once when it is created.
 */
package com.lannenex.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.base_good_detail.ui.activity.MvpGoodDetialActivity;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import testbean.GoodslistBean;

public class NewSearchGoodAdatper extends RecyclerView.Adapter<NewSearchGoodAdatper.ViewHolder> {
    /**
     * Starts empty so getItemCount returns 0 before setData is called; setData replaces it by
     * reference.
     */
    private List<GoodslistBean.ListBean> mlist;
    private LayoutInflater mLayoutInflater;
    private Context context;
    /**
     * Layout selector shared by every row; it defaults to 0, which selects adp_goodlist.
     */
    private int type;

    public NewSearchGoodAdatper(Context context) {
        mlist = new ArrayList<>();
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Swaps in the caller's list without notifying the RecyclerView, so the caller must trigger a
     * refresh afterwards for the new rows to appear.
     */
    public void setData(List<GoodslistBean.ListBean> mlist) {
        this.mlist = mlist;
    }

    @Override
    public NewSearchGoodAdatper.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        // Only viewType 0 (adp_goodlist) and 1 (adp_goodnewlist) inflate a layout, and both
        // layouts must contain every id the ViewHolder looks up.
        if (viewType == 0) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_goodlist, parent, false);
        } else if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_goodnewlist, parent, false);
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(NewSearchGoodAdatper.ViewHolder holder, final int position) {
        // Loads the goods image, showing log_imagebackground while it loads and if it fails, and
        // rounds only the top corners with radius 20 and no margin.
        Glide.with(context).load(mlist.get(position).getGoods_image())
                .placeholder(R.mipmap.log_imagebackground).error(R.mipmap.log_imagebackground)
                .bitmapTransform(new RoundedCornersTransformation(context, 20, 0, RoundedCornersTransformation.CornerType.TOP))
                .into(holder.iv_hostimage);
        holder.tv_hostname.setText(mlist.get(position).getGoods_name());
        holder.tv_hostprice.setText(mlist.get(position).getGoods_price());
        // Sales and review counts get fixed label prefixes, and String.valueOf turns the numeric
        // values into text.
        holder.tv_salenumber.setText("销量 : " + String.valueOf(mlist.get(position).getSales_volume()));
        holder.tv_evaluate.setText("评价数 : " + String.valueOf(mlist.get(position).getEvaluation_number()));
        holder.tv_originalprice.setText(String.valueOf(mlist.get(position).getOriginal_price()));
        // ORs the strike-through flag into the existing paint flags, so the original price appears
        // crossed out and the other flags are kept; every bind sets it again, so reused holders
        // stay consistent.
        holder.tv_originalprice.getPaint().setFlags(holder.tv_originalprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_vipprice.setText(String.valueOf(mlist.get(position).getExclusive_price()));
        holder.tv_remark.setText(mlist.get(position).getGoods_remark());
        holder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(context, MvpGoodDetialActivity.class);
                // Passes the goods id as a String, plus the application-wide address from
                // MyApplication, to the detail screen.
                mIntent.putExtra("goods_id", String.valueOf(mlist.get(position).getId()));
                mIntent.putExtra("address", MyApplication.getAddress());
                context.startActivity(mIntent);
            }
        });

    }

    /**
     * Sets the layout for all rows; onCreateViewHolder reads it through getItemViewType, so set it
     * before the list creates its holders.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {
        // Ignores position, so every row reports the same type.
        return type;
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the card's child views so that binding does not search the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_hostimage;
        TextView tv_hostprice;
        TextView tv_hostname;
        TextView tv_salenumber;
        TextView tv_evaluate;
        TextView tv_vipprice;
        TextView tv_originalprice;
        TextView tv_remark;
        LinearLayout ll_all;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_hostimage = (ImageView) itemView.findViewById(R.id.iv_hostimage);
            tv_hostname = (TextView) itemView.findViewById(R.id.tv_hostname);
            tv_hostprice = (TextView) itemView.findViewById(R.id.tv_hostprice);
            tv_salenumber = (TextView) itemView.findViewById(R.id.tv_salenumber);
            tv_evaluate = (TextView) itemView.findViewById(R.id.tv_evaluate);
            tv_originalprice = (TextView) itemView.findViewById(R.id.tv_originalprice);
            tv_originalprice = (TextView) itemView.findViewById(R.id.tv_originalprice);
            tv_vipprice = (TextView) itemView.findViewById(R.id.tv_vipprice);
            tv_remark = (TextView) itemView.findViewById(R.id.tv_remark);
            ll_all = (LinearLayout) itemView.findViewById(R.id.ll_all);

        }
    }


}
