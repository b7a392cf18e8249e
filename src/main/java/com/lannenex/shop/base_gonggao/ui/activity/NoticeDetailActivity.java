/*
 * Shows one notice, whose id comes from the Intent: its title, its text and a three-column grid of
 * its images. Tapping an image opens it in a zoomable dialog. The first load is posted through
 * mHandler with a 500 ms delay and ends in onRefresh, the same method the swipe gesture calls,
 * which asks NoticeDetailPresenter for the notice. On success the views are filled and a share
 * page is built from the returned URL and text. The share button then opens the share panel for
 * that page. Every presenter callback stops the swipe indicator, and a token error also sends the
 * user to the login screen.
 */
package com.lannenex.shop.base_gonggao.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.base_gonggao.contract.NoticeDetailContract;
import com.lannenex.shop.base_gonggao.model.modelbean.NoticeDetailBean;
import com.lannenex.shop.base_gonggao.presenter.NoticeDetailPresenter;
import com.lannenex.shop.base_gonggao.ui.adapter.NoticeImageAdapter;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.view.ImageDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 公告详情界面的显示
 *
 */
public class NoticeDetailActivity extends MvpBaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, NoticeDetailContract.INoticeDetailCallBack {

    private RecyclerView recycle_view;
    private SwipeRefreshLayout swipeRefreshLayout;
    private NoticeImageAdapter noticeImageAdapter;
    private RelativeLayout back_btn;

    /**
     * Read from the "notice_id" extra that GongGaoListActivity sets. It stays null if the extra is
     * missing and is passed to the presenter unchanged.
     */
    private String notice_id;
    private TextView textView1,tv_title,tv_content;
    private NoticeDetailPresenter noticeDetailPresenter;

    //三方分享的部分
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    /**
     * URL returned with the notice, and the first candidate for the shared page.
     */
    private String link;
    private ImageView iv_share;
    /**
     * Checked after link in setShareContent, so a non-empty value here wins over link.
     */
    private String newenjoy_url;
    /**
     * Stays null until setShareContent finds a non-empty URL. onClick treats null as "cannot
     * share".
     */
    private UMWeb umWeb;

    private String share_title;
    /**
     * Thumbnail URL for sharing. When it is empty, setShareContent falls back to an app icon
     * resource.
     */
    private String share_image;
    private String share_explain;

    @Override
    protected int setLayoutId() {
        return R.layout.notice_detail;
    }

    @Override
    public void initView() {

        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.greesn_8ac24a), 0);

        Intent intent = this.getIntent();
        if (intent != null) {
            notice_id = intent.getStringExtra("notice_id");
        }

        recycle_view = (RecyclerView) findViewById(R.id.rv_list);
        back_btn = (RelativeLayout) findViewById(R.id.back_btn);

        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_content = (TextView)findViewById(R.id.tv_content);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        textView1 = (TextView) findViewById(R.id.textView1);

        iv_share = (ImageView)findViewById(R.id.iv_share);


        //设置刷新动画的颜色
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.greesn_8ac24a));
        swipeRefreshLayout.setOnRefreshListener(this);

        /**
         * 设置GridLayoutManager布局的部分
         */
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recycle_view.setNestedScrollingEnabled(false);
        recycle_view.setLayoutManager(gridLayoutManager);
        noticeImageAdapter = new NoticeImageAdapter(this);
        recycle_view.setAdapter(noticeImageAdapter);


    }


    @Override
    public void initData() {
        noticeDetailPresenter = new NoticeDetailPresenter(this);
        noticeDetailPresenter.setINoticeDetailCallBack(this);
        refreshRequest();
    }

    private void refreshRequest() {
        // Posts message 1 with a 500 ms delay, and mHandler turns it into onRefresh. The null
        // check on swipeRefreshLayout means initView must already have run.
        if (swipeRefreshLayout != null) {
            Message message = Message.obtain();
            message.what = 1;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(message, 500);
            }
        }
    }

    @Override
    public void initEvent() {
        back_btn.setOnClickListener(this);
        iv_share.setOnClickListener(this);

        /**
         * 设置间隔
         */
        recycle_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10-pixel gap on the left of every image cell only. The other sides keep
                // the default offsets.
                outRect.left = 10;
            }
        });

        /**
         * 设置图片点击效果
         */
        noticeImageAdapter.setOnItemClickListener(new NoticeImageAdapter.OnItemClickListener() {
            @Override
            public void onItemPhoneClick(String path) {
                PhotoCheckDialog(path);
            }
        });

    }

    /**
     * Runs on the main looper. Message 1 is the only case and it triggers onRefresh.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    onRefresh();
                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
        // Also called directly by the swipe gesture. The indicator that the gesture starts stays
        // visible until a presenter callback calls closeDialog.
        if (noticeDetailPresenter != null) {
            noticeDetailPresenter.sendNoticeDetailRequest(notice_id);

        }
    }

    /**
     * 放大图片的部分
     */
    private void PhotoCheckDialog(String path) {

        // Inflates the zoom dialog's layout, then looks up the PhotoView and the close button
        // inside that view rather than in the activity.
        View view = View.inflate(this, R.layout.dialog_imagenewlode, null);

        final ImageDialog roundCornerDialog = new ImageDialog(this, 0, 0, view, R.style.TiShiRoundCornerDialog);
        roundCornerDialog.show();
        roundCornerDialog.setCanceledOnTouchOutside(true);

        PhotoView imageView = (PhotoView) view.findViewById(R.id.pv_image);
        RelativeLayout buttonCancle = (RelativeLayout) view.findViewById(R.id.rel_close);

        // Turns on PhotoView's zoom gestures. Glide shows a fixed mipmap instead if loading the
        // path fails.
        imageView.enable();
        Glide.with(this).load(path).error(R.mipmap.log_headimage).into(imageView);
        buttonCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
            }
        });

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;

            case R.id.iv_share:
                // Sharing needs umWeb, which exists only after a successful load with a non-empty
                // URL. The panel offers four targets and reports back to shareListener.
                if (umWeb != null && shareListener != null) {
                    //分享操作
                    new ShareAction(this)
                            .withMedia(umWeb)
                            .setDisplayList(
                                    SHARE_MEDIA.WEIXIN,
                                    SHARE_MEDIA.WEIXIN_CIRCLE,
                                    SHARE_MEDIA.QQ,
                                    SHARE_MEDIA.QZONE
                            ).setCallback(shareListener).open();
                } else {
                    Toast.makeText(this, "暂时无法分享！", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * 设置分享的内容
     */
    private void setShareContent() {
        // The later check overrides the earlier one. For example, with link "a" and newenjoy_url
        // "b", the page shares "b". If both are empty, umWeb keeps whatever value it already had.
        if(!TextUtils.isEmpty(link)){
            umWeb = new UMWeb(link);
        }
        if (!TextUtils.isEmpty(newenjoy_url)) {
            umWeb = new UMWeb(newenjoy_url);
        }

        if (umWeb != null) {
            if (!TextUtils.isEmpty(share_title)) {
                // A non-empty title gets a fixed suffix appended, and an empty one is replaced by
                // a default title.
                String share_title_s = share_title + " -鲜品汇";
                umWeb.setTitle(share_title_s);
            } else {
                umWeb.setTitle("鲜品汇");
            }


            if (!TextUtils.isEmpty(share_explain)) {
                umWeb.setDescription(share_explain);
            } else {
                umWeb.setDescription("安全好吃的自然食物!");
            }


            //利用里面的自然食品的icon
            UMImage image;

            if (!TextUtils.isEmpty(share_image)) {
                image = new UMImage(this, share_image);
            } else {
                image = new UMImage(this, R.mipmap.nongfucang_app);
            }

            // Scale-based compression for the thumbnail, as the inline note describes.
            image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，默认为大小压缩，适合普通很大的图
            umWeb.setThumb(image);

        }

    }


    @Override
    public void getNoticeDetailSuccess(String msg, NoticeDetailBean.DataBean dataBean) {
        closeDialog();
        if (dataBean != null) {
            String title = dataBean.getTitle();
            String content = dataBean.getContent();
            // Because of the string concatenation, a null title or content is shown as the text
            // "null".
            tv_title.setText(""+title);
            tv_content.setText(""+content);
            link = dataBean.getUrl();

            /**
             * 设置分享的内容
             */
            share_title = dataBean.getTitle();

            share_explain = dataBean.getShare_explain();
            setShareContent();

            if(noticeImageAdapter != null){
                // The image list goes straight to the grid adapter with no null check here.
                noticeImageAdapter.setData(dataBean.getImages());
            }

        }

    }

    @Override
    public void TokenNoticeDetailError(String msg) {
        closeDialog();
        // msg is not shown. goToLogin shows its own toast, clears stored data and opens the login
        // screen.
        goToLogin();

    }

    @Override
    public void ParamsNoticeDetailError(String msg) {
        closeDialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void ServerErrors() {
        closeDialog();

    }

    @Override
    public void NetWorkError() {
        closeDialog();

    }

    /**
     * 三方回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to UMShareAPI so that the share SDK can finish a share started
        // from this screen and notify shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * 分享的回调部分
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
            Toast.makeText(NoticeDetailActivity.this, "分享失败!" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(NoticeDetailActivity.this, "分享取消!", Toast.LENGTH_LONG).show();
        }
    };

    private void closeDialog() {
        // Only the swipe indicator is stopped. The delayed first load never starts the indicator,
        // so in that case nothing changes here.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

    }
    /**
     * 跳转到登录界面
     */
    public void goToLogin() {
        Toast.makeText(this, "您还没有登陆，请登录", Toast.LENGTH_SHORT).show();
        DataClear.DataClear(this);
        Intent intent = new Intent(this, MvpLoginActivity.class);
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeDialog();
        if (mHandler != null) {
            // Removes a pending message 1 so that onRefresh cannot fire after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
        if(noticeDetailPresenter != null){
            // Undoes the setINoticeDetailCallBack made in initData.
            noticeDetailPresenter.unNoticeDetailCallBack();
        }
    }
}
