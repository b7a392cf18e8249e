/*
 * Holds one goods-detail response: a status code, a message and a DataBean payload. The payload in
 * turn holds an optional ArticleInfoBean and a list of AssuredBean entries. Every class here is a
 * plain holder with no logic: each setter overwrites its field and each getter hands back exactly
 * what was stored. All four classes implement Serializable, so a whole instance, nested objects
 * included, can be written and read back as one object graph. Field names keep snake_case
 * spellings such as goods_name, so anything that binds values by field name must use keys spelled
 * exactly that way.
 */
package com.lannenex.shop.bean.mvpBean;

import com.lannenex.shop.network.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Extends BaseResult and declares its own code, msg and data fields. If BaseResult has fields with
 * the same names, these hide them, so a read through a BaseResult reference could see a different
 * value than a read through this class. No serialVersionUID is declared, so the runtime derives
 * one from the class shape, and adding, removing or retyping any field makes earlier serialized
 * copies unreadable. If BaseResult itself is not Serializable, its fields are skipped on write and
 * it needs an accessible no-argument constructor for reading back.
 */
public class MvpGoodDetialBean extends BaseResult implements Serializable {

    /**
     * Primitive, so it is 0 until set and a caller cannot tell an unset code from a real 0.
     */
    private int code;
    private String msg;
    /**
     * Null until setData is called, so code that chains getData().getGoods_name() must check for
     * null first or it throws NullPointerException.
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
     * Returns the stored DataBean itself, not a copy, so changes made through the returned object
     * show up in this response.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it carries no hidden reference to an outer MvpGoodDetialBean and can be
     * created or serialized on its own. It must be Serializable because a non-transient field of a
     * serialized object that is not Serializable makes writing the outer object fail with
     * NotSerializableException.
     */
    public static class DataBean implements Serializable{

        /**
         * The int fields in this class start at 0 and stay 0 when never set, so 0 doubles as
         * "absent" for id, counts and flags alike.
         */
        private int id;
        private String goods_name;
        private int commodity_category_id;
        private int commodity_brand_id;
        private String habitat;
        private String provider;
        /**
         * Every price field here is a String, so sums and comparisons need parsing first.
         * Double.parseDouble throws NullPointerException on null and NumberFormatException on "",
         * so check before converting. Comparing the raw text orders "10.00" before "9.00", so
         * compare parsed numbers instead.
         */
        private String goods_price;
        private String exclusive_price;
        private String original_price;
        private String shop_discount_price;
        private String app_discount_price;
        private String goods_image;
        private String bargain_min;
        private String goods_unit;
        private String specification;
        private int bargain_num;
        private int goods_status;
        private String goods_remark;
        /**
         * Held as int, whose largest value is 2,147,483,647, so a larger incoming number cannot be
         * stored in this field.
         */
        private int createtime;
        /**
         * Kept as an int rather than a boolean, so checks must compare against a number, and an
         * unset value reads as 0.
         */
        private int is_hot;
        private int evaluation_number;
        private int sales_volume;
        private int weigh;
        private String shape_code;
        private int seller_id;
        /**
         * Four separate strings held alongside the assured list further down; nothing in this
         * class links them, so setting one never updates the other.
         */
        private String assured1;
        private String assured2;
        private String assured3;
        private String assured4;
        private int num;
        private String freight_first;
        private String freight_second;
        private String commodity_arrivals;
        private String mergename;
        private String shareUrl;
        private int goods_like;
        private int goods_not_like;
        private String commodity_reduction_price;
        /**
         * Boxed Integer, so it is null when unset. A check such as getIf_origin_article() == 1
         * auto-unboxes and throws NullPointerException on null, while
         * Integer.valueOf(1).equals(getIf_origin_article()) returns false instead.
         */
        private Integer if_origin_article;
        /**
         * Null until set; reads of its fields need a null check on this object first.
         */
        private ArticleInfoBean article_info;
        /**
         * These lists are null when never set, not empty, so loops over getSecondary_images(),
         * getContent() or getAssured() need a null check to avoid NullPointerException.
         */
        private List<String> secondary_images;
        private List<String> content;
        private List<AssuredBean> assured;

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

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public int getGoods_like() {
            return goods_like;
        }

        public void setGoods_like(int goods_like) {
            this.goods_like = goods_like;
        }

        public int getGoods_not_like() {
            return goods_not_like;
        }

        public void setGoods_not_like(int goods_not_like) {
            this.goods_not_like = goods_not_like;
        }

        public String getCommodity_reduction_price() {
            return commodity_reduction_price;
        }

        public void setCommodity_reduction_price(String commodity_reduction_price) {
            this.commodity_reduction_price = commodity_reduction_price;
        }

        /**
         * Returns the stored list itself, so a caller that adds or removes elements changes this
         * bean's state directly.
         */
        public List<String> getSecondary_images() {
            return secondary_images;
        }

        /**
         * Stores the caller's list without copying, so later edits the caller makes to that list
         * are visible through getSecondary_images.
         */
        public void setSecondary_images(List<String> secondary_images) {
            this.secondary_images = secondary_images;
        }

        public List<String> getContent() {
            return content;
        }

        /**
         * Same sharing as the other list setters: the passed list becomes this bean's content, and
         * a null argument clears it back to null.
         */
        public void setContent(List<String> content) {
            this.content = content;
        }

        public List<AssuredBean> getAssured() {
            return assured;
        }

        /**
         * Serializing this bean also serializes every AssuredBean in the list, which is why that
         * class implements Serializable too.
         */
        public void setAssured(List<AssuredBean> assured) {
            this.assured = assured;
        }

        /**
         * May return null; unboxing the result into an int without a null check throws
         * NullPointerException.
         */
        public Integer getIf_origin_article() {
            return if_origin_article;
        }

        public void setIf_origin_article(Integer if_origin_article) {
            this.if_origin_article = if_origin_article;
        }

        public ArticleInfoBean getArticle_info() {
            return article_info;
        }

        public void setArticle_info(ArticleInfoBean article_info) {
            this.article_info = article_info;
        }


        /**
         * Every field here is a boxed Integer or a String, so all of them, id included, are null
         * until set. This differs from DataBean, whose int id reads 0 when unset, so callers must
         * null-check here rather than test for 0.
         */
        public static class ArticleInfoBean implements Serializable{

            private Integer id;
            private String title;
            private String describe;
            private String image;
            private String share_image;
            private String share_title;
            private String share_explain;
            private String newenjoy_url;
            private String link;
            private String live_address;
            /**
             * Null when unset; treat it like if_origin_article, comparing with equals rather than
             * unboxing.
             */
            private Integer if_like;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getShare_image() {
                return share_image;
            }

            public void setShare_image(String share_image) {
                this.share_image = share_image;
            }

            public String getShare_title() {
                return share_title;
            }

            public void setShare_title(String share_title) {
                this.share_title = share_title;
            }

            public String getShare_explain() {
                return share_explain;
            }

            public void setShare_explain(String share_explain) {
                this.share_explain = share_explain;
            }

            public String getNewenjoy_url() {
                return newenjoy_url;
            }

            public void setNewenjoy_url(String newenjoy_url) {
                this.newenjoy_url = newenjoy_url;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getLive_address() {
                return live_address;
            }

            public void setLive_address(String live_address) {
                this.live_address = live_address;
            }

            /**
             * Returns the boxed value as stored; assigning it to an int when it is null throws
             * NullPointerException.
             */
            public Integer getIf_like() {
                return if_like;
            }

            public void setIf_like(Integer if_like) {
                this.if_like = if_like;
            }
        }

        /**
         * Element type of DataBean's assured list. Its int id is 0 when unset, while its String
         * fields stay null, so a partly filled entry can have id 0 alongside null text.
         */
        public static class AssuredBean implements Serializable{

            private int id;
            private String assured_title;
            private String assured_image;
            /**
             * url and enjoy_url are independent fields; setting one leaves the other unchanged,
             * and either may be null.
             */
            private String url;
            private String enjoy_url;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getAssured_title() {
                return assured_title;
            }

            public void setAssured_title(String assured_title) {
                this.assured_title = assured_title;
            }

            public String getAssured_image() {
                return assured_image;
            }

            public void setAssured_image(String assured_image) {
                this.assured_image = assured_image;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getEnjoy_url() {
                return enjoy_url;
            }

            public void setEnjoy_url(String enjoy_url) {
                this.enjoy_url = enjoy_url;
            }
        }
    }
}
