/*
 * Shows a paged, pull-to-refresh list of videos for the article id passed in the launching intent,
 * and plays them through one shared VideoView that is moved into whichever row is playing. The
 * presenter fetches one page at a time. Success callbacks append rows and, on page 1, start the
 * first video, while server and network errors roll the page counter back. mCurPos marks the row
 * holding the player (-1 for none), and mLastPos keeps the row to restart in resume().
 * Scroll-idle, row clicks, row detach and lifecycle callbacks all funnel into startPlay and
 * releaseVideoView.
 */
package com.lannenex.shop.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.L;
import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.R;
import com.lannenex.shop.adapter.VideoRecyclerViewAdapter;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.bean.mvpBean.ViewVedioBean;
import com.lannenex.shop.contract.VedioListContract;
import com.lannenex.shop.presenter.VedioListPresenter;
import com.lannenex.shop.util.AdapterUtil;
import com.lannenex.shop.util.vedio.Utils;
import com.lannenex.shop.util.vedio.cache.ProxyVideoCacheManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MvpVedioActivity extends MvpBaseActivity implements VedioListContract.IVedioListCallBack, VideoRecyclerViewAdapter.OnItemChildClickListener {
    private static final String TAG = "MvpVedioActivity1";
    /**
     * Backing list that startPlay indexes by adapter position; it is kept in step with the adapter
     * by appending the same page list to both and clearing both on refresh.
     */
    protected List<ViewVedioBean.DataBean.OriginVideoBean> mVideos = new ArrayList<>();

    /**
     * One player shared by all rows; startPlay detaches it from its old parent and inserts it at
     * index 0 of the target row's player container.
     */
    protected VideoView mVideoView;

    protected VideoRecyclerViewAdapter mAdapter;

    protected LinearLayoutManager mLinearLayoutManager;

    /**
     * Adapter position of the row currently holding the player, or -1 when none; startPlay returns
     * early when asked for this same position.
     */
    protected int mCurPos = -1;

    /**
     * Row to restart in resume(); it is copied from mCurPos only when the player reports the idle
     * state, just before mCurPos is reset to -1.
     */
    protected int mLastPos = mCurPos;

    protected StandardVideoController mController;
    protected ErrorView mErrorView;
    protected CompleteView mCompleteView;
    protected TitleView mTitleView;

    private RecyclerView rv_list;
    private ImageView iv_back;
    private SmartRefreshLayout refreshLayout;

    private VedioListPresenter vedioListPresenter;
    private String article_id;
    /**
     * 1-based page number of the latest request, while Total_page is the page count from the last
     * success. Load-more increments curpage before comparing, so with Total_page 3 the pull that
     * makes curpage 4 shows no-more-data instead of sending a request.
     */
    private int curpage = 1;
    private int Total_page = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.act_mvp_vedio;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.greesn_8ac24a), 0);

        //自定义字体大小
        AdapterUtil.setCustomDensity(MvpVedioActivity.this, getApplication());

        Intent intent = getIntent();
        article_id = intent.getStringExtra("article_id");

        mVideoView = new VideoView(this);

        // When the player goes idle it is taken out of its row and its position moves into
        // mLastPos, so a later resume() can restart that row.
        mVideoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                //监听VideoViewManager释放，重置状态
                if (playState == VideoView.STATE_IDLE) {
                    Utils.removeViewFormParent(mVideoView);
                    mLastPos = mCurPos;
                    mCurPos = -1;
                }
            }
        });
        iv_back = findViewById(R.id.iv_back);
        mController = new StandardVideoController(this);
        mErrorView = new ErrorView(this);
        mController.addControlComponent(mErrorView);
        refreshLayout = findViewById(R.id.refreshLayout);
        mCompleteView = new CompleteView(this);
        mController.addControlComponent(mCompleteView);
        mTitleView = new TitleView(this);
        mController.addControlComponent(mTitleView);
        VodControlView vodControlView = new VodControlView(this);
        //是否显示底部进度条
        vodControlView.showBottomProgress(false);
        mController.addControlComponent(vodControlView);
        mController.addControlComponent(new GestureView(this));
        //设置是否支持屏幕旋转功能
        mController.setEnableOrientation(false);

        mVideoView.setVideoController(mController);


        rv_list = findViewById(R.id.rv_list);
        mLinearLayoutManager = new LinearLayoutManager(this);
        rv_list.setLayoutManager(mLinearLayoutManager);
        mAdapter = new VideoRecyclerViewAdapter(this);

        mAdapter.setmOnItemChildClickListener(this);
        rv_list.setAdapter(mAdapter);
        // When a row leaves the window and its container's first child is the shared player
        // outside full screen, the player is released and mCurPos is cleared, so the next
        // startPlay for that row starts again.
        rv_list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                FrameLayout frameLayout = view.findViewById(R.id.player_container);
                View childView = frameLayout.getChildAt(0);
                int height = childView.getHeight();
                int width = childView.getWidth();
                if (childView != null && childView == mVideoView && !mVideoView.isFullScreen()) {
                    releaseVideoView();
                }
            }
        });
        // setListener uses refreshLayout, so it must run after the findViewById above.
        setListener();

    }

    @Override
    public void initData() {

        // The first request uses article_id read in initView, so initView has to run before this.
        vedioListPresenter = new VedioListPresenter(this);
        vedioListPresenter.setVedioListCallBack(this);
        vedioListPresenter.sendVedioListRequest(String.valueOf(curpage), article_id);
    }

    private void setListener() {
        refreshLayout.setEnableAutoLoadMore(true);//自动加载更多功能
        refreshLayout.setRefreshHeader(new ClassicsHeader(MvpVedioActivity.this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(MvpVedioActivity.this));
        // Refresh resets both page counters to 1 and empties both the list and the adapter before
        // asking for page 1; getVedioListSuccess then appends it and, because curpage is 1,
        // autoplays row 0.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //下拉刷新
                curpage = 1;
                Total_page = 1;
                if (mVideos != null) {
                    mVideos.clear();
                }
                if (mAdapter != null) {
                    mAdapter.deleteDate();
                }
                if (vedioListPresenter != null) {
                    vedioListPresenter.sendVedioListRequest(String.valueOf(curpage), article_id);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //上拉加载更多
                curpage++;
                if (curpage > Total_page) {
                    setVisOrInVis(Total_page);
                } else {
                    if (vedioListPresenter != null) {
                        vedioListPresenter.sendVedioListRequest(String.valueOf(curpage), article_id);
                    }
                }
            }
        });
    }

    /**
     * The footer switches to no-more-data only once curpage has passed the total. For example,
     * after a success for page 2 of 2, curpage 2 is not above 2, so loading stays on until the
     * next pull raises curpage to 3.
     */
    private void setVisOrInVis(int Total_page) {
        if (Total_page < curpage) {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void initEvent() {

        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Auto-play is tried only after scrolling settles, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayVideo(recyclerView);
                }

            }

            // Walks the attached rows from top to bottom and plays the first one whose player
            // container is mostly visible, judged by getLocalVisibleRect. With rect.top 0 the top
            // edge shows, and up to 300 px may be cut off below: a 600 px container with
            // rect.bottom 400 hides 200 px and plays. With rect.top from 1 to 300 the top is
            // partly scrolled out, and at most 200 px may be hidden below.
            private void autoPlayVideo(RecyclerView recyclerView) {

                if (recyclerView == null) {
                    return;
                }

                int childCount = recyclerView.getChildCount();
                L.d("ChildCount:" + childCount);
                for (int i = 0; i < childCount; i++) {
                    View itemView = recyclerView.getChildAt(i);
                    if (itemView == null) {
                        continue;
                    }

                    // Relies on the adapter storing its ViewHolder as each item view's tag.
                    VideoRecyclerViewAdapter.ViewHolder viewHolder = (VideoRecyclerViewAdapter.ViewHolder) itemView.getTag();
                    Rect rect = new Rect();

                    viewHolder.mPlayerContainer.getLocalVisibleRect(rect);//获取可视部分的高度
                    int videoHeight = viewHolder.mPlayerContainer.getHeight();

                    Log.d(TAG, "height = " + videoHeight);
                    Log.d(TAG, "rect.top = " + rect.top + ",bottom =" + rect.bottom);

                    Rect windowRect = new Rect();
                    //getWindowVisibleDisplayFrame获得应用区域
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(windowRect);
                    //顶部状态栏高度top
                    int top = windowRect.top;
                    int contentTop = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop() - top;

                    if (rect.top == 0) {
                        if ((videoHeight - rect.bottom) <= 300) {
                            startPlay(viewHolder.mPosition);
                            break;
                        }
                    } else if (rect.top > 0 && rect.top <= 300) { // 只拖出出去一部分。
                        if ((videoHeight - rect.bottom) <= 200) {
                            startPlay(viewHolder.mPosition);
                            break;
                        }
                    }

                }
            }

        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MvpVedioActivity.this.finish();
            }
        });


    }

    @Override
    public void getVedioListSuccess(ViewVedioBean.DataBean dataBean, int pageCount, String link) {

        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }


        if (dataBean != null) {
            Total_page = pageCount;
            setVisOrInVis(Total_page);


            List<ViewVedioBean.DataBean.OriginVideoBean> origin_video = dataBean.getOrigin_video();
            mVideos.addAll(origin_video);
            mAdapter.addData(origin_video);

            rv_list.post(new Runnable() {
                @Override
                public void run() {
                    //自动播放第一条
                    if (curpage == 1 && !mVideos.isEmpty()) startPlay(0);
                }
            });


        }

    }

    @Override
    public void ParamsVedioListError(String link) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        Toast.makeText(MvpVedioActivity.this, link, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void ServerErrors() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        // Undoes the increment from a failed load-more so the next pull asks for the same page
        // again; page 1 is never lowered.
        if (curpage > 1) curpage--;

    }

    @Override
    public void NetWorkError() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (curpage > 1) curpage--;

    }

    @Override
    public void onItemChildClick(final int position) {

        startPlay(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        pause();
    }

    /**
     * Leaving the screen releases the player; resume() can only restart playback if the idle
     * listener has recorded mLastPos.
     */
    protected void pause() {
        releaseVideoView();
    }

    protected void resume() {
        Log.d(TAG, "resume()的mLastPos = " + mLastPos);
        // Nothing is resumed when no row was recorded, or when the list has since shrunk (for
        // example, cleared by a refresh) so that the index would be out of range.
        if (mLastPos == -1 || mLastPos >= mVideos.size())
            return;
        //恢复上次播放的位置
        startPlay(mLastPos);
    }

    /**
     * 播放
     *
     * @param position 播放位置
     */
    protected void startPlay(int position) {

        // Asking for the row already playing does nothing; switching rows releases the old
        // playback first.
        if (mCurPos == position) return;
        if (mCurPos != -1) {
            releaseVideoView();
        }
        Log.d(TAG, "startPlay()...position" + position);
        // Indexes mVideos directly, so position must be below mVideos.size().
        ViewVedioBean.DataBean.OriginVideoBean video = mVideos.get(position);
        //边播边存
        ProxyVideoCacheManager proxyVideoCacheManager = ProxyVideoCacheManager.getProxy(MvpVedioActivity.this);
        // Plays through the caching proxy's URL for the file instead of the file URL itself.
        String proxyUrl = proxyVideoCacheManager.getProxyUrl(video.getVideo_file());
        mVideoView.setUrl(proxyUrl);
        mTitleView.setTitle(video.getTitle());

        // If the row is not laid out, the method returns after setting the URL, without starting
        // playback or updating mCurPos.
        View itemView = mLinearLayoutManager.findViewByPosition(position);
        if (itemView == null)
            return;
        VideoRecyclerViewAdapter.ViewHolder viewHolder = (VideoRecyclerViewAdapter.ViewHolder) itemView.getTag();
        //把列表中预置的PrepareView添加到控制器中，注意isPrivate此处只能为true。
        mController.addControlComponent(viewHolder.mPrepareView, true);
        // A view can have only one parent, so the player is detached from its previous row before
        // addView, which would throw otherwise.
        Utils.removeViewFormParent(mVideoView);
        viewHolder.mPlayerContainer.addView(mVideoView, 0);

        //播放之前将VideoView添加到ViewHolder的FrameLayout中
        mVideoView.start();
        // Set only after start, so the early returns above leave mCurPos unchanged.
        mCurPos = position;
    }

    /**
     * Releases playback, leaves full screen, forces portrait orientation and clears mCurPos. It is
     * called when switching rows, on pause and when the playing row is detached.
     */
    private void releaseVideoView() {
        Log.d(TAG, "releaseVideoView");
        mVideoView.release();
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mCurPos = -1;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                //竖屏
                Log.i(TAG, "竖屏");
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                //横屏
                Log.i(TAG, "横屏");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
    }

    @Override
    public void onBackPressed() {
        // The player handles back first, for example to leave full screen; only when it declines
        // does the activity handle it.
        if (mVideoView == null || !mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }


}
