/*
 * Builds a six-digit payment-password panel entirely in code: a header with a close button, six
 * boxes, a forget link and a 4x3 keypad. Each keypad cell carries its label as a tag. onClick
 * edits the shared digit buffer, redraws the boxes through showBoxes and, when a tap fills the
 * sixth digit, passes the digits to the listener. Close and forget taps go straight to the
 * listener, and clear resets the buffer.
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
 * Payment-password pad: a close button, six boxes, "forget password" and a number keyboard.
 * The sixth digit reports the whole password through InputPwdListener.finishPwd.
 */
public class InputPwdView extends LinearLayout implements View.OnClickListener {
    private static final int LENGTH = 6;
    /**
     * The backspace glyph is both the label and the tag of the delete key.
     */
    private static final String DELETE = "\u232b";
    /**
     * Holds the digits entered so far, at most LENGTH of them; showBoxes reads it to redraw the
     * boxes.
     */
    private final StringBuilder mPwd = new StringBuilder();
    private final TextView[] mBoxes = new TextView[LENGTH];
    private InputPwdListener mListener;

    public InputPwdView(Context context) {
        this(context, null);
    }

    public InputPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // The density is cast to int, so fractional densities are truncated: at 1.5 the factor is
        // 1, and 16 * dp gives 16px rather than 24px.
        int dp = (int) getResources().getDisplayMetrics().density;

        LinearLayout top = new LinearLayout(context);
        TextView close = text(context, "\u2715", 18);
        close.setPadding(16 * dp, 12 * dp, 16 * dp, 12 * dp);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.hide();
                }
            }
        });
        top.addView(close);
        top.addView(text(context, "请输入支付密码", 16), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        // An empty 48dp view on the right, opposite the close button, so the title is not pushed
        // off centre.
        top.addView(new View(context), new LayoutParams(48 * dp, 1));
        addView(top);

        LinearLayout boxes = new LinearLayout(context);
        boxes.setPadding(16 * dp, 8 * dp, 16 * dp, 8 * dp);
        for (int i = 0; i < LENGTH; i++) {
            mBoxes[i] = text(context, "", 20);
            mBoxes[i].setBackgroundColor(Color.parseColor("#f2f2f2"));
            LayoutParams lp = new LayoutParams(0, 44 * dp, 1);
            lp.setMargins(2 * dp, 0, 2 * dp, 0);
            boxes.addView(mBoxes[i], lp);
        }
        addView(boxes);

        TextView forget = text(context, "忘记密码?", 14);
        forget.setGravity(Gravity.END);
        forget.setTextColor(Color.parseColor("#2BB5FF"));
        forget.setPadding(16 * dp, 4 * dp, 16 * dp, 12 * dp);
        forget.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.forgetPwd();
                }
            }
        });
        addView(forget, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout keys = new LinearLayout(context);
        keys.setOrientation(VERTICAL);
        keys.setBackgroundColor(Color.parseColor("#dddddd"));
        // Twelve labels make four rows of three; the empty label at index 9 is a blank cell under
        // 7.
        String[] labels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
        LinearLayout row = null;
        for (int i = 0; i < labels.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                keys.addView(row);
            }
            TextView key = text(context, labels[i], 20);
            // The blank cell takes the keypad's grey so it reads as empty space, while real keys
            // are white.
            key.setBackgroundColor(labels[i].isEmpty() ? Color.parseColor("#dddddd") : Color.WHITE);
            key.setTag(labels[i]);
            key.setOnClickListener(this);
            LayoutParams lp = new LayoutParams(0, 52 * dp, 1);
            // One-pixel margins let the grey keypad background show through as grid lines between
            // the keys.
            lp.setMargins(1, 1, 1, 1);
            row.addView(key, lp);
        }
        addView(keys, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView text(Context context, String s, int sp) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    @Override
    public void onClick(View v) {
        // Keypad cells are the only views given this listener, and each carries its label as a
        // String tag.
        String key = (String) v.getTag();
        boolean added = false;
        if (DELETE.equals(key)) {
            if (mPwd.length() > 0) {
                mPwd.deleteCharAt(mPwd.length() - 1);
            }
        } else if (!key.isEmpty() && mPwd.length() < LENGTH) {
            mPwd.append(key);
            added = true;
        }
        showBoxes();
        // The added flag stops a tap on a full buffer from reporting the password again: with
        // "123456" entered, pressing 7 appends nothing, so finishPwd is not called a second time.
        if (added && mPwd.length() == LENGTH && mListener != null) {
            mListener.finishPwd(mPwd.toString());
        }
    }

    /**
     * Empties the boxes, e.g. after a wrong password.
     */
    public void clear() {
        // Truncates the buffer to empty without calling the listener.
        mPwd.setLength(0);
        showBoxes();
    }

    private void showBoxes() {
        for (int i = 0; i < LENGTH; i++) {
            // A dot marks each entered digit; the digits themselves are never shown.
            mBoxes[i].setText(i < mPwd.length() ? "\u25cf" : "");
        }
    }

    /**
     * The listener may stay null; every call to it checks for null first.
     */
    public void setListener(InputPwdListener listener) {
        mListener = listener;
    }

    public interface InputPwdListener {
        void hide();

        void finishPwd(String pwd);

        void forgetPwd();
    }
}
