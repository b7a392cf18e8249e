/*
 * Runs the shop's home screen: it loads home data for the current address through HomePresenter
 * and fills a banner carousel, a three-column picture grid and the share content from the reply. A
 * UILoader wraps the layout and switches between loading, content, empty and network-error states
 * as the presenter reports back. The address comes from the location listener, from the address
 * picker or from MyApplication. Every request path ends in closeDialog, which stops the refresh
 * spinner and any loading dialog. A parallel version check can show an update dialog and then send
 * the user to an app store or a web download page, using flags kept in MyApplication.
 */
package com.lannenex.shop.fragment.mvpfragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Outline;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.UILoader;
import com.lannenex.shop.activity.MvpMainActivity;
import com.lannenex.shop.activity.WebViewActivity;
import com.lannenex.shop.adapter.Homefragment.PicturesAdapter;
import com.lannenex.shop.base.BaseHiddenFragment;
import com.lannenex.shop.base_card.ui.activity.MvpCardCenterActivity;
import com.lannenex.shop.bean.mvpBean.ChangeBetchBean;
import com.lannenex.shop.bean.mvpBean.MvpHomeBean;
import com.lannenex.shop.contract.HomeContract;
import com.lannenex.shop.contract.VersionContract;
import com.lannenex.shop.newboardcast.NewLocationListener;
import com.lannenex.shop.picker.AddressPickTask;
import com.lannenex.shop.presenter.HomePresenter;
import com.lannenex.shop.presenter.VersionPresenter;
import com.lannenex.shop.util.ApplicationUtils;
import com.lannenex.shop.util.GlideImageLoader;
import com.lannenex.shop.util.RepeatClickResolveUtil;
import com.lannenex.shop.util.WeiboDialogUtils;
import com.lannenex.shop.view.RoundCornerDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements several callback interfaces, so the presenters, the location source, the banner, the
 * retry view and the swipe layout all call back into this one object; initView must run before any
 * of them fires, because it creates the views and presenters they use.
 */
public class MvpHomeFragment extends BaseHiddenFragment implements UILoader.onRetryOnClickListener, View.OnClickListener, HomeContract.IHomeCallBack, SwipeRefreshLayout.OnRefreshListener, OnBannerListener, VersionContract.IVersionCallBack, NewLocationListener {

    private static final String TAG = "MvpHomeFragment1";
    private RecyclerView recycle_advertisement;
    private RelativeLayout ll_goto_land;
    private PicturesAdapter picturesAdapter;
    private Banner mBanner;
    private HomePresenter homePresenter;
    /**
     * Set to true after the first successful home response.
     */
    private boolean isFristLoad = false;
    private TextView tv_location;
    private VersionPresenter versionPresenter;
    private Context mContext;
    private RelativeLayout rel_location;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Adverts behind the current banner pages, in the same order as the image URLs passed to the
     * banner, so a banner position indexes straight into this list.
     */
    private List<MvpHomeBean.DataBean.AdvertisementBean> mLunbotuList;
    /**
     * Loading dialog shown only after an address is picked by hand; closeDialog closes it when any
     * response arrives.
     */
    private Dialog mWeiboDialog;
    private AddressPickTask task;
    private MvpMainActivity mvpMainActivity;
    private RxPermissions rxPermissions;
    private ImageView iv_share;
    /**
     * Stays null until a home response carries an enjoy block with a non-empty URL, and until then
     * the share button opens nothing.
     */
    private UMWeb umWeb;
    /**
     * Root view returned to the base fragment; it hosts the inflated home layout as its success
     * view.
     */
    private UILoader uiLoader;

    @Override
    protected View onSubViewLoaded(LayoutInflater inflater, ViewGroup container) {
        // Both fields need the host activity; the cast assumes the fragment is always hosted by
        // MvpMainActivity.
        mContext = getActivity();
        mvpMainActivity = (MvpMainActivity) getActivity();
        // UILoader calls getSuccessView when it needs the content, so the home layout is inflated
        // lazily through createSuccessView.
        uiLoader = new UILoader(getContext()) {
            @Override
            protected View getSuccessView(ViewGroup container) {
                return createSuccessView(inflater, container);
            }
        };
        // Detaches the loader from any previous parent, because a view that already has a parent
        // cannot be returned as a fragment's root.
        if (uiLoader.getParent() instanceof ViewGroup){
            ((ViewGroup) uiLoader.getParent()).removeView(uiLoader);
        }
        uiLoader.setOnRetryOnClickListener(this);
        return uiLoader;
    }


    /**
     * The layout is inflated with attachToRoot false, so UILoader decides where it is attached.
     */
    private View createSuccessView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_newmvphome, container, false);
        return view;
    }

    @Override
    public void initView(View view) {
        if (uiLoader != null) {
            // Shows the loading state until a presenter callback replaces it with content, empty
            // or an error view.
            uiLoader.updateStatus(UILoader.UIState.LODING);
        }
        // Registers this fragment with the activity, so location results arrive in locationSuccess
        // and locationError.
        mvpMainActivity.setNewLocation(this);
        mBanner = view.findViewById(R.id.banner);
        rxPermissions = new RxPermissions(this);
        recycle_advertisement = view.findViewById(R.id.recycle_advertisement);
        ll_goto_land = view.findViewById(R.id.ll_goto_land);
        rel_location = view.findViewById(R.id.rel_location);
        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setColorSchemeResources(R.color.greesn_8ac24a);
        tv_location = view.findViewById(R.id.tv_location);
        iv_share = view.findViewById(R.id.iv_share);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        recycle_advertisement.setLayoutManager(gridLayoutManager);
        recycle_advertisement.setNestedScrollingEnabled(false);
        picturesAdapter = new PicturesAdapter(mContext);
        recycle_advertisement.setAdapter(picturesAdapter);
        // Each presenter reports through the callback set right after it is built; onDestroy
        // unregisters both callbacks.
        homePresenter = new HomePresenter(mContext);
        homePresenter.setHomeCallBack(this);
        versionPresenter = new VersionPresenter(mContext);
        versionPresenter.setVersionCallBack(this);
        //按轮廓裁剪轮播图，配合下面的圆角轮廓
        mBanner.setClipToOutline(true);
        mBanner.setOnBannerListener(this);
        initEvent();
        //版本更新请求
        if (versionPresenter != null) {
            versionPresenter.sendVersionRequest();
        }
        // Shows the last stored city at once, before any location or home response arrives.
        tv_location.setText(MyApplication.getCity());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Refreshes the context on every attach, so toasts and intents use the current activity.
        mContext = getActivity();
    }

    private void initEvent() {
        ll_goto_land.setOnClickListener(this);
        rel_location.setOnClickListener(this);
        swipeLayout.setOnRefreshListener(this);
        iv_share.setOnClickListener(this);
        mBanner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Rounded corners with a radius of 30 px; they take effect because initView turned
                // on setClipToOutline for the banner.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30);
            }
        });
        recycle_advertisement.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 20 px of space to the right of every grid cell, including the last column.
                outRect.right = 20;
            }
        });
        picturesAdapter.setPictureItemOnClickListener(new PicturesAdapter.PictureItemOnClickListener() {
            @Override
            public void onPictureItemOnClickListener(String picture_name, String url, String newenjoy_url,
                                                     String share_title, String share_explain, String share_image) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("name", picture_name);
                intent.putExtra("link", url);
                intent.putExtra("newenjoy_url", newenjoy_url);
                //当分享标题为空的时候，分享标题用名称字段
                if (!TextUtils.isEmpty(share_title)) {
                    intent.putExtra("share_title", share_title);
                } else {
                    intent.putExtra("share_title", picture_name);
                }
                intent.putExtra("share_explain", share_explain);
                intent.putExtra("share_image", share_image);
                startActivity(intent);
            }

            @Override
            public void onCardItemOnClickListener() {
                Intent intent = new Intent(mContext, MvpCardCenterActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void OnBannerClick(int position) {
        if (mLunbotuList != null && mLunbotuList.size() > 0) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            MvpHomeBean.DataBean.AdvertisementBean advertisementBean = mLunbotuList.get(position);
            intent.putExtra("name", advertisementBean.getTitle());
            //当分享标题为空的时候，分享标题用title字段
            if (!TextUtils.isEmpty(advertisementBean.getShare_title())) {
                intent.putExtra("share_title", advertisementBean.getShare_title());
            } else {
                intent.putExtra("share_title", advertisementBean.getTitle());
            }
            intent.putExtra("share_explain", advertisementBean.getShare_explain());
            intent.putExtra("share_image", advertisementBean.getShare_image());
            intent.putExtra("link", advertisementBean.getLink());
            intent.putExtra("newenjoy_url", advertisementBean.getEnjoy_url());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_location:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.rel_location)) {
                    if (getActivity() != null) {
                        // A new picker task is created on each tap; it is only built while the
                        // fragment is attached to an activity.
                        task = new AddressPickTask(getActivity());
                        //设置是否隐藏省份、区县
                        task.setHideProvince(false);
                        task.setHideCounty(false);
                        if (task != null) {
                            task.setCallback(new AddressPickTask.Callback() {

                                @Override
                                public void onAddressInitFailed() {
                                }

                                @Override
                                public void onAddressPicked(Province province, City city, County county) {
                                    if (county != null) {
                                        String address = province.getAreaName() + city.getAreaName() + county.getAreaName();
                                        String address_all = "中国," + province.getAreaName() + "," + city.getAreaName() + "," + county.getAreaName();
                                        MyApplication.setAddress(address_all);
                                        MyApplication.setCity(county.getAreaName());
                                        tv_location.setText(county.getAreaName());
                                        // The loading dialog stays open until a presenter callback
                                        // runs closeDialog.
                                        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在加载...");
                                        sendHomeRequest(MyApplication.getAddress());
                                    }
                                }
                            });
                            //初始选中的地址
                            task.execute("陕西", "西安", "雁塔");
                        }
                    }
                }
                break;
            case R.id.iv_share:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.iv_share)) {
                    PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
                    rxPermissions.setLogging(true);
                    // Asks for both storage permissions as one combined result, so accept runs
                    // once with granted true only when both are given.
                    rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) throws Exception {
                                    if (permission.granted) {
                                        // The share panel opens only if setShareContent has
                                        // already built a web share object from a home response.
                                        if (umWeb != null) {
                                            new ShareAction(getActivity())
                                                    .withMedia(umWeb)
                                                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                                                    .setCallback(shareListener)
                                                    .open();
                                        }
                                    } else {
                                        // shouldShowRequestPermissionRationale false after a
                                        // denial means the user chose not to be asked again, so
                                        // the only way left is the system settings, which the
                                        // toast points to.
                                        if (!permission.shouldShowRequestPermissionRationale) {
                                            Toast.makeText(mContext, "请前往设置->系统权限设置", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }).isDisposed();
                }
                break;
            case R.id.ll_goto_land:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.ll_goto_land)) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MvpMainActivity.class);
                    // Restarts the main activity with the extra newtag set to "2", which the
                    // activity reads to pick what to show.
                    intent.putExtra("newtag", "2");
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void locationSuccess(String address_all, String city) {
        tv_location.setText("" + city);
        MyApplication.setAddress(address_all);
        sendHomeRequest(MyApplication.getAddress());
    }

    @Override
    public void locationError(int errorCode, String errorInfo) {
        // On a failed location only a toast is shown; the user can still pick an address by
        // tapping the location label.
        Toast.makeText(mContext, "定位失败，请手动定位", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getHomeListSuccess(MvpHomeBean.DataBean dataBean) {
        isFristLoad = true;
        if (null != uiLoader) {
            uiLoader.updateStatus(UILoader.UIState.SUCCESS);
        }
        closeDialog();
        // With no stored address yet, message 112 goes to the main activity's home handler.
        if (TextUtils.isEmpty(MyApplication.getAddress())) {
            Message message = Message.obtain();
            message.what = 112;
            MvpMainActivity.homeHandler.sendMessage(message);
        }
        if (dataBean != null) {
            //设置购物车数量
            MyApplication.setCartNumber(dataBean.getCard_number());
            Message message = Message.obtain();
            message.what = 400;
            MvpMainActivity.cartHandler.sendMessage(message);
            dataBean.getHot_list();
            List<MvpHomeBean.DataBean.PictureBean> picture = dataBean.getPicture();
            List<MvpHomeBean.DataBean.PictureBean> picture_list = new ArrayList<>();
            if (picture != null && picture.size() > 0) {
                // Every picture but the last gets type 1 and the last gets type 2; for four
                // pictures the types are 1, 1, 1, 2, and a single picture gets type 2.
                for (int i = 0; i < picture.size(); i++) {
                    if (i < picture.size() - 1) {
                        MvpHomeBean.DataBean.PictureBean pictureBean = picture.get(i);
                        pictureBean.setNew_type(1);
                        picture_list.add(pictureBean);
                    } else {
                        //最后一项使用类型2
                        MvpHomeBean.DataBean.PictureBean pictureBean = picture.get(i);
                        pictureBean.setNew_type(2);
                        picture_list.add(pictureBean);
                    }
                }
                // The grid is only replaced when the reply has pictures; an empty or missing list
                // keeps the previous grid.
                picturesAdapter.setData(picture_list);
            }
            List<MvpHomeBean.DataBean.AdvertisementBean> advertisement = dataBean.getAdvertisement();
            if (advertisement != null && advertisement.size() > 0) {
                // The list is only replaced when the reply has adverts, so banner clicks keep
                // matching the images that are showing.
                mLunbotuList = advertisement;
                List<String> images = new ArrayList<>();
                for (MvpHomeBean.DataBean.AdvertisementBean temp : advertisement) {
                    images.add(temp.getImage());
                }
                mBanner.setImageLoader(new GlideImageLoader());
                mBanner.setImages(images);
                mBanner.isAutoPlay(true);
                // Each banner page stays for 2000 ms before the next one.
                mBanner.setDelayTime(2000);
                //指示器可设置左中右
                mBanner.setIndicatorGravity(6);
                mBanner.start();
            }
            MvpHomeBean.DataBean.EnjoyBean enjoy = dataBean.getEnjoy();
            setShareContent(enjoy);
        }
    }

    /**
     * 设置分享内容
     */
    private void setShareContent(MvpHomeBean.DataBean.EnjoyBean enjoy) {
        if (enjoy != null) {
            String enjoy_url = enjoy.getEnjoy_url();
            String title = enjoy.getTitle();
            String content = enjoy.getContent();
            String image = enjoy.getImage();
            if (!TextUtils.isEmpty(enjoy_url)) {
                umWeb = new UMWeb(enjoy_url);
            }
            if (umWeb != null) {
                if (!TextUtils.isEmpty(title)) {
                    // A non-empty title gets the app name appended as a suffix, and an empty one
                    // is replaced by the app name alone.
                    umWeb.setTitle(title + " -农副仓");
                } else {
                    umWeb.setTitle("农副仓");
                }
                if (!TextUtils.isEmpty(content)) {
                    umWeb.setDescription(content);
                } else {
                    umWeb.setDescription("安全好吃的自然食物");
                }
                UMImage thumb;
                if (!TextUtils.isEmpty(image)) {
                    // The thumbnail is loaded from the image URL when there is one, and otherwise
                    // falls back to the bundled app icon.
                    thumb = new UMImage(mContext, image);
                } else {
                    thumb = new UMImage(mContext, R.mipmap.nongfucang_app);
                }
                // Makes the share library scale the thumbnail down instead of sending it at full
                // size.
                thumb.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
                umWeb.setThumb(thumb);
            }
        }
    }


    @Override
    public void ParamsHomeError(String errorMsg) {
        closeDialog();
        if (null != uiLoader) {
            uiLoader.updateStatus(UILoader.UIState.SUCCESS);
        }
    }

    @Override
    public void getChangeListSuccess(ChangeBetchBean.DataBean dataBean) {
        closeDialog();
        if (null != uiLoader) {
            uiLoader.updateStatus(UILoader.UIState.SUCCESS);
        }
    }

    @Override
    public void ParamsChangeListError(String errorMsg) {
        closeDialog();
        if (null != uiLoader) {
            uiLoader.updateStatus(UILoader.UIState.SUCCESS);
        }
        // Unlike the home parameter error, this one also shows the server's message.
        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    @Override
    public void ServerErrors() {
        closeDialog();
        if (null != uiLoader) {
            uiLoader.updateStatus(UILoader.UIState.EMPTY);
        }
    }

    @Override
    public void NetWorkError() {
        closeDialog();
        if (null != uiLoader) {
            uiLoader.updateStatus(UILoader.UIState.NETWORK_ERROR);
        }
    }

    @Override
    public void onRefresh() {
        closeDialog();
        sendHomeRequest(MyApplication.getAddress());
    }

    @Override
    public void onRetryClick() {
        if (swipeLayout != null) {
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
        }
        sendHomeRequest(MyApplication.getAddress());
    }


    /**
     * The given address is used when it is non-empty, and otherwise the stored address is used,
     * even if that one is empty too; nothing is sent before initView has created the presenter.
     */
    private void sendHomeRequest(String address) {

        if (homePresenter != null) {
            if (!TextUtils.isEmpty(address)) {
                homePresenter.sendHomeRequest(address);
            } else {
                homePresenter.sendHomeRequest(MyApplication.getAddress());
            }

        }

    }

    @SuppressLint("SetTextI18n")
    private void showRechargeDialog(String versionName) {
        View viewss = View.inflate(mContext, R.layout.dialog_updates, null);
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(mContext, 0, 0, viewss, R.style.TiShiRoundCornerDialog);
        roundCornerDialog.show();
        roundCornerDialog.setCanceledOnTouchOutside(false);
        Button bt_queding = (Button) viewss.findViewById(R.id.bt_queding);
        Button bt_cancel = (Button) viewss.findViewById(R.id.bt_cancel);
        TextView tv_update = (TextView) viewss.findViewById(R.id.tv_update);
        if (!TextUtils.isEmpty(versionName)) {
            // Without a version name the layout's default text stays.
            tv_update.setText("系统发现新版本v" + versionName + " 是否更新");
        }
        bt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToAppMarket(mContext);
                roundCornerDialog.dismiss();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag keeps onResume from showing the prompt again, since onResume
                // needs it set.
                MyApplication.setIsdakai(false);
                roundCornerDialog.dismiss();
            }
        });
    }

    public void goToAppMarket(Context activity) {
        // Builds a market URI for this package and lists every activity that can open it; the
        // build channel picks which store package to prefer.
        try {
            Uri uri = Uri.parse("market://details?id=" + activity.getApplicationContext().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String channel = ApplicationUtils.getChannel(activity);
            String packageName = "";
            List<ResolveInfo> resInfos = activity.getPackageManager().queryIntentActivities(intent, 0);
            // With an empty channel nothing is launched at all.
            if (!TextUtils.isEmpty(channel)) {
                switch (channel) {
                    case "huawei":
                        packageName = "com.huawei.appmarket";
                        break;
                    case "xiaomi":
                        packageName = "com.xiaomi.market";
                        break;
                    case "oppo":
                        packageName = "com.oppo.market";
                        break;
                    case "vivo":
                        packageName = "com.bbk.appstore";
                        break;
                    case "yingyongbao":
                        packageName = "com.tencent.android.qqdownloader";
                        break;
                    case "baidu":
                        packageName = "com.baidu.appsearch";
                        break;
                    case "qihu360":
                        packageName = "com.qihoo.appstore";
                        break;
                    default:
                        // 默认应用宝市场
                        packageName = "com.tencent.android.qqdownloader";
                        break;
                }
                if (resInfos.size() > 0) {
                    for (int i = 0; i < resInfos.size(); i++) {
                        ResolveInfo resolveInfo = resInfos.get(i);
                        String info = resolveInfo.activityInfo.packageName;
                        // When the preferred store is installed and can handle the URI, that store
                        // is launched explicitly, the prompt flag is cleared and the method
                        // returns.
                        if (info.toLowerCase().equals(packageName)) {
                            Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                            // 指定应用商店的组件
                            intent1.setComponent(new ComponentName(info, resolveInfo.activityInfo.name));
                            activity.startActivity(intent1);
                            MyApplication.setIsdakai(false);
                            return;
                        }
                    }
                }
                    // When no matching store was found and ApplicationUtils.isMobile_spExist
                    // returns false, a browser opens the app's download page; both flags are set
                    // so that onResume shows the prompt again later.
                    if (!ApplicationUtils.isMobile_spExist(mContext)) {
                        Uri uri1 = Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.lannenex.shop");
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, uri1);
                        startActivity(intent1);
                        MyApplication.setIsdakai(true);
                        MyApplication.setIsSecondOpen(true);
                    }
            }
        } catch (Exception e) {
            // Any failure, such as no activity able to handle an intent, is only printed and
            // leaves the flags as they were.
            e.printStackTrace();
        }
    }

    @Override
    public void getVersionSuccess(String version) {
        if (MyApplication.isIsdakai()) {
            String currentVersion = ApplicationUtils.getVersionName(mContext);
            String versionName = "";
            if (!TextUtils.isEmpty(currentVersion) && !TextUtils.isEmpty(version)) {
                // The versions are compared segment by segment as numbers. For example, server
                // "2.1.0" is newer than current "2.0.9", so the update dialog is shown.
                if (compareVersion(version, currentVersion) > 0) {
                    // The version is stored so onResume can show the prompt again after a browser
                    // round trip, and the flag is cleared for the moment.
                    showRechargeDialog(version);
                    MyApplication.setVersion(version);
                    MyApplication.setIsdakai(false);
                }
            }
            // Whichever branch ran, the flag ends up set again.
            MyApplication.setIsdakai(true);
        }
    }

    /**
     * Splits on dots, keeps only the leading digits of each segment and drops leading zeros; a
     * shorter digit string is the smaller number and strings of the same length compare as text.
     * So "10" is larger than "9" by length, "3b" counts as 3, and "1.2" equals "1.2.0" because a
     * missing segment and "0" both become empty. It returns a positive number when a is newer, a
     * negative one when b is newer and zero when they are equal.
     */
    public static int compareVersion(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i].replaceAll("^(\\d*).*$", "$1").replaceFirst("^0+", "") : "";
            String y = i < pb.length ? pb[i].replaceAll("^(\\d*).*$", "$1").replaceFirst("^0+", "") : "";
            if (x.length() != y.length()) {
                return x.length() - y.length();
            }
            int c = x.compareTo(y);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    @Override
    public void ParamsVersionError(String errorMsg) {
        // Version errors only show a toast and do not change the screen state.
        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Passed to every share panel this fragment opens; success is silent, and errors and cancels
     * show long toasts.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "分享取消", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void onResume() {
        // Refreshes the label, may show a pending update prompt, and reloads the home data on
        // every resume, including the first one after initView.
        super.onResume();
        String city = MyApplication.getCity();
        tv_location.setText(city);
        // The prompt shows again only after goToAppMarket opened the web page, which set both
        // flags, and only once, because isSecondOpen is cleared here.
        if (!TextUtils.isEmpty(MyApplication.getVersion()) && MyApplication.isIsdakai() && MyApplication.isIsSecondOpen()) {
            showRechargeDialog(MyApplication.getVersion());
            MyApplication.setIsSecondOpen(false);
        }
        // Passes the stored city name; sendHomeRequest forwards it as the address whenever it is
        // non-empty.
        sendHomeRequest(city);
    }

    @Override
    protected void onFragmentLoad() {
        if (tv_location != null) {
            tv_location.setText(MyApplication.getCity());
        }
    }

    /**
     * Safe to call at any time: each step checks its view or dialog first, so it can run when
     * nothing is showing.
     */
    private void closeDialog() {
        if (swipeLayout != null) {
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
        }
        if (mWeiboDialog != null && mWeiboDialog.isShowing()) {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both presenters' callbacks are removed, so late replies do not reach a destroyed
        // fragment; the banner is released last.
        closeDialog();
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
        if (homePresenter != null) {
            homePresenter.unHomeCallBack();
        }
        if (versionPresenter != null) {
            versionPresenter.unVersionCallBack();
        }
        if (mBanner != null) {
            mBanner.releaseBanner();
        }
    }
}
