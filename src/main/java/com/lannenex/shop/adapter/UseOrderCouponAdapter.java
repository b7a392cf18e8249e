/*
 * Shows the coupons usable on an order as ListView rows and marks at most one of them, the row at
 * the position set by setChoose. Two flags also steer the drawing: setSelectSelf tells whether the
 * coupon list has been expanded by the user, and setIsChoose tells whether the chosen row is
 * ticked. While binding, getView updates each coupon's selected flag and reports the chosen
 * coupon's id and price through the CallBack. When that row is unticked it reports "0" and "0.00"
 * instead, so a callback must be registered before the list is first drawn.
 */
package com.lannenex.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannenex.shop.R;

import java.util.List;

import testbean.OrderVoucherBean;

public class UseOrderCouponAdapter extends BaseAdapter {
    private Context context;
    private ViewHolder viewHolder;
    private LayoutInflater layoutInflater;
    /**
     * Stays null until setData is called, and getCount dereferences it, so setData must come
     * before the adapter is attached.
     */
    private List<OrderVoucherBean.CanUseBean> mlist;

    //判断是否展开优惠卷
    private boolean isSelectSelf;

    /**
     * Tick state of the chosen row. It is only read when isSelectSelf is true.
     */
    private boolean isSelect;
    /**
     * The default of -1 matches no position, so no coupon is chosen and the callback never fires
     * until setChoose is called.
     */
    private int isChoose = -1;
    public CallBack callBack;

    public UseOrderCouponAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;

    }

    public void setIsChoose(boolean isChoose) {
        this.isSelect = isChoose;
    }

    public void setChoose(int isSelected) {
        this.isChoose = isSelected;
    }

    public void setSelectSelf(boolean result) {
        this.isSelectSelf = result;
    }

    /**
     * Does not notify the list, so the caller must trigger a redraw after replacing the data.
     */
    public void setData(List<OrderVoucherBean.CanUseBean> list) {

        this.mlist = list;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adp_useordercoupon, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tv_explain = (TextView) convertView.findViewById(R.id.tv_explain);
            viewHolder.tv_full = (TextView) convertView.findViewById(R.id.tv_full);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_start_time = (TextView) convertView.findViewById(R.id.tv_start_time);
            viewHolder.tv_end_time = (TextView) convertView.findViewById(R.id.tv_end_time);
            viewHolder.iv_use = (ImageView) convertView.findViewById(R.id.iv_use);
            viewHolder.rel_select = (RelativeLayout) convertView.findViewById(R.id.rel_select);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_price.setText(mlist.get(position).getPrice());
        viewHolder.tv_end_time.setText(mlist.get(position).getEnd_time());
        viewHolder.tv_start_time.setText(mlist.get(position).getStart_time());

        viewHolder.tv_name.setText(mlist.get(position).getName());
        viewHolder.tv_explain.setText(mlist.get(position).getExplain());
        String full = mlist.get(position).getFull();
        // Compares text, so only exactly "0.00" counts as no minimum spend and gets the plain
        // voucher label. A value such as "100.00" reads as usable when spending over 100 yuan.
        if ("0.00".equals(full)) {
            viewHolder.tv_full.setText("抵用券");
        } else {
            viewHolder.tv_full.setText("满" + full + "元可用");
        }

        // Captured here so the callback reports the values of the coupon in this row.
        final String s = String.valueOf(mlist.get(position).getId());
        final String price = mlist.get(position).getPrice();

        // Only the chosen row calls back. Because this runs on every bind, the callback can fire
        // again with the same values whenever that row is redrawn or scrolled back into view.
        if (isChoose == position) {
            if (isSelectSelf) {
                if (isSelect) {
                    //设置为已选中
                    viewHolder.iv_use.setImageResource(R.mipmap.log_choose);
                    viewHolder.rel_select.setBackgroundResource(R.drawable.rect_white24213910px);
                    mlist.get(position).setVoucherSelect(true);
                    // A callback must be set before this row is bound, or this call throws
                    // NullPointerException.
                    callBack.onCallBack(s, price);
                } else {
                    //设置为未选中
                    viewHolder.iv_use.setImageResource(R.mipmap.log_weixuanzhong);
                    callBack.onCallBack("0", "0.00");
                    viewHolder.rel_select.setBackgroundResource(R.drawable.rect_gray24210px);
                    mlist.get(position).setVoucherSelect(false);
                }
            } else {
                //优惠卷默认为选中  不展开优惠卷
                viewHolder.iv_use.setImageResource(R.mipmap.log_choose);
                viewHolder.rel_select.setBackgroundResource(R.drawable.rect_white24213910px);
                callBack.onCallBack(s, price);
                mlist.get(position).setVoucherSelect(true);
            }

        } else {
            // Every other row is drawn unticked and has its flag cleared, so the stored flags of
            // bound rows agree with isChoose.
            viewHolder.iv_use.setImageResource(R.mipmap.log_weixuanzhong);
            viewHolder.rel_select.setBackgroundResource(R.drawable.rect_gray24210px);
            mlist.get(position).setVoucherSelect(false);
        }

        return convertView;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Receives id "0" and price "0.00" when the chosen coupon is unticked.
     */
    public interface CallBack {
        void onCallBack(String id, String price);
    }

    class ViewHolder {
        TextView tv_price, tv_explain, tv_full, tv_name, tv_start_time, tv_end_time;
        RelativeLayout rel_select;
        ImageView iv_use;
    }

}
