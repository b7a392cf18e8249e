/*
 * Plain data holder with the same code, msg and data layout as landInfoDetail; data groups the
 * user's info, one card price and a list of VIP explanation entries. Nothing here checks or
 * converts values: every getter returns what was set, and unset fields stay null, or 0 for the int
 * fields.
 */
package com.lannenex.shop.base_member.model.modelbean;

import com.lannenex.shop.network.BaseResult;

import java.util.List;

public class MemberBean extends BaseResult {

    /**
     * Unset, it stays 0, which differs from every code the presenters above act on (200, 201,
     * 202).
     */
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
         * Null when the data has no user_info object, so callers must check before reading through
         * it.
         */
        private UserInfoBean user_info;
        /**
         * Holds a single price, not a list of cards.
         */
        private CardSpecialBean card_special;
        /**
         * Null when absent; an empty list and a missing one are different values here.
         */
        private List<VipExplainBean> vip_explain;

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public CardSpecialBean getCard_special() {
            return card_special;
        }

        public void setCard_special(CardSpecialBean card_special) {
            this.card_special = card_special;
        }

        public List<VipExplainBean> getVip_explain() {
            return vip_explain;
        }

        public void setVip_explain(List<VipExplainBean> vip_explain) {
            this.vip_explain = vip_explain;
        }

        public static class UserInfoBean {

            private String member_name;
            private String member_img;
            /**
             * Kept as an int, not a boolean; an unset value reads as 0, and no meaning is given to
             * any value here.
             */
            private int is_vip;
            /**
             * A plain string, with no parsing or time zone handling in this bean.
             */
            private String special_end_time;

            public String getMember_name() {
                return member_name;
            }

            public void setMember_name(String member_name) {
                this.member_name = member_name;
            }

            public String getMember_img() {
                return member_img;
            }

            public void setMember_img(String member_img) {
                this.member_img = member_img;
            }

            public int getIs_vip() {
                return is_vip;
            }

            public void setIs_vip(int is_vip) {
                this.is_vip = is_vip;
            }

            public String getSpecial_end_time() {
                return special_end_time;
            }

            public void setSpecial_end_time(String special_end_time) {
                this.special_end_time = special_end_time;
            }
        }

        public static class CardSpecialBean {

            /**
             * Text, so no rounding, parsing or currency formatting happens here; "" and null stay
             * distinct.
             */
            private String price;

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }

        /**
         * Each entry carries a title, an image and content, all strings with no checks.
         */
        public static class VipExplainBean {

            private String vip_title;
            private String vip_image;
            private String vip_content;

            public String getVip_title() {
                return vip_title;
            }

            public void setVip_title(String vip_title) {
                this.vip_title = vip_title;
            }

            public String getVip_image() {
                return vip_image;
            }

            public void setVip_image(String vip_image) {
                this.vip_image = vip_image;
            }

            public String getVip_content() {
                return vip_content;
            }

            public void setVip_content(String vip_content) {
                this.vip_content = vip_content;
            }
        }
    }
}
