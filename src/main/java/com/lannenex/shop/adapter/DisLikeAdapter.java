/*
 * Backs a list view of goods rows that can switch into a selection mode for batch removal. setData
 * hands in the row list, and isShow swaps each row's selection box for its quick add-to-cart
 * button. Tapping a row's selection area flips that bean's selectgood flag. It also updates the
 * count TextView and the all-selected icon passed to the constructor, keeps preDeleteList in step,
 * and reports its size through onDeleteCountCallBack. The host later collects the chosen ids with
 * getAllDeleteListAndClearIt. The callback must be set before any selection tap or setSelectAll,
 * because both call it without a null check.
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

import testbean.DisLikeBean;

public class DisLikeAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount returns 0 before setData. setData stores the caller's list
     * reference, so selection flags written here land on the caller's beans.
     */
    private List<DisLikeBean.GoodsListBean> mlist = new ArrayList<>();
    private LayoutInflater layoutInflater;
    /**
     * Holds the holder of whichever row getView bound last; each getView call overwrites it.
     */
    private ViewHolder viewHolder;
    private boolean isShow=false;
    private int sPosition=-1;//选择项
    private Context context;
    private LinearLayout ll_delete;
    private ImageView iv_iamge;
    private LinearLayout ll_image;
    private TextView tv_numbers;
    /**
     * Beans currently chosen for removal, in the order they were chosen; it mirrors the selectgood
     * flags only through the choose click and setSelectAll.
     */
    private List<DisLikeBean.GoodsListBean> preDeleteList;
    public onDeleteCountCallBack onDeleteCallBack;

    /**
     * The views belong to the host screen: iv_image shows the all-selected icon, tv_number shows
     * the selected count, and ll_delete turns green when a selected row is bound.
     */
    public DisLikeAdapter(Context context,LinearLayout ll_image,ImageView iv_image,TextView tv_number,LinearLayout ll_delete){
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.ll_image = ll_image;
        this.iv_iamge = iv_image;
        this.tv_numbers = tv_number;
        this.ll_delete = ll_delete;
        this.preDeleteList = new ArrayList<>();//准备删除的列表
    }


    /**
     * The list must not be null, since getCount calls size() on it.
     */
    public void setData(List<DisLikeBean.GoodsListBean> mlist ){
        this.mlist = mlist;
        notifyDataSetChanged();
    }
    /**
     * 选择项
     * @param position
     */
    public void setChoose(int position) {
        sPosition = position;
    }
    /**
     * 显示选择框
     */
    public void isShow(boolean isShow1) {
        // Redraws every row, so each one shows either its selection box or its cart button.
        this.isShow = isShow1;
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
        // The id is the row position, not the goods id.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Views are inflated and looked up only for a new row. A recycled row gets them back from
        // the tag, so every field set below must be set in both branches to avoid showing a
        // previous row's state.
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
        if(isShow){
            viewHolder.ll_choose.setVisibility(View.VISIBLE);
            viewHolder.iv_enjoycart.setVisibility(View.GONE);
        }else{
            viewHolder.ll_choose.setVisibility(View.GONE);
            viewHolder.iv_enjoycart.setVisibility(View.VISIBLE);
        }
        // Only the selected branch touches ll_delete, so binding a selected row turns the shared
        // delete button green and nothing here turns it back.
        if(mlist.get(position).isSelectgood()){
            viewHolder.iv_choose.setBackgroundResource(R.mipmap.greenright);
            ll_delete.setBackgroundResource(R.color.greesn_8ac24a);
        }else{
            viewHolder.iv_choose.setBackgroundResource(R.mipmap.table_gouwuche_onclick_no);
        }

        /** 图片圆角显示 */
        Glide.with(context)
                .load(mlist.get(position).getGoods_image())
                .placeholder(R.mipmap.log_imagebackground)
                .error(R.mipmap.log_imagebackground)
                .bitmapTransform(new RoundedCornersTransformation(context,20, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(viewHolder.iv_hostimage);

        viewHolder.tv_hostname.setText(mlist.get(position).getGoods_name());
        viewHolder.tv_hostprice.setText(mlist.get(position).getGoods_price());
        viewHolder.tv_salenumber.setText("销量 : "+String.valueOf(mlist.get(position).getSales_volume()));
        viewHolder.tv_evaluate.setText("评价数 : "+String.valueOf(mlist.get(position).getEvaluation_number()));
        viewHolder.tv_originalprice.setText(String.valueOf(mlist.get(position).getOriginal_price()));
        // ORs in the strike-through flag while keeping the paint's other flags; repeating it on a
        // recycled view changes nothing.
        viewHolder.tv_originalprice.getPaint().setFlags(viewHolder.tv_originalprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.tv_vipprice.setText(String.valueOf(mlist.get(position).getExclusive_price()));

        // A fresh listener is set on each bind and captures this row's position. It reads mlist
        // when tapped, so it acts on whatever bean sits at that index by then.
        viewHolder.ll_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("tag","calling method adapter onClick " + "& mlist.size = " + mlist.size() + ",position = " + position+"当前调用的数据对象是:"+mlist.get(position));
                mlist.get(position).setSelectgood(!mlist.get(position).isSelectgood());
                // Counts the selected beans and rewrites the count and icon on each pass, so the
                // last pass leaves the full count. Example: with 3 rows and 2 selected it shows 2
                // and the unchecked icon; with all 3 selected it shows 3 and the green check.
                int index = 0;
                for (int i = 0 ; i < mlist.size(); i++){
                    if (mlist.get(i).isSelectgood()){
                        index++;
                    }
                    tv_numbers.setText(String.valueOf(index));
                    if (index == mlist.size()){
                        iv_iamge.setBackgroundResource(R.mipmap.greenright);
                    }else {
                        iv_iamge.setBackgroundResource(R.mipmap.table_gouwuche_onclick_no);
                    }
                }
                // Keeps preDeleteList in line with the toggled flag: a selected bean is added and
                // a deselected one is removed if present. contains and remove match by the bean's
                // equals.
                if(mlist.get(position).isSelectgood()){
                    preDeleteList.add(mlist.get(position));
                }else if(!mlist.get(position).isSelectgood() && preDeleteList.contains(mlist.get(position))){
                    preDeleteList.remove(mlist.get(position));
                }
                //给Activity中的TextView设置个数
                onDeleteCallBack.onDeleteCount(preDeleteList.size());

               // Redraws the rows so the toggled check icon appears.
               notifyDataSetChanged();

            }
        });

        viewHolder.iv_enjoycart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quick add uses the goods id as a string.
                enjoyCart(String.valueOf(mlist.get(position).getId()));
            }
        });

        viewHolder.ll_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the goods id as a string and the address currently
                // held by MyApplication.
                Intent intent = new Intent(context, MvpGoodDetialActivity.class);
                intent.putExtra("goods_id",String.valueOf(mlist.get(position).getId()));
                intent.putExtra("address", MyApplication.getAddress());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    /**
     * Sets every bean's flag, then rebuilds preDeleteList from scratch: all beans when isSelect is
     * true, none when false. It neither redraws the rows nor touches tv_numbers, so the caller has
     * to refresh those.
     */
    public void setSelectAll(boolean isSelect) {
        Iterator<DisLikeBean.GoodsListBean> iterator = mlist.iterator();
        preDeleteList.clear();
        while (iterator.hasNext()) {
            DisLikeBean.GoodsListBean people = iterator.next();
            people.setSelectgood(isSelect);
            if (isSelect) {
                preDeleteList.add(people);
            }
        }
        onDeleteCallBack.onDeleteCount(preDeleteList.size());
    }
    /**
     * Returns the ids in selection order and empties preDeleteList. The beans keep their
     * selectgood flags, so the caller still has to update or replace the data.
     */
    public List<String> getAllDeleteListAndClearIt() {
        List<String> list = new ArrayList<>();
        for (DisLikeBean.GoodsListBean goodsbean : preDeleteList
                ) {
            list.add(String.valueOf(goodsbean.getId()));
        }
        preDeleteList.clear();//清除已经删除的集合
        return list;
    }
    public void setOnDeleteCallBack(onDeleteCountCallBack onDeleteCallBack) {
        this.onDeleteCallBack = onDeleteCallBack;
    }

    public interface onDeleteCountCallBack {
        public void onDeleteCount(int count);
    }

    /**
     * 快捷加入购物车
     */
    public void enjoyCart(String goods_id){
        // Sends the stored token, falling back to a fixed default when none is stored, and orders
        // one unit of the goods for the current address.
        RequestParams params = new RequestParams();
        params.put("member_token", PrefUtils.getString(context,"token", "1"));
        params.put("goods_id", goods_id);
        params.put("goods_num", "1");
        params.put("address", MyApplication.getAddress());
        AsyncHttpManager.postString("https://api.shop.example/home/api/fast_add_cart", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int code, String response) {
                // Code 200 and any other code show the server's msg; only 202 forces a fresh
                // login. A missing code unboxes null and throws inside the try, where it is
                // printed and swallowed.
                JSONObject json = JSON.parseObject(response);
                String msg = json.getString("msg");
                try {
                    if (200 == json.getInteger("code")) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    } else if (202 == json.getInteger("code")) {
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
            public void onFailure(int code, Throwable error, String content) {
                // Any transport failure shows the same connection-error toast, whatever the code.
                Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * 去登陆
     */
    public void goToLogin() {
        // Stored data is cleared first, so the login screen opens without the old session.
        DataClear.DataClear(context);
        Intent intent = new Intent(context, MvpLoginActivity.class);
        context.startActivity(intent);
    }
    /**
     * Caches one row's views so a recycled row skips findViewById.
     */
    class  ViewHolder{
        ImageView iv_hostimage;
        TextView tv_hostname;
        TextView tv_hostprice;
        TextView tv_salenumber;//销量
        TextView tv_evaluate;//评论
        TextView tv_originalprice;//原价
        TextView tv_vipprice;//VIP价格
        LinearLayout ll_choose;//选择
        ImageView iv_choose;//图片
        ImageView iv_enjoycart;//快捷加入购物车
        LinearLayout ll_detail;

    }
}
