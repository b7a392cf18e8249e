// Stand-in for the Meiqia chat SDK in this project: there is no chat service here, so there are never unread messages (an empty list through onSuccess) and going on/offline only flips a flag.
package com.meiqia.core;

import android.content.Context;

import com.meiqia.core.bean.MQMessage;
import com.meiqia.core.callback.OnGetMessageListCallback;

import java.util.ArrayList;

public class MQManager {

    private static MQManager sInstance;
    private boolean mOnline;

    public static synchronized MQManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MQManager();
        }
        return sInstance;
    }

    public void getUnreadMessages(OnGetMessageListCallback callback) {
        callback.onSuccess(new ArrayList<MQMessage>());
    }

    public void setClientOffline() {
        mOnline = false;
    }

    public void openMeiqiaService() {
        mOnline = true;
    }
}
