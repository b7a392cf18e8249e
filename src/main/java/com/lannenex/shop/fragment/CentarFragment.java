/*
 * Builds the member-centre screen: a header with name and avatar, four activity counters, badges
 * on five order-status tiles, and tiles that open other screens. init binds the views, registers
 * the fragment as the click listener for each tile and creates five badge views. initData and
 * onResume then choose between a logged-in and a logged-out look based on isLogin. When logged in,
 * onResume fills the header from preferences and sends two asynchronous posts. Their callbacks
 * fill the counters, store member fields in preferences, set the badges and pass the cart count to
 * the main activity's handler. A 202 reply, or any tile tap while logged out, goes through
 * NotLogin, which opens the login screen.
 */
package com.lannenex.shop.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.AccountManagerActivity;
import com.lannenex.shop.activity.CodeActivity;
import com.lannenex.shop.activity.EvaluateCenterActivity;
import com.lannenex.shop.activity.GuessYouLikeActivity;
import com.lannenex.shop.activity.HousekeeperActivity;
import com.lannenex.shop.activity.MvpMainActivity;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.MvpMyBalanceActivity;
import com.lannenex.shop.activity.MvpMyScoreActivity;
import com.lannenex.shop.activity.MyCollectionActivity;
import com.lannenex.shop.activity.MyDisLikeActivity;
import com.lannenex.shop.activity.MyFootMarkActivity;
import com.lannenex.shop.activity.MyMemberActivity;
import com.lannenex.shop.base_order_list.ui.activity.MvpOrderActivity;
import com.lannenex.shop.activity.NewCustomerServiceActivity;
import com.lannenex.shop.activity.RefundAfterSaleActivity;
import com.lannenex.shop.base.BaseFragment;
import com.lannenex.shop.base_card.ui.activity.MvpMyCouponActivity;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.view.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Objects;

import q.rorbin.badgeview.QBadgeView;

public class CentarFragment extends BaseFragment {

    /**
     * Host activity, captured in init and used for preferences, toasts, image loading and badge
     * construction; it stays null until init has run.
     */
    private Context context;
    private CircularImageView center_fragment_iv_touxiang;
    private TextView center_fragment_tv_login;
    private RelativeLayout center_fragment_bar;
    private ScrollView center_fragment_sv;
    private ImageView iv_setting;
    private RelativeLayout rl_checkallorders;
    private RelativeLayout ll_cashcoupon;
    private RelativeLayout ll_point;
    private RelativeLayout ll_balance;
    private LinearLayout ll_collection;
    private LinearLayout ll_dislike;
    private LinearLayout ll_guess;
    private LinearLayout ll_footprints;
    private RelativeLayout ll_supervip;
    private RelativeLayout rel_guanja;
    private RelativeLayout rel_kefu;
    private TextView tv_collectionnumber;
    private TextView tv_footmarknumber;
    private TextView tv_guessnumber;
    private TextView tv_dislikenumber;
    private LinearLayout ll_staypayment;
    private LinearLayout ll_staydeliver;
    private LinearLayout ll_stayget;
    private LinearLayout ll_stayevaluate;
    private LinearLayout ll_stayrefund;
    private RelativeLayout rel_staypaynumber;
    private RelativeLayout rel_staydelivernumber;
    private RelativeLayout rel_staygetnumber;
    private RelativeLayout rel_stayevaluatenumber;
    private RelativeLayout rel_stayrefundnumber;
    private RelativeLayout rel_vip;
    /**
     * One badge per order-status tile, created in init and bound to its count container in
     * setRedDot; in order they follow the pay, deliver, get, evaluate and refund tiles.
     */
    private QBadgeView badgeView1;
    private QBadgeView badgeView2;
    private QBadgeView badgeView3;
    private QBadgeView badgeView4;
    private QBadgeView badgeView5;
    /**
     * Keeps NotLogin to one call when getData and getCartNumber both answer 202 after the same
     * onResume; onResume sets it back to false before sending that pair of requests.
     */
    private boolean loginPromptShown;




    /**
     * Receives the inflated layout. Every lookup must finish before initEvent, because initEvent
     * registers the fragment on each of these fields and a null field would throw there.
     */
    @Override
    protected void init(View view) {
        context = getActivity();
        center_fragment_iv_touxiang = view.findViewById(R.id.center_fragment_iv_touxiang);
        center_fragment_sv = view.findViewById(R.id.center_fragment_scrollView);
        center_fragment_sv.smoothScrollTo(0, 0); //滑动到顶部
        center_fragment_tv_login = view.findViewById(R.id.center_fragment_tv_login);
        iv_setting = view.findViewById(R.id.iv_setting);
        center_fragment_bar = view.findViewById(R.id.center_fragment_bar);
        ll_balance = view.findViewById(R.id.ll_balance);
        rl_checkallorders = view.findViewById(R.id.rl_checkallorders);
        rel_kefu = view.findViewById(R.id.rel_kefu);
        ll_cashcoupon = view.findViewById(R.id.ll_cashcoupon);
        ll_point = view.findViewById(R.id.ll_point);
        ll_collection = view.findViewById(R.id.ll_collection);
        ll_dislike = view.findViewById(R.id.ll_dislike);
        ll_guess = view.findViewById(R.id.ll_guess);
        ll_footprints = view.findViewById(R.id.ll_footprints);
        rel_guanja = view.findViewById(R.id.rel_guanja);
        rel_vip = view.findViewById(R.id.rel_vip);
        ll_supervip = view.findViewById(R.id.ll_supervip);
        tv_collectionnumber = view.findViewById(R.id.tv_collectionnumber);
        tv_footmarknumber = view.findViewById(R.id.tv_footmarknumber);
        tv_guessnumber = view.findViewById(R.id.tv_guessnumber);
        tv_dislikenumber = view.findViewById(R.id.tv_dislikenumber);
        ll_staypayment = view.findViewById(R.id.ll_staypayment);
        ll_staydeliver = view.findViewById(R.id.ll_staydeliver);
        ll_stayget = view.findViewById(R.id.ll_stayget);
        ll_stayevaluate = view.findViewById(R.id.ll_stayevaluate);
        ll_stayrefund = view.findViewById(R.id.ll_stayrefund);
        rel_staypaynumber = view.findViewById(R.id.rel_staypaynumber);
        rel_staydelivernumber = view.findViewById(R.id.rel_staydelivernumber);
        rel_staygetnumber = view.findViewById(R.id.rel_staygetnumber);
        rel_stayevaluatenumber = view.findViewById(R.id.rel_stayevaluatenumber);
        rel_stayrefundnumber = view.findViewById(R.id.rel_stayrefundnumber);
        initEvent();
        // The badges are only created here; none is attached to a view until setRedDot binds each
        // one to its target container.
        badgeView1 =new QBadgeView(context);
        badgeView2 =new QBadgeView(context);
        badgeView3 =new QBadgeView(context);
        badgeView4 =new QBadgeView(context);
        badgeView5 =new QBadgeView(context);
    }

    /**
     * Every listener is the fragment itself, so onClick tells the sources apart by view id; a view
     * registered here needs a matching case there or its taps do nothing.
     */
    private void initEvent() {
        iv_setting.setOnClickListener(this);
        rl_checkallorders.setOnClickListener(this);
        ll_cashcoupon.setOnClickListener(this);
        ll_point.setOnClickListener(this);
        ll_balance.setOnClickListener(this);
        ll_collection.setOnClickListener(this);
        ll_dislike.setOnClickListener(this);
        ll_guess.setOnClickListener(this);
        ll_footprints.setOnClickListener(this);
        rel_vip.setOnClickListener(this);
        ll_supervip.setOnClickListener(this);
        rel_guanja.setOnClickListener(this);
        rel_kefu.setOnClickListener(this);
        center_fragment_bar.setOnClickListener(this);
        ll_staypayment.setOnClickListener(this);
        ll_staydeliver.setOnClickListener(this);
        ll_stayget.setOnClickListener(this);
        ll_stayevaluate.setOnClickListener(this);
        ll_stayrefund.setOnClickListener(this);
    }

    /**
     * Paints the header for the current login state without any network call. Logged in, it reads
     * the cached profile through getUserContext; otherwise it shows the bundled avatar and the
     * login/register text. NotLogin also calls it to repaint the header.
     */
    @Override
    protected void initData() {
        if (isLogin()){
            getUserContext();
        }else {
            Picasso.with(context).load(R.mipmap.log_headimage).placeholder(R.mipmap.log_headimage).error(R.mipmap.log_headimage)
                    .into(center_fragment_iv_touxiang);
            center_fragment_tv_login.setText("登录/注册");
        }

    }

    /**
     * Takes the five pending counts from getData, or all zeros from onResume when logged out, and
     * shows each one as a badge on its tile. All five badges get the same background, white text,
     * padding and non-exact mode; a count of 0 hides that tile's badge.
     */
    public void setRedDot(int pay, int getProduct, int getConfigure, int evaluate, int refund) {
        badgeView1.setBadgeBackgroundColor(0xffDA1A17);
        badgeView1.setExactMode(false);
        // Binding runs on every call, so each refresh rebinds the same badge instance to the same
        // container before setting the new number.
        badgeView1.bindTarget(rel_staypaynumber).setBadgeTextColor(Color.WHITE).setBadgeNumber(pay);
        badgeView1.setBadgePadding(3,true);
        // Zero means nothing is pending on this tile, so the badge is hidden instead of showing 0;
        // for example, pay = 0 with refund = 2 hides the first badge and shows 2 on the last.
        if (pay==0){
            badgeView1.hide(true);
        }


        badgeView2.setBadgeBackgroundColor(0xffDA1A17);
        badgeView2.setExactMode(false);
        badgeView2.bindTarget(rel_staydelivernumber).setBadgeTextColor(Color.WHITE).setBadgeNumber(getProduct);
        badgeView2.setBadgePadding(3,true);
        if (getProduct==0){
            badgeView2.hide(true);
        }


        badgeView3.setBadgeBackgroundColor(0xffDA1A17);
        badgeView3.setExactMode(false);
        badgeView3.bindTarget(rel_staygetnumber).setBadgeTextColor(Color.WHITE).setBadgeNumber(getConfigure);
        badgeView3.setBadgePadding(3,true);
        if (getConfigure==0){
            badgeView3.hide(true);
        }


        badgeView4.setBadgeBackgroundColor(0xffDA1A17);
        badgeView4.setExactMode(false);
        badgeView4.bindTarget(rel_stayevaluatenumber).setBadgeTextColor(Color.WHITE).setBadgeNumber(evaluate);
        badgeView4.setBadgePadding(3,true);
        if (evaluate==0){
            badgeView4.hide(true);
        }


        badgeView5.setBadgeBackgroundColor(0xffDA1A17);
        badgeView5.setExactMode(false);
        badgeView5.bindTarget(rel_stayrefundnumber).setBadgeTextColor(Color.WHITE).setBadgeNumber(refund);
        badgeView5.setBadgePadding(3,true);
        if (refund==0){
            badgeView5.hide(true);
        }
    }


    /**
     * Posts the stored token to the member-info endpoint. On code 200 it fills the four counters,
     * writes member fields to preferences and refreshes the order badges. onResume calls it only
     * when logged in.
     */
    public void getData() {
        // 1  请求
        RequestParams params = new RequestParams();
        // The token written at login identifies the member; when the key is missing, the default
        // "1" is sent instead.
        params.put("token", PrefUtils.getString(context, "token", "1"));
        // 2  发送请求
        AsyncHttpManager.postString("https://api.shop.example/home/apitest/member_info", params, new StringHttpCallBack(context, true) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(int statusCode, String responseString) {
                // Parsing happens before the try block, so the catch below covers only the field
                // reads and count parsing.
                JSONObject jsonObject = JSON.parseObject(responseString);
                String msg = jsonObject.getString("msg");
                try {
                    // Code 200 is treated as success and 202 as not logged in; any other code
                    // shows the server's msg in a toast.
                    if (200 == jsonObject.getInteger("code")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Prefixing an empty string turns each Integer count into text for its
                        // counter; for example, goods_like 12 is shown as "12".
                        tv_collectionnumber.setText(""+data.getInteger("goods_like"));
                        tv_footmarknumber.setText(""+data.getInteger("browse_count"));
                        tv_dislikenumber.setText(""+data.getInteger("goods_not_like"));
                        tv_guessnumber.setText(""+data.getInteger("guess_like"));

                        JSONObject member_info = data.getJSONObject("member_info");
                        // Each member field is stored as a string under a fixed preference key,
                        // and each successful refresh overwrites the value from the last one.
                        PrefUtils.putString(context,"consumption_total",member_info.getString("consumption_total"));//累计消费
                        PrefUtils.putString(context,"balance",member_info.getString("balance"));//余额
                        PrefUtils.putString(context,"integral",member_info.getString("integral"));//积分
                        PrefUtils.putString(context,"is_special",member_info.getString("is_special"));//是否为超级会员
                        PrefUtils.putString(context,"restaurant",member_info.getString("restaurant"));//是否为餐饮专区会员
                        PrefUtils.putString(context,"about",data.getString("about"));

                        // Each count starts at 0, so an absent or empty field leaves its badge
                        // hidden. For example, member_staypay_count "3" gives payCount 3 and a
                        // badge reading 3, while "" keeps 0 and hides it.
                        int payCount = 0;
                        int getproductCount = 0;
                        int getconfigureCount = 0;
                        int evaluateCount = 0;
                        int refundCount = 0;
                        String member_staypay_count = data.getString("member_staypay_count");
                        if(!TextUtils.isEmpty(member_staypay_count)){
                            payCount = Integer.parseInt(member_staypay_count);
                        }
                        // Counts reach setRedDot by argument position, not by name:
                        // member_alreadycollect_count feeds the second badge on the deliver tile,
                        // and member_staycollect_count feeds the third on the get tile.
                        String member_alreadycollect_count = data.getString("member_alreadycollect_count");
                        if(!TextUtils.isEmpty(member_alreadycollect_count)){
                            getproductCount = Integer.parseInt(member_alreadycollect_count);
                        }
                        String member_staycollect_count = data.getString("member_staycollect_count");
                        if(!TextUtils.isEmpty(member_staycollect_count)){
                            getconfigureCount = Integer.parseInt(member_staycollect_count);
                        }
                        String member_evaluate_count = data.getString("member_evaluate_count");
                        if(!TextUtils.isEmpty(member_evaluate_count)){
                            evaluateCount = Integer.parseInt(member_evaluate_count);
                        }
                        String member_refund_count = data.getString("member_refund_count");
                        if(!TextUtils.isEmpty(member_refund_count)){
                            refundCount = Integer.parseInt(member_refund_count);
                        }
                        // The badges change only on code 200; any other code leaves the badges
                        // from the previous refresh as they were.
                        setRedDot(payCount, getproductCount, getconfigureCount, evaluateCount, refundCount);
                    } else if (202 == jsonObject.getInteger("code")) {
                        Picasso.with(context).load(R.mipmap.log_headimage).placeholder(R.mipmap.log_headimage).error(R.mipmap.log_headimage)
                                .into(center_fragment_iv_touxiang);
                        center_fragment_tv_login.setText("登录/注册");
                        if (!loginPromptShown) {
                            loginPromptShown = true;
                            NotLogin();
                        }
                    } else {
                        // For any other code, the server's msg text is shown as it is.
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Errors from field reads or parsing are only printed; counters and
                    // preferences already written before the error keep their new values.
                    e.printStackTrace();
                }
            }

            // A transport failure shows a generic network-failure toast and leaves every view as
            // it was.
            @Override
            public void onFailure(int i, Throwable throwable, String s) {
                Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks the server for the member's cart count, stores it in the application object, then sends
     * message what = 400 to the main activity. onResume sends the same message after zeroing the
     * count when logged out. Unlike getData, this request sends the token under the key
     * member_token.
     */
    public void getCartNumber() {
        // 1  请求
        RequestParams params = new RequestParams();
        params.put("member_token", PrefUtils.getString(context, "token", "1"));
        // 2  发送请求
        AsyncHttpManager.postString("https://api.shop.example/home/api/get_card_number", params, new StringHttpCallBack(context, false) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(int statusCode, String responseString) {
                JSONObject jsonObject = JSON.parseObject(responseString);
                String msg = jsonObject.getString("msg");
                try {
                    if (200 == jsonObject.getInteger("code")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // The Integer is unboxed into an int, so a missing card_number throws
                        // inside the try and no cart update is sent.
                        int card_number = data.getInteger("card_number");
                        // The count is stored before message 400 is sent, the same order onResume
                        // follows for its zero reset.
                        MyApplication.setCartNumber(card_number);
                        Message m = new Message();
                        m.what = 400;
                        // The message goes through a static handler field on MvpMainActivity; if
                        // that field is null the call throws inside the try and is only printed.
                        MvpMainActivity.cartHandler.sendMessage(m);
                    } else if (202 == jsonObject.getInteger("code")) {
                        // On a 202 reply only the prompt is shown; the header is repainted by
                        // NotLogin through initData rather than here.
                        if (!loginPromptShown) {
                            loginPromptShown = true;
                            NotLogin();
                        }
                    } else {
                        // Any other code surfaces the server's msg text, as in getData.
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Throwable throwable, String s) {
                Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the name and avatar from preferences only. A nonempty weixindenglu value selects the
     * wx_nickname and wx_headimgurl keys. Otherwise member_name is shown, or phone when the name
     * is empty, and member_img is loaded when present, with the bundled avatar as the fallback.
     */
    private void getUserContext() {
        if (!TextUtils.isEmpty(PrefUtils.getString(context, "weixindenglu", ""))) {
            center_fragment_tv_login.setText(PrefUtils.getString(context, "wx_nickname", ""));
            // This branch sets an error image but no placeholder, unlike the other two loads.
            Picasso.with(context).load(PrefUtils.getString(context, "wx_headimgurl", "")).error(R.mipmap.log_headimage)
                    .into(center_fragment_iv_touxiang);

        } else {
            if (!TextUtils.isEmpty(PrefUtils.getString(context, "member_name", ""))) {
                center_fragment_tv_login.setText(PrefUtils.getString(context, "member_name", ""));
            }else {
                center_fragment_tv_login.setText(PrefUtils.getString(context, "phone", ""));
            }
            // An empty member_img falls back to the bundled avatar resource instead of loading a
            // URL.
            if (!TextUtils.isEmpty(PrefUtils.getString(context, "member_img", ""))) {
                Picasso.with(context).load(PrefUtils.getString(context, "member_img", "")).placeholder(R.mipmap.log_headimage).error(R.mipmap.log_headimage)
                        .into(center_fragment_iv_touxiang);
            } else {
                Picasso.with(context).load(R.mipmap.log_headimage).placeholder(R.mipmap.log_headimage).error(R.mipmap.log_headimage)
                        .into(center_fragment_iv_touxiang);
            }
        }
    }

    /**
     * Runs on every return to the fragment, so counters and badges catch up with changes made on
     * the screens opened from onClick. Logged in, it repaints the header, resets the prompt flag
     * and sends both requests. Logged out, it zeros every counter and badge and passes a zero cart
     * count to the main activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isLogin()) {
            center_fragment_tv_login.setFocusable(false);
            center_fragment_iv_touxiang.setFocusable(false);
            iv_setting.setFocusable(false);
            getUserContext();
            // Reset before the requests go out, so a 202 from either reply can open the login
            // screen once for this resume.
            loginPromptShown = false;
            getData();
            getCartNumber();
        } else {
            // Logged out, the header views are made focusable; the logged-in branch turns focus
            // off on the same three views.
            center_fragment_tv_login.setFocusable(true);
            center_fragment_iv_touxiang.setFocusable(true);
            iv_setting.setFocusable(true);
            rl_checkallorders.setFocusable(true);
            center_fragment_tv_login.setText("登录/注册");
            Picasso.with(context).load(R.mipmap.log_headimage).placeholder(R.mipmap.log_headimage).error(R.mipmap.log_headimage)
                    .into(center_fragment_iv_touxiang);
            tv_collectionnumber.setText("0");
            tv_footmarknumber.setText("0");
            tv_dislikenumber.setText("0");
            tv_guessnumber.setText("0");;
            // All zeros hide every badge through setRedDot's zero checks.
            setRedDot(0, 0, 0, 0 ,0);
            // Clears the stored cart count and sends message 400, the same pair of steps as
            // getCartNumber's success path, so the main activity sees zero.
            MyApplication.setCartNumber(0);
            Message m = new Message();
            m.what = 400;
            MvpMainActivity.cartHandler.sendMessage(m);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_center;
    }

    /**
     * Every case follows one pattern: logged out calls NotLogin, logged in opens the target
     * screen, and the slide transition is applied either way. Ids without a case do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.center_fragment_bar://账户管理
                if (!isLogin()) {
                    NotLogin();
                } else {
                    startActivity(new Intent(getActivity(), AccountManagerActivity.class));
                }
                // This step sits outside the if/else, so the slide also plays when NotLogin has
                // opened the login screen. requireNonNull throws if the fragment has no activity
                // when the click arrives.
                Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);             //切换动画
                break;
            case R.id.ll_collection://喜欢的商品
                if (!isLogin()) {
                    NotLogin();
                } else {
                    startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                }
                Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);             //切换动画
                break;
            case R.id.ll_footprints://浏览足迹
                if (!isLogin()) {
                    NotLogin();
                } else {
                    startActivity(new Intent(getActivity(), MyFootMarkActivity.class));
                }
                Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);             //切换动画
                break;
            case R.id.ll_guess://猜你喜欢
                if (!isLogin()) {
                    NotLogin();
                } else {
                    startActivity(new Intent(getActivity(), GuessYouLikeActivity.class));
                }
                Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);             //切换动画
                break;
            case R.id.ll_dislike://不喜欢的
                if (!isLogin()) {
                    NotLogin();
                } else {
                    startActivity(new Intent(getActivity(), MyDisLikeActivity.class));
                }
                Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);             //切换动画
                break;
            case R.id.rel_vip:
                if (!isLogin()) {
                    NotLogin();
                } else {
                    startActivity(new Intent(getActivity(), MyMemberActivity.class));
                }
                Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);             //切换动画
                break;
            // No extra is added here, so the order list opens without an orderAll value, unlike
            // the three status tiles below.
            case R.id.rl_checkallorders:
                if (!isLogin()) {
                    NotLogin();
                } else {
                    //查看全部订单
                    startActivity(new Intent(getActivity(), MvpOrderActivity.class));
                }
                Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);             //切换动画
                break;
            // The pay, deliver and get tiles open the same order list with orderAll set to "2",
            // "3" or "4"; the evaluate and refund tiles open their own screens instead.
            case R.id.ll_staypayment://待付款
                if (!isLogin()) {
                    NotLogin();
                } else {
                    Intent intent = new Intent(getActivity(), MvpOrderActivity.class);
                    intent.putExtra("orderAll", "2");
                    startActivity(intent);
                }
                Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);             //切换动画
                break;
            case R.id.ll_staydeliver://待发货
                if (!isLogin()) {
                    NotLogin();
                } else {
                    Intent intent = new Intent(getActivity(), MvpOrderActivity.class);
                    intent.putExtra("orderAll", "3");
                    startActivity(intent);
                }
                Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);             //切换动画
                break;
            case R.id.ll_stayget://待收货
                if (!isLogin()) {
                    NotLogin();
                } else {
                    Intent intent = new Intent(getActivity(), MvpOrderActivity.class);
                    intent.putExtra("orderAll", "4");
                    startActivity(intent);
                }
                Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);             //切换动画
                break;
            case R.id.ll_stayevaluate://待评价
                if (!isLogin()) {
                    NotLogin();
                } else {
                    //评价中心
                    startActivity(new Intent(getActivity(), EvaluateCenterActivity.class));
                }
                Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);             //切换动画
                break;
            case R.id.ll_stayrefund://待退换货
                if (!isLogin()) {
                    NotLogin();
                } else {
                    startActivity(new Intent(getActivity(), RefundAfterSaleActivity.class));
                }
                Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);             //切换动画
                break;
            case R.id.ll_cashcoupon:
                if (!isLogin()) {
                    NotLogin();
                } else {
                    startActivity(new Intent(getActivity(), MvpMyCouponActivity.class));
                }
                Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);             //切换动画
                break;
            case R.id.ll_point://积分
                if (!isLogin()) {
                    NotLogin();
                } else {
                    startActivity(new Intent(getActivity(), MvpMyScoreActivity.class));
                }
                Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);             //切换动画
                break;
            case R.id.ll_balance://余额
                if (!isLogin()) {
                    NotLogin();
                } else {
                    startActivity(new Intent(getActivity(), MvpMyBalanceActivity.class));
                }
                Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);             //切换动画
                break;
            case R.id.ll_supervip://超级会员
                if (!isLogin()) {
                    NotLogin();
                } else {
                    startActivity(new Intent(getActivity(), CodeActivity.class));
                }
                Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);             //切换动画
                break;
            // Builds the support-chat intent with the SDK's intent builder, using profile fields
            // from preferences; a missing key becomes an empty string. The customized id is the
            // stored int id as text, so 57 becomes "57", and "0" when no id is stored.
            case R.id.rel_kefu://美洽客服
                if (!isLogin()) {
                    NotLogin();
                } else {
                    // Sets a static SDK field, so the value stays in place for any later chat
                    // screen in this process.
                    MQConfig.isShowClientAvatar = true;
                    // 通过 Map 集合设置用户属性
                    HashMap<String, String> clientInfo = new HashMap<>();
                    clientInfo.put("name", PrefUtils.getString(context, "member_name", ""));
                    clientInfo.put("avatar", PrefUtils.getString(context, "member_img", ""));
                    clientInfo.put("gender", PrefUtils.getString(context, "sex", ""));
                    clientInfo.put("tel", PrefUtils.getString(context, "phone", ""));
                    Intent intent = new MQIntentBuilder(context, NewCustomerServiceActivity.class)
                            .setClientInfo(clientInfo)
                            .setCustomizedId(String.valueOf(PrefUtils.getInt(context, "id", 0)))
                            .build();
                    startActivity(intent);
                }
                Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);             //切换动画
                break;
            case R.id.rel_guanja:
                if (!isLogin()) {
                    NotLogin();
                } else {
                    startActivity(new Intent(getActivity(), HousekeeperActivity.class));
                }
                Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);             //切换动画
                break;
        }
    }

    /**
     * Shows a login prompt, opens the login screen, then calls the data-clearing helper. initData
     * runs after the clear, so the header is repainted for whatever isLogin reports once that
     * helper has run.
     */
    private void NotLogin() {
        Toast.makeText(getActivity(), "您还没有登录，请先登录", Toast.LENGTH_LONG).show();
        startActivity(new Intent(getActivity(), MvpLoginActivity.class));
        DataClear();
        initData();
    }
    /**
     * Skips the helper while context is still null, which is the case until init has run.
     */
    public void DataClear(){
        if (context != null) {
            DataClear.DataClear(context);
        }
    }
}
