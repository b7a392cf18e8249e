/*
 * A vertically scrolling ticker that cycles through a list of strings and shows one at a time. Two
 * stacked TextViews take turns: one slides up and out while the other, loaded with the next
 * string, slides up into place, and the end of each slide-in starts the next swap. A listener is
 * told a list position each time a string is taken, and setTipList starts the cycle again from the
 * first string.
 */
package com.lannenex.shop.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

public class LooperTextView extends FrameLayout {
    private static final int DEFAULT_TEXT_SIZE = 14;        // sp大小
    private static final String DEFAULT_TEXT_COLOR = "#FFFFFFFF";       // 默认字体颜色
    private static final int ANIM_DURATION = 1000;          // 文字出来动画效果的持续时间
    private static final int ANIM_DELAYED_MILLIONS = 3000;   // 文字滚动的延迟时间启动

    /**
     * Starts at 0, so the first throttle check always passes.
     */
    private long lastTimeMillis;                // 1 秒内只能播放一次新的
    /**
     * Counts the strings taken so far; its parity picks which TextView receives the next one.
     */
    private int curTipIndex = 0;                // 当前播放广播的索引

    private Animation anim_in;
    private Animation anim_out;

    private List<String> tipList;               // 广播列表
    private TextView tv_tip_in;
    private TextView tv_tip_out;
    public onChangeNumber onChangeNumber;
    public Handler newHandler = null;


    public interface onChangeNumber {
        public void onPosition(int position);
    }

    public LooperTextView(Context context) {
        super(context);
        initTipFrame();
        initAnimation();
    }

    public LooperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTipFrame();
        initAnimation();
    }

    public LooperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTipFrame();
        initAnimation();
    }

    private void initTipFrame() {
        tv_tip_out = newTextView();
        tv_tip_in = newTextView();
        addView(tv_tip_in);
        addView(tv_tip_out);
    }

    private TextView newTextView() {
        TextView tv = new TextView(getContext());
        // Both views fill the frame and overlap; the animations move them in and out of sight.
        tv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));
        tv.setCompoundDrawablePadding(10);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setLines(2);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(Color.parseColor(DEFAULT_TEXT_COLOR));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE);
        return tv;
    }

    private Drawable loadDrawable(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        // Shrinks the drawable's bounds by 10 pixels in width and height from its minimum size.
        drawable.setBounds(0, 0, (drawable.getMinimumWidth() - 10), (drawable.getMinimumHeight() - 10));
        return drawable;
    }

    private void initAnimation() {
        // Y values are fractions of the view's own height: out moves from 0 to -1 and leaves
        // upward, while in moves from 1 to 0 and rises from below.
        anim_out = newAnimation(0.0f, -1.0f);
        anim_in = newAnimation(1.0f, 0.0f);
        anim_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                updateTipAndPlayAnimationWithCheck();
            }


            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private Animation newAnimation(float fromYValue, float toYValue) {
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, fromYValue,
                Animation.RELATIVE_TO_SELF, toYValue);
        anim.setDuration(ANIM_DURATION);
        // Each slide waits 3000 ms and then moves for 1000 ms, so each string stays still for
        // about three seconds.
        anim.setStartOffset(ANIM_DELAYED_MILLIONS);
        anim.setInterpolator(new DecelerateInterpolator());
        return anim;
    }

    private void updateTipAndPlayAnimationWithCheck() {
        // Starts a new swap only if at least 1000 ms have passed since the last one started here.
        if (System.currentTimeMillis() - lastTimeMillis >= ANIM_DURATION) {
            lastTimeMillis = System.currentTimeMillis();
            updateTipAndPlayAnimation();
        }
    }

    private void updateTipAndPlayAnimation() {
        // An even count loads tv_tip_out and slides it in while tv_tip_in leaves, and an odd count
        // swaps the roles; the outgoing view is brought to the front.
        if (curTipIndex % 2 == 0) {
            updateTip(tv_tip_out);
            tv_tip_in.startAnimation(anim_out);
            tv_tip_out.startAnimation(anim_in);
            bringChildToFront(tv_tip_in);
        } else {
            updateTip(tv_tip_in);
            tv_tip_out.startAnimation(anim_out);
            tv_tip_in.startAnimation(anim_in);
            bringChildToFront(tv_tip_out);
        }
    }

    private void updateTip(TextView tv_tip) {
        String oneTip = getNextTip();
        if (!TextUtils.isEmpty(oneTip)) {
             // Text up to and including the first colon stays as it is, and the rest goes into a
             // white font tag after three spaces, so "A:B" becomes "A:" then "   B" in white.
             // Without a colon indexOf is -1, and the whole string goes into the font tag.
             tv_tip.setText(Html.fromHtml(oneTip.substring(0, oneTip.indexOf(":") + 1) + "<font color='#FFFFFF'>" + "   " + oneTip.substring(oneTip.indexOf(":") + 1, oneTip.length()) + "</font>"));
        }
    }

    private String getNextTip() {
        if (isListEmpty(tipList))
            return null;
        // With three strings, successive calls return indices 0, 1, 2, 0 while curTipIndex keeps
        // growing.
        int i = curTipIndex++ % tipList.size();
        // Reports i - 1 as the position, or the last index when i wraps to 0. setOnChangeListener must be
        // called before any tip is shown.
        if (i==0){
            onChangeNumber.onPosition(tipList.size() - 1);
        }else
        onChangeNumber.onPosition(i - 1);
        Log.d("tag curTipIndex =", "curTipIndex = " + String.valueOf(curTipIndex) + " tipList.size() =" + tipList.size() + ",i=" + i+",cc"+String.valueOf(curTipIndex%tipList.size()+1));
        return tipList.get(i);
    }

    public static boolean isListEmpty(List mList) {
        return (mList == null || mList.isEmpty()) ? true : false;
    }

    /**
     * Resets the count and puts the first string straight into tv_tip_out. With the count then at
     * 1, it loads the second string into tv_tip_in and starts the first swap. A null or empty list
     * loads nothing but still starts the animations.
     */
    public void setTipList(List<String> tipList) {
        this.tipList = tipList;
        curTipIndex = 0;
        updateTip(tv_tip_out);
        updateTipAndPlayAnimation();

    }

    public void setOnChangeListener(onChangeNumber l) {
        onChangeNumber = l;
    }

}
