/*
 * Holds a result made of an integer code, a message and a nested DataBean of six strings. The
 * outer toString embeds DataBean's own toString, so one call prints the whole tree. Every setter
 * stores its argument as given, and nothing checks that the six strings are present or agree with
 * each other.
 */
package com.lannenex.shop.base_order_pay.model.modelbean;

import com.lannenex.shop.network.BaseResult;

public class WxBean extends BaseResult {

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
     * Concatenation calls data.toString when data is set and prints data=null otherwise; for
     * example, code 0, msg "ok" and no data give WxBean{code=0, msg=ok, data=null}.
     */
    @Override
    public String toString() {
        return "WxBean{" +
                "code=" + code +
                ", msg=" + msg +
                ", data=" + data +
                "}";
    }

    /**
     * Six string fields, each null until set; this class neither builds sign from the other five
     * values nor verifies it.
     */
    public static class DataBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * Kept as text rather than a number, so any arithmetic or comparison needs a conversion
         * outside this class.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        /**
         * Prints every field, sign included, exactly as stored, with null fields shown as null.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "appid=" + appid +
                    ", partnerid=" + partnerid +
                    ", prepayid=" + prepayid +
                    ", noncestr=" + noncestr +
                    ", timestamp=" + timestamp +
                    ", sign=" + sign +
                    "}";
        }
    }
}
