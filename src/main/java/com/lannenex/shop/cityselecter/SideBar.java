/*
 * Draws the letters given to setIndexText in equal-height rows and maps a touch's y position to a
 * row. mChoose holds the row under the finger, which onDraw paints green, and is -1 when no finger
 * is down. The listener and the TextView are told only when the row changes, and lifting or
 * cancelling the touch clears the choice and hides the TextView.
 */
package com.lannenex.shop.cityselecter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical index of letters. Touching or sliding over a letter reports it and shows it large in
 * the given TextView until the finger lifts.
 */
public class SideBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> mLetters = new ArrayList<>();
    private OnTouchingLetterChangedListener mListener;
    private TextView mTextDialog;
    private int mChoose = -1;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndexText(ArrayList<String> letters) {
        mLetters = letters;
        invalidate();
    }

    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLetters.isEmpty()) {
            return;
        }
        // Each letter gets an equal slice of the height, and the text is 80% of a slice but at
        // most 12dp: 520 px over 26 letters gives 20 px cells and 16 px text.
        float cell = getHeight() / (float) mLetters.size();
        mPaint.setTextSize(Math.min(cell * 0.8f, 12 * getResources().getDisplayMetrics().density));
        for (int i = 0; i < mLetters.size(); i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#8ac24a") : Color.parseColor("#666666"));
            String letter = mLetters.get(i);
            float x = (getWidth() - mPaint.measureText(letter)) / 2;
            // The baseline sits three quarters down the cell so the glyph falls inside it, and x
            // centres the measured width.
            canvas.drawText(letter, x, cell * i + cell * 0.75f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLetters.isEmpty()) {
            return false;
        }
        // For example, y 130 in a 520 px bar of 26 letters gives 6.5, which truncates to row 6. A
        // finger dragged above or below the bar gives an index out of range, and the check below
        // ignores it.
        int index = (int) (event.getY() / getHeight() * mLetters.size());
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
        } else if (index != mChoose && index >= 0 && index < mLetters.size()) {
            mChoose = index;
            if (mListener != null) {
                mListener.onTouchingLetterChanged(mLetters.get(index));
            }
            if (mTextDialog != null) {
                mTextDialog.setText(mLetters.get(index));
                mTextDialog.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Returning true claims the gesture, so the following move and up events arrive here.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
