/*
 * Renders a vertical timeline of tracking entries for a refund detail, one row per entry showing a
 * station description and a time. setData swaps in a whole new list and asks for every row to be
 * redrawn. onBindViewHolder then styles each row from its position: the first row gets the
 * rect_greenyuan dot and no connector above it, and the last row gets no connector below it, so
 * the drawn line starts and ends at a dot.
 */
package com.lannenex.shop.adapter.orderList;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannenex.shop.R;
import com.lannenex.shop.bean.mvpBean.MvpRefundDetailBean;

import java.util.ArrayList;
import java.util.List;

public class MvpExpressAdapter extends RecyclerView.Adapter {
    /**
     * Starts as an empty list so the timeline shows zero rows until setData is called.
     */
    private List<MvpRefundDetailBean.DataBean.OrderTimeListBean>  mList=new ArrayList<>();
    /**
     * Kept only to look up the dot drawables while binding.
     */
    private Context mContext;
    public MvpExpressAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Stores the caller's list reference as is and rebinds all rows; a null list gives zero rows
     * through getItemCount.
     */
    public void setData( List<MvpRefundDetailBean.DataBean.OrderTimeListBean>  mList){
        this.mList=mList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_newtimelist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder){
            MvpRefundDetailBean.DataBean.OrderTimeListBean bean=mList.get(position);
            // Row 0 is the only row drawn with the rect_greenyuan dot, and its upper connector is
            // hidden so the line has nothing above the first dot.
            if (position==0){
                ((ViewHolder) holder).view_middle.setBackground(mContext.getResources().getDrawable(R.drawable.rect_greenyuan));
                ((ViewHolder) holder).view_up.setVisibility(View.INVISIBLE);
            }else {
                ((ViewHolder) holder).view_middle.setBackground(mContext.getResources().getDrawable(R.drawable.rect_whiteyuan));
                ((ViewHolder) holder).view_up.setVisibility(View.VISIBLE);
            }
            // With a single entry, position 0 is both first and last, so both connectors are
            // hidden and only the dot shows.
            if (position==(mList.size()-1)){
                ((ViewHolder) holder).view_down.setVisibility(View.INVISIBLE);
            }else {
                ((ViewHolder) holder).view_down.setVisibility(View.VISIBLE);
            }

            ((ViewHolder) holder).tv_content.setText(""+bean.getAcceptStation());
            ((ViewHolder) holder).tv_time.setText(""+bean.getAcceptTime());
        }
    }

    @Override
    public int getItemCount() {
        return mList==null ? 0:mList.size();
    }

    /**
     * Looks up the two text views and the three timeline pieces of adp_newtimelist once, so
     * binding does no view lookups.
     */
    class  ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_content,tv_time;
        View view_up,view_middle,view_down;
        public ViewHolder(View view) {
            super(view);
            tv_content=view.findViewById(R.id.tv_content);
            tv_time=view.findViewById(R.id.tv_time);
            view_up=view.findViewById(R.id.view_up);
            view_middle=view.findViewById(R.id.view_middle);
            view_down=view.findViewById(R.id.view_down);
        }
    }
}
