/*
 * Carries a result code, a message and a nested payload with one restaurant string. The payload
 * sits in a field named date of type DateBean, not data, so callers reach it through getDate
 * rather than getData.
 */
package com.lannenex.shop.bean.mvpBean;

import com.lannenex.shop.network.BaseResult;

public class HouseKeeperBean extends BaseResult {

    private int code;
    private String msg;
    private DateBean date;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DateBean getDate() {
        return date;
    }

    public void setDate(DateBean date) {
        this.date = date;
    }

    public static class DateBean {

        /**
         * Null until set, and returned exactly as stored.
         */
        private String restaurant;

        public String getRestaurant() {
            return restaurant;
        }

        public void setRestaurant(String restaurant) {
            this.restaurant = restaurant;
        }
    }
}
