/*
 * Carries grouped cart data. Each NewShopCartBean is one named group with a group-level selection
 * flag and a list of DayBean items. Each item holds cart and goods ids, price, count, freight and
 * total strings, plus its own selection flag. Both types override toString to print some of their
 * fields, and the group's toString embeds the list, which prints each DayBean in turn.
 */
package testbean;

import java.util.List;

/**
 * One group of the old cart screen: a title and its goods. The fragment fills the goods through
 * setDay and the adapter reads them back through getToday, so both name the same list.
 */
public class NewShopCartBean {

    private String name;
    /**
     * This is the group flag. Nothing here reads it from, or pushes it to, the items'
     * select_today, so callers keep the two in step.
     */
    private boolean select_data;
    /**
     * Under JavaBeans naming, getToday and setDay form two separate properties rather than one:
     * today, which is read-only, and day, which is write-only.
     */
    private List<DayBean> day;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect_data() {
        return select_data;
    }

    public void setSelect_data(boolean select_data) {
        this.select_data = select_data;
    }

    public List<DayBean> getToday() {
        return day;
    }

    public void setDay(List<DayBean> day) {
        this.day = day;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as "null". The list is printed through its own
        // toString, which for standard lists calls each DayBean's toString.
        return "NewShopCartBean{name=" + name + ", select_data=" + select_data + ", day=" + day + "}";
    }

    public static class DayBean {

        /**
         * Ids, counts and prices are all strings, so goods_num "2" and goods_price "5.50" must be
         * parsed before computing 11.00. total_price is stored, not derived from them.
         */
        private String cart_id;
        private String goods_id;
        private String goods_name;
        private String goods_image;
        private String goods_price;
        private String goods_num;
        private String specification;
        private String freight;
        private String total_price;
        private boolean select_today;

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

        public boolean isSelect_today() {
            return select_today;
        }

        public void setSelect_today(boolean select_today) {
            this.select_today = select_today;
        }

        @Override
        public String toString() {
            // This output leaves out goods_image, specification, freight and total_price, so logs
            // built from it will not show those fields.
            return "DayBean{cart_id=" + cart_id + ", goods_id=" + goods_id + ", goods_name=" + goods_name
                    + ", goods_price=" + goods_price + ", goods_num=" + goods_num + ", select_today=" + select_today + "}";
        }
    }
}
