// Stand-in for the AMap search SDK in this project: an input tip (a place name), passed in intent extras.
package com.amap.api.services.help;

import android.os.Parcel;
import android.os.Parcelable;

public class Tip implements Parcelable {

    private String mName;

    public Tip() {
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
    }

    public static final Creator<Tip> CREATOR = new Creator<Tip>() {
        @Override
        public Tip createFromParcel(Parcel source) {
            Tip tip = new Tip();
            tip.mName = source.readString();
            return tip;
        }

        @Override
        public Tip[] newArray(int size) {
            return new Tip[size];
        }
    };
}
