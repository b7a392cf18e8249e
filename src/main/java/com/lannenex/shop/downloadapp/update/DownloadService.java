/*
 * Bound service whose binder runs one download at a time. start reads the stored down_url and
 * copies it on a new thread to update.apk in the cache. finish then runs on the main looper: it
 * opens the installer, reports "finish" and stops the service. Callers read the outcome through
 * isCanceled, which is true when no URL was stored, the download failed or the installer could not
 * start.
 */
package com.lannenex.shop.downloadapp.update;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.lannenex.shop.network.ServerSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载新版本：从 UpdataAppClass 存下的 down_url 下载安装包，完成后打开安装，并回调 "finish"。
 */
public class DownloadService extends Service {
    private static final String TAG = "DownloadService";
    private final DownloadBinder mBinder = new DownloadBinder();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private UpdataAppClass.ICallbackResult mCallback;
    private boolean mCanceled;
    private boolean mRunning;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class DownloadBinder extends Binder {

        public void addCallback(UpdataAppClass.ICallbackResult callback) {
            mCallback = callback;
        }

        public void start() {
            // mRunning is set before the thread starts and cleared on the main looper in finish,
            // so a second start during a download does nothing.
            if (mRunning) {
                return;
            }
            final String url = UpdataAppClass.getString(DownloadService.this, "down_url", null);
            if (TextUtils.isEmpty(url)) {
                // A missing URL still goes through finish, so the callback hears "finish" and the
                // service stops.
                mCanceled = true;
                finish(null);
                return;
            }
            mRunning = true;
            mCanceled = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    finish(download(url));
                }
            }).start();
        }

        public boolean isCanceled() {
            return mCanceled;
        }
    }

    private File download(String url) {
        // Uses the external cache when one is available and the internal cache otherwise. The file
        // name is the same every time, so a new download overwrites the previous package.
        File file = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "update.apk");
        // The URL passes through ServerSetting first, so the setting can send it to another
        // server.
        try (InputStream in = new URL(ServerSetting.apply(url)).openStream();
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException e) {
            Log.d(TAG, "download failed: " + e);
            mCanceled = true;
            return null;
        }
    }

    private void finish(final File apk) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mRunning = false;
                if (apk != null) {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                    // NEW_TASK is needed to start an activity from a service context.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(install);
                    } catch (RuntimeException e) {
                        Log.d(TAG, "cannot open the installer: " + e);
                        mCanceled = true;
                    }
                }
                if (mCallback != null) {
                    mCallback.OnBackResult("finish");
                }
                stopSelf();
            }
        });
    }
}
