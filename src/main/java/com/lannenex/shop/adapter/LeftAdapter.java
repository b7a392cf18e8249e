/*
 * Shows a vertical list of area names in a RecyclerView and highlights one selected row. setChoose
 * stores the selected index and redraws every row. Binding colors the selected row with green text
 * on a white background and other rows with dark text on a grey background. A row tap is passed to
 * the registered listener with its position and area id. The highlight only moves when setChoose
 * is called.
 */
package com.lannenex.shop.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannenex.shop.R;
import com.lannenex.shop.bean.mvpBean.BaseLandBean;

import java.util.ArrayList;
import java.util.List;

public class LeftAdapter extends RecyclerView.Adapter {
    private List<BaseLandBean.DataBean.AreaListBean> mList = new ArrayList<>();
    private Context mContext;
    private static final String TAG = "LeftAdapter1";
    private LeftItemOnClickListener leftItemOnClickListener;
    /**
     * -1 matches no position, so no row is highlighted until setChoose is called.
     */
    private int isChoose = -1;// 点中项数

    /**
     * 初始化
     *
     * @param mContext
     */
    public LeftAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 设置adapter数据
     *
     * @param mList
     */
    public void setData(List<BaseLandBean.DataBean.AreaListBean> mList) {
        // A null list is allowed: getItemCount then reports 0 rows.
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Redraws every row so both the old and the new selected rows repaint their colors.
     */
    public void setChoose(int choose) {
        this.isChoose = choose;
        notifyDataSetChanged();
    }

    // 创建新View，被LayoutManager所调用
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // while leaving RecyclerView to attach the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_baseleftland, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {


            // Prefixing "" turns a null name into the text "null" instead of throwing when setText
            // or length is called.
            String cityname = "" + mList.get(position).getName();
            ((ViewHolder) holder).cityName.setText(cityname);

            // Names longer than four characters get no vertical padding and shorter ones get 20px
            // above and below; for example a five-character name gets padding 0.
            if (cityname.length() > 4) {
                ((ViewHolder) holder).cityName.setPadding(0, 0, 0, 0);
            } else {
                ((ViewHolder) holder).cityName.setPadding(0, 20, 0, 20);
            }

            // Both branches set text color and background because a recycled holder keeps the
            // colors of the row it last showed.
            if (isChoose == position) {
                ((ViewHolder) holder).cityName.setTextColor(mContext.getResources().getColor(R.color.greesn_8ac24a));
                ((ViewHolder) holder).relative_item.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            } else {
                ((ViewHolder) holder).cityName.setTextColor(mContext.getResources().getColor(R.color.black_102102));
                ((ViewHolder) holder).relative_item.setBackgroundColor(mContext.getResources().getColor(R.color.white_242242));
            }

            ((ViewHolder) holder).relative_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(leftItemOnClickListener != null){
                        // The position is captured at bind time and the area id is read from the
                        // list when the tap happens.
                        leftItemOnClickListener.onLeftItemClickListener(position,mList.get(position).getId());
                    }
                }
            });
        }
    }

    // 获取数据的数量
    @Override
    public int getItemCount() {
        // Null-safe count, so a null list shows an empty list instead of crashing.
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView cityName;
        RelativeLayout ll_item_lin;
        RelativeLayout relative_item;

        /**
         * Views are looked up once per holder, and the relative_item container is the click
         * target.
         */
        public ViewHolder(View view) {
            super(view);
            cityName = view.findViewById(R.id.tv_brank_one_child);
            relative_item = view.findViewById(R.id.relative_item);
            ll_item_lin = view.findViewById(R.id.ll_item_lin);
        }
    }

    public void setLeftItemOnClickListener(LeftItemOnClickListener leftItemClickListener){
        this.leftItemOnClickListener = leftItemClickListener;
    }

    public interface LeftItemOnClickListener{
        void onLeftItemClickListener(int position,int id);
    }
}
