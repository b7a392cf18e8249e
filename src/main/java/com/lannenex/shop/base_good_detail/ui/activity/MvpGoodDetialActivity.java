/*
 * Shows one goods item. It reads the goods id and delivery area from the launching intent, asks
 * GoodDetialPresenter for the detail, and fills the header views, the square image strip and the
 * like marks in getGoodDetialSuccess. Six presenters each report back through a callback interface
 * this activity implements; they are created and bound in initData before the first request and
 * detached in onDestroy. The four tab fragments are added together in initView and afterwards only
 * shown or hidden by selectTab. Pull-to-refresh and load-more reach the evaluation and buyer-show
 * fragments as handler messages 401, 402 and 406. Every click except back, tab and quantity goes
 * through a double-click filter and a login check.
 */
package com.lannenex.shop.base_good_detail.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.MvpMainActivity;
import com.lannenex.shop.activity.MvpShopCarActivity;
import com.lannenex.shop.activity.NewCustomerServiceActivity;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.base_address.ui.activity.AddressListActivity;
import com.lannenex.shop.base_good_detail.contract.CollectionContract;
import com.lannenex.shop.base_good_detail.contract.DisLikeContract;
import com.lannenex.shop.base_good_detail.contract.ImmediateBuyContract;
import com.lannenex.shop.base_good_detail.contract.MyFootStepContract;
import com.lannenex.shop.base_good_detail.presenter.CollectionPresenter;
import com.lannenex.shop.base_good_detail.presenter.DisLikePresenter;
import com.lannenex.shop.base_good_detail.presenter.ImmediateBuyPresenter;
import com.lannenex.shop.base_good_detail.presenter.MyFootStepPresenter;
import com.lannenex.shop.base_good_detail.ui.fragment.ComentFragment;
import com.lannenex.shop.base_good_detail.ui.fragment.DetialFragment;
import com.lannenex.shop.base_good_detail.ui.fragment.EvaluteFragment;
import com.lannenex.shop.base_good_detail.ui.fragment.NewDetialFragment;
import com.lannenex.shop.base_land.ui.activity.LandInfoActivity;
import com.lannenex.shop.base_order_create.ui.activity.CommitOrderActivity;
import com.lannenex.shop.bean.mvpBean.EnjoyCartBean;
import com.lannenex.shop.bean.mvpBean.MvpGoodDetialBean;
import com.lannenex.shop.contract.GoodDetialContract;
import com.lannenex.shop.contract.GoodEnjoyCartContract;
import com.lannenex.shop.presenter.GoodDetialPresenter;
import com.lannenex.shop.presenter.GoodEnjoyCartPresenter;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.util.RepeatClickResolveUtil;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品详情
 * Started with "goods_id" and "address" (the delivery area). The old address list comes back here
 * with type "addresslist", "selectaddress" and "selectaddress_id" but no goods id, so the goods
 * shown last is kept in sLastGoodsId. The tabs below the goods switch four fragments: detail
 * images, evaluations, buyer shows and the origin base's page (only when the goods has one).
 */
public class MvpGoodDetialActivity extends MvpBaseActivity implements View.OnClickListener,
        GoodDetialContract.IGoodDetialCallBack, MyFootStepContract.IMyFootStepCallBack,
        CollectionContract.ICollectionCallBack, DisLikeContract.IDisLikeCallBack,
        ImmediateBuyContract.ImmediateBuyCallBack, GoodEnjoyCartContract.IGoodEnjoyCartCallBack,
        EvaluteFragment.onEvaluateMessageListener, ComentFragment.onCommetMessageListener {

    /**
     * Each index is the position of its tab in mTabs and of its fragment in mFragments; selectTab
     * depends on both arrays having the same order.
     */
    private static final int TAB_DETAIL = 0, TAB_EVALUATE = 1, TAB_COMMENT = 2, TAB_ORIGIN = 3;
    /**
     * Static, so there is one value for the whole process: it outlives this activity, and any
     * later detail screen overwrites it.
     */
    private static String sLastGoodsId;

    private ImageView iv_back;
    private TextView tv_cart, tv_cart_number, tv_name, tv_price, tv_original_price, tv_info, tv_origin,
            tv_address, tv_minus, tv_number, tv_plus, tv_service, tv_like, tv_dislike;
    private TextView[] mTabs;
    private View bt_add_cart, bt_buy;
    private LinearLayout ll_images;
    private SmartRefreshLayout refreshLayout;

    private NewDetialFragment newDetialFragment;
    private EvaluteFragment evaluteFragment;
    private ComentFragment comentFragment;
    private DetialFragment detialFragment;
    private Fragment[] mFragments;
    /**
     * The tab now shown; the load-more listener reads it to choose which fragment gets the
     * next-page message.
     */
    private int mTab = TAB_DETAIL;

    private GoodDetialPresenter goodDetialPresenter;
    private MyFootStepPresenter myFootStepPresenter;
    private CollectionPresenter collectionPresenter;
    private DisLikePresenter disLikePresenter;
    private ImmediateBuyPresenter immediateBuyPresenter;
    private GoodEnjoyCartPresenter goodEnjoyCartPresenter;

    private String goods_id;
    private String address;
    private String address_id;
    private String formshopcart;
    private MvpGoodDetialBean.DataBean mData;
    /**
     * Quantity sent with add-to-cart and buy; setNumber keeps it at least 1 and within the stock
     * limit.
     */
    private int mNumber = 1;
    /**
     * isLike and isDisLike mirror the server's marks and decide the 0 or 1 sent on the next
     * toggle. isContentShown and isFootStepSent make the detail images and the footprint request
     * go out once per activity instance, even across refreshes.
     */
    private boolean isLike, isDisLike, isContentShown, isFootStepSent;

    @Override
    protected int setLayoutId() {
        return R.layout.act_good_detail;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.greesn_8ac24a), 0);
        Intent intent = getIntent();
        goods_id = intent.getStringExtra("goods_id");
        address = intent.getStringExtra("address");
        formshopcart = intent.getStringExtra("formshopcart");
        if ("addresslist".equals(intent.getStringExtra("type"))) {
            address = intent.getStringExtra("selectaddress");
            address_id = intent.getStringExtra("selectaddress_id");
        }
        if (TextUtils.isEmpty(goods_id)) {
            goods_id = sLastGoodsId;
        }
        if (TextUtils.isEmpty(address)) {
            address = MyApplication.getAddress();
        }
        // Saved after the fallback, so an empty incoming id never wipes the remembered one.
        sLastGoodsId = goods_id;

        iv_back = findViewById(R.id.iv_back);
        tv_cart = findViewById(R.id.tv_cart);
        tv_cart_number = findViewById(R.id.tv_cart_number);
        refreshLayout = findViewById(R.id.refreshLayout);
        ll_images = findViewById(R.id.ll_images);
        tv_name = findViewById(R.id.tv_name);
        tv_price = findViewById(R.id.tv_price);
        tv_original_price = findViewById(R.id.tv_original_price);
        // setFlags replaces every paint flag, so anti-aliasing is set again together with the
        // strike-through for the old price.
        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tv_info = findViewById(R.id.tv_info);
        tv_origin = findViewById(R.id.tv_origin);
        tv_address = findViewById(R.id.tv_address);
        tv_minus = findViewById(R.id.tv_minus);
        tv_number = findViewById(R.id.tv_number);
        tv_plus = findViewById(R.id.tv_plus);
        tv_service = findViewById(R.id.tv_service);
        tv_like = findViewById(R.id.tv_like);
        tv_dislike = findViewById(R.id.tv_dislike);
        bt_add_cart = findViewById(R.id.bt_add_cart);
        bt_buy = findViewById(R.id.bt_buy);
        mTabs = new TextView[]{findViewById(R.id.tv_tab_detail), findViewById(R.id.tv_tab_evaluate),
                findViewById(R.id.tv_tab_comment), findViewById(R.id.tv_tab_origin)};
        // Stays hidden until a loaded detail shows that the goods has an origin link.
        mTabs[TAB_ORIGIN].setVisibility(View.GONE);
        // Trace: "中国,A,B" becomes "A B"; an empty address shows "请选择".
        tv_address.setText("配送至：" + (TextUtils.isEmpty(address) ? "请选择" : address.replace("中国,", "").replace(",", " ")));

        // All four fragments are added at once and only shown or hidden, so each keeps its view
        // and its page state; the detail handlers need those views before message 403 arrives.
        Bundle bundle = new Bundle();
        bundle.putString("good_id", goods_id);
        newDetialFragment = new NewDetialFragment();
        evaluteFragment = new EvaluteFragment();
        evaluteFragment.setArguments(bundle);
        comentFragment = new ComentFragment();
        // A copy, so the two fragments do not share one arguments Bundle. The key is "good_id",
        // not the intent's "goods_id".
        comentFragment.setArguments(new Bundle(bundle));
        detialFragment = new DetialFragment();
        evaluteFragment.setOnEvaluateMessageListener(this);
        comentFragment.setOnEvaluateMessageListener(this);
        mFragments = new Fragment[]{newDetialFragment, evaluteFragment, comentFragment, detialFragment};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // When the activity is recreated, the fragment manager restores the old fragments under
        // the same tags. Removing them first keeps fl_content from holding two sets of tabs.
        for (int i = 0; i < mFragments.length; i++) {
            Fragment old = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (old != null) {
                transaction.remove(old);
            }
            transaction.add(R.id.fl_content, mFragments[i], "tab" + i);
        }
        // commitNow runs the adds at once, so they are finished before selectTab queues its
        // show-and-hide transaction.
        transaction.commitNow();
        selectTab(TAB_DETAIL);
    }

    @Override
    public void initData() {
        // Each presenter is bound to its callback before the first detail request below, so the
        // reply has a receiver.
        goodDetialPresenter = new GoodDetialPresenter(this);
        goodDetialPresenter.setGoodDetialCallBack(this);
        myFootStepPresenter = new MyFootStepPresenter(this);
        myFootStepPresenter.setMyFootStepCallBack(this);
        collectionPresenter = new CollectionPresenter(this);
        collectionPresenter.setCollectionCallBack(this);
        disLikePresenter = new DisLikePresenter(this);
        disLikePresenter.setDisLikeCallBack(this);
        immediateBuyPresenter = new ImmediateBuyPresenter(this);
        immediateBuyPresenter.setImmediateBuyCallBack(this);
        goodEnjoyCartPresenter = new GoodEnjoyCartPresenter(this);
        goodEnjoyCartPresenter.setGoodEnjoyCartCallBack(this);
        goodDetialPresenter.sendGoodDetialRequest(goods_id, null);
    }

    @Override
    public void initEvent() {
        iv_back.setOnClickListener(this);
        tv_cart.setOnClickListener(this);
        tv_origin.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        tv_minus.setOnClickListener(this);
        tv_plus.setOnClickListener(this);
        tv_service.setOnClickListener(this);
        tv_like.setOnClickListener(this);
        tv_dislike.setOnClickListener(this);
        bt_add_cart.setOnClickListener(this);
        bt_buy.setOnClickListener(this);
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Reloads the detail and sends 401 to both list fragments. The spinner is stopped
                // by getGoodDetialSuccess, an error callback or the fragments' finishRefresh call.
                goodDetialPresenter.sendGoodDetialRequest(goods_id, null);
                evaluteFragment.evaluateHandler.sendEmptyMessage(401);
                comentFragment.CommentHandler.sendEmptyMessage(401);
            }
        });
        // Only the two lists page; the other tabs have nothing more to load.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                if (mTab == TAB_EVALUATE) {
                    evaluteFragment.evaluateHandler.sendEmptyMessage(402);
                } else if (mTab == TAB_COMMENT) {
                    comentFragment.CommentHandler.sendEmptyMessage(406);
                } else {
                    // The other tabs end load-more at once; otherwise the footer would stay in its
                    // loading state.
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every return, for instance after the cart screen has changed the count.
        showCartNumber();
    }

    private void showCartNumber() {
        // A logged-out user counts as 0, which hides the badge; 150 shows as "99+" and 7 as "7".
        int number = isLogin() ? MyApplication.getCartNumber() : 0;
        tv_cart_number.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
        tv_cart_number.setText(number > 99 ? "99+" : String.valueOf(number));
    }

    /**
     * Shows only the chosen fragment, hides the other three and colours the chosen tab green.
     * commitAllowingStateLoss lets a tab switch made after the state is saved go through instead
     * of throwing.
     */
    private void selectTab(int tab) {
        mTab = tab;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i == tab) {
                transaction.show(mFragments[i]);
            } else {
                transaction.hide(mFragments[i]);
            }
            mTabs[i].setTextColor(i == tab ? Color.parseColor("#8AC24A") : Color.parseColor("#333333"));
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                return;
            case R.id.tv_tab_detail:
                selectTab(TAB_DETAIL);
                return;
            case R.id.tv_tab_evaluate:
                selectTab(TAB_EVALUATE);
                return;
            case R.id.tv_tab_comment:
                selectTab(TAB_COMMENT);
                return;
            case R.id.tv_tab_origin:
                selectTab(TAB_ORIGIN);
                return;
            case R.id.tv_minus:
                setNumber(mNumber - 1);
                return;
            case R.id.tv_plus:
                setNumber(mNumber + 1);
                return;
            default:
                break;
        }
        if (RepeatClickResolveUtil.isFastDoubleClick(id)) {
            return;
        }
        // Everything below acts for the member, so it needs a login first.
        if (!isLogin()) {
            Toast.makeText(this, "您还未登陆,请登录...", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, MvpLoginActivity.class));
            return;
        }
        switch (id) {
            case R.id.tv_cart:
                // Opened from the cart, the cart is simply the screen below.
                if ("shopcart".equals(formshopcart)) {
                    finish();
                } else {
                    Intent cart = new Intent(this, MvpShopCarActivity.class);
                    cart.putExtra("intentType", "goodDetail");
                    startActivity(cart);
                }
                break;
            case R.id.tv_address:
                Intent addressIntent = new Intent(this, AddressListActivity.class);
                addressIntent.putExtra("type", "gooddetail");
                startActivity(addressIntent);
                break;
            case R.id.tv_origin:
                openOrigin();
                break;
            case R.id.tv_service:
                openService();
                break;
            case R.id.tv_like:
                // Sends 0 when the goods is already marked and 1 otherwise; isLike changes only
                // when the server answers in getCollectionSuccess.
                collectionPresenter.sendCollectionRequest(isLike ? 0 : 1, goods_id);
                break;
            case R.id.tv_dislike:
                // Same toggle rule, settled in getDisLikeSuccess.
                disLikePresenter.sendDisLikeRequest(isDisLike ? 0 : 1, goods_id);
                break;
            case R.id.bt_add_cart:
                goodEnjoyCartPresenter.sendGoodEnjoyCartRequest(goods_id, String.valueOf(mNumber));
                break;
            case R.id.bt_buy:
                // The quantity goes as a string together with the delivery area shown; the order
                // screen opens only from getImmediateBuySuccess.
                immediateBuyPresenter.sendImmediateBuyRequest(goods_id, String.valueOf(mNumber), address);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the quantity between 1 and the stock (at most 200, the cart's limit).
     */
    private void setNumber(int number) {
        // Trace with a stock of 5: setNumber(6) shows the toast and leaves 5, and setNumber(0)
        // gives 1. With no detail loaded, or a stock of 0, the limit stays 200.
        int max = 200;
        if (mData != null && mData.getNum() > 0) {
            max = Math.min(max, mData.getNum());
        }
        if (number > max) {
            Toast.makeText(this, "库存不足", Toast.LENGTH_SHORT).show();
        }
        mNumber = Math.max(1, Math.min(number, max));
        tv_number.setText(String.valueOf(mNumber));
    }

    private void openOrigin() {
        // Does nothing until a detail with article info has arrived.
        if (mData == null || mData.getArticle_info() == null) {
            return;
        }
        MvpGoodDetialBean.DataBean.ArticleInfoBean article = mData.getArticle_info();
        Intent intent = new Intent(this, LandInfoActivity.class);
        intent.putExtra("article_id", String.valueOf(article.getId()));
        intent.putExtra("link", article.getLink());
        intent.putExtra("name", article.getTitle());
        intent.putExtra("newenjoy_url", article.getNewenjoy_url());
        intent.putExtra("rtmp", article.getLive_address());
        intent.putExtra("share_title", article.getShare_title());
        intent.putExtra("share_explain", article.getShare_explain());
        intent.putExtra("share_image", article.getShare_image());
        startActivity(intent);
    }

    private void openService() {
        // A WeChat login keeps its nickname and avatar under the wx_ keys.
        boolean wx = !TextUtils.isEmpty(PrefUtils.getString(getApplicationContext(), "weixindenglu", ""));
        HashMap<String, String> clientInfo = new HashMap<>();
        clientInfo.put("name", PrefUtils.getString(getApplicationContext(), wx ? "wx_nickname" : "member_name", ""));
        clientInfo.put("avatar", PrefUtils.getString(getApplicationContext(), wx ? "wx_headimgurl" : "member_img", ""));
        clientInfo.put("tel", PrefUtils.getString(getApplicationContext(), "phone", ""));
        clientInfo.put("gender", PrefUtils.getString(getApplicationContext(), "sex", ""));
        // The member's stored int id becomes the customized id, or 0 when it is absent; name,
        // avatar, tel and gender fall back to empty strings.
        startActivity(new MQIntentBuilder(this, NewCustomerServiceActivity.class)
                .setClientInfo(clientInfo)
                .setCustomizedId(String.valueOf(PrefUtils.getInt(getApplicationContext(), "id", 0)))
                .build());
    }

    @Override
    public void getGoodDetialSuccess(MvpGoodDetialBean.DataBean detail) {
        refreshLayout.finishRefresh();
        mData = detail;
        tv_name.setText(detail.getGoods_name());
        // Trace: price "12.8" with unit "kg" reads "￥12.8/kg"; without a unit it reads "￥12.8".
        tv_price.setText("￥" + detail.getGoods_price()
                + (TextUtils.isEmpty(detail.getGoods_unit()) ? "" : "/" + detail.getGoods_unit()));
        tv_original_price.setText(TextUtils.isEmpty(detail.getOriginal_price()) ? "" : "￥" + detail.getOriginal_price());
        StringBuilder info = new StringBuilder();
        // An empty field drops its line. The stock line always appears, because String.valueOf of
        // an int is never empty.
        appendLine(info, "规格", detail.getSpecification());
        appendLine(info, "产地", detail.getHabitat());
        appendLine(info, "配送", detail.getCommodity_arrivals());
        appendLine(info, "运费", TextUtils.isEmpty(detail.getFreight_first()) ? null : "￥" + detail.getFreight_first());
        appendLine(info, "库存", String.valueOf(detail.getNum()));
        tv_info.setText(info.toString());
        // Clamps the chosen quantity again, since the stock may have changed since the last load.
        setNumber(mNumber);

        // The main image comes first, then any secondary ones; a missing main image is simply left
        // out.
        List<String> images = new ArrayList<>();
        if (!TextUtils.isEmpty(detail.getGoods_image())) {
            images.add(detail.getGoods_image());
        }
        if (detail.getSecondary_images() != null) {
            images.addAll(detail.getSecondary_images());
        }
        // Cleared first, so a refresh replaces the strip instead of adding to it; each image is a
        // square as wide as the screen.
        ll_images.removeAllViews();
        int width = getResources().getDisplayMetrics().widthPixels;
        for (String image : images) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(width, width));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(image).placeholder(R.mipmap.log_imagebackground)
                    .error(R.mipmap.log_imagebackground).into(imageView);
            ll_images.addView(imageView);
        }

        isLike = detail.getGoods_like() == 1;
        isDisLike = detail.getGoods_not_like() == 1;
        showMarks();

        // NewDetialFragment appends on every message, so the detail images go over only once.
        if (!isContentShown) {
            isContentShown = true;
            newDetialFragment.DetialHandler.sendMessage(Message.obtain(null, 403, detail.getContent()));
        }
        MvpGoodDetialBean.DataBean.ArticleInfoBean article = detail.getArticle_info();
        // The origin tab needs a non-empty link, while the tv_origin row needs only the article.
        boolean hasOrigin = article != null && !TextUtils.isEmpty(article.getLink());
        mTabs[TAB_ORIGIN].setVisibility(hasOrigin ? View.VISIBLE : View.GONE);
        tv_origin.setVisibility(article != null ? View.VISIBLE : View.GONE);
        if (article != null) {
            tv_origin.setText("产地基地：" + article.getTitle() + " >");
        }
        if (hasOrigin) {
            List<String> links = new ArrayList<>();
            links.add(article.getLink());
            detialFragment.DetialHandler.sendMessage(Message.obtain(null, 403, links));
        }
        // The footprint is recorded once per visit, for a signed-in member.
        if (!isFootStepSent && isLogin()) {
            // A member who logs in later still gets the footprint recorded on the next successful
            // load, because the flag stays false until then.
            isFootStepSent = true;
            myFootStepPresenter.sendMyFootStepRequest(goods_id);
        }
    }

    /**
     * Trace: on an empty builder, ("规格", "500g") gives "规格：500g". Each later non-empty pair is
     * preceded by a newline, and a null or empty value adds nothing.
     */
    private static void appendLine(StringBuilder sb, String label, String value) {
        if (!TextUtils.isEmpty(value)) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(label).append("：").append(value);
        }
    }

    /**
     * Redraws both marks from the flags; it runs after each detail load and after each toggle
     * answer.
     */
    private void showMarks() {
        tv_like.setText(isLike ? "已收藏" : "收藏");
        tv_like.setTextColor(isLike ? Color.parseColor("#8AC24A") : Color.parseColor("#333333"));
        tv_dislike.setText(isDisLike ? "取消不感兴趣" : "不感兴趣");
    }

    @Override
    public void ParamsGoodDetialError(String Msg) {
        // Stops the pull spinner so that a failed refresh does not hang, then shows the
        // presenter's message.
        refreshLayout.finishRefresh();
        Toast.makeText(this, Msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getMyFootStepSuccess(String msg) {
    }

    @Override
    public void getCollectionSuccess(String msg, int isSelec) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // Takes the server's isSelec rather than flipping isLike locally. A rejected change goes
        // to ParamsCollectionError and leaves the mark as it was.
        isLike = isSelec == 1;
        showMarks();
    }

    @Override
    public void ParamsCollectionError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenCollectionError(String msg) {
        goToLogin();
    }

    @Override
    public void getDisLikeSuccess(String msg, int isSelec) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        isDisLike = isSelec == 1;
        showMarks();
    }

    @Override
    public void ParamsDisLikeError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenDisLikeError(String msg) {
        goToLogin();
    }

    /**
     * The server accepted the quantity, so the order screen opens in buy-now mode (any type but
     * "cart") with the goods, quantity and delivery area.
     */
    @Override
    public void getImmediateBuySuccess(String msg, String goodsId, String number, String buyAddress) {
        Intent intent = new Intent(this, CommitOrderActivity.class);
        intent.putExtra("type", "goods");
        intent.putExtra("goods_id", goodsId);
        intent.putExtra("goods_num", number);
        intent.putExtra("address", buyAddress);
        // address_id is set only when this screen came from the address list with type
        // "addresslist"; otherwise it is null.
        intent.putExtra("address_id", address_id);
        startActivity(intent);
    }

    @Override
    public void ParamsImmediateBuyError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenImmediateBuyError(String msg) {
        goToLogin();
    }

    @Override
    public void getGoodEnjoyCartSuccess(String Msg, EnjoyCartBean EnjoyBean) {
        // Stores the new cart count, redraws the badge and, when the main screen's static handler
        // exists, sends it 400. A reply without data leaves the stored count as it was, but the
        // badge is still redrawn.
        Toast.makeText(this, Msg, Toast.LENGTH_SHORT).show();
        if (EnjoyBean.getData() != null) {
            MyApplication.setCartNumber(EnjoyBean.getData().getCard_number());
        }
        showCartNumber();
        if (MvpMainActivity.cartHandler != null) {
            MvpMainActivity.cartHandler.sendEmptyMessage(400);
        }
    }

    @Override
    public void ParamsGoodEnjoyCartError(String Msg) {
        Toast.makeText(this, Msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenGoodEnjoyCartError(String Msg) {
        goToLogin();
    }

    @Override
    public void NetWorkError() {
        // Only the pull spinner is stopped here, not load-more.
        refreshLayout.finishRefresh();
        Toast.makeText(this, "网络错误,请稍后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void ServerErrors() {
        // Stops the spinner without showing a message.
        refreshLayout.finishRefresh();
    }

    /**
     * Called by the evaluation and buyer-show lists after each page.
     */
    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * The list is past its last page.
     */
    @Override
    public void canRefresh(boolean b) {
        // The flag is not read; load-more is simply ended.
        refreshLayout.finishLoadMore();
    }

    private void goToLogin() {
        // Shared by every token error: it warns, clears the stored data through DataClear and
        // opens the login screen, and this activity stays open underneath.
        Toast.makeText(this, "登陆失效,请重新登陆", Toast.LENGTH_SHORT).show();
        DataClear.DataClear(this);
        startActivity(new Intent(this, MvpLoginActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches all six presenters that were bound in initData.
        goodDetialPresenter.unGoodDetialCallBack();
        myFootStepPresenter.unMyFootStepCallBack();
        collectionPresenter.unCollectionCallBack();
        disLikePresenter.unDisLikeCallBack();
        immediateBuyPresenter.unImmediateBuyCallBack();
        goodEnjoyCartPresenter.unGoodEnjoyCallBack();
    }
}
