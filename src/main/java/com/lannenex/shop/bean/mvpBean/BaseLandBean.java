/*
 * Holds one paged result: an integer code, a message and a DataBean carrying a total page count,
 * two lists and one EnjoyBean. AreaListBean entries are id/name pairs, ArticleListBean entries
 * hold thirteen fields per article, and EnjoyBean is a single four-string record. Every class is a
 * plain get/set holder, so the lists are stored and returned by reference and any field left unset
 * stays 0 or null.
 */
package com.lannenex.shop.bean.mvpBean;

import com.lannenex.shop.network.BaseResult;

import java.util.List;

public class BaseLandBean extends BaseResult {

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
         * total_page is an int kept apart from article_list, and nothing here relates it to the
         * list's size; for example, 5 pages with a list of 10 articles is stored as is.
         */
        private int total_page;
        private List<AreaListBean> area_list;
        private List<ArticleListBean> article_list;
        /**
         * enjoy is one object rather than a list, so each result holds at most one EnjoyBean, and
         * it is null if never set.
         */
        private EnjoyBean enjoy;

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        public List<AreaListBean> getArea_list() {
            return area_list;
        }

        public void setArea_list(List<AreaListBean> area_list) {
            this.area_list = area_list;
        }

        public List<ArticleListBean> getArticle_list() {
            return article_list;
        }

        public void setArticle_list(List<ArticleListBean> article_list) {
            this.article_list = article_list;
        }

        public EnjoyBean getEnjoy() {
            return enjoy;
        }

        public void setEnjoy(EnjoyBean enjoy) {
            this.enjoy = enjoy;
        }

        /**
         * A minimal id/name pair with no equals or toString override, so two entries with the same
         * id still compare as different objects.
         */
        public static class AreaListBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * One article entry; describe, image, the link strings and the share_ strings are
         * independent Strings with no format checks.
         */
        public static class ArticleListBean {

            private int id;
            private String title;
            private String describe;
            private String image;
            /**
             * live_address2 is a single String while monitor_address2 below is a list of Strings;
             * nothing here links the two.
             */
            private String live_address2;
            private String new_link;
            /**
             * enjoy_url appears both here and in EnjoyBean; each class keeps its own copy and
             * neither reads the other.
             */
            private String enjoy_url;
            private String monitor_token;
            /**
             * The getter returns the stored list itself, so adding to it through
             * getMonitor_address2 changes this bean.
             */
            private List<String> monitor_address2;
            private String share_title;
            private String share_explain;
            private String share_image;
            /**
             * if_like is an int with no range check; it reads 0 when unset.
             */
            private int if_like;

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

            public String getLive_address2() {
                return live_address2;
            }

            public void setLive_address2(String live_address2) {
                this.live_address2 = live_address2;
            }

            public String getNew_link() {
                return new_link;
            }

            public void setNew_link(String new_link) {
                this.new_link = new_link;
            }

            public String getEnjoy_url() {
                return enjoy_url;
            }

            public void setEnjoy_url(String enjoy_url) {
                this.enjoy_url = enjoy_url;
            }

            public String getMonitor_token() {
                return monitor_token;
            }

            public void setMonitor_token(String monitor_token) {
                this.monitor_token = monitor_token;
            }

            public List<String> getMonitor_address2() {
                return monitor_address2;
            }

            public void setMonitor_address2(List<String> monitor_address2) {
                this.monitor_address2 = monitor_address2;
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

            public int getIf_like() {
                return if_like;
            }

            public void setIf_like(int if_like) {
                this.if_like = if_like;
            }
        }

        /**
         * A single record of four strings, all null until set; unlike the entries in the two
         * lists, it has no id field.
         */
        public static class EnjoyBean {

            private String title;
            private String content;
            private String image;
            private String enjoy_url;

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
    }
}
