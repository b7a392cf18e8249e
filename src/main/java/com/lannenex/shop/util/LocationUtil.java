/*
 * Gets one device location fix through the AMap location client, then searches an AMap cloud table
 * for items within 5000 metres of that fix, and reports everything to the Handler given at
 * construction. Results arrive as message codes: 2 when no usable fix was obtained, 3 carrying the
 * coordinates as strings, and 1 carrying the list of cloud items found. Construction starts the
 * location request at once, so the handler must be ready for messages before the object is built.
 */
package com.lannenex.shop.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.cloud.CloudItem;
import com.amap.api.services.cloud.CloudItemDetail;
import com.amap.api.services.cloud.CloudResult;
import com.amap.api.services.cloud.CloudSearch;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;

public class LocationUtil implements AMapLocationListener , CloudSearch.OnCloudSearchListener{
    private Context context;

    private Handler handler;


    public  LocationUtil(Context context, Handler handler){
        this.context=context;
        this.handler=handler;
        getLocation();
    }


    //声明mlocationClient对象
    private AMapLocationClient mlocationClient;
    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption = null;

    /**
     * Destroys any earlier client before making a new one, so repeated calls leave one active
     * listener; each call sets high-accuracy mode and starts a fresh request.
     */
    public   void getLocation(){
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        mLocationOption = new AMapLocationClientOption();
        mlocationClient = new AMapLocationClient(context);
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            Log.e("location",amapLocation.getAltitude()+"************"+amapLocation.getLatitude());
            // Stops updates after the first callback, so one fix is reported per getLocation call.
            mlocationClient.stopLocation();
            Message message=new Message();

            // A reading whose altitude and latitude are both exactly 0 is reported as code 2 with
            // no bundle.
            if (amapLocation.getAltitude()==0&&amapLocation.getLatitude()==0){
                message.what=2;
                handler.sendMessage(message);
            }else {//定位成功回调信息，设置相关消息
                message.what=3;
                Bundle bundle=new Bundle();
                bundle.putString("Latitude", amapLocation.getLatitude() + "");
                bundle.putString("Longitude", amapLocation.getLongitude() + "");
                message.setData(bundle);
                // Starts the cloud search before posting code 3; its result comes back later
                // through onCloudSearched as a separate code 1 message.
                searchData(amapLocation.getLatitude(),amapLocation.getLongitude());
                handler.sendMessage(message);
            }

        }else{

            Message message=new Message();
            message.what=2;
            handler.sendMessage(message);
        }
    }
    private void searchData(double lat,double lng){
        CloudSearch mCloudSearch = new CloudSearch(context);
        mCloudSearch.setOnCloudSearchListener(this);
        // Circular bound of 5000 metres centred on the fix.
        CloudSearch.SearchBound bound = new CloudSearch.SearchBound(new LatLonPoint(lat, lng), 5000);
        try {
            mCloudSearch.searchCloudAsyn(new CloudSearch.Query("YOUR_CLOUD_TABLE_ID", "", bound));// 设置搜索条件
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onCloudSearched(CloudResult cloudResult, int i) {
        Log.e("cloudResult",cloudResult+"");
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
        }
        if(cloudResult!=null){
            mlocationClient.stopLocation();
            ArrayList<CloudItem> list = cloudResult.getClouds();
            Bundle bundle=new Bundle();
            bundle.putParcelableArrayList("location",list);
            Message message = new Message();
            message.what = 1;
            message.setData(bundle);
            // handleMessage is called directly rather than posted, so the handler's code runs at
            // once on the thread that delivers this callback.
            handler.handleMessage(message);// 结果交给handler处理
        }
    }

    @Override
    public void onCloudItemDetailSearched(CloudItemDetail cloudItemDetail, int i) {

    }
}
