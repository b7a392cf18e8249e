/*
 * Holds a parsed response as plain mutable data: an int result code, a message string and a nested
 * DataBean payload. DataBean groups an int card_number, one EnjoyBean and three lists holding
 * AdvertisementBean, PictureBean and HotListBean entries. None of these classes has any logic
 * beyond getters, setters and toString, and none validates or copies anything. Values go in
 * through the setters and come out through the getters as the same references. On a new instance
 * every int field is 0 and every reference field is null, so readers must null-check before going
 * deeper.
 */
package com.lannenex.shop.bean.mvpBean;

import com.lannenex.shop.network.BaseResult;

import java.util.List;

/**
 * Extends BaseResult but never refers to anything inherited from it. It declares its own private
 * code, msg and data fields and reaches them only through the accessors below, so every read and
 * write of those three values goes through this class.
 */
public class MvpHomeBean extends BaseResult {

    /**
     * Result code as a plain int. It reads 0 until setCode is called, so this class alone cannot
     * tell an explicit 0 apart from a value that was never set.
     */
    private int code;
    /**
     * Message text. It stays null until setMsg runs, and toString then prints it as 'null' inside
     * quotes.
     */
    private String msg;
    /**
     * Nested payload, null on a new instance. A chain such as getData().getPicture() throws a
     * NullPointerException unless data was set first.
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
     * Returns the stored DataBean itself, not a copy. Changes made through the returned object
     * show up in this bean and in any later toString output.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given reference as is, including null. Nothing checks that the code or message
     * agree with the payload being present.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation, so null fields print as null and msg is wrapped in
        // single quotes. For example, code 0 with msg and data unset gives MvpHomeBean{code=0,
        // msg='null', data=null}. When data is set, its own DataBean.toString is embedded here.
        return "MvpHomeBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Payload container nested as a static class, so it needs no MvpHomeBean instance to be
     * created. It holds one count, one single object and three lists, and like the outer class it
     * keeps whatever references its setters receive.
     */
    public static class DataBean {

        /**
         * Plain int that defaults to 0 when never set. No code here checks it against the size of
         * any list.
         */
        private int card_number;
        private EnjoyBean enjoy;
        /**
         * Each of the three lists is null until its setter runs. Callers must treat null and an
         * empty list as two different states before iterating.
         */
        private List<AdvertisementBean> advertisement;
        private List<PictureBean> picture;
        private List<HotListBean> hot_list;

        public int getCard_number() {
            return card_number;
        }

        public void setCard_number(int card_number) {
            this.card_number = card_number;
        }

        public EnjoyBean getEnjoy() {
            return enjoy;
        }

        public void setEnjoy(EnjoyBean enjoy) {
            this.enjoy = enjoy;
        }

        /**
         * Hands back the list object that was stored. Adding or removing entries through the
         * result changes the list this bean holds.
         */
        public List<AdvertisementBean> getAdvertisement() {
            return advertisement;
        }

        /**
         * Keeps the caller's list reference without copying it. Later changes the caller makes to
         * that list are seen through getAdvertisement and in toString.
         */
        public void setAdvertisement(List<AdvertisementBean> advertisement) {
            this.advertisement = advertisement;
        }

        public List<PictureBean> getPicture() {
            return picture;
        }

        /**
         * Same reference-keeping rule as the other list setters. The element order is whatever the
         * caller supplied, and nothing here sorts the list.
         */
        public void setPicture(List<PictureBean> picture) {
            this.picture = picture;
        }

        public List<HotListBean> getHot_list() {
            return hot_list;
        }

        /**
         * Stores the hot_list reference unchanged, including null. A null here prints as
         * hot_list=null in toString.
         */
        public void setHot_list(List<HotListBean> hot_list) {
            this.hot_list = hot_list;
        }

        @Override
        public String toString() {
            // Joins the five fields in declaration order. Lists print through their own toString,
            // and each PictureBean, AdvertisementBean or HotListBean element uses its override
            // below. EnjoyBean has no override, so enjoy prints in Object's default
            // class-name-and-hash form rather than showing its fields. With card_number 3 and
            // nothing else set, the output is DataBean{card_number=3, enjoy=null,
            // advertisement=null, picture=null, hot_list=null}.
            return "DataBean{" +
                    "card_number=" + card_number +
                    ", enjoy=" + enjoy +
                    ", advertisement=" + advertisement +
                    ", picture=" + picture +
                    ", hot_list=" + hot_list +
                    '}';
        }

        /**
         * Single nested object with an id and four strings. It is the one bean here without a
         * toString override, so log output never shows its title, content, image or enjoy_url.
         */
        public static class EnjoyBean {
            /**
             * Int id that defaults to 0. The other three nested beans also start with an int id,
             * but each bean keeps its own value.
             */
            private int id;
            private String title;
            private String content;
            private String image;
            /**
             * Also declared in AdvertisementBean and PictureBean with the same String type. Each
             * bean holds its own copy of this value, and nothing here keeps the copies in step.
             */
            private String enjoy_url;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getEnjoy_url() {
                return enjoy_url;
            }

            public void setEnjoy_url(String enjoy_url) {
                this.enjoy_url = enjoy_url;
            }
        }

        /**
         * One entry of DataBean's advertisement list, made of ints and strings with getters,
         * setters and a toString that prints all nineteen fields in declaration order.
         */
        public static class AdvertisementBean {

            private int id;
            private String title;
            /**
             * province_id, city_id and area_id are ints that each default to 0. No code here
             * checks them against one another or against PictureBean's area_ids string.
             */
            private int province_id;
            private int city_id;
            private int area_id;
            private String image;
            private String content;
            private String video_image;
            private String video_file;
            /**
             * Held as a String, unlike the int id fields beside it. Any numeric comparison or
             * lookup must parse it first and deal with null or non-numeric text.
             */
            private String goods_id;
            /**
             * Status is a String here and in PictureBean, while HotListBean keeps a comparable
             * goods_status as an int.
             */
            private String status;
            /**
             * An int here but a String in PictureBean. Code that checks visibility across both
             * beans cannot use one comparison for both, since 1 and "1" are different types.
             */
            private int is_show;
            /**
             * Stored as a 32-bit int, so the largest value it can hold is 2147483647. The same
             * field is an int in PictureBean and HotListBean too.
             */
            private int createtime;
            /**
             * Int that defaults to 0, so an unset voucher id reads the same as an explicit 0.
             */
            private int voucher_id;
            /**
             * share_title, share_explain and share_image are separate Strings, each null until
             * set, and are printed quoted in toString.
             */
            private String share_title;
            private String share_explain;
            private String share_image;
            private String link;
            private String enjoy_url;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getProvince_id() {
                return province_id;
            }

            public void setProvince_id(int province_id) {
                this.province_id = province_id;
            }

            public int getCity_id() {
                return city_id;
            }

            public void setCity_id(int city_id) {
                this.city_id = city_id;
            }

            public int getArea_id() {
                return area_id;
            }

            public void setArea_id(int area_id) {
                this.area_id = area_id;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getVideo_image() {
                return video_image;
            }

            public void setVideo_image(String video_image) {
                this.video_image = video_image;
            }

            public String getVideo_file() {
                return video_file;
            }

            public void setVideo_file(String video_file) {
                this.video_file = video_file;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public int getIs_show() {
                return is_show;
            }

            public void setIs_show(int is_show) {
                this.is_show = is_show;
            }

            public int getCreatetime() {
                return createtime;
            }

            public void setCreatetime(int createtime) {
                this.createtime = createtime;
            }

            public int getVoucher_id() {
                return voucher_id;
            }

            public void setVoucher_id(int voucher_id) {
                this.voucher_id = voucher_id;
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

            public String getShare_image() {
                return share_image;
            }

            public void setShare_image(String share_image) {
                this.share_image = share_image;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getEnjoy_url() {
                return enjoy_url;
            }

            public void setEnjoy_url(String enjoy_url) {
                this.enjoy_url = enjoy_url;
            }

            /**
             * String fields are wrapped in single quotes and int fields are not, which tells a
             * null string ('null') apart from an unset number (0) in log output.
             */
            @Override
            public String toString() {
                return "AdvertisementBean{" +
                        "id=" + id +
                        ", title='" + title + '\'' +
                        ", province_id=" + province_id +
                        ", city_id=" + city_id +
                        ", area_id=" + area_id +
                        ", image='" + image + '\'' +
                        ", content='" + content + '\'' +
                        ", video_image='" + video_image + '\'' +
                        ", video_file='" + video_file + '\'' +
                        ", goods_id='" + goods_id + '\'' +
                        ", status='" + status + '\'' +
                        ", is_show=" + is_show +
                        ", createtime=" + createtime +
                        ", voucher_id=" + voucher_id +
                        ", share_title='" + share_title + '\'' +
                        ", share_explain='" + share_explain + '\'' +
                        ", share_image='" + share_image + '\'' +
                        ", link='" + link + '\'' +
                        ", enjoy_url='" + enjoy_url + '\'' +
                        '}';
            }
        }

        /**
         * One entry of DataBean's picture list. It shares most field names with AdvertisementBean
         * but differs in type and shape: area_ids and goods_ids are single Strings, is_show is a
         * String, and sort and new_type are extra ints.
         */
        public static class PictureBean {

            private int id;
            private String title;
            /**
             * One String rather than a list. If it carries several area ids, splitting them is
             * left entirely to callers.
             */
            private String area_ids;
            private String image;
            private String content;
            private String video_image;
            private String video_file;
            /**
             * Also a single String despite the plural name. Compare AdvertisementBean, which has a
             * single goods_id String.
             */
            private String goods_ids;
            private String status;
            /**
             * A String here, where AdvertisementBean uses an int. toString quotes it, so an unset
             * value prints as is_show='null'.
             */
            private String is_show;
            private int createtime;
            private int voucher_id;
            /**
             * Int that defaults to 0. Nothing in these classes reorders the picture list by it, so
             * any ordering by sort must happen in the caller.
             */
            private int sort;
            private String share_title;
            private String share_explain;
            private String share_image;
            private String link;
            /**
             * Declared near the end of the fields, yet its accessors come first in the class and
             * its value is printed last in toString.
             */
            private int new_type;
            private String enjoy_url;


            /**
             * Returns 0 when the field was never set, the same as any other unset int here.
             */
            public int getNew_type() {
                return new_type;
            }

            public void setNew_type(int new_type) {
                this.new_type = new_type;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getArea_ids() {
                return area_ids;
            }

            public void setArea_ids(String area_ids) {
                this.area_ids = area_ids;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getVideo_image() {
                return video_image;
            }

            public void setVideo_image(String video_image) {
                this.video_image = video_image;
            }

            public String getVideo_file() {
                return video_file;
            }

            public void setVideo_file(String video_file) {
                this.video_file = video_file;
            }

            public String getGoods_ids() {
                return goods_ids;
            }

            public void setGoods_ids(String goods_ids) {
                this.goods_ids = goods_ids;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getIs_show() {
                return is_show;
            }

            public void setIs_show(String is_show) {
                this.is_show = is_show;
            }

            public int getCreatetime() {
                return createtime;
            }

            public void setCreatetime(int createtime) {
                this.createtime = createtime;
            }

            public int getVoucher_id() {
                return voucher_id;
            }

            public void setVoucher_id(int voucher_id) {
                this.voucher_id = voucher_id;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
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

            public String getShare_image() {
                return share_image;
            }

            public void setShare_image(String share_image) {
                this.share_image = share_image;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getEnjoy_url() {
                return enjoy_url;
            }

            public void setEnjoy_url(String enjoy_url) {
                this.enjoy_url = enjoy_url;
            }

            @Override
            public String toString() {
                // Prints every field, with new_type appended after enjoy_url instead of in
                // declaration order. A new instance with only id 7 set starts PictureBean{id=7,
                // title='null', area_ids='null', and ends with enjoy_url='null', new_type=0}.
                return "PictureBean{" +
                        "id=" + id +
                        ", title='" + title + '\'' +
                        ", area_ids='" + area_ids + '\'' +
                        ", image='" + image + '\'' +
                        ", content='" + content + '\'' +
                        ", video_image='" + video_image + '\'' +
                        ", video_file='" + video_file + '\'' +
                        ", goods_ids='" + goods_ids + '\'' +
                        ", status='" + status + '\'' +
                        ", is_show='" + is_show + '\'' +
                        ", createtime=" + createtime +
                        ", voucher_id=" + voucher_id +
                        ", sort=" + sort +
                        ", share_title='" + share_title + '\'' +
                        ", share_explain='" + share_explain + '\'' +
                        ", share_image='" + share_image + '\'' +
                        ", link='" + link + '\'' +
                        ", enjoy_url='" + enjoy_url + '\'' +
                        ", new_type=" + new_type +
                        '}';
            }
        }

        /**
         * One entry of DataBean's hot_list. It has thirty-one fields mixing ints, Strings and four
         * untyped Object fields, all kept as set and all printed by toString.
         */
        public static class HotListBean {

            private int id;
            private String goods_name;
            private int commodity_category_id;
            private int commodity_brand_id;
            private String habitat;
            private String provider;
            /**
             * All five price fields are Strings, not numbers. Totals, comparisons or discounts
             * need the caller to parse them and decide what to do with null or malformed text.
             */
            private String goods_price;
            private String exclusive_price;
            private String original_price;
            private String shop_discount_price;
            private String app_discount_price;
            private String goods_image;
            /**
             * One String, not a list. Any separation into individual images is up to the code that
             * reads it.
             */
            private String secondary_images;
            /**
             * A String, while the bargain_num field beside it is an int, so the two cannot be
             * compared without converting one of them.
             */
            private String bargain_min;
            private String goods_unit;
            private String specification;
            private int bargain_num;
            private String content;
            /**
             * goods_status is an int here, whereas AdvertisementBean and PictureBean keep a status
             * field as a String.
             */
            private int goods_status;
            private String goods_remark;
            private int createtime;
            /**
             * Int that defaults to 0. No code here filters hot_list entries on it.
             */
            private int is_hot;
            private int evaluation_number;
            private int sales_volume;
            /**
             * is_hot, evaluation_number, sales_volume, weigh and seller_id are plain ints, each 0
             * until set, and none is checked against a range.
             */
            private int weigh;
            private String shape_code;
            private int seller_id;
            /**
             * The four assured fields are typed Object, so they accept any value, including null.
             * Their runtime type depends entirely on whatever was passed to the setters.
             */
            private Object assured1;
            private Object assured2;
            private Object assured3;
            private Object assured4;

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

            /**
             * Returns an Object, so callers must check with instanceof or cast before using it. A
             * wrong cast fails at run time with a ClassCastException.
             */
            public Object getAssured1() {
                return assured1;
            }

            /**
             * Accepts any object or null without checks. The same applies to setAssured2,
             * setAssured3 and setAssured4.
             */
            public void setAssured1(Object assured1) {
                this.assured1 = assured1;
            }

            public Object getAssured2() {
                return assured2;
            }

            public void setAssured2(Object assured2) {
                this.assured2 = assured2;
            }

            public Object getAssured3() {
                return assured3;
            }

            public void setAssured3(Object assured3) {
                this.assured3 = assured3;
            }

            public Object getAssured4() {
                return assured4;
            }

            public void setAssured4(Object assured4) {
                this.assured4 = assured4;
            }

            @Override
            public String toString() {
                // Prints the Object fields without quotes through string concatenation, so null
                // shows as null and any other value shows its own toString. The String fields are
                // quoted as in the other beans.
                return "HotListBean{" +
                        "id=" + id +
                        ", goods_name='" + goods_name + '\'' +
                        ", commodity_category_id=" + commodity_category_id +
                        ", commodity_brand_id=" + commodity_brand_id +
                        ", habitat='" + habitat + '\'' +
                        ", provider='" + provider + '\'' +
                        ", goods_price='" + goods_price + '\'' +
                        ", exclusive_price='" + exclusive_price + '\'' +
                        ", original_price='" + original_price + '\'' +
                        ", shop_discount_price='" + shop_discount_price + '\'' +
                        ", app_discount_price='" + app_discount_price + '\'' +
                        ", goods_image='" + goods_image + '\'' +
                        ", secondary_images='" + secondary_images + '\'' +
                        ", bargain_min='" + bargain_min + '\'' +
                        ", goods_unit='" + goods_unit + '\'' +
                        ", specification='" + specification + '\'' +
                        ", bargain_num=" + bargain_num +
                        ", content='" + content + '\'' +
                        ", goods_status=" + goods_status +
                        ", goods_remark='" + goods_remark + '\'' +
                        ", createtime=" + createtime +
                        ", is_hot=" + is_hot +
                        ", evaluation_number=" + evaluation_number +
                        ", sales_volume=" + sales_volume +
                        ", weigh=" + weigh +
                        ", shape_code='" + shape_code + '\'' +
                        ", seller_id=" + seller_id +
                        ", assured1=" + assured1 +
                        ", assured2=" + assured2 +
                        ", assured3=" + assured3 +
                        ", assured4=" + assured4 +
                        '}';
            }
        }
    }
}
