/*
 * Holds one goods line for a single-item order in the nested DayBean. Every field is a string with
 * a plain getter and setter. The outer class only groups it.
 */
package testbean;

public class SingleGoodBean {
    public static class DayBean {

        /**
         * Unlike the cart and refund lines, this goods id is a String, so comparing it with their
         * int ids needs a conversion.
         */
        private String goods_id;
        private String goods_name;
        private String goods_image;
        private String goods_price;
        private String app_discount_price;
        private String goods_num;
        /**
         * The order price and ship fee are stored as given; nothing here derives one from the
         * other fields.
         */
        private String order_price;
        private String ship_fee;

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

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }

        public String getOrder_price() {
            return order_price;
        }

        public void setOrder_price(String order_price) {
            this.order_price = order_price;
        }

        public String getShip_fee() {
            return ship_fee;
        }

        public void setShip_fee(String ship_fee) {
            this.ship_fee = ship_fee;
        }
    }
}
