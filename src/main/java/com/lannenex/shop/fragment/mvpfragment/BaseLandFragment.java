/*
 * Shows a two-column browsing screen: the left list holds areas and the right list holds articles
 * for the chosen area, paged through a pull-to-refresh layout and filtered by a search box and
 * three toggle tabs. Every user action follows the same path: reset the paging state with
 * freshList, then call sendList, which asks the presenter for one page. The presenter answers
 * through getContentsListSuccess or one of the three error callbacks, which fill the lists, fix
 * the page counters and close the loading dialog. The isLoadOk flag lets only one request run at a
 * time. initView must run before any request, because it builds the presenter and adapters.
 */
package com.lannenex.shop.fragment.mvpfragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.UILoader;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.adapter.LeftAdapter;
import com.lannenex.shop.adapter.RightAdapter;
import com.lannenex.shop.base.BaseHiddenFragment;
import com.lannenex.shop.base_land.ui.activity.LandInfoActivity;
import com.lannenex.shop.bean.mvpBean.BaseLandBean;
import com.lannenex.shop.contract.BaseLandListContract;
import com.lannenex.shop.picker.AddressPickTask;
import com.lannenex.shop.presenter.BaseLandListPresenter;
import com.lannenex.shop.util.ApplicationUtils;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.util.RepeatClickResolveUtil;
import com.lannenex.shop.util.WeiboDialogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class BaseLandFragment extends BaseHiddenFragment implements UILoader.onRetryOnClickListener,
        BaseLandListContract.IBaseListCallBack, View.OnClickListener, RightAdapter.RightItemOnClickListener, LeftAdapter.LeftItemOnClickListener {

    /**
     * Log tag for this fragment; no code shown here reads it.
     */
    private static final String TAG = "BaseLandFragment1";

    private RecyclerView recycle_left;
    private RecyclerView recycle_right;
    private LinearLayout ll_location;
    private TextView tv_location;
    /**
     * Articles collected across every page loaded since the last reset; it is handed to the right
     * adapter and cleared by freshList or a left-item click.
     */
    private List<BaseLandBean.DataBean.ArticleListBean> mList = new ArrayList<>();
    private LinearLayout ll_noting;
    private Context mContext;
    /**
     * 初始化左右recycle的adapter
     */
    private LeftAdapter leftAdapter;
    private RightAdapter rightAdapter;
    /**
     * Static so other screens can post to it; it is rebuilt in initView and set to null in
     * onDestroy.
     */
    public static Handler landHandler;
    private SmartRefreshLayout refreshLayout;
    /**
     * Page number to request next, counted from 1; load-more raises it, resets set it back to 1,
     * and failed load-more requests lower it again.
     */
    private int curpage = 1;
    /**
     * Last page number as reported by the most recent successful response; load-more stops once
     * curpage passes it.
     */
    private int Total_page = 1;
    /**
     * Becomes true after the first success or parameter-error response; onFragmentLoad shows the
     * loading dialog only when it is true, so the very first load relies on the UILoader loading
     * state instead.
     */
    private boolean isFristLoad = false;
    private Dialog mWeiboDialog;
    private LinearLayout ll_location_error;
    private UMWeb umWeb;
    private ImageView iv_share;
    private AlertDialog.Builder builder;
    private Disposable disposable;
    private RxPermissions rxPermissions;
    private UILoader uiLoader;
    private BaseLandListPresenter baseLandListPresenter;
    /**
     * Area id sent with every request, taken from the clicked left item; null means no area was
     * picked since the last reset.
     */
    private String list_id;
    /**
     * Index of the last clicked left item; it is reapplied to the left adapter when a first page
     * arrives while list_id is set.
     */
    private int leftChoose = 0;
    private LinearLayout ll_live_ing, ll_harvest, ll_show_ing;
    private EditText et_search;
    private ImageView iv_delete;


    /**
     * Returns a UILoader that swaps between loading, empty, error and success views; the success
     * view is inflated only when the loader asks for it.
     */
    @Override
    protected View onSubViewLoaded(LayoutInflater inflater, ViewGroup container) {
        mContext = getActivity();
        // The anonymous subclass supplies the success view, so the fragment's own layout lives
        // inside the loader.
        uiLoader = new UILoader(getContext()) {
            @Override
            protected View getSuccessView(ViewGroup container) {
                return BaseLandFragment.this.createSuccessView(inflater, container);
            }
        };
        /**
         * 当UILoader已有Parent时，先从Parent中移除
         */
        if (uiLoader.getParent() instanceof ViewGroup) {
            ((ViewGroup) uiLoader.getParent()).removeView(uiLoader);
        }
        //Retry监听，实现方法在onRetryClick
        uiLoader.setOnRetryOnClickListener(this);
        return uiLoader;
    }

    /**
     * Inflates the list layout without attaching it, because the UILoader adds the returned view
     * itself.
     */
    private View createSuccessView(LayoutInflater inflater, ViewGroup container) {
        /**
         * 加载成功的View
         */
        View success_view = inflater.inflate(R.layout.fragment_baseland, container, false);
        return success_view;
    }

    /**
     * Looks up the views, wires the listeners and builds the adapters and presenter; the loader
     * starts in the loading state until the first callback arrives.
     */
    @Override
    public void initView(View view) {
        if (uiLoader != null)
            uiLoader.updateStatus(UILoader.UIState.LODING);

        // Each RecyclerView gets its own LayoutManager, because one manager cannot be attached to
        // two RecyclerViews.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        /**
         * 获取实例化控件
         */
        recycle_left = view.findViewById(R.id.recycle_left);
        recycle_right = view.findViewById(R.id.recycle_right);
        ll_noting = view.findViewById(R.id.ll_noting);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        ll_location = view.findViewById(R.id.ll_location);
        tv_location = view.findViewById(R.id.tv_location);
        ll_location_error = view.findViewById(R.id.ll_location_error);
        iv_share = view.findViewById(R.id.iv_share);
        ll_live_ing = view.findViewById(R.id.ll_live_ing);
        ll_harvest = view.findViewById(R.id.ll_harvest);
        ll_show_ing = view.findViewById(R.id.ll_show_ing);
        et_search = view.findViewById(R.id.et_search);
        iv_delete = view.findViewById(R.id.iv_delete);

        // initEvent needs the views found above, so it must run after the lookups.
        initEvent();

        /**
         * 权限申请
         */
        checkPermission();
        /**
         * 设置Recycler的属性
         */
        recycle_left.setLayoutManager(linearLayoutManager);
        recycle_right.setLayoutManager(linearLayoutManager2);
        /*
         * 获取Adapter的实例
         */
        leftAdapter = new LeftAdapter(mContext);
        recycle_left.setAdapter(leftAdapter);
        leftAdapter.setLeftItemOnClickListener(this);
        rightAdapter = new RightAdapter(mContext);
        recycle_right.setAdapter(rightAdapter);
        rightAdapter.setRightItemOnClickListener(this);
        /**
         * MVP数据请求
         */
        baseLandListPresenter = new BaseLandListPresenter(mContext);
        baseLandListPresenter.setBaseListCallBack(this);
        /**
         * 判断用户所在的位置
         */
        String city = MyApplication.getCity();
        if (tv_location != null) {
            tv_location.setText(city);
        }
        // MvpMainActivity sends 99 once the location is found and stored.
        landHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 99) {
                    onFragmentLoad();
                }
            }
        };
        // setListener uses refreshLayout, so it has to come after the view lookups.
        setListener();
        if (TextUtils.isEmpty(MyApplication.getAddress())) {
            Message msg = Message.obtain();
            msg.what = 113;
        }
    }

    /**
     * Routes the clicks on location, share, tab and delete views to onClick, and connects the
     * search field to requests and to the visibility of the delete icon.
     */
    private void initEvent() {
        ll_location.setOnClickListener(this);
        ll_location_error.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        ll_live_ing.setOnClickListener(this);
        ll_harvest.setOnClickListener(this);
        ll_show_ing.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // A search on the keyboard restarts from page 1; clearing the text and
                    // searching also drops the area filter.
                    case EditorInfo.IME_ACTION_SEARCH:
                        freshList();
                        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在加载...");
                        if (TextUtils.isEmpty(et_search.getText()))
                            list_id = null;
                        sendList(String.valueOf(curpage), list_id);
                        break;
                }
                // Returning false leaves the keyboard action unconsumed, so the editor's default
                // handling still runs.
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = et_search.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    if (iv_delete != null)
                        iv_delete.setVisibility(View.VISIBLE);
                } else {
                    if (iv_delete != null)
                        iv_delete.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Filter flags sent to the presenter as "1" or "0"; tabSelected copies them from the tabs'
     * selected states.
     */
    private int select_live = 0;
    private int select_harvest = 0;
    private int select_show = 0;

    /**
     * Reads the selected state of the three tabs into the flags, then reloads from page 1 and
     * keeps the current area. For example, selecting only the harvest tab sends harvest "1", live
     * "0" and show "0".
     */
    private void tabSelected() {
        if (ll_live_ing.isSelected())
            select_live = 1;
        else
            select_live = 0;

        if (ll_harvest.isSelected())
            select_harvest = 1;
        else
            select_harvest = 0;

        if (ll_show_ing.isSelected())
            select_show = 1;
        else
            select_show = 0;

        freshList();
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在加载...");
        sendList(String.valueOf(curpage), list_id);
    }

    /**
     * 获得父容器的上下文对象
     *
     * @param context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    /**
     * 请求权限
     */
    private void checkPermission() {
        rxPermissions = new RxPermissions(this);
        rxPermissions.setLogging(true);
        disposable = rxPermissions.requestEachCombined(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (!permission.granted) {
                            if (permission.shouldShowRequestPermissionRationale) {
                                showDialog();
                            }
                        }
                    }
                });
    }

    /**
     * 提示用户打开应用详情
     */
    private void showDialog() {
        builder = new AlertDialog.Builder(mContext).setTitle("权限设置")
                .setMessage("有些权限未开启，是否前往设置？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApplicationUtils.getAppDetailSettingIntent(mContext);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * 左item点击监听事件
     *
     * @param position
     * @param enjoy_id
     */
    @Override
    public void onLeftItemClickListener(int position, int enjoy_id) {
        leftAdapter.setChoose(position);
        leftChoose = position;
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在加载...");
        // The adapter is notified right away so that old articles disappear before the new page
        // arrives.
        if (mList != null && mList.size() != 0) {
            mList.clear();
            rightAdapter.notifyDataSetChanged();
        }
        if (baseLandListPresenter != null) {
            curpage = 1;
            Total_page = 1;
            list_id = String.valueOf(enjoy_id);
            if (refreshLayout != null)
                refreshLayout.setNoMoreData(false);
            sendList(String.valueOf(curpage), list_id);
        }
        if (refreshLayout != null)
            refreshLayout.closeHeaderOrFooter();
    }

    /**
     * 右item点击监听事件
     *
     * @param article_id
     * @param pos
     * @param rtmp_url
     */
    @Override
    public void onRightItemClickListener(int article_id, int pos, String rtmp_url,
                                         String share_url, String share_title, String enjoy_url,
                                         String enjoy_title, List<String> image_list, String share_content,
                                         String share_explain, String share_image, int if_like) {
        if (isLogin()) {

            if (!TextUtils.isEmpty(rtmp_url)) {
                /**
                 * 防止快速重复点击
                 */
                if (!RepeatClickResolveUtil.isFastDoubleClick(pos)) {
                    Intent intent = new Intent(mContext, LandInfoActivity.class);
                    intent.putExtra("article_id", String.valueOf(article_id));
                    // The stored token is added to the link only when one exists; the current
                    // address is always added as mergename.
                    if (!TextUtils.isEmpty(PrefUtils.getString(mContext.getApplicationContext(), "token", "")))
                        intent.putExtra("link", share_url + "?token=" + PrefUtils.getString(mContext.getApplicationContext(), "token", "") + "&mergename=" + MyApplication.getAddress());
                    else
                        intent.putExtra("link", share_url + "&mergename=" + MyApplication.getAddress());
                    intent.putExtra("name", share_title);
                    intent.putExtra("newenjoy_url", enjoy_url);
                    intent.putExtra("rtmp", rtmp_url);
                    // The share text falls back to share_title when share_content is empty.
                    if (!TextUtils.isEmpty(share_content)) {
                        intent.putExtra("share_title", share_content);
                    } else {
                        intent.putExtra("share_title", share_title);
                    }
                    intent.putExtra("share_explain", share_explain);
                    intent.putExtra("share_image", share_image);
                    intent.putExtra("if_like", if_like);
                    startActivity(intent);
                }
            }

        } else {
            Toast.makeText(mContext, "登陆失效,请重新登陆", Toast.LENGTH_SHORT).show();
            goToLogin();
        }
    }

    /**
     * 设置刷新和加载更多的监听
     */
    private void setListener() {
        /**
         * 设置自动加载更多
         */
        refreshLayout.setEnableAutoLoadMore(true);
        /**
         * 刷新头
         */
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        /**
         * 加载更多
         */
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                freshList();
                sendList(String.valueOf(curpage), list_id);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // While a request is still running, the footer is closed at once and the page
                // counter is left unchanged, so no page is skipped.
                if (!isLoadOk) {
                    refreshlayout.finishLoadMore();
                    return;
                }
                curpage = curpage + 1;
                // Past the last page no request is sent. For example, with Total_page 3 and
                // curpage 3, load-more makes curpage 4, and setVisOrInVis(3) shows the footer's
                // "no more data" state because 3 < 4.
                if (curpage > Total_page) {
                    setVisOrInVis(Total_page);
                } else {
                    sendList(String.valueOf(curpage), list_id);
                }
            }
        });
    }

    /**
     * @param page_total
     */
    private void setVisOrInVis(int page_total) {
        closeDialog();
        if (page_total == 0) {
            recycle_right.setVisibility(View.GONE);
            ll_noting.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(MyApplication.getCity())) {
                ll_location_error.setVisibility(View.GONE);
            } else {
                ll_noting.setVisibility(View.GONE);
                ll_location_error.setVisibility(View.VISIBLE);
            }
        } else {
            recycle_right.setVisibility(View.VISIBLE);
            ll_noting.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(MyApplication.getCity())) {
                ll_location_error.setVisibility(View.GONE);
            } else {
                recycle_right.setVisibility(View.GONE);
                ll_location_error.setVisibility(View.VISIBLE);
            }
        }
        // A page total below the current page means the footer should report no more data; this is
        // checked each time, not only on the empty path.
        if (page_total < curpage) {
            if (refreshLayout != null)
                refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Gate for sendList: true while no request is running. sendList clears it, and every presenter
     * callback, as well as deleteToOrigin and onFragmentLoad, sets it again.
     */
    private boolean isLoadOk = true;

    /**
     * 返回正确的数据
     *
     * @param bean
     * @param page
     */
    @Override
    public void getContentsListSuccess(BaseLandBean.DataBean bean, int page, boolean isNextPage) {
        isFristLoad = true;
        isLoadOk = true;

        if (uiLoader != null)
            uiLoader.updateStatus(UILoader.UIState.SUCCESS);

        closeDialog();
        if (bean != null) {
            // The page value from the presenter is kept as the last page number that load-more
            // compares against.
            Total_page = page;
            setVisOrInVis(Total_page);
            // A next page only appends articles. The first page also replaces the left area list
            // and selects the chosen area entry, so the area column is filled once per reset.
            if (isNextPage) {
                /**
                 * 非第一页，只追加文章数据
                 */
                List<BaseLandBean.DataBean.ArticleListBean> datas = bean.getArticle_list();
                if (datas != null && datas.size() != 0) {
                    mList.addAll(datas);
                    rightAdapter.setData(mList);
                    rightAdapter.notifyDataSetChanged();
                } else if (mList.isEmpty()) {
                    // An empty response shows the empty view only when nothing was loaded before,
                    // so an empty last page keeps the articles already on screen.
                    setVisOrInVis(0);
                }
            } else {
                /**
                 * 第一页，则代表地区数据只取一次
                 */
                List<BaseLandBean.DataBean.AreaListBean> area_list = bean.getArea_list();
                if (area_list != null && area_list.size() != 0) {
                    leftAdapter.setData(area_list);
                    // With no area picked the first entry is highlighted; otherwise the last
                    // clicked index is restored. For example, after clicking left item 2, a
                    // refresh highlights item 2 again.
                    leftAdapter.setChoose(list_id == null ? 0 : leftChoose);
                }

                List<BaseLandBean.DataBean.ArticleListBean> datas = bean.getArticle_list();
                if (datas != null && datas.size() != 0) {
                    mList.addAll(datas);
                    rightAdapter.setData(mList);
                    rightAdapter.notifyDataSetChanged();
                } else if (mList.isEmpty()) {
                    setVisOrInVis(0);
                }
            }
            // Each successful response rebuilds the share content from the enjoy block that comes
            // with it.
            setShareContent(bean.getEnjoy());
        }
    }

    /**
     * 接口中的错误信息
     *
     * @param msg
     */
    @Override
    public void ParamsContentsListError(String msg) {
        isFristLoad = true;
        // Undoes the page increment made by load-more when that request fails. For example,
        // curpage 3 goes back to 2, so the next load-more asks for page 3 again. A first page
        // never goes below 1.
        if (!isLoadOk && curpage > 1) curpage--;
        isLoadOk = true;

        if (uiLoader != null)
            uiLoader.updateStatus(UILoader.UIState.SUCCESS);

        closeDialog();
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 服务器错误信息
     */
    @Override
    public void ServerErrors() {
        if (!isLoadOk && curpage > 1) curpage--;
        isLoadOk = true;

        if (uiLoader != null)
            uiLoader.updateStatus(UILoader.UIState.EMPTY);

        closeDialog();
    }

    /**
     * 网络访问失败
     */
    @Override
    public void NetWorkError() {
        if (!isLoadOk && curpage > 1) curpage--;
        isLoadOk = true;

        if (uiLoader != null)
            uiLoader.updateStatus(UILoader.UIState.NETWORK_ERROR);

        closeDialog();
    }

    @Override
    public void onClick(View v) {
        // Location and location-error views open the same area picker; the three tabs toggle their
        // selected state and then reload.
        switch (v.getId()) {
            case R.id.ll_location:
            case R.id.ll_location_error:
                /**
                 * 选择地区
                 */
                AddressPickTask task = new AddressPickTask(getActivity());
                task.setHideProvince(false);
                task.setHideCounty(false);
                task.setCallback(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {

                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        // A pick without a county is ignored. Otherwise the address is stored as a
                        // comma-joined string starting with "中国", the county name becomes the city
                        // shown, and the list reloads from page 1 with no area filter.
                        if (county != null) {
                            String address = province.getAreaName() + city.getAreaName() + county.getAreaName();
                            /**
                             * 拼合地址
                             */
                            StringBuffer stringBuffer = new StringBuffer();
                            stringBuffer.append("中国").append(",").append(province.getAreaName()).append(",").append(city.getAreaName()).append(",").append(county.getAreaName());

                            MyApplication.setAddress(stringBuffer.toString());
                            MyApplication.setCity(county.getAreaName());
                            tv_location.setText(county.getAreaName());
                            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在加载...");
                            /**
                             * 刷新
                             * 设置所有为0
                             */
                            freshList();
                            list_id = null;
                            sendList(String.valueOf(curpage), list_id);
                        }
                    }
                });
                // Starts the picker with three fixed area names passed as its initial values.
                task.execute("陕西", "西安", "雁塔");
                break;
            case R.id.iv_share:
                /**
                 * 分享点击
                 * 重复点击问题
                 */
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.iv_share)) {
                    // Asks for storage permission each time before sharing; the share panel opens
                    // only when permission is granted and share content has already arrived in a
                    // response.
                    rxPermissions.requestEachCombined(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            if (permission.granted) {
                                /**
                                 * 分享弹窗
                                 */
                                if (umWeb != null) {
                                    new ShareAction(getActivity()).withMedia(umWeb)
                                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                                            .setCallback(shareListener).open();
                                }
                            } else if (!permission.shouldShowRequestPermissionRationale) {//禁止申请权限
                                Toast.makeText(mContext, "请前往设置->系统权限设置", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).isDisposed();
                }
                break;
            case R.id.ll_live_ing:
                // Inverts the tab's selected state; tabSelected then reads all three tabs, not
                // only this one.
                ll_live_ing.setSelected(ll_live_ing.isSelected() ? false : true);
                tabSelected();
                break;
            case R.id.ll_harvest:
                ll_harvest.setSelected(ll_harvest.isSelected() ? false : true);
                tabSelected();
                break;
            case R.id.ll_show_ing:
                ll_show_ing.setSelected(ll_show_ing.isSelected() ? false : true);
                tabSelected();
                break;
            case R.id.iv_delete:
                // Clearing the text hides the delete icon through the text watcher, and
                // deleteToOrigin then reloads with no search text.
                et_search.setText(null);
                deleteToOrigin();
                break;

        }
    }

    /**
     * Full reset: page 1, no area filter, empty article list. isLoadOk is forced to true so that
     * the request is sent even if an earlier one is still running.
     */
    private void deleteToOrigin() {
        freshList();
        isLoadOk = true;
        if (leftAdapter != null)
            leftAdapter.notifyDataSetChanged();
        if (rightAdapter != null)
            rightAdapter.notifyDataSetChanged();
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在加载...");
        list_id = null;
        sendList(String.valueOf(curpage), list_id);
    }

    /**
     * 分享方式
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * 分享开始的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * 分享成功的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        /**
         * 分享失败的回调
         *
         * @param platform 平台类型
         * @param t        错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, "分享失败!" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * 分享取消的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "分享取消!", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * 分享的内容
     *
     * @param bean
     */
    private void setShareContent(BaseLandBean.DataBean.EnjoyBean bean) {
        if (bean != null) {
            String share_url = bean.getEnjoy_url();
            String share_title = bean.getTitle();
            String share_content = bean.getContent();
            String share_image = bean.getImage();

            if (!TextUtils.isEmpty(share_url))
                umWeb = new UMWeb(share_url);

            if (umWeb != null) {
                // The title always ends with the app name, and the app name alone is used when the
                // title is empty.
                if (!TextUtils.isEmpty(share_title))
                    umWeb.setTitle(share_title + " -农副仓");
                else
                    umWeb.setTitle("农副仓");

                if (!TextUtils.isEmpty(share_content)) {
                    umWeb.setDescription(share_content);
                } else {
                    umWeb.setDescription("安全好吃的自然食物");
                }
                UMImage mImage;
                // An empty image URL falls back to the bundled app icon; the thumbnail is scaled
                // to fit rather than quality-compressed.
                if (!TextUtils.isEmpty(share_image))
                    mImage = new UMImage(mContext, share_image);
                else
                    mImage = new UMImage(mContext, R.mipmap.nongfucang_app);

                mImage.compressStyle = UMImage.CompressStyle.SCALE;
                umWeb.setThumb(mImage);
            }
        }
    }

    /**
     * 重试
     */
    @Override
    public void onRetryClick() {
        deleteToOrigin();
    }


    /**
     * Sends one page request with the current search text and the three tab flags, in the order
     * harvest, live, show. isLoadOk is cleared even when no request went out, so nothing more is
     * sent until a callback, deleteToOrigin or onFragmentLoad sets it again.
     */
    private void sendList(String page, String list_id) {
        if (baseLandListPresenter != null && isLoadOk) {
            baseLandListPresenter.sendBaseListRequest(page, list_id, et_search.getText().toString(),
                    String.valueOf(select_harvest), String.valueOf(select_live), String.valueOf(select_show));
        }
        isLoadOk = false;
    }

    /**
     * Resets the paging state to page 1, re-enables load-more and empties the collected articles;
     * callers send the next request themselves.
     */
    private void freshList() {
        curpage = 1;
        Total_page = 1;
        refreshLayout.setNoMoreData(false);
        if (mList != null) {
            mList.clear();
        }
        if (refreshLayout != null) {
            refreshLayout.closeHeaderOrFooter();
        }
    }

    @Override
    protected void onFragmentLoad() {
        if (baseLandListPresenter != null) {
            // Forcing the gate open lets this reload pass even if an earlier request never
            // answered.
            isLoadOk = true;
            /**
             * 地区
             */
            if (tv_location != null)
                tv_location.setText("" + MyApplication.getCity());
            /**
             * 刷新
             * 设置所有为0
             */
            freshList();
            if (leftAdapter != null)
                leftAdapter.notifyDataSetChanged();
            if (rightAdapter != null)
                rightAdapter.notifyDataSetChanged();

            if (isFristLoad)
                mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在加载...");

            list_id = null;
            sendList(String.valueOf(curpage), list_id);
        }
    }

    /**
     * Ends both refresh and load-more animations and closes the loading dialog if it is showing;
     * every callback calls it, so no spinner stays on screen.
     */
    private void closeDialog() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        if (mWeiboDialog != null)
            if (mWeiboDialog.isShowing())
                WeiboDialogUtils.closeDialog(mWeiboDialog);
    }

    /**
     * Clears the stored user data through DataClear before opening the login screen.
     */
    public void goToLogin() {
        DataClear.DataClear(mContext);
        startActivity(new Intent(mContext, MvpLoginActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        landHandler = null;
        closeDialog();
        if (baseLandListPresenter != null)
            baseLandListPresenter.unBaseLandListCallBack();
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }

}
