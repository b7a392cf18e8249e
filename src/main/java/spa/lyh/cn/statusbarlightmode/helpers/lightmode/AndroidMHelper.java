/*
 * Toggles the light-status-bar flag on an activity's decor view and returns whether the platform
 * supported it.
 */
package spa.lyh.cn.statusbarlightmode.helpers.lightmode;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;

public class AndroidMHelper implements ILightModeHelper {
    public AndroidMHelper() { }

    @Override
    public boolean setLightMode(Activity activity,boolean dark) {
        // Below API 23 the flag doesn't exist, so nothing is changed and false is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            View decor = window.getDecorView();
            int ui = decor.getSystemUiVisibility();
            if(dark){
                ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }else{
                ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }

            // Skips the write when the flag already matched, and leaves the other UI bits
            // untouched.
            if(ui != decor.getSystemUiVisibility()){
                decor.setSystemUiVisibility(ui);
            }
            return true;
        }

        Log.w("LightModeException", "Failed to match Android 6.0");
        return false;
    }
}
