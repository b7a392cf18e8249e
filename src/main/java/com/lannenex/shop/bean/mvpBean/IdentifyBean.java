/*
 * Carries a result code, a message and a nested payload with two image strings, yi_img and er_img.
 * The accessors pass the values straight through without checking them.
 */
package com.lannenex.shop.bean.mvpBean;

import com.lannenex.shop.network.BaseResult;

public class IdentifyBean extends BaseResult {

    private int code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The two image fields are independent, and each stays null until its own setter runs, so
         * one may be present without the other.
         */
        private String yi_img;
        private String er_img;

        public String getYi_img() {
            return yi_img;
        }

        public void setYi_img(String yi_img) {
            this.yi_img = yi_img;
        }

        public String getEr_img() {
            return er_img;
        }

        public void setEr_img(String er_img) {
            this.er_img = er_img;
        }
    }
}
