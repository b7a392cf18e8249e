/*
 * Builds and shows a loading dialog in code, and closes it in a null-safe way. The caller keeps
 * the returned Dialog and passes it to closeDialog when the work ends.
 */
package com.lannenex.shop.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannenex.shop.R;

/**
 * Loading dialog: a spinner with a message on a dark rounded box. Shown at once; the back key
 * closes it, a touch outside does not.
 */
public class WeiboDialogUtils {

    public static Dialog createLoadingDialog(Context context, String msg) {
        // Density is cut down to an int, so on a 2.75 screen dp is 2 and the side padding is 48px,
        // not 66px.
        int dp = (int) context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundResource(R.drawable.load_dialog_bg);
        layout.setPadding(24 * dp, 16 * dp, 24 * dp, 16 * dp);
        layout.addView(new ProgressBar(context));
        TextView tv = new TextView(context);
        tv.setText(msg);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(0, 8 * dp, 0, 0);
        layout.addView(tv);

        Dialog dialog = new Dialog(context);
        // No-title must be requested before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // The window background is made transparent so only the rounded load_dialog_bg box shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is already showing on return, so a caller that never calls closeDialog leaves
        // it on screen until the back key is pressed.
        dialog.show();
        return dialog;
    }

    public static void closeDialog(Dialog dialog) {
        // Null dialogs, and dialogs already dismissed or cancelled, are skipped.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
