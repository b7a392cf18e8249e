/*
 * Holds a code, a message and a data part whose only content is the voucher_detail list of
 * VoucherDetailBean entries. Each entry holds name, price, full, explain, end_time and use_time,
 * all as strings. The nested types only store and return fields. setVoucher_detail keeps the list
 * reference it receives, so the caller and this bean share one list, and getVoucher_detail returns
 * null until a list is set.
 */
package com.lannenex.shop.base_card.model.modelbean;

import com.lannenex.shop.network.BaseResult;

import java.util.List;

public class MvpCashBean extends BaseResult {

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

        private List<VoucherDetailBean> voucher_detail;

        public List<VoucherDetailBean> getVoucher_detail() {
            return voucher_detail;
        }

        public void setVoucher_detail(List<VoucherDetailBean> voucher_detail) {
            this.voucher_detail = voucher_detail;
        }

        public static class VoucherDetailBean {

            private String name;
            /**
             * price and full are strings, not numbers, so any sum or comparison needs parsing by
             * the caller, which also has to deal with a null or empty value.
             */
            private String price;
            private String full;
            private String explain;
            /**
             * end_time and use_time are kept as plain text; nothing here parses them or checks
             * their order.
             */
            private String end_time;
            private String use_time;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getFull() {
                return full;
            }

            public void setFull(String full) {
                this.full = full;
            }

            public String getExplain() {
                return explain;
            }

            public void setExplain(String explain) {
                this.explain = explain;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getUse_time() {
                return use_time;
            }

            public void setUse_time(String use_time) {
                this.use_time = use_time;
            }
        }
    }
}
