/*
 * Lists first-level category names, highlighting the row at the chosen position with white text on
 * a green drawable. setChoose stores the position and redraws; setData only swaps the list. Each
 * getView builds a fresh row.
 */
package com.lannenex.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannenex.shop.R;

import java.util.ArrayList;
import java.util.List;

import testbean.ClassifyBean;

public class GoodsLeftNewAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ClassifyBean.FirstCategoryBean> list = new ArrayList<>();
    /**
     * -1 matches no position, so no row is highlighted at first.
     */
    private  int  isChoose=-1;
    private TextView  TextChild;
    private RelativeLayout relative_item;
    private LinearLayout BackItem;
    public GoodsLeftNewAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
    public void setData(List<ClassifyBean.FirstCategoryBean> data){
        // No redraw here; the new list shows after the next setChoose or another
        // notifyDataSetChanged.
        this.list = data;
    }
    public void setChoose(int position){
        this.isChoose=position;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every row is inflated anew; the view fields always hold the
        // last row built.
        View inflate = View.inflate(context, R.layout.classify_brand_list_lift, null);
        relative_item = (RelativeLayout) inflate.findViewById(R.id.relative_item);
        BackItem= (LinearLayout) inflate.findViewById(R.id.ll_item_lin);
        TextChild = (TextView)inflate.findViewById(R.id.tv_brank_one_child);
        if (isChoose==position){
            TextChild.setTextColor(context.getResources().getColor(R.color.white));
            BackItem.setBackground(context.getResources().getDrawable(R.drawable.rect_newgreen));
        }else {
            TextChild.setTextColor(context.getResources().getColor(R.color.black_102102));
            BackItem.setBackground(context.getResources().getDrawable(R.color.white));
        }
        TextChild.setText(list.get(position).getName());
        // The text view's tag carries its row position.
        TextChild.setTag(position);
        return  inflate;
    }
}
