/*
 * Lists the vouchers that can be used on the order and lets one of them be marked as chosen. A tap
 * on a card only reports its position, voucher id and current select flag to the
 * ViewItemOnClickListener; the selection changes only when setIsChoose is called. Binding writes
 * to the beans: each row bound while it is not the isChoose position has its select flag set to
 * false. So isChoose, the beans' select flags and the bound views must be read together.
 */
package com.lannenex.shop.base_order_create.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannenex.shop.R;
import com.lannenex.shop.base_order_create.model.modelbean.VoucherListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Selectable coupon list. isChoose marks the row whose selection was last flipped by setIsChoose.
 */
public class UseCouponAdapter extends RecyclerView.Adapter {
    private static final String TAG = "CommitOrderActivity1";

    private Context mContext;

    private List<VoucherListBean.DataBean.CanUseBean> mList = new ArrayList<>();

    /**
     * -1 means no row is chosen; no position equals it, so every bound row is cleared and drawn
     * unchecked.
     */
    private int isChoose = -1;

    public UseCouponAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<VoucherListBean.DataBean.CanUseBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Flips the select flag of the row at this position, then rebinds every row. All other rows
     * are cleared during that bind.
     */
    public void setIsChoose(int position) {
        this.isChoose = position;
        // An out-of-range position, including -1, still updates isChoose and rebinds, which clears
        // every row that gets bound without flipping any flag.
        if (mList != null && position >= 0 && position < mList.size()) {
            VoucherListBean.DataBean.CanUseBean chosen = mList.get(position);
            // Calling this twice with the same position toggles that row on and then off again,
            // while isChoose stays the same; for example, two calls for row 2 leave row 2
            // unchecked.
            chosen.setSelect(!chosen.isSelect());
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adp_use_coupon,
                parent,
                false
        );

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        if (holder instanceof ViewHolder) {
            final VoucherListBean.DataBean.CanUseBean canUseBean = mList.get(position);

            ((ViewHolder) holder).tv_price.setText("" + canUseBean.getPrice());
            String full = canUseBean.getFull();
            // Uses the same threshold rule as the unusable list: only the exact string 0.00 shows
            // the plain voucher label.
            if ("0.00".equals(full)){
                ((ViewHolder) holder).tv_full.setText("抵用券");
            }else {
                ((ViewHolder) holder).tv_full.setText("满"+full+"元可用");
            }

            ((ViewHolder) holder).tv_name.setText("" + canUseBean.getName());
            ((ViewHolder) holder).tv_explain.setText("" + canUseBean.getExplain());

            ((ViewHolder) holder).tv_start_time.setText("" + canUseBean.getStart_time());
            ((ViewHolder) holder).tv_end_time.setText("" + canUseBean.getEnd_time());

            // The chosen item shows its stored selection; all other items are deselected
            if (isChoose == position) {
                // select was already flipped in setIsChoose. The icon and background show it:
                // true means the checked look, and false means the gray unchecked look.
                boolean select = canUseBean.isSelect();
                if (select) {
                    ((ViewHolder) holder).iv_use.setImageResource(R.mipmap.log_choose);
                    ((ViewHolder) holder).cl_item.setBackgroundResource(R.drawable.rect_white24213910px);
                } else {
                    ((ViewHolder) holder).iv_use.setImageResource(R.mipmap.log_weixuanzhong);
                    ((ViewHolder) holder).cl_item.setBackgroundResource(R.drawable.rect_gray24210px);
                }
            } else {
                // Clearing the flag in the bean, and not only changing the look, means a row that
                // was chosen earlier and has since been rebound starts from false. A later
                // setIsChoose on it then turns it on instead of off.
                canUseBean.setSelect(false);
                ((ViewHolder) holder).iv_use.setImageResource(R.mipmap.log_weixuanzhong);
                ((ViewHolder) holder).cl_item.setBackgroundResource(R.drawable.rect_gray24210px);
            }

            ((ViewHolder) holder).cl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewItemOnClickListener != null) {
                        // position is the one captured at bind time. It stays current because
                        // every list change here goes through notifyDataSetChanged. checkState is
                        // the row's current stored select flag.
                        viewItemOnClickListener.viewItemOnClickListener(position, canUseBean.getId(), canUseBean.isSelect());
                    }
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // Returns zero rows after setData(null).
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cl_item;
        TextView tv_price;
        TextView tv_full;
        TextView tv_name;
        TextView tv_explain;
        TextView tv_start_time;
        TextView tv_end_time;
        ImageView iv_use;

        public ViewHolder(View itemView) {
            super(itemView);

            cl_item = itemView.findViewById(R.id.cl_item);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_full = itemView.findViewById(R.id.tv_full);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_explain = itemView.findViewById(R.id.tv_explain);
            tv_start_time = itemView.findViewById(R.id.tv_start_time);
            tv_end_time = itemView.findViewById(R.id.tv_end_time);
            iv_use = itemView.findViewById(R.id.iv_use);

        }
    }

    /**
     * Null until set; taps on cards are ignored while it is null.
     */
    private ViewItemOnClickListener viewItemOnClickListener;

    public void setViewItemOnClickListener(ViewItemOnClickListener viewItemOnClickListener) {
        this.viewItemOnClickListener = viewItemOnClickListener;
    }

    public interface ViewItemOnClickListener {
        /**
         * position and voucher_id identify the tapped card; checkState is the card's select flag
         * at the moment of the tap, before any toggle.
         */
        void viewItemOnClickListener(int position, int voucher_id, boolean checkState);
    }
}
