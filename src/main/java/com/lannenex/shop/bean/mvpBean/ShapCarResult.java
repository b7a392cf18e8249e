/*
 * Holds a cart listing as a result object extending BaseResult. Its DataBean has a full string and
 * four lists: today, today_send, not_send and invalid. All four element types share the nine
 * string fields of TodayBean, because TodaySendBean, NotSendBean and InvalidBean extend it and add
 * nothing, so code written against TodayBean can read an item from any of the lists. Accessors
 * store and return fields and list references unchanged.
 */
package com.lannenex.shop.bean.mvpBean;

import com.lannenex.shop.network.BaseResult;

import java.util.List;

public class ShapCarResult extends BaseResult {

    private int code;
    private String msg;
    /**
     * Null until setData runs, and each of the four lists inside it is also null until its setter
     * is called, so iterate only after a null check.
     */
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

        private String full;
        private List<TodayBean> today;
        private List<TodaySendBean> today_send;
        private List<NotSendBean> not_send;
        private List<InvalidBean> invalid;

        public String getFull() {
            return full;
        }

        public void setFull(String full) {
            this.full = full;
        }

        public List<TodayBean> getToday() {
            return today;
        }

        public void setToday(List<TodayBean> today) {
            this.today = today;
        }

        public List<TodaySendBean> getToday_send() {
            return today_send;
        }

        public void setToday_send(List<TodaySendBean> today_send) {
            this.today_send = today_send;
        }

        public List<NotSendBean> getNot_send() {
            return not_send;
        }

        public void setNot_send(List<NotSendBean> not_send) {
            this.not_send = not_send;
        }

        public List<InvalidBean> getInvalid() {
            return invalid;
        }

        public void setInvalid(List<InvalidBean> invalid) {
            this.invalid = invalid;
        }

        public static class TodayBean {

            /**
             * Every field, ids and prices included, is a String; total_price is stored as given
             * and is not computed from goods_price, goods_num or freight here.
             */
            private String cart_id;
            private String goods_id;
            private String goods_name;
            private String goods_image;
            private String goods_price;
            private String goods_num;
            private String specification;
            /**
             * Freight is kept per item as a string, and no total across items is computed.
             */
            private String freight;
            private String total_price;

            public String getCart_id() {
                return cart_id;
            }

            public void setCart_id(String cart_id) {
                this.cart_id = cart_id;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public void setGoods_image(String goods_image) {
                this.goods_image = goods_image;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public void setGoods_num(String goods_num) {
                this.goods_num = goods_num;
            }

            public String getSpecification() {
                return specification;
            }

            public void setSpecification(String specification) {
                this.specification = specification;
            }

            public String getFreight() {
                return freight;
            }

            public void setFreight(String freight) {
                this.freight = freight;
            }

            public String getTotal_price() {
                return total_price;
            }

            public void setTotal_price(String total_price) {
                this.total_price = total_price;
            }
        }

        /**
         * Empty subclasses that add no fields or methods but give each list its own element type;
         * an instance of any of them passes where a TodayBean is expected, but a plain TodayBean
         * is not one of them.
         */
        public static class TodaySendBean extends TodayBean {}

        public static class NotSendBean extends TodayBean {}

        public static class InvalidBean extends TodayBean {}
    }
}
