// Stand-in for the status bar light-mode library in this project: the status bar color (and whether immersion is on) to apply.
package spa.lyh.cn.statusbarlightmode;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

public class ImmersionConfiguration {
    final int mMode;
    final Integer mColor;

    private ImmersionConfiguration(Builder builder) {
        mMode = builder.mMode;
        mColor = builder.mColor;
    }

    public static class Builder {
        private final Activity mActivity;
        private int mMode;
        private Integer mColor;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        /** Any non-zero mode turns the colored status bar on. */
        public Builder enableImmersionMode(int mode) {
            mMode = mode;
            return this;
        }

        public Builder setColor(int colorResId) {
            mColor = ContextCompat.getColor(mActivity, colorResId);
            return this;
        }

        /** A color such as "#ffffff". */
        public Builder setColor(String color) {
            mColor = Color.parseColor(color);
            return this;
        }

        public ImmersionConfiguration build() {
            return new ImmersionConfiguration(this);
        }
    }
}
