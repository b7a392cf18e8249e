/*
 * Models a paged collection of goods. An outer object holds an int page count and a list of nested
 * goods entries, and each entry stores its fields with plain accessors, plus a selection flag and
 * a toString that prints every field. Values are stored and returned as given, with no validation
 * or copying, and unset fields keep Java defaults.
 */
package testbean;

import java.util.List;

public class MyCollectionBean {


    /**
     * Page count as an int; it is 0 until set, and no code relates it to the length of goods_list.
     */
    private int total_page;
    private List<GoodsListBean> goods_list;

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    /**
     * Hands out the stored list itself, so adding or removing entries through the result changes
     * this object; it is null until setGoods_list runs.
     */
    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodsListBean> goods_list) {
        this.goods_list = goods_list;
    }

    /**
     * Has the same fields as DisLikeBean.GoodsListBean except that specification is an Object
     * here; the two nested classes are separate types and cannot be assigned to each other.
     */
    public static class GoodsListBean {
        private int id;
        private String goods_name;
        private int commodity_category_id;
        private int commodity_brand_id;
        private String habitat;
        private String provider;
        /**
         * Price values are strings; parse them before any arithmetic, and expect null if they were
         * never set.
         */
        private String goods_price;
        private String exclusive_price;
        private String original_price;
        private String goods_image;
        /**
         * One string rather than a list, matching DisLikeBean but not GoodslistBean or
         * GoodImmBuyBean.
         */
        private String secondary_images;
        private String bargain_min;
        private String goods_unit;
        /**
         * Declared as Object, so any value is kept without conversion and callers must check its
         * type before use; toString prints it unquoted, as the bare text null when unset.
         */
        private Object specification;
        private int bargain_num;
        private String content;
        private int goods_status;
        private String goods_remark;
        /**
         * Integer fields such as createtime, is_hot and the counters read as 0 when never set,
         * indistinguishable from a stored zero.
         */
        private int createtime;
        private int is_hot;
        private int evaluation_number;
        private int sales_volume;
        /**
         * Selection flag, false by default; under JavaBeans naming its accessors expose it as the
         * property selectgood, and toString includes it.
         */
        private boolean isSelectgood;

        public boolean isSelectgood() {
            return isSelectgood;
        }

        public void setSelectgood(boolean selectgood) {
            isSelectgood = selectgood;
        }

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

        public String getSecondary_images() {
            return secondary_images;
        }

        public void setSecondary_images(String secondary_images) {
            this.secondary_images = secondary_images;
        }

        public String getBargain_min() {
            return bargain_min;
        }

        /**
         * bargain_min is text and bargain_num an int, so comparing them requires converting
         * bargain_min first.
         */
        public void setBargain_min(String bargain_min) {
            this.bargain_min = bargain_min;
        }

        public String getGoods_unit() {
            return goods_unit;
        }

        public void setGoods_unit(String goods_unit) {
            this.goods_unit = goods_unit;
        }

        /**
         * Returns the raw Object without a cast, so a mismatched cast fails at the caller.
         */
        public Object getSpecification() {
            return specification;
        }

        public void setSpecification(Object specification) {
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

        /**
         * Builds a one-line summary of every field in declaration order, including isSelectgood.
         * String fields are wrapped in single quotes, while numbers, booleans and specification
         * are not, so a null string prints as 'null' but a null specification prints as null. For
         * example, an entry with only id 5 set starts GoodsListBean{id=5, goods_name='null',
         * commodity_category_id=0.
         */
        @Override
        public String toString() {
            return "GoodsListBean{" +
                    "id=" + id +
                    ", goods_name='" + goods_name + '\'' +
                    ", commodity_category_id=" + commodity_category_id +
                    ", commodity_brand_id=" + commodity_brand_id +
                    ", habitat='" + habitat + '\'' +
                    ", provider='" + provider + '\'' +
                    ", goods_price='" + goods_price + '\'' +
                    ", exclusive_price='" + exclusive_price + '\'' +
                    ", original_price='" + original_price + '\'' +
                    ", goods_image='" + goods_image + '\'' +
                    ", secondary_images='" + secondary_images + '\'' +
                    ", bargain_min='" + bargain_min + '\'' +
                    ", goods_unit='" + goods_unit + '\'' +
                    ", specification=" + specification +
                    ", bargain_num=" + bargain_num +
                    ", content='" + content + '\'' +
                    ", goods_status=" + goods_status +
                    ", goods_remark='" + goods_remark + '\'' +
                    ", createtime=" + createtime +
                    ", is_hot=" + is_hot +
                    ", evaluation_number=" + evaluation_number +
                    ", sales_volume=" + sales_volume +
                    ", isSelectgood=" + isSelectgood +
                    '}';
        }
}
}
