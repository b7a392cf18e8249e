/*
 * Binds voucher detail records into rows of adp_mvpcashparpare showing price, name, a threshold
 * label, an explanation and an end time. setmList swaps in the list and refreshes all rows, and a
 * null list yields zero rows. Each bound row is clickable, and a tap goes to the single
 * onButtonClickListener set through setOnButtonClickListener. That listener may be set before or
 * after binding, because the field is read at tap time.
 */
package com.lannenex.shop.base_card.ui.adapter.cash;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannenex.shop.R;
import com.lannenex.shop.base_card.model.modelbean.MvpCashBean;

import java.util.List;

public class MvpCashParpareAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<MvpCashBean.DataBean.VoucherDetailBean> mList;

    public MvpCashParpareAdapter(Context context){
        mContext = context;
    }

    public void setmList(List<MvpCashBean.DataBean.VoucherDetailBean> list){
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adp_mvpcashparpare,viewGroup,false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        if(viewHolder instanceof ContentViewHolder){
            final MvpCashBean.DataBean.VoucherDetailBean dataBean = mList.get(i);

            ((ContentViewHolder) viewHolder).tv_price.setText(""+dataBean.getPrice());
            ((ContentViewHolder) viewHolder).tv_name.setText(""+dataBean.getName());
            // The threshold check compares text exactly: only "0.00" gives the fixed voucher
            // label, while "0", "0.0" or null fall to the else branch; for example a full value of
            // "50.00" is shown inside the template as 50.00.
            if("0.00".equals(dataBean.getFull())){
                ((ContentViewHolder) viewHolder).tv_diyongquan.setText("抵用券");
            }else{
               ((ContentViewHolder) viewHolder).tv_diyongquan.setText("满"+dataBean.getFull()+"元可用");
            }
            ((ContentViewHolder) viewHolder).tv_explain.setText(""+dataBean.getExplain());

            ((ContentViewHolder) viewHolder).tv_start_time.setText("有效期至: ");
            ((ContentViewHolder) viewHolder).tv_end_time.setText(""+dataBean.getEnd_time());
            // A new click listener is attached on every bind, replacing the one from the row's
            // previous use; the callback carries no position or item, so the receiver cannot tell
            // which voucher was tapped.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onButtonClickListener != null) {
                        onButtonClickListener.onButtonClickListener();
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    class ContentViewHolder extends RecyclerView.ViewHolder{

        TextView tv_price ;
        /**
         * tv_diyongquan receives the threshold label chosen in onBindViewHolder.
         */
        TextView tv_diyongquan ;
        TextView tv_name ;
        TextView tv_explain ;
        TextView tv_start_time ;
        TextView tv_end_time ;

        ContentViewHolder(View view){
            super(view);

            tv_price = (TextView)view.findViewById(R.id.tv_price);
            tv_diyongquan = (TextView)view.findViewById(R.id.tv_diyongquan);
            tv_name = (TextView)view.findViewById(R.id.tv_name);
            tv_explain = (TextView)view.findViewById(R.id.tv_explain);
            tv_start_time = (TextView)view.findViewById(R.id.tv_start_time);
            tv_end_time = (TextView)view.findViewById(R.id.tv_end_time);

        }
    }

    /**
     * Only one listener is held: a second call replaces the first, and passing null makes row taps
     * do nothing.
     */
    public void setOnButtonClickListener(onButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    private onButtonClickListener onButtonClickListener;

    public interface onButtonClickListener{
        void onButtonClickListener();
    }

}
