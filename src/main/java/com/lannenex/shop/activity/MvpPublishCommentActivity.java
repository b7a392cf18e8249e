/*
 * Builds the screen for reviewing an ordered product. It shows the product image, a star rating, a
 * text box capped at 500 characters, a grid of attached photos and an anonymous toggle, all filled
 * from extras on the launching intent. Tapping the add cell asks for camera and storage
 * permissions and then opens the image picker. Its result paths are collected in creameList and
 * handed to the grid adapter. Submitting turns those paths into File objects and passes them, with
 * the rating, text and anonymous flag, to the presenter. The presenter answers through the
 * callback methods, which close the loading dialog and then either return a result to the caller
 * or open the login screen.
 */
package com.lannenex.shop.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.R;
import com.lannenex.shop.adapter.GridImageAdapter;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.contract.PublishCommentContract;
import com.lannenex.shop.presenter.PublishCommentPresenter;
import com.lannenex.shop.util.ApplicationUtils;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.FullyGridLayoutManager;
import com.lannenex.shop.util.KeyboardUtils;
import com.lannenex.shop.util.RepeatClickResolveUtil;
import com.lannenex.shop.util.WeiboDialogUtils;
import com.lannenex.shop.view.ImageDialog;
import com.lannenex.shop.view.RatingBar;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MvpPublishCommentActivity extends MvpBaseActivity implements View.OnClickListener, PublishCommentContract.publishCommentCallBack {
    private static final String TAG = "MvpPublishCommentActivity1";
    private ImageView mMajorImage;
    private Button bt_commit;
    private RelativeLayout rel_niming;
    /**
     * Parsed from the "evaluate_type" extra. With 0 the anonymous toggle is visible and a
     * successful submit returns result code 100. With 1 the toggle is hidden, star dragging is
     * blocked and the result code is 200. The value is also sent with the request.
     */
    private int evaluate_type;
    private ISListConfig config;
    /**
     * Absolute paths returned by the image picker, appended on each pick and shown by mAdapter.
     * Its size limits how many more photos may be picked.
     */
    private List<String> creameList = new ArrayList<>();
    private RecyclerView rv_list;
    private GridImageAdapter mAdapter;
    private RxPermissions rxPermissions;
    /**
     * Photo limit, used both as the picker's maxNum and in the size check before the picker opens.
     */
    private int max_number = 3;
    /**
     * Must match the request code checked in onActivityResult, or picked images are ignored.
     */
    private static final int REQUEST_CODE = 377;
    private RelativeLayout back_btn;
    private EditText et_content;
    private TextView tv_number;
    /**
     * Anonymous toggle state, flipped on each click of rel_niming and sent as publicType "1" when
     * true, "0" when false.
     */
    private boolean type;
    private String order_id, payment_num, goods_id, goods_image;
    private String star;
    private PublishCommentPresenter publishCommentPresenter;
    /**
     * Rating sent on submit, default 5. It is replaced by the "star" extra if present and by every
     * star change, e.g. tapping the third star (position 2) sets it to 3.
     */
    private int commodityNumber = 5;
    private RatingBar rb_commoditystart;
    private AlertDialog.Builder builder;
    private Dialog mWeiboDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.act_new_comment;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.greesn_8ac24a), 0);
        StatusBarUtil.setDarkMode(this);
        Intent intent = getIntent();
        if (intent != null) {
            goods_image = intent.getStringExtra("goods_image");
            goods_id = intent.getStringExtra("goods_id");
            payment_num = intent.getStringExtra("payment_num");
            order_id = intent.getStringExtra("order_id");
            // A missing or empty extra gives 0. A value such as "1" is parsed to 1, and a
            // non-numeric value throws NumberFormatException here.
            evaluate_type = TextUtils.isEmpty(intent.getStringExtra("evaluate_type")) ? 0 : Integer.parseInt(intent.getStringExtra("evaluate_type"));
            star = intent.getStringExtra("star");
        }
        rb_commoditystart = (RatingBar) findViewById(R.id.rb_commoditystart);
        mMajorImage = (ImageView) findViewById(R.id.iv_image);
        back_btn = (RelativeLayout) findViewById(R.id.back_btn);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_number = (TextView) findViewById(R.id.tv_number);
        bt_commit = (Button) findViewById(R.id.bt_commit);
        rel_niming = (RelativeLayout) findViewById(R.id.rel_niming);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        // Photo grid with three columns, matching the three-photo limit.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3,
                GridLayoutManager.VERTICAL, false);
        rv_list.setLayoutManager(manager);
        mAdapter = new GridImageAdapter(this);
        rv_list.setAdapter(mAdapter);
        // Registers Glide as the loader the image picker uses to draw its thumbnails. It has to
        // happen before the picker is opened in open().
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        // Picker settings: one image per pick, camera shown, no cropping, at most max_number
        // images. The config is reused for every launch.
        config = new ISListConfig.Builder()
                .multiSelect(false) //是否多选
                .btnText("上传")//按钮文字
                .btnTextColor(Color.WHITE)//按钮文字颜色
                .statusBarColor(Color.parseColor("#45a54c"))//状态栏颜色
                .backResId(R.mipmap.back_write)//返回图标ResId

                .title("选择图片")//标题
                .titleColor(Color.WHITE)//标题文字颜色
                .titleBgColor(Color.parseColor("#45a54c"))//TitleBar背景色
                .needCrop(false)//裁剪功能
                .cropSize(200, 200, 200, 200)//裁剪大小
                .needCamera(true)//显示相机
                .maxNum(max_number)//最大选择图片数量
                .build();
        // Runs after the extras are read and the views are looked up, because it reads goods_image
        // and star and touches rb_commoditystart and rel_niming.
        setUserEvaluate();

    }

    private void setUserEvaluate() {
        if (!TextUtils.isEmpty(goods_image)) {
            Glide.with(this).load(goods_image).placeholder(R.mipmap.log_imagebackground).error(R.mipmap.log_imagebackground).into(mMajorImage);
        }
        // A "star" extra of "4" sets commodityNumber to 4 and preselects four stars. A non-numeric
        // value throws NumberFormatException.
        if (!TextUtils.isEmpty(star)) {
            commodityNumber = Integer.parseInt(star);
            rb_commoditystart.setSelectedNumber(Integer.parseInt(star));
        }
        if (evaluate_type == 0) {
            rel_niming.setVisibility(View.VISIBLE);
        } else if (evaluate_type == 1) {
            rel_niming.setVisibility(View.GONE);
            // For type 1, move events are consumed here and never reach the rating bar, so the
            // stars cannot be dragged. Down and all other events return false and go on to the
            // bar's own handling.
            rb_commoditystart.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        return false;
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        return true;
                    }
                    return false;
                }
            });
        }

    }

    @Override
    public void initData() {
        // Creates the presenter and registers this activity as its callback. onDestroy unregisters
        // it.
        publishCommentPresenter = new PublishCommentPresenter(this);
        publishCommentPresenter.setPublishCommentCallBack(this);
    }

    @Override
    public void initEvent() {
        rel_niming.setOnClickListener(this);
        bt_commit.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        // Both adapter callbacks pass through the double-click guard. The add cell uses the fixed
        // key 1, while tapping a photo uses its position as the key and then opens a full-screen
        // preview.
        mAdapter.setIAddPhotosClickListener(new GridImageAdapter.IAddPhotosClickListener() {
            @Override
            public void add() {
                if (RepeatClickResolveUtil.isFastDoubleClick(1)) {
                    return;
                } else {
                    checkPermission();
                }
            }

            @Override
            public void CheckPosition(int position, String path) {
                if (RepeatClickResolveUtil.isFastDoubleClick(position)) {
                    return;
                } else {
                    showPhoneDialog(path);
                }

            }
        });
        rb_commoditystart.setmOnStarChangeListener(new RatingBar.OnStarChangeListener() {
            @Override
            public void OnStarChanged(float mark, int position) {
                // 用户改变星级的回调
                commodityNumber = position + 1;
            }
        });
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the full length. Past 500 characters the extra text is cut off
                // and the keyboard closes. For example, 501 characters are cut back to 500.
                if (et_content != null) {
                    Editable text = et_content.getText();
                    tv_number.setText(text.length() + "");
                    if (text.toString().length() > 500) {
                        text.delete(500, text.length());
                        KeyboardUtils.hideKeyboard(et_content);
                    } else {
                        // While under the limit the field keeps touch focus, undoing the keyboard
                        // hide that follows truncation.
                        et_content.setFocusable(true);
                        et_content.setFocusableInTouchMode(true);
                    }
                    // Places the cursor at the end after every change, including right after
                    // truncation.
                    et_content.setSelection(text.length());
                }
            }
        });
    }

    private void checkPermission() {
        rxPermissions = new RxPermissions(this);
        // requestEachCombined emits one Permission for all three: granted only when every one is
        // granted. The else branch runs when at least one is denied and none needs a rationale
        // (the user chose not to be asked again), so the settings dialog is offered. A plain
        // denial that still allows a rationale does nothing.
        rxPermissions.
                requestEachCombined(Manifest.permission.CAMERA,//相机
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,//写内存卡
                        Manifest.permission.READ_EXTERNAL_STORAGE//读内存卡
                ).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    // With one photo already picked and a limit of 3, the picker opens (3 - 1 =
                    // 2). With three photos the toast is shown instead.
                    if (max_number > creameList.size()) {
                        open(max_number - creameList.size());
                    } else {
                        Toast.makeText(MvpPublishCommentActivity.this, "照片选择已超过上限！", Toast.LENGTH_SHORT).show();
                    }

                } else if (!permission.shouldShowRequestPermissionRationale) {
                    showDiglog();
                }
            }
        }).isDisposed();
    }

    public void open(int number) {
        // Starts the picker with the shared config. Its result comes back to onActivityResult
        // under REQUEST_CODE.
        ISNav.getInstance().toListActivity(this, config, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful picker result with data is handled. A cancelled pick leaves creameList
        // and the grid unchanged.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("result");
            // New paths are appended, so photos from earlier picks are kept. The whole list is
            // then handed to the adapter again.
            creameList.addAll(pathList);
            if (mAdapter != null) {
                mAdapter.setList(creameList);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                if (RepeatClickResolveUtil.isFastDoubleClick(R.id.back_btn)) {
                    return;
                } else {
                    onBackPressed();
                }
                break;
            case R.id.rel_niming:
                // The selected state drives the toggle's look and is read as the anonymous flag on
                // submit.
                type = !type;
                rel_niming.setSelected(type);
                break;
            case R.id.bt_commit:
                if (RepeatClickResolveUtil.isFastDoubleClick(R.id.bt_commit)) {
                    return;
                } else {
                    commitComment();
                }
                break;
        }
    }

    /**
     * Does nothing if initData has not created the presenter. Each stored path becomes a File
     * without any check that it exists, and an empty list sends an empty file list.
     */
    private void commitComment() {
        if (publishCommentPresenter != null) {
            String content = et_content.getText().toString();
            List<File> files = new ArrayList<>();
            try {
                if (creameList != null && creameList.size() != 0) {
                    for (int i = 0; i < creameList.size(); i++) {
                        File file = new File(creameList.get(i));
                        files.add(file);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String publicType = "1";
            if (type) {
                publicType = "1";
            } else {
                publicType = "0";
            }
            // The loading dialog opens before the request. Every presenter callback closes it
            // through closeDialog.
            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "正在提交...");
            publishCommentPresenter.sendPublishCommentRequest(order_id, evaluate_type, publicType, goods_id, payment_num, content, String.valueOf(commodityNumber), files);
        }

    }

    /**
     * On success the launching intent gets refresh=200 and is returned with code 100 for type 0 or
     * 200 for type 1, and then the screen closes. Any other type only shows the toast and stays
     * open.
     */
    @Override
    public void getPublishCommentSuccess(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        closeDialog();
        if (evaluate_type == 0) {
            Intent intent = getIntent();
            intent.putExtra("refresh", 200);
            setResult(100, intent);
            this.onBackPressed();
        } else if (evaluate_type == 1) {
            Intent intent = getIntent();
            intent.putExtra("refresh", 200);
            setResult(200, intent);
            this.onBackPressed();
        }
    }

    @Override
    public void ParamsPublishComment(String err) {
        Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
        closeDialog();
    }

    /**
     * An expired login closes the dialog, clears stored data and opens the login screen, but
     * leaves this screen in the back stack.
     */
    @Override
    public void TokenPublishComment(String err) {
        closeDialog();
        goToLogin();
    }

    /**
     * Server and network failures only close the dialog and show no message.
     */
    @Override
    public void ServerErrors() {
        closeDialog();
    }

    @Override
    public void NetWorkError() {
        closeDialog();
    }

    //当权限拒绝的时候，dialog显示并选择跳转到设置界面
    private void showDiglog() {
        // The positive button opens this app's system settings page so denied permissions can be
        // enabled. The negative button just dismisses the dialog.
        builder = new AlertDialog.Builder(this).setTitle("权限设置")
                .setMessage("有些权限未开启，是否前往设置？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApplicationUtils.getAppDetailSettingIntent(MvpPublishCommentActivity.this);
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

    @SuppressLint("SetTextI18n")
    private void showPhoneDialog(String path) {
        View contentView = View.inflate(this, R.layout.dialog_imagenewlode, null);
        // Shows the tapped photo in a zoomable PhotoView. The dialog closes on an outside touch or
        // the close button, and a load failure shows the fallback image.
        final ImageDialog roundCornerDialog = new ImageDialog(this, 0 - 0, 0 - 0,
                contentView, R.style.TiShiRoundCornerDialog);
        roundCornerDialog.show();
        roundCornerDialog.setCanceledOnTouchOutside(true);
        PhotoView photoView = (PhotoView) contentView.findViewById(R.id.pv_image);
        RelativeLayout rel_close = (RelativeLayout) contentView.findViewById(R.id.rel_close);
        photoView.enable();
        Glide.with(this).load(path).error(R.mipmap.log_headimage).into(photoView);
        rel_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
            }
        });

    }

    /**
     * Clears stored user data before opening the login screen, so the next session starts empty.
     * This activity is not finished here.
     */
    public void goToLogin() {
        String tips = "登陆失效，请重新登陆...";
        Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
        DataClear.DataClear(this);
        Intent intent = new Intent(this, MvpLoginActivity.class);
        startActivity(intent);
    }

    /**
     * The null check covers exits where no submission was made and so no dialog was created.
     */
    private void closeDialog() {
        if (mWeiboDialog != null && mWeiboDialog.isShowing()) {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is closed here as well, in case the screen is destroyed while a submission is
        // still pending.
        closeDialog();
        if (config != null) {
            config = null;
        }
        if (publishCommentPresenter != null) {
            // Detaches this activity from the presenter so it no longer receives the callbacks
            // above.
            publishCommentPresenter.unPublishCommentCallBack();
        }

    }
}
