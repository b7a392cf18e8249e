/*
 * Rescales the app's and the activity's DisplayMetrics so that 360dp fills the screen width,
 * keeping the user's font scale. On a 1080px-wide screen, density becomes 3.0 and densityDpi 480.
 */
package com.lannenex.shop.util;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

/**
 * 屏幕适配：按 360dp 的设计宽度改 density，字体缩放比例不变
 */
public class AdapterUtil {
    private static final float DESIGN_WIDTH_DP = 360f;

    public static void setCustomDensity(Activity activity, Application application) {
        DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        // Read before apply changes the metrics; for example 2.75 scaled over 2.5 gives a font
        // scale of 1.1, which is kept.
        float fontScale = appMetrics.scaledDensity / appMetrics.density;
        float density = appMetrics.widthPixels / DESIGN_WIDTH_DP;
        int densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * density);
        apply(appMetrics, density, fontScale, densityDpi);
        // The activity's Resources hold their own DisplayMetrics, so both objects must be set.
        // Layouts inflated after this call convert dp with the new density.
        apply(activity.getResources().getDisplayMetrics(), density, fontScale, densityDpi);
    }

    private static void apply(DisplayMetrics metrics, float density, float fontScale, int densityDpi) {
        metrics.density = density;
        metrics.scaledDensity = density * fontScale;
        metrics.densityDpi = densityDpi;
    }
}
