/*
 * Models a response whose data section holds a total_page count and a list of goods records, each
 * with its own selection flag. The outer class extends BaseResult and declares its own code, msg
 * and data fields; DataBean carries total_page and goods_list, and GoodsListBean describes one
 * product with ids, price strings, images, counts and guarantee texts. Each field has a plain
 * getter and setter with no checks, so values are stored exactly as given, including null.
 */
package com.lannenex.shop.bean.mvpBean;

import com.lannenex.shop.network.BaseResult;

import java.util.List;

public class MvpCollectionBean extends BaseResult {

    /**
     * Primitive int, so it reads 0 until set; a response lacking a code cannot be told apart from
     * one whose code is 0.
     */
    private int code;
    private String msg;
    /**
     * Null until set; callers must check it before reading total_page or goods_list.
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

    /**
     * Returns the same DataBean reference that is stored, so edits made to it affect this bean.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }



    /**
     * Static nested class, so instances need no enclosing MvpCollectionBean and can be built on
     * their own.
     */
    public static class DataBean {

        /**
         * Defaults to 0, so an unset count and an explicit zero look the same.
         */
        private int total_page;
        /**
         * Stays null until set; an absent list and an empty list are different states that callers
         * iterating it have to handle separately.
         */
        private List<GoodsListBean> goods_list;

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        /**
         * Returns the stored list itself rather than a copy, so adding or removing items through
         * the result changes this bean.
         */
        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        /**
         * Keeps the passed list reference; later changes the caller makes to that list show up
         * here too.
         */
        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }


        /**
         * One goods record; its fields match the item type in MvpDisLikeBean except for the extra
         * isSelectgood flag.
         */
        public static class GoodsListBean {

            /**
             * The int id fields default to 0 when never set, and 0 is also an ordinary int value,
             * so 0 alone cannot mark a missing id.
             */
            private int id;
            private String goods_name;
            private int commodity_category_id;
            private int commodity_brand_id;
            private String habitat;
            private String provider;
            /**
             * Prices are kept as strings, so comparing or summing them means parsing first; a null
             * or non-numeric value makes Double.parseDouble or new BigDecimal throw.
             */
            private String goods_price;
            private String exclusive_price;
            private String original_price;
            private String shop_discount_price;
            private String app_discount_price;
            /**
             * secondary_images is one String, not a list, so this class does no splitting into
             * several images.
             */
            private String goods_image;
            private String secondary_images;
            /**
             * bargain_min is a String while bargain_num is an int, so the two need different
             * handling when compared.
             */
            private String bargain_min;
            private String goods_unit;
            private String specification;
            private int bargain_num;
            private String content;
            /**
             * goods_status and is_hot are plain ints with no range checks; any value the setter
             * receives is kept.
             */
            private int goods_status;
            private int is_hot;
            /**
             * Selection flag starting false; with accessors isSelectgood and setSelectgood,
             * JavaBeans-style tools see a property named selectgood, while field-based tools see
             * the name isSelectgood.
             */
            private boolean isSelectgood;

            public boolean isSelectgood() {
                return isSelectgood;
            }

            public void setSelectgood(boolean selectgood) {
                isSelectgood = selectgood;
            }
            private String goods_remark;
            /**
             * Held as an int, so it cannot exceed 2147483647 and reads 0 when unset.
             */
            private int createtime;
            /**
             * Counts are ints defaulting to 0; nothing here stops a negative value from being
             * stored.
             */
            private int evaluation_number;
            private int sales_volume;
            private int weigh;
            private String shape_code;
            private int seller_id;
            /**
             * Four separate string slots rather than a list, so adding a fifth would need a new
             * field and accessor pair.
             */
            private String assured1;
            private String assured2;
            private String assured3;
            private String assured4;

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

            public int getCommodity_category_id() {
                return commodity_category_id;
            }

            public void setCommodity_category_id(int commodity_category_id) {
                this.commodity_category_id = commodity_category_id;
            }

            public int getCommodity_brand_id() {
                return commodity_brand_id;
            }

            public void setCommodity_brand_id(int commodity_brand_id) {
                this.commodity_brand_id = commodity_brand_id;
            }

            public String getHabitat() {
                return habitat;
            }

            public void setHabitat(String habitat) {
                this.habitat = habitat;
            }

            public String getProvider() {
                return provider;
            }

            public void setProvider(String provider) {
                this.provider = provider;
            }

            /**
             * Returns the raw string as stored, with no formatting or rounding applied.
             */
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

            public String getShop_discount_price() {
                return shop_discount_price;
            }

            public void setShop_discount_price(String shop_discount_price) {
                this.shop_discount_price = shop_discount_price;
            }

            public String getApp_discount_price() {
                return app_discount_price;
            }

            public void setApp_discount_price(String app_discount_price) {
                this.app_discount_price = app_discount_price;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public void setGoods_image(String goods_image) {
                this.goods_image = goods_image;
            }

            public String getSecondary_images() {
                return secondary_images;
            }

            public void setSecondary_images(String secondary_images) {
                this.secondary_images = secondary_images;
            }

            public String getBargain_min() {
                return bargain_min;
            }

            public void setBargain_min(String bargain_min) {
                this.bargain_min = bargain_min;
            }

            public String getGoods_unit() {
                return goods_unit;
            }

            public void setGoods_unit(String goods_unit) {
                this.goods_unit = goods_unit;
            }

            public String getSpecification() {
                return specification;
            }

            public void setSpecification(String specification) {
                this.specification = specification;
            }

            public int getBargain_num() {
                return bargain_num;
            }

            public void setBargain_num(int bargain_num) {
                this.bargain_num = bargain_num;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getGoods_status() {
                return goods_status;
            }

            public void setGoods_status(int goods_status) {
                this.goods_status = goods_status;
            }

            public String getGoods_remark() {
                return goods_remark;
            }

            public void setGoods_remark(String goods_remark) {
                this.goods_remark = goods_remark;
            }

            public int getCreatetime() {
                return createtime;
            }

            public void setCreatetime(int createtime) {
                this.createtime = createtime;
            }

            public int getIs_hot() {
                return is_hot;
            }

            public void setIs_hot(int is_hot) {
                this.is_hot = is_hot;
            }

            public int getEvaluation_number() {
                return evaluation_number;
            }

            public void setEvaluation_number(int evaluation_number) {
                this.evaluation_number = evaluation_number;
            }

            public int getSales_volume() {
                return sales_volume;
            }

            public void setSales_volume(int sales_volume) {
                this.sales_volume = sales_volume;
            }

            public int getWeigh() {
                return weigh;
            }

            public void setWeigh(int weigh) {
                this.weigh = weigh;
            }

            public String getShape_code() {
                return shape_code;
            }

            public void setShape_code(String shape_code) {
                this.shape_code = shape_code;
            }

            public int getSeller_id() {
                return seller_id;
            }

            public void setSeller_id(int seller_id) {
                this.seller_id = seller_id;
            }

            public String getAssured1() {
                return assured1;
            }

            public void setAssured1(String assured1) {
                this.assured1 = assured1;
            }

            public String getAssured2() {
                return assured2;
            }

            public void setAssured2(String assured2) {
                this.assured2 = assured2;
            }

            public String getAssured3() {
                return assured3;
            }

            public void setAssured3(String assured3) {
                this.assured3 = assured3;
            }

            public String getAssured4() {
                return assured4;
            }

            public void setAssured4(String assured4) {
                this.assured4 = assured4;
            }
        }
    }
}
