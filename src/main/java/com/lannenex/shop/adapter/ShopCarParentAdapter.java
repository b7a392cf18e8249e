/*
 * Drives a two-level shopping cart list. Each group is a NewShopCartBean, its children are the
 * DayBean items from getToday(), and selection flags live on the beans themselves. Clicks on rows,
 * group headers, the select-all area and the quantity controls change those flags or counts, then
 * call notifyDataSetChanged and, for selection changes, Calculator. Calculator walks every item,
 * totals the selected ones, and writes price, freight and count into summary views the host passes
 * to the constructor. Count changes reach the host as Handler messages passed on to
 * OnChangeCountListener; deletion and checkout go out through the delete listeners or by starting
 * the order screen with the selected cart ids.
 */
package com.lannenex.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.base_good_detail.ui.activity.MvpGoodDetialActivity;
import com.lannenex.shop.base_order_create.ui.activity.EDNewOrdersActivity;
import com.lannenex.shop.dialog.ImmeBuyDialog;
import com.lannenex.shop.util.L;
import com.lannenex.shop.view.RoundCornerDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import testbean.NewShopCartBean;

public class ShopCarParentAdapter extends BaseExpandableListAdapter {
    /**
     * Summary and control views owned by the host screen. The adapter does not inflate them; it
     * rebinds their click listeners and writes totals and icons into them.
     */
    private LinearLayout ll_image, ll_balance;
    private ImageView iv_iamge;
    private Context context;
    private TextView tv_all, tv_paynumber, tv_allfright, tv_numbers;
    /**
     * Cart groups in display order. setData stores the caller's list reference, so the adapter
     * reads and flips the selection flags and counts on the caller's own bean objects.
     */
    private List<NewShopCartBean> newList_shop = new ArrayList<>();
    /**
     * Running totals that Calculator rebuilds from zero on each call. numsum adds up unit
     * quantities, while tv_numbers shows the number of selected line items instead.
     */
    private double allpric = 0.00;
    private int numsum = 0;
    /**
     * true is normal mode, with quantity controls and checkout. false is edit mode, with delete
     * icons, where the balance area calls the delete listener.
     */
    private boolean isShow = true;
    private LayoutInflater layoutInflater;
    private OnDeleteListener mDeleteListener;
    private OnChangeCountListener mChangeCountListener;//更新数量监听
    private OnSingleDeleteListener mSingleDeleteListener;//删除单个商品监听
    private double allfrights = 0.00;
    /**
     * Receives the count-change messages posted by the plus, minus and dialog confirm handlers.
     */
    private Handler ShopCarhandler = null;
    /**
     * These hold only the most recently bound row; each get*View call reassigns them before use.
     */
    private GroupViewHolder groupViewHolder;
    private ChildViewHolder childViewHolder;
    /**
     * True when every child in every group is selected. getGroupView and Calculator recompute it,
     * the select-all click flips it, and display reads it.
     */
    private boolean isSelectAll;
    private List<NewShopCartBean> mlist = new ArrayList<>();
    public boolean bianse = false;
    private boolean isCanDo;
    private  boolean singuler=false;


    /**
     * Threshold kept as text. When it is non-empty, Calculator parses it and zeroes freight once
     * the selected total reaches it.
     */
    private String full;//满减
    private double infull = 0.00;//满多少

    public void setIsCanDo(boolean isCanDo){
        this.isCanDo = isCanDo;
    }
    /**
     * 满减
     * @param full
     */
    public void setFull(String full){
        this.full = full;
    }

    /**
     * Switches between normal and edit mode. The redraw is needed so child rows swap their
     * quantity controls and delete icon.
     */
    public void isShow(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    /**
     * Replaces the data and refreshes both the totals and the list.
     */
    public void setData(List<NewShopCartBean> newList_shop) {
        this.newList_shop = newList_shop;
        // A null list only resets the select-all icon and skips Calculator. getGroupCount then
        // reports zero, so no rows are asked for.
        if (this.newList_shop == null) {
            iv_iamge.setBackgroundResource(R.mipmap.table_gouwuche_onclick_no);
        } else {
            Calculator();
        }
        notifyDataSetChanged();
    }

    //这个子类第一次调用，初始化组件的方法
    @SuppressLint("HandlerLeak")
    public ShopCarParentAdapter(Context context, LinearLayout ll_image, ImageView iv_iamge, TextView tv_all, LinearLayout ll_balance, TextView tv_paynumber, TextView tv_allfright, TextView tv_numbers) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.ll_image = ll_image;
        this.iv_iamge = iv_iamge;
        this.tv_all = tv_all;
        this.ll_balance = ll_balance;
        this.tv_paynumber = tv_paynumber;
        this.tv_allfright = tv_allfright;
        this.tv_numbers = tv_numbers;
        // 如果需要处理点击，删除，更新数量的动作，则用监听接口的方式，在别的界面处理
        ShopCarhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                L.d("onChangeCount =handle msg & msg .what = " + msg.what + " , msg.obj =" + msg.obj);
                switch (msg.what) {
                    // Messages with what 334 carry the DayBean whose count was already written.
                    // The listener gets its goods id and new count as strings; without a listener
                    // the change stays local.
                    case 334:// 商品数量变化，通知更新数量监听
                        NewShopCartBean.DayBean goodsArrBean = (NewShopCartBean.DayBean) msg.obj;
                        if (mChangeCountListener != null) {
                            mChangeCountListener.onChangeCount(String.valueOf(goodsArrBean.getGoods_id()), String.valueOf(goodsArrBean.getGoods_num()));
                            L.d("onChangeCount =goodsArrBean = " + goodsArrBean.toString());
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    //父类条目数
    @Override
    public int getGroupCount() {
        // Null-safe, so an adapter without data shows an empty list.
        if (newList_shop != null && newList_shop.size() > 0) {
            return newList_shop.size();
        }
        return 0;
    }

    //子类条目数
    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes getToday() of the group is non-null. An empty list gives a header with no rows.
        return newList_shop.get(groupPosition).getToday().size();
    }

    //拿到父类所有的值
    @Override
    public Object getGroup(int groupPosition) {
        return newList_shop.get(groupPosition);
    }

    //拿到子类所有的值
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return newList_shop.get(groupPosition).getToday().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they change whenever the data shifts; hasStableIds reports
        // false to match.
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

    //父类条目的设置
    @Override
    public View getGroupView(final int groupPosition, boolean b, View view, ViewGroup viewGroup) {
        L.d("calling method getGroupView");
        // Reuses the holder stored as the view's tag when a recycled header is passed in.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.adp_shopcar_parent, null);
            groupViewHolder = new GroupViewHolder();
            view.setTag(groupViewHolder);//将GroupViewHolder存入view中
        } else {
            groupViewHolder = (GroupViewHolder) view.getTag();//把GroupViewHolder从view中取出
        }

        // Lookups run on every bind, reused or not, so the holder always points at this view's
        // widgets.
        groupViewHolder.ll_shop_choice = (LinearLayout) view.findViewById(R.id.ll_shop_choice);
        groupViewHolder.iv_shopchoose = (ImageView) view.findViewById(R.id.iv_shopchoose);
        groupViewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);

        if (newList_shop.size() > groupPosition) {
            final NewShopCartBean shopCartBean = newList_shop.get(groupPosition);
            String name = shopCartBean.getName();
            if (name != null) {
                groupViewHolder.tv_name.setText(name);
            }
            // Derives the group flag from its children. It becomes true only if every child is
            // selected, stopping at the first unselected one. Example: children selected,
            // unselected, selected gives false after the second child. An empty group keeps
            // whatever flag it had.
            for (int i = 0; i < shopCartBean.getToday().size(); i++) {
                NewShopCartBean.DayBean dayBean = shopCartBean.getToday().get(i);
                if (!dayBean.isSelect_today()) {
                    shopCartBean.setSelect_data(false);
                    break;
                } else {
                    shopCartBean.setSelect_data(true);
                }
            }

            final boolean isSelect_shop = shopCartBean.isSelect_data();
            if (isSelect_shop) {
                groupViewHolder.iv_shopchoose.setImageResource(R.mipmap.greenright);
            } else {
                groupViewHolder.iv_shopchoose.setImageResource(R.mipmap.table_gouwuche_onclick_no);
            }

            // The click uses isSelect_shop as captured at bind time and sets the group and all its
            // children to the opposite value. Then Calculator refreshes the totals.
            groupViewHolder.ll_shop_choice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shopCartBean.setSelect_data(!isSelect_shop);
                    List<NewShopCartBean.DayBean> today =shopCartBean.getToday();
                    for (int i = 0; i < today.size(); i++) {
                        NewShopCartBean.DayBean bean = (NewShopCartBean.DayBean) today.get(i);
                        bean.setSelect_today(!isSelect_shop);
                    }
                    notifyDataSetChanged();
                    Calculator();
                }
            });

            // Recomputes the global select-all flag on every header bind. The labeled break exits
            // both loops at the first unselected child. If every group is empty, the flag is left
            // unchanged.
            loop:
            for (int i = 0; i < newList_shop.size(); i++) {
                List<NewShopCartBean.DayBean> goodsArr = newList_shop.get(i).getToday();
                for (int j = 0; j < goodsArr.size(); j++) {
                    NewShopCartBean.DayBean dayBean = (NewShopCartBean.DayBean) goodsArr.get(j);
                    if (!dayBean.isSelect_today()) {
                        isSelectAll = false;
                        break loop;
                    } else {
                        isSelectAll = true;
                    }
                }
            }

            // The select-all and checkout listeners are reattached on each header bind; each
            // replaces the previous one. They do not depend on groupPosition, so any bound header
            // leaves the same behaviour.
            ll_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    L.d("calling method ll_image select all !");
                    // Flips the flag first, then forces every child in every group to that state,
                    // so a mixed cart becomes either all selected or all cleared.
                    isSelectAll = !isSelectAll;
                    if (isSelectAll) {
                        L.d("calling method ll_image select all  isSelectAll == true !");
                        for (int i = 0; i < newList_shop.size(); i++) {
                            List<NewShopCartBean.DayBean> goodsArr = newList_shop.get(i).getToday();
                            for (int j = 0; j < goodsArr.size(); j++) {
                                NewShopCartBean.DayBean dayBean = (NewShopCartBean.DayBean) goodsArr.get(j);
                                dayBean.setSelect_today(true);
                            }
                        }
                    } else {
                        L.d("calling method ll_image select all  isSelectAll == false !");
                        for (int i = 0; i < newList_shop.size(); i++) {
                            List<NewShopCartBean.DayBean> goodsArr = newList_shop.get(i).getToday();
                            for (int j = 0; j < goodsArr.size(); j++) {
                                NewShopCartBean.DayBean dayBean = (NewShopCartBean.DayBean) goodsArr.get(j);
                                dayBean.setSelect_today(false);
                            }
                        }
                    }

                    //更新adapter
                    L.d("calling method ll_image select all  and  per calling notify data set changed!");
                    notifyDataSetChanged();
                    // Calculator recomputes isSelectAll from the beans and calls display itself;
                    // the extra display call repeats that icon update.
                    Calculator();
                    display();
                }
            });

            //结算
            ll_balance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Edit mode: the host decides what to delete through OnDeleteListener.
                    if (isShow == false) {
                        if (mDeleteListener != null) {
                            mDeleteListener.onDelete();
                        }
                    } else {
                        // Collects the selected items and their cart ids in group-then-child
                        // order.
                        List<NewShopCartBean.DayBean> list = new ArrayList<>();
                        ArrayList<String> id_list = new ArrayList<>();
                        for (int i = 0; i < newList_shop.size(); i++) {
                            NewShopCartBean shopCartBean = newList_shop.get(i);
                            List<NewShopCartBean.DayBean> days = shopCartBean.getToday();
                            for (int j = 0; j < days.size(); j++) {
                                NewShopCartBean.DayBean goodsArrBean = days.get(j);
                                if (goodsArrBean.isSelect_today()) {
                                    String cart_id = goodsArrBean.getCart_id();
                                    list.add(goodsArrBean);
                                    id_list.add(cart_id);
                                }
                            }
                        }

                        // Starts the order screen with the selected cart ids, the current address
                        // and type "cart". With nothing selected, it only shows a toast.
                        if (list != null && list.size() > 0) {
                            Intent intent = new Intent(context, EDNewOrdersActivity.class);
                            intent.putStringArrayListExtra("Cart_list", id_list);
                            intent.putExtra("cartaddress", MyApplication.getAddress());
                            intent.putExtra("type", "cart");
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, "请选择要购买的商品", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }

        return view;
    }

    /**
     * View references for one group header, stored as that header view's tag.
     */
    class GroupViewHolder {
        private LinearLayout ll_shop_choice;
        private ImageView iv_shopchoose;
        private TextView tv_name;
    }

    /**
     * 根据是否全选更新全选按钮的图标
     */
    public void display() {

        // Sets the select-all icon from isSelectAll alone. Callers must bring that flag up to date
        // first, as Calculator does.
        L.d("call display  &  isSelectAll = " + isSelectAll + ",isShow = " + isShow);
        if (isSelectAll) {
            iv_iamge.setBackgroundResource(R.mipmap.greenright);
        } else {
            iv_iamge.setBackgroundResource(R.mipmap.table_gouwuche_onclick_no);
        }
    }

    /**
     * 计算，如果什么页面的价钱有变化，则调用
     *
     */
    @SuppressLint("SetTextI18n")
    public void Calculator() {
        // Rebuilds every total from the current selection flags. Callers invoke it after any
        // selection change so the summary views match the list.
        L.d("calling method Calculator!");
        allpric = 0.00;
        numsum = 0;
        allfrights = 0.00;
        // Clears the displayed values first, so an empty or fully unselected cart shows zeros.
        tv_all.setText("0.00");
        tv_paynumber.setText("0.00");
        tv_allfright.setText("商品运费 :0.00");

        int selected_size = 0;
        boolean isAllSelected = true;
        // Any unselected child anywhere makes isAllSelected false. With no items at all, it stays
        // true.
        for (int i = 0; i < newList_shop.size(); i++) {
            NewShopCartBean shopCartBean = newList_shop.get(i);
            List<NewShopCartBean.DayBean> days = shopCartBean.getToday();

            for (int j = 0; j < days.size(); j++) {
                NewShopCartBean.DayBean goodsArrBean = days.get(j);
                if (goodsArrBean.isSelect_today()) {
                    // Count and price are parsed as numbers. Text that is not numeric makes
                    // parseDouble or parseInt throw NumberFormatException.
                    String goodsNum = String.valueOf(goodsArrBean.getGoods_num());
                    String goodsPrice = goodsArrBean.getGoods_price();
                    String freight = String.valueOf(goodsArrBean.getFreight());
                    double num = Double.parseDouble(goodsNum);
                    double price = Double.parseDouble(goodsPrice);
                    //商品选中的数量
                    selected_size++;
                    //　商品运费
                    double icon = (freight == null || "null".equals(freight)) ? 0.00 : Double.parseDouble(freight);
                    // Freight whose text is "null" counts as zero. Otherwise each selected line
                    // adds its freight once, whatever its quantity.
                    allfrights += icon;
                    //商品价格
                    allpric += num * price;
                    //商品数量
                    numsum += Integer.parseInt(goodsNum);
                    //运费
                    if (!TextUtils.isEmpty(full)) {
                        // The running price total only grows, so once it reaches the threshold,
                        // every later selected item zeroes the freight again. Example: full "100",
                        // item A 2 x 60 gives 120, so freight becomes 0; item B then adds 5
                        // freight and more price, and the check zeroes it again. Freight ends at 0
                        // whenever the final total is at least 100.
                        infull = Double.parseDouble(full);
                        if (infull <= allpric) {
                            allfrights = 0.00;
                        }
                    }
                } else {
                    isAllSelected = false;
                }
            }
        }
        //如果goodsArr遍历完成后，内部的dayBean.isSelect_today都为True，则全选为true，否则为false
        isSelectAll = isAllSelected;
        //更新全选按钮样式
        display();
        //全部数量，金额
        //total_amount金额
        DecimalFormat df = new DecimalFormat("0.00");
        // "0.00" gives two decimals, for example 12.5 becomes "12.50" and 3.456 becomes "3.46".
        String totalAmount = df.format(allpric);
        Log.d("购物车总价:totalAmount = ", totalAmount);
        tv_all.setText(totalAmount);
        Log.d("购物车总价", tv_all.getText().toString());
        //运费
        String totalFright = df.format(allfrights);
        Log.d("运费总价:totalFright=", totalFright);
        tv_allfright.setText("商品运费: " + totalFright);
        Log.d("运费总价", tv_allfright.getText().toString());

        //选中的总数量
        tv_numbers.setText(selected_size + "");

        // In edit mode, the balance area colour shows whether anything is selected to act on.
        if (!isShow) {
            if (selected_size == 0) {
                ll_balance.setBackgroundColor(context.getResources().getColor(R.color.black_153153));//不能结算的时候，背景改变颜色
            } else {
                ll_balance.setBackgroundColor(context.getResources().getColor(R.color.greesn_8ac24a));//能结算的时候，背景改变颜色
            }
        }
    }

    //子类条目的设置
    @SuppressLint("HandlerLeak")
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        L.d("calling method getChildView");
        // Inflates a fresh row on every call and does not store the holder as a tag, so the passed
        // view is never reused.
        view = layoutInflater.inflate(R.layout.adp_shopcar_children, null);

        childViewHolder = new ChildViewHolder();
        childViewHolder.ll_choose = (LinearLayout) view.findViewById(R.id.ll_choose);
        childViewHolder.iv_choose = (ImageView) view.findViewById(R.id.iv_choose);
        childViewHolder.tv_introduce = (TextView) view.findViewById(R.id.tv_introduce);
        childViewHolder.iv_picture = (ImageView) view.findViewById(R.id.iv_picture);
        childViewHolder.tv_univalence = (TextView) view.findViewById(R.id.tv_univalence);
        childViewHolder.tv_displaynums = (TextView) view.findViewById(R.id.tv_displaynums);
        childViewHolder.tv_number = (TextView) view.findViewById(R.id.tv_number);
        childViewHolder.tv_price = (TextView) view.findViewById(R.id.tv_price);
        childViewHolder.ll_subtract = (LinearLayout) view.findViewById(R.id.ll_subtract);
        childViewHolder.ll_plush = (LinearLayout) view.findViewById(R.id.ll_plush);
        childViewHolder.iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        childViewHolder.ll_addandsubbox = (LinearLayout) view.findViewById(R.id.ll_addandsubbox);
        childViewHolder.ll_numbers = (LinearLayout) view.findViewById(R.id.ll_numbers);
        childViewHolder.ll_prices = (LinearLayout) view.findViewById(R.id.ll_prices);
        childViewHolder.tv_premium = (TextView) view.findViewById(R.id.tv_premium);
        childViewHolder.ll_detail = (LinearLayout) view.findViewById(R.id.ll_detail);
        childViewHolder.tv_specification = (TextView) view.findViewById(R.id.tv_specification);

        // The beans are captured as final so the click handlers below act on this row's objects.
        final NewShopCartBean shopCartBean = newList_shop.get(groupPosition);
        final NewShopCartBean.DayBean goodsArrBean = shopCartBean.getToday().get(childPosition);
        L.d("newList_shop size =  " + newList_shop.size());
        for (NewShopCartBean bean : newList_shop) {
            L.d("bean =  " + bean.toString());
            L.d("bean groupPosition =  " + groupPosition);
            L.d("bean childPosition =  " + childPosition);
        }
        L.d("bean goodsArrBean =  " + goodsArrBean);

        childViewHolder.tv_introduce.setText(goodsArrBean.getGoods_name());//名称
        // Glide shows the placeholder while the image loads and the same image if loading fails.
        Glide.with(context).load(goodsArrBean.getGoods_image()).placeholder(R.mipmap.log_imagebackground).error(R.mipmap.log_imagebackground).into(childViewHolder.iv_picture);//图片
        childViewHolder.tv_univalence.setText(goodsArrBean.getGoods_price());//单价
        childViewHolder.tv_number.setText(goodsArrBean.getGoods_num() + "");//数量
        childViewHolder.tv_displaynums.setText(goodsArrBean.getGoods_num() + "");//显示的数量
        childViewHolder.tv_premium.setText("规格:" + String.valueOf(goodsArrBean.getFreight()));
        childViewHolder.tv_specification.setText("规格:" + goodsArrBean.getSpecification());//规格
        childViewHolder.tv_price.setText("￥" + goodsArrBean.getGoods_price());//价格


        // Normal mode shows the quantity controls; edit mode hides them and shows the delete icon.
        if (isShow) {
            childViewHolder.iv_delete.setVisibility(View.GONE);
            childViewHolder.ll_numbers.setVisibility(View.VISIBLE);
            childViewHolder.ll_addandsubbox.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.iv_delete.setVisibility(View.VISIBLE);
            childViewHolder.ll_numbers.setVisibility(View.GONE);
            childViewHolder.ll_addandsubbox.setVisibility(View.GONE);
        }

        if (goodsArrBean.isSelect_today()) {
            childViewHolder.iv_choose.setImageResource(R.mipmap.greenright);

            childViewHolder.tv_premium.setText("规格:" + String.valueOf(goodsArrBean.getFreight()));

            if (!isShow) {
                // In edit mode, any selected row turns the balance area green while binding.
                ll_balance.setBackgroundColor(context.getResources().getColor(R.color.greesn_8ac24a));//能结算的时候，背景改变颜色
            }

        } else {
            childViewHolder.iv_choose.setImageResource(R.mipmap.table_gouwuche_onclick_no);
        }

        childViewHolder.ll_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the row's selection directly on the bean.
                goodsArrBean.setSelect_today(!goodsArrBean.isSelect_today());
                boolean select = goodsArrBean.isSelect_today();
                // select_int is 0 when the row has just become selected, and that case clears the
                // group flag. The next getGroupView recomputes the group flag from its children
                // anyway.
                int select_int = select ? 0 : 1;
                if (select_int == 0) {
                    shopCartBean.setSelect_data(false);
                }
                // The redraw refreshes the checkmarks, and Calculator refreshes the totals and the
                // select-all icon.
                notifyDataSetChanged();
                Calculator();
            }
        });

        childViewHolder.ll_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the goods detail screen with the goods id as a string and the current
                // address.
                Intent intent = new Intent(context, MvpGoodDetialActivity.class);
                intent.putExtra("goods_id", String.valueOf(goodsArrBean.getGoods_id()));//商品id
                intent.putExtra("address", MyApplication.getAddress());//地址
                context.startActivity(intent);
            }
        });
        childViewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the positions captured when this row was bound. The host is expected to
                // remove the item and refresh.
                if (mSingleDeleteListener != null) {
                    mSingleDeleteListener.onChildDelete(groupPosition, childPosition);
                }
            }
        });

        childViewHolder.ll_plush.setOnClickListener(new View.OnClickListener() {//加号按钮监听
            @Override
            public void onClick(View view) {
                // The count goes through String.valueOf and Integer.valueOf, so it must be integer
                // text.
                Integer integer = Integer.valueOf(String.valueOf(goodsArrBean.getGoods_num()));
                integer = integer + 1;
                // Capped at 200. At 200, a click still writes 200 and still notifies the listener.
                if (integer > 200) {
                    integer = 200;
                }
                goodsArrBean.setGoods_num(String.valueOf(integer));
                // Message.obtain reuses pooled messages. The handler forwards the new count to the
                // change listener later, on its looper.
                Message message = Message.obtain();
                message.what = 334;
                message.obj = goodsArrBean;
                ShopCarhandler.sendMessage(message);
                notifyDataSetChanged();
            }
        });
        childViewHolder.ll_subtract.setOnClickListener(new View.OnClickListener() {//减号按钮监听
            @Override
            public void onClick(View view) {
                // The count never drops below 1. At 1 the click changes nothing and sends no
                // message, but the list is still redrawn.
                Integer integer = Integer.valueOf(String.valueOf(goodsArrBean.getGoods_num()));
                if (integer > 1) {
                    integer = integer - 1;
                    goodsArrBean.setGoods_num(String.valueOf(integer));
                    Message message = Message.obtain();
                    message.what = 334;
                    message.obj = goodsArrBean;
                    ShopCarhandler.sendMessage(message);
                }
                notifyDataSetChanged();
            }
        });
        childViewHolder.tv_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping the count opens a dialog for typing a quantity.
                showRechargeDialog(goodsArrBean);
            }

        });


        return view;
    }

    /**
     * View references for one child row, filled fresh on each getChildView call.
     */
    class ChildViewHolder {
        private LinearLayout ll_choose;
        private ImageView iv_choose;
        private ImageView iv_picture;
        private TextView tv_introduce;
        private TextView tv_univalence;
        private TextView tv_displaynums;
        private TextView tv_number;
        private TextView tv_price;
        private LinearLayout ll_subtract;
        private LinearLayout ll_plush;
        private ImageView iv_delete;
        private LinearLayout ll_addandsubbox;
        private LinearLayout ll_numbers;
        private LinearLayout ll_prices;
        private TextView tv_premium;
        private LinearLayout ll_detail;
        private TextView tv_specification;
    }


    /**
     * 子条目是否可选中
     *
     * @param groupPosition 父类的下标
     * @param childPosition 子类中的每一项的下标
     * @return true(选择) or false （不选择）
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // With children reported as not selectable, the list's own child-click handling is not
        // used; rows rely on the click listeners set in getChildView.
        return false;
    }

    /**
     * 删除点击事件
     *
     * @param mDeleteListener
     */
    public void setOnDeleteListener(OnDeleteListener mDeleteListener) {
        // The host's handler for the balance area in edit mode.
        this.mDeleteListener = mDeleteListener;
    }

    /**
     * 设置更新数量监听
     *
     * @param mChangeCountListener
     */
    public void setOnChangeCountListener(OnChangeCountListener mChangeCountListener) {
        // The host's handler for count changes, called from the Handler with goods id and count as
        // strings.
        this.mChangeCountListener = mChangeCountListener;
    }

    /**
     * 设置删除单个商品监听
     *
     * @param mSingleDeleteListener
     */
    public void OnSingleDeleteListener(OnSingleDeleteListener mSingleDeleteListener) {
        // The host's handler for a row's delete icon.
        this.mSingleDeleteListener = mSingleDeleteListener;
    }

    /**
     * 删除事件回掉接口
     */
    public interface OnDeleteListener {
        /**
         * Called with no arguments; the host reads the selection flags on its own beans.
         */
        void onDelete();
    }


    /**
     * 更新数量事件回调接口
     */
    public interface OnChangeCountListener {
        /**
         * Both values arrive as strings, the id via String.valueOf and the count as stored on the
         * bean.
         */
        void onChangeCount(String goods_id, String num);
    }

    /**
     * 删除数量事件回调接口
     */
    public interface OnSingleDeleteListener {
        /**
         * Positions refer to the list as it was when the row was bound.
         */
        void onChildDelete(int groupPosition, int childPosition);
    }

    //弹出dialog的方法
    private void showDeleteDialog(View view) {

        View inflate = View.inflate(context, R.layout.dialog_shopcart_number, null);
        final ImmeBuyDialog immeBuyDialog = new ImmeBuyDialog(context, 0, 0, inflate, R.style.MyDialogStyle);
        immeBuyDialog.show();
        immeBuyDialog.setCanceledOnTouchOutside(false);
        childViewHolder.ll_plush = (LinearLayout) view.findViewById(R.id.ll_plush);
        childViewHolder.iv_delete = (ImageView) view.findViewById(R.id.iv_delete);

    }


    private void showRechargeDialog(final NewShopCartBean.DayBean dayBean) {
        // Builds the quantity dialog from its own layout. Its buttons are local, separate from the
        // row's plus and minus.
        View inflate = View.inflate(context, R.layout.dialog_inputshopcart, null);
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context, 0, 0, inflate, R.style.NewRoundCornerDialog);
        roundCornerDialog.show();
        // Touching outside dismisses the dialog without changing the count.
        roundCornerDialog.setCanceledOnTouchOutside(true);
        final EditText et_input = (EditText) inflate.findViewById(R.id.et_input);
        LinearLayout ll_subtract = (LinearLayout) inflate.findViewById(R.id.ll_digsubtract);
        LinearLayout ll_plush = (LinearLayout) inflate.findViewById(R.id.ll_digplush);
        Button bt_queding = (Button) inflate.findViewById(R.id.bt_queding);
        Button bt_cancel = (Button) inflate.findViewById(R.id.bt_cancel);

        // Prefills the dialog with the current count and puts the cursor at the end.
        et_input.setText(dayBean.getGoods_num());
        et_input.setSelection(et_input.length());

        bt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On confirm, the typed text is written to the bean and sent as a message, so the
                // listener receives it. The text has already been kept between 1 and 200 by the
                // watcher below.
                roundCornerDialog.dismiss();
                Message message = Message.obtain();
                message.what = 334;
                dayBean.setGoods_num(et_input.getText().toString());
                message.obj = dayBean;
                ShopCarhandler.sendMessage(message);
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                roundCornerDialog.dismiss();
            }
        });
        ll_subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Subtracting from 1 gives 0, which the watcher then turns back into 1. Text that
                // is not numeric makes parseInt throw.
                int parseInt = Integer.parseInt(et_input.getText().toString());
                if (parseInt >= 1) {
                    parseInt = parseInt - 1;
                } else {
                    parseInt = 1;
                }
                et_input.setText(parseInt + "");

            }
        });
        ll_plush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding to 200 gives 201, which the watcher then lowers back to 200.
                int parseInt = Integer.parseInt(et_input.getText().toString());
                if (parseInt <= 200) {
                    parseInt = parseInt + 1;
                } else {
                    parseInt = 200;
                }
                et_input.setText(parseInt + "");
            }
        });
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps the cursor at the end after each edit, including the programmatic setText
                // calls.
                et_input.setSelection(charSequence.length());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // setText inside afterTextChanged runs the watcher again. Each correction puts the
                // value back between 1 and 200, so the second pass changes nothing. Example: "250"
                // becomes "200", then the rerun finds 200 and stops.
                if ("".equals(et_input.getText().toString())) {
                    et_input.setText("1");
                }
                // The empty case is handled first, so parseInt here always sees text. The checks
                // run in order on the current text after each correction.
                if (Integer.parseInt(et_input.getText().toString()) > 200) {
                    et_input.setText("200");
                }
                if (Integer.parseInt(et_input.getText().toString()) <= 0) {
                    et_input.setText("1");
                }
            }
        });

    }

}
