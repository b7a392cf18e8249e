/*
 * Draws a vertical tracking timeline for a refund, one row per entry with its text and time. Each
 * row holds a node view between an upper and a lower line segment. getView chooses the node colour
 * and which segments show from the row's position alone, so the order of the list decides which
 * entry is highlighted. setDatas swaps in the list without notifying.
 */
package com.lannenex.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannenex.shop.R;

import java.util.ArrayList;
import java.util.List;

import testbean.RefundBean;

/**
 * Timeline of tracking entries (refund detail). Each row draws a node with a line segment above and
 * below; the first node is green and the line starts there and ends at the last row.
 */
public class RefundExpressAdapter extends BaseAdapter {
    private Context mContext;
    private List<RefundBean.OrderTimeListBean> mList = new ArrayList<>();

    public RefundExpressAdapter(Context context) {
        mContext = context;
    }

    public void setDatas(List<RefundBean.OrderTimeListBean> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_newtimelist, parent, false);
            holder = new ViewHolder();
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.view_up = convertView.findViewById(R.id.view_up);
            holder.view_middle = convertView.findViewById(R.id.view_middle);
            holder.view_down = convertView.findViewById(R.id.view_down);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RefundBean.OrderTimeListBean bean = mList.get(position);
        // Both outcomes are set every time because rows are recycled: a row first drawn at
        // position 0 must get its white node and upper line back when it is reused further down.
        holder.view_middle.setBackgroundResource(position == 0 ? R.drawable.rect_greenyuan : R.drawable.rect_whiteyuan);
        holder.view_up.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        // With three entries, row 0 hides its upper segment, row 2 hides its lower one and row 1
        // shows both; a single entry hides both, leaving a lone green node.
        holder.view_down.setVisibility(position == mList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        holder.tv_content.setText("" + bean.getAcceptStation());
        holder.tv_time.setText("" + bean.getAcceptTime());
        return convertView;
    }

    static class ViewHolder {
        TextView tv_content, tv_time;
        View view_up, view_middle, view_down;
    }
}
