/*
 * Hosts a two-page collection screen: a ViewPager holding an all-items fragment and an in-stock
 * fragment, a MagicIndicator tab strip kept in step with the pager, and an edit toggle. initView
 * builds the views, fragments, pager adapter and navigator. initData gives the navigator its title
 * adapter and initEvent wires clicks and page changes, and both use objects that initView creates,
 * so the three must run in that order. The edit button flips isEditor and pushes the new state to
 * whichever editor callbacks have been registered through the two setters.
 */
package com.lannenex.shop.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.adapter.viewpageradapter.FragmentViewPagerAdapter;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.fragment.collection.CollectionAllFragment;
import com.lannenex.shop.fragment.collection.CollectionHaveFragment;
import com.lannenex.shop.fragment.collection.interfaces.IEditorInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 收藏
 */
public class MvpCollectionActivity extends MvpBaseActivity implements View.OnClickListener {

    private static final String TAG ="MvpCollectionActivity1" ;

    private RelativeLayout back_btn;
    private MagicIndicator mMagicIndicator;
    private CommonNavigator mCommonNavigator;
    /**
     * CHANNELS feeds both the pager adapter titles and, through mDataList, the tab count and
     * labels, so its order must match fragmentList: index 0 is the all page and index 1 the
     * in-stock page.
     */
    private static final String[] CHANNELS = new String[] {"全部", "仅看有货"};
    private List<String> mDataList = new ArrayList<>(Arrays.asList(CHANNELS));
    private ViewPager mViewPager;
    private CollectionAllFragment collectionAllFragment;
    private CollectionHaveFragment collectionHaveFragment;
    private FragmentViewPagerAdapter fragmentViewPagerAdapter;
    private Button bt_editor;
    //是否编辑
    private boolean isEditor = false;

    //全部和仅看有货的编辑
    private IEditorInterface.EditorCollectAll editorCollectAll;
    /**
     * Both callbacks stay null until registered; setEditor skips a null one, and a toggle made
     * before registration is not replayed later.
     */
    private IEditorInterface.EditorCollectHave editorCollectHave;


    @Override
    protected int setLayoutId() {
        return R.layout.act_mvpcollection;
    }

    @Override
    public void initView() {
        // A white status bar with alpha 0 plus light mode keeps the status-bar icons readable on
        // the white header.
        StatusBarUtil.setColor(this,getResources().getColor(R.color.white),0);
        StatusBarUtil.setLightMode(this);
        back_btn = findViewById(R.id.back_btn);
        mMagicIndicator =  findViewById(R.id.mg_indicator);
        mViewPager =   findViewById(R.id.viewpager);
        bt_editor =   findViewById(R.id.bt_editor);
        collectionAllFragment =new CollectionAllFragment();
        collectionHaveFragment =new CollectionHaveFragment();
        ArrayList<Fragment> fragmentList =new ArrayList<>();
        fragmentList.add(collectionAllFragment);
        fragmentList.add(collectionHaveFragment);
        // The fragment list and CHANNELS are passed side by side, so adding a page means adding
        // both a fragment and a title at the same index.
        fragmentViewPagerAdapter =new FragmentViewPagerAdapter(getSupportFragmentManager(),fragmentList ,CHANNELS);
        mViewPager.setAdapter(fragmentViewPagerAdapter);
        mCommonNavigator = new CommonNavigator(this);
        // The cast needs the indicator's parent to be a LinearLayout; any other parent layout
        // throws ClassCastException here.
        LinearLayout.LayoutParams params =(LinearLayout.LayoutParams)mMagicIndicator.getLayoutParams();
        Log.d(TAG, "scan_Width = " + MyApplication.scan_Width);
        // The tab strip takes half of MyApplication.scan_Width, so a width of 1080 gives a
        // 540-pixel indicator shared by the two adjusted-mode tabs.
        params.width =MyApplication.scan_Width/2;
        mMagicIndicator.setLayoutParams(params);
        mMagicIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        //设置跨页切换时是否显示掠过效果
        mCommonNavigator.setSkimOver(true);
        //设置中间页出现的位置
        mCommonNavigator.setScrollPivotX(0.35f);
        //设置是否自适应
        mCommonNavigator.setAdjustMode(true);
    }

    /**
     * 编辑全部
     * @param editorCollectAll
     */
    public void setEditorCollectAll(IEditorInterface.EditorCollectAll editorCollectAll) {
        // A second call replaces the earlier callback; only one listener per page receives
        // edit-state changes.
        this.editorCollectAll =editorCollectAll;
    }

    /**
     * 编辑有货
     * @param editorCollectHave
     */

    public void setEditorCollectHave(IEditorInterface.EditorCollectHave editorCollectHave) {
        this.editorCollectHave =editorCollectHave;
    }

    @Override
    public void initData() {

        // getCount reads mDataList, so with the two CHANNELS entries the navigator builds two
        // titles.
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#8bb32f"));
                // A tap only moves the pager; the title highlight then follows through the
                // page-change listener added in initEvent.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            //指示器
            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator wrapPagerIndicator = new WrapPagerIndicator(context);
                wrapPagerIndicator.setFillColor(Color.parseColor("#f2f2f2"));
                return wrapPagerIndicator;
            }
        });
        mMagicIndicator.setNavigator(mCommonNavigator);
    }

    @Override
    public void initEvent() {
        bt_editor.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        // The indicator is not bound to the pager any other way, so forwarding all three callbacks
        // is what moves the highlight during swipes and settles it on the selected page.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                mMagicIndicator.onPageScrolled(i,v,i1);
            }

            @Override
            public void onPageSelected(int i) {
                mMagicIndicator.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                mMagicIndicator.onPageScrollStateChanged(i);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.bt_editor:
                // The field is toggled first and then passed, so the button text and both pages
                // receive the same state.
                isEditor =!isEditor;
                setEditor(isEditor);
                break;
        }
    }

    /**
     * 是否编辑
     * @param isEditor
     */
    private void setEditor(boolean isEditor) {
        if(isEditor){
            bt_editor.setText("完成");
        }else{
            bt_editor.setText("编辑");
        }
        if(editorCollectAll !=null){
            editorCollectAll.isEditorCollectAll(isEditor);
        }
        if(editorCollectHave !=null){
            editorCollectHave.isEditorCollectHave(isEditor);
        }
    }

}
