// Stand-in for the AMap cloud search in this project: one search hit (the stand-in search never finds any).
package com.amap.api.services.cloud;

import android.os.Parcel;
import android.os.Parcelable;

public class CloudItem implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<CloudItem> CREATOR = new Creator<CloudItem>() {
        @Override
        public CloudItem createFromParcel(Parcel source) {
            return new CloudItem();
        }

        @Override
        public CloudItem[] newArray(int size) {
            return new CloudItem[size];
        }
    };
}
