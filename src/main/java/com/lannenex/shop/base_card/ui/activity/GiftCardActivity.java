/*
 * Shows the user's gift cards in two swipeable tabs, each backed by its own fragment, and lets the
 * user bind a new card by number or go buy one. initView builds the views, fragments, pager and
 * navigator; initData creates the presenter and registers this activity for its results; initEvent
 * wires the clicks, tab titles and pager forwarding, so it needs initView's objects to exist. A
 * bind flows from the dialog to commitCard to the presenter, and the result returns through the
 * callback methods, which toast and may refresh a list or send the user to login.
 */
package com.lannenex.shop.base_card.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.NewSearchGoodsActivity;
import com.lannenex.shop.adapter.viewpageradapter.FragmentViewPagerAdapter;
import com.lannenex.shop.base.MvpBaseActivity;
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

public class GiftCardActivity extends MvpBaseActivity implements View.OnClickListener, BindGiftCardContract.IBindGiftCardCallBack, IGiftCardVisableListener {
    private static final String TAG = "MvpGiftCardFragment1";
    private MagicIndicator mMagicIndicator;
    private CommonNavigator mCommonNavigator;
    private ViewPager mViewPager;
    private FragmentViewPagerAdapter fragmentViewPagerAdapter;
    private MvpGiftParpareFragment mvpGiftParpareFragment;
    private MvpGiftUseFragment mvpGiftUseFragment;
    private Button mBindCard, mBuyCard;
    /**
     * Tab titles by position; their order and count must match fragmentArrayList in initView,
     * because title index i switches the pager to page i.
     */
    private static final String[] CHANNELS = new String[]{"待使用", "已使用"};
    /**
     * Mutable copy of CHANNELS that the navigator adapter reads for its count (2) and its title
     * texts.
     */
    private List<String> mDataList = new ArrayList<>(Arrays.asList(CHANNELS));
    private RelativeLayout back_btn;
    private BindGiftCardPresenter bindGiftCardPresenter;
    private LinearLayout mContent;
    private RelativeLayout mNoContent;
    /**
     * Told to reload after a successful bind; stays null until setISendFreshFragmentListener is
     * called, and is null-checked before each use.
     */
    private ISendFreshFragment isendFreshFragment;

    @Override
    protected int setLayoutId() {
        return R.layout.act_mvpgiftcard;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.greesn_8ac24a), 0);
        mContent = (LinearLayout) findViewById(R.id.ll_content);
        mNoContent = (RelativeLayout) findViewById(R.id.rel_no_content);
        mMagicIndicator = (MagicIndicator) findViewById(R.id.mg_indicator);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mBindCard = (Button) findViewById(R.id.bt_bindcard);
        mBuyCard = (Button) findViewById(R.id.bt_buycard);
        back_btn = (RelativeLayout) findViewById(R.id.back_btn);

        mvpGiftParpareFragment = new MvpGiftParpareFragment();
        mvpGiftUseFragment = new MvpGiftUseFragment();

        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();

        fragmentArrayList.add(mvpGiftParpareFragment);
        fragmentArrayList.add(mvpGiftUseFragment);

        // The adapter gets both the fragment list and CHANNELS, pairing page 0 with the pending
        // fragment and page 1 with the used one.
        fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentArrayList, CHANNELS);
        mViewPager.setAdapter(fragmentViewPagerAdapter);

        mCommonNavigator = new CommonNavigator(this);

        mMagicIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        // Adjust mode spreads the titles across the bar width instead of letting them scroll.
        mCommonNavigator.setAdjustMode(true);


    }

    @Override
    public void initData() {
        // Created here, not in initView, so commitCard must guard against it still being null;
        // registering this activity is what routes bind results to the callback methods below.
        bindGiftCardPresenter = new BindGiftCardPresenter(this);
        bindGiftCardPresenter.setBindGiftCardCallBack(this);
    }

    @Override
    public void initEvent() {
        mBuyCard.setOnClickListener(this);
        mBindCard.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        // Uses mCommonNavigator and mViewPager from initView, so this method depends on initView
        // having run first.
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title color blends between normal and selected as the pager scrolls; size 14
                // uses the TextView default unit, sp.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black_3C3C3C));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.greesn_8ac24a));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setText(mDataList.get(index));
                // index is final, so each title's listener keeps its own position; tapping title 1
                // selects page 1.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            //下划线相关

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // Offsets the underline by 5dp, converted to pixels for the indicator.
                indicator.setYOffset(UIUtil.dip2px(context, 5));
                indicator.setColors(getResources().getColor(R.color.greesn_8ac24a));
                return indicator;
            }

        });


        mMagicIndicator.setNavigator(mCommonNavigator);
        // Each pager event is forwarded to the indicator, so the title colors and underline follow
        // swipes as well as taps.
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
        // Both fragments report to the same setVisable, so whichever reports last decides which
        // layout is shown.
        mvpGiftParpareFragment.setiGiftCardVisableListener(this);
        mvpGiftUseFragment.setiGiftCardVisableListener(this);

    }

    /**
     * The instance given here receives refreshList after each successful bind until onDestroy
     * drops it.
     */
    public void setISendFreshFragmentListener(ISendFreshFragment isendFreshFragments) {
        this.isendFreshFragment = isendFreshFragments;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.back_btn)) {
                    finish();
                }
                break;
            case R.id.bt_bindcard:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.bt_bindcard)) {
                    showRechargeDialog();
                }
                break;
            case R.id.bt_buycard:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.bt_buycard)) {
                    // Opens the goods search with a fixed gc_id extra passed as a string.
                    Intent intent = new Intent(GiftCardActivity.this, NewSearchGoodsActivity.class);
                    intent.putExtra("gc_id", "190");
                    startActivity(intent);
                }
                break;
        }


    }


    /**
     * 绑定卡先显示需要录入的dialog的内容
     */
    private void showRechargeDialog() {
        View v = View.inflate(GiftCardActivity.this, R.layout.dialog_inputcardnumber, null);
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(GiftCardActivity.this, 0, 0, v, R.style.NewRoundCornerDialog);
        roundCornerDialog.show();
        // Tapping outside closes the dialog without sending anything, just like the cancel button.
        roundCornerDialog.setCanceledOnTouchOutside(true);


        // The field and buttons are looked up on the inflated view v, not the activity, because
        // they live in the dialog's layout.
        final EditText et_input = v.findViewById(R.id.et_input);
        Button yesButton = (Button) v.findViewById(R.id.bt_queding);
        Button cancelButton = v.findViewById(R.id.bt_cancel);

        ApplicationUtils.bankCardNumAddSpace(et_input);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
                // All spaces are stripped before submitting, so "1234 5678 9012" is sent as
                // "123456789012". The dialog is already dismissed at this point, so an empty entry
                // only shows a toast and the user must reopen the dialog.
                String cardNumber = et_input.getText().toString().replace(" ", "");
                commitCard(cardNumber);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
            }
        });

    }

    /**
     * 请求网络绑定礼品卡
     *
     * @param cardNumber
     */
    private void commitCard(String cardNumber) {
        // isEmpty covers both null and "". An entry made only of spaces also lands here, because
        // the caller stripped the spaces.
        if (TextUtils.isEmpty(cardNumber)) {
            Toast.makeText(GiftCardActivity.this, "请输入礼品卡号", Toast.LENGTH_SHORT).show();
        } else {
            // If initData has not created the presenter yet, the request is silently skipped.
            if (null != bindGiftCardPresenter) {
                bindGiftCardPresenter.sendBindGiftCardRequest(cardNumber);
            }
        }
    }

    @Override
    public void setVisable(boolean flag) {
        // true shows the tabs and list and hides the empty-state layout; false does the reverse,
        // so exactly one of the two is visible.
        if (flag) {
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
    public void getBindGiftCardSuccess(String json) {
        // The presenter's string is shown as is; the refresh happens only when a listener has been
        // registered.
        Toast.makeText(GiftCardActivity.this, json, Toast.LENGTH_SHORT).show();
        if (null != isendFreshFragment) {
            isendFreshFragment.refreshList();
        }
    }

    @Override
    public void ParamBindGiftCardError(String error) {
        Toast.makeText(GiftCardActivity.this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenBindGiftCardError(String netWork) {
        // The presenter's message is ignored in favor of a fixed re-login prompt.
        Toast.makeText(GiftCardActivity.this, "登陆失效,请重新登陆", Toast.LENGTH_SHORT).show();
        goToLogin();
    }

    @Override
    public void ServerErrors() {

    }

    @Override
    public void NetWorkError() {

    }


    public void goToLogin() {
        // Stored data is cleared before the login screen opens; finish is not called, so this
        // activity stays on the back stack.
        DataClear.DataClear(this);
        startActivity(new Intent(this, MvpLoginActivity.class));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding stops the presenter from calling back into this destroyed activity, and the
        // refresh listener reference is dropped as well.
        if (null != bindGiftCardPresenter) {
            bindGiftCardPresenter.unBindGiftCardCallBack();
        }
        if (null != isendFreshFragment) {
            isendFreshFragment = null;
        }

    }

}
