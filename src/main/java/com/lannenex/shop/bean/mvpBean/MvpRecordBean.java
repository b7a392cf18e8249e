/*
 * Carries a result code, a message and a payload with one list, card_balance, whose entries hold
 * number, price and createtime strings. The payload has no count or page field, so the list size
 * is the only measure of how many entries came back.
 */
package com.lannenex.shop.bean.mvpBean;

import com.lannenex.shop.network.BaseResult;

import java.util.List;

public class MvpRecordBean extends BaseResult {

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
         * Null rather than empty until set. The getter returns the stored list itself, so a caller
         * adding or removing entries changes this bean.
         */
        private List<CardBalanceBean> card_balance;

        public List<CardBalanceBean> getCard_balance() {
            return card_balance;
        }

        public void setCard_balance(List<CardBalanceBean> card_balance) {
            this.card_balance = card_balance;
        }

        public static class CardBalanceBean {

            private String number;
            /**
             * price is a String, so summing entries requires parsing each one, and a null or
             * non-numeric value makes that parse fail.
             */
            private String price;
            private String createtime;

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }
        }
    }
}
