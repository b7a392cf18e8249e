/*
 * Backs a ListView of goods. setData swaps in a new list and asks the view to redraw. getView
 * inflates adp_goodnewlist only when no recycled row is passed in, keeps its child views in a
 * ViewHolder stored as the row's tag, and on every call refills them from the item at that
 * position. The picture is loaded through Glide with rounded corners on all four sides, and the
 * original price is drawn struck through beside the member price.
 */
package com.lannenex.shop.adapter.giftcardadapter;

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

public class GoodListNewAdapter extends BaseAdapter {
	
	private LayoutInflater layoutInflater;
	private Context context;
	private ViewHolder viewHolder;
	/**
	 * Starts as an empty list, so getCount returns 0 and the list shows no rows until setData is
	 * first called.
	 */
	private List<GoodslistBean.ListBean> mlist=new ArrayList<>();
	
	public GoodListNewAdapter (Context context){
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }


	/**
	 * Keeps the caller's list itself rather than a copy, so later edits to that list appear only
	 * after the next notifyDataSetChanged.
	 */
	public void setData(List<GoodslistBean.ListBean> list) {
		mlist = list;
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
		// The id is just the row position, so it follows the position and not the item when the
		// list changes.
		return position;
	}

	@SuppressLint({"InflateParams", "SetTextI18n"})
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A null convertView means the list has no row to recycle, so a new one is inflated and
		// its views are looked up once and cached in the tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.adp_goodnewlist, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_hostimage =  convertView.findViewById(R.id.iv_hostimage);
			viewHolder.tv_hostname =  convertView.findViewById(R.id.tv_hostname);
			viewHolder.tv_hostprice =  convertView.findViewById(R.id.tv_hostprice);
			viewHolder.tv_salenumber =  convertView.findViewById(R.id.tv_salenumber);
			viewHolder.tv_evaluate =  convertView.findViewById(R.id.tv_evaluate);
			viewHolder.tv_originalprice =  convertView.findViewById(R.id.tv_originalprice);	
			viewHolder.tv_originalprice =  convertView.findViewById(R.id.tv_originalprice);
			viewHolder.tv_vipprice =  convertView.findViewById(R.id.tv_vipprice);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row still carries the holder set when it was inflated, so the
			// findViewById lookups are skipped.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		//物品展示图
		Glide.with(context).load(mlist.get(position).getGoods_image())
				.bitmapTransform(new RoundedCornersTransformation(context, 20, 0, RoundedCornersTransformation.CornerType.ALL))//处理圆角
				.into(viewHolder.iv_hostimage);
		//物品名字
		viewHolder.tv_hostname.setText(mlist.get(position).getGoods_name());
		//物品价格
		viewHolder.tv_hostprice.setText(mlist.get(position).getGoods_price());
		//销量
		viewHolder.tv_salenumber.setText("销量 : "+String.valueOf(mlist.get(position).getSales_volume()));

		//评价数
		viewHolder.tv_evaluate.setText("评价数 : "+String.valueOf(mlist.get(position).getEvaluation_number()));
		//原价
		viewHolder.tv_originalprice.setText(String.valueOf(mlist.get(position).getOriginal_price()));
		// The strike-through is set on every bind, so a recycled row always shows it. The flag
		// is added to the paint's existing flag set.
		viewHolder.tv_originalprice.getPaint().setFlags(viewHolder.tv_originalprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
		//会员价
		viewHolder.tv_vipprice.setText(String.valueOf(mlist.get(position).getExclusive_price()));
		return convertView;
	}

	/**
	 * Caches one row's child views so rebinding a recycled row costs no view lookups.
	 */
	class ViewHolder {
		ImageView iv_hostimage;
		TextView tv_hostname,tv_hostprice,tv_salenumber;
		TextView tv_evaluate,tv_originalprice, tv_vipprice;
	}
}
