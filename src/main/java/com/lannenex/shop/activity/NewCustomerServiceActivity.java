/*
 * Shows the customer's chat profile and the number of unread support messages. initView reads the
 * client info map from the intent: the update extra first, then the original, else an empty map.
 * Missing fields show "未设置". initData opens the chat service, then asks it for unread messages.
 * The status line is replaced by the count or by the failure message. The avatar loads only when
 * the chat config allows client avatars and a url is present.
 */
package com.lannenex.shop.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.R;
import com.lannenex.shop.base.MvpBaseActivity;
import com.meiqia.core.MQManager;
import com.meiqia.core.bean.MQMessage;
import com.meiqia.core.callback.OnGetMessageListCallback;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;

import java.util.HashMap;
import java.util.List;

/**
 * 在线客服
 * Started through MQIntentBuilder: shows the client info it was given (name, phone, gender, avatar
 * and the member id as customized id) and the unread message count the chat service reports.
 */
public class NewCustomerServiceActivity extends MvpBaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private ImageView iv_avatar;
    private TextView tv_info;
    private TextView tv_status;

    @Override
    protected int setLayoutId() {
        return R.layout.act_customer_service;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.greesn_8ac24a), 0);
        iv_back = findViewById(R.id.iv_back);
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_info = findViewById(R.id.tv_info);
        tv_status = findViewById(R.id.tv_status);

        Intent intent = getIntent();
        // The updated info, when given, wins over the first one.
        HashMap<String, String> info = (HashMap<String, String>) intent.getSerializableExtra(MQIntentBuilder.UPDATE_CLIENT_INFO);
        if (info == null) {
            info = (HashMap<String, String>) intent.getSerializableExtra(MQIntentBuilder.CLIENT_INFO);
        }
        // With no info at all, an empty map lets every lookup below return null and print "未设置"
        // instead of failing.
        if (info == null) {
            info = new HashMap<>();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("昵称：").append(valueOf(info.get("name")));
        sb.append("\n电话：").append(valueOf(info.get("tel")));
        String gender = info.get("gender");
        // Only "1" and "2" are recognised; any other value, or none, such as "0", shows "未设置".
        sb.append("\n性别：").append("1".equals(gender) ? "男" : "2".equals(gender) ? "女" : "未设置");
        // The member number comes from its own extra, not from the info map.
        sb.append("\n会员编号：").append(valueOf(intent.getStringExtra(MQIntentBuilder.CUSTOMIZED_ID)));
        tv_info.setText(sb.toString());
        String avatar = info.get("avatar");
        if (MQConfig.isShowClientAvatar && !TextUtils.isEmpty(avatar)) {
            // The default head image shows while loading and replaces a url that fails.
            Glide.with(this).load(avatar).placeholder(R.mipmap.log_headimage).error(R.mipmap.log_headimage).into(iv_avatar);
        } else {
            iv_avatar.setVisibility(View.GONE);
        }
    }

    /**
     * Maps null or "" to "未设置"; any other text passes through unchanged.
     */
    private static String valueOf(String s) {
        return TextUtils.isEmpty(s) ? "未设置" : s;
    }

    @Override
    public void initData() {
        MQManager manager = MQManager.getInstance(this);
        // The service is opened before the unread query; the status shows the connecting text
        // until a callback replaces it.
        manager.openMeiqiaService();
        tv_status.setText("正在连接客服...");
        manager.getUnreadMessages(new OnGetMessageListCallback() {
            @Override
            public void onSuccess(List<MQMessage> list) {
                // A null list counts as zero; for example 3 messages give "您有3条新消息".
                int count = list == null ? 0 : list.size();
                tv_status.setText(count == 0 ? "暂无新消息" : "您有" + count + "条新消息");
            }

            @Override
            public void onFailure(int code, String message) {
                tv_status.setText("客服连接失败：" + message);
            }
        });
    }

    @Override
    public void initEvent() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
