/*
 * Shows browsing history in an ExpandableListView: each group is a dated ListBean and its children
 * are the goods viewed that day. Selection is kept on the beans at two levels, a group flag
 * (select_data) and a per-goods flag (select_today), and every tap path keeps the two in step
 * before recounting and rebinding. Toggling a group copies the new group value to all its
 * children. Toggling a child recomputes its group flag from whether all its siblings are selected,
 * then checks whether all groups are selected. Results go out through SelectAllListener as the
 * all-selected flag and a count of selected goods across all groups, along with detail and
 * add-to-cart taps that carry the goods id as a string.
 */
package com.lannenex.shop.adapter.centerlist;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannenex.shop.R;
import com.lannenex.shop.bean.mvpBean.MvpFootMarkBean;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MvpFootMarkAdapter extends BaseExpandableListAdapter {
    /**
     * Starts empty so the loops and getGroupCount work before setData; setData replaces it with
     * the caller's list without copying.
     */
    private List<MvpFootMarkBean.DataBean.ListBean> mList =new ArrayList<>();
    private LayoutInflater layoutInflater;
    private Context mContext;
    /**
     * Controls whether group taps do anything and switches child rows between the selection toggle
     * and the cart icon; it is read only while binding, so setEditor rebinds everything.
     */
    private boolean isEditor = false;//是否是编辑状态
    private SelectAllListener selectAllListener;
    /**
     * Last value given to setSelectAll; the tap handlers work out the group-wide state through
     * checkGroupAll instead of reading this field.
     */
    private boolean isSelectAll = false;
    private static final String TAG = "MvpFootMarkAdapter1";

    public MvpFootMarkAdapter(Context c){
        this.mContext=c;
        layoutInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<MvpFootMarkBean.DataBean.ListBean> data){
        mList =data;
        notifyDataSetChanged();
    }
    public void setEditor(boolean isEditor){
        this.isEditor=isEditor;
        notifyDataSetChanged();
    }

    /**
     * Sets one value on every group and every child, then reports the new count; this path calls
     * only getSelectNumber, through checkSelectNumber, and not the listener's isSelect.
     */
    public void setSelectAll(boolean isSelectAll) {
        this.isSelectAll = isSelectAll;
        for (MvpFootMarkBean.DataBean.ListBean listBean : mList){
            listBean.setSelect_data(this.isSelectAll);
            for (MvpFootMarkBean.DataBean.ListBean.GoodsListBean goodsListBean : listBean.getGoods_list()){
                goodsListBean.setSelect_today(this.isSelectAll);
            }
        }
        checkSelectNumber();
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // Gives mList.size() for a non-empty list and 0 for a null or empty one.
        return(mList!=null &&mList.size()>0) ?mList.size():0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's child count is the size of its goods list.
        return mList.get(groupPosition).getGoods_list().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getGoods_list().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so ids are not meant to follow
        // an item across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    //按日期分组的列表数据
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflated with a null parent, so the root layout params from the XML are not applied; the
        // holder only carries references, and its views are looked up again on every bind.
        GroupViewHolder groupViewHolder = null ;
        if(convertView==null){
            convertView=layoutInflater.inflate(R.layout.adp_footmark_parent,null);
            groupViewHolder =new GroupViewHolder() ;
            convertView.setTag(groupViewHolder);
        }else{
            groupViewHolder =(GroupViewHolder)convertView.getTag();
        }
        groupViewHolder.ll_shop_choice=(LinearLayout) convertView.findViewById(R.id.ll_shop_choice);
        groupViewHolder.iv_shopchoose=(ImageView)convertView.findViewById(R.id.iv_shopchoose);
        groupViewHolder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);

        // The header text is the group's time string; the check icon shows only in edit mode and
        // is drawn through Glide from one of two local mipmap images.
        final MvpFootMarkBean.DataBean.ListBean  listBean=mList.get(groupPosition);
        groupViewHolder.tv_name.setText(listBean.getTime());
        groupViewHolder.iv_shopchoose.setVisibility(isEditor ? View.VISIBLE : View.GONE);

        //选中图标
        if(listBean.isSelect_data()){
            Glide.with(mContext).load(R.mipmap.greenright).into(groupViewHolder.iv_shopchoose);
        }else {
            Glide.with(mContext).load(R.mipmap.table_gouwuche_onclick_no).into(groupViewHolder.iv_shopchoose);
        }

        groupViewHolder.ll_shop_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps outside edit mode are ignored, although the row stays clickable.
                if(!isEditor){
                    return;
                }
                // Order matters: the group flag is flipped first and then copied to every child,
                // so a group whose flag is false with 2 of 3 goods selected becomes fully selected
                // in one tap.
                listBean.setSelect_data(!listBean.isSelect_data());
                for(MvpFootMarkBean.DataBean.ListBean.GoodsListBean goodsListBean :listBean.getGoods_list()){
                    goodsListBean.setSelect_today(listBean.isSelect_data());
                }
                // The all-groups check runs after the children are updated, so it sees the new
                // group flag; the count is recomputed next and then every view is rebound.
                boolean isAll = checkGroupAll();
                if(selectAllListener != null) {
                    selectAllListener.isSelect(isAll);
                }
                checkSelectNumber();
                notifyDataSetChanged();
            }
        });
        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        if (convertView == null) {
            // Same pattern as the group view: inflation without a parent, and fresh findViewById
            // calls on every bind.
            convertView = layoutInflater.inflate(R.layout.adp_mvpfootmark_children,null);
            childViewHolder = new ChildViewHolder();
            convertView.setTag(childViewHolder);
        }else{
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        childViewHolder.ll_choose=(LinearLayout)convertView.findViewById(R.id.ll_choose);
        childViewHolder.iv_choose=(ImageView)convertView.findViewById(R.id.iv_choose)  ;//是否选中图标

        childViewHolder.tv_introduce=(TextView)convertView.findViewById(R.id.tv_introduce)  ;//商品介绍
        childViewHolder.iv_picture=(ImageView)convertView.findViewById(R.id.iv_picture);//商品图片
        childViewHolder.ll_detail=(LinearLayout)convertView.findViewById(R.id.ll_detail);//跳转详情页面

        childViewHolder.tv_hostprice=(TextView)convertView.findViewById(R.id.tv_hostprice);//商品价格
        childViewHolder.tv_originalprice=(TextView)convertView.findViewById(R.id.tv_originalprice);//商品原价
        childViewHolder.tv_vipprice=(TextView)convertView.findViewById(R.id.tv_vipprice);//会员价

        childViewHolder.iv_enjoycart=(ImageView)convertView.findViewById(R.id.iv_enjoycart);
        childViewHolder.ll_line=convertView.findViewById(R.id.view_line);

        // The strike-through is ORed into the paint's existing flags, so applying it here and
        // again after the text is set gives the same result.
        childViewHolder.tv_originalprice.getPaint().setFlags(childViewHolder.tv_originalprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线

        if(isEditor){
            childViewHolder.ll_choose.setVisibility(View.VISIBLE);
            childViewHolder.iv_enjoycart.setVisibility(View.GONE);
        }else {
            childViewHolder.ll_choose.setVisibility(View.GONE);
            childViewHolder.iv_enjoycart.setVisibility(View.VISIBLE);
        }

        // Group and child beans are captured as finals so the tap listeners below act on the beans
        // bound to this row.
        final MvpFootMarkBean.DataBean.ListBean listBean =mList.get(groupPosition);
        final MvpFootMarkBean.DataBean.ListBean.GoodsListBean goodsListBean=listBean.getGoods_list().get(childPosition);

        //分割线
        if(childPosition == listBean.getGoods_list().size()-1){
            // The last child of its group gets no divider; in a group of 3 goods only index 2
            // hides it.
            childViewHolder.ll_line.setVisibility(View.GONE);
        }else {
            childViewHolder.ll_line.setVisibility(View.VISIBLE);
        }
        if(goodsListBean.isSelect_today()){
            Glide.with(mContext).load(R.mipmap.greenright).into(childViewHolder.iv_choose);
        }else {
            Glide.with(mContext).load(R.mipmap.table_gouwuche_onclick_no).into(childViewHolder.iv_choose);
        }

        childViewHolder.tv_introduce.setText(goodsListBean.getGoods_name());
        // The goods image uses the background picture as placeholder and error image and is
        // rounded on all corners with radius 20.
        Glide.with(mContext).load(goodsListBean.getGoods_image()).placeholder(R.mipmap.log_imagebackground).error(R.mipmap.log_imagebackground).bitmapTransform(new RoundedCornersTransformation(mContext, 20, 0, RoundedCornersTransformation.CornerType.ALL)).into(childViewHolder.iv_picture);
        childViewHolder.tv_hostprice.setText(String.valueOf(goodsListBean.getGoods_price()));
        childViewHolder.tv_originalprice.setText(String.valueOf(goodsListBean.getOriginal_price()));
        childViewHolder.tv_vipprice.setText(String.valueOf(goodsListBean.getExclusive_price()));
        childViewHolder.tv_originalprice.getPaint().setFlags(childViewHolder.tv_originalprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线

        childViewHolder.ll_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips this goods item, then sets the group flag from all its siblings: with 3
                // goods and the other 2 selected, selecting this one marks the group selected, and
                // deselecting any one clears it.
                goodsListBean.setSelect_today(!goodsListBean.isSelect_today());
                List <MvpFootMarkBean.DataBean.ListBean.GoodsListBean> goodsListBeanList = listBean.getGoods_list();
                boolean isChecked = checkChildList(goodsListBeanList);
                listBean.setSelect_data(isChecked);
                // The group-wide state is computed only after the group flag is updated, so the
                // listener hears the new state before the recount and the full rebind.
                boolean isAll = checkGroupAll();
                if(selectAllListener != null) {
                    selectAllListener.isSelect(isAll);
                }
                checkSelectNumber();
                notifyDataSetChanged();
            }
        });


        childViewHolder.ll_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detail and cart taps work in both modes and pass the goods id as a string;
                // nothing happens without a listener.
                if(selectAllListener!=null){
                    selectAllListener.goToDetial(String.valueOf(goodsListBean.getId()));
                }
            }
        });
        childViewHolder.iv_enjoycart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectAllListener!=null){
                    selectAllListener.enjoyCart(String.valueOf(goodsListBean.getId()));
                }
            }
        });
        return convertView;

    }

    /**
     * True only when every goods item is selected; an empty list gives true.
     */
    private boolean checkChildList(List<MvpFootMarkBean.DataBean.ListBean.GoodsListBean> goodsListBeanList){
            for(MvpFootMarkBean.DataBean.ListBean.GoodsListBean goodsListBean :goodsListBeanList){
                if(!goodsListBean.isSelect_today()){
                    return false;
                }
            }
        return true;
    }
    /**
     * True only when every group flag is set; an empty mList gives true. It reads group flags
     * alone and relies on the tap paths to keep them in step with the children.
     */
    private boolean checkGroupAll(){

        for(MvpFootMarkBean.DataBean.ListBean listBean :mList ){

            if(!listBean.isSelect_data()){
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable, so taps are handled by the listeners set on the inner
        // views in getChildView.
        return false;
    }



    public class GroupViewHolder{
        private TextView tv_name;
        private ImageView iv_shopchoose;
        private LinearLayout ll_shop_choice;
    }
    public class ChildViewHolder{

        private LinearLayout ll_choose;
        private LinearLayout ll_detail;
        private ImageView iv_choose;
        private TextView tv_introduce;
        private ImageView iv_picture;
        private TextView tv_hostprice;
        private ImageView iv_enjoycart;
        private View ll_line;
        private TextView tv_vipprice;
        private TextView tv_originalprice;


    }

    public void setSelectAllListener(SelectAllListener selectAllListener){
        this.selectAllListener = selectAllListener;
    }

    /**
     * isSelect carries the all-groups state, enjoyCart and goToDetial carry the goods id, and
     * getSelectNumber carries the selected-goods count.
     */
    public interface SelectAllListener{
        void isSelect(boolean isSelect);
        void enjoyCart(String id);
        void goToDetial(String id);
        void getSelectNumber(int number);
    }
    /**
     * Counts selected goods across every group, e.g. groups with 2 and 1 selected items report 3;
     * group flags themselves are not counted.
     */
    public void checkSelectNumber(){
        int number = 0;
        for(MvpFootMarkBean.DataBean.ListBean listBean : mList ){
            for(MvpFootMarkBean.DataBean.ListBean.GoodsListBean goodsListBean : listBean.getGoods_list()){
                if(goodsListBean.isSelect_today()){
                    number = number + 1;
                }
            }
        }
        if(selectAllListener != null){
            selectAllListener.getSelectNumber(number);
        }
    }

}
