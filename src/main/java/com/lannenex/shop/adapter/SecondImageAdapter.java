/*
 * Shows image URLs in an AdapterView, each with a delete button, and opens a PhotoView preview
 * dialog when an image is tapped. The adapter works on the very list passed to setData, so
 * removing an entry also removes it from the caller's list. After setData and after each delete it
 * reports the current list size through the onDelete listener, which lets the host track how many
 * images remain.
 */
package com.lannenex.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.lannenex.shop.R;
import com.lannenex.shop.view.ImageDialog;

import java.util.ArrayList;
import java.util.List;

public class SecondImageAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<String> list;
    private ViewHolder viewHolder;
    /**
     * Optional; while it is unset, size changes are not reported.
     */
    private onDelete onDeleteListener;

    public SecondImageAdapter(Context context) {
        list = new ArrayList<>();
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Reports the size only if a listener was set earlier, so call setOnDeleteListener before
     * setData to get the first report.
     */
    public void setData(List<String> list) {
        this.list = list;
        if (onDeleteListener != null) {
            onDeleteListener.delete(list.size());
            Log.d("list的存入的", list.toString());
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adp_secondimage, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Glide.with(context).load(list.get(position)).into(viewHolder.iv_image);
        // A null entry shows no delete button, so that slot cannot be removed through the row.
        if (list.get(position) == null) {
            viewHolder.iv_delete.setVisibility(View.GONE);
        } else {
            viewHolder.iv_delete.setVisibility(View.VISIBLE);
        }
        viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry at the position captured when the row was bound, then reports
                // the new size and redraws; with three images, one delete reports 2.
                list.remove(position);
                if (onDeleteListener != null) {
                    onDeleteListener.delete(list.size());
                    Log.d("list的存入的", list.toString());
                }
                notifyDataSetChanged();
            }
        });
        viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(list.get(position));
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView iv_image, iv_delete;
    }

    public void setOnDeleteListener(onDelete onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public interface onDelete {
        /**
         * The argument is the list size after the change.
         */
        void delete(int pos);
    }

    @SuppressLint("SetTextI18n")
    private void showDialog(String url) {
        //创建自定义布局
        View inflate = View.inflate(context, R.layout.dialog_imagenewlode, null);
        // Wraps the inflated preview layout in an ImageDialog styled with TiShiRoundCornerDialog.
        final ImageDialog roundCornerDialog = new ImageDialog(context, 0, 0, inflate, R.style.TiShiRoundCornerDialog);
        roundCornerDialog.show();
        // Touching outside the dialog also dismisses it, besides the close area.
        roundCornerDialog.setCanceledOnTouchOutside(true);
        ImageView iv_close = (ImageView) inflate.findViewById(R.id.iv_close);
        PhotoView pv_image = (PhotoView) inflate.findViewById(R.id.pv_image);
        RelativeLayout rel_close = (RelativeLayout) inflate.findViewById(R.id.rel_close);
        pv_image.enable();
        // Falls back to log_headimage if the image fails to load.
        Glide.with(context).load(url).error(R.mipmap.log_headimage).into(pv_image);
        // The close listener sits on the rel_close container rather than on iv_close, so a tap
        // anywhere in that area dismisses the dialog.
        rel_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
            }
        });
    }
}
