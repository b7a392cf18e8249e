// Stand-in for the status bar light-mode library in this project: switches the status bar icons dark (true) or light.
package spa.lyh.cn.statusbarlightmode.helpers.lightmode;

import android.app.Activity;

public interface ILightModeHelper {
    /** Returns false where the system cannot do it. */
    boolean setLightMode(Activity activity, boolean dark);
}
