/*
 * Feeds the left-hand category menu of the quick-purchase screen from a list of FastBean.FirstBean
 * set through setData, showing each entry's name in a recycled fast_list_left row. The row whose
 * position equals the value passed to setChoose is drawn with white text on the rect_newgreen
 * background; every other row gets black_102102 text on white.
 */
package com.lannenex.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannenex.shop.R;

import java.util.ArrayList;
import java.util.List;

import testbean.FastBean;

/**
 * 快速购买左侧菜单
 */

public class FastLeftNewAdapter extends BaseAdapter {
    private List<FastBean.FirstBean> llist = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private ViewHolder viewHolder;
    private Context context;
    /**
     * isChoose starts at -1, which matches no position, so no row is highlighted until setChoose
     * is called.
     */
    private int CurrentItem = 0, isChoose = -1;

    public void setCallback(ItmClickCallback callback) {
        this.callback = callback;
    }

    // 定义回掉接口
    private ItmClickCallback callback;

    // 接口
    public interface ItmClickCallback{
        void onOriginItemClick(List<FastBean.FirstBean> Datas);
    }


    public FastLeftNewAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setData(List<FastBean.FirstBean> list) {
        this.llist = list;
    }

    /**
     * Only stores the index; the highlight moves once the list redraws, since getView reads
     * isChoose on every bind.
     */
    public void setChoose(int i){
        this.isChoose = i;
    }

    @Override
    public int getCount() {
        return llist.size();
    }

    @Override
    public Object getItem(int position) {
        return llist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.fast_list_left, null);
            viewHolder = new ViewHolder();

            viewHolder.listTextView = (TextView) convertView.findViewById(R.id.tv_list);
            viewHolder.ll_item_lin = (LinearLayout) convertView.findViewById(R.id.ll_item_lin);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 设置分类名称
        viewHolder.listTextView.setText(llist.get(position).getName());

        // Both branches set the text color and background each time, because a recycled row may
        // still carry the highlight from the position it showed before.
        if(isChoose == position){
            viewHolder.listTextView.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.ll_item_lin.setBackground(context.getResources().getDrawable(R.drawable.rect_newgreen));
        }else {
            viewHolder.listTextView.setTextColor(context.getResources().getColor(R.color.black_102102));
            viewHolder.ll_item_lin.setBackground(context.getResources().getDrawable(R.color.white));
        }

        return convertView;
    }

    public void setCurrentItem(int currentItem){
        this.CurrentItem = currentItem;
    }

    class ViewHolder{
        TextView listTextView;
        LinearLayout ll_item_lin;
    }
}
