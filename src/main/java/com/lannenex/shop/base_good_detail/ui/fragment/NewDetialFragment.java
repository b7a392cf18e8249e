/*
 * Shows a goods item's detail pictures as a column of ImageViews loaded by Glide. The host posts a
 * 403 message whose obj is a List<String> of image URLs to DetialHandler. For each URL, the
 * handler creates an ImageView, starts a Glide load into it and appends it to the iv_goodcontent
 * layout. onDestroy drops queued messages.
 */
package com.lannenex.shop.base_good_detail.ui.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.UILoader;
import com.lannenex.shop.base.MvpBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class NewDetialFragment extends MvpBaseFragment {


    private static final String TAG = "DetialFragment1";
    private Context mContext;
    private UILoader uiLoader;
    private LinearLayout linearLayout;

    @Override
    protected View onSubViewLoaded(LayoutInflater inflater, ViewGroup container) {

        mContext = getActivity();

        return createSuccessView(inflater, container);
    }

    private View createSuccessView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_new_detial_contents, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
        Log.d(TAG, "onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");

    }


    @Override
    public void initView(View view) {
        if (uiLoader != null) {
            uiLoader.updateStatus(UILoader.UIState.LODING);
        }
        linearLayout = view.findViewById(R.id.iv_goodcontent);
    }


    /**
     * The last URL list received; each 403 message replaces it.
     */
    private List<String> contents = new ArrayList<>();
    /**
     * The Handler is bound to the main Looper, so views are added on the UI thread; codes other
     * than 403 are ignored.
     */
    public Handler DetialHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 403:
                    if (uiLoader != null) {
                        uiLoader.updateStatus(UILoader.UIState.SUCCESS);
                    }
                    contents = (List<String>) msg.obj;
                    // Views are only appended, so a second 403 adds its images below those from
                    // the first. A null or empty list adds nothing.
                    if (contents != null && contents.size() != 0) {
                        for (int i = 0; i < contents.size(); i++) {
                            ImageView imageView = new ImageView(mContext);
                            // Full width with wrap-content height lets the height follow the
                            // picture, and FIT_XY fills the bounds that result.
                            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            //按图片宽高比调整控件边界
                            imageView.setAdjustViewBounds(true);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            // Glide.with the activity ties each load to the activity's lifecycle.
                            // The width is MyApplication.scan_Width; Integer.MIN_VALUE is the
                            // value of Glide's Target.SIZE_ORIGINAL, so no fixed height is asked
                            // for. The same drawable is shown while loading and on failure.
                            Glide.with(mContext)
                                    .load(contents.get(i))
                                    .override(MyApplication.scan_Width, Integer.MIN_VALUE)
                                    .placeholder(R.mipmap.log_imagebackground)
                                    .error(R.mipmap.log_imagebackground)
                                    .into(imageView);
                            linearLayout.addView(imageView);
                        }
                    }
                    break;
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping queued messages stops a late 403 from adding image views after the fragment is
        // destroyed.
        if (DetialHandler != null) {
            DetialHandler.removeCallbacksAndMessages(null);
        }
    }


}
