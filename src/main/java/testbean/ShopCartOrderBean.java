/*
 * Describes a cart order as a name plus a list of cart lines. Each line is a nested DayBean. Every
 * value passes straight through its getter and setter, with no checks or conversion. Ids are ints,
 * and every money and quantity value is a string.
 */
package testbean;

import java.util.List;

public class ShopCartOrderBean {

    private String name;
    /**
     * Stays null until setDay is called. The list reference is stored and returned as given, so a
     * caller that changes it changes the bean's list too.
     */
    private List<DayBean> day;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DayBean> getDay() {
        return day;
    }

    public void setDay(List<DayBean> day) {
        this.day = day;
    }

    /**
     * One cart line, with both the cart entry id and the goods id as ints.
     */
    public static class DayBean {

        private int cart_id;
        private int goods_id;
        private String goods_name;
        private String goods_image;
        /**
         * The goods price, discount price, quantity, freight and total arrive as text and are
         * never parsed or checked against each other here. For example, total_price is not
         * computed from goods_price and goods_num; it holds whatever was set.
         */
        private String goods_price;
        private String app_discount_price;
        private String goods_num;
        private String freight;
        private String total_price;

        public int getCart_id() {
            return cart_id;
        }

        public void setCart_id(int cart_id) {
            this.cart_id = cart_id;
        }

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
}
