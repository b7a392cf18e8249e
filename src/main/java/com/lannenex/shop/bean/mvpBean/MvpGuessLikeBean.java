/*
 * Carries a result code, a message and a paged payload: total_page plus a list of goods items,
 * each with an int id, a name, an image and three price strings. Accessors read and write fields
 * directly, and the list getter hands back the stored list rather than a copy.
 */
package com.lannenex.shop.bean.mvpBean;

import com.lannenex.shop.network.BaseResult;

import java.util.List;

public class MvpGuessLikeBean extends BaseResult {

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
         * Defaults to 0 when unset, so a zero here can mean either no pages or a value that was
         * never filled in.
         */
        private int total_page;
        /**
         * Null, not empty, until set, so iterating over it needs a null check.
         */
        private List<GoodsListBean> goods_list;

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        public static class GoodsListBean {

            /**
             * An unset id reads as 0, so it cannot be told apart from an item whose id really is
             * 0.
             */
            private int id;
            private String goods_name;
            private String goods_image;
            /**
             * Prices are Strings with no numeric check. The three are stored independently, and
             * none is computed from another.
             */
            private String goods_price;
            private String exclusive_price;
            private String original_price;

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
        }
    }
}
