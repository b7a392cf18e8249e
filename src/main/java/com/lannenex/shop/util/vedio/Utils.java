/*
 * Detaches a view from the ViewGroup that holds it, so the view can be added to another parent.
 */
package com.lannenex.shop.util.vedio;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class Utils {

    /**
     * 把播放器从当前父布局中移除，好放进另一行
     */
    public static void removeViewFormParent(View view) {
        // A null view, or one whose parent is not a ViewGroup, is left as it is.
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
