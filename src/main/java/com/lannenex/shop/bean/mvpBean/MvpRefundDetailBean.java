/*
 * Holds the detail of a single refund as a result object extending BaseResult, with its own code,
 * msg and DataBean. DataBean gathers order-level strings (order_sn, zhuangtai, the two refund
 * prices, refund time, remark, delivery contact, express name and number) plus two lists: the
 * goods in the refund and OrderTimeListBean entries, each an AcceptStation and AcceptTime string
 * pair. All accessors pass values straight through, and lists are stored and returned as the same
 * references.
 */
package com.lannenex.shop.bean.mvpBean;

import com.lannenex.shop.network.BaseResult;

import java.util.List;

public class MvpRefundDetailBean extends BaseResult {

    private int code;
    private String msg;
    /**
     * Null until setData runs, so callers reading any detail field must check it first.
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

        private String order_sn;
        private String zhuangtai;
        /**
         * Both prices are strings with no link enforced between them; comparing or subtracting
         * them needs parsing by the caller, and either may be null.
         */
        private String return_price;
        private String should_return_price;
        private String refund_time;
        private String remark;
        /**
         * Delivery contact and express fields are independent strings, and any of them is null if
         * never set.
         */
        private String delivery_name;
        private String delivery_phone;
        private String express_name;
        private String express_num;
        /**
         * Both lists stay null until set and are returned as the same objects, not copies.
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

        public String getReturn_price() {
            return return_price;
        }

        public void setReturn_price(String return_price) {
            this.return_price = return_price;
        }

        public String getShould_return_price() {
            return should_return_price;
        }

        public void setShould_return_price(String should_return_price) {
            this.should_return_price = should_return_price;
        }

        public String getRefund_time() {
            return refund_time;
        }

        public void setRefund_time(String refund_time) {
            this.refund_time = refund_time;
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
         * A different class from MvpRefundBean's GoodsListBean: it adds an int goods_id that reads
         * 0 when unset and has no toString, so instances of the two cannot be swapped.
         */
        public static class GoodsListBean {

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
         * Field and accessor names keep their leading capital letters, unlike the snake_case names
         * elsewhere. Nothing here sorts entries, so list order is whatever the setter was given.
         */
        public static class OrderTimeListBean {

            private String AcceptStation;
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
