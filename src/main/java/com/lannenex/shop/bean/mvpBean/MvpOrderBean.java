/*
 * Describes one order in full: the payload holds its identifiers and amounts as strings, a
 * delivery address, a list of ordered goods and a list of time entries. Nothing here computes or
 * checks totals. order_amount, total_goods_price, ship_fee and voucher_price are stored
 * separately, so any consistency between them rests on whoever filled the bean. Callers walk from
 * the result into DataBean and then into AddressDetailBean, GoodsListBean or OrderTimeListBean,
 * and each level may be null until set. List getters return the stored lists themselves, so edits
 * through them change this bean.
 */
package com.lannenex.shop.bean.mvpBean;

import com.lannenex.shop.network.BaseResult;

import java.util.List;

public class MvpOrderBean extends BaseResult {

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

        private String order_sn;
        /**
         * zhuangtai is a free String, and nothing here limits it to a fixed set of values, so any
         * check against it is a plain string comparison.
         */
        private String zhuangtai;
        /**
         * The four money fields are Strings, each stored independently, and the bean never derives
         * order_amount from the others. For example, a caller checking total_goods_price 100.00
         * plus ship_fee 10.00 minus voucher_price 5.00 against order_amount 105.00 must parse all
         * four first.
         */
        private String order_amount;
        private String total_goods_price;
        private String ship_fee;
        private String voucher_price;
        /**
         * payment_code and payment_num are kept as text. Nothing here maps them to anything or
         * converts them to numbers.
         */
        private String payment_code;
        private String payment_num;
        /**
         * An unparsed String, so comparing or formatting it needs a parse first.
         */
        private String create_time;
        private String remark;
        /**
         * The delivery and express fields are separate Strings, all null until set, so an order
         * may carry some of them without the others.
         */
        private String delivery_name;
        private String delivery_phone;
        private String express_name;
        private String express_num;
        /**
         * Null until set, so reading province or city needs a null check on this object first.
         */
        private AddressDetailBean address_detail;
        /**
         * Both lists are null rather than empty until set, and their getters return the stored
         * references.
         */
        private List<GoodsListBean> goods_list;
        private List<OrderTimeListBean> order_time_list;

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getZhuangtai() {
            return zhuangtai;
        }

        public void setZhuangtai(String zhuangtai) {
            this.zhuangtai = zhuangtai;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public String getTotal_goods_price() {
            return total_goods_price;
        }

        public void setTotal_goods_price(String total_goods_price) {
            this.total_goods_price = total_goods_price;
        }

        public String getShip_fee() {
            return ship_fee;
        }

        public void setShip_fee(String ship_fee) {
            this.ship_fee = ship_fee;
        }

        public String getVoucher_price() {
            return voucher_price;
        }

        public void setVoucher_price(String voucher_price) {
            this.voucher_price = voucher_price;
        }

        public String getPayment_code() {
            return payment_code;
        }

        public void setPayment_code(String payment_code) {
            this.payment_code = payment_code;
        }

        public String getPayment_num() {
            return payment_num;
        }

        public void setPayment_num(String payment_num) {
            this.payment_num = payment_num;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getDelivery_name() {
            return delivery_name;
        }

        public void setDelivery_name(String delivery_name) {
            this.delivery_name = delivery_name;
        }

        public String getDelivery_phone() {
            return delivery_phone;
        }

        public void setDelivery_phone(String delivery_phone) {
            this.delivery_phone = delivery_phone;
        }

        public String getExpress_name() {
            return express_name;
        }

        public void setExpress_name(String express_name) {
            this.express_name = express_name;
        }

        public String getExpress_num() {
            return express_num;
        }

        public void setExpress_num(String express_num) {
            this.express_num = express_num;
        }

        public AddressDetailBean getAddress_detail() {
            return address_detail;
        }

        public void setAddress_detail(AddressDetailBean address_detail) {
            this.address_detail = address_detail;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        public List<OrderTimeListBean> getOrder_time_list() {
            return order_time_list;
        }

        public void setOrder_time_list(List<OrderTimeListBean> order_time_list) {
            this.order_time_list = order_time_list;
        }

        /**
         * Address parts are kept as separate strings, and joining them into one line is left to
         * the caller. Any part that is null shows as "null" if joined with the + operator.
         */
        public static class AddressDetailBean {

            private String address_name;
            private String address_phone;
            private String province;
            private String city;
            private String county;
            private String address;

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
        }

        public static class GoodsListBean {

            /**
             * goods_id is an int while goods_num and goods_price are Strings, so a line total
             * needs both strings parsed first. For example, goods_num 2 and goods_price 12.50 give
             * 25.00.
             */
            private int goods_id;
            private String goods_name;
            private String goods_num;
            private String goods_price;
            private String image;

            public int getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public void setGoods_num(String goods_num) {
                this.goods_num = goods_num;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }

        /**
         * One entry of order_time_list. Its field names start with capitals, unlike the rest of
         * this file, and the accessors keep that spelling as getAcceptStation and getAcceptTime.
         */
        public static class OrderTimeListBean {

            private String AcceptStation;
            /**
             * AcceptTime is an unparsed String. The entries keep the order of the list as set, and
             * nothing here sorts them by time.
             */
            private String AcceptTime;

            public String getAcceptStation() {
                return AcceptStation;
            }

            public void setAcceptStation(String AcceptStation) {
                this.AcceptStation = AcceptStation;
            }

            public String getAcceptTime() {
                return AcceptTime;
            }

            public void setAcceptTime(String AcceptTime) {
                this.AcceptTime = AcceptTime;
            }
        }
    }
}
