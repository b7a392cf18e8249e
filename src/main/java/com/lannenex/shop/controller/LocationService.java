/*
 * Gets one location and turns it into an address for a Callback. startGetLocation checks
 * permission and the enabled providers, then uses the newest last known fix or waits for one
 * update. findAddress geocodes that fix on a worker thread. Every result and error is posted to
 * the main looper, where the callback set at that moment receives it. Updates requested here stop
 * after the first fix or when the starting activity is destroyed.
 */
package com.lannenex.shop.controller;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.lannenex.shop.util.ThreadPoolUtil;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 定位：用系统的 LocationManager 取一次位置，再用 Geocoder 换成地址。
 * The address comes as "中国,省,市,区" and the city as the district (or the city when there is
 * none), the same form the address picker gives.
 */
public class LocationService {
    public static final int ERROR_PERMISSION = 1;
    public static final int ERROR_NO_PROVIDER = 2;
    public static final int ERROR_ADDRESS = 3;

    /**
     * Cached together with the application context it was made for, and guarded by the class lock
     * in getGeocoder.
     */
    private static Geocoder sGeocoder;
    private static Context sGeocoderApp;
    private Callback mCallback;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onLocationChanged(String address, String city);

        void onLocationError(int code, String info);
    }

    /**
     * The one Geocoder of the running application.
     */
    public static synchronized Geocoder getGeocoder(Context context) {
        // A new instance is made when none exists yet or when the caller belongs to a different
        // application context.
        if (sGeocoder == null || sGeocoderApp != context.getApplicationContext()) {
            sGeocoderApp = context.getApplicationContext();
            sGeocoder = new Geocoder(sGeocoderApp, Locale.CHINA);
        }
        return sGeocoder;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void startGetLocation(final Activity activity) {
        // Either fine or coarse permission is enough; the check fails only when both are missing.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            error(ERROR_PERMISSION, "没有定位权限");
            return;
        }
        final LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) lists only the providers that are enabled.
        List<String> providers = manager == null ? null : manager.getProviders(true);
        if (providers == null || providers.isEmpty()) {
            error(ERROR_NO_PROVIDER, "定位服务未开启");
            return;
        }
        Location last = null;
        // Keeps the most recent of the providers' cached fixes by fix time, so an older fix from
        // one provider loses to a newer fix from another.
        for (String provider : providers) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        if (last != null) {
            findAddress(activity, last);
            return;
        }
        // With no cached fix, one update is requested, from the network provider when it is
        // enabled, otherwise from the first enabled provider.
        String provider = providers.contains(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : providers.get(0);
        final LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // The listener removes itself first, so later fixes do not start another
                // geocoding.
                manager.removeUpdates(this);
                findAddress(activity, location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // Zero interval and zero distance ask for the first fix as soon as possible, and the
        // looper argument delivers it on the main thread.
        manager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
        // Ties the request to the activity: if it is destroyed before a fix arrives, updates stop.
        // This callback unregisters itself on that destroy, whether or not a fix came.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    manager.removeUpdates(listener);
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    // Geocoder may go to the network, so it runs off the main thread; the answer comes back on it.
    private void findAddress(Activity activity, final Location location) {
        final Geocoder geocoder = getGeocoder(activity);
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<Address> list = null;
                try {
                    // Asks for at most one address. IOException (no network or service) and
                    // IllegalArgumentException (latitude or longitude out of range) both end as
                    // ERROR_ADDRESS.
                    list = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                } catch (IOException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                if (list == null || list.isEmpty()) {
                    error(ERROR_ADDRESS, "无法获取地址");
                    return;
                }
                Address a = list.get(0);
                // The city is the sub-locality when the geocoder gives one, and the locality
                // otherwise.
                String district = TextUtils.isEmpty(a.getSubLocality()) ? a.getLocality() : a.getSubLocality();
                StringBuilder address = new StringBuilder(TextUtils.isEmpty(a.getCountryName()) ? "中国" : a.getCountryName());
                // Empty parts are skipped. Country 中国, admin 广东省, locality 深圳市 and no sub-locality
                // give "中国,广东省,深圳市", with the city 深圳市.
                for (String part : new String[]{a.getAdminArea(), a.getLocality(), a.getSubLocality()}) {
                    if (!TextUtils.isEmpty(part)) {
                        address.append(',').append(part);
                    }
                }
                final String addr = address.toString();
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onLocationChanged(addr, district);
                        }
                    }
                });
            }
        });
    }

    private void error(final int code, final String info) {
        // Posting keeps errors on the main thread even when they are raised from the worker thread
        // in findAddress.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onLocationError(code, info);
                }
            }
        });
    }
}
