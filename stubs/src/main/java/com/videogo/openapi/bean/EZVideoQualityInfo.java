// Stand-in for the EZviz open SDK in this project: one video quality level of a camera.
package com.videogo.openapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EZVideoQualityInfo implements Parcelable {

    private String mVideoQualityName;
    private int mVideoLevel;

    public EZVideoQualityInfo() {
    }

    public String getVideoQualityName() {
        return mVideoQualityName;
    }

    public void setVideoQualityName(String name) {
        mVideoQualityName = name;
    }

    public int getVideoLevel() {
        return mVideoLevel;
    }

    public void setVideoLevel(int level) {
        mVideoLevel = level;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mVideoQualityName);
        dest.writeInt(mVideoLevel);
    }

    public static final Creator<EZVideoQualityInfo> CREATOR = new Creator<EZVideoQualityInfo>() {
        @Override
        public EZVideoQualityInfo createFromParcel(Parcel source) {
            EZVideoQualityInfo info = new EZVideoQualityInfo();
            info.mVideoQualityName = source.readString();
            info.mVideoLevel = source.readInt();
            return info;
        }

        @Override
        public EZVideoQualityInfo[] newArray(int size) {
            return new EZVideoQualityInfo[size];
        }
    };
}
