/*
 * Represents a page of goods results. The outer object pairs an int maximum page value with a list
 * of nested entries, and each entry is a mutable record of goods fields with plain accessors.
 * Nothing here computes, validates or copies; callers read back exactly what was stored.
 */
package testbean;

import java.util.List;

public class GoodslistBean {

    /**
     * Stored independently of list; nothing ties maxPage to the number of entries, and it is 0
     * until set.
     */
    private int maxPage;
    private List<ListBean> list;

    public int getMaxPage() {
        return maxPage;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    /**
     * Returns the live list reference, null before setList, so changes made through it alter this
     * bean.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One goods entry; it omits fields such as habitat, provider, specification and is_hot that
     * the other goods types here carry.
     */
    public static class ListBean {

        private int id;
        private String goods_name;
        private int commodity_category_id;
        private int commodity_brand_id;
        /**
         * Prices are strings, so sorting or summing them needs explicit parsing and a plan for
         * null or malformed text.
         */
        private String goods_price;
        private String exclusive_price;
        private String original_price;
        private String goods_image;
        private String bargain_min;
        private String goods_unit;
        /**
         * bargain_num is an int and bargain_min a string, so the two cannot be compared without
         * converting bargain_min first.
         */
        private int bargain_num;
        private String content;
        private int goods_status;
        private String goods_remark;
        /**
         * A String here, while the goods types in DisLikeBean, GoodImmBuyBean and MyCollectionBean
         * use int, so code shared across them cannot treat the field uniformly.
         */
        private String createtime;
        /**
         * Counts are ints that default to 0; no setter rejects negative values.
         */
        private int sales_volume;
        private int evaluation_number;
        /**
         * A list of strings, null until set; the getter returns this same list object.
         */
        private List<String> secondary_images;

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

        public String getGoods_image() {
            return goods_image;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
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

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }


        public int getSales_volume() {
            return sales_volume;
        }

        public void setSales_volume(int sales_volume) {
            this.sales_volume = sales_volume;
        }

        public int getEvaluation_number() {
            return evaluation_number;
        }

        public void setEvaluation_number(int evaluation_number) {
            this.evaluation_number = evaluation_number;
        }

        public List<String> getSecondary_images() {
            return secondary_images;
        }

        public void setSecondary_images(List<String> secondary_images) {
            this.secondary_images = secondary_images;
        }

    }
}
