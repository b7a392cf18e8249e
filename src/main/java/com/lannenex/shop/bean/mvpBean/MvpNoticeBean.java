/*
 * Carries a result code, a message and a paged list of notices: maxPage plus notice_list, where
 * each notice holds title, describe, content, images and createtime strings. Accessors pass values
 * through unchanged, and the list getter returns the stored reference.
 */
package com.lannenex.shop.bean.mvpBean;

import com.lannenex.shop.network.BaseResult;

import java.util.List;

public class MvpNoticeBean extends BaseResult {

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
         * Named maxPage, while MvpFootMarkBean and MvpGuessLikeBean call their page count
         * total_page. Shared paging code therefore cannot read all three through one getter name.
         */
        private int maxPage;
        private List<NoticeListBean> notice_list;

        public int getMaxPage() {
            return maxPage;
        }

        public void setMaxPage(int maxPage) {
            this.maxPage = maxPage;
        }

        public List<NoticeListBean> getNotice_list() {
            return notice_list;
        }

        public void setNotice_list(List<NoticeListBean> notice_list) {
            this.notice_list = notice_list;
        }

        public static class NoticeListBean {

            private String title;
            private String describe;
            private String content;
            /**
             * images is a single String rather than a list, and nothing here decides how several
             * images, if any, are packed into it.
             */
            private String images;
            /**
             * createtime is kept as unparsed text, so ordering notices by it orders strings unless
             * a caller parses them into times.
             */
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
