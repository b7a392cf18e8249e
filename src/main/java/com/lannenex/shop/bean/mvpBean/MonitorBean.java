/*
 * Pairs a URL string with an EZUIPlayer instance so both can be passed around together; the
 * no-argument constructor leaves both null, and the setters fill or replace them later.
 */
package com.lannenex.shop.bean.mvpBean;

import com.ezvizuikit.open.EZUIPlayer;

public class MonitorBean {
    private String url;

    private EZUIPlayer ezuiPlayer;

    public MonitorBean() {

    }

    public MonitorBean(String url, EZUIPlayer ezuiPlayer) {
        this.url = url;
        this.ezuiPlayer = ezuiPlayer;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public EZUIPlayer getEzuiPlayer() {
        return ezuiPlayer;
    }

    public void setEzuiPlayer(EZUIPlayer ezuiPlayer) {
        this.ezuiPlayer = ezuiPlayer;
    }

}
