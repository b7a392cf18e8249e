/*
 * Immutable event object carrying one code string, fixed when constructed.
 */
package com.lannenex.shop.bean;

public class PostCodeEvent {
    private final String code;
    public PostCodeEvent(String code){
        this.code=code;
    }
    public String getCode() {
        return code;
    }
}
