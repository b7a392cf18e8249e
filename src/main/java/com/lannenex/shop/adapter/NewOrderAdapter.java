/*
 * Shows an order as an expandable list: each group is one ShopCartOrderBean whose header displays
 * its name, and each child is one DayBean from its getDay() list. Child rows show name, image,
 * quantity and the line total, which is unit price times quantity. Ids are plain positions and
 * hasStableIds returns false. isChildSelectable returns false for every child.
 */
package com.lannenex.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannenex.shop.R;
import com.lannenex.shop.view.ImageViewRect;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import testbean.ShopCartOrderBean;

/**
 * 订单详情adapter
 */
public class NewOrderAdapter extends BaseExpandableListAdapter {

    /**
     * SetData replaces this by reference; getGroupCount tolerates null here, but the other
     * accessors index into it directly.
     */
    private List<ShopCartOrderBean> list_shop = new ArrayList<ShopCartOrderBean>();
    private LayoutInflater layoutInflater;
    private Context context;
    private GroupViewHolder groupViewHolder;
    private ChildViewHolder childViewHolder;

    public NewOrderAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * 订单详情
     */
    public void SetData(List<ShopCartOrderBean> list_shop) {
        this.list_shop = list_shop;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // Returns 0 for a null or empty list, so an unset adapter shows no groups.
        return list_shop != null && list_shop.size() > 0 ? list_shop.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's getDay() must be non-null, since its size is read directly.
        return list_shop.get(groupPosition).getDay().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list_shop.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return list_shop.get(groupPosition).getDay().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adp_order_parent, null);
            groupViewHolder = new GroupViewHolder();
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Both views are looked up again on every bind and stored in the holder; tv_arrivetime is
        // fetched but not given any text here.
        groupViewHolder.tv_dayline = (TextView) convertView.findViewById(R.id.tv_dayline);
        groupViewHolder.tv_arrivetime = (TextView) convertView.findViewById(R.id.tv_arrivetime);

        String reservation_time = list_shop.get(groupPosition).getName();
        // A null name is shown as an empty string, so a recycled header does not keep the previous
        // group's text.
        if (reservation_time != null) {
            groupViewHolder.tv_dayline.setText(reservation_time);
        } else {
            groupViewHolder.tv_dayline.setText("");
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adp_order_children, null);
        }
        // A new holder is built on every bind and is never attached as a tag, so each child's
        // views are looked up each time.
        childViewHolder = new ChildViewHolder();
        childViewHolder.tv_introduce = (TextView) convertView.findViewById(R.id.tv_introduce);
        childViewHolder.iv_picture = (ImageViewRect) convertView.findViewById(R.id.iv_picture);
        childViewHolder.tv_univalence = (TextView) convertView.findViewById(R.id.tv_univalence);
        childViewHolder.tv_goodsnumber = (TextView) convertView.findViewById(R.id.tv_goodsnumber);

        ShopCartOrderBean.DayBean dayBean = list_shop.get(groupPosition).getDay().get(childPosition);
        childViewHolder.tv_introduce.setText(dayBean.getGoods_name());

        Glide.with(context).load(dayBean.getGoods_image()).into(childViewHolder.iv_picture);
        // 显示该商品的总价（单价 × 数量）
        childViewHolder.tv_univalence.setText("￥ " + new BigDecimal(dayBean.getGoods_price()).multiply(new BigDecimal(dayBean
                .getGoods_num())).toPlainString());
        childViewHolder.tv_goodsnumber.setText("X " + dayBean.getGoods_num());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    class GroupViewHolder {
        private TextView tv_dayline;
        private TextView tv_arrivetime;
    }

    class ChildViewHolder {
        private TextView tv_introduce;
        private ImageViewRect iv_picture;
        private TextView tv_univalence;
        private TextView tv_goodsnumber;
    }

}
