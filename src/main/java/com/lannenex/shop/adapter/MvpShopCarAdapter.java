/*
 * Backs a two-level expandable shopping-cart list in which each group is a DataBean with a name
 * and a selection flag, and each child is one of its DayBean goods with name, image, price, count,
 * freight and a selection flag. Taps on either level flip those flags and push the change up or
 * down. Each tap then asks checkGroupAll whether every group is selected and reports that through
 * SelectAllListener, while checkSelectNumber totals the selected goods. Count changes from the
 * plus, minus or input-dialog controls are written into the bean and forwarded as strings through
 * getItemNumber. The adapter does not redraw after a count change.
 */
package com.lannenex.shop.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannenex.shop.R;
import com.lannenex.shop.bean.mvpBean.ShopCarBean;
import com.lannenex.shop.view.RoundCornerDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MvpShopCarAdapter extends BaseExpandableListAdapter {
    private static final String TAG ="MvpShopCarAdapter1";
    /**
     * Threshold compared against the selected total in checkSelectNumber; when the total reaches
     * it, the reported freight becomes zero. Null or empty skips the comparison.
     */
    private String full;
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * When true, child rows hide their quantity box; the other controls stay bound.
     */
    private boolean isEditor = false;
    /**
     * The list passed to setData is held by reference, so selection and count changes made here
     * are written into the caller's beans.
     */
    private List<ShopCarBean.DataBean> mList = new ArrayList<>();
    private SelectAllListener selectAllListener;
    private boolean isSelectAll = false;


  public MvpShopCarAdapter(Context context) {
      this.mContext =context;
      layoutInflater = LayoutInflater.from(mContext);

  }

    /**
     * A null list is accepted here, but only getGroupCount tolerates it; the other accessors and
     * loops call mList directly.
     */
    public void setData(List<ShopCarBean.DataBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Affects only later totals; it does not recompute or notify by itself.
     */
    public void setFull(String string){
        full = string;
    }

    public void setEditor(boolean isEditor) {
        this.isEditor = isEditor;
        notifyDataSetChanged();
    }


    /**
     * 全选或者全不选
     */
    public void setSelectAll(boolean isSelectAll) {
        // Sets every group and every child to the same flag. Unlike the tap handlers, it does not
        // call isSelect on the listener, because the caller already knows the new state.
        this.isSelectAll = isSelectAll;
        for (ShopCarBean.DataBean dataBean : mList) {
            dataBean.setSelect_data(isSelectAll);
            List<ShopCarBean.DataBean.DayBean> day = dataBean.getDay();
            for (ShopCarBean.DataBean.DayBean dayBean : day) {
                dayBean.setSelect_today(isSelectAll);
            }
        }
        // Recomputed before the redraw so the listener's totals match the icons about to be drawn.
        checkSelectNumber();
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        int size = 0;
        // A null or empty list yields zero groups.
        if (mList != null && mList.size() > 0) {
            size = mList.size();
        }
        return size;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if a group's day list is null; the other day loops make the same assumption.
        return mList.get(groupPosition).getDay().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getDay().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and, per hasStableIds, may refer to a different item after
        // setData.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // Standard view recycling: the holder is created once per inflated row and reused through
        // the view's tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adp_shopcar_parent, null);
            groupViewHolder = new GroupViewHolder();
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // The holder's view references are looked up again on every bind, so a recycled row always
        // points at its own children.
        groupViewHolder.ll_shop_choice = convertView.findViewById(R.id.ll_shop_choice);
        groupViewHolder.iv_shopchoose = convertView.findViewById(R.id.iv_shopchoose);
        groupViewHolder.tv_name = convertView.findViewById(R.id.tv_name);
        final ShopCarBean.DataBean dataBean = mList.get(groupPosition);
        groupViewHolder.tv_name.setText(dataBean.getName());

        // The icon reflects the group flag as last computed; checkChildList keeps it in line with
        // the children on child taps.
        if (dataBean.isSelect_data()) {
            Glide.with(mContext).load(R.mipmap.greenright).into(groupViewHolder.iv_shopchoose);
        } else {
            Glide.with(mContext).load(R.mipmap.table_gouwuche_onclick_no).into(groupViewHolder.iv_shopchoose);
        }



        // A new listener is attached on each bind so it captures this position's dataBean; a
        // recycled row would otherwise toggle the group it showed earlier.
        groupViewHolder.ll_shop_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataBean.setSelect_data(!dataBean.isSelect_data());
                List<ShopCarBean.DataBean.DayBean> day = dataBean.getDay();
                for (ShopCarBean.DataBean.DayBean dayBean : day) {
                    dayBean.setSelect_today(dataBean.isSelect_data());
                }
                // Whole-cart state is read after the children are updated; e.g. with two groups,
                // selecting the only unselected one makes b true.
                boolean b = checkGroupAll();
                if (selectAllListener != null) {
                    selectAllListener.isSelect(b);

                }
                // Totals are recomputed before notifyDataSetChanged so the summary and the icons
                // change together.
                checkSelectNumber();
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public class GroupViewHolder {
        private ImageView iv_shopchoose;
        private LinearLayout ll_shop_choice;
        private TextView tv_name;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adp_mvpshopcar_children, null);
            childViewHolder = new ChildViewHolder();
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        childViewHolder.ll_choose = convertView.findViewById(R.id.ll_choose);
        childViewHolder.iv_choose = convertView.findViewById(R.id.iv_choose);
        childViewHolder.tv_introduce = convertView.findViewById(R.id.tv_introduce);
        childViewHolder.iv_picture = convertView.findViewById(R.id.iv_picture);
        childViewHolder.tv_univalence = convertView.findViewById(R.id.tv_univalence);
        childViewHolder.tv_displaynums = convertView.findViewById(R.id.tv_displaynums);
        childViewHolder.tv_number = convertView.findViewById(R.id.tv_number);
        childViewHolder.tv_price = convertView.findViewById(R.id.tv_price);
        childViewHolder.ll_subtract = convertView.findViewById(R.id.ll_subtract);
        childViewHolder.ll_plush = convertView.findViewById(R.id.ll_plush);
        childViewHolder.iv_delete = convertView.findViewById(R.id.iv_delete);
        childViewHolder.ll_addandsubbox = convertView.findViewById(R.id.ll_addandsubbox);
        childViewHolder.ll_numbers = convertView.findViewById(R.id.ll_numbers);
        childViewHolder.ll_prices = convertView.findViewById(R.id.ll_prices);
        childViewHolder.tv_premium = convertView.findViewById(R.id.tv_premium);
        childViewHolder.ll_detail = convertView.findViewById(R.id.ll_detail);
        childViewHolder.ll_line = convertView.findViewById(R.id.ll_line);
        childViewHolder.tv_specification = convertView.findViewById(R.id.tv_specification);


        // The editor flag is applied on every bind so recycled rows pick up a mode change made
        // through setEditor.
        if (isEditor) {
            childViewHolder.ll_addandsubbox.setVisibility(View.GONE);
        } else {
            childViewHolder.ll_addandsubbox.setVisibility(View.VISIBLE);
        }

        // Group and child beans are captured as finals for the click listeners below.
        final ShopCarBean.DataBean shopCartBean = mList.get(groupPosition);
        final ShopCarBean.DataBean.DayBean goodsArrBean = shopCartBean.getDay().get(childPosition);
        //设置最后一个的分割线
        if (childPosition == shopCartBean.getDay().size() - 1) {
            // The divider is hidden only under the last child of its group.
            childViewHolder.ll_line.setVisibility(View.GONE);
        } else {
            childViewHolder.ll_line.setVisibility(View.VISIBLE);
        }
        //选中状态
        if (goodsArrBean.isSelect_today()) {
            // One of two images is chosen from the child's selection flag; this redraws after each
            // tap because the tap handler calls notifyDataSetChanged.
            Glide.with(mContext).load(R.mipmap.greenright).into(childViewHolder.iv_choose);
        } else {
            Glide.with(mContext).load(R.mipmap.table_gouwuche_onclick_no).into(childViewHolder.iv_choose);
        }
        childViewHolder.tv_introduce.setText(goodsArrBean.getGoods_name());
        //加载图片
        Glide.with(mContext)
                .load(goodsArrBean.getGoods_image())
                .placeholder(R.mipmap.log_imagebackground)
                .error(R.mipmap.log_imagebackground)
                .into(childViewHolder.iv_picture);
        childViewHolder.tv_univalence.setText(goodsArrBean.getGoods_price());
        // The count is shown both in the editable field and in a second display field.
        childViewHolder.tv_number.setText(goodsArrBean.getGoods_num() + "");
        childViewHolder.tv_displaynums.setText(goodsArrBean.getGoods_num() + "");
        childViewHolder.tv_premium.setText("规格:" + goodsArrBean.getFreight());
        childViewHolder.tv_specification.setText("规格:" + goodsArrBean.getSpecification());
        childViewHolder.tv_price.setText("￥" + goodsArrBean.getGoods_price());

        //设置item被选中
        childViewHolder.ll_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A child tap flips only this child, then recomputes its group flag from all
                // siblings.
                goodsArrBean.setSelect_today(!goodsArrBean.isSelect_today());
                List<ShopCarBean.DataBean.DayBean> dayList = shopCartBean.getDay();
                //查看全选还是全不选
                boolean b = checkChildList(dayList);
                // Example: with children [selected, unselected], tapping the second makes every
                // child selected, so the group becomes selected; tapping it again clears the group
                // flag.
                shopCartBean.setSelect_data(b);
                //查看全选还是全不选
                boolean b1 = checkGroupAll();

                // Group state is recomputed after the group flag so the listener sees the result
                // of this tap.
                if (selectAllListener != null) {
                    selectAllListener.isSelect(b1);

                }
                // Unlike the count buttons, a selection change refreshes totals and redraws right
                // away.
                checkSelectNumber();
                notifyDataSetChanged();
            }
        });

        //设置增加数量
        childViewHolder.ll_plush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count is stored as a string and parsed as an int, so a non-numeric count
                // throws here.
                String goods_num = String.valueOf(goodsArrBean.getGoods_num());
                String goods_id = String.valueOf(goodsArrBean.getGoods_id());
                int i = Integer.valueOf(goods_num);
                Integer number = i + 1;
                // Upper bound of 200: a count of 200 gives 201, which is clamped back to 200, and
                // the unchanged value is still forwarded.
                if (number > 200) {
                    number = 200;
                }
                // Both the bean and the callback are updated only when a listener is set; without
                // one the tap does nothing.
                if (selectAllListener != null) {
                    goodsArrBean.setGoods_num(String.valueOf(number));
                    selectAllListener.getItemNumber(goods_id, String.valueOf(number));
                }

            }
        });
        //设置减去数量
        childViewHolder.ll_subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String goods_num = String.valueOf(goodsArrBean.getGoods_num());
                String goods_id = String.valueOf(goodsArrBean.getGoods_id());
                Integer integer = Integer.valueOf(goods_num);
                // Lower bound of 1: a count of 1 is left alone and no callback fires; a count of 3
                // becomes 2 and is forwarded.
                if (integer > 1) {
                    Integer i =integer - 1;
                    if(selectAllListener != null){
                        goodsArrBean.setGoods_num(String.valueOf(i));
                        Log.d(TAG, "减后的数量 = " + goodsArrBean.getGoods_num());
                        selectAllListener.getItemNumber(goods_id,String.valueOf(i));
                    }
                }

            }
        });
        //跳转到商品详情的点击事件
        childViewHolder.ll_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the goods id as a string; navigation itself is left to the listener.
                if(selectAllListener != null){
                    selectAllListener.goToDetial(String.valueOf(goodsArrBean.getGoods_id()));
                }
            }
        });
      //点击输入改变数量

        childViewHolder.tv_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing through the dialog applies to the tapped child's bean captured at bind
                // time.
                showRechargeDialog(goodsArrBean);
            }
        });

        return convertView;
    }

    public class ChildViewHolder {
        private LinearLayout ll_choose, ll_subtract, ll_plush, ll_addandsubbox, ll_numbers, ll_prices, ll_detail;
        private View ll_line;
        private ImageView iv_choose, iv_picture, iv_delete;
        private TextView tv_introduce, tv_univalence, tv_number, tv_displaynums, tv_price, tv_premium, tv_specification;
    }

    /**
     * 输入框弹出dialog
     */
    private void showRechargeDialog(ShopCarBean.DataBean.DayBean goodsArrBean) {
        // Builds a dialog on the inflated input layout. Its plus and minus buttons only edit the
        // text, and a count is stored only when confirm is pressed.
        View view = View.inflate(mContext, R.layout.dialog_inputshopcart, null);
        RoundCornerDialog roundCornerDialog = new RoundCornerDialog(mContext, 0, 0, view, R.style.NewRoundCornerDialog);
        roundCornerDialog.show();
        roundCornerDialog.setCanceledOnTouchOutside(true);
        final EditText et_input = view.findViewById(R.id.et_input);
        LinearLayout ll_digsubtract = view.findViewById(R.id.ll_digsubtract);
        LinearLayout ll_digplush = view.findViewById(R.id.ll_digplush);
        Button bt_queding = view.findViewById(R.id.bt_queding);
        Button bt_cancel = view.findViewById(R.id.bt_cancel);
        // Prefills the current count and puts the cursor after it.
        et_input.setText(goodsArrBean.getGoods_num());
        et_input.setSelection(et_input.length());
        bt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before validation, so an empty input simply closes it
                // without changing the count.
                roundCornerDialog.dismiss();
                if(selectAllListener != null){
                    // The raw text is stored without a range check here; the bounds come from the
                    // text watcher below, which has already run on each edit.
                    if( !TextUtils.isEmpty(et_input.getText().toString()) &&!"".equals(et_input.getText().toString()) ){
                        goodsArrBean.setGoods_num(et_input.getText().toString());
                        selectAllListener.getItemNumber(String.valueOf(goodsArrBean.getGoods_id()),String.valueOf(goodsArrBean.getGoods_num()));
                    }
                }

            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
            }
        });
        ll_digsubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: text "0" fails the >= 1 test and becomes "1"; "1" becomes "0", which
                // the text watcher then resets to "1".
                int anInt = Integer.parseInt(et_input.getText().toString());
                if (anInt >= 1) {
                    anInt = anInt - 1;
                } else {
                    anInt = 1;
                }
                et_input.setText(anInt + "");
            }
        });

        ll_digplush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: "200" passes the <= 200 test and becomes "201", which afterTextChanged
                // then replaces with "200".
                int i = Integer.parseInt(et_input.getText().toString());
                if (i <= 200) {
                    i = i + 1;
                } else {
                    i = 200;
                }
                et_input.setText(i + "");
            }
        });

        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the cursor at the end, including after the watcher replaces the text with
                // a clamped value.
                et_input.setSelection(s.length());

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Runs on every edit. Replacing the text re-enters this watcher once, and the
                    // replaced value is in range, so the recursion stops there.
                    if( !TextUtils.isEmpty(et_input.getText().toString()) &&!"".equals(et_input.getText().toString()) ){
                        // Clamps to 1..200: "350" becomes "200" and "0" becomes "1". Text that
                        // parseInt rejects, such as a number beyond int range, raises an exception
                        // that the catch ignores, leaving the text as typed.
                        if (Integer.parseInt(et_input.getText().toString()) > 200) {
                            et_input.setText("200");
                        } else if (Integer.parseInt(et_input.getText().toString()) <= 0) {
                            et_input.setText("1");
                        }
                    }
                } catch (Exception e) {

                }

            }
        });
    }



    /**
     * 根据子列表的状态查询父列表的状态是全选还是全不选
     */
    private boolean checkChildList(List<ShopCarBean.DataBean.DayBean> dayList) {
        // Returns true for an empty list, so a group with no children counts as fully selected.
        for (ShopCarBean.DataBean.DayBean dayBean : dayList) {
            if (!dayBean.isSelect_today()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 根据父列表的状态查询父列表的状态是全选还是全不选
     */
    private boolean checkGroupAll() {
        // Likewise true when mList is empty, so an empty cart reports select-all.
        for (ShopCarBean.DataBean dataBean : mList) {
            if (!dataBean.isSelect_data()) {
                return false;
            }
        }
        return true;
    }


    /**
     * 计算被选中的数量、总价格和运费并回调
     */

    public void checkSelectNumber() {
        // Sums count times price over every selected child, using BigDecimal parsed from their
        // strings. Any count, price or freight that is not a valid decimal string throws
        // NumberFormatException.
        BigDecimal total = new BigDecimal(0.0);
        BigDecimal allfrights =new BigDecimal(0.0);
        int index = 0;
        for (ShopCarBean.DataBean dataBean : mList) {
            String frights =null;
            for (ShopCarBean.DataBean.DayBean dayBean : dataBean.getDay()) {
                if (dayBean.isSelect_today()) {
                    index += 1;
                     // Reassigned for each selected child, so after the loops it belongs to the
                     // last selected child in list order.
                     frights = dayBean.getFreight();

                    String goods_num = dayBean.getGoods_num();
                    String goods_price = dayBean.getGoods_price();
                    // Example: counts "2" and "1" at prices "10.5" and "3" give 21.0 + 3 = 24.0.
                    BigDecimal newprice = new BigDecimal(goods_num).multiply(new BigDecimal(goods_price));
                    total = total.add(newprice);
                     // Replaced rather than added, so with freights "5" then "8" on selected
                     // children the result is 8; with nothing selected it stays zero.
                     allfrights = new BigDecimal(frights);

                }
            }
        }

        // Nothing is reported without a listener, though the loop above still runs.
        if(selectAllListener != null){
            if(!TextUtils.isEmpty(full)){
                // Example: total 24.0 against full "20" compares as 1, so the reported freight
                // becomes zero; against "30" it compares as -1 and the freight is kept.
                int i = total.compareTo(new BigDecimal(full));
                Log.d(TAG, "比较的值 = " + i);
                if(i >= 0){
                    allfrights = new BigDecimal(0.0);
                    Log.d(TAG, "allfrights = " + allfrights);
                }
            }
            selectAllListener.getSelectNumber(index, total,allfrights);
        }

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable by the list itself; every interaction goes through the
        // per-view click listeners bound in getChildView.
        return false;
    }


    /**
     * Without a listener, count changes are neither stored nor reported, and totals are not
     * reported either.
     */
    public void setSelectAllListener(SelectAllListener selectAllListener) {
        this.selectAllListener = selectAllListener;
    }

    /**
     * Callbacks to the hosting screen for select-all state, totals, count changes and detail
     * navigation. Goods ids and counts are passed as strings.
     */
    public interface SelectAllListener {
        //选中状态改变时回调是否全部选中
        void isSelect(boolean isSelectAll);

        //选中商品的数量、总价和运费
        void getSelectNumber(int number, BigDecimal total, BigDecimal allfrights);

        //个数增加或者减少
        void getItemNumber(String goodsId,String goodsCount);

        //跳转到商品详情
        void goToDetial(String goodsId);

    }



}
