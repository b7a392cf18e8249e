/*
 * Shows a list of recommended goods, one reusable row per item with an image, name, three prices
 * and a cart button. setData swaps in a new list and redraws, and getView fills rows while reusing
 * inflated views through a ViewHolder kept in each view's tag. Tapping the cart icon posts a quick
 * add-to-cart request for that row's goods id and shows the server's message. Tapping the row body
 * opens the goods detail screen. A response code of 201 or 202 is treated as an expired login:
 * local data is cleared and the login screen is opened.
 */
package com.lannenex.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.base_good_detail.ui.activity.MvpGoodDetialActivity;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import testbean.GuessLikeBean;

public class GuessYouLikeAdapter extends BaseAdapter {
	/**
	 * Starts empty so getCount returns 0 before setData; afterwards it is the caller's list
	 * itself, and a null list would make getCount throw.
	 */
	private List<GuessLikeBean.GoodsListBean> mlist = new ArrayList<>();
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Overwritten on every getView call; the click listeners never read it, they read mlist
	 * through the captured position instead.
	 */
	private ViewHolder viewHolder;
	private boolean isShow = false;
	private LinearLayout ll_image;
	private ImageView iv_iamge;
	private TextView tv_numbers;

	public GuessYouLikeAdapter(Context context,LinearLayout ll_image,ImageView iv_iamge,TextView tv_numbers){
		this.layoutInflater = LayoutInflater.from(context);
		this.context = context;
		this.ll_image = ll_image;
		this.iv_iamge = iv_iamge;
		this.tv_numbers = tv_numbers;
	}

	/**
	 * Keeps the caller's list reference, so later edits to that list only appear after another
	 * notifyDataSetChanged.
	 */
	public void setData(List<GuessLikeBean.GoodsListBean> mlist) {
		this.mlist = mlist;
		notifyDataSetChanged();

	}

	public void isShow(boolean isshow){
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
		// The position doubles as the id, so ids are not stable when setData replaces the list.
		return position;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new row is inflated and its child views looked up only once; recycled rows get their
		// cached holder back from the tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.adp_guessyoulike, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_hostimage = convertView.findViewById(R.id.iv_hostimage);
			viewHolder.tv_hostname = convertView.findViewById(R.id.tv_hostname);
			viewHolder.tv_hostprice = convertView.findViewById(R.id.tv_hostprice);
			viewHolder.tv_originalprice = convertView.findViewById(R.id.tv_originalprice);
			viewHolder.tv_originalprice = convertView.findViewById(R.id.tv_originalprice);
			viewHolder.tv_vipprice = convertView.findViewById(R.id.tv_vipprice);
			viewHolder.iv_enjoycart = convertView.findViewById(R.id.iv_enjoycart);
			viewHolder.ll_choose = convertView.findViewById(R.id.ll_choose);
			viewHolder.ll_content = convertView.findViewById(R.id.ll_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if(isShow){
			viewHolder.ll_choose.setVisibility(View.GONE);
		}else {
			viewHolder.ll_choose.setVisibility(View.GONE);
		}

		// Glide loads asynchronously and shows the placeholder image while loading and on failure;
		// all four corners are rounded with radius 20 and margin 0.
		Glide.with(context).load(mlist.get(position).getGoods_image()).
				placeholder(R.mipmap.log_imagebackground).
				error(R.mipmap.log_imagebackground).
				bitmapTransform(new RoundedCornersTransformation(context,20,0, RoundedCornersTransformation.CornerType.ALL))
				.into(viewHolder.iv_hostimage);
		viewHolder.tv_hostname.setText(mlist.get(position).getGoods_name());
		viewHolder.tv_hostprice.setText(mlist.get(position).getGoods_price());
		// String.valueOf turns the stored value into text before display, unlike the goods price
		// above, which goes to setText as returned.
		viewHolder.tv_originalprice.setText(String.valueOf(mlist.get(position).getOriginal_price()));
		// OR-ing in the strike-through flag keeps the paint's other flags, and a recycled row
		// already carrying the flag is unaffected.
		viewHolder.tv_originalprice.getPaint().setFlags(viewHolder.tv_originalprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //删除线
		viewHolder.tv_vipprice.setText(String.valueOf(mlist.get(position).getExclusive_price()));

		// Listeners are replaced on every bind, so a recycled row always acts on the position it
		// currently shows.
		viewHolder.iv_enjoycart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				enjoyCart(String.valueOf(mlist.get(position).getId()));
			}
		});

		viewHolder.ll_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The detail screen receives the goods id as a string plus the current address
				// held by MyApplication.
				Intent intent = new Intent(context, MvpGoodDetialActivity.class);
				intent.putExtra("goods_id", String.valueOf(mlist.get(position).getId()));
				intent.putExtra("address", MyApplication.getAddress());
				context.startActivity(intent);
			}
		});

		return convertView;
	}


	/**
	 * Sends the stored login token, with "" when none is saved, the goods id, a fixed quantity of
	 * 1 and the current address as form parameters.
	 */
	public void enjoyCart(String goodid) {
		RequestParams params = new RequestParams(); //标识用户
		params.put("member_token", PrefUtils.getString(context, "token", ""));
		params.put("goods_id", goodid);
		params.put("goods_num", "1"); //更新加入快速下单
		params.put("address", MyApplication.getAddress());
		AsyncHttpManager.postString("https://api.shop.example/home/api/fast_add_cart",
				params,
				new StringHttpCallBack(context, true) {
					@Override
					public void onSuccess(int statusCode, String content) {

						// Text that is not JSON makes parseObject throw here, outside the try
						// block; a body without "code" makes getInteger return null, and unboxing
						// it in the comparison throws inside the try, so only a stack trace is
						// printed and no toast appears.
						JSONObject contentObject = JSON.parseObject(content);
						String msg = contentObject.getString("msg");
						try {
							// Code 200 and every code other than 201 or 202 both show the server's
							// msg; for example code 500 shows msg without going to login.
							if (200 == contentObject.getInteger("code")) {
								Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
							} else if (202 == contentObject.getInteger("code") || 201 == contentObject.getInteger("code")) {
								Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
								goToLogin();
							} else {
								Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}


					}

					@Override
					public void onFailure(int statusCode, Throwable error, String content) {
						// Any transport failure shows one fixed message whatever the status code.
						Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Local data is cleared before the login screen starts.
	 */
	public void goToLogin() {
		DataClear.DataClear(context);
		Intent intent = new Intent(context, MvpLoginActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Caches the row's child views so findViewById runs once per inflated row rather than on each
	 * bind.
	 */
	class ViewHolder {
		ImageView iv_hostimage;
		TextView tv_hostname;
		TextView tv_hostprice;
		TextView tv_originalprice;
		TextView tv_vipprice;
		ImageView iv_enjoycart;
		LinearLayout ll_choose;
		LinearLayout ll_content;
	}

}
