/*
 * Models an order list. Each OrderListBean holds ids, status strings, money strings, payment
 * fields and timing fields, and owns a list of nested GoodsListBean lines with name, count, price
 * and image. Data enters only through setters and leaves only through getters, and no field is
 * derived from another, checked or converted. The fields mirror MyOrderListBean.OrderListBean
 * minus payment_ID, yet the types are separate. An object of one cannot be passed where the other
 * is expected, so copying between them goes field by field.
 */
package testbean;

import java.util.List;

public class RefundAfterSaleBean {
    /**
     * Ints default to 0, and the strings and the list default to null, so a newly built instance
     * reports id 0 and no goods list.
     */
    public static class OrderListBean {

        private int id;
        private String order_sn;
        private String title;
        /**
         * zhuangtai, order_state and status are stored side by side with no rule linking them, so
         * updating one leaves the others as they were.
         */
        private String zhuangtai;
        private String order_state;
        private String status;
        private int member_id;
        private int address_id;
        private String member_voucher_id;
        private String original_price;
        /**
         * order_amount, original_price and ship_fee are strings, and none is computed from the
         * others. For example, setting ship_fee to "8.00" leaves order_amount unchanged.
         */
        private String order_amount;
        private String ship_fee;
        /**
         * This count is set independently of goods_list, so it can disagree with the number of
         * lines or with their goods_num values.
         */
        private int total_goods_num;
        /**
         * This type has only one payment_id field. MyOrderListBean.OrderListBean also has
         * payment_ID, so copying from that type means choosing which of its two values to use.
         */
        private String payment_id;
        private int payment_code;
        private String payment_num;
        private String payment_time;
        private String create_time;
        /**
         * This is an int beside string timestamps. It defaults to 0, and the class gives it no
         * unit.
         */
        private int expiration_time;
        private String is_gift_card;
        /**
         * is_since and is_show are ints compared with ==, while is_gift_card is a String compared
         * with equals.
         */
        private int is_since;
        private int is_show;
        private String remark;
        /**
         * This is null until setGoods_list runs, so callers that iterate it need a null check.
         */
        private List<GoodsListBean> goods_list;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getZhuangtai() {
            return zhuangtai;
        }

        public void setZhuangtai(String zhuangtai) {
            this.zhuangtai = zhuangtai;
        }

        public String getOrder_state() {
            return order_state;
        }

        public void setOrder_state(String order_state) {
            this.order_state = order_state;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getMember_id() {
            return member_id;
        }

        public void setMember_id(int member_id) {
            this.member_id = member_id;
        }

        public int getAddress_id() {
            return address_id;
        }

        public void setAddress_id(int address_id) {
            this.address_id = address_id;
        }

        public String getMember_voucher_id() {
            return member_voucher_id;
        }

        public void setMember_voucher_id(String member_voucher_id) {
            this.member_voucher_id = member_voucher_id;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public String getShip_fee() {
            return ship_fee;
        }

        public void setShip_fee(String ship_fee) {
            this.ship_fee = ship_fee;
        }

        public int getTotal_goods_num() {
            return total_goods_num;
        }

        public void setTotal_goods_num(int total_goods_num) {
            this.total_goods_num = total_goods_num;
        }

        public String getPayment_id() {
            return payment_id;
        }

        public void setPayment_id(String payment_id) {
            this.payment_id = payment_id;
        }

        public int getPayment_code() {
            return payment_code;
        }

        public void setPayment_code(int payment_code) {
            this.payment_code = payment_code;
        }

        public String getPayment_num() {
            return payment_num;
        }

        public void setPayment_num(String payment_num) {
            this.payment_num = payment_num;
        }

        public String getPayment_time() {
            return payment_time;
        }

        public void setPayment_time(String payment_time) {
            this.payment_time = payment_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getExpiration_time() {
            return expiration_time;
        }

        public void setExpiration_time(int expiration_time) {
            this.expiration_time = expiration_time;
        }

        public String getIs_gift_card() {
            return is_gift_card;
        }

        public void setIs_gift_card(String is_gift_card) {
            this.is_gift_card = is_gift_card;
        }

        public int getIs_since() {
            return is_since;
        }

        public void setIs_since(int is_since) {
            this.is_since = is_since;
        }

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Returns the stored list itself, so changes made through it alter this order's lines.
         */
        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        /**
         * A line holds only name, count, price and image. Unlike
         * MyOrderListBean.OrderListBean.GoodsListBean, it has no goods_id or order_id, so it
         * cannot be matched back to a product or an order from this object alone.
         */
        public static class GoodsListBean {

            private String goods_name;
            /**
             * goods_num and goods_price are strings, so a line total such as "2" times "15.00" =
             * 30.00 needs both values parsed first.
             */
            private String goods_num;
            private String goods_price;
            private String image;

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
    }
}
