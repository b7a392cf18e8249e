/*
 * Dialog whose window is stretched to fill the screen after RoundCornerDialog has set it up.
 */
package com.lannenex.shop.view;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * Full-screen dialog for viewing a picture.
 */
public class ImageDialog extends RoundCornerDialog {

    public ImageDialog(Context context, int width, int height, View layout, int style) {
        super(context, width, height, layout, style);
        // This runs after the superclass has sized the window, so the full-screen layout is the
        // size that stays.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
}
