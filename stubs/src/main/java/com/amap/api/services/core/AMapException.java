// Stand-in for the AMap search SDK in this project: its checked error.
package com.amap.api.services.core;

public class AMapException extends Exception {

    public AMapException(String message) {
        super(message);
    }
}
