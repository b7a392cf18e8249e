// Stand-in for the EZviz camera UI kit in this project: there is no camera service here, so the player view sizes itself and shows the loading view, then reports onPlayFail for every play attempt; status stays idle (0).
package com.ezvizuikit.open;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Calendar;

public class EZUIPlayer extends FrameLayout {

    public interface EZUIPlayerCallBack {
        void onPlaySuccess();

        void onPlayFail(EZUIError error);

        void onVideoSizeChange(int width, int height);

        void onPrepared();

        void onPlayTime(Calendar calendar);

        void onPlayFinish();
    }

    private EZUIPlayerCallBack mCallBack;
    private View mLoadingView;
    private String mUrl;
    private float mRatio;
    private int mSurfaceWidth;
    private int mSurfaceHeight;

    private final Runnable mFail = new Runnable() {
        @Override
        public void run() {
            showLoading(false);
            if (mCallBack != null) {
                mCallBack.onPlayFail(new EZUIError("no camera service: " + mUrl));
            }
        }
    };

    public EZUIPlayer(Context context) {
        super(context);
    }

    public EZUIPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBack(EZUIPlayerCallBack callBack) {
        mCallBack = callBack;
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
        requestLayout();
    }

    public void setSurfaceSize(int width, int height) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        requestLayout();
    }

    public void setLoadingView(View loadingView) {
        if (mLoadingView != null) {
            removeView(mLoadingView);
        }
        mLoadingView = loadingView;
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
            addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setUrl(String url) {
        mUrl = url;
        startPlay();
    }

    public int getStatus() {
        return 0;
    }

    public void startPlay() {
        if (mUrl == null) {
            return;
        }
        removeCallbacks(mFail);
        showLoading(true);
        post(mFail);
    }

    public void stopPlay() {
        removeCallbacks(mFail);
        showLoading(false);
    }

    public void releasePlayer() {
        stopPlay();
        mCallBack = null;
    }

    private void showLoading(boolean show) {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(show ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = mSurfaceWidth > 0 ? mSurfaceWidth : MeasureSpec.getSize(widthMeasureSpec);
        int height = mSurfaceHeight > 0 ? mSurfaceHeight : (mRatio > 0 ? (int) (width / mRatio) : -1);
        if (width > 0 && height >= 0) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
