/*
 * Carries a result code, a message and a payload pairing a balance string with a list of entries,
 * each holding describe, price and createtime strings. The bean adds nothing to these values, and
 * its accessors pass them through.
 */
package com.lannenex.shop.bean.mvpBean;

import com.lannenex.shop.network.BaseResult;

import java.util.List;

public class MvpBalanceBean extends BaseResult {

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
         * Kept as a String and never summed from the list entries, so it may disagree with them.
         * Any arithmetic on it needs a parse first.
         */
        private String balance;
        /**
         * The getter returns the stored list itself, not a copy, so changes made through it are
         * seen by every holder of this bean. Null until set.
         */
        private List<ListBean> list;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * price and createtime are Strings with no format enforced here. Totalling entries
             * means parsing each price first.
             */
            private String describe;
            private String price;
            private String createtime;

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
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
