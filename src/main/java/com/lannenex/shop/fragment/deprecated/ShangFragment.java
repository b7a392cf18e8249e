/*
 * Shows a three-tab page: a header row of three text tabs, each with an underline view, above a
 * ViewPager holding three child fragments, plus a search entry and a location picker. onCreateView
 * must run initHeadView before initViewPager, because the head step creates the child fragments
 * that the pager step puts into fragmentList. Tab clicks and page swipes both go through
 * setDownLin, which restyles every tab so only the current index is highlighted. Tab clicks also
 * move the pager. The location picker writes the chosen county back to MyApplication and to the
 * location button.
 */
package com.lannenex.shop.fragment.deprecated;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.HistorySearch;
import com.lannenex.shop.picker.AddressPickTask;

import java.util.ArrayList;

public class ShangFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private View mView;
    private ClassifyFragment classifyFragment;
    private OriginFragment originFragment;
    private EatFragment eatFragment;
    private FastFragment fastFragment;
    private TextView tvTitle;

    /**
     * Page order for the adapter: index 0 is classifyFragment, 1 is originFragment, 2 is
     * eatFragment, matching tabs tv_1 to tv_3.
     */
    private ArrayList<Fragment> fragmentList;
    private ViewPager lvp_main;
    private TextView tv_1, tv_2, tv_3;
    private TextView tv_line1, tv_line2, tv_line3;
    /**
     * viewList and lineList are parallel, so index i in each belongs to the same tab; setDownLin
     * relies on this pairing.
     */
    private ArrayList<TextView> viewList;
    private ArrayList<TextView> lineList;
    private RelativeLayout rela_seee;
    private RelativeLayout ll_location;
    /**
     * Start tab read from the "position" argument; only 0, 1 and 2 select a specific tab, and any
     * other value selects tab 0.
     */
    private int position = 0;
    private Dialog progressDialog;
    MyViewPagerAdapter myViewPagerAdapter;
    private TextView mGoodsSearch;
    private Context context;
    private TextView bt_location;
    private RelativeLayout rela_search;
    private FragmentManager fragmentManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_shang, container, false);
        Bundle arguments = getArguments();//获得传入的参数
        if (arguments != null) {//如果携带有参数
            // Bundle.getInt returns 0 when the key is missing, so the default is the first tab.
            position = arguments.getInt("position");//将数据取出来
        }
        initHeadView();
        initViewPager();
        // Both init steps have already used the start tab here; a later onCreateView reads it from
        // the arguments again.
        position = 0;
        return mView;
    }

    private void initHeadView() {
        context = getActivity();
        viewList = new ArrayList();
        lineList = new ArrayList<TextView>();

        bt_location = (TextView) mView.findViewById(R.id.bt_location);
        // Shows the city saved in MyApplication at the time the view is created; the picker
        // callback later replaces this text.
        bt_location.setText(MyApplication.getCity());
        tv_1 = (TextView) mView.findViewById(R.id.tv_1);
        tv_2 = (TextView) mView.findViewById(R.id.tv_2);
        tv_3 = (TextView) mView.findViewById(R.id.tv_3);
        tv_line1 = (TextView) mView.findViewById(R.id.tv_line1);
        tv_line2 = (TextView) mView.findViewById(R.id.tv_line2);
        tv_line3 = (TextView) mView.findViewById(R.id.tv_line3);
        rela_seee = (RelativeLayout) mView.findViewById(R.id.rela_seee);
        ll_location = (RelativeLayout) mView.findViewById(R.id.ll_location);

        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        rela_seee.setOnClickListener(this);
        ll_location.setOnClickListener(this);
        mGoodsSearch = (TextView) mView.findViewById(R.id.main_one_text_search);
        classifyFragment = new ClassifyFragment();
        originFragment = new OriginFragment();
        eatFragment = new EatFragment();

        viewList.add(tv_1);
        viewList.add(tv_2);
        viewList.add(tv_3);
        lineList.add(tv_line1);
        lineList.add(tv_line2);
        lineList.add(tv_line3);
        // Maps the start tab to a highlight, for example a position of 5 falls to the else branch
        // and highlights tab 0.
        if (position == 0) {
            setDownLin(0);
        } else if (position == 1) {
            setDownLin(1);
        } else if (position == 2) {
            setDownLin(2);
        } else {
            setDownLin(0);
        }
    }

    private void initViewPager() {
        lvp_main = (ViewPager) mView.findViewById(R.id.lvp_main);

        // Built from the fragments made in initHeadView, so that method must run first or the list
        // would hold nulls.
        fragmentList = new ArrayList<>();
        fragmentList.add(classifyFragment);
        fragmentList.add(originFragment);
        fragmentList.add(eatFragment);

        fragmentManager = getChildFragmentManager();
        myViewPagerAdapter = new MyViewPagerAdapter(fragmentManager);
        lvp_main.setAdapter(myViewPagerAdapter);
        // Uses the same mapping as initHeadView, so the visible page matches the highlighted tab.
        if (position == 0) {
            lvp_main.setCurrentItem(0);
        } else if (position == 1) {
            lvp_main.setCurrentItem(1);
        } else if (position == 2) {
            lvp_main.setCurrentItem(2);
        } else {
            lvp_main.setCurrentItem(0);
        }
        lvp_main.setOnPageChangeListener(this);
    }

    /**
     * Gives the tab at index a green line drawable and green text, and gives every other tab a
     * white line and dark grey text. Does nothing before viewList exists. lineList must be at
     * least as long as viewList.
     */
    private void setDownLin(int index) {

        if (viewList != null) {
            for (int i = 0; i < viewList.size(); i++) {
                TextView textView = viewList.get(i);
                TextView lineTextView = lineList.get(i);

                if (i == index) {
                    lineTextView.setBackgroundResource(R.drawable.rect_greenline);
                    textView.setTextColor(getResources().getColor(R.color.greesn_8ac24a));
                } else {
                    lineTextView.setBackgroundResource(R.color.white);
                    textView.setTextColor(getResources().getColor(R.color.black_505050));

                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        getChildFragmentManager().beginTransaction();
        switch (v.getId()) {
            // Opens HistorySearch with an extra named "search" whose value is also "search".
            case R.id.rela_seee:
                Intent intent = new Intent(getActivity(), HistorySearch.class);
                String search = "search";
                intent.putExtra("search", search);
                startActivity(intent);
                break;
            case R.id.tv_1:
                setDownLin(0);
                lvp_main.setCurrentItem(0);
                break;
            case R.id.tv_2:
                setDownLin(1);
                lvp_main.setCurrentItem(1);
                break;
            case R.id.tv_3:
                setDownLin(2);
                lvp_main.setCurrentItem(2);
                break;
            case R.id.ll_location:
                // Builds a picker that shows province and county columns and reports the chosen
                // address through the callback below.
                AddressPickTask task = new AddressPickTask(getActivity());
                task.setHideProvince(false);
                task.setHideCounty(false);
                task.setCallback(new AddressPickTask.Callback() {

                    @Override
                    public void onAddressInitFailed() {

                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        // With no county picked, the stored address, city and button text stay
                        // unchanged.
                        if (county == null) {

                        } else {
                            String address = province.getAreaName() + city.getAreaName() + county.getAreaName();
                            StringBuffer sb = new StringBuffer();
                            // For a province P, city C and county X, the stored address becomes
                            // "中国,P,C,X", while the city field and the button both get X.
                            sb.append("中国").append(",").append(province.getAreaName()).append(",").append(city.getAreaName()).append(",").append(county.getAreaName());
                            MyApplication.setAddress(sb.toString());
                            MyApplication.setCity(county.getAreaName());
                            bt_location.setText(county.getAreaName());
                        }
                    }
                });
                task.execute("陕西", "西安", "雁塔");
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab highlight in step when the page changes by swipe rather than by a tab
        // click.
        setDownLin(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves pages straight from fragmentList by index, so the page count is the list size, which
     * is 3 here.
     */
    private class MyViewPagerAdapter  extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        /**
         * The body is empty and super is not called, so pages that leave the pager's range are not
         * removed through the fragment manager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells ViewPager that every item may have changed, so each page is
            // re-fetched through getItem whenever notifyDataSetChanged is called.
            return POSITION_NONE;
        }
    }
}
