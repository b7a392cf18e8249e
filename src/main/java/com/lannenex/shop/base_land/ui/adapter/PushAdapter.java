/*
 * Keeps a list of UsuallyBean entries, each giving a drawable resource id and a name, and binds
 * them into adp_member rows. setData only swaps the reference and sends no change notification, so
 * rows show the new list when the RecyclerView next binds or is told to refresh. Taps report the
 * row's adapter position through LeftItemOnClickListener.
 */
package com.lannenex.shop.base_land.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannenex.shop.R;
import com.lannenex.shop.bean.UsuallyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Tool bar of the live player: one icon with its label per entry; a tap reports the entry's position.
 */
public class PushAdapter extends RecyclerView.Adapter<PushAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Starts empty; a null list from setData counts as zero rows in getItemCount.
     */
    private List<UsuallyBean> mList = new ArrayList<>();
    private LeftItemOnClickListener mListener;

    public PushAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<UsuallyBean> list) {
        mList = list;
    }

    public void setLeftItemOnClickListener(LeftItemOnClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adp_member, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        UsuallyBean bean = mList.get(position);
        // getImage must be a drawable resource id, since setImageResource takes one directly.
        holder.iv_image.setImageResource(bean.getImage());
        holder.tv_name.setText(bean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Only the position is reported; the listener looks the entry up in its own
                    // copy of the list.
                    mListener.onLeftItemClickListener(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null counts as no rows, so a null list never reaches onBindViewHolder.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        TextView tv_name;

        ViewHolder(View view) {
            super(view);
            iv_image = view.findViewById(R.id.iv_image);
            tv_name = view.findViewById(R.id.tv_name);
        }
    }

    public interface LeftItemOnClickListener {
        void onLeftItemClickListener(int position);
    }
}
