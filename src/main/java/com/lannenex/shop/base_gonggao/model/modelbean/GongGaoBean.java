/*
 * Holds a code, a message and a data part made of a total_page count and a partner_notice list.
 * Each PartnerNoticeBean entry holds an int id, a title and a createtime string. Every member only
 * stores or returns a field, and a list passed to setPartner_notice is kept by reference, not
 * copied.
 */
package com.lannenex.shop.base_gonggao.model.modelbean;

import com.lannenex.shop.network.BaseResult;

import java.util.List;

public class GongGaoBean extends BaseResult {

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
         * An int that reads 0 until set; nothing ties it to how many entries partner_notice holds.
         */
        private int total_page;
        private List<PartnerNoticeBean> partner_notice;

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        public List<PartnerNoticeBean> getPartner_notice() {
            return partner_notice;
        }

        public void setPartner_notice(List<PartnerNoticeBean> partner_notice) {
            this.partner_notice = partner_notice;
        }

        public static class PartnerNoticeBean {

            private int id;
            private String title;
            /**
             * Kept as text; no parsing or time-zone handling happens here.
             */
            private String createtime;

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

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }
        }
    }
}
