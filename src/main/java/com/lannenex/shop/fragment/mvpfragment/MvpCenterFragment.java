/*
 * Drives the shop's personal-center screen. It inflates the layout, sends all twenty tappable rows
 * to one click handler, and fills a header and five order-status badges from stored preferences
 * and from a member-info request. Data arrives on three paths. onResume asks MemberInfoPresenter
 * and CartNumberPresenter for fresh data, and their callbacks update the counters, the badges and
 * the app-wide cart number. A broadcast receiver registered in initView relays login, logout and
 * profile-change events to the listener methods. initView must run first, because it creates the
 * presenters and badge views that the later calls use, and onDestroy undoes its registrations.
 */
package com.lannenex.shop.fragment.mvpfragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.UILoader;
import com.lannenex.shop.activity.AccountManagerActivity;
import com.lannenex.shop.activity.CodeActivity;
import com.lannenex.shop.activity.EvaluateCenterActivity;
import com.lannenex.shop.activity.HousekeeperActivity;
import com.lannenex.shop.activity.MvpCollectionActivity;
import com.lannenex.shop.activity.MvpDisLikeActivity;
import com.lannenex.shop.activity.MvpFootMarkActivity;
import com.lannenex.shop.activity.MvpGuessLikeActivity;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.MvpMainActivity;
import com.lannenex.shop.activity.MvpMyBalanceActivity;
import com.lannenex.shop.activity.MvpMyScoreActivity;
import com.lannenex.shop.activity.MvpRefundAfterListActivity;
import com.lannenex.shop.activity.NewCustomerServiceActivity;
import com.lannenex.shop.base.BaseHiddenFragment;
import com.lannenex.shop.base_card.ui.activity.ChongZhiActivity;
import com.lannenex.shop.base_card.ui.activity.GiftCardActivity;
import com.lannenex.shop.base_card.ui.activity.MvpMyCouponActivity;
import com.lannenex.shop.base_member.ui.activity.MvpMemberActivity;
import com.lannenex.shop.base_order_list.ui.activity.MvpOrderActivity;
import com.lannenex.shop.bean.mvpBean.MembersInfoBean;
import com.lannenex.shop.contract.CartNumberContract;
import com.lannenex.shop.contract.IMemberInfoContract;
import com.lannenex.shop.newboardcast.MvpChangeReceiver;
import com.lannenex.shop.newboardcast.MyBoardCastListener;
import com.lannenex.shop.presenter.CartNumberPresenter;
import com.lannenex.shop.presenter.MemberInfoPresenter;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.util.RepeatClickResolveUtil;
import com.lannenex.shop.view.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Objects;

import q.rorbin.badgeview.QBadgeView;

/**
 * One fragment acts as click listener, broadcast listener and callback target for both presenters,
 * so every result and event lands in methods of this class and updates the same view fields.
 */
public class MvpCenterFragment extends BaseHiddenFragment implements View.OnClickListener, MyBoardCastListener.MyLoginAndQuitListener, IMemberInfoContract.IMemberInfoCallBack, CartNumberContract.ICartNumberCallBack {
    private static final String TAG = "MvpCenterFragment1";


    private UILoader uiLoader;
    /**
     * Set both in onAttach and in onSubViewLoaded from getActivity(). The toasts, Picasso loads,
     * badge views, presenters and preference reads below all use it.
     */
    private Context mContext;
    /**
     * Created and registered in initView and unregistered in onDestroy. It stays null if initView
     * never ran, which is why onDestroy checks it.
     */
    private MvpChangeReceiver mvpChangeReceiver;

    /**
     * Both presenters are created in initView with this fragment as their callback. They stay null
     * until then, so onResume and onDestroy guard every use.
     */
    private CartNumberPresenter cartNumberPresenter;
    private MemberInfoPresenter memberInfoPresenter;
    private ConstraintLayout mCenterBar;
    private CircularImageView mUserImage;
    private TextView mUserName;
    private LinearLayout mCollection;
    private LinearLayout mFootprints;
    private LinearLayout mGuess;
    private LinearLayout mDislike;
    private TextView mCollectionNumber;
    private TextView mFootMarkNumber;
    private TextView mGuessNumber;
    private TextView mDisLikeNumber;
    private RelativeLayout mVip;
    private RelativeLayout mCheckAllOrders;
    private LinearLayout mStayPayment;
    private LinearLayout mStayDeliver;
    private LinearLayout mStayGet;
    private LinearLayout mStayEvaluate;
    private LinearLayout mStayRefund;
    private RelativeLayout mStayPayNumber;
    private RelativeLayout mStayDeliverNumber;
    private RelativeLayout mStayGetNumber;
    private RelativeLayout mStayEvaluateNumber;
    private RelativeLayout mStayRefundNumber;
    private RelativeLayout mCashCoupon;
    private RelativeLayout mPoint;
    private RelativeLayout mBalance;
    /**
     * badgeView1 to badgeView5 are bound in setRedDot to the pay, deliver, get, evaluate and
     * refund containers, in that order.
     */
    private QBadgeView badgeView1;
    private QBadgeView badgeView2;
    private QBadgeView badgeView3;
    private QBadgeView badgeView4;
    private QBadgeView badgeView5;
    private ConstraintLayout mSuperVip;
    private RelativeLayout mKefu;
    private RelativeLayout mGuanja;
    private RelativeLayout rl_ceshi;
    private RelativeLayout mLiPinCard;
    private RelativeLayout mZhongZhiCard;


    @Override
    protected View onSubViewLoaded(LayoutInflater inflater, ViewGroup container) {
        // Captures the host activity here as well, so mContext is ready for initView's work on the
        // inflated view.
        mContext = getActivity();
        View success = createSuccessView(inflater, container);
        return success;
    }

    private View createSuccessView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the view is returned rather than added to container; the base
        // fragment decides where it goes.
        return inflater.inflate(R.layout.fragment_newcenter, container, false);
    }

    @Override
    public void initView(View view) {
        // Registers the receiver before anything else, so login or logout broadcasts sent while
        // the view is being set up still reach this fragment.
        ResigisterReceiver();
        mCenterBar = (ConstraintLayout) view.findViewById(R.id.center_fragment_bar);
        mUserImage = (CircularImageView) view.findViewById(R.id.center_fragment_iv_touxiang);
        mUserName = (TextView) view.findViewById(R.id.tv_login);
        mCollection = (LinearLayout) view.findViewById(R.id.ll_collection);
        mFootprints = (LinearLayout) view.findViewById(R.id.ll_footprints);
        mGuess = (LinearLayout) view.findViewById(R.id.ll_guess);
        mDislike = (LinearLayout) view.findViewById(R.id.ll_dislike);
        mCollectionNumber = (TextView) view.findViewById(R.id.tv_collectionnumber);
        mFootMarkNumber = (TextView) view.findViewById(R.id.tv_footmarknumber);
        mGuessNumber = (TextView) view.findViewById(R.id.tv_guessnumber);
        mDisLikeNumber = (TextView) view.findViewById(R.id.tv_dislikenumber);
        mVip = (RelativeLayout) view.findViewById(R.id.rel_vip);
        mCheckAllOrders = (RelativeLayout) view.findViewById(R.id.rl_checkallorders);
        mStayPayment = (LinearLayout) view.findViewById(R.id.ll_staypayment);
        mStayDeliver = (LinearLayout) view.findViewById(R.id.ll_staydeliver);
        mStayGet = (LinearLayout) view.findViewById(R.id.ll_stayget);
        mStayEvaluate = (LinearLayout) view.findViewById(R.id.ll_stayevaluate);
        mStayRefund = (LinearLayout) view.findViewById(R.id.ll_stayrefund);
        mStayPayNumber = (RelativeLayout) view.findViewById(R.id.rel_staypaynumber);
        mStayDeliverNumber = (RelativeLayout) view.findViewById(R.id.rel_staydelivernumber);
        mStayGetNumber = (RelativeLayout) view.findViewById(R.id.rel_staygetnumber);
        mStayEvaluateNumber = (RelativeLayout) view.findViewById(R.id.rel_stayevaluatenumber);
        mStayRefundNumber = (RelativeLayout) view.findViewById(R.id.rel_stayrefundnumber);
        mCashCoupon = (RelativeLayout) view.findViewById(R.id.ll_cashcoupon);
        mPoint = (RelativeLayout) view.findViewById(R.id.ll_point);
        mBalance = (RelativeLayout) view.findViewById(R.id.ll_balance);
        mSuperVip=view.findViewById(R.id.ll_supervip);
        mKefu=view.findViewById(R.id.rel_kefu);
        mGuanja=view.findViewById(R.id.rel_guanja);
        rl_ceshi=view.findViewById(R.id.rl_ceshi);
        mLiPinCard=view.findViewById(R.id.rel_lipin_card);
        mZhongZhiCard=view.findViewById(R.id.rel_zhongzhi_card);

        // The badge views must exist before setRedDot runs, whether it is called from the
        // logged-out branch below or from getMemberInfoSuccess; otherwise it would dereference
        // null fields.
        badgeView1 = new QBadgeView(mContext);
        badgeView2 = new QBadgeView(mContext);
        badgeView3 = new QBadgeView(mContext);
        badgeView4 = new QBadgeView(mContext);
        badgeView5 = new QBadgeView(mContext);
        // Listeners are attached only after every findViewById above has filled its field, because
        // initEvent calls setOnClickListener on each one.
        initEvent();
        // The callbacks are set right after each presenter is built, so the requests made in
        // onResume already have this fragment to report to.
        memberInfoPresenter = new MemberInfoPresenter(mContext);
        memberInfoPresenter.setMemberInfoCallBack(this);
        cartNumberPresenter = new CartNumberPresenter(mContext);
        cartNumberPresenter.setCartNumberCallBack(this);
        // Logged in: the header is filled at once from stored preferences, and the counters wait
        // for the member-info response. Logged out: the default avatar and the login/register
        // prompt are shown, and all five badges are hidden by passing zeros.
        if (isLogin()) {
            getMemberInfo();
        } else {
            Picasso.with(mContext).load(R.mipmap.log_headimage).placeholder(R.mipmap.log_headimage).error(R.mipmap.log_headimage).into(mUserImage);
            mUserName.setText("登录/注册");
            setRedDot(0, 0, 0, 0, 0);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach can run before the view is created; at this point getActivity() already returns
        // the host activity, so mContext is set early.
        mContext = getActivity();
    }

    private void ResigisterReceiver() {
        mvpChangeReceiver = new MvpChangeReceiver();
        mvpChangeReceiver.setMyBoardCastListener(this);
        // Listens for three action strings. Broadcasts from elsewhere must use exactly these
        // strings to reach the listener callbacks of this fragment.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("shop.ui.activity.login_success");
        intentFilter.addAction("shop.ui.activity.quit");
        intentFilter.addAction("shop.ui.activity.changeinfromation");
        // requireNonNull throws immediately if the fragment has no activity, instead of failing
        // later inside registerReceiver.
        Objects.requireNonNull(getActivity()).registerReceiver(mvpChangeReceiver, intentFilter);
    }


    private void initEvent() {
        // Every row here has a matching case in onClick. A row added to the layout needs both a
        // listener here and a case there, or taps on it do nothing.
        mCenterBar.setOnClickListener(this);
        mCollection.setOnClickListener(this);
        mFootprints.setOnClickListener(this);
        mGuess.setOnClickListener(this);
        mDislike.setOnClickListener(this);
        mVip.setOnClickListener(this);
        mCheckAllOrders.setOnClickListener(this);
        mStayPayment.setOnClickListener(this);
        mStayDeliver.setOnClickListener(this);
        mStayGet.setOnClickListener(this);
        mStayEvaluate.setOnClickListener(this);
        mStayRefund.setOnClickListener(this);
        mCashCoupon.setOnClickListener(this);
        mPoint.setOnClickListener(this);
        mBalance.setOnClickListener(this);
        mSuperVip.setOnClickListener(this);
        mKefu.setOnClickListener(this);
        mGuanja.setOnClickListener(this);
        mLiPinCard.setOnClickListener(this);
        mZhongZhiCard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Every case follows the same steps: a per-id fast-double-click guard, then a login check,
        // then either NotLogin or starting the target activity, and finally the slide transition.
        // The transition is applied in both branches, so a logged-out tap also animates into the
        // login screen.
        switch (v.getId()) {
            case R.id.center_fragment_bar://个人信息
                // The guard is keyed by the view id, so a quick second tap on the same row is
                // ignored while taps on different rows are each handled.
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.center_fragment_bar)) {
                    if (!isLogin()) {
                        NotLogin();
                    } else {
                        intent = new Intent(getActivity(), AccountManagerActivity.class);
                        startActivity(intent);
                    }
                    // overridePendingTransition must follow startActivity to affect that
                    // transition; calling it earlier would have no activity change to animate.
                    Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
                break;
            case R.id.ll_collection://商品收藏
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.ll_collection)) {
                    if (!isLogin()) {
                        NotLogin();
                    } else {
                        intent = new Intent(getActivity(), MvpCollectionActivity.class);
                        startActivity(intent);
                    }
                    Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
                break;
            case R.id.ll_footprints://浏览足迹
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.ll_footprints)) {
                    if (!isLogin()) {
                        NotLogin();
                    } else {
                        intent = new Intent(getActivity(), MvpFootMarkActivity.class);
                        startActivity(intent);
                    }
                    Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
                break;
            case R.id.ll_guess://猜你喜欢
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.ll_guess)) {
                    if (!isLogin()) {
                        NotLogin();
                    } else {
                        intent = new Intent(getActivity(), MvpGuessLikeActivity.class);
                        startActivity(intent);
                    }
                    Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
                break;
            case R.id.ll_dislike://不感兴趣
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.ll_dislike)) {
                    if (!isLogin()) {
                        NotLogin();
                    } else {
                        intent = new Intent(getActivity(), MvpDisLikeActivity.class);
                        startActivity(intent);
                    }
                    Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
                break;
            case R.id.rel_vip:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.rel_vip)) {
                    if (!isLogin()) {
                        NotLogin();
                    } else {
                        intent = new Intent(getActivity(), MvpMemberActivity.class);
                        startActivity(intent);
                    }
                    Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
                break;
            case R.id.rl_checkallorders:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.rl_checkallorders)) {
                    if (!isLogin()) {
                        NotLogin();
                    } else {
                        // With no orderAll extra, MvpOrderActivity opens in whatever state it uses
                        // by default.
                        intent = new Intent(getActivity(), MvpOrderActivity.class);
                        startActivity(intent);
                    }
                    Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
                break;
            case R.id.ll_staypayment:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.ll_staypayment)) {
                    if (!isLogin()) {
                        NotLogin();
                    } else {
                        intent = new Intent(getActivity(), MvpOrderActivity.class);
                        // The three pending-order rows open the same MvpOrderActivity and differ
                        // only in the orderAll string extra: "2" for pay, "3" for deliver, "4" for
                        // get. MvpOrderActivity must read these exact values.
                        intent.putExtra("orderAll", "2");
                        startActivity(intent);
                    }
                    Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
                break;
            case R.id.ll_staydeliver:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.ll_staydeliver)) {
                    if (!isLogin()) {
                        NotLogin();
                    } else {
                        intent = new Intent(getActivity(), MvpOrderActivity.class);
                        intent.putExtra("orderAll", "3");
                        startActivity(intent);
                    }
                    Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
                break;
            case R.id.ll_stayget:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.ll_stayget)) {
                    if (!isLogin()) {
                        NotLogin();
                    } else {
                        intent = new Intent(getActivity(), MvpOrderActivity.class);
                        intent.putExtra("orderAll", "4");
                        startActivity(intent);
                    }
                    Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
                break;
            case R.id.ll_stayevaluate:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.ll_stayevaluate)) {
                    if (!isLogin()) {
                        NotLogin();
                    } else {
                        intent = new Intent(getActivity(), EvaluateCenterActivity.class);
                        startActivity(intent);
                    }
                    Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
                break;
            case R.id.ll_stayrefund:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.ll_stayrefund)) {
                    if (!isLogin()) {
                        NotLogin();
                    } else {
                        intent = new Intent(getActivity(), MvpRefundAfterListActivity.class);
                        startActivity(intent);
                    }
                    Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
                break;
            case R.id.ll_cashcoupon:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.ll_cashcoupon)) {
                    if (!isLogin()) {
                        NotLogin();
                    } else {
                        intent = new Intent(getActivity(), MvpMyCouponActivity.class);
                        startActivity(intent);
                    }
                    Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
                break;
            case R.id.ll_point:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.ll_point)) {
                    if (!isLogin()) {
                        NotLogin();
                    } else {
                        intent = new Intent(getActivity(), MvpMyScoreActivity.class);
                        startActivity(intent);
                    }
                    Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
                break;
            case R.id.ll_balance:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.ll_balance)) {
                    if (!isLogin()) {
                        NotLogin();
                    } else {
                        intent = new Intent(getActivity(), MvpMyBalanceActivity.class);
                        startActivity(intent);
                    }
                    Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
                break;
            case R.id.ll_supervip:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.ll_supervip)) {
                   if(!isLogin()){
                       NotLogin();
                   }else {
                       intent = new Intent(getActivity(), CodeActivity.class);
                       startActivity(intent);
                   }
                    Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
                break;
            case R.id.rel_kefu:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.rel_kefu)) {
                    if(!isLogin()){
                        NotLogin();
                    }else {
                        // Builds the visitor profile handed to the customer-service activity. When
                        // the weixindenglu preference is non-empty, name and avatar come from the
                        // wx_ keys, and tel and gender are added only when stored. Otherwise all
                        // four keys come from the member preferences, even when empty.
                        HashMap<String, String> clientInfo = new HashMap<>();
                        //如果是微信登录进来，需要把数据修改为微信对应的昵称，头像
                        //判断是否是微信登录
                        if (!TextUtils.isEmpty(PrefUtils.getString(mContext.getApplicationContext(), "weixindenglu", null))) {
                            //微信登录    添加性别
                            if (!TextUtils.isEmpty(PrefUtils.getString(mContext.getApplicationContext(), "phone", null))) {
                                // The emptiness check above reads with a null default and this
                                // read uses "", but both read the same key, so the value put here
                                // is the non-empty stored phone.
                                clientInfo.put("tel",PrefUtils.getString(mContext.getApplicationContext(), "phone", ""));
                            }
                            clientInfo.put("name", PrefUtils.getString(mContext.getApplicationContext(), "wx_nickname", ""));
                            clientInfo.put("avatar", PrefUtils.getString(mContext.getApplicationContext(), "wx_headimgurl", ""));
                            if (!TextUtils.isEmpty(PrefUtils.getString(mContext.getApplicationContext(), "sex", null))) {
                                clientInfo.put("gender", PrefUtils.getString(mContext.getApplicationContext(), "sex", ""));
                            }
                        } else {
                            clientInfo.put("tel",PrefUtils.getString(mContext.getApplicationContext(), "phone", ""));
                            clientInfo.put("name", PrefUtils.getString(mContext.getApplicationContext(), "member_name", ""));
                            clientInfo.put("avatar", PrefUtils.getString(mContext.getApplicationContext(), "member_img", ""));
                            clientInfo.put("gender",PrefUtils.getString(mContext.getApplicationContext(), "sex", ""));
                        }
                        // The same map goes to both setClientInfo and updateClientInfo, and the
                        // customized id is the stored int "id" as a string. A user with no stored
                        // id gets "0", so all such users share that id.
                        Intent intent1 = new MQIntentBuilder(mContext.getApplicationContext(),
                                NewCustomerServiceActivity.class).setClientInfo(clientInfo)
                                .updateClientInfo(clientInfo)
                                .setCustomizedId(String.valueOf(PrefUtils.getInt(mContext.getApplicationContext(), "id", 0)))
                                .build();
                        startActivity(intent1);
                    }
                    Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
                break;
            // Same guard, login check and transition as the other cases; only the indentation
            // differs.
            case  R.id.rel_guanja:
                if(!RepeatClickResolveUtil.isFastDoubleClick(R.id.rel_guanja)){
                    if(!isLogin()){
                                  NotLogin();
                             }else {
                                 intent=new Intent(getActivity(), HousekeeperActivity.class);
                                 startActivity(intent);
                             }
                             Objects.requireNonNull(getActivity()).
                                     overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                         }
                break;
            case R.id.rel_lipin_card:
                if(!RepeatClickResolveUtil.isFastDoubleClick(R.id.rel_lipin_card)){
                    if(!isLogin()){
                        NotLogin();
                    }else{
                        intent=new Intent(getActivity(), GiftCardActivity.class);
                        startActivity(intent);
                    }
                    Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
                break;
            case R.id.rel_zhongzhi_card:
                if(!RepeatClickResolveUtil.isFastDoubleClick(R.id.rel_zhongzhi_card)){
                    if(!isLogin()){
                        NotLogin();
                    }else{
                        intent=new Intent(getActivity(), ChongZhiActivity.class);
                        startActivity(intent);
                    }
                    Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
                break;
        }
    }

    /**
     * A logged-out tap shows a toast and then calls goToLogin, which clears the stored user data
     * before opening the login screen.
     */
    private void NotLogin() {
        Log.d("MvpMainActivity1","center动了");
        Toast.makeText(mContext, "您还没有登陆，请登录", Toast.LENGTH_SHORT).show();
        goToLogin();
    }

    @Override
    public void boardLoadSuccess() {
        // After a login broadcast, only the header is refilled from preferences. The counters and
        // badges wait for the next onResume request.
        getMemberInfo();
    }

    @Override
    public void boardQuitSuccess() {
        // On logout the avatar and the login/register prompt are reset, while the counters and
        // badges keep their last values until they are set again.
        Picasso.with(mContext).load(R.mipmap.log_headimage).placeholder(R.mipmap.log_headimage).error(R.mipmap.log_headimage).into(mUserImage);
        mUserName.setText("登录/注册");
    }

    @Override
    public void changePersonInfo() {
        // A profile-change broadcast refills the header from the updated preferences without any
        // network request.
        getMemberInfo();
    }

    /**
     * Sends no request. It only copies the name and avatar from preferences into the header. For
     * example, an empty member_name with a stored phone shows the phone number as the name, and an
     * empty member_img falls back to the bundled default image.
     */
    private void getMemberInfo() {
        //标记为微信登录
        if (!TextUtils.isEmpty(PrefUtils.getString(mContext.getApplicationContext(), "weixindenglu", ""))) {
            mUserName.setText(PrefUtils.getString(mContext.getApplicationContext(), "wx_nickname", ""));
            String headImgUrl = PrefUtils.getString(mContext.getApplicationContext(), "wx_headimgurl", "");
            // Unlike the other branch there is no placeholder, so the image view keeps its current
            // drawable until the load succeeds or the error image is shown.
            Picasso.with(mContext).load(headImgUrl).error(R.mipmap.log_headimage).into(mUserImage);
        } else {
            if (!TextUtils.isEmpty(PrefUtils.getString(mContext.getApplicationContext(), "member_name", ""))) {
                mUserName.setText(PrefUtils.getString(mContext.getApplicationContext(), "member_name", ""));
            } else {
                mUserName.setText(PrefUtils.getString(mContext.getApplicationContext(), "phone", ""));
            }
            if (!TextUtils.isEmpty(PrefUtils.getString(mContext.getApplicationContext(), "member_img", ""))) {
                Picasso.with(mContext).load(PrefUtils.getString(mContext.getApplicationContext(), "member_img", "")).placeholder(R.mipmap.log_headimage).error(R.mipmap.log_headimage).into(mUserImage);
            } else {
                Picasso.with(mContext).load(R.mipmap.log_headimage).placeholder(R.mipmap.log_headimage).error(R.mipmap.log_headimage).into(mUserImage);
            }
        }
    }

    /**
     * Shows one badge per order state. The count is bound to the container view, and the badge is
     * hidden when the count is 0. For example, a call with (3, 0, 1, 0, 0) leaves badges on the
     * pay and get containers only.
     */
    private void setRedDot(int stayPayCount, int stayDeliverCount, int stayGetCount, int stayEvaluateCount, int stayRefundCount) {
        badgeView1.setBadgeBackgroundColor(0xffda1a17);
        // With exact mode off, QBadgeView shortens large counts, for example 150 is shown as
        // "99+", so wide numbers don't overflow the small badge.
        badgeView1.setExactMode(false);
        badgeView1.bindTarget(mStayPayNumber).setBadgeTextColor(0xFFffffff).
                setBadgeNumber(stayPayCount);
        // The padding is 3 in dp units, since the second argument marks the value as dp.
        badgeView1.setBadgePadding(3, true);
        // Hiding explicitly on zero also removes a badge left over from an earlier non-zero count,
        // with the hide animated because the argument is true.
        if (stayPayCount == 0) {
            badgeView1.hide(true);
        }
        badgeView2.setBadgeBackgroundColor(0xffda1a17);
        badgeView2.setExactMode(false);
        badgeView2.bindTarget(mStayDeliverNumber).setBadgeTextColor(0xFFffffff).
                setBadgeNumber(stayDeliverCount);
        badgeView2.setBadgePadding(3, true);
        if (stayDeliverCount == 0) {
            badgeView2.hide(true);
        }
        badgeView3.setBadgeBackgroundColor(0xffda1a17);
        badgeView3.setExactMode(false);
        badgeView3.bindTarget(mStayGetNumber).setBadgeTextColor(0xFFffffff).
                setBadgeNumber(stayGetCount);
        badgeView3.setBadgePadding(3, true);
        if (stayGetCount == 0) {
            badgeView3.hide(true);
        }
        badgeView4.setBadgeBackgroundColor(0xffda1a17);
        badgeView4.setExactMode(false);
        badgeView4.bindTarget(mStayEvaluateNumber).setBadgeTextColor(0xFFffffff).
                setBadgeNumber(stayEvaluateCount);
        badgeView4.setBadgePadding(3, true);
        if (stayEvaluateCount == 0) {
            badgeView4.hide(true);
        }
        badgeView5.setBadgeBackgroundColor(0xffda1a17);
        badgeView5.setExactMode(false);
        badgeView5.bindTarget(mStayRefundNumber).setBadgeTextColor(0xFFffffff).
                setBadgeNumber(stayRefundCount);
        badgeView5.setBadgePadding(3, true);
        if (stayRefundCount == 0) {
            badgeView5.hide(true);
        }
    }

    @Override
    public void getCartNumberSuccess(String msg, int cartNumber) {
        // Stores the cart count in MyApplication, then posts message code 400 to the static
        // cartHandler of MvpMainActivity. That handler must test for this same code, and the
        // stored count must be set before the message is sent so the handler reads the new value.
        MyApplication.setCartNumber(cartNumber);
        // Message.obtain takes a message from the platform's pool instead of allocating a new one.
        Message message = Message.obtain();
        message.what = 400;
        MvpMainActivity.cartHandler.sendMessage(message);
    }

    @Override
    protected void onFragmentLoad() {


    }

    @Override
    public void ServerErrors() {

    }

    @Override
    public void NetWorkError() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen asks for fresh member data and a fresh cart count. The answers
        // come back through getMemberInfoSuccess and getCartNumberSuccess. The null checks cover
        // an onResume that runs before initView has created the presenters.
        if (memberInfoPresenter != null) {
            memberInfoPresenter.changeMemberInfo();
        }
        if (cartNumberPresenter != null) {
            cartNumberPresenter.sendCartNumberRequest();
        }
    }

    @Override
    public void ParamCartNumberError(String msg) {

    }

    @Override
    public void TokenCartNumberError(String msg) {

    }

    @Override
    public void getMemberInfoSuccess(MembersInfoBean.DataBean dataBean) {
        // A null payload leaves every counter, badge and header field as it was.
        if (dataBean != null) {
            mCollectionNumber.setText(String.valueOf(dataBean.getGoods_like()));
            mFootMarkNumber.setText(String.valueOf(dataBean.getBrowse_count()));
            mGuessNumber.setText(String.valueOf(dataBean.getGuess_like()));
            mDisLikeNumber.setText(String.valueOf(dataBean.getGoods_not_like()));
            // The five counts map in order to the pay, deliver, get, evaluate and refund badges;
            // the second argument is read from getMember_alreadycollect_count.
            setRedDot(dataBean.getMember_staypay_count(), dataBean.getMember_alreadycollect_count(), dataBean.getMember_staycollect_count(), dataBean.getMember_evaluate_count(), dataBean.getMember_refund_count());
            // Refills the header from preferences after each successful response, so a name or
            // avatar stored since the last refresh is shown.
            getMemberInfo();
        }

    }

    @Override
    public void MemberInfoParamsError(String msg) {
        // The server message is shown as is, and no counters are reset.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void MemberInfoTokenError(String msg) {
        // On a token error the badges are hidden and the stored user data is cleared. No login
        // screen is opened here; that happens only on the next tap through NotLogin.
        setRedDot(0, 0, 0, 0, 0);
        DataClear.DataClear(mContext);
    }

    public void goToLogin() {
        // Clearing before the login screen starts means a later isLogin() check sees no stored
        // session unless the login succeeds.
        DataClear.DataClear(mContext);
        startActivity(new Intent(mContext, MvpLoginActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mvpChangeReceiver != null) {
            // Each step undoes a registration made in initView: the receiver is unregistered from
            // the activity and its listener is dropped, then each presenter drops this fragment as
            // its callback.
            Objects.requireNonNull(getActivity()).unregisterReceiver(mvpChangeReceiver);
            mvpChangeReceiver.unQuitOrLoginListener();
        }
        if (memberInfoPresenter != null) {
            memberInfoPresenter.unMemberInfoCallBack();
        }
        if (cartNumberPresenter != null) {
            cartNumberPresenter.unCartNumberCallBack();
        }
    }
}
