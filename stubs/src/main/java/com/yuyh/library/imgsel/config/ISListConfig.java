// Stand-in for the image selector library in this project: the options of the picker screen.
package com.yuyh.library.imgsel.config;

import android.graphics.Color;

import java.io.Serializable;

public class ISListConfig implements Serializable {
    public boolean multiSelect = true;
    public int maxNum = 9;
    public boolean needCamera = true;
    public boolean needCrop;
    public int aspectX = 1;
    public int aspectY = 1;
    public int outputX = 400;
    public int outputY = 400;
    public String btnText = "确定";
    public int btnTextColor = Color.WHITE;
    public int statusBarColor = -1;
    public int backResId = -1;
    public String title = "图片";
    public int titleColor = Color.WHITE;
    public int titleBgColor = Color.parseColor("#3F51B5");

    public static class Builder {
        private final ISListConfig mConfig = new ISListConfig();

        public Builder multiSelect(boolean multiSelect) {
            mConfig.multiSelect = multiSelect;
            return this;
        }

        public Builder maxNum(int maxNum) {
            mConfig.maxNum = maxNum;
            return this;
        }

        /** The camera entry is not part of this stand-in; the flag is kept. */
        public Builder needCamera(boolean needCamera) {
            mConfig.needCamera = needCamera;
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            mConfig.needCrop = needCrop;
            return this;
        }

        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            mConfig.aspectX = aspectX;
            mConfig.aspectY = aspectY;
            mConfig.outputX = outputX;
            mConfig.outputY = outputY;
            return this;
        }

        public Builder btnText(String btnText) {
            mConfig.btnText = btnText;
            return this;
        }

        public Builder btnTextColor(int btnTextColor) {
            mConfig.btnTextColor = btnTextColor;
            return this;
        }

        public Builder statusBarColor(int statusBarColor) {
            mConfig.statusBarColor = statusBarColor;
            return this;
        }

        public Builder backResId(int backResId) {
            mConfig.backResId = backResId;
            return this;
        }

        public Builder title(String title) {
            mConfig.title = title;
            return this;
        }

        public Builder titleColor(int titleColor) {
            mConfig.titleColor = titleColor;
            return this;
        }

        public Builder titleBgColor(int titleBgColor) {
            mConfig.titleBgColor = titleBgColor;
            return this;
        }

        public ISListConfig build() {
            return mConfig;
        }
    }
}
