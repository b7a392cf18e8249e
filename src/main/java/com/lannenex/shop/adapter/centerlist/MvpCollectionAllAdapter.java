/*
 * Shows a user's collected goods in a RecyclerView, one row per goods bean, with an edit mode that
 * swaps each row's add-to-cart icon for a selection toggle. Selection state lives on the beans
 * themselves through isSelectgood, so setList, the per-row toggle and the select-all path all
 * change the same list and then call checkAllList. checkAllList reports the all-selected flag and
 * the selected count through itemListener. Taps on the detail area and the cart icon go to the
 * listener with the row position and the bean id as a string. Set the listener before setList if
 * the first count is wanted, because setList reports it straight away.
 */
package com.lannenex.shop.adapter.centerlist;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannenex.shop.R;
import com.lannenex.shop.bean.mvpBean.MvpCollectionBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MvpCollectionAllAdapter extends RecyclerView.Adapter {

    /**
     * Backing list supplied by the caller; beans are changed in place when selection changes, and
     * null means an empty adapter because getItemCount then returns 0.
     */
    private List<MvpCollectionBean.DataBean.GoodsListBean> mList;
    private Context mContext;
    /**
     * Read only in onBindViewHolder, so a change needs a full rebind, which isShow performs.
     */
    private boolean isShow = false;  //默认不显示编辑
    /**
     * Result of the last checkAllList scan; isSelect overwrites it before passing it on, and
     * checkAllList then recomputes it from the beans.
     */
    private boolean isSlelectAll;  //是否全选
    private itemListener itemListener;


    public MvpCollectionAllAdapter(Context mContext) {
        this.mContext = mContext;

    }

    /**
     * Replaces the list without copying, then checkAllList at once reports the selection already
     * on the incoming beans; for example, a fresh list with nothing selected gives
     * selectAllListener(false, 0).
     */
    public void setList(List<MvpCollectionBean.DataBean.GoodsListBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
        checkAllList();

    }

    /**
     * A full notifyDataSetChanged is needed because every visible row swaps the visibility of
     * ll_choose and iv_enjoycart.
     */
    public void isShow(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();

    }


    //全选
    public void isSelect(boolean isSelect) {
        // When the list is null or empty, setAllSelect returns early, so the listener is not
        // notified on this path.
        this.isSlelectAll = isSelect;
        setAllSelect(isSlelectAll);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent with attachToRoot false, so layout params come from the
        // RecyclerView while attaching the row is left to the RecyclerView.
        View view = (View) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adp_mvpmycollection, viewGroup, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever returns ContentViewHolder, so this check always passes; the
        // divider is hidden only on the last row, e.g. with 4 items only position 3 hides it.
        if (holder instanceof ContentViewHolder) {
            //分割线
            if (position == mList.size() - 1) {
                ((ContentViewHolder) holder).view_line.setVisibility(View.GONE);
            } else {
                ((ContentViewHolder) holder).view_line.setVisibility(View.VISIBLE);
            }
            // The image below uses the same background picture as placeholder and error image and
            // rounds all four corners with radius 20 and no margin; the strike-through is ORed
            // into the existing paint flags, so rebinding a recycled row keeps the same result.
            final MvpCollectionBean.DataBean.GoodsListBean goodsListBean = mList.get(position);
            //初始化数据
            Glide.with(mContext).load(goodsListBean.getGoods_image()).placeholder(R.mipmap.log_imagebackground).error(R.mipmap.log_imagebackground).bitmapTransform(new RoundedCornersTransformation(mContext, 20, 0, RoundedCornersTransformation.CornerType.ALL)).into(((ContentViewHolder) holder).iv_hostimage);
            ((ContentViewHolder) holder).tv_hostname.setText(goodsListBean.getGoods_name());
            ((ContentViewHolder) holder).tv_hostprice.setText(goodsListBean.getGoods_price());
            ((ContentViewHolder) holder).tv_originalprice.setText(String.valueOf(goodsListBean.getOriginal_price()));
            ((ContentViewHolder) holder).tv_originalprice.getPaint().setFlags(((ContentViewHolder) holder).tv_originalprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
            ((ContentViewHolder) holder).tv_vipprice.setText(String.valueOf(goodsListBean.getExclusive_price()));

            //是否显示编辑
            if (isShow) {
                ((ContentViewHolder) holder).ll_choose.setVisibility(View.VISIBLE);
                ((ContentViewHolder) holder).iv_enjoycart.setVisibility(View.GONE);
            } else {
                ((ContentViewHolder) holder).ll_choose.setVisibility(View.GONE);
                ((ContentViewHolder) holder).iv_enjoycart.setVisibility(View.VISIBLE);
            }
            //是否选中
            if (goodsListBean.isSelectgood()) {
                ((ContentViewHolder) holder).iv_choose.setBackgroundResource(R.mipmap.greenright);
            } else {
                ((ContentViewHolder) holder).iv_choose.setBackgroundResource(R.mipmap.table_gouwuche_onclick_no);
            }

            ((ContentViewHolder) holder).iv_enjoycart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is the one captured when this row was bound; nothing is sent
                    // without a listener.
                    if (itemListener != null) {
                        itemListener.itemenjoyListener(position, String.valueOf(goodsListBean.getId()));
                    }
                }
            });
            ((ContentViewHolder) holder).ll_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the bean's own flag, redraws just this row, then rescans the whole
                    // list so the footer state follows; for example, selecting the last unselected
                    // of 3 items reports (true, 3).
                    goodsListBean.setSelectgood(!goodsListBean.isSelectgood());
                    notifyItemChanged(position);
                    checkAllList();

                }
            });
            ((ContentViewHolder) holder).ll_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemListener != null) {
                        itemListener.itemClickListener(position, String.valueOf(goodsListBean.getId()));
                    }
                }
            });
        }
    }

    //设置全选
    private void setAllSelect(boolean isSelect) {
        // A null or empty list is left untouched and no callback fires.
        if (mList == null || mList.size() == 0) {
            return;
        }
        for (MvpCollectionBean.DataBean.GoodsListBean goodsListBean : mList) {
            goodsListBean.setSelectgood(isSelect);

        }
        // Every row's icon changes, so the whole list is rebound before checkAllList reports the
        // new state.
        notifyDataSetChanged();
        checkAllList();

    }

    //判断列表中是否全选，全选的时候选中图标
    public void checkAllList() {
        int number = 0;
        // A null or empty list reports (false, 0) and leaves isSlelectAll as it was.
        if (mList == null || mList.size() == 0) {
            if (itemListener != null) {
                itemListener.selectAllListener(false, 0);

            }
        } else {
            // Two passes: the first stops at the first unselected bean and sets the flag false,
            // otherwise ends with it true; the second counts the selected beans. For example,
            // flags [true, false, true] give selectAllListener(false, 2).
            for (MvpCollectionBean.DataBean.GoodsListBean goodsListBean : mList) {

                if (!goodsListBean.isSelectgood()) {
                    isSlelectAll = false;
                    break;
                } else {
                    isSlelectAll = true;
                }

            }
            for (MvpCollectionBean.DataBean.GoodsListBean goodsListBean : mList) {
                if (goodsListBean.isSelectgood()) {
                    number++;
                }
            }
            if (itemListener != null) {
                itemListener.selectAllListener(isSlelectAll, number);
            }
        }
    }

    /**
     * Stores the row's views, looked up once when the holder is created, so binding only sets
     * content and listeners.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_hostimage;//商品图片
        ImageView iv_enjoycart;//加入购物车

        TextView tv_hostname;//商品名称
        TextView tv_originalprice;//商品原价


        TextView tv_salenumber;//服务首销量
        TextView tv_evaluate;//好评率

        TextView tv_hostprice;//商品价格
        TextView tv_vipprice;//会员价

        private LinearLayout ll_choose;//选择器
        private LinearLayout ll_detail;//跳转详情页面
        private ImageView iv_choose;//是否选中图标
        private View view_line;//分割线


        ContentViewHolder(View itemView) {
            super(itemView);
            iv_hostimage = (ImageView) itemView.findViewById(R.id.iv_hostimage);
            iv_enjoycart = (ImageView) itemView.findViewById(R.id.iv_enjoycart);
            tv_hostname = (TextView) itemView.findViewById(R.id.tv_hostname);
            tv_hostprice = (TextView) itemView.findViewById(R.id.tv_hostprice);
            tv_salenumber = (TextView) itemView.findViewById(R.id.tv_salenumber);
            tv_evaluate = (TextView) itemView.findViewById(R.id.tv_evaluate);
            tv_originalprice = (TextView) itemView.findViewById(R.id.tv_originalprice);
            tv_vipprice = (TextView) itemView.findViewById(R.id.tv_vipprice);
            ll_choose = (LinearLayout) itemView.findViewById(R.id.ll_choose);
            ll_detail = (LinearLayout) itemView.findViewById(R.id.ll_detail);
            iv_choose = (ImageView) itemView.findViewById(R.id.iv_choose);
            view_line = (View) itemView.findViewById(R.id.view_line);

        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList != null ? mList.size() : 0;
    }

    public void setItemListener(MvpCollectionAllAdapter.itemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Callbacks out of the adapter: goods ids arrive as strings, and selectAllListener receives
     * the all-selected flag plus the number of selected beans.
     */
    public interface itemListener {

        void itemenjoyListener(int position, String id);

        void itemClickListener(int position, String id);

        void selectAllListener(boolean isSlelectAll, int number);//选择全选按钮

    }


}
