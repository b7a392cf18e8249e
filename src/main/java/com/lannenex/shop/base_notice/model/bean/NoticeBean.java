/*
 * NoticeBean and its nested DataBean hold no fields of their own and only scope NoticeListBean, a
 * plain mutable record of five strings that are set and read through matching accessors.
 */
package com.lannenex.shop.base_notice.model.bean;

public class NoticeBean {
    public static class DataBean {
        /**
         * Static nesting lets a NoticeListBean be created with new
         * NoticeBean.DataBean.NoticeListBean() without any NoticeBean or DataBean instance; every
         * field stays null until its setter runs.
         */
        public static class NoticeListBean {

            private String title;
            private String describe;
            private String content;
            private String images;
            private String createtime;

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

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }
        }
    }
}
