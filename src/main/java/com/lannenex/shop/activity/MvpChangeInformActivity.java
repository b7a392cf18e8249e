/*
 * Shows the user's stored profile (avatar, nickname, sex, phone) and sends each row tap to an
 * editing screen or an avatar upload. initView binds the views and calls refresh(), which fills
 * them from preferences. initData installs a Glide image loader into the ISNav picker and creates
 * the presenter with this activity as its callback. The avatar path runs from onClick through a
 * permission request, open(), onActivityResult and uploadFile() to the presenter, which answers
 * through the IChangeHeadCallBack methods. The other rows start child screens, and their results
 * lead back to refresh().
 */
package com.lannenex.shop.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.R;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.base_address.ui.activity.MvpAddressListActivity;
import com.lannenex.shop.contract.IChangeHeadContract;
import com.lannenex.shop.presenter.ChangeHeadImgPresenter;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.util.RepeatClickResolveUtil;
import com.lannenex.shop.view.CircularImageView;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 修改用户信息
 */
public class MvpChangeInformActivity extends MvpBaseActivity implements View.OnClickListener, IChangeHeadContract.IChangeHeadCallBack {

    /**
     * Every row is registered in initEvent and handled by its view id in onClick.
     */
    private RelativeLayout rel_head_image,//头像
            rel_name,//昵称
            rel_sex,//性别
            rel_phone,//电话
            rel_login,//修改登录密码
            rel_foodmaster,//我的管家
            rel_address;//位置区域
    private TextView tv_pianhao;//我的偏好
    private TextView tv_name,//昵称
            tv_sex,//性别
            tv_phone;//电话
    private CircularImageView iv_head_image;//头像
    private ImageView iv_back;//返回
    /**
     * Marks results coming back from the image picker. It must differ from the three child-screen
     * codes below so that onActivityResult can tell the results apart.
     */
    private static final int REQUEST_CODE = 377;
    private static final int REQUEST_NAME_CODE = 378;//昵称标识
    private static final int REQUEST_SEX_CODE = 379;//性别标识
    private static final int REQUEST_PHONE_CODE = 380;//电话标识
    private static final String TAG = "MvpChangeInformActivity1";
    private ChangeHeadImgPresenter changeHeadImgPresenter;
    /**
     * Set by refresh() to "1" or "2" and passed to MvpSexActivity as the "sex" extra. It stays
     * null until a stored sex value is found.
     */
    private String sex;//性别
    /**
     * Set by refresh() from the stored "phone" value and sent to MvpBindPhoneActivity.
     */
    private boolean isHavePhone = false;//是否已绑定电话

    @Override
    protected int setLayoutId() {
        return R.layout.act_change_info;
    }

    @Override
    public void initView() {
        // 沉浸式状态栏
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        // 状态栏字体设置为深色
        StatusBarUtil.setLightMode(this);
        // The views are bound before refresh() runs at the end of this method, because refresh
        // writes into these fields.
        iv_head_image = (CircularImageView) findViewById(R.id.iv_head_image);
        rel_head_image = (RelativeLayout) findViewById(R.id.rel_head_image);
        rel_name = (RelativeLayout) findViewById(R.id.rel_name);
        rel_sex = (RelativeLayout) findViewById(R.id.rel_sex);
        rel_phone = (RelativeLayout) findViewById(R.id.rel_phone);
        rel_login = (RelativeLayout) findViewById(R.id.rel_login);
        tv_pianhao = (TextView) findViewById(R.id.tv_pianhao);
        rel_foodmaster = (RelativeLayout) findViewById(R.id.rel_foodmaster);
        rel_address = (RelativeLayout) findViewById(R.id.rel_address);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        refresh();
    }

    @Override
    public void initData() {
        // The picker library draws its thumbnails through this loader, which hands them to Glide.
        // It is installed on the ISNav singleton before open() calls toListActivity.
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        // The callback registered here is removed in onDestroy.
        changeHeadImgPresenter = new ChangeHeadImgPresenter(this);
        changeHeadImgPresenter.setChangeHeadCallBack(this);
    }

    @Override
    public void initEvent() {
        iv_back.setOnClickListener(this);
        rel_head_image.setOnClickListener(this);
        rel_name.setOnClickListener(this);
        rel_sex.setOnClickListener(this);
        rel_phone.setOnClickListener(this);
        rel_login.setOnClickListener(this);
        rel_foodmaster.setOnClickListener(this);
        rel_address.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every row except back follows the same guard: drop rapid repeat taps keyed by that row's
        // id, then check isLogin(). A logged-out user gets a toast and goToLogin().
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rel_head_image:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.rel_head_image)) {
                    if (isLogin()) {
                        RxPermissions rxPermissions = new RxPermissions(this);
                        rxPermissions.setLogging(true);
                        // requestEachCombined emits one combined Permission for all three
                        // permissions. So granted is true only when camera and both storage
                        // permissions are granted, and only then does the picker open.
                        rxPermissions
                                .requestEachCombined(Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission permission) throws Exception {
                                        if (permission.granted) {
                                            open();
                                        } else {
                                            Toast.makeText(MvpChangeInformActivity.this,"请前往设置->系统权限设置",Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }).isDisposed();
                    } else {
                        Toast.makeText(this, "您还未登陆,请登录...", Toast.LENGTH_SHORT).show();
                        goToLogin();
                    }
                }
                break;
            case R.id.rel_name:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.rel_name)) {
                    if (isLogin()) {
                        // The nickname screen answers under REQUEST_NAME_CODE, and
                        // onActivityResult then calls refresh().
                        startActivityForResult(new Intent(this, NameActivity.class), REQUEST_NAME_CODE);
                    } else {
                        Toast.makeText(this, "您还未登陆,请登录...", Toast.LENGTH_SHORT).show();
                        goToLogin();
                    }
                }
                break;
            case R.id.rel_sex:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.rel_sex)) {
                    if (isLogin()) {
                        Intent sexIntent = new Intent(MvpChangeInformActivity.this, MvpSexActivity.class);
                        // Passes the current sex value: "1", "2", or null if refresh found none.
                        sexIntent.putExtra("sex", sex);
                        startActivityForResult(sexIntent, REQUEST_SEX_CODE);
                    } else {
                        Toast.makeText(this, "您还未登陆,请登录...", Toast.LENGTH_SHORT).show();
                        goToLogin();
                    }
                }
                break;
            case R.id.rel_phone:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.rel_phone)) {
                    if (isLogin()) {
                        Intent bindPhoneIntent = new Intent(MvpChangeInformActivity.this, MvpBindPhoneActivity.class);
                        bindPhoneIntent.putExtra("isHavePhone", isHavePhone);
                        // Any result under this request code reaches refresh() in
                        // onActivityResult, so the phone row is reread from preferences on return.
                        startActivityForResult(bindPhoneIntent, REQUEST_SEX_CODE);
                    } else {
                        Toast.makeText(this, "您还未登陆,请登录...", Toast.LENGTH_SHORT).show();
                        goToLogin();
                    }
                }
                break;
            case R.id.rel_login:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.rel_login)) {
                    if (isLogin()) {
                        // Started without a request code, so returning from the password screen
                        // does not trigger refresh().
                        startActivity(new Intent(this, MvpChangePasswordActivity.class));
                    } else {
                        Toast.makeText(this, "您还未登陆,请登录...", Toast.LENGTH_SHORT).show();
                        goToLogin();
                    }
                }
                break;
            case R.id.rel_foodmaster:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.rel_foodmaster)) {
                    if (isLogin()) {
                        startActivity(new Intent(this, HousekeeperActivity.class));
                    } else {
                        Toast.makeText(this, "您还未登陆,请登录...", Toast.LENGTH_SHORT).show();
                        goToLogin();
                    }
                }
                break;
            case R.id.rel_address:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.rel_address)) {
                    if (isLogin()) {

                        startActivity(new Intent(this, MvpAddressListActivity.class));
                    } else {
                        Toast.makeText(this, "您还未登陆,请登录...", Toast.LENGTH_SHORT).show();
                        goToLogin();
                    }
                }
                break;
        }
    }

    /**
     * 打开图片选择器
     */
    public void open() {
        // Configures a single-image picker with cropping and a camera entry. maxNum(1) and
        // multiSelect(false) limit the selection to one path.
        ISListConfig config = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(false)
                .btnText("Confirm")// 确定按钮文字
                .btnTextColor(Color.WHITE)// 确定按钮文字颜色
                .statusBarColor(Color.parseColor("#8bb32f"))// 状态栏颜色
                .backResId(R.mipmap.back_write)// 返回图标ResId
                .title("选择图片")// 标题
                .titleColor(Color.WHITE)// 标题文字颜色
                .titleBgColor(Color.parseColor("#8bb32f"))// 标题栏背景色
                .needCrop(true)// 裁剪
                .cropSize(1, 1, 200, 200)
                .needCamera(true)
                .maxNum(1)
                .build();
        ISNav.getInstance().toListActivity(this, config, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker returns the chosen paths as a string list under "result", and each path is
        // uploaded. A non-OK result or null data uploads nothing.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    List<String> pathList = data.getStringArrayListExtra("result");
                    for (String path : pathList) {
                        uploadFile(path);
                    }
                }
            }

        }
        // The three child-screen codes only call refresh() and ignore resultCode, so backing out
        // of those screens also rereads preferences.
        if (requestCode == REQUEST_NAME_CODE) {
            refresh();
        }
        if (requestCode == REQUEST_SEX_CODE) {
            refresh();
        }
        if (requestCode == REQUEST_PHONE_CODE) {
            refresh();
        }
    }

    private void uploadFile(String file) {
        // If initData has not yet created the presenter, the upload is skipped without any
        // message.
        if (changeHeadImgPresenter != null) {
            changeHeadImgPresenter.changeHeadIamge(file);
        }
    }

    /**
     * 刷新
     */
    public void refresh() {
        // The data source depends on whether "weixindenglu" is non-empty: wx_* keys if it is,
        // member_* keys if not. A field is overwritten only when its stored value is non-empty, so
        // an empty value leaves the previous text on screen.
        if (!TextUtils.isEmpty(PrefUtils.getString(getApplicationContext(), "weixindenglu", ""))) {
            //头像
            if (!TextUtils.isEmpty(PrefUtils.getString(getApplicationContext(), "wx_headimgurl", ""))) {
                Picasso.with(this).load(PrefUtils.getString(getApplicationContext(), "wx_headimgurl", "")).into(iv_head_image);
            }
            //昵称
            if (!TextUtils.isEmpty(PrefUtils.getString(getApplicationContext(), "wx_nickname", ""))) {
                tv_name.setText(PrefUtils.getString(getApplicationContext(), "wx_nickname", ""));
            }
            //性别
            if (!TextUtils.isEmpty(PrefUtils.getString(getApplicationContext(), "wx_sex", ""))) {
                // A stored "1" shows 男 and sets sex to "1". Any other non-empty value shows 女 and
                // sets sex to "2"; for example, "0" becomes 女 and "2".
                if ("1".equals(PrefUtils.getString(getApplicationContext(), "wx_sex", ""))) {
                    tv_sex.setText("男");
                    sex = "1";
                } else {
                    tv_sex.setText("女");
                    sex = "2";
                }
            }
            //电话
            if (!TextUtils.isEmpty(PrefUtils.getString(getApplicationContext(), "phone", ""))) {
                tv_phone.setText(PrefUtils.getString(getApplicationContext(), "phone", ""));
                isHavePhone = true;
            }
        } else {
            //头像
            if (!TextUtils.isEmpty(PrefUtils.getString(getApplicationContext(), "member_img", ""))) {
                Picasso.with(this).load(PrefUtils.getString(getApplicationContext(), "member_img", "")).into(iv_head_image);
            }
            //昵称
            if (!TextUtils.isEmpty(PrefUtils.getString(getApplicationContext(), "member_name", ""))) {
                tv_name.setText(PrefUtils.getString(getApplicationContext(), "member_name", ""));
            }
            //性别
            if (!TextUtils.isEmpty(PrefUtils.getString(getApplicationContext(), "sex", ""))) {
                if ("1".equals(PrefUtils.getString(getApplicationContext(), "sex", ""))) {
                    tv_sex.setText("男");
                    sex = "1";
                } else {
                    tv_sex.setText("女");
                    sex = "2";
                }
            }
            //电话
            if (!TextUtils.isEmpty(PrefUtils.getString(getApplicationContext(), "phone", ""))) {
                tv_phone.setText(PrefUtils.getString(getApplicationContext(), "phone", ""));
                isHavePhone = true;
            } else {
                isHavePhone = false;
                tv_phone.setText("未绑定");
            }
        }

    }


    @Override
    public void getChangeHeadSuccess(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // The default here is null rather than "", but TextUtils.isEmpty treats both as empty, so
        // the branch matches refresh(). The avatar URL comes from preferences, and log_headimage
        // is shown while it loads or if it fails.
        if (!TextUtils.isEmpty(PrefUtils.getString(getApplicationContext(), "weixindenglu", null))) {
            Picasso.with(this).load(PrefUtils.getString(getApplicationContext(), "wx_headimgurl", "")).placeholder(R.mipmap.log_headimage).error(R.mipmap.log_headimage).into(iv_head_image);
        } else {
            Picasso.with(this).load(PrefUtils.getString(getApplicationContext(), "member_img", "")).placeholder(R.mipmap.log_headimage).error(R.mipmap.log_headimage).into(iv_head_image);
        }
        Intent mIntent = new Intent();
        // Other screens that registered a receiver for this exact action string can update their
        // own profile display.
        mIntent.setAction("shop.ui.activity.changeinfromation");
        sendBroadcast(mIntent);
    }

    /**
     * A token error gets a fixed re-login message instead of the server's message, then clears
     * data and opens login.
     */
    @Override
    public void ChangeHeadTokenError(String message) {
        Toast.makeText(this, "登陆失效,请重新登陆...", Toast.LENGTH_SHORT).show();
        goToLogin();
    }

    @Override
    public void ChangeHeadParamsError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void ServerErrors() {

    }

    @Override
    public void NetWorkError() {

    }

    /**
     * Stored data is cleared through DataClear before the login screen starts. This activity is
     * not finished, so it stays on the back stack.
     */
    public void goToLogin() {
        DataClear.DataClear(this);
        startActivity(new Intent(this, MvpLoginActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (changeHeadImgPresenter != null) {
            // Detaches the callback so the presenter no longer calls into a destroyed activity.
            changeHeadImgPresenter.unSetChangeHeadCallBack();
        }
    }
}
