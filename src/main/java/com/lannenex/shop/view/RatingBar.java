/*
 * Adds five star TextViews as the only children, each with a click handler that recolours the
 * stars up to and including itself and then notifies the listener. setSelectedNumber recolours by
 * child index, so outside code can also call it to show a stored rating.
 */
package com.lannenex.shop.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of five clickable stars, all lit at first. Tapping star i selects stars 0..i and reports them through
 * OnStarChangeListener (mark = number of stars, position = index of the tapped star).
 */
public class RatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private static final int COLOR_ON = Color.parseColor("#8ac24a");
    private static final int COLOR_OFF = Color.parseColor("#dcdcdc");
    private OnStarChangeListener mOnStarChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            // A final copy of the loop index, so each click handler keeps its own star.
            final int position = i;
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setTextSize(20);
            star.setPadding(4, 0, 4, 0);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping index 2 lights three stars and reports mark 3.0 with position 2.
                    setSelectedNumber(position + 1);
                    if (mOnStarChangeListener != null) {
                        mOnStarChangeListener.OnStarChanged(position + 1, position);
                    }
                }
            });
            addView(star);
        }
        setSelectedNumber(STAR_COUNT);
    }

    /**
     * Shows the first number stars as selected.
     */
    public void setSelectedNumber(int number) {
        // A number above 5 lights every star, and 0 or less lights none; this relies on children 0
        // to 4 being the stars.
        for (int i = 0; i < STAR_COUNT; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < number ? COLOR_ON : COLOR_OFF);
        }
    }

    public void setmOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        mOnStarChangeListener = onStarChangeListener;
    }

    public interface OnStarChangeListener {
        /**
         * mark is a float, but taps report only whole numbers from 1 to 5.
         */
        void OnStarChanged(float mark, int position);
    }
}
