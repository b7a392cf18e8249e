/*
 * Wraps AlertDialog behind a private constructor so that it is made only through Builder, whose
 * setters apply each value to the one dialog straight away.
 */
package com.lannenex.shop.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Message dialog with a title and two buttons, built through Builder.
 */
public class CustomDialog extends AlertDialog {

    private CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final CustomDialog mDialog;

        public Builder(Context context) {
            // The dialog exists from the start, and create hands back this same instance. Calling
            // create twice therefore gives one dialog, and setters called afterwards still change
            // it.
            mDialog = new CustomDialog(context);
        }

        public Builder setTitle(String title) {
            mDialog.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            mDialog.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            mDialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mDialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public CustomDialog create() {
            return mDialog;
        }
    }
}
