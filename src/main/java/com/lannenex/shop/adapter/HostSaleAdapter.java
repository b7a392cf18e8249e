/*
 * Displays hot-sale goods as reusable rows showing an image with rounded top corners, name, three
 * prices, sales volume and review count. setData replaces the list and redraws, and getView reuses
 * inflated rows through a ViewHolder stored in each view's tag. Rows only display data and
 * register no click handling.
 */
package com.lannenex.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannenex.shop.R;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import testbean.NewHotSaleBean;

public class HostSaleAdapter extends BaseAdapter {
	/**
	 * Empty until setData, so getCount returns 0 at first; after setData it is the caller's list
	 * reference.
	 */
	private List<NewHotSaleBean.HotListBean> mlist = new ArrayList<>();
	private Context context;
	private LayoutInflater layoutInflater;
	private ViewHolder viewHolder;
	private WindowManager wm;
	private int width;

	/**
	 * width is assigned twice, and after construction it holds DisplayMetrics.widthPixels, the
	 * later assignment.
	 */
	public HostSaleAdapter(Context context){
		this.layoutInflater = LayoutInflater.from(context);
		this.context = context;
		this.wm = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);
		this.width = wm.getDefaultDisplay().getWidth();
		DisplayMetrics dm = context.getResources().getDisplayMetrics(); //获取屏幕对象
		float density = dm.density;
		this.width = dm.widthPixels;
	}

	public void setData(List<NewHotSaleBean.HotListBean> mlist) {
		this.mlist = mlist;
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
		// The position serves as the id, so ids change when the list is replaced.
		return position;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflation and view lookups happen only for new rows; recycled rows reuse the holder from
		// the tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.adp_hostsale, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_hostimage = convertView.findViewById(R.id.iv_hostimage);
			viewHolder.tv_hostname = convertView.findViewById(R.id.tv_hostname);
			viewHolder.tv_hostprice = convertView.findViewById(R.id.tv_hostprice);
			viewHolder.tv_originalprice = convertView.findViewById(R.id.tv_originalprice);
			viewHolder.tv_vipprice = convertView.findViewById(R.id.tv_vipprice);
			viewHolder.tv_salenumber = convertView.findViewById(R.id.tv_salenumber);
			viewHolder.tv_comment = convertView.findViewById(R.id.tv_comment);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// CornerType.TOP rounds only the top two corners with radius 20, and the placeholder
		// covers both loading and failure.
		Glide.with(context).load(mlist.get(position).getGoods_image()).
				placeholder(R.mipmap.log_imagebackground).
				error(R.mipmap.log_imagebackground).
				bitmapTransform(new RoundedCornersTransformation(context,20,0, RoundedCornersTransformation.CornerType.TOP))
				.into(viewHolder.iv_hostimage);
		viewHolder.tv_hostname.setText(mlist.get(position).getGoods_name());
		viewHolder.tv_hostprice.setText(mlist.get(position).getGoods_price());
		viewHolder.tv_originalprice.setText(mlist.get(position).getOriginal_price());
		// OR-ing the strike-through flag keeps any other paint flags already set.
		viewHolder.tv_originalprice.getPaint().setFlags(viewHolder.tv_originalprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //删除线
		viewHolder.tv_vipprice.setText(mlist.get(position).getExclusive_price());
		// The count is appended after a fixed label; for example a sales volume of 35 shows the
		// label followed by 35.
		viewHolder.tv_salenumber.setText("销量 : "+String.valueOf(mlist.get(position).getSales_volume()));
		viewHolder.tv_comment.setText("评价数 : "+String.valueOf(mlist.get(position).getEvaluation_number()));

		return convertView;
	}

	/**
	 * Holds the looked-up child views so each bind only sets text and images.
	 */
	class ViewHolder {
		ImageView iv_hostimage;
		TextView tv_hostname;
		TextView tv_hostprice;
		TextView tv_originalprice;
		TextView tv_vipprice;
		TextView tv_salenumber;
		TextView tv_comment;

	}

}
