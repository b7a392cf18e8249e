/*
 * Holds a member's profile together with a set of integer counters, nested as the result, then
 * DataBean, then MemberInfoBean. Every accessor is a plain read or write of one field, so the bean
 * computes nothing: counts, totals and flags are whatever was last stored. Callers must step
 * through getData() and then getMember_info(). Either level is null when never set, so each needs
 * a null check before the next call.
 */
package com.lannenex.shop.bean.mvpBean;

import com.lannenex.shop.network.BaseResult;

public class MembersInfoBean extends BaseResult {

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

    /**
     * Pairs one MemberInfoBean with nine int counters. The counters sit beside member_info rather
     * than inside it, so they stay readable even when member_info is null.
     */
    public static class DataBean {

        private MemberInfoBean member_info;
        /**
         * Each int counter defaults to 0, so an unset count cannot be told apart from a real zero.
         * Values are stored as given, with no check against negative numbers.
         */
        private int goods_like;
        private int browse_count;
        private int guess_like;
        private int goods_not_like;
        private int member_staypay_count;
        private int member_staycollect_count;
        private int member_alreadycollect_count;
        private int member_evaluate_count;
        private int member_refund_count;

        public MemberInfoBean getMember_info() {
            return member_info;
        }

        public void setMember_info(MemberInfoBean member_info) {
            this.member_info = member_info;
        }

        public int getGoods_like() {
            return goods_like;
        }

        public void setGoods_like(int goods_like) {
            this.goods_like = goods_like;
        }

        public int getBrowse_count() {
            return browse_count;
        }

        public void setBrowse_count(int browse_count) {
            this.browse_count = browse_count;
        }

        public int getGuess_like() {
            return guess_like;
        }

        public void setGuess_like(int guess_like) {
            this.guess_like = guess_like;
        }

        public int getGoods_not_like() {
            return goods_not_like;
        }

        public void setGoods_not_like(int goods_not_like) {
            this.goods_not_like = goods_not_like;
        }

        public int getMember_staypay_count() {
            return member_staypay_count;
        }

        public void setMember_staypay_count(int member_staypay_count) {
            this.member_staypay_count = member_staypay_count;
        }

        public int getMember_staycollect_count() {
            return member_staycollect_count;
        }

        public void setMember_staycollect_count(int member_staycollect_count) {
            this.member_staycollect_count = member_staycollect_count;
        }

        public int getMember_alreadycollect_count() {
            return member_alreadycollect_count;
        }

        public void setMember_alreadycollect_count(int member_alreadycollect_count) {
            this.member_alreadycollect_count = member_alreadycollect_count;
        }

        public int getMember_evaluate_count() {
            return member_evaluate_count;
        }

        public void setMember_evaluate_count(int member_evaluate_count) {
            this.member_evaluate_count = member_evaluate_count;
        }

        public int getMember_refund_count() {
            return member_refund_count;
        }

        public void setMember_refund_count(int member_refund_count) {
            this.member_refund_count = member_refund_count;
        }

        /**
         * Profile record for the member. Its String fields default to null and its int fields to 0
         * until set.
         */
        public static class MemberInfoBean {

            private String phone;
            private String member_name;
            private String member_img;
            /**
             * sex is a bare int with no range check, and nothing in this bean attaches a meaning
             * to its values.
             */
            private int sex;
            /**
             * balance and consumption_total are Strings rather than numbers, so any sum or
             * comparison has to parse them first. A null or non-numeric value will make that parse
             * fail.
             */
            private String balance;
            private String consumption_total;
            /**
             * integral and is_special are ints stored as given. is_special is not a boolean, so
             * callers must compare it against a value themselves, and nothing here limits it to
             * two states.
             */
            private int integral;
            private int is_special;
            private String restaurant;

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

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

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public String getBalance() {
                return balance;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public String getConsumption_total() {
                return consumption_total;
            }

            public void setConsumption_total(String consumption_total) {
                this.consumption_total = consumption_total;
            }

            public int getIntegral() {
                return integral;
            }

            public void setIntegral(int integral) {
                this.integral = integral;
            }

            public int getIs_special() {
                return is_special;
            }

            public void setIs_special(int is_special) {
                this.is_special = is_special;
            }

            public String getRestaurant() {
                return restaurant;
            }

            public void setRestaurant(String restaurant) {
                this.restaurant = restaurant;
            }
        }
    }
}
