/*
 * The outer class has no state and groups three beans: FirstBean with id and name, SecondBean with
 * id, name and a list of GoodsListBean, and GoodsListBean for one product. Each SecondBean owns
 * its goods list, so a list of SecondBean carries every product under it. Every member is a plain
 * getter and setter.
 */
package testbean;

import java.util.List;

public class FastBean {
    /**
     * Static nested with only id and name; nothing links it to SecondBean.
     */
    public static class FirstBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class SecondBean {

        private int id;
        private String name;
        /**
         * Null until setGoods_list runs, so code that iterates it has to handle that case.
         */
        private List<GoodsListBean> goods_list;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<GoodsListBean> getGoods_list() {
            // Returns the stored list itself, not a copy, so edits made through it change this
            // bean.
            return goods_list;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        /**
         * Nested inside SecondBean, so outside code names it FastBean.SecondBean.GoodsListBean.
         */
        public static class GoodsListBean {

            private int id;
            private String goods_name;
            private String goods_image;
            /**
             * Prices are strings such as "12.50"; add or compare them only after parsing.
             */
            private String goods_price;
            private String goods_unit;
            /**
             * exclusive_price and original_price are independent strings; nothing here checks one
             * against the other.
             */
            private String exclusive_price;
            private String original_price;
            /**
             * Int counts read 0 when they were never set.
             */
            private int bargain_num;
            /**
             * number is a plain int with no range check, so setNumber accepts negative values.
             */
            private int number;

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

            public String getGoods_unit() {
                return goods_unit;
            }

            public void setGoods_unit(String goods_unit) {
                this.goods_unit = goods_unit;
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

            public int getBargain_num() {
                return bargain_num;
            }

            public void setBargain_num(int bargain_num) {
                this.bargain_num = bargain_num;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }
        }
    }
}
