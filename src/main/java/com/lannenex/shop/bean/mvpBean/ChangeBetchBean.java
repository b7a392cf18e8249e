/*
 * Holds a result code, a message and a DataBean wrapping one list of HotListBean entries, each an
 * int id with an image string and two price strings. The classes only get and set fields, so the
 * list is handed out by reference and prices are never compared or computed.
 */
package com.lannenex.shop.bean.mvpBean;

import com.lannenex.shop.network.BaseResult;

import java.util.List;

public class ChangeBetchBean extends BaseResult {

    private int code;
    private String msg;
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set; the getter returns the same list object, so any caller that modifies it
         * changes this bean.
         */
        private List<HotListBean> hot_list;

        public List<HotListBean> getHot_list() {
            return hot_list;
        }

        public void setHot_list(List<HotListBean> hot_list) {
            this.hot_list = hot_list;
        }

        /**
         * No equals or toString override, so entries compare by identity and print as the class
         * name plus hash code.
         */
        public static class HotListBean {

            private int id;
            private String goods_image;
            /**
             * goods_price and original_price are both Strings; nothing here parses either one or
             * checks how the two relate.
             */
            private String goods_price;
            private String original_price;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public String getOriginal_price() {
                return original_price;
            }

            public void setOriginal_price(String original_price) {
                this.original_price = original_price;
            }
        }
    }
}
