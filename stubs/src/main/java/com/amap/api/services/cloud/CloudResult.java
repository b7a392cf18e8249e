// Stand-in for the AMap cloud search in this project: a page of hits.
package com.amap.api.services.cloud;

import java.util.ArrayList;

public class CloudResult {

    private final ArrayList<CloudItem> mClouds;

    public CloudResult(ArrayList<CloudItem> clouds) {
        mClouds = clouds;
    }

    public ArrayList<CloudItem> getClouds() {
        return mClouds;
    }
}
