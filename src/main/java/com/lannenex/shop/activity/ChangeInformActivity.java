/*
 * Shows the signed-in user's profile and is the hub for editing it. Each row opens its own editing
 * screen, while the avatar row asks for camera and storage permissions, opens a single-image
 * picker with a square crop and uploads the chosen file. The displayed values come from PrefUtils
 * keys and are reloaded by refresh() on every onResume. The keys are picked by login type: when
 * "weixindenglu" is non-empty the wx_* keys are read, otherwise member_img, member_name and sex. A
 * successful upload writes the new image path into the matching key and shows it at once. Response
 * code 202 clears stored data and opens the login screen.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.R;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.base_address.ui.activity.AddressListActivity;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.view.CircularImageView;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

public class ChangeInformActivity extends MvpBaseActivity implements View.OnClickListener {


    private RelativeLayout rel_name;
    private RelativeLayout rel_head_image;
    private RelativeLayout rel_sex;
    private RelativeLayout rel_phone;
    private RelativeLayout rel_login;
    private RelativeLayout rel_foodmaster;
    private RelativeLayout rel_address;
    private ImageView iv_back;
    private CircularImageView iv_head_image;
    private TextView tv_name;
    /**
     * Request code handed to the image picker in open(); onActivityResult ignores any result that
     * comes back with a different code.
     */
    private static final int REQUEST_CODE = 377;
    private TextView tv_sex,tv_phone,tv_pianhao;
    /**
     * Created in initData with this Activity, and used by the avatar-row click to ask for
     * permissions.
     */
    private RxPermissions rxPermissions;


    @Override
    protected int setLayoutId() {
        return R.layout.act_change_info;
    }

    @Override
    public void initView() {

        StatusBarUtil.setColor(ChangeInformActivity.this, getResources().getColor(R.color.white),0);
        StatusBarUtil.setLightMode(ChangeInformActivity.this);

        iv_head_image =findViewById(R.id.iv_head_image);
        rel_head_image = this.findViewById(R.id.rel_head_image);
        rel_name = this.findViewById(R.id.rel_name);
        rel_sex = this.findViewById(R.id.rel_sex);
        rel_phone = this.findViewById(R.id.rel_phone);
        rel_login = this.findViewById(R.id.rel_login);
        tv_pianhao =this.findViewById(R.id.tv_pianhao);
        rel_foodmaster = this.findViewById(R.id.rel_foodmaster);
        rel_address = this.findViewById(R.id.rel_address);
        tv_name = this.findViewById(R.id.tv_name);
        tv_sex = this.findViewById(R.id.tv_sex);
        tv_phone = this.findViewById(R.id.tv_phone);
        iv_back = (ImageView) this.findViewById(R.id.iv_back);


        // The restaurant value is read only here, not in refresh(), so it is not updated on
        // resume. An empty value leaves the layout's own text in tv_pianhao.
        if (!TextUtils.isEmpty(PrefUtils.getString(getApplicationContext(), "restaurant", ""))) {

            tv_pianhao.setText(PrefUtils.getString(getApplicationContext(), "restaurant", ""));

        }

    }

    @Override
    public void initData() {

        // RxPermissions is bound to this Activity instance, so it can ask for permissions on the
        // screen's behalf.
        rxPermissions = new RxPermissions(this); // where this is an Activity or Fragment instance


        // Registers the loader the picker uses to draw each image path into its own ImageView
        // through Glide. It has to be set before open() starts the picker.
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }


        });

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
        switch (view.getId()){

            case R.id.iv_back:

                finish();

                break;
            case R.id.rel_head_image:

                // requestEachCombined emits one combined Permission for all three requests. Its
                // granted flag is true only if camera, write and read storage are all granted. If
                // any one is refused, the user sees a toast pointing to the system permission
                // settings and the picker is not opened.
                rxPermissions.setLogging(true);
                rxPermissions.requestEachCombined(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    open();
                                } else {
                                    Toast.makeText(ChangeInformActivity.this, "请前往设置->系统权限设置", Toast.LENGTH_SHORT).show();
                                }

                            }
                        });

                break;
            case R.id.rel_name://修改用户昵称
                startActivity(new Intent(ChangeInformActivity.this,NameActivity.class));
                break;
            case R.id.rel_sex:
                startActivity(new Intent(ChangeInformActivity.this,SexActivity.class));
                break;
            case R.id.rel_phone://绑定手机号
                startActivity(new Intent(ChangeInformActivity.this,BindPhoneActivity.class));
                break;
            case R.id.rel_login://修改密码
                startActivity(new Intent(ChangeInformActivity.this,ChangePasswordActivity.class));
                break;
            case R.id.rel_foodmaster://认证餐馆
                startActivity(new Intent(ChangeInformActivity.this,HousekeeperActivity.class));
                break;
            case R.id.rel_address://管理地址
                startActivity(new Intent(ChangeInformActivity.this,AddressListActivity.class));
                break;

        }
    }

    /**
     * Builds a picker setup for one image: single selection, maxNum 1, a camera entry shown first,
     * and a forced crop with a 1:1 aspect and a 200 by 200 output. The picker's result comes back
     * in onActivityResult under REQUEST_CODE.
     */
    public void open(){
        ISListConfig config = new ISListConfig.Builder()

                // 是否多选
                .multiSelect(false)

                // “确定”按钮文字
                .btnText("Confirm")

                // “确定”按钮文字颜色
                .btnTextColor(Color.WHITE)

                // 状态栏颜色
                .statusBarColor(Color.parseColor("#8bb32f"))

                // 返回图标ResId
                .backResId(R.mipmap.back_write)

                // 标题
                .title("选择图片")
                // 标题颜色
                .titleColor(Color.WHITE)
                // 标题背景色
                .titleBgColor(Color.parseColor("#8bb32f"))

                // 是否裁剪 true 或 false
                .needCrop(true)

                // 裁剪大小
                .cropSize(1, 1, 200, 200)

                // 第一个图片是否需要显示相机
                .needCamera(true)

                // 最大选择图片数量
                .maxNum(1)

                .build();

        // 跳转到图片选择器
        ISNav.getInstance().toListActivity(ChangeInformActivity.this, config, REQUEST_CODE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is used only when the code matches, the picker returned RESULT_OK and an
        // Intent is present. The "result" extra lists the picked paths, and each path is uploaded
        // on its own. With maxNum 1 a pick yields one path, so there is one upload.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
                    List<String> pathList = data.getStringArrayListExtra("result");
                    for (String path : pathList) {
                        uploadFile(path);
                    }
                }
    }
    /**
     * Posts a multipart request with the stored token (an empty string if none is stored) and the
     * picked file under "image". The response's code field decides what happens next.
     */
    private void uploadFile(String filePath) {
        RequestParams params = new RequestParams();
        params.put("token", PrefUtils.getString(ChangeInformActivity.this, "token", ""));
        try {
            // RequestParams may throw here if the file cannot be opened. The exception is printed,
            // and the request below is still built with only the token.
            params.put("image", new File(filePath));

        } catch (Exception e) {
            e.printStackTrace();
        }


        AsyncHttpManager.postString("https://api.shop.example/home/apitest/member_upload_img", params, new StringHttpCallBack(ChangeInformActivity.this, true) {

            @Override
            public void onSuccess(int statusCode, String dat) {
                // The reply is JSON with code, msg and, on success, a data object holding imgPath.
                // Code 200 means success, 202 means the login has expired, and any other code just
                // shows msg.
                JSONObject jsonObject1 = JSON.parseObject(dat);
                String msg = jsonObject1.getString("msg");
                try {
                    if (200 == jsonObject1.getInteger("code")) {
                        JSONObject jsonObject2 = jsonObject1.getJSONObject("data");

                        Toast.makeText(ChangeInformActivity.this, msg, Toast.LENGTH_SHORT).show();

                        // Stores imgPath under the same key that refresh() reads for this login
                        // type, wx_headimgurl for the third-party login and member_img otherwise.
                        // This keeps the new avatar on the next onResume, and Picasso shows it
                        // right away.
                        if (!TextUtils.isEmpty(PrefUtils.getString(ChangeInformActivity.this, "weixindenglu", null))) {
                            PrefUtils.putString(ChangeInformActivity.this,"wx_headimgurl",jsonObject2.getString("imgPath"));
                            Picasso.with(ChangeInformActivity.this).load(jsonObject2.getString("imgPath")).into(iv_head_image);

                        } else {


                            PrefUtils.putString(ChangeInformActivity.this,"member_img",jsonObject2.getString("imgPath"));
                            Picasso.with(ChangeInformActivity.this).load(jsonObject2.getString("imgPath")).into(iv_head_image);
                        }

                    } else if (202 == jsonObject1.getInteger("code")) {//登陆失效

                        // Stored user data is cleared before the login screen opens. This Activity
                        // is not finished, so it stays in the back stack.
                        DataClear();

                        Intent intent = new Intent(ChangeInformActivity.this, MvpLoginActivity.class);
                        startActivity(intent);
                        Toast.makeText(ChangeInformActivity.this, "登陆失效,请重新登陆", Toast.LENGTH_SHORT).show();

                    } else {

                        Toast.makeText(ChangeInformActivity.this, msg, Toast.LENGTH_SHORT).show();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {


                Toast.makeText(ChangeInformActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Fills the avatar, name, sex and phone from preferences, using the wx_* keys after a
     * third-party login and the member keys otherwise. Each view is set only when its key is
     * non-empty, so an empty key leaves the current content alone. For sex, "1" shows 男 and any
     * other non-empty value shows 女; for example, a stored "2" shows 女. Phone comes from the same
     * "phone" key in both branches.
     */
    public void refresh(){
        if (!TextUtils.isEmpty(PrefUtils.getString(getApplicationContext(), "weixindenglu", ""))){//第三方登陆

            if (!TextUtils.isEmpty(PrefUtils.getString(getApplicationContext(), "wx_headimgurl", ""))){

                Picasso.with(ChangeInformActivity.this).load(PrefUtils.getString(getApplicationContext(), "wx_headimgurl", "")).into(iv_head_image);

            }


            if (!TextUtils.isEmpty(PrefUtils.getString(getApplicationContext(), "wx_nickname", ""))){

                tv_name.setText(PrefUtils.getString(getApplicationContext(), "wx_nickname", ""));

            }

            if (!TextUtils.isEmpty(PrefUtils.getString(getApplicationContext(), "wx_sex", ""))){

                if ("1".equals(PrefUtils.getString(getApplicationContext(), "wx_sex", ""))){
                    tv_sex.setText("男");
                }else {
                    tv_sex.setText("女");
                }
            }

            if (!TextUtils.isEmpty(PrefUtils.getString(getApplicationContext(), "phone", ""))){

                tv_phone.setText(PrefUtils.getString(getApplicationContext(), "phone", ""));

            }


        }else {

            if (!TextUtils.isEmpty(PrefUtils.getString(getApplicationContext(), "member_img", ""))){

                Picasso.with(ChangeInformActivity.this).load(PrefUtils.getString(getApplicationContext(), "member_img", "")).into(iv_head_image);

            }


            if (!TextUtils.isEmpty(PrefUtils.getString(getApplicationContext(), "member_name", ""))){

                tv_name.setText(PrefUtils.getString(getApplicationContext(), "member_name", ""));

            }

            if (!TextUtils.isEmpty(PrefUtils.getString(getApplicationContext(), "sex", ""))){

                if ("1".equals(PrefUtils.getString(getApplicationContext(), "sex", ""))){
                    tv_sex.setText("男");
                }else {
                    tv_sex.setText("女");
                }
            }

            if (!TextUtils.isEmpty(PrefUtils.getString(getApplicationContext(), "phone", ""))){

                tv_phone.setText(PrefUtils.getString(getApplicationContext(), "phone", ""));

            }
        }




    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Instance wrapper so the upload callback can clear stored user data with this Activity as the
     * Context.
     */
    public void DataClear(){

        DataClear.DataClear(this);

    }
}
