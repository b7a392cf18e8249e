/*
 * Notice tab screen showing the newest system notice title, an unread-count badge, and entries for
 * customer-service chat, the notice centre and a phone hotline. init wires the views and starts a
 * Handler loop that polls the stored "noticeNumber" every two seconds and pushes changes into the
 * badge. onResume posts the loop again, and onDestroy removes it. initData asks the server for one
 * notice and shows its title. When the fragment was opened from a goods detail page, a back
 * control returns to that goods item using the id passed in the arguments.
 */
package com.lannenex.shop.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.BusinessSystemNoticeActivity;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.NewCustomerServiceActivity;
import com.lannenex.shop.base.BaseFragment;
import com.lannenex.shop.base_good_detail.ui.activity.MvpGoodDetialActivity;
import com.lannenex.shop.base_notice.model.bean.NoticeBean;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.view.ImageViewRect;
import com.lannenex.shop.view.RoundCornerDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import q.rorbin.badgeview.QBadgeView;

public class NoticeFragment extends BaseFragment {
    private ImageViewRect iv_newsimage;
    private ImageViewRect iv_noticeimage;
    private RelativeLayout ll_news;
    private RelativeLayout ll_notice;
    private ImageView iv_phone;
    private RelativeLayout iv_back;
    private TextView tv_title;
    private TextView tv_newscontent;
    private TextView tv_noticecontent;
    private Context context;
    private RelativeLayout rel_layout2;
    private RelativeLayout rl_noticenumber;
    private List<NoticeBean.DataBean.NoticeListBean> noticeList = new ArrayList<>();
    private QBadgeView badgeView;//用户的msgcenter
    private QBadgeView badgeViewNotice;//用户的msgcenter
    /**
     * Both arguments must be non-empty for the back control to appear; either one missing hides
     * it.
     */
    private String goodDetail;//判断是否从商品详情传过来
    private String fromNewGoodDetailGoodid;//传商品id

    @Override
    protected void init(View view) {
        this.context = getActivity();
        if (getArguments() != null) {
            goodDetail = getArguments().getString("goodDetail");
            fromNewGoodDetailGoodid = getArguments().getString("fromNewGoodDetailGoodid");
        }
        ll_news = (RelativeLayout) view.findViewById(R.id.ll_news);
        ll_notice = (RelativeLayout) view.findViewById(R.id.ll_notice);
        iv_phone = (ImageView) view.findViewById(R.id.iv_phone);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_noticecontent = (TextView) view.findViewById(R.id.tv_noticecontent);
        iv_newsimage = (ImageViewRect) view.findViewById(R.id.iv_newsimage);
        iv_noticeimage = (ImageViewRect) view.findViewById(R.id.iv_noticeimage);
        iv_back = (RelativeLayout) view.findViewById(R.id.iv_back);
        rel_layout2 = (RelativeLayout) view.findViewById(R.id.rel_layout2);
        rl_noticenumber= (RelativeLayout) view.findViewById(R.id.rl_noticenumber);
        // Example: goodDetail "1" with an empty goods id hides iv_back, so the back case in
        // onClick is only reachable with a goods id to send.
        if (!TextUtils.isEmpty(goodDetail) && !TextUtils.isEmpty(fromNewGoodDetailGoodid)) {
            iv_back.setVisibility(View.VISIBLE);
        } else {
            iv_back.setVisibility(View.GONE);
        }
        iv_phone.setOnClickListener(this);
        ll_news.setOnClickListener(this);
        ll_notice.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        // The badge attaches to rl_noticenumber. It is built before the polling loop starts
        // because setDotNoticeNumber dereferences it on the first change.
        badgeViewNotice = new QBadgeView(context);
        badgeViewNotice.setBadgeBackgroundColor(0xffDA1A17);
        badgeViewNotice.setExactMode(false);
        badgeViewNotice.setBadgePadding(3, true);
        badgeViewNotice.bindTarget(rl_noticenumber).setBadgeTextColor(Color.WHITE);
        //定时从本地拿通知中心未读的数量
        frHandler.post(frunnable);
    }
    /**
     * Zero hides the badge with its animation (hide(true)) instead of showing a "0".
     */
    public void setDotNoticeNumber(int number) {
        badgeViewNotice.setBadgeNumber(number);
        if (number==0){
            badgeViewNotice.hide(true);
        }
    }
    private Handler frHandler = new Handler();
    /**
     * Last count pushed to the badge. Starting at 0 means a stored count of 0 never triggers an
     * update on the first pass.
     */
    private int passnumber = 0;
    private Runnable frunnable = new Runnable() {
        @Override
        public void run() {
            // 每隔2s循环执行run方法
            frHandler.postDelayed(frunnable, 2000);
            // The stored count is read on the UI thread each tick. Example: prefs hold 3, so the
            // badge gets 3 and passnumber becomes 3. Later ticks reading 3 do nothing until the
            // value changes, say to 0, which hides the badge.
            int numberCount = PrefUtils.getInt(context, "noticeNumber", 0);
            if (numberCount != passnumber) {
                setDotNoticeNumber(numberCount);
                passnumber = numberCount;
            }

        }
    };

    @Override
    protected void initData() {
        getData();
    }
    /**
     *请求最新系统公告的数据
     */
    private void getData(){
        RequestParams reques = new RequestParams();
        // page 1 with num 1 requests a single notice, the newest according to this method's own
        // description.
        reques.put("page", 1+"");
        reques.put("num", 1+"");
        AsyncHttpManager.postString("https://api.shop.example/home/apitest/notice",
                reques, new StringHttpCallBack(context, true) {
                    @Override
                    public void onSuccess(int code, String responseStr) {
                        com.alibaba.fastjson.JSONObject json_data = JSON.parseObject(responseStr);
                        String msg = json_data.getString("msg");
                        int code1 = json_data.getIntValue("code");
                        // Any other code shows the server's msg text as a toast; the notice title
                        // is left unchanged.
                        if (200 == code1) {
                            JSONObject data = json_data.getJSONObject("data");
                            JSONArray notice_list = data.getJSONArray("notice_list");
                            List<NoticeBean.DataBean.NoticeListBean> noticeList = new ArrayList<>();
                            // Only element 0 is used. Its title goes straight into tv_title, and
                            // the list built here stays local to this callback.
                            if (notice_list != null && notice_list.size() != 0) {
                                if(0<notice_list.size()){
                                    JSONObject jsonObject=notice_list.getJSONObject(0);
                                    NoticeBean.DataBean.NoticeListBean noticeListData=new NoticeBean.DataBean.NoticeListBean();
                                    noticeListData.setTitle(jsonObject.getString("title"));
                                    tv_title.setText(noticeListData.getTitle());
                                    noticeList.add(noticeListData);
                                }
                            }
                        } else {
                          Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Throwable error, String content) {
                        Toast.makeText(context,"网络请求失败",Toast.LENGTH_SHORT).show();
                    }
                });
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_phone:
                showPhone();
                break;
            case R.id.ll_news:
                // Chat requires a login. Otherwise stored user data is cleared, the login screen
                // opens, and the method returns without building the chat intent.
                if (!isLogin()) {

                    Toast.makeText(getActivity(), "您还没有登录，请先登录", Toast.LENGTH_LONG).show();
                    goToLogin();
                    // Runs after goToLogin has started the login activity, so the slide animation
                    // applies to that transition.
                    Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    return;
                }
                // Set before the intent is built so the chat screen shows the client avatar.
                MQConfig.isShowClientAvatar = true;
                //打开美洽
                HashMap<String, String> clientInfo = new HashMap<>();
                // A non-empty "weixindenglu" preference selects the WeChat-login branch: the phone
                // value and the WeChat avatar. Otherwise the member name, image, sex and phone are
                // sent.
                if(!TextUtils.isEmpty(PrefUtils.getString(context, "weixindenglu", null))){
                    if (!TextUtils.isEmpty(PrefUtils.getString(context, "phone", null))) {
                        clientInfo.put("name",PrefUtils.getString(context, "phone", ""));
                    }else {
                        clientInfo.put("wx_nickname",PrefUtils.getString(context, "phone", ""));
                    }
                    clientInfo.put("avatar", PrefUtils.getString(context, "wx_headimgurl", ""));
                } else {
                    clientInfo.put("name", PrefUtils.getString(context, "member_name", ""));
                    clientInfo.put("avatar", PrefUtils.getString(context, "member_img", ""));
                    clientInfo.put("gender", PrefUtils.getString(context, "sex", ""));
                    clientInfo.put("tel", PrefUtils.getString(context, "phone", ""));
                }
                // The customized id is the stored int "id" as a string, so a user with no stored
                // id is sent as "0".
                Intent intent = new MQIntentBuilder(context,NewCustomerServiceActivity.class)
                        .setClientInfo(clientInfo)
                        .setCustomizedId(String.valueOf(PrefUtils.getInt(context, "id", 0))) // 用户id
                        .build();
                startActivity(intent);
                break;
            case R.id.ll_notice:
                //通知中心
                Intent intent2 = new Intent(context, BusinessSystemNoticeActivity.class);
                context.startActivity(intent2);
                break;
            case R.id.iv_back:
                // Reopens the goods detail page for the id received in the arguments, adding the
                // application's current address and the "formshopcart" extra.
                Intent intent11 = new Intent(getActivity(), MvpGoodDetialActivity.class);
                intent11.putExtra("goods_id", fromNewGoodDetailGoodid);
                intent11.putExtra("address", MyApplication.getAddress());
                intent11.putExtra("formshopcart", "shopcart");
                startActivity(intent11);
                break;
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_notice;
    }

    private void showPhone() {
        View view = View.inflate(context, R.layout.dialog_phone, null);
        // Touching outside the dialog does not close it, so only the confirm or cancel views
        // dismiss it.
        RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
        roundCornerDialog.show();
        roundCornerDialog.setCanceledOnTouchOutside(false);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        TextView tv_logoutConfirm = (TextView) view.findViewById(R.id.tv_logout_confirm);
        TextView tv_logoutCancel = (TextView) view.findViewById(R.id.tv_logout_cancel);
        // The text is assembled from pieces into the 400-000-0000 form. The number actually
        // dialled is the plain ten digits passed to callPhone below.
        tvMessage.setText("确定拨打电话:" + 400 + "-" + "000" + "-" + "0000");
        tv_logoutConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
                // The dialog is dismissed before callPhone starts the call or dialer activity.
                callPhone(String.valueOf(4000000000L));
            }
        });
        tv_logoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
            }
        });
    }

    private void callPhone(String phoneNum) {
        // Without the CALL_PHONE permission the dialer opens with the number instead.
        Intent intent = new Intent(ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts the polling runnable again on resume, so the badge refreshes right away instead of
        // waiting for the next two-second tick.
        if (frHandler != null && frunnable != null) {
            frHandler.post(frunnable);
        }
    }


    /**
     * 清除数据
     */
    public void goToLogin() {
        // Stored user data is wiped before the login screen opens, so that screen starts from a
        // cleared state.
        DataClear.DataClear(context);
        Intent intent1 = new Intent(context, MvpLoginActivity.class);
        context.startActivity(intent1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // removeCallbacks drops every pending post of frunnable, which ends the self-rescheduling
        // loop; without it the loop would keep touching the badge after the fragment is gone.
        frHandler.removeCallbacks(frunnable);
    }
}
