/*
 * Home screen fragment that loads one home payload (hot-sale grid, banner advertisements, three
 * picture slots, cart count) and routes every tap to another screen. getData posts the stored
 * address and optional token, refills the shared lists from the JSON reply, then notifies
 * MvpMainActivity through its static handlers. Picking a new area, a pull to refresh, or message
 * 99 on sHandler all call getData again. Separately, getVersion compares the server version with
 * the installed one and may show an update dialog, whose confirm button runs goToAppMarket;
 * MyApplication's version flags decide whether onResume shows that dialog again.
 */
package com.lannenex.shop.fragment.deprecated;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.TagAliasCallback;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.CardCenterActivity;
import com.lannenex.shop.activity.HistorySearch;
import com.lannenex.shop.activity.MvpMainActivity;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.WebViewActivity;
import com.lannenex.shop.adapter.BusinessNoticeAdapter;
import com.lannenex.shop.adapter.HostSaleAdapter;
import com.lannenex.shop.base.BaseFragment;
import com.lannenex.shop.base_good_detail.ui.activity.MvpGoodDetialActivity;
import com.lannenex.shop.fragment.mvpfragment.MvpHomeFragment;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.picker.AddressPickTask;
import com.lannenex.shop.refresh.SwipyRefreshLayout;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.view.MyGridView;
import com.lannenex.shop.view.NewHomeViewPager;
import com.lannenex.shop.view.RoundCornerDialog;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import testbean.AdvertiseBean;
import testbean.LunBoBean;
import testbean.NewHotSaleBean;

/**
 * Handles its own view clicks (onClick), hot-sale grid item clicks (onItemClick) and banner clicks
 * (OnBannerClick); data fields are filled asynchronously by getData.
 */
public class NewHomeFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnBannerListener {
    private static final String TAG = NewHomeFragment.class.getSimpleName();
    public NewHomeFragment() {
    }
    private ImageView iv_home_originshop, iv_exchange, iv_foodscore, iv_originbase, iv_centercard;
    private TextView bt_location;
    private MyGridView gv_hotsale;
    private RelativeLayout ll_gotoland, ll_location, rela_seee;
    private LinearLayout layoutRotation, ll_centercard;
    /**
     * Static, so code outside this fragment can post message 99 to reload the home data; it is
     * created in init and set to null in onDestroy, so senders must check for null first.
     */
    public static Handler sHandler;
    private String address, city;
    private ImageView iv_picture1, iv_picture2, iv_picture3;
    /**
     * Each of these three lists is replaced by a new list on each successful getData reply, not
     * updated in place.
     */
    private List<AdvertiseBean.AdvertisementBean> llist = new ArrayList<>();
    private List<NewHotSaleBean.HotListBean> hlist = new ArrayList<>();
    private List<NewHotSaleBean.PictureBean> plist = new ArrayList<>();
    private BusinessNoticeAdapter businessNoticeAdapter;
    private HostSaleAdapter hostSaleAdapter;
    /**
     * Banner entries built from llist; cleared and refilled on each successful load, and
     * OnBannerClick reads them by the position the banner reports.
     */
    private List<LunBoBean> lunotulist = new ArrayList<>();
    private List<String> tips;
    private int position = -1;
    private SwipyRefreshLayout swipeLayout;
    private NewHomeViewPager homeViewPager;
    /**
     * Starts true and is set to false after the first load that has advertisements, so message 112
     * reaches MvpMainActivity.homeHandler at most once per fragment instance.
     */
    private boolean isNumber = true;

    @Override
    public void OnBannerClick(int position) {
        // Before the first successful load, or after a load with no advertisements, the list is
        // empty and the click does nothing.
        if (lunotulist == null || lunotulist.size() == 0) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("name", lunotulist.get(position).getTitle());
        intent.putExtra("link", lunotulist.get(position).getLink());
        intent.putExtra("newenjoy_url",lunotulist.get(position).getEnjoy_url());
        startActivity(intent);
    }
    /**
     * 轮播图监听
     */
    private NewHomeViewPager.OnItemClickListener listener = new NewHomeViewPager.OnItemClickListener() {
        @Override
        public void onItemClick(LunBoBean bean, int position) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("name", bean.getTitle());
            intent.putExtra("link", bean.getLink());
            intent.putExtra("newenjoy_url",bean.getEnjoy_url());
            startActivity(intent);
        }
    };

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_newhome;
    }

    @Override
    protected void init(View view) {
        // context must be set before the listeners and network calls below, since getData,
        // getVersion and the click handlers all use it.
        context = getActivity();
        iv_home_originshop = (ImageView) view.findViewById(R.id.iv_home_originshop);
        iv_exchange = (ImageView) view.findViewById(R.id.iv_exchange);
        iv_foodscore = (ImageView) view.findViewById(R.id.iv_foodscore);
        iv_originbase = (ImageView) view.findViewById(R.id.iv_originbase);
        iv_centercard = (ImageView) view.findViewById(R.id.iv_centercard);
        rela_seee = (RelativeLayout) view.findViewById(R.id.rela_seee);
        swipeLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipeLayout);
        ll_gotoland = (RelativeLayout) view.findViewById(R.id.ll_gotoland);
        gv_hotsale = (MyGridView) view.findViewById(R.id.gv_hotsale);
        iv_picture1 = (ImageView) view.findViewById(R.id.iv_picture1);
        iv_picture2 = (ImageView) view.findViewById(R.id.iv_picture2);
        iv_picture3 = (ImageView) view.findViewById(R.id.iv_picture3);
        bt_location = (TextView) view.findViewById(R.id.bt_location);
        ll_location = (RelativeLayout) view.findViewById(R.id.ll_location);
        ll_centercard = (LinearLayout) view.findViewById(R.id.ll_centercard);
        // Passing this routes every click to onClick below, which tells the views apart by id.
        iv_picture1.setOnClickListener(this);
        iv_picture2.setOnClickListener(this);
        iv_picture3.setOnClickListener(this);
        iv_home_originshop.setOnClickListener(this);
        iv_exchange.setOnClickListener(this);
        iv_foodscore.setOnClickListener(this);
        iv_originbase.setOnClickListener(this);
        iv_centercard.setOnClickListener(this);
        rela_seee.setOnClickListener(this);
        ll_location.setOnClickListener(this);
        ll_centercard.setOnClickListener(this);
        businessNoticeAdapter = new BusinessNoticeAdapter(context);
        gv_hotsale.setOnItemClickListener(this);
        ll_gotoland.setOnClickListener(this);
        // Starts the asynchronous home request; the reply can arrive after the rest of init has
        // run, and it only touches views already looked up above.
        getData();
        setLinter();
        // Bound to the main looper so handleMessage may change views; message 99 reloads the data
        // and shows the city stored in MyApplication, and any other code is ignored.
        sHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 99:
                        getData();
                        String city = MyApplication.getCity();
                        bt_location.setText(city);
                        break;
                }
            }
        };
        // Runs the version check once per init, after the home request has been posted.
        getVersion();
    }
    @Override
    public void onClick(View v){
        switch(v.getId()){
            case R.id.rela_seee:
                // The "search" extra is passed under the key "search" when opening HistorySearch.
                Intent intent = new Intent(getActivity(), HistorySearch.class);
                intent.putExtra("search", "search");
                startActivity(intent);
                break;
            case R.id.ll_location:
                // Province and county columns are both left visible; execute starts the task with
                // three fixed name arguments, and the user's choice comes back through the
                // callback.
                AddressPickTask task = new AddressPickTask(getActivity());
                task.setHideProvince(false);
                task.setHideCounty(false);
                task.setCallback(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {
                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        // With no county chosen nothing is stored and no reload happens.
                        if (county == null) {
                            return;
                        }
                        String cityName = province.getAreaName() + city.getAreaName() + county.getAreaName();
                        StringBuffer stringBuffer = new StringBuffer();
                        // Builds a comma-joined address: for province P, city C and county X it is
                        // "中国,P,C,X". getData sends it as mergename and onItemClick passes it to
                        // the goods detail screen.
                        stringBuffer.append("中国" + ",").append(province.getAreaName() + ",").append(city.getAreaName() + ",").append(county.getAreaName());
                        MyApplication.setAddress(stringBuffer.toString());
                        // Only the county name is stored as the city, so it is what bt_location
                        // shows here, in onResume and after message 99.
                        MyApplication.setCity(county.getAreaName());
                        bt_location.setText(county.getAreaName());
                        // Called after setAddress so the new request already carries the picked
                        // address.
                        getData();
                    }
                });
                task.execute("陕西", "西安", "雁塔");
                break;
            case R.id.ll_gotoland:
                // Most cases open MvpMainActivity with newtag "2"; the three that follow also pass
                // position "1", "2" or "3" as strings.
                Intent intent1 = new Intent(context, MvpMainActivity.class);
                intent1.putExtra("newtag", "2");
                startActivity(intent1);
                break;
            case R.id.iv_home_originshop://原产地
                Intent intent4 = new Intent();
                intent4.setClass(context, MvpMainActivity.class);
                intent4.putExtra("newtag", "2");
                startActivity(intent4);
                break;
            case R.id.iv_exchange:
                Intent intent5 = new Intent();
                intent5.setClass(context, MvpMainActivity.class);
                intent5.putExtra("newtag", "2");
                intent5.putExtra("position", "1");
                startActivity(intent5);
                break;
            case R.id.iv_foodscore:
                Intent intent6 = new Intent();
                intent6.setClass(context, MvpMainActivity.class);
                intent6.putExtra("newtag", "2");
                intent6.putExtra("position", "2");
                startActivity(intent6);
                break;
            case R.id.iv_originbase:
                Intent intent7 = new Intent();
                intent7.setClass(context, MvpMainActivity.class);
                intent7.putExtra("newtag", "2");
                intent7.putExtra("position", "3");
                startActivity(intent7);
                break;
            case R.id.iv_centercard://到卡中心
                // Not logged in sends the user to MvpLoginActivity instead of the card center.
                if (isLogin()) {
                    Intent intent9 = new Intent(getActivity(), CardCenterActivity.class);
                    startActivity(intent9);
                } else {
                    Intent intent10 = new Intent(getActivity(), MvpLoginActivity.class);
                    startActivity(intent10);
                }
                break;
            case R.id.iv_picture1:
                // Each picture slot n opens plist entry n-1, and is skipped when the list is too
                // short: with two pictures, slot 3 does nothing.
                if (plist.size() <= 0) break;
                Intent intent2 = new Intent(context, WebViewActivity.class);
                intent2.putExtra("name", plist.get(0).getTitle());
                intent2.putExtra("link", plist.get(0).getLink());
                intent2.putExtra("newenjoy_url", plist.get(0).getEnjoy_url());
                startActivity(intent2);
                break;
            case R.id.iv_picture2:
                if (plist.size() <= 1) break;
                Intent intent3 = new Intent(context, WebViewActivity.class);
                intent3.putExtra("name", plist.get(1).getTitle());
                intent3.putExtra("link", plist.get(1).getLink());
                intent3.putExtra("newenjoy_url", plist.get(1).getEnjoy_url());
                startActivity(intent3);
                break;
            case R.id.iv_picture3:
                if (plist.size() <= 2) break;
                Intent intent8 = new Intent(context, WebViewActivity.class);
                intent8.putExtra("name", plist.get(2).getTitle());
                intent8.putExtra("link", plist.get(2).getLink());
                intent8.putExtra("newenjoy_url", plist.get(2).getEnjoy_url());
                startActivity(intent8);
                break;
        }
    }

    //首页获取数据接口
    public void getData() {
        // Request body: mergename is always sent, even when the stored address is empty.
        RequestParams params = new RequestParams();
        params.put("mergename", MyApplication.getAddress());
        // The value stored under the preference key "password" is sent as member_token, and only
        // when it is non-empty.
        if (!"".equals(PrefUtils.getString(context, "password", ""))) {
            params.put("member_token", PrefUtils.getString(context, "password", ""));
        }
        // This callback is built with true as its second argument, while getVersion uses false.
        AsyncHttpManager.postString("https://api.shop.example/home/api/home", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String content) {
                JSONObject data = JSONObject.parseObject(content);
                // Only code 200 is treated as success; any other code shows a generic failure
                // toast and leaves every list and view as it was.
                if (200 == data.getIntValue("code")) {
                    //从data中得到数据   hot_list==热销榜     advertisement===广告     picture===图片
                    String mss = data.getString("msg");
                    JSONObject data2 = data.getJSONObject("data");
                    JSONArray hsl = data2.getJSONArray("hot_list");
                    // hot_list and advertisement are parsed straight into beans, which replaces
                    // the previous hlist and llist.
                    hlist = JSON.parseArray(hsl.toJSONString(), NewHotSaleBean.HotListBean.class);
                    JSONArray adv = data2.getJSONArray("advertisement");
                    llist = JSON.parseArray(adv.toJSONString(), AdvertiseBean.AdvertisementBean.class);
                    JSONArray pic = data2.getJSONArray("picture");
                    List<NewHotSaleBean.PictureBean> pictureBeanList = new ArrayList<>();
                    // If the reply has no pictures, plist keeps the previous load's entries and
                    // their images are reloaded below.
                    if (pic == null || pic.size() == 0) {

                    } else {
                        // Each picture is copied field by field into a new bean, so only the keys
                        // listed here reach the click handlers and image slots.
                        for (int i = 0; i < pic.size(); i++) {
                            JSONObject object = pic.getJSONObject(i);
                            NewHotSaleBean.PictureBean pictureBean = new NewHotSaleBean.PictureBean();
                            pictureBean.setId(object.getInteger("id"));     //图片Id
                            pictureBean.setTitle(object.getString("title"));      //标题
                            pictureBean.setArea_ids(object.getString("area_ids"));       //区域
                            pictureBean.setImage(object.getString("image"));      //图片地址
                            pictureBean.setContent(object.getString("content"));     //内容
                            pictureBean.setVideo_image(object.getString("video_image"));   //视频图片
                            pictureBean.setVideo_file(object.getString("video_file"));     //视频地址
                            pictureBean.setGoods_ids(object.getString("goods_ids"));       //关联产品的ID

                            pictureBean.setStatus(object.getString("status"));             //状态
                            pictureBean.setIs_show(object.getString("is_show"));           //是否显示
                            pictureBean.setVoucher_id(object.getInteger("voucher_id"));
                            pictureBean.setLink(object.getString("link"));
                            pictureBean.setEnjoy_url(object.getString("enjoy_url"));
                            pictureBeanList.add(pictureBean);
                        }
                        plist = pictureBeanList;
                    }
                    // The grey background is set only when at least one picture exists; slot 1
                    // always loads index 0, and slots 2 and 3 load only when the list is long
                    // enough.
                    if (plist == null ||plist.size() == 0){

                    } else {
                        iv_picture1.setBackgroundColor(getResources().getColor(R.color.white_F5F5F5));
                        iv_picture2.setBackgroundColor(getResources().getColor(R.color.white_F5F5F5));
                        iv_picture3.setBackgroundColor(getResources().getColor(R.color.white_F5F5F5));
                        // Indexes 0, 1 and 2 here match the indexes that the iv_picture1..3 clicks
                        // read in onClick; a slot with no picture is left as it is.
                        Glide.with(context).load(plist.get(0).getImage()).placeholder(R.mipmap.log_imagebackground).error(R.mipmap.log_imagebackground).into(iv_picture1);
                        if (plist.size() > 1)
                        Glide.with(context).load(plist.get(1).getImage()).placeholder(R.mipmap.log_imagebackground).error(R.mipmap.log_imagebackground).into(iv_picture2);
                        if (plist.size() > 2)
                        Glide.with(context).load(plist.get(2).getImage()).placeholder(R.mipmap.log_imagebackground).error(R.mipmap.log_imagebackground).into(iv_picture3);
                    }
                    // The cart count comes from the card_number key; message 400 then tells
                    // MvpMainActivity.cartHandler to refresh, so that static handler must already
                    // exist.
                    MyApplication.setCartNumber(data2.getInteger("card_number"));
                    Message message = new Message();
                    message.what = 400;
                    MvpMainActivity.cartHandler.sendMessage(message);
                    // Cleared before refilling so banner positions match only this reply's
                    // advertisements.
                    lunotulist.clear();

                    //设置热销榜的数据
                    if (hlist.size() != 0) {
                        hostSaleAdapter = new HostSaleAdapter(context);
                        hostSaleAdapter.setData(hlist);
                        gv_hotsale.setAdapter(hostSaleAdapter);
                    } else {
                        Toast.makeText(context, mss, Toast.LENGTH_SHORT).show();
                    }
                    // llist was parsed from the same adv array, so index i in both refers to the
                    // same advertisement; with three ads, lunotulist ends with three beans in the
                    // same order.
                    if (adv.size() != 0) {
                        for (int i = 0; i < adv.size(); i++) {
                            LunBoBean bean = new LunBoBean();
                            bean.setImage(llist.get(i).getImage());
                            bean.setGoods_id(llist.get(i).getId());
                            bean.setLink(llist.get(i).getLink());
                            bean.setTitle(llist.get(i).getTitle());
                            bean.setEnjoy_url(llist.get(i).getEnjoy_url());
                            lunotulist.add(bean);
                        }
                        // Image URLs are gathered in advertisement order from the freshly built
                        // lunotulist.
                        List<String> urllist = new ArrayList<>();
                        if (lunotulist == null || lunotulist.size() == 0) {
                        } else {
                            for (int i = 0; i < adv.size(); i++) {
                                urllist.add(lunotulist.get(i).getImage());
                            }
                        }
                        // After the first load with advertisements, isNumber becomes false and
                        // later reloads send no 112 message.
                        if (isNumber){
                            Message msg = Message.obtain();
                            msg.what = 112;
                            MvpMainActivity.homeHandler.sendMessage(msg);
                            isNumber = false;
                        }
                    } else {
                        Toast.makeText(context, mss, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "连接失败，请重试...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                // Transport failures only show a toast; no list or view is changed.
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    //获取版本号
    public void getVersion() {
        RequestParams params = new RequestParams();
        // The request has no parameters; its callback is built with false as the second argument.
        AsyncHttpManager.postString("https://api.shop.example/home/api/get_android_version", params, new StringHttpCallBack(context, false) {
            @Override
            public void onSuccess(int statusCode, String content) {
                JSONObject data = JSONObject.parseObject(content);
                String mss = data.getString("msg");
                // Any other code shows the server's msg as a toast.
                if (200 == data.getIntValue("code")) {
                    // Exceptions while reading the reply, such as a missing data object, are
                    // printed and end the check quietly.
                    try {
                        JSONObject data2 = data.getJSONObject("data");
                        String versionName = data2.getString("version");
                        // The comparison runs only while MyApplication.isIsdakai() is true; the
                        // cancel button and a launched store turn it off.
                        if (MyApplication.isIsdakai()) {
                            String s = getVersionName(context);
                            if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(versionName)) {
                                // The versions are compared segment by segment as numbers.
                                if (MvpHomeFragment.compareVersion(versionName, s) > 0) {
                                    // Reached only when the installed and server version names are
                                    // both non-empty and compareVersion returns a positive value;
                                    // the version is stored so onResume can show the dialog again
                                    // later.
                                    showRechargeDialog(versionName);
                                    MyApplication.setVersion(versionName);
                                    MyApplication.setIsdakai(false);
                                }
                            }
                            // This runs after the comparison whether or not the dialog was shown.
                            MyApplication.setIsdakai(true);
                        }
                    } catch (Exception e) {
                        // Printed only; the user sees nothing.
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, mss, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int mposition, long id) {
        // Reads the item from whatever adapter the grid holds, which getData sets to a
        // HostSaleAdapter over hlist.
        Adapter adapter = parent.getAdapter();
        NewHotSaleBean.HotListBean get = (NewHotSaleBean.HotListBean) adapter.getItem(mposition);
        Intent phoneIntent = new Intent(context, MvpGoodDetialActivity.class); //跳转界面
        // The goods id is sent as a string, together with the address stored in MyApplication.
        phoneIntent.putExtra("goods_id", String.valueOf(get.getId()));
        phoneIntent.putExtra("address", MyApplication.getAddress());
        startActivity(phoneIntent);
    }
    @Override
    protected void initData() {
    }
    private void setLinter() {
        // onRefresh starts a new load and hides the spinner at once, without waiting for the
        // reply; onLoad only hides the spinner.
        swipeLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(int direction) {
                getData();
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onLoad(int direction) {
                swipeLayout.setRefreshing(false);
            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so a city changed elsewhere shows up when the user returns.
        String ci = MyApplication.getCity();
        bt_location.setText(ci);
        Log.d(TAG, getClass().getSimpleName() + " onResume");

        // Shows the dialog again only when a newer version was stored and both flags are set;
        // goToAppMarket sets both flags when it opens the web page, and clearing IsSecondOpen here
        // limits that to one extra showing.
        if (!TextUtils.isEmpty(MyApplication.getVersion())) {
            if (MyApplication.isIsdakai() && MyApplication.isIsSecondOpen()) {
                showRechargeDialog(MyApplication.getVersion());
                MyApplication.setIsSecondOpen(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending message 99 and clears the static reference, so later senders find null
        // instead of a handler tied to this destroyed view.
        if (sHandler != null) {
            sHandler.removeCallbacksAndMessages(null);
            sHandler = null;
        }
        Log.d(TAG, getClass().getSimpleName() + " onDestroy");
    }

    /**
     * 获取版本名称
     */
    public String getVersionName(Context context) {
        // Returns an empty string if the package lookup fails, which makes getVersion skip the
        // comparison.
        PackageManager pm = context.getPackageManager();
        String versionName = "";
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
    @SuppressLint("SetTextI18n")
    private void showRechargeDialog(String versionName) {
        // The dialog is shown before its buttons are wired, and touching outside it does not close
        // it.
        View contentView = View.inflate(context, R.layout.dialog_updates, null);

        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context, 0, 0, contentView,
                R.style.TiShiRoundCornerDialog);
        roundCornerDialog.show();
        roundCornerDialog.setCanceledOnTouchOutside(false);
        Button btQueding = (Button) contentView.findViewById(R.id.bt_queding);
        Button btCancel = (Button) contentView.findViewById(R.id.bt_cancel);
        TextView tvUpdates = (TextView) contentView.findViewById(R.id.tv_update);
        if (!TextUtils.isEmpty(versionName)) {
            // With an empty version name the layout's default text is kept.
            tvUpdates.setText("系统发现新版本v" + versionName + " 是否更新");
        }
        btQueding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm opens a store, or the fallback web page, and then closes the dialog.
                goToAppMarket(context);
                roundCornerDialog.dismiss();
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel turns the flag off, so later onResume calls and version checks show no
                // dialog.
                MyApplication.setIsdakai(false);
                roundCornerDialog.dismiss();
            }
        });
    }
    public void goToAppMarket(Context context) {
        try {
            // A market URI for this app's own package; any installed store that handles it can
            // appear in infos.
            Uri uri = Uri.parse("market://details?id=" + context.getApplicationContext().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String channel = getChannel(context);
            // Store package used when the channel is not one of the names below.
            String defaultChannel = "com.tencent.android.qqdownloader";
            List<ResolveInfo> infos = context.getPackageManager()
                    .queryIntentActivities(goToMarket, 0);
            // With an empty or null channel nothing is launched at all.
            if (!TextUtils.isEmpty(channel)) {
                // Maps the APP_CHANNEL meta-data value to one store package name; an unknown value
                // keeps the default.
                switch (channel) {
                    case "baidu":
                        // 百度
                        defaultChannel = "com.baidu.appsearch";
                        break;
                    case "xiaomi":
                        // 小米
                        defaultChannel = "com.xiaomi.market";
                        break;
                    case "oppo":
                        // oppo
                        defaultChannel = "com.oppo.market";
                        break;
                    case "huawei":
                        // 华为
                        defaultChannel = "com.huawei.appmarket";
                        break;
                    case "vivo":
                        // vivo
                        defaultChannel = "com.bbk.appstore";
                        break;
                    case "yingyongbao":
                        // 应用宝
                        defaultChannel = "com.tencent.android.qqdownloader";
                        break;
                    case "qihu360":
                        // 360
                        defaultChannel = "com.qihoo.appstore";
                        break;
                }
                if (infos.size() > 0) {
                    for (int i = 0; i < infos.size(); i++) {
                        ResolveInfo info = infos.get(i);
                        String packageName = info.activityInfo.packageName;
                        // The resolved package name is lowercased before the exact comparison; the
                        // first match is opened directly by component, the flag is turned off and
                        // the method returns.
                        if (packageName.toLowerCase().equals(defaultChannel)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setComponent(new ComponentName(packageName, info.activityInfo.name));
                            context.startActivity(intent);
                            MyApplication.setIsdakai(false);
                            return;
                        }
                    }
                }
                    // Reached when no handler matches; if the default store package is not
                    // installed, a fixed web page opens and both flags are set so onResume shows
                    // the dialog once more. If it is installed, nothing opens.
                    boolean isTrue = isMobile_spExist();
                    if (!isTrue) {
                        Uri uri2 = Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.lannenex.shop");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri2);
                        startActivity(intent);
                        MyApplication.setIsdakai(true);
                        MyApplication.setIsSecondOpen(true);
                    }
            }
        } catch (Exception e) {
            // Any failure, such as no activity to handle the intent, is printed and nothing else
            // happens.
            e.printStackTrace();
        }
    }
    //	获取渠道
    public static String getChannel(Context context) {
        // Returns an empty string if the package lookup fails; if the meta-data lacks APP_CHANNEL,
        // the value read is null, which goToAppMarket treats like empty.
        String channel = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.
                    getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            channel = applicationInfo.metaData.getString("APP_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }
    /**
     * Scans every installed package for the same store package used as the default channel,
     * ignoring case, and stops at the first match.
     */
    public boolean isMobile_spExist() {
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> pkgList = manager.getInstalledPackages(0);
        boolean exists = false;
        for (int i = 0; i < pkgList.size(); i++) {
            PackageInfo packageInfo = pkgList.get(i);
            if (packageInfo.packageName.equalsIgnoreCase("com.tencent.android.qqdownloader")) {
                exists = true;
                break;
            }
        }
        return exists;
    }
    /**
     * Code 0 and code 6002 are logged under the tag "别名设置"; any other code only builds a message
     * string and logs nothing.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "别名设置";
                    Log.d(logs, "成功");
                    break;
                case 6002:
                    logs = "别名设置";
                    Log.d(logs, "失败");
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
