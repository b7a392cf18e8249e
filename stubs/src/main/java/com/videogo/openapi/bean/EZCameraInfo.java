// Stand-in for the EZviz open SDK in this project: one camera of a device, with its quality levels.
package com.videogo.openapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class EZCameraInfo implements Parcelable {

    private String mDeviceSerial;
    private int mCameraNo;
    private ArrayList<EZVideoQualityInfo> mVideoQualityInfos = new ArrayList<>();

    public EZCameraInfo() {
    }

    public String getDeviceSerial() {
        return mDeviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        mDeviceSerial = deviceSerial;
    }

    public int getCameraNo() {
        return mCameraNo;
    }

    public void setCameraNo(int cameraNo) {
        mCameraNo = cameraNo;
    }

    public ArrayList<EZVideoQualityInfo> getVideoQualityInfos() {
        return mVideoQualityInfos;
    }

    public void setVideoQualityInfos(ArrayList<EZVideoQualityInfo> infos) {
        mVideoQualityInfos = infos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDeviceSerial);
        dest.writeInt(mCameraNo);
        dest.writeTypedList(mVideoQualityInfos);
    }

    public static final Creator<EZCameraInfo> CREATOR = new Creator<EZCameraInfo>() {
        @Override
        public EZCameraInfo createFromParcel(Parcel source) {
            EZCameraInfo info = new EZCameraInfo();
            info.mDeviceSerial = source.readString();
            info.mCameraNo = source.readInt();
            info.mVideoQualityInfos = source.createTypedArrayList(EZVideoQualityInfo.CREATOR);
            return info;
        }

        @Override
        public EZCameraInfo[] newArray(int size) {
            return new EZCameraInfo[size];
        }
    };
}
