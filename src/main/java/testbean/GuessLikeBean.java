/*
 * Each GoodsListBean instance holds one goods entry: an int id plus a name, an image and three
 * price strings, set and read through plain accessors with no checks.
 */
package testbean;

public class GuessLikeBean {
    /**
     * It has the same fields as FootMarkBean.ListBean.GoodsListBean minus select_good, yet it is a
     * distinct type, so an instance of one cannot be put in a list typed for the other.
     */
    public static class GoodsListBean {

        private int id;
        private String goods_name;
        private String goods_image;
        /**
         * All three prices are strings, and nothing here compares or orders them, so choosing
         * which one to show is left to the caller.
         */
        private String goods_price;
        private String exclusive_price;
        private String original_price;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getExclusive_price() {
            return exclusive_price;
        }

        public void setExclusive_price(String exclusive_price) {
            this.exclusive_price = exclusive_price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }
    }
}
