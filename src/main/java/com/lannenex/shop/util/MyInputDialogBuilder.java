/*
 * A fluent wrapper that builds a Dialog with the myinputpwd_dialog style and configures its
 * window; each setter returns the builder so that calls can be chained before show.
 */
package com.lannenex.shop.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lannenex.shop.R;

public class MyInputDialogBuilder {
    private Dialog dialog;
    /**
     * Fetched from the dialog on first use by a window setter and reused afterwards.
     */
    private Window window;

    public MyInputDialogBuilder(Context context) {
        super();
        this.dialog = new Dialog(context, R.style.myinputpwd_dialog);
    }

    public MyInputDialogBuilder(Context context, boolean cancelable) {
        super();
        this.dialog = new Dialog(context, R.style.myinputpwd_dialog);
        this.dialog.setCancelable(cancelable); //按返回键 能否退出 true 允许 false 不允许
    }

    /**
     * 设置dialog的布局
     */
    public MyInputDialogBuilder setContentView(View view) {
        this.dialog.setContentView(view);
        return this;
    }

    /**
     * 设置dialog显示的位置
     */
    public MyInputDialogBuilder setGravity(int gravity) {
        if (this.window == null) {
            this.window = this.dialog.getWindow();
        }
        this.window.setGravity(gravity);
        return this;
    }

    /**
     * 设置dialog横向充满
     */
    public MyInputDialogBuilder setWidthMatchParent() {
        if (this.window == null) {
            this.window = this.dialog.getWindow();
        }
        // Changes only the width on the layout params object returned by getAttributes.
        WindowManager.LayoutParams lp = this.window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        return this;
    }

    /**
     * 设置dailog 显示或隐藏的动画效果
     */
    public MyInputDialogBuilder setAnimStyle(int animStyle) {
        if (this.window == null) {
            this.window = this.dialog.getWindow();
        }
        // animStyle is a style resource that holds the window's enter and exit animations.
        this.window.setWindowAnimations(animStyle);
        return this;
    }

    /**
     * 显示
     */
    public void show() {
        // Shows the dialog as configured so far; dismiss hides the same dialog, and the builder
        // keeps it for later calls.
        this.dialog.show();
    }

    /**
     * 隐藏
     */
    public void dismiss() {
        this.dialog.dismiss();
    }


}
