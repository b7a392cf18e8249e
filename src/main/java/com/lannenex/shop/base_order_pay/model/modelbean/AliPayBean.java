/*
 * Holds a result made of an integer code, a message and a nested DataBean carrying one alipay
 * string. Every member is a plain get/set pair with no validation, so unset values stay 0 or null.
 */
package com.lannenex.shop.base_order_pay.model.modelbean;

import com.lannenex.shop.network.BaseResult;

public class AliPayBean extends BaseResult {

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

    /**
     * Nested payload whose single field is null until setAlipay is called; nothing here checks its
     * format.
     */
    public static class DataBean {

        private String alipay;

        public String getAlipay() {
            return alipay;
        }

        public void setAlipay(String alipay) {
            this.alipay = alipay;
        }

        /**
         * Prints the raw field, so a null alipay shows as alipay=null; the outer class keeps
         * Object's default toString.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "alipay=" + alipay +
                    "}";
        }
    }
}
