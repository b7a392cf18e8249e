/*
 * Carries the fields of one goods item as a flat mutable object, with a getter and setter per
 * field and no logic beyond storing and returning values. Compared with the nested goods types
 * elsewhere in this package, it adds freight, quantity, location and share fields. It also types
 * habitat and provider as Object and holds secondary images as a list of strings.
 */
package testbean;

import java.util.List;

public class GoodImmBuyBean {

    /**
     * Numeric identifiers and counters below read as 0 when never set, which is indistinguishable
     * from a real zero.
     */
    private int id;
    private String goods_name;
    private int commodity_category_id;
    private int commodity_brand_id;
    /**
     * Typed as Object, so whatever value is assigned is kept as is; unlike the String fields of
     * the same name in DisLikeBean.GoodsListBean, callers must check its runtime type, or null,
     * before treating it as text.
     */
    private Object habitat;
    private Object provider;
    /**
     * Money-like amounts, including freight_first and freight_second below, are strings; the class
     * never parses or formats them.
     */
    private String goods_price;
    private String exclusive_price;
    private String original_price;
    private String goods_image;
    private String bargain_min;
    private String goods_unit;
    private String specification;
    private int bargain_num;
    private String content;
    private int goods_status;
    private String goods_remark;
    /**
     * createtime is an int here but a String in GoodslistBean.ListBean, so moving values between
     * those types needs a conversion.
     */
    private int createtime;
    private int is_hot;
    /**
     * is_carousel appears only in this goods type among the ones here; like is_hot, it is a raw
     * int with no allowed values defined.
     */
    private int is_carousel;
    private int evaluation_number;
    private int sales_volume;
    /**
     * An int with no range check; a negative or zero value is stored unchanged, so callers must
     * enforce any limit on it.
     */
    private int num;
    private String freight_first;
    private String freight_second;
    /**
     * commodity_arrivals and mergename are plain strings, stored without any trimming or checks.
     */
    private String commodity_arrivals;
    private String mergename;
    /**
     * A List, unlike the String-typed secondary_images in DisLikeBean and MyCollectionBean; it is
     * null until set.
     */
    private List<String> secondary_images;

    private String shareUrl;  //分享url

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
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

    /**
     * Returns the raw Object with no cast made here, so a wrong cast fails at the caller.
     */
    public Object getHabitat() {
        return habitat;
    }

    public void setHabitat(Object habitat) {
        this.habitat = habitat;
    }

    public Object getProvider() {
        return provider;
    }

    public void setProvider(Object provider) {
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

    public int getIs_carousel() {
        return is_carousel;
    }

    public void setIs_carousel(int is_carousel) {
        this.is_carousel = is_carousel;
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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getFreight_first() {
        return freight_first;
    }

    public void setFreight_first(String freight_first) {
        this.freight_first = freight_first;
    }

    public String getFreight_second() {
        return freight_second;
    }

    public void setFreight_second(String freight_second) {
        this.freight_second = freight_second;
    }

    public String getCommodity_arrivals() {
        return commodity_arrivals;
    }

    public void setCommodity_arrivals(String commodity_arrivals) {
        this.commodity_arrivals = commodity_arrivals;
    }

    public String getMergename() {
        return mergename;
    }

    public void setMergename(String mergename) {
        this.mergename = mergename;
    }

    /**
     * Returns the held list reference, so edits through the returned list are visible on this
     * object; the getter does not guard against null.
     */
    public List<String> getSecondary_images() {
        return secondary_images;
    }

    public void setSecondary_images(List<String> secondary_images) {
        this.secondary_images = secondary_images;
    }



}
