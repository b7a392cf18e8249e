/*
 * Lists the user's collected goods, with an optional multi-select mode for batch deletion and
 * per-row actions to open the goods detail or quick-add one unit to the cart. The hosting screen
 * passes in its own header views (select-all image, count text, delete area), and the row click
 * handlers write to them directly as rows are toggled. Selection is kept in two places that move
 * together: each bean's selectgood flag and preDeleteList, which holds the beans picked for
 * deletion. Every change reports preDeleteList's size through onDeleteCallBack, so
 * setOnDeleteCallBack must be called before any row toggle or setSelectAll.
 * getAllDeleteListAndClearIt then hands the chosen ids to the caller and empties the pending list.
 */
package com.lannenex.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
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
import java.util.Iterator;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import testbean.MyCollectionBean;

public class MyCollectionAdapter extends BaseAdapter {
    /**
     * Receives the pending-deletion count; it is called without a null check from the row click
     * handler and from setSelectAll.
     */
    public onDeleteCountCallBack onDeleteCallBack;
    /**
     * setData replaces this by reference, so selection flags set here change the caller's own bean
     * objects.
     */
    private List<MyCollectionBean.GoodsListBean> mlist = new ArrayList<>();
    /**
     * True while rows show the selection area instead of the quick-cart icon.
     */
    private boolean isShow = false;
    private int sPosition = -1;
    private LinearLayout ll_image;
    private ImageView iv_iamge;
    private TextView tv_numbers;
    private LinearLayout ll_delete;
    /**
     * Beans currently marked for deletion, in the order they were picked; kept in step with the
     * selectgood flags.
     */
    private List<MyCollectionBean.GoodsListBean> preDeleteList;

    /**
     * The four views belong to the hosting layout, not to any row; row click handlers update them
     * directly.
     */
    public MyCollectionAdapter(Context context, LinearLayout ll_image, ImageView iv_iamge,
                               TextView tv_numbers, LinearLayout ll_delete) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.ll_image = ll_image;
        this.iv_iamge = iv_iamge;
        this.tv_numbers = tv_numbers;
        this.ll_delete = ll_delete;
        preDeleteList = new ArrayList<>();
    }

    /**
     * The list must be non-null, because getCount calls size on it.
     */
    public void setData(List<MyCollectionBean.GoodsListBean> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }

    public void setChoose(int position) {
        sPosition = position;
    }

    /**
     * Redraws every row so getView recomputes which of the selection area and the cart icon is
     * visible.
     */
    public void isShow(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    private LayoutInflater layoutInflater;
    private Context context;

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
        return position;
    }

    /**
     * A shared field that getView reassigns on every call, so it only refers to the row currently
     * being bound.
     */
    private ViewHolder viewHolder;

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adp_mycollection, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_hostimage = (ImageView) convertView.findViewById(R.id.iv_hostimage);
            viewHolder.tv_hostname = (TextView) convertView.findViewById(R.id.tv_hostname);
            viewHolder.tv_hostprice = (TextView) convertView.findViewById(R.id.tv_hostprice);
            viewHolder.tv_salenumber = (TextView) convertView.findViewById(R.id.tv_salenumber);
            viewHolder.tv_evaluate = (TextView) convertView.findViewById(R.id.tv_evaluate);
            viewHolder.tv_originalprice = (TextView) convertView.findViewById(R.id.tv_originalprice);
            viewHolder.tv_originalprice = (TextView) convertView.findViewById(R.id.tv_originalprice);
            viewHolder.tv_vipprice = (TextView) convertView.findViewById(R.id.tv_vipprice);
            viewHolder.iv_enjoycart = (ImageView) convertView.findViewById(R.id.iv_enjoycart);
            viewHolder.ll_choose = (LinearLayout) convertView.findViewById(R.id.ll_choose);
            viewHolder.iv_choose = (ImageView) convertView.findViewById(R.id.iv_choose);
            viewHolder.ll_detail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // In edit mode only the selection area is shown; otherwise only the cart icon, so a row
        // offers one of the two actions at a time.
        if (isShow) {
            viewHolder.ll_choose.setVisibility(View.VISIBLE);
            viewHolder.iv_enjoycart.setVisibility(View.GONE);
        } else {
            viewHolder.ll_choose.setVisibility(View.GONE);
            viewHolder.iv_enjoycart.setVisibility(View.VISIBLE);
        }
        // The row icon follows the bean's flag; ll_delete is recoloured whenever any selected row
        // is bound.
        if (mlist.get(position).isSelectgood()) {
            viewHolder.iv_choose.setBackgroundResource(R.mipmap.greenright);
            ll_delete.setBackgroundResource(R.color.greesn_8ac24a);
        } else {
            viewHolder.iv_choose.setBackgroundResource(R.mipmap.table_gouwuche_onclick_no);
        }
        // Loads the image with all corners rounded at radius 20, showing the same placeholder
        // while loading and on failure.
        Glide.with(context).load(mlist.get(position).getGoods_image())
                .placeholder(R.mipmap.log_imagebackground)
                .error(R.mipmap.log_imagebackground)
                .bitmapTransform(new RoundedCornersTransformation(context, 20, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(viewHolder.iv_hostimage);
        viewHolder.tv_hostname.setText(mlist.get(position).getGoods_name());
        viewHolder.tv_hostprice.setText(mlist.get(position).getGoods_price());
        viewHolder.tv_salenumber.setText("销量 : " + String.valueOf(mlist.get(position).getSales_volume()));
        viewHolder.tv_evaluate.setText("评价数 : " + String.valueOf(mlist.get(position).getEvaluation_number()));
        viewHolder.tv_originalprice.setText(String.valueOf(mlist.get(position).getOriginal_price()));
        // ORs in the strike-through flag so the original price is drawn crossed out while the
        // paint's other flags are kept.
        viewHolder.tv_originalprice.getPaint().setFlags(viewHolder.tv_originalprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.tv_vipprice.setText(String.valueOf(mlist.get(position).getExclusive_price()));
        viewHolder.ll_choose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Log.d("tag", "calling method adapter onClick & "
                        + "mlist.size = " + mlist.size() + ",position = " + position
                        + "当前调用的数据对象是:" + mlist.get(position));
                // Flips the tapped bean, then recounts every row; for example, with 3 rows and 2
                // already selected, selecting the third gives number 3, equal to the size, so the
                // header image switches to the checked icon.
                mlist.get(position).setSelectgood(!mlist.get(position).isSelectgood());
                int number = 0;
                for (int i = 0; i < mlist.size(); i++) {
                    if (mlist.get(i).isSelectgood()) {
                        number++;
                    }
                    tv_numbers.setText(String.valueOf(number));
                    if (number == mlist.size()) {
                        iv_iamge.setBackgroundResource(R.mipmap.greenright);
                    } else {
                        iv_iamge.setBackgroundResource(R.mipmap.table_gouwuche_onclick_no);
                    }
                }
                // Adds the bean when it is now selected and removes it when deselected, so
                // preDeleteList stays matched to the flags.
                if (mlist.get(position).isSelectgood()) {
                    preDeleteList.add(mlist.get(position));
                } else if (!mlist.get(position).isSelectgood() &&
                        preDeleteList.contains(mlist.get(position))) {
                    preDeleteList.remove(mlist.get(position));
                }
                // Reports the new pending count, then redraws so the tapped row's icon reflects
                // its new state.
                onDeleteCallBack.onDeleteCount(preDeleteList.size());
                notifyDataSetChanged();
            }
        });
        viewHolder.iv_enjoycart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enjoyCart(String.valueOf(mlist.get(position).getId()));
            }
        });

        viewHolder.ll_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MvpGoodDetialActivity.class);
                intent.putExtra("goods_id", String.valueOf(mlist.get(position).getId()));
                intent.putExtra("address", MyApplication.getAddress());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Sets every bean's flag and rebuilds preDeleteList from scratch, holding all beans when isAll
     * is true and none otherwise. It does not call notifyDataSetChanged, so the caller must
     * refresh the list to show the new icons.
     */
    public void setSelectAll(boolean isAll) {
        Iterator<MyCollectionBean.GoodsListBean> iterator = mlist.iterator();
        preDeleteList.clear();
        while (iterator.hasNext()) {
            MyCollectionBean.GoodsListBean goodsListBean = iterator.next();
            goodsListBean.setSelectgood(isAll);
            if (isAll) {
                preDeleteList.add(goodsListBean);
            }
        }
        onDeleteCallBack.onDeleteCount(preDeleteList.size());
    }

    /**
     * Turns the pending beans into id strings (ids 5 and 9 give "5" and "9") and empties the list.
     * The beans' selectgood flags are left unchanged.
     */
    public List<String> getAllDeleteListAndClearIt() {
        List<String> list = new ArrayList<>();
        for (MyCollectionBean.GoodsListBean bean : preDeleteList) {
            list.add(String.valueOf(bean.getId()));
        }
        preDeleteList.clear();
        return list;
    }

    public void setOnDeleteCallBack(onDeleteCountCallBack onDeleteCallBack) {
        this.onDeleteCallBack = onDeleteCallBack;
    }

    /**
     * Caches each row's subviews so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        ImageView iv_hostimage;
        TextView tv_hostname;
        TextView tv_hostprice;
        TextView tv_salenumber;
        TextView tv_evaluate;
        TextView tv_originalprice;
        TextView tv_vipprice;
        ImageView iv_enjoycart;
        LinearLayout ll_choose;
        ImageView iv_choose;
        LinearLayout ll_detail;
    }

    /**
     * 快速加入购物车
     */
    public void enjoyCart(String good_id) {
        // Posts one unit of the goods with the saved token, which falls back to "1" when none is
        // stored, and the current address from MyApplication.
        RequestParams params = new RequestParams();
        params.put("member_token", PrefUtils.getString(context, "token", "1"));
        params.put("goods_id", good_id);
        params.put("goods_num", "1");
        params.put("address", MyApplication.getAddress());
        AsyncHttpManager.postString("https://api.shop.example/home/api/fast_add_cart", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String string) {
                // Code 200 and any code other than 202 show the server's msg, while 202 is treated
                // as an expired login. If code is missing, getInteger returns null, unboxing it
                // throws, and the catch only prints the stack trace.
                JSONObject jsonObject = JSON.parseObject(string);
                String msg = jsonObject.getString("msg");
                try {
                    if (200 == jsonObject.getInteger("code")) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    } else if (202 == jsonObject.getInteger("code")) {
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
            public void onFailure(int statusCode, Throwable error, String errorStr) {
                // Any transport failure shows a single connection-failed toast; no retry is made.
                Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Clears the stored user data through DataClear before opening the login screen.
     */
    public void goToLogin() {
        DataClear.DataClear(context);
        Intent intent = new Intent(context, MvpLoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Implemented by the host to learn how many items are pending deletion after each change.
     */
    public interface onDeleteCountCallBack {
        void onDeleteCount(int count);
    }
}
