/*
 * Shows the gift card screen: a two-tab pager of card lists with a synced tab strip, buttons to
 * bind a card by number or to buy one, and an empty-state panel. The two child list fragments call
 * setVisable to switch between the list and the empty panel. Binding flows from the input dialog
 * through commitCard to BindGiftCardPresenter, and results return through the
 * IBindGiftCardCallBack methods. A success toasts and then asks the listener set by
 * setISendFreshFragmentListener to refresh, while a token error clears local login data and opens
 * login. onDestroy detaches this fragment from the presenter and drops the refresh listener.
 */
package com.lannenex.shop.base_card.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.NewSearchGoodsActivity;
import com.lannenex.shop.adapter.viewpageradapter.FragmentViewPagerAdapter;
import com.lannenex.shop.base.MvpBaseFragment;
import com.lannenex.shop.base_card.contract.BindGiftCardContract;
import com.lannenex.shop.base_card.presenter.BindGiftCardPresenter;
import com.lannenex.shop.base_card.ui.fragment.gift.MvpGiftParpareFragment;
import com.lannenex.shop.base_card.ui.fragment.gift.MvpGiftUseFragment;
import com.lannenex.shop.base_card.ui.fragment.interfaces.IGiftCardVisableListener;
import com.lannenex.shop.base_card.ui.fragment.interfaces.ISendFreshFragment;
import com.lannenex.shop.util.ApplicationUtils;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.RepeatClickResolveUtil;
import com.lannenex.shop.view.RoundCornerDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MvpGiftCardFragment extends MvpBaseFragment implements IGiftCardVisableListener, View.OnClickListener
        , BindGiftCardContract.IBindGiftCardCallBack {
    private static final String TAG = "MvpGiftCardFragment1";
    private Context mContext;
    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    /**
     * Two tab titles, whose order must match the two child fragments added in initView.
     */
    private static final String[] CHANNELS = new String[]{"待使用", "已使用"};
    private List<String> mDataList = new ArrayList<>(Arrays.asList(CHANNELS));
    private FragmentViewPagerAdapter fragmentViewPagerAdapter;
    private CommonNavigator mCommonNavigator;
    private MvpGiftParpareFragment mvpGiftParpareFragment;
    private MvpGiftUseFragment mvpGiftUseFragment;
    private Button mBindCard;
    private Button mBuyCard;
    private LinearLayout mContent;
    private RelativeLayout mNoContent;
    /**
     * Created in initView with this fragment as its callback, and unhooked again in onDestroy.
     */
    private BindGiftCardPresenter bindGiftCardPresenter;
    /**
     * Optional; while it is null, a successful bind only shows the toast.
     */
    private ISendFreshFragment isendFreshFragment;

    @Override
    protected View onSubViewLoaded(LayoutInflater Inflater, ViewGroup container) {
        // Stores the host activity, which the presenter, the dialog and the toasts all use as
        // their context.
        mContext = getActivity();
        View view = createSuccessView(Inflater, container);
        return view;
    }

    private View createSuccessView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the view is returned unattached for the caller to add.
        View view = inflater.inflate(R.layout.fragment_mvpgiftcard, container, false);
        return view;
    }

    @Override
    public void initView(View mSubView) {
        mContent = mSubView.findViewById(R.id.ll_content);
        mNoContent = mSubView.findViewById(R.id.rel_no_content);
        mMagicIndicator = mSubView.findViewById(R.id.mg_indicator);
        mViewPager = mSubView.findViewById(R.id.viewpager);
        mBindCard = mSubView.findViewById(R.id.bt_bindcard);
        mBuyCard = mSubView.findViewById(R.id.bt_buycard);
        mvpGiftParpareFragment = new MvpGiftParpareFragment();
        mvpGiftUseFragment = new MvpGiftUseFragment();
        List<Fragment> list = new ArrayList<>();
        list.add(mvpGiftParpareFragment);
        list.add(mvpGiftUseFragment);
        // The pages are nested in this fragment, so they are managed by its child fragment
        // manager.
        fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getChildFragmentManager(), list, CHANNELS);
        mViewPager.setAdapter(fragmentViewPagerAdapter);
        mCommonNavigator = new CommonNavigator(mContext);
        mMagicIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        mCommonNavigator.setAdjustMode(true);
        // The presenter is built with mContext, which is already set by onAttach and
        // onSubViewLoaded. Registering this fragment as its callback routes results to
        // getBindGiftCardSuccess and the error methods below.
        bindGiftCardPresenter = new BindGiftCardPresenter(mContext);
        bindGiftCardPresenter.setBindGiftCardCallBack(this);
        initEvent();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = getActivity();
    }

    private void initEvent() {
        // Both buttons share this fragment's onClick, which tells them apart by view id.
        mBuyCard.setOnClickListener(this);
        mBindCard.setOnClickListener(this);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView commonPagerTitleView = new ColorTransitionPagerTitleView(context);
                //非选中项颜色
                commonPagerTitleView.setNormalColor(getResources().getColor(R.color.black_3C3C3C));
                //选中项颜色
                commonPagerTitleView.setSelectedColor(getResources().getColor(R.color.greesn_8ac24a));
                commonPagerTitleView.setTextSize(14);
                commonPagerTitleView.setText(mDataList.get(index));
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setYOffset(UIUtil.dip2px(context, 5));
                indicator.setColors(getResources().getColor(R.color.greesn_8ac24a));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(mCommonNavigator);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mMagicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mMagicIndicator.onPageScrollStateChanged(state);
            }
        });
        // Only possible after initView has created the children. Either child can toggle the list
        // and empty panels, and whichever calls setVisable last decides what shows.
        mvpGiftParpareFragment.setiGiftCardVisableListener(this);
        mvpGiftUseFragment.setiGiftCardVisableListener(this);
    }
    /**
     * Can be called at any time, because every use of the listener is guarded by a null check.
     */
    public void setISendFreshFragmentListener(ISendFreshFragment mISendFreshFragment){
          this.isendFreshFragment=mISendFreshFragment;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_bindcard:
                // The tap is ignored when RepeatClickResolveUtil reports a fast repeat for this
                // button id.
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.bt_bindcard))
                    showRechargeDialog();
                break;
            case R.id.bt_buycard:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.bt_buycard)) {
                    // 购买礼品卡
                    Intent intentBuy = new Intent(getActivity(), NewSearchGoodsActivity.class);
                    intentBuy.putExtra("gc_id", "190");
                    startActivity(intentBuy);
                }
                break;
            default:
                break;
        }

    }

    private void showRechargeDialog() {
        // Inflated with a null parent because the RoundCornerDialog receives the view and supplies
        // its own window.
        View v_dialog = View.inflate(mContext, R.layout.dialog_inputcardnumber, null);
        //定义Dialog布局和参数
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(mContext, 0, 0,
                v_dialog, R.style.NewRoundCornerDialog);
        roundCornerDialog.show();
        // Tapping outside the dialog closes it without binding anything.
        roundCornerDialog.setCanceledOnTouchOutside(true);
        final EditText et_input = v_dialog.findViewById(R.id.et_input);
        Button bt_queding = v_dialog.findViewById(R.id.bt_queding);
        Button bt_cancel = v_dialog.findViewById(R.id.bt_cancel);
        ApplicationUtils.bankCardNumAddSpace(et_input);
        bt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the number is checked, so an empty entry only shows the
                // toast in commitCard and the user has to open the dialog again.
                roundCornerDialog.dismiss();
                // Removes every space before submitting; for example, "1234 5678" becomes
                // "12345678".
                String CardNumber = et_input.getText().toString().replace(" ", "");
                commitCard(CardNumber);
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
            }
        });
    }

    // 绑定礼品卡
    private void commitCard(String cardNumber) {
        // A null or empty number shows a toast and sends no request.
        if (TextUtils.isEmpty(cardNumber)) {
            Toast.makeText(mContext, "请输入礼品卡号", Toast.LENGTH_SHORT).show();
        } else {
            // Guards against a call made before initView has created the presenter.
            if (bindGiftCardPresenter != null) {
                bindGiftCardPresenter.sendBindGiftCardRequest(cardNumber);
            }
        }
    }

    @Override
    public void setVisable(boolean visable) {
        // true shows the tab strip and the list and hides the empty panel, and false does the
        // reverse.
        if (visable) {
            mMagicIndicator.setVisibility(View.VISIBLE);
            mContent.setVisibility(View.VISIBLE);
            mNoContent.setVisibility(View.GONE);
        } else {
            mMagicIndicator.setVisibility(View.GONE);
            mContent.setVisibility(View.GONE);
            mNoContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getBindGiftCardSuccess(String msg) {
        // Shows the presenter's message unchanged, then refreshes only if a listener has been set.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        if (isendFreshFragment!=null){
            isendFreshFragment.refreshList();
        }
    }

    @Override
    public void ParamBindGiftCardError(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenBindGiftCardError(String msg) {
        // The incoming msg is ignored, and a fixed re-login prompt is shown instead.
        Toast.makeText(mContext, "登陆失效,请重新登陆", Toast.LENGTH_SHORT).show();
        //token错误,跳转到登陆界面
        goToLogin();
    }

    @Override
    public void NetWorkError() {

    }

    @Override
    public void ServerErrors() {

    }
    /**
     * Clears the stored login data before opening the login screen. This method does not finish
     * the current activity.
     */
    public void goToLogin() {
        DataClear.DataClear(mContext);//清除本地登陆数据
        Intent intent = new Intent(mContext, MvpLoginActivity.class);//token错误则跳转至登录
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes setBindGiftCardCallBack from initView, so the presenter no longer holds this
        // fragment as its callback.
        if (bindGiftCardPresenter!=null){
            bindGiftCardPresenter.unBindGiftCardCallBack();
        }
        // Drops the reference set by setISendFreshFragmentListener, so it is not kept past this
        // fragment's lifetime.
        if (isendFreshFragment!=null){
            isendFreshFragment=null;
        }
    }
}
