/*
 * Groups two unrelated record shapes under one outer class. HotListBean is a goods entry with
 * three price strings plus integer evaluation and sales counts. PictureBean holds a title, image,
 * link, content, two id strings, video fields and a voucher id. Neither type refers to the other,
 * and both are plain field holders with getters and setters, so any ordering or filtering by the
 * counts happens outside this file.
 */
package testbean;

public class NewHotSaleBean {
    /**
     * It shares the six goods fields of GuessLikeBean.GoodsListBean and adds two int counters. The
     * types are unrelated, so code handling both must copy the fields across by hand.
     */
    public static class HotListBean {

        private int id;
        private String goods_name;
        private String goods_image;
        private String goods_price;
        private String exclusive_price;
        private String original_price;
        /**
         * evaluation_number and sales_volume are ints, so they default to 0 and can be compared
         * directly. The price strings, by contrast, compare as text: for example, "9.00" sorts
         * after "10.00".
         */
        private int evaluation_number;
        private int sales_volume;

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
    }

    /**
     * Every field is a String except id and voucher_id, which default to 0 when unset.
     */
    public static class PictureBean {

        private int id;
        private String title;
        private String image;
        private String link;
        private String enjoy_url;
        private String content;
        /**
         * area_ids and goods_ids are single strings, not lists, and this class neither splits nor
         * checks them.
         */
        private String area_ids;
        private String goods_ids;
        /**
         * is_show and status are strings here, whereas MyOrderListBean.OrderListBean keeps is_show
         * as an int, so the same name needs a different comparison in each type.
         */
        private String is_show;
        private String status;
        /**
         * video_file and video_image are set independently, so either can be null while the other
         * holds a value.
         */
        private String video_file;
        private String video_image;
        /**
         * Because this is an int, 0 is both the default and a value that can be set, so the class
         * cannot tell a missing voucher from voucher id 0.
         */
        private int voucher_id;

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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getArea_ids() {
            return area_ids;
        }

        public void setArea_ids(String area_ids) {
            this.area_ids = area_ids;
        }

        public String getGoods_ids() {
            return goods_ids;
        }

        public void setGoods_ids(String goods_ids) {
            this.goods_ids = goods_ids;
        }

        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getVideo_file() {
            return video_file;
        }

        public void setVideo_file(String video_file) {
            this.video_file = video_file;
        }

        public String getVideo_image() {
            return video_image;
        }

        public void setVideo_image(String video_image) {
            this.video_image = video_image;
        }

        public int getVoucher_id() {
            return voucher_id;
        }

        public void setVoucher_id(int voucher_id) {
            this.voucher_id = voucher_id;
        }
    }
}
