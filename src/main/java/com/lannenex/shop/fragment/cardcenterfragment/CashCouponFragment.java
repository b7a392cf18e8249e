/*
 * Hosts three coupon lists as child fragments in one container, behind a three-tab header. Each
 * tab click runs selectedTab, which resets all tab styling and hides every child in one
 * transaction. It then adds the chosen list on first use, or shows the kept instance, and
 * highlights that tab's label and underline. init looks for children the child manager already
 * holds, so after a restore those instances are reused rather than added a second time. initData
 * opens the first tab.
 */
package com.lannenex.shop.fragment.cardcenterfragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannenex.shop.R;
import com.lannenex.shop.base.BaseFragment;
import com.lannenex.shop.fragment.CashCoupon.ExpiredCashCouponFragment;
import com.lannenex.shop.fragment.CashCoupon.ParpareCashCouponFragment;
import com.lannenex.shop.fragment.CashCoupon.UseCashCouponFragment;

import java.util.List;

public class CashCouponFragment extends BaseFragment {

    private Context context;
    private FrameLayout fl_content;
    private RelativeLayout ll_left;
    private RelativeLayout ll_zhong;
    private RelativeLayout ll_right;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_line1;
    private TextView tv_line2;
    private TextView tv_line3;

    /**
     * The child manager, so the coupon lists live and are restored with this fragment rather than
     * with the activity.
     */
    private FragmentManager fragmentManager;

    private ParpareCashCouponFragment parpareCashCouponFragment;
    private UseCashCouponFragment useCashCouponFragment;
    private ExpiredCashCouponFragment expiredCashCouponFragment;

    @Override
    protected void init(View view) {
        context=getActivity();
        fl_content=(FrameLayout)view.findViewById(R.id.fl_content);
        ll_left=(RelativeLayout)view.findViewById(R.id.ll_left);
        ll_zhong=(RelativeLayout)view.findViewById(R.id.ll_zhong);
        ll_right=(RelativeLayout)view.findViewById(R.id.ll_right);

        tv_1=(TextView)view.findViewById(R.id.tv_1);
        tv_2=(TextView)view.findViewById(R.id.tv_2);
        tv_3=(TextView)view.findViewById(R.id.tv_3);

        tv_line1=(TextView)view.findViewById(R.id.tv_line1);
        tv_line2=(TextView)view.findViewById(R.id.tv_line2);
        tv_line3=(TextView)view.findViewById(R.id.tv_line3);

        ll_left.setOnClickListener(this);
        ll_zhong.setOnClickListener(this);
        ll_right.setOnClickListener(this);
        fragmentManager = getChildFragmentManager();
        // Matches restored children by type; a field left null here means that tab's fragment is
        // created on its first selection.
        for (Fragment f : fragmentManager.getFragments()) {
            if (f instanceof ParpareCashCouponFragment) {
                parpareCashCouponFragment = (ParpareCashCouponFragment) f;
            } else if (f instanceof UseCashCouponFragment) {
                useCashCouponFragment = (UseCashCouponFragment) f;
            } else if (f instanceof ExpiredCashCouponFragment) {
                expiredCashCouponFragment = (ExpiredCashCouponFragment) f;
            }
        }

    }

    @Override
    protected void initData() {
        selectedTab(1);
        setcolor(tv_1,tv_line1);
    }



    public void selectedTab(int position) {


        /** 先將選單內容初始化 */
        Reset();
        // Falls back to the child manager if selectedTab runs before init has set the field.
        if (fragmentManager == null) {
            fragmentManager = getChildFragmentManager();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding comes first so that a later show of the same fragment in this transaction wins; a
        // fragment newly added below is not yet in the manager's list, so it is not hidden.
        hideFragments(transaction);
        switch (position) {
            case 1:

                setcolor(tv_1,tv_line1);
                // The first selection adds a new instance unless one was restored. Later selections
                // show the kept instance, so its state and loaded data survive tab switches.
                if (parpareCashCouponFragment == null) {
                    parpareCashCouponFragment = new ParpareCashCouponFragment();
                    transaction.add(R.id.fl_content, parpareCashCouponFragment);
                } else {
                    transaction.show(parpareCashCouponFragment);
                }
                // commitAllowingStateLoss lets a tab switch go through even after the host state
                // has been saved, at the cost of the switch being dropped if that state is later
                // restored.
                transaction.commitAllowingStateLoss();

                break;
            case 2:

                setcolor(tv_2,tv_line2);
                if (useCashCouponFragment == null) {
                    useCashCouponFragment = new UseCashCouponFragment();
                    transaction.add(R.id.fl_content, useCashCouponFragment);
                } else {
                    transaction.show(useCashCouponFragment);
                }
                transaction.commitAllowingStateLoss();
                break;
            case 3:

                setcolor(tv_3,tv_line3);
                if (expiredCashCouponFragment == null) {
                    expiredCashCouponFragment = new ExpiredCashCouponFragment();
                    transaction.add(R.id.fl_content, expiredCashCouponFragment);
                } else {
                    transaction.show(expiredCashCouponFragment);
                }
                transaction.commitAllowingStateLoss();
                break;
            // Positions other than 1 to 3 still reset the styling and queue the hides, but nothing
            // is committed, so the hides never apply.
            default:
                break;
        }



    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the three tab containers are registered with this fragment as listener; any other
        // id falls through with no effect.
        switch (v.getId()) {
            case R.id.ll_left:
                selectedTab(1);
                break;
            case R.id.ll_zhong:
                selectedTab(2);
                break;
            case R.id.ll_right:
                selectedTab(3);
                break;
        }
    }


    /**
     * @Title :setcolor
     * @Description : 設置選中的selected
     * @param put_text
     * @param put_tv
     */
    @SuppressWarnings("deprecation")
    private void setcolor(TextView put_text,TextView put_tv) {

        // Marks one tab selected with the green text colour and the green underline drawable;
        // callers run Reset first, so only one tab stays highlighted.
        put_text.setTextColor(context.getResources().getColor(R.color.greesn_8ac24a));
        put_tv.setBackgroundResource(R.drawable.rect_greenline);

    }

    /**
     * @Title :Reset
     * @Description : 選單Tab還原初始樣式
     */
    private void Reset() {


        // Uses getActivity, so the fragment must be attached; each call puts all three labels and
        // underlines back to the unselected look.
        tv_1.setTextColor(getActivity().getResources().getColor(R.color.black_153153));
        tv_2.setTextColor(getActivity().getResources().getColor(R.color.black_153153));
        tv_3.setTextColor(getActivity().getResources().getColor(R.color.black_153153));


        tv_line1.setBackgroundResource(R.drawable.rect_line);
        tv_line2.setBackgroundResource(R.drawable.rect_line);
        tv_line3.setBackgroundResource(R.drawable.rect_line);

    }



    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_cashcoupon;
    }

    private void hideFragments(FragmentTransaction transaction) {

        // Hides every child the manager holds, restored ones included.
        List<Fragment> list = fragmentManager.getFragments();
        // Guards against a null or empty list from the manager before the first child is added.
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                Fragment fragment = list.get(i);
                if (null != fragment) {
                    transaction.hide(fragment);
                }
            }
        }
    }


}
