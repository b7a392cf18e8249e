/*
 * Callback for a location result, or an error code and message.
 */
package com.lannenex.shop.newboardcast;

public interface NewLocationListener {
    void locationSuccess(String addrStr, String province);
    void locationError(int errorCode, String errorInfo);
}
