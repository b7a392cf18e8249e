/*
 * Carries a result code, a message and a nested payload of four strings: title, image, link and
 * enjoy_url. Each is read and written as is, with no validation or formatting.
 */
package com.lannenex.shop.bean.mvpBean;

import com.lannenex.shop.network.BaseResult;

public class MvpAdvertiseBean extends BaseResult {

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
         * All four strings stay null until set, and the getters return them unchanged. A caller
         * that builds a view from them, or opens link or enjoy_url, must check for null and for a
         * usable value itself.
         */
        private String title;
        private String image;
        private String link;
        private String enjoy_url;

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
    }
}
