/*
 * Holds a code, a message and a data part with total_page and a list of ListBean entries, each
 * with title, image, createtime, link and enjoy_url strings. Members only store and return fields;
 * setList keeps the list it is given, so the bean and the caller share one list object.
 */
package com.lannenex.shop.base_good_detail.model.modelbean;

import com.lannenex.shop.network.BaseResult;

import java.util.List;

public class MvpCommentBean extends BaseResult {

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
         * Reads 0 until set and is independent of the size of list; an empty or null list can come
         * with any total_page value.
         */
        private int total_page;
        private List<ListBean> list;

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String title;
            private String image;
            private String createtime;
            private String link;
            /**
             * link and enjoy_url are two separate strings; nothing here requires either to be
             * present or prefers one over the other.
             */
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

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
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
}
