/*
 * Shows each string of a list as a URL loaded into an XWebView row of a ListView-style widget, and
 * reuses rows through a ViewHolder stored in the view's tag. setData only swaps the list
 * reference, so the caller must notify the widget afterwards.
 */
package com.lannenex.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.BaseAdapter;

import com.lannenex.shop.R;
import com.lannenex.shop.view.XWebView;

import java.util.ArrayList;
import java.util.List;

public class ContentAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private ViewHolder viewHolder;
    private List<String> clist = new ArrayList<>();

    public void setData(List<String> list) {
        this.clist = list;
    }

    public ContentAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return clist.size();
    }

    @Override
    public Object getItem(int position) {
        return clist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Silences the lint warning about enabling JavaScript in getView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adp_content, null);
            viewHolder = new ViewHolder();
            viewHolder.image = (XWebView) convertView.findViewById(R.id.iv_goodcontent);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ContentAdapter.ViewHolder) convertView.getTag();
        }
        // Settings are reapplied on every bind, after the load call. A wide viewport with overview
        // mode and the single-column layout fits the page to the row's width.
        viewHolder.image.loadUrl(clist.get(position));
        viewHolder.image.getSettings().setJavaScriptEnabled(true);
        viewHolder.image.getSettings().setUseWideViewPort(true);
        viewHolder.image.getSettings().setLoadWithOverviewMode(true);
        viewHolder.image.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        return convertView;
    }

    class ViewHolder {
        XWebView image;
    }
}
