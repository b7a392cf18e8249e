/*
 * Holds a two-level structure of plain data. FootMarkBean.ListBean carries an id, a time string
 * and a selection flag, and owns a list of nested GoodsListBean items, each with its own selection
 * flag. The outer class has no members and only groups the static nested classes. Those classes
 * are built through their no-argument constructors and filled through their setters.
 */
package testbean;

import java.util.List;

public class FootMarkBean {
    /**
     * Because it is static nested, it can be created without a FootMarkBean instance. Every field
     * keeps its Java default (0, false or null) until its setter runs.
     */
    public static class ListBean {

        private int id;
        private String time;
        private boolean select_time;
        /**
         * This is null until setGoods_list is called. The getter hands back this same list object,
         * so edits made through it change the bean's contents.
         */
        private List<GoodsListBean> goods_list;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public boolean isSelect_time() {
            return select_time;
        }

        public void setSelect_time(boolean select_time) {
            this.select_time = select_time;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        /**
         * The item's select_good flag is kept separately from ListBean's select_time. Nothing in
         * this class links the two, so any code that keeps them in step must set both.
         */
        public static class GoodsListBean {

            private int id;
            private String goods_name;
            private String goods_image;
            /**
             * All three prices are stored as strings, so a caller must parse them before doing any
             * arithmetic.
             */
            private String goods_price;
            private String exclusive_price;
            private String original_price;
            private boolean select_good;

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

            public boolean isSelect_good() {
                return select_good;
            }

            public void setSelect_good(boolean select_good) {
                this.select_good = select_good;
            }
        }
    }
}
