package com.lannenex.shop.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meiqia.core.MQManager;
import com.meiqia.core.bean.MQMessage;
import com.meiqia.core.callback.OnGetMessageListCallback;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.base.NewMainBaseActivity;
import com.lannenex.shop.base_notice.interfaces.onGetNoticeNumber;
import com.lannenex.shop.controller.LocationService;
import com.lannenex.shop.fragment.mvpfragment.BaseLandFragment;
import com.lannenex.shop.fragment.mvpfragment.MvpCenterFragment;
import com.lannenex.shop.fragment.mvpfragment.MvpHomeFragment;
import com.lannenex.shop.fragment.mvpfragment.MvpNoticeFragment;
import com.lannenex.shop.fragment.mvpfragment.MvpShopCarFragment;
import com.lannenex.shop.newboardcast.NewLocationListener;
import com.lannenex.shop.receiver.LocalBroadcastManager;
import com.lannenex.shop.util.ApplicationUtils;
import com.lannenex.shop.util.ExampleUtil;
import com.lannenex.shop.util.PrefUtils;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

import testbean.MessageEvent;

/**
 * 新主页
 *
 */
public class MvpMainActivity extends NewMainBaseActivity {

    private LinearLayout layout_home;
    private LinearLayout layout_classify;
    private LinearLayout layout_nearby;
    private LinearLayout layout_shopcar;
    private LinearLayout layout_center;

    private ImageView iv_home;
    private ImageView iv_classify;
    private ImageView iv_nearby;
    private ImageView iv_shopcar;
    private ImageView iv_center;

    private TextView tv_home;
    private TextView tv_classify;
    private TextView tv_nearby;
    private TextView tv_shopcar;
    private TextView tv_center;
    private Activity activity;
    private FragmentManager fragmentManager;
    private long exitTime;
    private Context context;
    private RxPermissions rxPermissions;
    private AlertDialog.Builder builder;
    private RelativeLayout rl_cartnumber;
    private RelativeLayout rl_noticenumber;
    private QBadgeView badgeView;
    private QBadgeView badgeViewNotice;
    private String tag1;
    private EditText msgText;
    private String selectaddress;
    private String fromNewGoodDetailGoodid;
    private String goodDetail;
    private MvpShopCarFragment shopCarFragment;
    private MvpHomeFragment mvpHomeFragment;
    private MvpShopCarFragment mvpShopCarFragment;
    private MvpNoticeFragment noticeFragment;
    private BaseLandFragment baseLandFragment;
    private NewLocationListener newLocationListener;
    private onGetNoticeNumber onGetNoticeNumber;
    private Handler rHandler = new Handler();
    private int passnumber = 0;
    // 每秒查询一次客服未读消息数量
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Re-posting comes before the query, so the one-second polling goes on even when the
            // unread-message request fails or never calls back.
            rHandler.postDelayed(runnable, 1000);
            MQManager.getInstance(context).getUnreadMessages(new OnGetMessageListCallback() {
                @Override
                public void onFailure(int code, String message) {
                    Log.d("消息数量的失败", String.valueOf(code) + "," + message);
                }

                @Override
                public void onSuccess(List<MQMessage> messageList) {
                    Log.d("消息数量", String.valueOf(messageList.size()));
                    // The badge is only redrawn when the count differs from the last one seen.
                    // Because passnumber starts at 0, a first result of 0 causes no redraw.
                    if (messageList.size() != passnumber) {
                        setDotNoticeNumber(messageList.size());
                        passnumber = messageList.size();
                        if (onGetNoticeNumber != null) {
                            onGetNoticeNumber.noticeNumber(passnumber, true);
                        }
                    }
                }
            });
        }
    };
    public static Handler cartHandler;
    public static Handler homeHandler;
    private String address;
    private String district;
    private MessageReceiver mMessageReceiver;
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static boolean isForeground = false;


    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.act_main);
        activity = this;
        context = this;
        Intent intent=getIntent();
        if (intent!=null){
            String link = intent.getStringExtra("link");
            String name = intent.getStringExtra("name");
            String newenjoy_url = intent.getStringExtra("newenjoy_url");
            String inten_key = intent.getStringExtra("tiaozhuan");
            // A non-empty "tiaozhuan" extra forwards link, name and newenjoy_url to the ad web
            // page. This activity still finishes its own setup underneath.
            if (!TextUtils.isEmpty(inten_key)){
                Intent intent1=new Intent(this,WebViewActivity.class);
                intent1.putExtra("link",link);
                intent1.putExtra("name",name);
                intent1.putExtra("newenjoy_url",newenjoy_url);
                startActivity(intent1);
            }
        }

        fragmentManager = getSupportFragmentManager();
        //权限注册
        rxPermissions = new RxPermissions(this);
        rxPermissions.setLogging(true);//调试用
        //这里把需要的权限都列出来，合并成一次申请
        rxPermissions.requestEachCombined(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (!permission.granted) {
                    showDiglog();
                }
            }
        });


        initView();

        //处理数量跟新
        cartHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 400:
                        setDotNumber(MyApplication.getCartNumber());
                        break;
                }
            }
        };
       selectedTab(1);
        //地址获取
        homeHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 112:
                       final LocationService locationService = new LocationService();
                        locationService.setCallback(new LocationService.Callback() {
                            @Override
                            public void onLocationChanged(String addr1, String city) {
                                address = addr1;
                                district = city;
                                Message message = Message.obtain();
                                message.what = 99;
                                // Address and city are stored before landHandler is told (99 on
                                // success), so the land tab reads the new values. A failure sends
                                // 100 and stores nothing.
                                MyApplication.setAddress(addr1);
                                MyApplication.setCity(city);
                                if (newLocationListener != null) {
                                    newLocationListener.locationSuccess(addr1, city);
                                }
                                if (BaseLandFragment.landHandler != null) {
                                    BaseLandFragment.landHandler.sendMessage(message);
                                }
                            }

                            @Override
                            public void onLocationError(int code, String info) {
                                Message message = Message.obtain();
                                message.what = 100;
                                if (newLocationListener != null) {
                                    newLocationListener.locationError(code, info);
                                }
                                if (BaseLandFragment.landHandler != null) {
                                    BaseLandFragment.landHandler.sendMessage(message);
                                }

                            }
                        });
                        locationService.startGetLocation(MvpMainActivity.this);
                        break;
                }
            }
        };
        // Re-applies the home highlight after selectedTab(1), matching the home fragment it
        // committed.
        Reset();
        setcolor(tv_home,iv_home,R.mipmap.log_home_select);

        //注册订阅者
        EventBus.getDefault().register(this);
    }

    /**
     * 显示对话框
     */
    private void showDiglog() {
        builder = new AlertDialog.Builder(this)
                .setTitle("权限设置")
                .setMessage("有些权限未开启，是否前往设置？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's detail page in system settings so the user can grant
                        // the denied permissions there.
                        ApplicationUtils.getAppDetailSettingIntent(MvpMainActivity.this);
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
     * 重写这个方法，切换默认就可以了
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        final String tag = intent.getStringExtra("newtag");
        tag1 = intent.getStringExtra("position");
        selectaddress = intent.getStringExtra("selectaddress");
        fromNewGoodDetailGoodid = intent.getStringExtra("fromNewGoodDetailGoodid");
        // Stored here and consumed by selectedTab(3), which passes it to the notice fragment once.
        goodDetail = intent.getStringExtra("goodDetail");
        // Without a "position" extra, "newtag" values 1 to 5 pick the tab and anything else leaves
        // the current tab as it is. With a non-empty "position", only newtag "2" switches tabs.
        if(tag1 ==null ){
            if ("1".equals(tag)) {
                selectedTab(1);
            } else if ("2".equals(tag)) {
                selectedTab(2);
            } else if ("3".equals(tag)) {
                selectedTab(3);
            } else if ("4".equals(tag)) {
                selectedTab(4);
            } else if ("5".equals(tag)) {
                selectedTab(5);
            }
        } else {
            if("2".equals(tag) && !tag1.equals("")) {
                selectedTab(2);
            }
        }
    }

    private void initView() {
        iv_home = (ImageView) findViewById(R.id.home_image_title1);
        iv_classify = (ImageView) findViewById(R.id.home_image_title2);
        iv_nearby = (ImageView) findViewById(R.id.home_image_title3);
        iv_shopcar = (ImageView) findViewById(R.id.home_image_title4);
        iv_center = (ImageView) findViewById(R.id.home_image_title5);

        tv_home = (TextView) findViewById(R.id.tv_home);
        tv_classify = (TextView) findViewById(R.id.tv_classify);
        tv_nearby = (TextView) findViewById(R.id.tv_nearby);
        tv_shopcar = (TextView) findViewById(R.id.tv_shopcar);
        tv_center = (TextView) findViewById(R.id.tv_center);

        layout_home = (LinearLayout) findViewById(R.id.layout_home);
        layout_classify = (LinearLayout) findViewById(R.id.layout_classify);
        layout_nearby = (LinearLayout) findViewById(R.id.layout_nearby);
        layout_shopcar = (LinearLayout) findViewById(R.id.layout_shopcar);
        layout_center = (LinearLayout) findViewById(R.id.layout_center);
        rl_cartnumber = (RelativeLayout) findViewById(R.id.rl_cartnumber);
        rl_noticenumber = (RelativeLayout) findViewById(R.id.rl_noticenumber);

        layout_home.setOnClickListener(this);
        layout_classify.setOnClickListener(this);
        layout_nearby.setOnClickListener(this);
        layout_shopcar.setOnClickListener(this);
        layout_center.setOnClickListener(this);

        badgeView = new QBadgeView(this);
        badgeViewNotice = new QBadgeView(this);
        badgeViewNotice.setBadgeBackgroundColor(0xffda1a17);

        badgeViewNotice.setExactMode(false);
        badgeViewNotice.setBadgePadding(3, true);

        // The notice badge is bound once here, while the cart badge is rebound on every
        // setDotNumber call.
        badgeViewNotice.bindTarget(rl_noticenumber).
                setBadgeTextColor(0xffffffff);

        // Restores the last saved unread count, defaulting to 0.
        setDotNoticeNumber( PrefUtils.getInt(this, "noticeNumber", 0));

    }



    // 你可以通过在对应的方法上加上该注解，来决定在哪个线程中执行该方法。目前有四种：
    //    POSTING（默认）  如果使用事件处理函数指定了线程模型为 POSTING，那么该事件在哪个线程发布出来的，事件处理函数就会在这个线程中运行，也就是说发布事件和接收事件在同一个线程。在线程模型为 POSTING 的事件处理函数中尽量避免执行耗时操作，因为它会阻塞事件的传递，甚至有可能会引起应用程序无响应 ANR。
    //    MAIN  如果使用事件处理函数指定了线程模型为 MAIN，那么该事件在UI 主线程中执行，这个在 Android 中非常有用，因为在主线程中不能执行耗时操作；
    //    BACKGROUND  如果使用事件处理函数指定了线程模型为 BACKGROUND， 那么如果事件是在 UI 线程中发布出来的，那么该事件处理函数就会在新的线程中执行，如果事件本来就是子线程中发布出来的，那么该事件处理函数直接在发布事件的线程中执行。在此事件处理函数中禁止进行 UI 更新操作；
    //    ASYNC  无论事件在哪个线程发布，该事件处理函数都会在新建的子线程中执行，同样， 在此事件处理函数中禁止进行 UI 更新操作；
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // The count is saved first so initView can restore it the next time the activity is
        // created.
        PrefUtils.putInt(this, "noticeNumber", event.getMessageNumber());
        setDotNoticeNumber( PrefUtils.getInt(this, "noticeNumber", 0));
    }

    public void setDotNumber(int num) {
        badgeView.setBadgeBackgroundColor(0xffda1a17);
        badgeView.setExactMode(false);
        // Rebinding on every call lets cartHandler update the badge with no earlier setup step.
        badgeView.bindTarget(rl_cartnumber).
                setBadgeTextColor(0xffffffff).setBadgeNumber(num);
        badgeView.setBadgePadding(3, true);
        // A count of 0 hides the badge with an animation.
        if (num == 0) {
            badgeView.hide(true);
        }
    }

    public void setNewLocation(NewLocationListener listener) {
        newLocationListener = listener;
    }

    public void setOnGetNoticeNumber(onGetNoticeNumber listener) {
        onGetNoticeNumber = listener;
    }

    public void setDotNoticeNumber(int num) {
        badgeViewNotice.setBadgeNumber(num);
        if (num == 0) {
            badgeViewNotice.hide(true);
        }
    }

    public void selectedTab(int indexId) {
        // All five tabs are greyed first, so exactly one is highlighted afterwards. An index
        // outside 1 to 5 leaves all of them grey and commits nothing.
        Reset();
        // Guards against being called before onCreate has assigned the manager.
        if(fragmentManager==null){
            fragmentManager =getSupportFragmentManager();
        }
        FragmentTransaction sfragmentTransaction = fragmentManager.beginTransaction();
        hideFragments(sfragmentTransaction);
        switch (indexId) {
            case 1:
                setcolor(tv_home,iv_home,R.mipmap.log_home_select);
                // Every switch builds a new fragment, so a tab does not keep its earlier state.
                sfragmentTransaction.replace(R.id.contents, new MvpHomeFragment());
                // commitAllowingStateLoss lets a tab switch run after the state is saved, for
                // example from onNewIntent, where commit() would throw.
                sfragmentTransaction.commitAllowingStateLoss();
                break;
            case 2:
                setcolor(tv_classify,iv_classify,R.mipmap.log_land_select);
                baseLandFragment = new BaseLandFragment();
                sfragmentTransaction.replace(R.id.contents, baseLandFragment);
                sfragmentTransaction.commitAllowingStateLoss();
                // The base tab loads from onFragmentLoad, which only onHiddenChanged dispatches.
                fragmentManager.executePendingTransactions();
                baseLandFragment.onHiddenChanged(false);
                break;
            case 3:
                setcolor(tv_nearby,iv_nearby,R.mipmap.log_notice_select);
                noticeFragment = new MvpNoticeFragment();
                if (!TextUtils.isEmpty(goodDetail)) {
                    Bundle args = new Bundle();
                    args.putString("goodDetail", goodDetail);
                    args.putString("fromNewGoodDetailGoodid", fromNewGoodDetailGoodid);
                    noticeFragment.setArguments(args);
                    // Cleared after use so later visits to this tab open a notice fragment without
                    // these arguments.
                    goodDetail = null;
                    fromNewGoodDetailGoodid = null;
                }
                sfragmentTransaction.replace(R.id.contents, noticeFragment);
                sfragmentTransaction.commitAllowingStateLoss();
                break;
            case 4:
                setcolor(tv_shopcar,iv_shopcar,R.mipmap.log_shopcar_select);
                // When not logged in, the login screen opens and the transaction is never
                // committed. The previous content stays while the cart tab is highlighted.
                if(!isLogin()){
                    startActivity(new Intent(context, MvpLoginActivity.class));
                }else {
                    sfragmentTransaction.replace(R.id.contents, new MvpShopCarFragment());
                    sfragmentTransaction.commitAllowingStateLoss();
                }
                break;
            case 5:
                setcolor(tv_center,iv_center,R.mipmap.log_mine_select);
                sfragmentTransaction.replace(R.id.contents, new MvpCenterFragment());
                sfragmentTransaction.commitAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_home:
                selectedTab(1);
                break;
            case R.id.layout_classify:
                selectedTab(2);
                break;
            case R.id.layout_nearby:
                selectedTab(3);
                break;
            case R.id.layout_shopcar:
                selectedTab(4);
                break;
            case R.id.layout_center:
                selectedTab(5);
                break;
        }
    }

    private void Reset() {
        Picasso.with(activity).load(R.mipmap.log_home_select_no).into(iv_home);
        Picasso.with(activity).load(R.mipmap.log_land_select_no).into(iv_classify);
        Picasso.with(activity).load(R.mipmap.log_notice_select_no).into(iv_nearby);
        Picasso.with(activity).load(R.mipmap.log_shopcar_select_no).into(iv_shopcar);
        Picasso.with(activity).load(R.mipmap.log_mine_select_no).into(iv_center);

        tv_home.setTextColor(activity.getResources().getColor(R.color.black_99999));
        tv_classify.setTextColor(activity.getResources().getColor(R.color.black_99999));
        tv_nearby.setTextColor(activity.getResources().getColor(R.color.black_99999));
        tv_shopcar.setTextColor(activity.getResources().getColor(R.color.black_99999));
        tv_center.setTextColor(activity.getResources().getColor(R.color.black_99999));
    }

    private void setcolor(TextView text,ImageView img,int color) {
        Picasso.with(activity).load(color).into(img);
        text.setTextColor(activity.getResources().getColor(R.color.greesn_8ac24a));
    }

    private void hideFragments(FragmentTransaction transaction) {
        List<Fragment> childFragments = fragmentManager.getFragments();
        if (null == childFragments || childFragments.isEmpty()) {
            return;
        }
        for (int i = 0; i < childFragments.size(); i++) {
            Fragment childFragment = childFragments.get(i);
            if (null != childFragment) {
                // getFragments() can hold null entries, so each one is checked before hiding.
                transaction.hide(childFragment);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The count is read before the pop, so it describes the stack as it was when the key
        // arrived. Any key, not just back, pops one entry. A non-empty stack consumes the key.
        final int length = fragmentManager.getBackStackEntryCount();
        getSupportFragmentManager().popBackStackImmediate();
        Log.d("newhome", "点击次数回退结束：" + String.valueOf(length));
        if (length == 0) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                // exitTime starts at 0, so the first back press always shows the toast. Presses at
                // t=0 and t=1500 ms exit the app. Presses at t=0 and t=2500 ms show the toast
                // again and restart the window.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(activity, "再按一次退出应用", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    finish();
                    System.exit(0);
                }
                return true;
            }
            // Keys other than back reach the default handling only when the back stack was empty.
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * 判断GPS是否开启
     *
     * @param context
     * @return true 表示开启
     */
    public final static boolean isOPen(final Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Checks only the GPS provider, so network-based location does not count as enabled.
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return gps;
    }

    /**
     * 强制帮用户打开GPS
     *
     * @param context
     */
    public final static void openGPS(Context context) {
        Intent GPSIntent = new Intent();
        GPSIntent.setClassName("com.android.settings",
                "com.android.settings.widget.SettingsAppWidgetProvider");
        GPSIntent.addCategory("android.intent.category.ALTERNATIVE");
        GPSIntent.setData(Uri.parse("custom:3"));
        // A cancelled PendingIntent is only logged. The method reports nothing, so callers have to
        // check isOPen again.
        try {
            PendingIntent.getBroadcast(context, 0, GPSIntent, 0).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // All exceptions are swallowed, so a bad broadcast never reaches the caller.
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    // Produces "message : <text>\n", plus an "extras : <text>\n" line only when
                    // extras is non-empty.
                    showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                    }
                    setCostomMsg(showMsg.toString());
                }
            } catch (Exception e) {

            }
        }
    }
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Registered through the local broadcast manager, so only broadcasts sent through it in
        // this process arrive here.
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }
    private void setCostomMsg(String msg) {
        // Does nothing while msgText is null.
        if (null != msgText) {
            msgText.setText(msg);
            msgText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        rHandler.post(runnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        rHandler.removeCallbacks(runnable);
        // onPause and onStop both mark the customer-service client offline, whichever of the two
        // runs.
        MQManager.getInstance(this).setClientOffline();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MQManager.getInstance(this).setClientOffline();
    }
}
