/*
 * Checks whether the installed app's version name differs from the one the server reports and, if
 * the user agrees, downloads the update through a bound DownloadService. getCurrentVersionCode
 * must run before getHttpVersionCode, because the server response is compared against the
 * appVersion it stores. When the versions differ, a dialog's "download" button starts and binds
 * the service. The connection then registers callback and starts the download. A "finish" result
 * from the service unbinds it again. Server values are also saved to shared preferences through
 * the static putString helper.
 */
package com.lannenex.shop.downloadapp.update;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.lannenex.shop.dialog.CustomDialog;
import com.lannenex.shop.network.ServerSetting;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdataAppClass {
    /**
     * Name of the one preferences file used by both putString and getString.
     */
    private static final String SHARE_PREFS_NAME ="";
    private boolean isBinded;
    /**
     * Set only in onServiceConnected; unbindService reads it to learn whether the download was
     * canceled.
     */
    private DownloadService.DownloadBinder binder;
    private Activity activity;
    public static String url;
    private String appVersion;
    private String server_versionName;
    private String down_url;
    private int currentVersionCode;

    public UpdataAppClass(Activity activity) {
        this.activity = activity;
    }
    /**
     * Reacts to the bind in startService by handing callback to the service and starting the
     * download as soon as the binder arrives.
     */
    ServiceConnection conn = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName name) {
            isBinded = false;
        }
        //服务与Activity已经绑定的时候调用
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (DownloadService.DownloadBinder) service;
            System.out.println("服务启动!!!");
            isBinded = true;
            //设置回调函数,实时更新进度
            binder.addCallback(callback);
            //启动下载
            binder.start();
        }
    };
    /**
     * Waits for the service to report the string "finish", then unbinds; any other result is
     * ignored.
     */
    private ICallbackResult callback = new ICallbackResult() {
        @Override
        public void OnBackResult(Object result) {
            //下载完成，停止service，解绑服务
            if ("finish".equals(result)) {
                unbindService();
            }
        }
    };
    /**
     * 调用startService启动服务
     */
    private void startService() {
        // The service is both started and bound. A started service keeps running after unbinding
        // until stopService is called, so unbinding alone does not end the download.
        Intent intent = new Intent(activity, DownloadService.class);
        activity.startService(intent);
        activity.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        System.out.println(" notification  startService");

    }

    /**
     * Reads the installed versionName and versionCode from PackageManager and caches both. It
     * returns the name, or null when the package lookup fails and nothing was cached earlier.
     */
    public String getCurrentVersionCode() {
        PackageManager pm = activity.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(activity.getPackageName(), 0);
            appVersion = info.versionName;
            currentVersionCode = info.versionCode;
            System.out.println(currentVersionCode + " " + appVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    /**
     * Fires an asynchronous GET, so the returned server_versionName is whatever an earlier
     * response stored, or null on the first call. The current result is handled only inside
     * onSuccess.
     */
    public String getHttpVersionCode(String url) {
        AsyncHttpClient client = new AsyncHttpClient();
        // Timeout is in milliseconds: 10000 means 10 seconds.
        client.setTimeout(10000);
        client.get(ServerSetting.apply(url), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // Any other code in the body is silently ignored, and so is a JSON body
                    // missing "code", "datas", "version" or "url", since the JSONException is only
                    // logged.
                    if (response.getInt("code")==200) {
                        JSONObject jsonObject = response.getJSONObject("datas");
                        server_versionName =jsonObject.getString("version");
                        down_url=jsonObject.getString("url");
                        // The download URL and version are saved before the comparison, so they
                        // are stored even when no update is offered.
                        putString(activity,"down_url", down_url);
                        putString(activity,"versionName", server_versionName);

                        // This is a string inequality and not an ordering. Installed "1.2" against
                        // server "1.1" still offers the download, while equal names or a null on
                        // either side offer nothing.
                        if (appVersion != null && server_versionName != null && !appVersion.equals(server_versionName)) {
                            showDialog("是否下载更新?");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Toast.makeText(activity, "获取更新失败", Toast.LENGTH_SHORT).show();
            }
        });
        return server_versionName;
    }
   /**
    * Builds the update prompt. Only the positive button starts the service, and both buttons
    * dismiss the dialog.
    */
   private  void showDialog(String data){
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setTitle("检测到新版本");
        builder.setMessage(data);
        builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startService();
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    /**
     * Unbinder service if we need. Otherwise, we will receive a error like
     * android.app.ServiceConnectionLeaked
     */
    private void unbindService() {
        // Unbinding without a live binding would throw, so the flag from the connection guards it.
        if (isBinded) {
            System.out.println(" onDestroy   unbindservice");
            activity.unbindService(conn);
        }
        //bindservice后绑定的serviceConnection中的回调函数会将binder返回
        if (binder != null) {
            // A download that finished normally leaves the service running. Only a canceled
            // download also stops the service started in startService.
            if (binder.isCanceled()) {//下载已取消的话就停止服务
                System.out.println(" onDestroy  stopservice");
                Intent intent = new Intent(activity, DownloadService.class);
                activity.stopService(intent);
            }
        }

    }
    public static void putString(Context context, String key, String value) {
        // commit() writes synchronously on the calling thread, so on the response callback here it
        // blocks until the value is on disk.
        context.getSharedPreferences(SHARE_PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(SHARE_PREFS_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }
    /**
     * Result channel from DownloadService back to this class; the only value acted on here is
     * "finish".
     */
    public interface ICallbackResult {
        public void OnBackResult(Object result);
    }
}
