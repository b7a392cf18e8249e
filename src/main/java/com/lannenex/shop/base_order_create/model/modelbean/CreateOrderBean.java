/*
 * Groups items under a date and a name: DataBean holds those two strings plus a list of DayBean
 * entries, each a flat set of string fields with one boolean flag. The outer CreateOrderBean has
 * no members, only scopes DataBean, and does not extend BaseResult. Both nested types override
 * toString, so a whole group, list included, can be printed in one call.
 */
package com.lannenex.shop.base_order_create.model.modelbean;

import java.util.List;

public class CreateOrderBean {
    public static class DataBean {

        private String date;
        private String name;
        /**
         * Stored and returned by reference with no copy, so a caller that adds to the list from
         * getDayBeans() changes this bean; it is null until setDayBeans is called.
         */
        private List<DayBean> dayBeans;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<DayBean> getDayBeans() {
            return dayBeans;
        }

        public void setDayBeans(List<DayBean> dayBeans) {
            this.dayBeans = dayBeans;
        }

        /**
         * Concatenation writes null fields as the text "null", and dayBeans is printed through the
         * list's own toString, which for standard lists calls DayBean.toString on each element,
         * giving e.g. DataBean{date=..., name=..., dayBeans=[DayBean{...}, DayBean{...}]}.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "date=" + date +
                    ", name=" + name +
                    ", dayBeans=" + dayBeans +
                    "}";
        }

        /**
         * Carries the same string fields as TodayBean in CreateOrderListBean plus day_time and
         * imageColor, but it is a separate class with no common parent, so values move between the
         * two only by copying field by field.
         */
        public static class DayBean {

            private String cart_id;
            private String goods_id;
            private String goods_name;
            private String goods_image;
            private String goods_price;
            /**
             * app_discount_price and show_good_price sit beside goods_price as separate strings;
             * nothing here derives one from another, so whichever value is set is what gets read
             * back.
             */
            private String app_discount_price;
            private String show_good_price;
            private String goods_num;
            private String status;
            private String freight;
            private String total_price;
            private String day_time;
            /**
             * A boolean that starts false and is read through isImageColor, following the is-
             * prefix used for boolean getters.
             */
            private boolean imageColor;

            public String getCart_id() {
                return cart_id;
            }

            public void setCart_id(String cart_id) {
                this.cart_id = cart_id;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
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

            public String getApp_discount_price() {
                return app_discount_price;
            }

            public void setApp_discount_price(String app_discount_price) {
                this.app_discount_price = app_discount_price;
            }

            public String getShow_good_price() {
                return show_good_price;
            }

            public void setShow_good_price(String show_good_price) {
                this.show_good_price = show_good_price;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public void setGoods_num(String goods_num) {
                this.goods_num = goods_num;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getFreight() {
                return freight;
            }

            public void setFreight(String freight) {
                this.freight = freight;
            }

            public String getTotal_price() {
                return total_price;
            }

            public void setTotal_price(String total_price) {
                this.total_price = total_price;
            }

            public String getDay_time() {
                return day_time;
            }

            public void setDay_time(String day_time) {
                this.day_time = day_time;
            }

            public boolean isImageColor() {
                return imageColor;
            }

            public void setImageColor(boolean imageColor) {
                this.imageColor = imageColor;
            }

            /**
             * Lists all thirteen fields in declaration order; a newly added field must be added
             * here as well, or it will be missing from the printed text.
             */
            @Override
            public String toString() {
                return "DayBean{" +
                        "cart_id=" + cart_id +
                        ", goods_id=" + goods_id +
                        ", goods_name=" + goods_name +
                        ", goods_image=" + goods_image +
                        ", goods_price=" + goods_price +
                        ", app_discount_price=" + app_discount_price +
                        ", show_good_price=" + show_good_price +
                        ", goods_num=" + goods_num +
                        ", status=" + status +
                        ", freight=" + freight +
                        ", total_price=" + total_price +
                        ", day_time=" + day_time +
                        ", imageColor=" + imageColor +
                        "}";
            }
        }
    }
}
