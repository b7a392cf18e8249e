/*
 * Fills a left-hand ListView with area names and highlights one chosen row. The chosen index is
 * held in isChoose and compared with each position in getView. The matching row gets white text on
 * the rect_newgreen background, and every other row gets black_102102 text on white. Rows are
 * reused through a ViewHolder kept as the view's tag.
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

import testbean.OriginBean;
import testbean.OriginLeftListBean;

public class OriginLeftListAdapter extends BaseAdapter {
    private Context context;
    private List<OriginBean.AreaListBean> llist;
    private LayoutInflater layoutInflater;
    private ViewHolder viewHolder;
    private int CurrentItem = 0;
    /**
     * Index of the highlighted row; -1 matches no position, so nothing is highlighted until
     * setChoose is called.
     */
    private int isChoose = -1;
    private ItmClickCallback callback;

    public OriginLeftListAdapter(Context context) {
        llist = new ArrayList<>();
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Replaces the list by reference and does not notify the adapter.
     */
    public void setData(List<OriginBean.AreaListBean> llist) {
        this.llist = llist;
    }

    public void setCallback(ItmClickCallback callback) {
        this.callback = callback;
    }

    /**
     * Does not redraw the list, so the caller must call notifyDataSetChanged for the new highlight
     * to show.
     */
    public void setChoose(int isChoose) {
        this.isChoose = isChoose;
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
        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.origin_list_left, null);
            viewHolder = new ViewHolder();
            viewHolder.listTextView = (TextView) convertView.findViewById(R.id.tv_list);
            viewHolder.ll_item_lin = (LinearLayout) convertView.findViewById(R.id.ll_item_lin);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.listTextView.setText(llist.get(position).getName());
        // Both branches set the text colour and the background, because a recycled row may still
        // carry the highlight of the position it showed before.
        if (isChoose == position) {
            viewHolder.listTextView.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.ll_item_lin.setBackground(context.getResources().getDrawable(R.drawable.rect_newgreen));
        } else {
            viewHolder.listTextView.setTextColor(context.getResources().getColor(R.color.black_102102));
            viewHolder.ll_item_lin.setBackground(context.getResources().getDrawable(R.color.white));
        }
        return convertView;
    }


    class ViewHolder {
        TextView listTextView;
        LinearLayout ll_item_lin;
    }

    public void setCurrentItem(int currentItem) {
        CurrentItem = currentItem;
    }

    public interface ItmClickCallback {
        void onOriginItemClick(List<OriginLeftListBean.OriginContent> list);
    }
}
