package com.lannenex.shop.util;

import android.content.Context;
import android.view.Gravity;

import com.lannenex.shop.view.InputPwdView;

/**
 * Shows an InputPwdView in a bottom dialog, full width.
 */
public class MyInputPwdUtil {
    private MyInputDialogBuilder mBuilder;
    private InputPwdView mInputPwdView;

    public MyInputPwdUtil(Context context) {
        mInputPwdView = new InputPwdView(context);
        mBuilder = new MyInputDialogBuilder(context);
        mBuilder.setContentView(mInputPwdView).setGravity(Gravity.BOTTOM).setWidthMatchParent();
    }

    public MyInputDialogBuilder getMyInputDialogBuilder() {
        return mBuilder;
    }

    public void setListener(InputPwdView.InputPwdListener listener) {
        mInputPwdView.setListener(listener);
    }

    public void show() {
        mInputPwdView.clear();
        mBuilder.show();
    }

    public void hide() {
        mBuilder.dismiss();
    }

    /**
     * Clears the digits typed so far, e.g. after a wrong password.
     */
    public void delete() {
        mInputPwdView.clear();
    }
}
