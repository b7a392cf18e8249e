/*
 * A numeric password field that draws six outlined boxes and one dot for each digit typed. It
 * never draws the text or a cursor. Input is limited to six digits by a length filter. onDraw
 * works out the box width from the view width and draws the boxes first, then the dots.
 */
package com.lannenex.shop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Six-digit password field drawn as six boxes with a dot for each digit typed.
 */
public class CustomPasswordInputView extends EditText {
    private static final int LENGTH = 6;
    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomPasswordInputView(Context context) {
        this(context, null);
    }

    public CustomPasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        // The cursor is hidden and super.onDraw is never called, so the digits are never shown;
        // only the dots show how many were typed.
        setCursorVisible(false);
        setBackgroundColor(Color.WHITE);
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(2);
        mBoxPaint.setColor(Color.parseColor("#cccccc"));
        mDotPaint.setColor(Color.BLACK);
    }

    /**
     * This returns the raw text, which can be shorter than six digits.
     */
    public String getPasswordString() {
        return getText().toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The 2px subtracted keeps the 1px inset on each side. A 602px width gives boxes 100px
        // wide, and box i spans from 1+100i to 101+100i.
        float w = (getWidth() - 2) / (float) LENGTH;
        float h = getHeight();
        for (int i = 0; i < LENGTH; i++) {
            canvas.drawRect(1 + i * w, 1, 1 + (i + 1) * w, h - 1, mBoxPaint);
        }
        // The length filter keeps this at six or fewer, so there is never more than one dot per
        // box.
        int typed = getText().length();
        for (int i = 0; i < typed; i++) {
            // Each dot sits in the middle of its box with a radius of one eighth of the smaller
            // box side; 100x100 boxes give a radius of 12.5.
            canvas.drawCircle(1 + i * w + w / 2, h / 2, Math.min(w, h) / 8, mDotPaint);
        }
    }
}
