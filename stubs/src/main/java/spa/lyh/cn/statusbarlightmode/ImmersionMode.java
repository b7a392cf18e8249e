// Stand-in for the status bar light-mode library in this project: colors the status bar and picks dark icons on light colors.
package spa.lyh.cn.statusbarlightmode;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

import spa.lyh.cn.statusbarlightmode.helpers.lightmode.AndroidMHelper;

public class ImmersionMode {
    private static ImmersionMode sInstance;

    private ImmersionConfiguration mConfig;
    private ImmersionConfiguration mTemporaryConfig;
    private WeakReference<Activity> mActivity;
    private int mColor;

    public ImmersionMode() {
    }

    public static synchronized ImmersionMode getInstance() {
        if (sInstance == null) {
            sInstance = new ImmersionMode();
        }
        return sInstance;
    }

    public void init(ImmersionConfiguration config) {
        mConfig = config;
        mTemporaryConfig = null;
    }

    /** Overrides the color of the init configuration until init is called again. */
    public void setTemporaryConfig(ImmersionConfiguration config) {
        mTemporaryConfig = config;
    }

    public void execImmersionMode(Activity activity) {
        if (mConfig == null || mConfig.mMode == 0) {
            return;
        }
        Integer color = mTemporaryConfig != null && mTemporaryConfig.mColor != null ? mTemporaryConfig.mColor : mConfig.mColor;
        if (color == null) {
            return;
        }
        mActivity = new WeakReference<>(activity);
        mColor = color;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        new AndroidMHelper().setLightMode(activity, ColorUtils.calculateLuminance(color) > 0.5);
    }

    /** Lets the content reach up under a transparent status bar. */
    public void setStarusViewGONE() {
        setStatusView(Color.TRANSPARENT, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Undoes setStarusViewGONE. */
    public void setStarusViewVISIBLE() {
        setStatusView(mColor, 0);
    }

    private void setStatusView(int color, int layoutFlags) {
        Activity activity = mActivity == null ? null : mActivity.get();
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        decor.setSystemUiVisibility(flags | layoutFlags);
        activity.getWindow().setStatusBarColor(color);
    }
}
