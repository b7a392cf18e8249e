/*
 * Maps a video URL to the path of a saved copy, or downloads that copy in the background.
 * getProxyUrl returns the local file when it exists. Otherwise it starts one save on the shared
 * thread pool and returns the URL passed through ServerSetting.apply. mLoading keeps a second
 * request for the same URL from starting a second download. save writes to a .part file and
 * renames it when done.
 */
package com.lannenex.shop.util.vedio.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lannenex.shop.network.ServerSetting;
import com.lannenex.shop.util.ThreadPoolUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * 边播边存：a video is played from its URL the first time while a copy is saved in the cache
 * folder; later plays use the saved copy.
 */
public class ProxyVideoCacheManager {
    private static final String TAG = "ProxyVideoCache";
    private static ProxyVideoCacheManager sInstance;
    private final File mCacheDir;
    /**
     * This holds the URLs with a download in progress. The calling thread and the worker threads
     * both change it, so every access synchronizes on the set.
     */
    private final Set<String> mLoading = new HashSet<>();

    private ProxyVideoCacheManager(Context context) {
        mCacheDir = new File(context.getApplicationContext().getCacheDir(), "video-cache");
    }

    public static synchronized ProxyVideoCacheManager getProxy(Context context) {
        if (sInstance == null) {
            sInstance = new ProxyVideoCacheManager(context);
        }
        return sInstance;
    }

    /**
     * The saved copy's path when there is one; otherwise the URL (under the server setting), and
     * saving starts.
     */
    public String getProxyUrl(final String url) {
        // A null or empty string, or anything not starting with "http", is returned unchanged;
        // https URLs pass this check.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return url;
        }
        // The name is the hex hashCode of the URL; for example a hashCode of -1 gives
        // ffffffff.mp4.
        final File file = new File(mCacheDir, Integer.toHexString(url.hashCode()) + ".mp4");
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        synchronized (mLoading) {
            // add returns false when a download is already running, so this caller streams the URL
            // without starting another save.
            if (!mLoading.add(url)) {
                return ServerSetting.apply(url);
            }
        }
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                save(url, file);
                // The URL is removed after save whether or not it succeeded, so a failed download
                // is tried again on the next call.
                synchronized (mLoading) {
                    mLoading.remove(url);
                }
            }
        });
        return ServerSetting.apply(url);
    }

    private void save(String url, File file) {
        // Writing to a .part file and renaming it means the exists() check in getProxyUrl only
        // finds complete files.
        File part = new File(file.getPath() + ".part");
        try {
            mCacheDir.mkdirs();
            try (InputStream in = new URL(ServerSetting.apply(url)).openStream();
                 OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            // If the rename fails the partial file is removed, the video stays uncached, and the
            // next request downloads it again.
            if (!part.renameTo(file)) {
                part.delete();
            }
        } catch (IOException e) {
            Log.d(TAG, "not cached: " + url + " " + e);
            part.delete();
        }
    }
}
