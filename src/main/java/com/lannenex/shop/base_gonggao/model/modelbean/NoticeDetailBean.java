/*
 * Holds a code, a message and one data part with title, content, url, share_explain and a list of
 * image strings. The class has no logic of its own: each getter returns the stored field and each
 * setter replaces it.
 */
package com.lannenex.shop.base_gonggao.model.modelbean;

import com.lannenex.shop.network.BaseResult;

import java.util.List;

public class NoticeDetailBean extends BaseResult {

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

        private String title;
        private String content;
        private String url;
        private String share_explain;
        /**
         * Stored by reference, so a caller that changes the list afterwards changes what getImages
         * returns; it is null if never set, so readers need their own null check.
         */
        private List<String> images;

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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getShare_explain() {
            return share_explain;
        }

        public void setShare_explain(String share_explain) {
            this.share_explain = share_explain;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }
    }
}
