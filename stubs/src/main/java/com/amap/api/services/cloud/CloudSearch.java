// Stand-in for the AMap cloud search in this project: there is no cloud table here, so every search answers an empty result (code 1000, success) through the listener on the main thread.
package com.amap.api.services.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;

public class CloudSearch {

    public interface OnCloudSearchListener {
        void onCloudSearched(CloudResult result, int code);

        void onCloudItemDetailSearched(CloudItemDetail detail, int code);
    }

    public static class SearchBound {
        private final LatLonPoint mCenter;
        private final int mRadius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            mCenter = center;
            mRadius = radiusInMeters;
        }
    }

    public static class Query {
        private final String mTableId;
        private final String mQueryString;
        private final SearchBound mBound;

        public Query(String tableId, String query, SearchBound bound) throws AMapException {
            if (TextUtils.isEmpty(tableId) || bound == null) {
                throw new AMapException("invalid parameter");
            }
            mTableId = tableId;
            mQueryString = query;
            mBound = bound;
        }
    }

    private OnCloudSearchListener mListener;

    public CloudSearch(Context context) {
    }

    public void setOnCloudSearchListener(OnCloudSearchListener listener) {
        mListener = listener;
    }

    /**
     * The query is ignored and no request is made here: the listener gets an empty result with
     * code 1000 on the main thread, whereas the AMap SDK searches the cloud table over the
     * network.
     */
    public void searchCloudAsyn(Query query) {
        final OnCloudSearchListener listener = mListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCloudSearched(new CloudResult(new ArrayList<CloudItem>()), 1000);
            }
        });
    }
}
