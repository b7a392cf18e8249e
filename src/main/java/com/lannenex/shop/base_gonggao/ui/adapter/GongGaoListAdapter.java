/*
 * Binds a list of partner notice beans into RecyclerView rows that show each title and creation
 * time, and reports row taps to a registered listener. The caller passes the list to setData, and
 * the adapter keeps that list object instead of copying it. setData posts no change notification,
 * so callers follow it with their own notify call for the rows to change. Each bind sets the
 * divider's visibility for the row's place in the list and attaches a click handler that carries
 * the row's position, id and title.
 */
package com.lannenex.shop.base_gonggao.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannenex.shop.R;
import com.lannenex.shop.base_gonggao.model.modelbean.GongGaoBean;

import java.util.ArrayList;
import java.util.List;

public class GongGaoListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<GongGaoBean.DataBean.PartnerNoticeBean> mList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public GongGaoListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the list by reference, so later changes the caller makes to that list show up on
     * the next bind. The new ArrayList is overwritten at once, so a null argument leaves mList
     * null, and getItemCount then reports zero rows.
     */
    public void setData(List<GongGaoBean.DataBean.PartnerNoticeBean> list) {
        mList = new ArrayList<>();
        mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_gonggao_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (holder instanceof ViewHolder) {

            // Only the last row hides its divider: with three items, position 2 hides it and
            // positions 0 and 1 show it. Both branches set the visibility because a recycled
            // holder keeps whatever state its previous row left.
            if (position == mList.size() - 1) {
                ((ViewHolder) holder).view_line.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).view_line.setVisibility(View.VISIBLE);
            }

            // The bean is captured here, so a later tap reports this bind's id and title even if
            // the list changes before the row is rebound.
            final GongGaoBean.DataBean.PartnerNoticeBean bean = mList.get(position);
            ((ViewHolder) holder).tv_title.setText("" + bean.getTitle());

            ((ViewHolder) holder).tv_data.setText("" + bean.getCreatetime());

            ((ViewHolder) holder).cl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read when the tap happens, so one registered after binding
                    // still receives it, and with none registered the tap does nothing.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemToIntentClick(position, bean.getId(), bean.getTitle());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    /**
     * Looks up the row's views once per holder so that binding does not repeat findViewById for
     * every row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout cl_item;
        private View view_line;
        private TextView tv_data, tv_title, tv_editor, tv_delete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            tv_data = itemView.findViewById(R.id.tv_data);

            cl_item = itemView.findViewById(R.id.cl_item);
            view_line = itemView.findViewById(R.id.view_line);

        }
    }

    /**
     * Receives the tapped row's adapter position together with the notice id and title taken from
     * its bean.
     */
    public interface OnItemClickListener {
        void onItemToIntentClick(int positions, int id, String title);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
