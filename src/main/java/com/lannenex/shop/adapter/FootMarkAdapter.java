/*
 * Shows goods grouped under a time label in an expandable list and tracks which goods are
 * selected, using host views passed to the constructor: a select-all icon and its container, a
 * delete button and a count label. setData stores the list; getGroupView derives each group's flag
 * from its goods and isSelectAll from all goods, and wires the shared select-all and delete views;
 * getChildView binds one goods row. Each selection click edits the beans and calls
 * notifyDataSetChanged, and the redraw ends in Calculator, which rewrites the count and the delete
 * colour. Outside edit mode each row offers a quick add-to-cart request.
 */
package com.lannenex.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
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
import com.lannenex.shop.util.L;
import com.lannenex.shop.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import testbean.FootMarkBean;

public class FootMarkAdapter extends BaseExpandableListAdapter {

    private LayoutInflater layoutInflater;
    private Context context;
    private GroupViewHolder groupViewHolder;
    /**
     * Starts as an empty list so counts work before setData; setData may later set it to null,
     * which getGroupCount treats as zero groups.
     */
    private List<FootMarkBean.ListBean> flist = new ArrayList<>();//需要显示的全部数据
    private  ChildViewHolder childViewHolder;
    /**
     * Edit mode: when true, group and child selection boxes are visible and the quick-add icon on
     * each child is hidden.
     */
    private  boolean  isShow=false;
    /**
     * Views belong to the host screen; the adapter only sets their images, colours, text and click
     * listeners.
     */
    private LinearLayout ll_image,ll_delete;
    private ImageView iv_iamge;
    private TextView tv_numbers;
    /**
     * Rebuilt from all goods on each group bind and flipped by the select-all click; it keeps its
     * old value when there are no goods to scan.
     */
    private boolean isSelectAll;
    /**
     * May be null, in which case a delete click does nothing.
     */
    private OnDeleteListener mDeleteListener;

    public  FootMarkAdapter(Context context, LinearLayout ll_image,
                             ImageView iv_iamge,LinearLayout ll_delete,TextView tv_numbers){
        this.context=context;
        this.layoutInflater=LayoutInflater.from(context);
        this.ll_image=ll_image;
        this.iv_iamge=iv_iamge;
        this.ll_delete=ll_delete;
        this.tv_numbers=tv_numbers;
    }

    /**
     * Every row is redrawn so the selection boxes and quick-add icons change visibility together.
     */
    public void isShow(boolean isShow){
        this.isShow=isShow;
        notifyDataSetChanged();
    }

    /**
     * 刷新的方法
     * @param data
     */
    public void setData(List<FootMarkBean.ListBean> data){
        // The caller's list itself is stored, so the selection flags written later land in the
        // caller's beans.
        this.flist = data;
        // Calculator is skipped for null because it calls size() on flist; only the select-all
        // icon is reset.
        if(this.flist==null){
            //数据为空时，全选按钮恢复为未选中的状态
            iv_iamge.setBackgroundResource(R.mipmap.table_gouwuche_onclick_no);
        }else{
            //刷新的时候，重新计算一下，确保每次刷新顶部数字是更新的
            Calculator();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // Both a null and an empty list give zero groups.
        return flist!=null&&flist.size()>0?flist.size():0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's goods list must be non-null here and in the loops below.
        return flist.get(groupPosition).getGoods_list().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return flist.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return flist.get(groupPosition).getGoods_list().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups; this is allowed because hasStableIds returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The views are looked up with findViewById below on every call, whether inflated or
        // reused, so groupViewHolder always points at this convertView's views.
        if (convertView==null){
            convertView=layoutInflater.inflate(R.layout.adp_footmark_parent, null);
            groupViewHolder=new GroupViewHolder();
            convertView.setTag(groupViewHolder);
        }else {
            convertView.getTag();
        }
        //显示外组内容
        groupViewHolder.ll_shop_choice= (LinearLayout) convertView.findViewById(R.id.ll_shop_choice);
        groupViewHolder.iv_shopchoose = (ImageView) convertView.findViewById(R.id.iv_shopchoose);
        groupViewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        final FootMarkBean.ListBean shopCartBean = flist.get(groupPosition);
        L.d("calling method 111newshopCartBean"+flist.toString());
        String time = shopCartBean.getTime();
        if (time!=null){
            groupViewHolder.tv_name.setText(time);
        }

        /**
         * 操作左侧组条目的选中和非选中
         * 遍历左侧条目集合，拿到条目的集合，遍历每个条目，判断条目是否是选中状态。如果条目全部都是选中状态，
         * 说明组是选中状态，否则是非选中状态・
         */
        for (int i=0;i<shopCartBean.getGoods_list().size();i++){
            if (!shopCartBean.getGoods_list().get(i).isSelect_good()){//只要组中有一个条目不是选中状态就说明条目不是全选状态
                shopCartBean.setSelect_time(false);
                break;
            }else {
                shopCartBean.setSelect_time(true);
            }
        }
        // The flag comes from the loop above: goods [selected, unselected] set it true, then
        // false, and stop; an empty goods list leaves the bean's previous value.
        final boolean isSelect_shop = shopCartBean.isSelect_time();
        if (isSelect_shop){
            groupViewHolder.iv_shopchoose.setImageResource(R.mipmap.greenright);
            // ll_delete is coloured up to three times in this method; the final colour comes from
            // Calculator at the end.
            ll_delete.setBackgroundColor(context.getResources().getColor(R.color.greesn_8ac24a));
        }else {
            groupViewHolder.iv_shopchoose.setImageResource(R.mipmap.table_gouwuche_onclick_no);
            ll_delete.setBackgroundColor(context.getResources().getColor(R.color.black_153153));
        }
        // The click negates the value captured at bind time, writes it to the group and all its
        // goods, then redraws so every flag is derived again.
        groupViewHolder.ll_shop_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //每次取反改变值
                shopCartBean.setSelect_time(!isSelect_shop);
                List<FootMarkBean.ListBean.GoodsListBean> goods_list = shopCartBean.getGoods_list();
                for (int i=0;i<goods_list.size();i++){
                    goods_list.get(i).setSelect_good(!isSelect_shop);
                }
                //更新
                notifyDataSetChanged();
            }
        });


        /**
         * 判断所有组的所有子条目是否全部处于选中状态，如果是全部选中，则说明 全选中，否则不处于全选中状态
         */
        List<FootMarkBean.ListBean.GoodsListBean> goods_list;
        // The scan stops at the first unselected good in any group. Example: groups [sel, sel] and
        // [sel, unsel] end with false; groups with empty goods lists change nothing.
        outer:
        for (int i=0;i<flist.size();i++){
            goods_list = flist.get(i).getGoods_list();
            L.d("calling method wnewList_shop");
            for (int j=0;j<goods_list.size();j++){
                if (!goods_list.get(j).isSelect_good()){
                    isSelectAll = false;
                    break outer;
                }else {
                    isSelectAll = true;
                }
            }
        }
        // The group selection box appears only in edit mode.
        if(isShow){
            groupViewHolder.ll_shop_choice.setVisibility(View.VISIBLE);
        }else {
            groupViewHolder.ll_shop_choice.setVisibility(View.GONE);
        }
        // Every group bind sets this listener again; it reads the flist field at click time, so it
        // always acts on the current list.
        ll_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the value from the last draw: if all goods were selected, it becomes
                // false and every good is cleared, else all become selected.
                isSelectAll = !isSelectAll;//每次都相反
                L.d("calling method ll_image");
                if (isSelectAll){//当初始是全选的时候/每次都是相反
                    for (int i = 0; i<flist.size();i++){
                        List<FootMarkBean.ListBean.GoodsListBean> goods_list = flist.get(i).getGoods_list();
                        for (int j=0;j<goods_list.size();j++){
                            goods_list.get(j).setSelect_good(true);
                        }
                    }
                }else {
                    for (int i = 0; i<flist.size();i++){
                        List<FootMarkBean.ListBean.GoodsListBean> goods_list = flist.get(i).getGoods_list();
                        for (int j=0;j<goods_list.size();j++){
                            goods_list.get(j).setSelect_good(false);//取消所有子条目的选中状态
                        }
                    }
                }
                notifyDataSetChanged();
            }
        });

        //更改全选按钮之前，先根据标识符去判断勾勾是否是全选状态
        if (isSelectAll){
            iv_iamge.setBackgroundResource(R.mipmap.greenright);
            ll_delete.setBackgroundColor(context.getResources().getColor(R.color.greesn_8ac24a));
        }else {
            iv_iamge.setBackgroundResource(R.mipmap.table_gouwuche_onclick_no);
            ll_delete.setBackgroundColor(context.getResources().getColor(R.color.black_153153));
        }
        /**
         * 删除操作
         */
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter removes nothing itself; removal is left to the listener.
                if (mDeleteListener!=null){
                    L.d("calling method mDeleteListener");
                    mDeleteListener.onDelete();
                }
            }
        });
        // Runs last so the count and delete colour reflect the current selection, overriding the
        // colours set above.
        Calculator();
        return convertView;
    }

    /**
     * Counts selected goods across all groups. Example: groups with 1 of 2 and 2 of 3 selected
     * give "3" and a green delete button; 0 gives grey. flist and every goods list must be
     * non-null.
     */
    public void Calculator(){
        int countNum=0;
        for (int i=0;i<flist.size();i++){
            List<FootMarkBean.ListBean.GoodsListBean> goods_list = flist.get(i).getGoods_list();
            for (int j=0;j<goods_list.size();j++){
                if(goods_list.get(j).isSelect_good()){
                    countNum++;
                }
            }
        }
        if(countNum==0){
            ll_delete.setBackgroundColor(context.getResources().getColor(R.color.black_153153));
        }else {
            ll_delete.setBackgroundColor(context.getResources().getColor(R.color.greesn_8ac24a));
        }
        tv_numbers.setText(String.valueOf(countNum));
    }
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child views are not tagged, so a new holder is filled by findViewById on every bind.
        if(convertView==null){
            convertView=layoutInflater.inflate(R.layout.adp_footmark_children,null);
        }
        childViewHolder=new ChildViewHolder();
        childViewHolder.ll_choose= (LinearLayout) convertView.findViewById(R.id.ll_choose);
        childViewHolder.iv_choose= (ImageView) convertView.findViewById(R.id.iv_choose);
        childViewHolder.tv_introduce= (TextView) convertView.findViewById(R.id.tv_introduce);
        childViewHolder.iv_picture= (ImageView) convertView.findViewById(R.id.iv_picture);
        childViewHolder.tv_displaynums= (TextView) convertView.findViewById(R.id.tv_displaynums);
        childViewHolder.ll_detail= (LinearLayout) convertView.findViewById(R.id.ll_detail);
        childViewHolder.tv_hostprice= (TextView) convertView.findViewById(R.id.tv_hostprice);
        childViewHolder.tv_originalprice= (TextView) convertView.findViewById(R.id.tv_originalprice);
        childViewHolder.tv_vipprice= (TextView) convertView.findViewById(R.id.tv_vipprice);
        childViewHolder.iv_enjoycart= (ImageView) convertView.findViewById(R.id.iv_enjoycart);

        // These beans are final because the click listeners below capture them.
        final FootMarkBean.ListBean shopCartBean = flist.get(groupPosition);
        final FootMarkBean.ListBean.GoodsListBean goodsArrBean = shopCartBean.getGoods_list().get(childPosition);
        childViewHolder.tv_introduce.setText(goodsArrBean.getGoods_name());
        // The same image serves as placeholder and error image; all four corners are rounded with
        // radius 20.
        Glide.with(context)
                .load(goodsArrBean.getGoods_image())
                .placeholder(R.mipmap.log_imagebackground)
                .error(R.mipmap.log_imagebackground)
                .bitmapTransform(new RoundedCornersTransformation(
                        context, 20, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(childViewHolder.iv_picture);
        childViewHolder.tv_hostprice.setText(String.valueOf(goodsArrBean.getGoods_price()));
        childViewHolder.tv_originalprice.setText(String.valueOf(goodsArrBean.getOriginal_price()));
        childViewHolder.tv_vipprice.setText(String.valueOf(goodsArrBean.getExclusive_price()));
        // The strike-through flag is added to the paint's existing flags. Any flags set
        // earlier on this paint are kept.
        childViewHolder.tv_originalprice.getPaint().setFlags(childViewHolder.tv_originalprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中间加横线
        /**
         * //同上，有编辑状态，子条目加载左边的选择框
         */
        if(isShow){//编辑状态
           // Only one of the selection box and the quick-add icon is visible at a time.
           childViewHolder.ll_choose.setVisibility(View.VISIBLE);
           childViewHolder.iv_enjoycart.setVisibility(View.GONE);
        }else {
            childViewHolder.ll_choose.setVisibility(View.GONE);
            childViewHolder.iv_enjoycart.setVisibility(View.VISIBLE);
        }
        if (goodsArrBean.isSelect_good()){
            childViewHolder.iv_choose.setImageResource(R.mipmap.greenright);
        }else {
            childViewHolder.iv_choose.setImageResource(R.mipmap.table_gouwuche_onclick_no);
        }


        //条目的编辑选择按钮
        childViewHolder.ll_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles this good; the group flag written next is derived again from the goods
                // by getGroupView during the redraw.
                goodsArrBean.setSelect_good(!goodsArrBean.isSelect_good());
                int commonState=goodsArrBean.isSelect_good()?0:1;
                if (commonState==0){
                    shopCartBean.setSelect_time(false);
                }
                notifyDataSetChanged();
            }
        });
        //商品的详情
        childViewHolder.ll_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the goods id as a string and the application's
                // current address.
                Intent in=new Intent(context, MvpGoodDetialActivity.class);
                in.putExtra("goods_id",String.valueOf(goodsArrBean.getId()));
                in.putExtra("address", MyApplication.getAddress());
                context.startActivity(in);
            }
        });
        //便捷购物车
        childViewHolder.iv_enjoycart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enjoyCart(String.valueOf(goodsArrBean.getId()));
            }
        });
        Calculator();
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false leaves clicks to the listeners on the inner views.
        return false;
    }

    class GroupViewHolder{
        private LinearLayout ll_shop_choice;
        private ImageView iv_shopchoose;
        private TextView tv_name;
    }
    class  ChildViewHolder{
        private LinearLayout ll_choose;
        private ImageView iv_choose;
        private TextView tv_introduce;
        private ImageView iv_picture;
        private TextView tv_displaynums;
        private LinearLayout ll_detail;
        private TextView tv_hostprice;
        private TextView tv_originalprice;
        private TextView tv_vipprice;
        private ImageView iv_enjoycart;
    }
    /**
     * Callback fired by the shared delete button.
     */
    public interface OnDeleteListener{
        void onDelete();
    }
    //全局点击删除按钮是的监听
    public void setOnDeleteListener( OnDeleteListener deleteListener){
        this.mDeleteListener=deleteListener;
    }
    //便捷购物车
    public void enjoyCart(String goods_id){
        // Posts the goods id with quantity "1", the stored token (default "1" when none is stored)
        // and the current address.
        RequestParams requestParams = new RequestParams();
        requestParams.put("member_token", PrefUtils.getString(context,"token","1"));
        requestParams.put("goods_id",goods_id);
        requestParams.put("goods_num","1");
        requestParams.put("address", MyApplication.getAddress());
        AsyncHttpManager.postString("https://api.shop.example/home/api/fast_add_cart", requestParams, new StringHttpCallBack(context,
                true) {
            @Override
            public void onSuccess(int statusCode, String content) {
                JSONObject jobj = JSON.parseObject(content);
                String msg = jobj.getString("msg");
                try {
                    // Codes 200 and any code except 202 only show the server's msg; 202 shows an
                    // expired-login toast and goes to login.
                    if (200==jobj.getInteger("code")){
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }else if (202==jobj.getInteger("code")){
                        Toast.makeText(context,"登陆失效，请重新登陆",Toast.LENGTH_SHORT).show();
                        goToLogin();
                    }else {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int error_code, Throwable arg1, String content) {
                Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    //登陆失效，清空Sp中的数据
    public void goToLogin(){
        // Stored data is cleared first, then the login screen is started from the adapter's
        // context.
        DataClear.DataClear(context);
        Intent login=new Intent(context, MvpLoginActivity.class);
        context.startActivity(login);
    }
}
