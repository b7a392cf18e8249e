/*
 * Account settings screen: the header shows the stored nickname and phone, the rows open the
 * profile, address, login password and pay password screens, and the quit button asks for
 * confirmation before a server logout. QuitPresenter reports the result through the QuitContract
 * callbacks. Success and an expired token both end the local session in logOut. Other failures
 * only show a toast and leave the user logged in. The callback is registered in initData and
 * removed in onDestroy.
 */
package com.lannenex.shop.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.R;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.base_address.ui.activity.MvpAddressListActivity;
import com.lannenex.shop.contract.QuitContract;
import com.lannenex.shop.presenter.QuitPresenter;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.util.RepeatClickResolveUtil;
import com.lannenex.shop.view.RoundCornerDialog;
import com.meiqia.core.MQManager;

/**
 * 账户管理
 * Entries to the profile, address, login and pay password screens, and log out.
 */
public class AccountManagerActivity extends MvpBaseActivity implements View.OnClickListener, QuitContract.IQuitCallBack {

    private ImageView iv_back;
    private TextView tv_name, tv_phone;
    private RelativeLayout rel_info, rel_address, rel_password, rel_pay_password;
    private Button bt_quit;
    private QuitPresenter quitPresenter;

    @Override
    protected int setLayoutId() {
        return R.layout.act_account_manager;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.greesn_8ac24a), 0);
        iv_back = findViewById(R.id.iv_back);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        rel_info = findViewById(R.id.rel_info);
        rel_address = findViewById(R.id.rel_address);
        rel_password = findViewById(R.id.rel_password);
        rel_pay_password = findViewById(R.id.rel_pay_password);
        bt_quit = findViewById(R.id.bt_quit);
    }

    @Override
    public void initData() {
        quitPresenter = new QuitPresenter(this);
        quitPresenter.setQuitCallBack(this);
    }

    @Override
    public void initEvent() {
        iv_back.setOnClickListener(this);
        rel_info.setOnClickListener(this);
        rel_address.setOnClickListener(this);
        rel_password.setOnClickListener(this);
        rel_pay_password.setOnClickListener(this);
        bt_quit.setOnClickListener(this);
    }

    /**
     * The profile screens change the stored name and phone, so the header reloads on every return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String name = PrefUtils.getString(getApplicationContext(), "member_name", "");
        // A non-empty weixindenglu marks a WeChat login; its wx_nickname is shown, falling back to
        // member_name when that key is missing.
        if (!TextUtils.isEmpty(PrefUtils.getString(getApplicationContext(), "weixindenglu", ""))) {
            name = PrefUtils.getString(getApplicationContext(), "wx_nickname", name);
        }
        tv_name.setText(name);
        String phone = PrefUtils.getString(getApplicationContext(), "phone", "");
        // An empty stored phone shows the "未绑定手机号" hint instead of a blank line.
        tv_phone.setText(TextUtils.isEmpty(phone) ? "未绑定手机号" : phone);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back is exempt from the double-tap filter so it always closes the screen; a second quick
        // tap on any other row is dropped, which keeps a screen from opening twice.
        if (id != R.id.iv_back && RepeatClickResolveUtil.isFastDoubleClick(id)) {
            return;
        }
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rel_info:
                startActivity(new Intent(this, MvpChangeInformActivity.class));
                break;
            case R.id.rel_address:
                startActivity(new Intent(this, MvpAddressListActivity.class));
                break;
            case R.id.rel_password:
                startActivity(new Intent(this, MvpChangePasswordActivity.class));
                break;
            case R.id.rel_pay_password:
                startActivity(new Intent(this, SettingPayPasswordActivity.class));
                break;
            case R.id.bt_quit:
                showQuitDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Reuses the dialog_shouhuo layout with its text replaced; confirming only sends the request,
     * and the session ends later in a callback.
     */
    private void showQuitDialog() {
        View inflate = View.inflate(this, R.layout.dialog_shouhuo, null);
        final RoundCornerDialog dialog = new RoundCornerDialog(this, 0, 0, inflate, R.style.TiShiRoundCornerDialog);
        dialog.show();
        // Touches outside do not close the dialog, so only the two buttons end it.
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_update = inflate.findViewById(R.id.tv_update);
        tv_update.setText("确定退出登录?");
        inflate.findViewById(R.id.bt_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The presenter is null only if initData has not run yet.
                if (quitPresenter != null) {
                    quitPresenter.sendQuitRequest();
                }
            }
        });
        inflate.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Ends the session here: prefs and cart count cleared, chat client offline, the badge and the
     * screens listening for "shop.ui.activity.quit" told.
     */
    private void logOut() {
        DataClear.DataClear(this);
        MQManager.getInstance(this).setClientOffline();
        // cartHandler is null while the main screen does not exist; then no message is sent and
        // the rest of the logout still happens.
        if (MvpMainActivity.cartHandler != null) {
            Message message = Message.obtain();
            message.what = 400;
            MvpMainActivity.cartHandler.sendMessage(message);
        }
        Intent intent = new Intent();
        intent.setAction("shop.ui.activity.quit");
        sendBroadcast(intent);
        finish();
    }

    /**
     * Clears the session only after the server confirms it.
     */
    @Override
    public void QuitSuccess(String Msg) {
        Toast.makeText(this, Msg, Toast.LENGTH_SHORT).show();
        logOut();
    }

    /**
     * The session stays, so the user can try again.
     */
    @Override
    public void QuitParamsError(String Msg) {
        Toast.makeText(this, Msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The token has already expired on the server, so only the local session is left to end.
     */
    @Override
    public void QuitTokenError(String Msg) {
        logOut();
    }

    /**
     * Server and network failures keep the local session; nothing is cleared.
     */
    @Override
    public void ServerErrors() {
        Toast.makeText(this, "退出失败,请稍后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void NetWorkError() {
        Toast.makeText(this, "网络错误,请稍后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback keeps a late response from reaching this finished activity.
        if (quitPresenter != null) {
            quitPresenter.unQuitCallBack();
        }
    }
}
