/*
 * Drives the expandable list of a quick-purchase goods screen: each group is a FastBean.SecondBean
 * shown by its name, and each child is one entry of that group's goods_list with name, current,
 * original and exclusive prices, a square image and a quantity editor. The quantity lives in the
 * goods bean itself, so the plus, minus and typed edits all write through setNumber, and the
 * add-to-cart request later reads the same value back. Tapping a child row opens the goods detail
 * screen; tapping the cart icon posts the goods and quantity with the saved token, then updates
 * the app-wide cart count and messages MvpMainActivity.cartHandler.
 */
package com.lannenex.shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.MvpMainActivity;
import com.lannenex.shop.base_good_detail.ui.activity.MvpGoodDetialActivity;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.CropSquareTransformation;

import testbean.FastBean;

/**
 *  快速购买商品详情二级分类adapter
 */

public class FastDetailClassifyAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    public List<FastBean.SecondBean> mData;
    private LayoutInflater mInflater = null;
    /**
     * Replaced on every getChildView call; the click and text handlers look their views up again
     * on convertViewCp instead of going through this field.
     */
    private ChildViewHolder holder;


    public FastDetailClassifyAdapter(Context context, List<FastBean.SecondBean> data) {
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mData = data;
    }

    /**
     * Only swaps the list reference, so the expandable list redraws with the new groups only after
     * the caller asks it to refresh.
     */
    public void setData(List<FastBean.SecondBean> data){
        this.mData = data;
    }

    @Override
    public int getGroupCount() {
        // A list size cannot be below zero, so this always returns mData.size().
        return mData.size() < 0 ? 0 : mData.size();
    }

    public static int imageNum;


    @Override
    public int getChildrenCount(int i) {

        // imageNum is static, so it holds the child count of whichever group was queried last and
        // is shared by every instance of this adapter.
        imageNum = mData.get(i).getGoods_list().size();

        return imageNum;
    }

    @Override
    public Object getGroup(int i) {
        return mData.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return mData.get(i).getGoods_list().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // The id is only the position inside its group, so the same id repeats across groups;
        // hasStableIds returning false tells the list not to rely on it.
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // The group row is reused once inflated, but no holder is stored as its tag, so the name
        // view is looked up again on each call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.classify_group_item_layout, null);
        }

        /**
         * 跳转按钮点击事件
         */
        RelativeLayout rl_into_search = (RelativeLayout) convertView.findViewById(R.id.goods_type_into_search);
        GroupViewHolder holder = new GroupViewHolder();
        holder.mGroupName = (TextView) convertView.findViewById(R.id.group_name);
        holder.mGroupName.setText(mData.get(groupPosition).getName());
        rl_into_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean z, View convertView, ViewGroup group) {

        final View convertViewCp;

        // A fresh row is inflated on every call and convertView is ignored, so each child has its
        // own EditText and listeners and a TextWatcher is never added twice to the same field.
        convertViewCp = mInflater.inflate(R.layout.classify_child_fastitem_layout, null);

        holder = new ChildViewHolder();


        FastBean.SecondBean.GoodsListBean model = mData.get(groupPosition).getGoods_list().get(childPosition);


        holder.rlv_contents = (RelativeLayout) convertViewCp.findViewById(R.id.rlv_contents);      // 商品item页

        holder.item_name1 = (TextView) convertViewCp.findViewById(R.id.item_name1);
        holder.tv_newprice = (TextView) convertViewCp.findViewById(R.id.tv_newprice);
        holder.iv_shopcart = (ImageView) convertViewCp.findViewById(R.id.iv_shopcart);           // 加入购物车

        holder.ceshi1 = (ImageView) convertViewCp.findViewById(R.id.ceshi1);
        holder.tv_price = (TextView) convertViewCp.findViewById(R.id.tv_price);

        holder.tv_zhuanxiangprice = (TextView) convertViewCp.findViewById(R.id.tv_zhuanxiangprice);
        holder.tv_number = (EditText) convertViewCp.findViewById(R.id.tv_number);
        // The quantity is seeded from the bean before the TextWatcher is attached further down, so
        // this setText does not write anything back.
        holder.tv_number.setText(String.valueOf(model.getNumber()));

        holder.ll_subtract = (LinearLayout) convertViewCp.findViewById(R.id.ll_subtract);
        holder.ll_plush = (LinearLayout) convertViewCp.findViewById(R.id.ll_plush);

        holder.item_name1.setText(mData.get(groupPosition).getGoods_list().get(childPosition).getGoods_name());

        holder.tv_newprice.setText(String.valueOf(mData.get(groupPosition).getGoods_list().get(childPosition).getGoods_price()));

        holder.tv_price.setText(String.valueOf(mData.get(groupPosition).getGoods_list().get(childPosition).getOriginal_price()));

        //原价加中划线
        holder.tv_price.getPaint().setFlags(holder.tv_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        holder.tv_zhuanxiangprice.setText(String.valueOf(mData.get(groupPosition).getGoods_list().get(childPosition).getExclusive_price()));

        // Square-cropped; the same placeholder image is shown while loading and when loading
        // fails.
        Glide.with(mContext).load(mData.get(groupPosition).getGoods_list().get(childPosition).getGoods_image())
                .placeholder(R.mipmap.log_imagebackground)
                .error(R.mipmap.log_imagebackground).bitmapTransform(new CropSquareTransformation(mContext)).into(holder.ceshi1);

        holder.rlv_contents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, MvpGoodDetialActivity.class);
                // The goods id goes over as a string, together with the current address held by
                // MyApplication.
                intent.putExtra("goods_id", String.valueOf(mData.get(groupPosition).getGoods_list().get(childPosition).getId()));
                intent.putExtra("address", MyApplication.getAddress());
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }
        });


        holder.ll_plush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The count is read from the bean, not from the EditText; for example 3 becomes 4,
                // the field shows 4 and the bean stores 4. Setting the text also runs the
                // TextWatcher below before the bean update on the following line.
                Integer number = Integer.valueOf(mData.get(groupPosition).getGoods_list().get(childPosition).getNumber());

                number = number + 1;

                ((EditText)convertViewCp.findViewById(R.id.tv_number)).setText(String.valueOf(number));

                mData.get(groupPosition).getGoods_list().get(childPosition).setNumber(number);


                Log.d("tag", "ll_plush is move , number = " + number);
            }
        });

        holder.ll_subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer number = Integer.valueOf(mData.get(groupPosition).getGoods_list().get(childPosition).getNumber());

                // The count stops at 1: a press at 2 goes down to 1, while a press at 1 only shows
                // a toast.
                if (number > 1) {
                    number = number - 1;
                    ((EditText)convertViewCp.findViewById(R.id.tv_number)).setText(String.valueOf(number));
                    mData.get(groupPosition).getGoods_list().get(childPosition).setNumber(number);

                    Log.d("tag", "ll_subtract is move , number = " + number);

                } else {
                    Toast.makeText(mContext, "商品不能再减少了", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.tv_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String e = editable.toString();
                TextView counttext = (TextView) convertViewCp.findViewById(R.id.tv_number);
                // The watcher removes itself before rewriting the field so that its own setText
                // does not re-enter this method, and adds itself back right after.
                counttext.removeTextChangedListener(this);

                Integer a = 1;
                // An empty field is treated as 0, so clearing the box writes "0" back and stores
                // quantity 0.
                if (TextUtils.isEmpty(e)) {
                    e = "0";
                    a = 0;
                }
                // Parsing and printing again drops leading zeros, so "007" becomes "7", and values
                // above 200 are clamped, so "350" becomes "200". Text that is not an integer makes
                // parseInt throw.
                String h = String.valueOf(Integer.parseInt(e));
                int obj = Integer.parseInt(e);
                if (obj > 200) {
                    h = "200";
                }
                counttext.setText(h);
                counttext.addTextChangedListener(this);//监听数量
                int num = Integer.parseInt(h);


                ((EditText)convertViewCp.findViewById(R.id.tv_number)).setSelection(((EditText)convertViewCp.findViewById(R.id.tv_number)).getText().toString().length());

                Integer number = num;

                // The clamped value goes into the bean, which is where the add-to-cart request
                // reads goods_num.
                mData.get(groupPosition).getGoods_list().get(childPosition).setNumber(number);

            }
        });

        holder.iv_shopcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no saved token the user is sent to the login screen and no request is made.
                if ("".equals(PrefUtils.getString(mContext, "token", ""))) {
                    Toast.makeText(mContext, "登录失效，请重新登陆", Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(mContext, MvpLoginActivity.class);
                    mContext.startActivity(intent);

                } else {

                    RequestParams params = new RequestParams();
                    params.put("member_token", PrefUtils.getString(mContext, "token", "1"));
                    params.put("goods_id", String.valueOf(mData.get(groupPosition).getGoods_list().get(childPosition).getId()));
                    params.put("goods_num", String.valueOf(mData.get(groupPosition).getGoods_list().get(childPosition).getNumber()));
                    params.put("address", MyApplication.getAddress());

                    AsyncHttpManager.postString("https://api.shop.example/home/api/fast_add_cart", params, new StringHttpCallBack(mContext, true) {
                        @Override
                        public void onSuccess(int arg0, String arg1) {
                            JSONObject json = JSON.parseObject(arg1);

                            String msg = json.getString("msg");

                            try {
                                // Code 200 shows the server message, stores data.card_number as
                                // the app-wide cart count and posts a message with what = 400 to
                                // MvpMainActivity.cartHandler. Code 202 clears saved data through
                                // DataClear and opens login. Any other code only shows msg.
                                if (200 == json.getInteger("code")) {
                                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

                                    MyApplication.setCartNumber(json.getJSONObject("data").getInteger("card_number"));

                                    Message msg3 = new Message();
                                    msg3.what = 400;

                                    MvpMainActivity.cartHandler.sendMessage(msg3);

                                } else if (202 == json.getInteger("code")) {

                                    DataClear();

                                    Intent intent = new Intent(mContext, MvpLoginActivity.class);
                                    mContext.startActivity(intent);

                                    Toast.makeText(mContext, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                }


                            } catch (Exception e) {
                                // Exceptions while reading the response, such as a missing code or
                                // data field, are only printed, and the cart count stays as it
                                // was.
                                e.printStackTrace();
                            }


                        }

                        @Override
                        public void onFailure(int arg0, Throwable arg1, String arg2) {

                            // A failed request only shows a toast; the quantity in the bean is
                            // left unchanged.
                            Toast.makeText(mContext, "网络连接失败", Toast.LENGTH_SHORT).show();
                        }

                    });


                }
            }
        });

        return convertViewCp;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    private class GroupViewHolder {
        TextView mGroupName;
    }

    private class ChildViewHolder {
        RelativeLayout rlv_contents;
        TextView item_name1, tv_newprice, tv_price, tv_zhuanxiangprice;
        ImageView iv_shopcart, ceshi1;
        EditText tv_number;
        LinearLayout ll_subtract, ll_plush;

    }

    /**
     * Called on a 202 response; the clear is skipped when the adapter holds no context.
     */
    public void DataClear() {

        if (mContext != null) {

            DataClear.DataClear(mContext);
        }

    }
}
