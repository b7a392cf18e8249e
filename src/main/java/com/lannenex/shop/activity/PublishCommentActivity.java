/*
 * Lets a user rate a purchased item, write a text of up to 500 characters and attach photos, then
 * posts the review to the server. onCreate reads the item, order and review-kind extras and calls
 * init, which wires the views, star bar, photo grid and text watcher. Tapping the photo tile asks
 * for camera and storage permissions, open starts the picker, and onActivityResult appends the
 * returned paths to creameList for the grid. commit builds a multipart request from the fields,
 * the rating and each photo file; code 200 sets a result and closes, and code 202 goes to login.
 */
package com.lannenex.shop.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.R;
import com.lannenex.shop.adapter.SecondImageAdapter;
import com.lannenex.shop.base.BaseActivity;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.view.RatingBar;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

//发布评论

public class PublishCommentActivity extends BaseActivity implements TextWatcher {

    /**
     * Passed to the picker and matched in onActivityResult, so that only the picker's result is
     * read as photo paths.
     */
    private static final int REQUEST_CODE = 377; //返回的结果码
    private EditText et_content;
    /**
     * Local photo paths in the order the picker returned them; in commit each path's index becomes
     * its upload field index.
     */
    private List<String> creameList = new ArrayList<>();
    private SecondImageAdapter secondImageAdapter;
    private GridView gv_list;
    private RatingBar rb_commoditystart;
    private TextView tv_number;
    private Button bt_commit;
    private String image;
    private ImageView iv_image;
    private Context context;
    /**
     * Copied from the launching intent in onCreate; any of them is null when its extra is absent.
     * Per the comment in onSuccess, evaluate_type "0" is a first review and "1" a follow-up, and
     * star is a decimal string that presets the rating.
     */
    private String goods_id, payment_num,order_id ,evaluate_type,star;
    private ImageView iv_select;
    /**
     * Rating sent as "grade": 5 by default, then the touched star position plus one, or the parsed
     * star extra.
     */
    private int commodityNumber = 5;
    /**
     * isSelect and type change together: isSelect true goes with type "0", and each accepted tap
     * on iv_select flips both, so type "1" is sent while the tick image shows.
     */
    private boolean isSelect = true;
    private String type = "0";
    private RelativeLayout back_btn, rel_image2,rel_niming;
    private RxPermissions rxPermissions;
    private final static String TAG = "PublishCommentActivity1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before init because init uses image, star and evaluate_type to set
        // the starting view state.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_comment);
        context = this;
        Intent intent = getIntent();
        image = intent.getStringExtra("goods_image");
        goods_id = intent.getStringExtra("goods_id");//商品id
        payment_num = intent.getStringExtra("payment_num");//订单编号
        order_id = intent.getStringExtra("order_id");
        evaluate_type = intent.getStringExtra("evaluate_type");
        star =  intent.getStringExtra("star");
        init();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void init() {
        rb_commoditystart = findViewById(R.id.rb_commoditystart);
        iv_image = findViewById(R.id.iv_image);
        iv_select = findViewById(R.id.iv_select);
        back_btn = findViewById(R.id.back_btn);
         et_content = findViewById(R.id.et_content);
        tv_number = findViewById(R.id.tv_number);
        iv_select = findViewById(R.id.iv_select);
        bt_commit = findViewById(R.id.bt_commit);
        gv_list = findViewById(R.id.gv_list);
        rel_image2 = findViewById(R.id.rel_image2);
        rel_niming = findViewById(R.id.rel_niming);
        secondImageAdapter = new SecondImageAdapter(context);
        gv_list.setAdapter(secondImageAdapter);
        rel_image2.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        iv_select.setOnClickListener(this);
        bt_commit.setOnClickListener(this);
        rxPermissions = new RxPermissions(this);
        if (!TextUtils.isEmpty(image)) {
            Glide.with(context).load(image).into(iv_image);
        }

        // ISNav is a shared instance; the loader given here is what the picker uses to draw its
        // thumbnails.
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        // The adapter reports the deleted position. Positions 0 to 2 show the add tile again, any
        // higher position hides it, and the grid keeps three columns in every branch.
        secondImageAdapter.setOnDeleteListener(new SecondImageAdapter.onDelete() {
            @Override
            public void delete(int position) {
                if (position == 0) {
                    rel_image2.setVisibility(View.VISIBLE);
                    gv_list.setNumColumns(3);
                } else if (position > 0 && position <= 2) {
                    rel_image2.setVisibility(View.VISIBLE);
                    gv_list.setNumColumns(3);
                } else {
                    rel_image2.setVisibility(View.INVISIBLE);
                    gv_list.setNumColumns(3);
                }
            }
        });
        et_content.addTextChangedListener(this);
        rb_commoditystart.setmOnStarChangeListener(new RatingBar.OnStarChangeListener() {
            @Override
            public void OnStarChanged(float mark, int IsSelectedStarPosition) {
                // IsSelectedStarPosition counts from zero, so touching the third star (position 2)
                // stores 3.
                commodityNumber = IsSelectedStarPosition +1;
            }
        });
        // A preset such as "4" sets both the grade that is sent and the stars that are drawn; a
        // non-numeric value makes Integer.parseInt throw here.
        if(!TextUtils.isEmpty(star)){
            commodityNumber = Integer.parseInt(star);
            rb_commoditystart.setSelectedNumber(Integer.parseInt(star));
        }
        if (creameList != null && creameList.size() != 0) {//图片
            secondImageAdapter.setData(creameList);
            secondImageAdapter.notifyDataSetChanged();
        }
        // For a follow-up ("1") the rel_niming row is hidden and drags on the star bar are
        // consumed: ACTION_MOVE returns true, while ACTION_DOWN and other events return false and
        // reach the bar. A null or empty evaluate_type leaves rel_niming as the layout sets it.
        if(!TextUtils.isEmpty(evaluate_type)){
            if("1".equals(evaluate_type)){
                rel_niming.setVisibility(View.GONE);
               rb_commoditystart.setOnTouchListener(new View.OnTouchListener() {
                   @Override
                   public boolean onTouch(View v, MotionEvent event) {
                       if(event.getAction() == MotionEvent.ACTION_DOWN){
                           return false;
                       }else if(event.getAction() == MotionEvent.ACTION_MOVE){
                           return true;
                       }
                       return false;
                   }
               });
            }else{
                rel_niming.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.rel_image2:
                rxPermissions.setLogging(true);
                // requestEachCombined emits one combined Permission for all three; granted is true
                // only when every one is granted, and only then does the picker open. If a
                // rationale can still be shown, nothing happens.
                rxPermissions.requestEachCombined(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)

                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    open();
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                } else {
                                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
            case R.id.iv_select:
                // Taps change the toggle only when evaluate_type is "0"; for any other value they
                // are ignored and type stays "0".
                if(!TextUtils.isEmpty(evaluate_type) && "0".equals(evaluate_type)){
                    if (isSelect) {
                        isSelect = false;
                        type = "1";
                        iv_select.setImageResource(R.mipmap.greenright);
                    } else {
                        isSelect = true;
                        type = "0";
                        iv_select.setImageResource(R.mipmap.log_weixuanzhong);
                    }
                }
                break;
            case R.id.bt_commit:
                commit();
                break;
        }
    }

    public void open() {
        // Single selection with a camera entry and no cropping; the chosen paths come back to
        // onActivityResult under REQUEST_CODE.
        ISListConfig config = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(false)
                // “确定”按钮的文字
                .btnText("Confirm")
                // “确定”和“取消”按钮的文字颜色
                .btnTextColor(Color.WHITE)
                // 使用沉浸式状态栏
                .statusBarColor(Color.parseColor("#45a54c"))
                // 返回图标ResId
                .backResId(R.mipmap.back_write)
                .title("选择图片")
                .titleColor(Color.WHITE)
                // TitleBar背景色
                .titleBgColor(Color.parseColor("#45a54c"))
                .needCrop(false)
                // 裁剪大小。needCrop为true的时候配置
                .cropSize(200, 200, 200, 200)
                // 第一个是否显示相机
                .needCamera(true)
                // 最大选择图片数量
                .maxNum(3)
                .build();

        // 跳转到图片选择器
        ISNav.getInstance().toListActivity(this, config, REQUEST_CODE);
    }

    /**
     * 处理图片路径返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 获取图片路径列表
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // New paths are appended to the earlier ones, so repeated picks add up.
            // showSecondImage runs for every result, including a cancelled one, but only pushes
            // the list when it is non-empty.
            ArrayList<String> pathList = data.getStringArrayListExtra("result");
            for (String path : pathList) {
              creameList.add(path);
            }
        }
        showSecondImage();
    }

    public void showSecondImage() {
        // The adapter gets the same list object and is told to redraw; an empty list leaves it
        // untouched.
        if (creameList != null && creameList.size() != 0) {
            secondImageAdapter.setData(creameList);
            secondImageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fields that are null or empty are left out of the request instead of being sent empty. The
     * photo files are added before grade, and a missing file stops the send before any request is
     * made.
     */
    private void commit() {
        RequestParams params = new RequestParams();
        String url = "https://api.shop.example/home/apitest/additional_review";
        // The default address is the follow-up endpoint. evaluate_type "0" switches it to the
        // first-review endpoint, and a null or empty evaluate_type leaves the address empty.
        if(!TextUtils.isEmpty(evaluate_type)){
            Log.d(TAG,"evaluate_type = "+evaluate_type);
            if(evaluate_type.equals("0")){
                url = "https://api.shop.example/home/apitest/add_member_comment";
            }
        } else{
            url = "";
        }
        if(!TextUtils.isEmpty(type)){
            params.put("type",type);
        }
        // The stored token is sent, or "1" when none is saved.
        params.put("token", PrefUtils.getString(context, "token", "1"));
        if(!TextUtils.isEmpty(goods_id)){
            params.put("goods_id", goods_id);
        }
        if(!TextUtils.isEmpty(payment_num)){
            params.put("payment_num", payment_num);
        }
        if(!TextUtils.isEmpty(order_id)){
            params.put("order_id",order_id);
        }
        // contents is always sent, trimmed of outer whitespace, even when it is empty.
        params.put("contents",et_content.getText().toString().trim());
        if (creameList != null && creameList.size() != 0) {
            for (int i = 0; i < creameList.size(); i++) {
                try {
                    // Field names follow list order: evaiuate_img[0], evaiuate_img[1] and so on. A
                    // path whose file is gone stops the send and a message is shown.
                    params.put("evaiuate_img[" + i + "]", new File(creameList.get(i)));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "图片不存在，请重新选择", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        // The rating is sent as a decimal string, so 4 becomes "4".
        params.put("grade", commodityNumber+"");
        AsyncHttpManager.postString(url, params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String content) {
                JSONObject resultJson = JSON.parseObject(content);
                String msg = resultJson.getString("msg");
                try {
                    // getInteger returns an Integer, so a response without code makes this
                    // comparison throw while unboxing; the catch below only logs it, and the user
                    // sees no message.
                    if (200 == resultJson.getInteger("code")) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        // The launching intent is reused as the result with refresh set to 200.
                        // Result code 100 marks a first review and 200 a follow-up, so the caller
                        // can tell them apart; any other evaluate_type closes without setting a
                        // result.
                        if(!TextUtils.isEmpty(evaluate_type)){
                           if(evaluate_type.equals("0")){  //  0 全部评论   1 追加评论
                               //刷新
                               Intent intent = getIntent();
                               intent.putExtra("refresh",200);
                               setResult(100,intent);
                           }else if(evaluate_type.equals("1")){
                               //刷新
                               Intent intent = getIntent();
                               intent.putExtra("refresh",200);
                               setResult(200,intent);
                           }
                        }
                        finish();
                    } else if (202 == resultJson.getInteger("code")) {
                        Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                        goToLogin();
                    } else {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The counter shows the current length. A paste that leaves 520 characters is cut from
        // index 500 to the end; that edit runs this watcher again with 500 characters, which takes
        // the else branch and updates the counter to 500.
        Editable eb = et_content.getText();
        tv_number.setText(eb.length() + "");
        // Past 500 characters the text is cut back to 500 and the keyboard is hidden. At 500 or
        // fewer, focus is allowed.
        if (eb.toString().length() > 500) {
            eb.delete(500, eb.length());
            //不能显示键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            Objects.requireNonNull(imm).hideSoftInputFromWindow(et_content.getWindowToken(), 0); //强制隐藏键盘

        } else {
            et_content.setFocusable(true);
            et_content.setFocusableInTouchMode(true);
        }
        // The cursor goes to the end after every change, including the cut.
        et_content.setSelection(eb.length());
    }

    public void goToLogin() {
        // This activity is not finished here, so it stays on the back stack under the login
        // screen.
        DataClear.DataClear(this);
        Intent intent = new Intent(this, MvpLoginActivity.class);
        startActivity(intent);
    }
}
