/*
 * Shows the signed-in user's shopping cart as an expandable list: groups of type DataBean, each
 * holding DayBean items, fetched by ShopCartListPresenter for the address kept in MyApplication. A
 * reload is started from initView (only when an intentType argument is present), onFragmentLoad,
 * onResume, the retry button, a picked location (posted through lHandler) and every successful
 * quantity change. The list callbacks refill mList, pass it to the adapter, expand every group,
 * and use setFoldList to choose between the list and the empty view. Tapping the edit label
 * toggles isEditor, which turns the bottom button from checkout into delete. Checkout sends the
 * selected cart ids to CommitOrderActivity; delete sends them comma-joined to the delete presenter
 * and, on success, prunes the selected entries locally. Token errors route to login, a broadcast
 * receiver keeps isLogin current, and onDestroy detaches every presenter callback and unregisters
 * the receiver.
 */
package com.lannenex.shop.fragment.mvpfragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.bumptech.glide.Glide;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.UILoader;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.MvpMainActivity;
import com.lannenex.shop.adapter.MvpShopCarAdapter;
import com.lannenex.shop.base.BaseHiddenFragment;
import com.lannenex.shop.base_good_detail.ui.activity.MvpGoodDetialActivity;
import com.lannenex.shop.base_order_create.ui.activity.CommitOrderActivity;
import com.lannenex.shop.bean.mvpBean.ShopCarBean;
import com.lannenex.shop.contract.ChangeCartNumContract;
import com.lannenex.shop.contract.ShopCartDeleteContract;
import com.lannenex.shop.contract.ShopCartListContract;
import com.lannenex.shop.newboardcast.MvpChangeReceiver;
import com.lannenex.shop.newboardcast.MyBoardCastListener;
import com.lannenex.shop.picker.AddressPickTask;
import com.lannenex.shop.presenter.ChangeCartNumberPresenter;
import com.lannenex.shop.presenter.ShopCartDeletePresenter;
import com.lannenex.shop.presenter.ShopCartListPresenter;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.WeiboDialogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * One object serves as the retry listener, the callback for three presenters, the click and
 * group-click listener, and the login broadcast listener, so every asynchronous result lands in
 * this class.
 */
public class MvpShopCarFragment extends BaseHiddenFragment implements UILoader.onRetryOnClickListener,
        ShopCartListContract.IShopCartListCallBack,
        ExpandableListView.OnGroupClickListener, View.OnClickListener,
        ChangeCartNumContract.IChangeCartNumCallBack,
        ShopCartDeleteContract.IShopCartDeleteCallBack, MyBoardCastListener.MyLoginAndQuitListener {
    private static final String TAG = "MvpShopCarFragment1";
    private ExpandableListView lv_list;
    private LinearLayout ll_no_contant, ll_show, ll_image, ll_deletenumber, ll_zongji, ll_location;

    private Context mContext;
    private UILoader uiLoader;
    private ShopCartListPresenter shopCartListPresenter;
    private MvpShopCarAdapter mvpShopCarAdapter;
    /**
     * 数据源集合
     */
    private List<ShopCarBean.DataBean> mList = new ArrayList<>();
    private ChangeCartNumberPresenter changeCartNumberPresenter;
    private ShopCartDeletePresenter shopCartDeletePresenter;
    private MvpChangeReceiver mvpChangeReceiver;
    /**
     * True while the bottom button deletes instead of checking out; flipped on each tap of
     * tv_editer and read by commitOrDelete and by the adapter's selection callback.
     */
    private boolean isEditor = false;
    private boolean isSelectAll = false;
    /**
     * Set only while in edit mode: true when the last selection count was above zero; setEditor
     * uses it to colour the delete button when edit mode is switched on.
     */
    private boolean isZero = false;
    /**
     * Stays false until the first list response of any kind; TokenShopCartListError opens login
     * only once this is already true.
     */
    private boolean isFirstLoad = false;
    /**
     * Mirrors onHiddenChanged so goToLogin does nothing while the fragment is hidden.
     */
    private boolean isHidden = false;
    private TextView tv_location;

    private ImageView iv_iamge;
    private TextView tv_all, tv_editer, tv_allfright, tv_numbers, tv_paynumber1, tv_payorclear;
    private Button bt_balance, bt_guangguang;
    private Dialog mWeiboDialog;
    private ImageView iv_back;
    private String goodid;
    private String intentType;
    private String address;
    /**
     * Initialised from the base class in initView, then kept current by the login and quit
     * broadcasts; setFoldList shows the empty view whenever it is false.
     */
    boolean isLogin;

    @Override
    protected View onSubViewLoaded(final LayoutInflater inflater, ViewGroup container) {
        mContext = getActivity();
        // 4.实例化根容器
        uiLoader = new UILoader(getContext()) {
            @Override
            protected View getSuccessView(ViewGroup container) {
                return createSuccessView(inflater, container);
            }

        };
        // A View can have only one parent, so the loader is detached from any earlier parent
        // before being returned as this fragment's root.
        if (uiLoader.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) uiLoader.getParent();
            parent.removeView(uiLoader);
        }
        uiLoader.setOnRetryOnClickListener(MvpShopCarFragment.this);
        return uiLoader;
    }

    private View createSuccessView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because UILoader adds the returned view itself.
        View shopCarView = inflater.inflate(R.layout.fragment_mvp_shopcar, container, false);
        return shopCarView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    /**
     * Runs on the main looper, so a reload requested from the address picker callback always
     * reaches the presenter on the UI thread; code 336 is the only message handled here.
     */
    private Handler lHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 336:
                    if (shopCartListPresenter != null) {
                        shopCartListPresenter.sendShopCartListRequest(MyApplication.getAddress());
                    }
                    break;
            }
        }
    };



    @Override
    public void initView(View shopCarView) {
        Log.d("CHECKLOAD","MvpShopCarFragment initView()开始");
        if (uiLoader != null) {
            uiLoader.updateStatus(UILoader.UIState.LODING);
        }
        if (getArguments() != null) {
            intentType = getArguments().getString("intentType");
        }
        isLogin = isLogin();
        iv_back = shopCarView.findViewById(R.id.iv_back);
        ll_location = shopCarView.findViewById(R.id.ll_location);
        tv_editer = (TextView) shopCarView.findViewById(R.id.tv_editer);
        tv_payorclear = (TextView) shopCarView.findViewById(R.id.tv_payorclear);
        // 去支付的金钱
        tv_paynumber1 = (TextView) shopCarView.findViewById(R.id.tv_paynumber1);
        lv_list = shopCarView.findViewById(R.id.lv_list);
        ll_no_contant = shopCarView.findViewById(R.id.ll_no_contant);
        bt_guangguang = (Button) shopCarView.findViewById(R.id.bt_guangguang);
        ll_show = (LinearLayout) shopCarView.findViewById(R.id.ll_show);
        bt_balance = (Button) shopCarView.findViewById(R.id.bt_balance);
        ll_deletenumber = (LinearLayout) shopCarView.findViewById(R.id.ll_deletenumber);
        ll_zongji = (LinearLayout) shopCarView.findViewById(R.id.ll_zongji);
        tv_all = (TextView) shopCarView.findViewById(R.id.tv_all);
        tv_allfright = (TextView) shopCarView.findViewById(R.id.tv_allfright);
        iv_iamge = (ImageView) shopCarView.findViewById(R.id.iv_iamge);

        tv_location = (TextView) shopCarView.findViewById(R.id.tv_location);
        ll_image = (LinearLayout) shopCarView.findViewById(R.id.ll_image);
        tv_numbers = (TextView) shopCarView.findViewById(R.id.tv_numbers);
        tv_location.setText(MyApplication.getCity());
        // The back arrow appears only when the fragment was opened with an intentType argument.
        if (!TextUtils.isEmpty(intentType)) {
            iv_back.setVisibility(View.VISIBLE);
        } else {
            iv_back.setVisibility(View.GONE);

        }
        shopCartListPresenter = new ShopCartListPresenter(mContext);
        shopCartListPresenter.ShopCartListCallBack(this);
        mvpShopCarAdapter = new MvpShopCarAdapter(mContext);
        changeCartNumberPresenter = new ChangeCartNumberPresenter(mContext);
        changeCartNumberPresenter.setChangeCartNumCallBack(this);
        shopCartDeletePresenter = new ShopCartDeletePresenter(mContext);
        shopCartDeletePresenter.setShopCartDeleteCallBack(this);
        lv_list.setAdapter(mvpShopCarAdapter);
        // Registered on every initView; onDestroy unregisters it, so the two calls must stay
        // paired.
        ResigisterReceiver();
        initEvent();
        // Without an intentType the first fetch is left to onFragmentLoad and onResume.
        if (!TextUtils.isEmpty(intentType)) {
            if (shopCartListPresenter != null) {
                shopCartListPresenter.sendShopCartListRequest(MyApplication.getAddress());
            }
        }
    }

    private void initEvent() {
        // 1.设置一级条目点击事件
        lv_list.setOnGroupClickListener(this);
        tv_editer.setOnClickListener(this);
        ll_image.setOnClickListener(this);
        bt_balance.setOnClickListener(this);
        bt_guangguang.setOnClickListener(this);
        ll_location.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // The adapter reports selection changes, quantity edits and item taps through this
        // listener, which keeps the bottom bar in step with the adapter's checkboxes.
        mvpShopCarAdapter.setSelectAllListener(new MvpShopCarAdapter.SelectAllListener() {
            //           用户选择商品是否全选了
            @Override
            public void isSelect(boolean isright) {
                // The adapter decides when every item is ticked; this fragment only mirrors that
                // in its flag and icon.
                isSelectAll = isright;
                setAllImage(isSelectAll);
            }

            // 3.用户选择商品的数量，和总价格，邮费
            @Override
            public void getSelectNumber(int number, BigDecimal money, BigDecimal allfright) {

                //用户未选中0件商品的时候 置灰
                if (isEditor) {
                    if (number == 0) {
                        bt_balance.setBackgroundResource(R.color.black_4c5861);
                        isZero = false;
                    } else {
                        bt_balance.setBackgroundResource(R.color.greesn_8ac24a);
                        isZero = true;
                    }

                }
                // 如果用户当前已经全选了，取消选择，则其对应的全选框也应该变状态
                if (number == 0) {
                    isSelectAll = false;
                    setAllImage(isSelectAll);
                }
                //  2.1总共选择的数量
                tv_numbers.setText(String.valueOf(number));
                // 2.2总共选择商品的 金额
                String money_string = money.toString();
                String money_allfright = allfright.toString();
                // compareTo is used because equals also compares scale: 0 and 0.00 are equal by
                // compareTo but not by equals. A zero of any scale shows as "0.00", while other
                // amounts use toString, so 12.50 stays "12.50".
                if (money.compareTo(BigDecimal.ZERO) == 0) {
                    money_string = "0.00";
                }
                //   运费
                if (allfright.compareTo(BigDecimal.ZERO) == 0) {
                    money_allfright = "0.00";
                }
                // 总额
                tv_all.setText("" + money_string);
                tv_allfright.setText("商品运费: ￥" + money_allfright);
            }

            /**
             * 获取用户 输入的购物车数量需要的 cart_id,number
             * @param cart_id
             * @param number
             */
            @Override
            public void getItemNumber(String cart_id, String number) {
                if (changeCartNumberPresenter != null) {
                    mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在提交...");
                    changeCartNumberPresenter.sendChangeCartNumRequest(cart_id, number);
                }
            }

            /**
             * 用户点击商品
             * @param goods_id
             */
            @Override
            public void goToDetial(String goods_id) {
                // 1.点击商品详情界面
                Intent intent = new Intent(mContext, MvpGoodDetialActivity.class);
                intent.putExtra("goods_id", goods_id);
                intent.putExtra("address", MyApplication.getAddress());
                mContext.startActivity(intent);

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
//            返回点
            case R.id.iv_back:
               // requireNonNull throws at once if the fragment has already been detached from its
               // activity.
               Objects.requireNonNull(getActivity()).finish();
                break;
//          全选
            case R.id.ll_image:
                if (mvpShopCarAdapter != null) {
                    // The flag is flipped here first and then pushed to the adapter, so the
                    // adapter's checkboxes and this fragment's icon change together.
                    isSelectAll = !isSelectAll;
                    mvpShopCarAdapter.setSelectAll(isSelectAll);
                    setAllImage(isSelectAll);
                }
                break;
//            编辑
            case R.id.tv_editer:
                isEditor = !isEditor;
                setEditor(isEditor);
                break;
            //加入购物车去支付
            case R.id.bt_balance:
                // Only checks that the cart has groups. Whether any item is ticked is checked
                // later: by the toast in commit, or by the empty-id check in deleteCart.
                if (mList == null || mList.size() == 0) {
                    Toast.makeText(mContext, "您还没有选择任何商品", Toast.LENGTH_SHORT).show();
                } else {
                    commitOrDelete(isEditor);
                }
                break;

            case R.id.ll_location:
               AddressPickTask task = new AddressPickTask(getActivity());
                task.setHideProvince(false);
                task.setHideCounty(false);
                task.setCallback(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {

                    }
                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        // Only a full province, city and county pick is used. For example, picks
                        // P, C and K store the address "中国,P,C,K" and the city K.
                        if (county != null) {
                            String s = province.getAreaName() + city.getAreaName() + county.getAreaName();
                            StringBuffer address = new StringBuffer();
                            address.append("中国" + "," + province.getAreaName() + "," + city.getAreaName() + "," + county.getAreaName());
                            MyApplication.setAddress(address.toString());
                            MyApplication.setCity(county.getAreaName());
                            // Dropping any pending 336 message before sending a new one leaves at
                            // most one queued reload, which uses the latest stored address.
                            lHandler.removeMessages(336);
                            Message msg = Message.obtain();
                            msg.what = 336;
                            msg.obj = address.toString();
                            lHandler.sendMessage(msg);
                            tv_location.setText(MyApplication.getCity());
                        }
                    }
                });
                task.execute("陕西", "西安", "雁塔");
                break;

            case R.id.bt_guangguang:
                // Opens the main activity with the extra newtag set to "1".
                Intent intent = new Intent(mContext, MvpMainActivity.class);
                intent.putExtra("newtag", "1");
                startActivity(intent);
                break;
        }
    }

    private void commitOrDelete(boolean isEditor) {
        if (isEditor) {
            //1.编辑状态下，删除功能
            deleteCart();
        } else {
            //2.完成状态下，去支付
            commit();
        }
    }

    /**
     * 去支付
     */
    private void commit() {
        // 1.第一步获取商品对应的cart_id
        ArrayList<String> strings = commitCart();
        if (strings.size() != 0) {
            Intent intent = new Intent(mContext, CommitOrderActivity.class);
            intent.putStringArrayListExtra("Cart_list", strings);
            // The order screen receives the selected cart ids, the current address and the type
            // "cart".
            intent.putExtra("cartaddress", MyApplication.getAddress());
            intent.putExtra("type", "cart");
            mContext.startActivity(intent);
            Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else {
            Toast.makeText(mContext, "您还没有选择任何商品", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 获取用户此时选中的商品
     *
     * @return
     */
    private ArrayList<String> commitCart() {
        // Walks every group and every item inside it, collecting the cart_id of each item whose
        // select_today flag is set. The ids come back as strings, in list order.
        ArrayList<String> list = new ArrayList<>();
        if (mList == null || mList.size() == 0) return list;
        for (ShopCarBean.DataBean dataBean : mList) {
            List<ShopCarBean.DataBean.DayBean> day = dataBean.getDay();
            for (ShopCarBean.DataBean.DayBean dayBean : day) {
                if (dayBean.isSelect_today()) {
                    list.add(String.valueOf(dayBean.getCart_id()));
                }
            }
        }
        return list;
    }

    //用户删除列表是的方法
    private void deleteCart() {
        /**
         * 1.获取用户当前已经选中的cartidid值
         */
        String cart_id = "";
        if (mList == null || mList.size() == 0) return;
        for (ShopCarBean.DataBean dataBean : mList) {
            List<ShopCarBean.DataBean.DayBean> day = dataBean.getDay();
            for (ShopCarBean.DataBean.DayBean dayBean : day) {
                if (dayBean.isSelect_today()) {
                    cart_id = cart_id + String.valueOf(dayBean.getCart_id()) + ",";
                }
            }
        }
        if (!TextUtils.isEmpty(cart_id)) {
            cart_id = cart_id.substring(0, cart_id.length() - 1);
            if (shopCartDeletePresenter != null) {
                shopCartDeletePresenter.sendCartDeleteRequest(cart_id);
            }
        }

    }

    /**
     * 删除购物车成功之后，动态的修改选中的商品信息
     */
    private void checkSelectCart() {
        if (!isEditor) return;
        if (mList != null) {
            Iterator<ShopCarBean.DataBean> iterator = mList.iterator();
            while (iterator.hasNext()) {
                ShopCarBean.DataBean dataBean = iterator.next();
                if (dataBean.isSelect_data()) {
                    iterator.remove();
                    continue;
                }
                List<ShopCarBean.DataBean.DayBean> day = dataBean.getDay();
                for (Iterator<ShopCarBean.DataBean.DayBean> iterator1 = day.iterator(); iterator1.hasNext(); ) {
                    ShopCarBean.DataBean.DayBean next = iterator1.next();
                    if (next.isSelect_today()) {
                        iterator1.remove();
                    }
                }
            }
        }
        if (mvpShopCarAdapter != null) {
            // The adapter recounts the selection before redrawing, so the totals and the
            // select-all state match the shortened list.
            mvpShopCarAdapter.checkSelectNumber();
            mvpShopCarAdapter.notifyDataSetChanged();
        }
        // If the deletion emptied the cart, this switches to the empty view.
        setFoldList(mList);
    }

    /**
     * 设置全选按钮的背景颜色
     *
     * @param flag
     */
    private void setAllImage(boolean flag) {
        if (flag) {
            // Glide loads the drawable into iv_iamge; green means every item is selected.
            Glide.with(mContext).load(R.mipmap.greenright).into(iv_iamge);
        } else {
            Glide.with(mContext).load(R.mipmap.table_gouwuche_onclick_no).into(iv_iamge);

        }
    }

    /**
     * 动态的设置选项界面
     */
    private void setFoldList(List<ShopCarBean.DataBean> list) {
        // 1.界面显示购物车对应的商品信息
        if (list == null || list.size() <= 0 || TextUtils.isEmpty(MyApplication.getAddress()) || !isLogin) {
            lv_list.setVisibility(View.GONE);
            ll_show.setVisibility(View.GONE);
            tv_editer.setVisibility(View.GONE);
            ll_no_contant.setVisibility(View.VISIBLE);
            return;
        }
        //2显示界面对应的数据
        lv_list.setVisibility(View.VISIBLE);
        ll_show.setVisibility(View.VISIBLE);
        tv_editer.setVisibility(View.VISIBLE);
        ll_no_contant.setVisibility(View.GONE);
    }


    /**
     * 设置编辑状态
     *
     * @param isEditor
     */
    private void setEditor(boolean isEditor) {
        // 1.编辑点击件改变界面显示的相关结构
        if (isEditor) {
            tv_editer.setText("完成");
            bt_balance.setText("删除");
            if (isZero) {
                bt_balance.setBackgroundResource(R.color.greesn_8ac24a);
            } else {
                bt_balance.setBackgroundResource(R.color.black_4c5861);
            }
            ll_zongji.setVisibility(View.GONE);
            tv_allfright.setVisibility(View.GONE);
            ll_deletenumber.setVisibility(View.VISIBLE);
        } else {
            tv_editer.setText("编辑");
            bt_balance.setText("结算");
            bt_balance.setBackgroundResource(R.color.greesn_8ac24a);
            ll_zongji.setVisibility(View.VISIBLE);
            tv_allfright.setVisibility(View.VISIBLE);
            ll_deletenumber.setVisibility(View.GONE);
        }
        //  2.设置对应的数据集合
        if (mvpShopCarAdapter != null) {
            // The adapter gets the same edit flag, then recounts so the bottom bar matches the new
            // mode at once.
            mvpShopCarAdapter.setEditor(isEditor);
            mvpShopCarAdapter.checkSelectNumber();
        }
    }

//    监听登录状态发生变化的广播
    private void ResigisterReceiver() {
        mvpChangeReceiver = new MvpChangeReceiver();
        mvpChangeReceiver.setMyBoardCastListener(this);
        IntentFilter intentSuccess = new IntentFilter();
        //登陆成功
        intentSuccess.addAction("shop.ui.activity.login_success");
        //退出登录
        intentSuccess.addAction("shop.ui.activity.quit");
        //改变登陆信息
        intentSuccess.addAction("shop.ui.activity.changeinfromation");
        // Registered on the host activity, not on the fragment, so onDestroy must unregister it
        // from the same activity.
        Objects.requireNonNull(getActivity()).registerReceiver(mvpChangeReceiver, intentSuccess);
    }


    @Override
    public void getShopCartListSuccess(String full, List<ShopCarBean.DataBean> list) {
        Log.d("CHECKLOAD","MvpShopCarFragment sendShopCartListRequest()结束");
        isFirstLoad = true;
        if (uiLoader != null) {
            uiLoader.updateStatus(UILoader.UIState.SUCCESS);
        }
        if (mList != null) {
            mList.clear();
        }
        if (mvpShopCarAdapter != null) {
            mvpShopCarAdapter.notifyDataSetChanged();
        }
        // 1.设置商品列表
        if (list != null && list.size() > 0) {
            mList = list;
            // setData must come before expandGroup, because expanding needs the adapter to know
            // how many groups exist.
            mvpShopCarAdapter.setData(mList);
            mvpShopCarAdapter.setFull(full);
            // 4.默认打开二级条目
            int count = mList.size();
            // Every group is expanded; onGroupClick consumes taps, so the groups stay expanded.
            for (int i = 0; i < count; i++) {
                lv_list.expandGroup(i);
            }
        }
        setFoldList(mList);
        // The selection is recounted after each load so the bottom bar matches the fresh data.
        mvpShopCarAdapter.checkSelectNumber();
    }

    @Override
    public void ParamShopCartListError(String errMsg) {
        Log.d("CHECKLOAD","MvpShopCarFragment sendShopCartListRequest()结束");
        isFirstLoad = true;
        if (uiLoader != null) {
            uiLoader.updateStatus(UILoader.UIState.SUCCESS);
        }
        Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenShopCartListError(String errMsg) {
        if (uiLoader != null) {
            uiLoader.updateStatus(UILoader.UIState.SUCCESS);
        }
        setFoldList(mList);
        if (isFirstLoad) {
            goToLogin();
        }
        isFirstLoad = true;
    }


    @Override
    public void ChangeCartNumSuccess(String commitCount) {
        if (mWeiboDialog != null) {
            if (mWeiboDialog.isShowing()) {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }
        }
        if (shopCartListPresenter != null) {
            shopCartListPresenter.sendShopCartListRequest(MyApplication.getAddress());
        }
    }


    @Override
    public void ParamsChangeCartNumError(String errMsg) {
        if (mWeiboDialog != null) {
            if (mWeiboDialog.isShowing()) {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }
        }
    }

    @Override
    public void TokenChangeCartNumError(String errMsg) {
        if (mWeiboDialog != null) {
            if (mWeiboDialog.isShowing()) {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }
        }
        goToLogin();
    }

    @Override
    public void shopCartDeleteSuccess(String errMsg, String cart_id, int cart_num) {
        Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
        if (mWeiboDialog != null) {
            if (mWeiboDialog.isShowing()) {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }
        }
        checkSelectCart();

        MyApplication.setCartNumber(cart_num);
        Message msg = new Message();
        msg.what = 400;
        MvpMainActivity.cartHandler.sendMessage(msg);

    }


    @Override
    public void ParamShopCartDeleteError(String errMag) {
        Toast.makeText(mContext, errMag, Toast.LENGTH_SHORT).show();
        if (mWeiboDialog != null) {
            if (mWeiboDialog.isShowing()) {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }
        }
    }

    @Override
    public void TokenshopCartDeleteError(String errMsg) {
        if (mWeiboDialog != null) {
            if (mWeiboDialog.isShowing()) {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }
        }
        goToLogin();
    }

    @Override
    public void ServerErrors() {
        if (mWeiboDialog != null) {
            if (mWeiboDialog.isShowing()) {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }
        }
        if (uiLoader != null) {
            uiLoader.updateStatus(UILoader.UIState.EMPTY);
        }
    }

    @Override
    public void NetWorkError() {
        if (mWeiboDialog != null) {
            if (mWeiboDialog.isShowing()) {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }
        }
        if (uiLoader != null) {
            uiLoader.updateStatus(UILoader.UIState.NETWORK_ERROR);
        }
    }

    @Override
    public void onRetryClick() {
        if (mWeiboDialog != null) {
            if (mWeiboDialog.isShowing()) {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }
        }
        if (shopCartListPresenter != null) {
            shopCartListPresenter.sendShopCartListRequest(MyApplication.getAddress());
        }
    }


    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // 消费一级条目点击，分组保持展开
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        Log.d(TAG, "hidden = " + hidden);
    }

    @Override
    protected void onFragmentLoad() {
        Log.d("CHECKLOAD", "shopcarfragment onHiddenChanged()开始");
        if (!TextUtils.isEmpty(goodid)) {
            iv_back.setVisibility(View.VISIBLE);
        } else {
            iv_back.setVisibility(View.GONE);
        }
        if (tv_location != null) {
            tv_location.setText("" + MyApplication.getCity());
        }
        if (shopCartListPresenter != null) {
            shopCartListPresenter.sendShopCartListRequest(MyApplication.getAddress());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The label is refreshed on every resume, so a city picked elsewhere shows up when the
        // fragment returns.
        if (tv_location != null) {
            tv_location.setText("" + MyApplication.getCity());
        }
        // The tab is opened anew each time and only resumes, so it loads here also with no area
        // stored, which then shows the empty view.
        if (shopCartListPresenter != null) {
            shopCartListPresenter.sendShopCartListRequest(MyApplication.getAddress());
        }
    }

    /**
     * 进入登录界面
     */
    public void goToLogin() {
        if (!isHidden) {
            Toast.makeText(mContext, "您还没有登陆，请登录", Toast.LENGTH_SHORT).show();
            Log.d("MvpMainActivity1", "shopcar动了");
            DataClear.DataClear(mContext);
            Intent intent = new Intent(mContext, MvpLoginActivity.class);
            startActivity(intent);
        }

    }

    @Override
    public void boardLoadSuccess() {
        isLogin = true;
        setFoldList(mList);
    }

    @Override
    public void boardQuitSuccess() {
        isLogin = false;
        setFoldList(mList);
    }

    @Override
    public void changePersonInfo() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWeiboDialog != null) {
            if (mWeiboDialog.isShowing()) {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }
        }
        if (shopCartListPresenter != null) {
            shopCartListPresenter.unShopCartListCallBack();
        }
        if (changeCartNumberPresenter != null) {
            changeCartNumberPresenter.unChangeCartNumCallBack();
        }
        if (shopCartDeletePresenter != null) {
            shopCartDeletePresenter.unShopCartDeleteCallBack();
        }
        if (mvpChangeReceiver != null) {
            Objects.requireNonNull(getActivity()).unregisterReceiver(mvpChangeReceiver);
        }
    }
}
