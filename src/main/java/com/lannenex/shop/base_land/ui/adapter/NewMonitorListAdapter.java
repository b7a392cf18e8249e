/*
 * Holds the list it is given and redraws all rows on each setData; each row shows the entry's name
 * and its ys value in the layout's tv_title and tv_data. The click handler is bound per row in
 * onBindViewHolder and reads the row's adapter position at the moment of the tap.
 */
package com.lannenex.shop.base_land.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannenex.shop.R;
import com.lannenex.shop.base_land.model.modelbean.landInfoDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Cameras of a base: name and device serial per row; a tap reports the camera through
 * ViewItemOnClickListener (name, position, serial ys, ysp).
 */
public class NewMonitorListAdapter extends RecyclerView.Adapter<NewMonitorListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Starts empty; setData stores the caller's list itself and may set null, which getItemCount
     * counts as zero rows.
     */
    private List<landInfoDetail.DataBean.MonitorAddress2Bean> mList = new ArrayList<>();
    private ViewItemOnClickListener mListener;

    public NewMonitorListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<landInfoDetail.DataBean.MonitorAddress2Bean> list) {
        mList = list;
        // Every row is rebound, since this does not say which entries changed.
        notifyDataSetChanged();
    }

    public void setViewItemOnClickListener(ViewItemOnClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows use the adp_gonggao_list layout, which must hold views with the ids tv_title and
        // tv_data.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adp_gonggao_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final landInfoDetail.DataBean.MonitorAddress2Bean bean = mList.get(position);
        // Concatenating with "" turns a null name or ys into the text "null" instead of passing
        // null to setText.
        holder.tv_title.setText("" + bean.getName());
        holder.tv_data.setText("" + bean.getYs());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read when tapped, not when bound, so it follows later moves;
                    // it is -1 (NO_POSITION) once the row has left the adapter.
                    mListener.viewItemOnClickListener(bean.getName(), holder.getAdapterPosition(), bean.getYs(), bean.getYsp());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_data;

        ViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_data = view.findViewById(R.id.tv_data);
        }
    }

    public interface ViewItemOnClickListener {
        /**
         * ys and ysp are passed on exactly as the bean holds them, null included.
         */
        void viewItemOnClickListener(String name, int position, String ys, String ysp);
    }
}
