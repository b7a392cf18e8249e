/*
 * Shows gift card entries followed by one footer row in a RecyclerView. setmList supplies the list
 * and a giftType flag together, and the flag decides whether each entry shows its exchange button.
 * getItemViewType marks the last position as the footer, onCreateViewHolder inflates a content or
 * footer layout by that type, and onBindViewHolder fills whichever holder it gets. Exchange, bind
 * and buy taps all go to one onFootItemListener, read at tap time.
 */
package com.lannenex.shop.base_card.ui.adapter.gift;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannenex.shop.R;
import com.lannenex.shop.base_card.model.modelbean.GiftCardBean;

import java.util.List;

public class MvpGiftCardAdapter extends RecyclerView.Adapter {

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_LOADER_MORE = 1;
    /**
     * 0 shows the exchange button on every entry and any other value hides it; it is set only
     * through setmList.
     */
    private int giftType = 0;

    private Context mContext;
    private List<GiftCardBean.DataBean.ListBean> mList;

    public MvpGiftCardAdapter(Context context){
        mContext = context;
    }

    /**
     * Setting the list and the type together, followed by one notifyDataSetChanged, rebinds every
     * row, so button visibility follows the new giftType right away.
     */
    public void setmList(List<GiftCardBean.DataBean.ListBean> list, int giftType){
        mList = list;
        this.giftType = giftType;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder;
        // Any type other than TYPE_NORMAL inflates the footer layout, so getItemViewType must only
        // return the two constants.
        if(i==TYPE_NORMAL){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adp_mvpgiftparpare,viewGroup,false);
            holder = new ContentViewHolder(view);
        }else{
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adp_giftfooter,viewGroup,false);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if(viewHolder instanceof ContentViewHolder){
            // listBean is final so the click handler below keeps this row's entry; a tap passes
            // that entry's getNumber() string to duihuan.
            final GiftCardBean.DataBean.ListBean listBean = mList.get(i);

            if(giftType==0){
                ((ContentViewHolder) viewHolder).bt_exchange.setVisibility(View.VISIBLE);
            }else{
                ((ContentViewHolder) viewHolder).bt_exchange.setVisibility(View.GONE);
            }

            ((ContentViewHolder) viewHolder).tv_name.setText(listBean.getName());
            ((ContentViewHolder) viewHolder).tv_remark.setText(listBean.getRemark());
            ((ContentViewHolder) viewHolder).tv_detail.setText(listBean.getDetail());
            ((ContentViewHolder) viewHolder).tv_number.setText(listBean.getNumber());
            ((ContentViewHolder) viewHolder).bt_exchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onFootItemListener != null) {
                        onFootItemListener.duihuan(listBean.getNumber());
                    }
                }
            });
        }else if(viewHolder instanceof FooterViewHolder){

            // ll_item is hidden for a null list and shown otherwise, including for an empty list.
            if(mList == null){
                ((FooterViewHolder) viewHolder).ll_item.setVisibility(View.GONE);
            }else{
                ((FooterViewHolder) viewHolder).ll_item.setVisibility(View.VISIBLE);
            }

            ((FooterViewHolder) viewHolder).tv_bind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onFootItemListener != null) {
                        onFootItemListener.bindCards();
                    }
                }
            });

            ((FooterViewHolder) viewHolder).tv_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onFootItemListener != null) {
                        onFootItemListener.buyCards();
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the footer: a list of 3 gives 4 rows, an empty list gives 1 row
        // holding only the footer, and a null list gives no rows at all.
        return mList != null ? mList.size()+1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the last position: with 4 rows, position 3 satisfies 3+1 == 4 and gets
        // TYPE_LOADER_MORE, while positions 0 to 2 get TYPE_NORMAL and map to mList entries by the
        // same index.
        if(position+1 == getItemCount()){
            return TYPE_LOADER_MORE;
        }else{
            return TYPE_NORMAL;
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder{

        TextView tv_name ;
        Button bt_exchange ;
        TextView tv_remark ;
        TextView tv_detail ;
        TextView tv_number ;

        ContentViewHolder(View view){
            super(view);

            tv_name = (TextView)view.findViewById(R.id.tv_name);
            bt_exchange = (Button)view.findViewById(R.id.bt_exchange);
            tv_remark = (TextView)view.findViewById(R.id.tv_remark);
            tv_detail = (TextView)view.findViewById(R.id.tv_detail);
            tv_number = (TextView)view.findViewById(R.id.tv_number);

        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {

        TextView tv_buy ;
        TextView tv_bind ;
        LinearLayout ll_item ;

        public FooterViewHolder(View view) {
            super(view);
            tv_buy = (TextView)view.findViewById(R.id.tv_buy);
            tv_bind = (TextView)view.findViewById(R.id.tv_bind);
            ll_item = (LinearLayout)view.findViewById(R.id.ll_item);
        }
    }

    /**
     * Only one listener is kept; while it is null, taps on exchange, bind and buy do nothing.
     */
    public void setOnFootItemListener(onFootItemListener onFootItemListener) {
        this.onFootItemListener = onFootItemListener;
    }

    private onFootItemListener onFootItemListener;

    /**
     * buyCards and bindCards are fired from the footer's two text views, and duihuan from an
     * entry's exchange button with that entry's number.
     */
    public interface onFootItemListener{
        void buyCards();
        void bindCards();
        void duihuan(String number);
    }

}
