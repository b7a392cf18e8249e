/*
 * Holds an order-creation listing: a code, a message and a DataBean on BaseResult. DataBean groups
 * cart items into four lists (today, today_send, not_send, invalid), each paired with its own time
 * string, plus one shipping address and a set of totals and flags. All four item lists share
 * TodayBean's fields through empty subclasses. Amounts are kept as strings except voucher_price,
 * so any sum or comparison is left to the caller, and nothing here checks that the totals agree
 * with the listed items.
 */
package com.lannenex.shop.base_order_create.model.modelbean;

import com.lannenex.shop.network.BaseResult;

import java.util.List;

public class CreateOrderListBean extends BaseResult {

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
     * Every DataBean field starts null, including all four lists, so iterating getToday() without
     * a null check throws when the list was never set.
     */
    public static class DataBean {

        /**
         * One address object for the whole listing, not one per item; it is null until set.
         */
        private ShowAddressBean show_address;
        /**
         * Each list has a matching time string that is set separately; nothing ties a list to its
         * time, so a caller that replaces one must also set the other if both should change.
         */
        private List<TodayBean> today;
        private String today_time;
        private List<TodaySendBean> today_send;
        private String today_send_time;
        private List<NotSendBean> not_send;
        private String not_send_time;
        private List<InvalidBean> invalid;
        private String invalid_time;
        /**
         * goods_price, jisuan, special_price, total_fee and total_price are independent strings;
         * none is computed from the item lists or from each other in this class.
         */
        private String goods_price;
        /**
         * The three boxed fields may be null, and unboxing a null Integer or Double, as in
         * getIs_vip() == 1, throws NullPointerException, so check for null before any such
         * comparison.
         */
        private Integer if_has_voucher;
        private Integer is_vip;
        private String jisuan;
        private String special_price;
        private String total_fee;
        private String total_price;
        /**
         * The only numeric amount in the bean; it is a Double while the other prices are strings,
         * so combining them needs parsing, e.g. Double.parseDouble("20.00") minus 5.0 gives 15.0.
         */
        private Double voucher_price;

        public ShowAddressBean getShow_address() {
            return show_address;
        }

        public void setShow_address(ShowAddressBean show_address) {
            this.show_address = show_address;
        }

        public List<TodayBean> getToday() {
            return today;
        }

        public void setToday(List<TodayBean> today) {
            this.today = today;
        }

        public String getToday_time() {
            return today_time;
        }

        public void setToday_time(String today_time) {
            this.today_time = today_time;
        }

        public List<TodaySendBean> getToday_send() {
            return today_send;
        }

        public void setToday_send(List<TodaySendBean> today_send) {
            this.today_send = today_send;
        }

        public String getToday_send_time() {
            return today_send_time;
        }

        public void setToday_send_time(String today_send_time) {
            this.today_send_time = today_send_time;
        }

        public List<NotSendBean> getNot_send() {
            return not_send;
        }

        public void setNot_send(List<NotSendBean> not_send) {
            this.not_send = not_send;
        }

        public String getNot_send_time() {
            return not_send_time;
        }

        public void setNot_send_time(String not_send_time) {
            this.not_send_time = not_send_time;
        }

        public List<InvalidBean> getInvalid() {
            return invalid;
        }

        public void setInvalid(List<InvalidBean> invalid) {
            this.invalid = invalid;
        }

        public String getInvalid_time() {
            return invalid_time;
        }

        public void setInvalid_time(String invalid_time) {
            this.invalid_time = invalid_time;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public Integer getIf_has_voucher() {
            return if_has_voucher;
        }

        public void setIf_has_voucher(Integer if_has_voucher) {
            this.if_has_voucher = if_has_voucher;
        }

        public Integer getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(Integer is_vip) {
            this.is_vip = is_vip;
        }

        public String getJisuan() {
            return jisuan;
        }

        public void setJisuan(String jisuan) {
            this.jisuan = jisuan;
        }

        public String getSpecial_price() {
            return special_price;
        }

        public void setSpecial_price(String special_price) {
            this.special_price = special_price;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public void setTotal_fee(String total_fee) {
            this.total_fee = total_fee;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public Double getVoucher_price() {
            return voucher_price;
        }

        public void setVoucher_price(Double voucher_price) {
            this.voucher_price = voucher_price;
        }

        /**
         * Prints all seventeen DataBean fields; show_address and the elements of standard lists
         * fall back to Object.toString because ShowAddressBean and TodayBean do not override it,
         * so they appear as class name and hash code rather than field values.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "show_address=" + show_address +
                    ", today=" + today +
                    ", today_time=" + today_time +
                    ", today_send=" + today_send +
                    ", today_send_time=" + today_send_time +
                    ", not_send=" + not_send +
                    ", not_send_time=" + not_send_time +
                    ", invalid=" + invalid +
                    ", invalid_time=" + invalid_time +
                    ", goods_price=" + goods_price +
                    ", if_has_voucher=" + if_has_voucher +
                    ", is_vip=" + is_vip +
                    ", jisuan=" + jisuan +
                    ", special_price=" + special_price +
                    ", total_fee=" + total_fee +
                    ", total_price=" + total_price +
                    ", voucher_price=" + voucher_price +
                    "}";
        }

        /**
         * Same fields as the address bean in CreateGiftOrderBean except that is_default is a
         * String here; id stays a primitive int that defaults to 0.
         */
        public static class ShowAddressBean {

            private int id;
            private String province;
            private String city;
            private String county;
            private String address;
            private String address_name;
            private String address_phone;
            /**
             * A String, so a test of this flag is a text comparison such as
             * "1".equals(getIs_default()), which returns false on null instead of throwing.
             */
            private String is_default;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getCounty() {
                return county;
            }

            public void setCounty(String county) {
                this.county = county;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getAddress_name() {
                return address_name;
            }

            public void setAddress_name(String address_name) {
                this.address_name = address_name;
            }

            public String getAddress_phone() {
                return address_phone;
            }

            public void setAddress_phone(String address_phone) {
                this.address_phone = address_phone;
            }

            public String getIs_default() {
                return is_default;
            }

            public void setIs_default(String is_default) {
                this.is_default = is_default;
            }
        }

        /**
         * Base type for all four item lists; every field is a String, so quantities like goods_num
         * and prices like total_price need parsing before arithmetic, e.g. "2" and "9.90" parse to
         * 2 and 9.9.
         */
        public static class TodayBean {

            private String cart_id;
            private String goods_id;
            private String goods_name;
            private String goods_image;
            private String goods_price;
            private String app_discount_price;
            private String show_good_price;
            private String goods_num;
            private String status;
            private String freight;
            /**
             * total_price is carried per item exactly as set; nothing here multiplies goods_num by
             * a price or adds freight to produce it.
             */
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

            public String getApp_discount_price() {
                return app_discount_price;
            }

            public void setApp_discount_price(String app_discount_price) {
                this.app_discount_price = app_discount_price;
            }

            public String getShow_good_price() {
                return show_good_price;
            }

            public void setShow_good_price(String show_good_price) {
                this.show_good_price = show_good_price;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public void setGoods_num(String goods_num) {
                this.goods_num = goods_num;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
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
         * Adds no members, so it holds exactly TodayBean's fields; the separate type only gives
         * today_send its own element type, and any instance can still be used where a TodayBean is
         * expected.
         */
        public static class TodaySendBean extends TodayBean {}

        /**
         * Same shape as TodayBean, yet as a distinct subclass a NotSendBean cannot go into a
         * List<TodaySendBean>, because Java generics are invariant even when both types share a
         * parent.
         */
        public static class NotSendBean extends TodayBean {}

        /**
         * Also empty; turning an item of one list type into another means creating a new instance
         * of the target subclass and copying every field, since a cast between sibling subclasses
         * fails at run time.
         */
        public static class InvalidBean extends TodayBean {}
    }
}
