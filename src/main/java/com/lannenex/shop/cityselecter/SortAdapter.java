/*
 * Lists SortModel names, one row per entry, in list order. A row shows its letter header only when
 * it is the first entry with that letter, as found by the linear scan in getPositionForSection, so
 * the list has to be grouped by letter already. Rows are built in code and reused through a
 * ViewHolder kept in the view's tag.
 */
package com.lannenex.shop.cityselecter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * City list sorted by letter; the first city of each letter carries the letter as a header.
 */
public class SortAdapter extends BaseAdapter {
    private Context mContext;
    private List<SortModel> mList;

    public SortAdapter(Context context, List<SortModel> list) {
        mContext = context;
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
            // Density is cut to an int, so on a 2.75 screen the paddings use 2 px per dp.
            int dp = (int) mContext.getResources().getDisplayMetrics().density;
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.VERTICAL);
            holder = new ViewHolder();
            holder.tvLetter = new TextView(mContext);
            holder.tvLetter.setBackgroundColor(Color.parseColor("#F5F5F5"));
            holder.tvLetter.setTextColor(Color.parseColor("#999999"));
            holder.tvLetter.setPadding(16 * dp, 4 * dp, 16 * dp, 4 * dp);
            holder.tvTitle = new TextView(mContext);
            holder.tvTitle.setTextColor(Color.parseColor("#333333"));
            holder.tvTitle.setTextSize(15);
            holder.tvTitle.setPadding(16 * dp, 12 * dp, 16 * dp, 12 * dp);
            row.addView(holder.tvLetter);
            row.addView(holder.tvTitle);
            // The holder stored in the tag lets a recycled row skip building its views again.
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SortModel model = mList.get(position);
        String letters = model.getSortLetters();
        // A reused row may still carry the header state of the row it showed before, so each
        // branch here sets the visibility again.
        if (letters != null && position == getPositionForSection(letters.charAt(0))) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(letters);
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(model.getName());
        return convertView;
    }

    /**
     * Position of the first city filed under the letter, or -1 when there is none.
     */
    public int getPositionForSection(char section) {
        // Each call scans from the top, so the cost grows with the list. The first letter is
        // upper-cased before the comparison, so section has to be upper case to match.
        for (int i = 0; i < getCount(); i++) {
            String letters = mList.get(i).getSortLetters();
            if (letters != null && letters.length() > 0 && Character.toUpperCase(letters.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
    }
}
