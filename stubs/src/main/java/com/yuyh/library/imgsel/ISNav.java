// Stand-in for the image selector library in this project: opens the picker screen for a result.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

public class ISNav {
    private static final ISNav INSTANCE = new ISNav();
    private ImageLoader mLoader;

    public static ISNav getInstance() {
        return INSTANCE;
    }

    public void init(ImageLoader loader) {
        mLoader = loader;
    }

    public ImageLoader getImageLoader() {
        return mLoader;
    }

    /**
     * source is an Activity or a (support or framework) Fragment; the paths come back to its
     * onActivityResult under the extra "result".
     */
    public void toListActivity(Object source, ISListConfig config, int requestCode) {
        Context context = source instanceof android.support.v4.app.Fragment ? ((android.support.v4.app.Fragment) source).getActivity()
                : source instanceof android.app.Fragment ? ((android.app.Fragment) source).getActivity() : (Context) source;
        Intent intent = new Intent(context, ISListActivity.class).putExtra(ISListActivity.EXTRA_CONFIG, config);
        if (source instanceof android.support.v4.app.Fragment) {
            ((android.support.v4.app.Fragment) source).startActivityForResult(intent, requestCode);
        } else if (source instanceof android.app.Fragment) {
            ((android.app.Fragment) source).startActivityForResult(intent, requestCode);
        } else {
            ((Activity) source).startActivityForResult(intent, requestCode);
        }
    }
}
