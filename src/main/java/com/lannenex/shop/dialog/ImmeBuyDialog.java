package com.lannenex.shop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog sliding up from the bottom, full width, showing the given view in the given style.
 * A height of 0 wraps the view.
 */
public class ImmeBuyDialog extends Dialog {

    public ImmeBuyDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(width > 0 ? width : WindowManager.LayoutParams.MATCH_PARENT,
                height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
