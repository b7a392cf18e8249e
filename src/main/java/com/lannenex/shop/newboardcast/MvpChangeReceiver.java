/*
 * Passes app-wide broadcasts about login, logout, profile edits, cart changes and location results
 * on to whichever listeners have been set here. Each listener slot is independent and may be null,
 * and a broadcast whose listener is unset is dropped. The two un methods clear slots so a detached
 * screen stops getting calls.
 */
package com.lannenex.shop.newboardcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MvpChangeReceiver extends BroadcastReceiver {
    private static final String TAG ="MvpChangeReceiver1";
    private MyBoardCastListener.MyLoginAndQuitListener myBoardCastListener;
    private MyBoardCastListener.UpdateCartListener updateCartListener;
    private MyBoardCastListener.UpdateLocationListener updateLocationListener;

    public void setMyBoardCastListener(MyBoardCastListener.MyLoginAndQuitListener myBoardCastListener){
        this.myBoardCastListener=myBoardCastListener;
    }

    public void setUpdateCartListener(MyBoardCastListener.UpdateCartListener updateCartListener){
        this.updateCartListener=updateCartListener;
    }

    public void setUpdateLocationListener(MyBoardCastListener.UpdateLocationListener updateLocationListener){
        this.updateLocationListener=updateLocationListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Both extras are read for every broadcast, but only the location action uses them;
        // getStringExtra returns null when an extra is absent, so the listener can receive a null
        // address or city.
        String address = intent.getStringExtra("address");
        String city = intent.getStringExtra("city");
        Log.d(TAG, "action =" + action);
        // The checks are separate ifs rather than else-ifs, but an action string matches at most
        // one of them, so at most one callback runs per broadcast.
        if (action != null) {
            if ("shop.ui.activity.login_success".equals(action)&&myBoardCastListener!=null){
                myBoardCastListener.boardLoadSuccess();
            }

            if ("shop.ui.activity.quit".equals(action)&&myBoardCastListener!=null){
                myBoardCastListener.boardQuitSuccess();
            }

            if ("shop.ui.activity.changeinfromation".equals(action)&&myBoardCastListener!=null){
                myBoardCastListener.changePersonInfo();
            }

            if ("shop.ui.activity.cartnumber".equals(action)&&updateCartListener!=null){
                // The count is always 0; nothing is read from the intent for the cart action.
                updateCartListener.changeCartNumber(0);
            }

            if ("shop.ui.activity.locationsuccess".equals(action)&&updateLocationListener!=null){
                updateLocationListener.locationSuccess(address,city);
            }
        }
    }

    /**
     * Clears the login/quit listener and the cart listener together; the location listener is
     * cleared only by unLocationListener.
     */
    public void unQuitOrLoginListener(){
        if (myBoardCastListener!=null){
            myBoardCastListener=null;
        }
        if (updateCartListener!=null){
            updateCartListener=null;
        }
    }

    public void unLocationListener(){
        if (updateLocationListener!=null){
            updateLocationListener=null;
        }
    }
}
