/*
 * Holds an integral total and its history as a result object extending BaseResult. DataBean keeps
 * the total as an int, a maxPage count and a list of IntegralListInfoBean entries, each with
 * describe, integral and createtime strings; accessors only read and write fields.
 */
package com.lannenex.shop.bean.mvpBean;

import com.lannenex.shop.network.BaseResult;

import java.util.List;

public class MvpScoreBean extends BaseResult {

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
         * The total is an int while each history entry's integral is a String, so checking this
         * total against the entries means parsing every entry.
         */
        private int integral;
        /**
         * Named maxPage here rather than total_page as in the other paged beans; it reads 0 when
         * unset.
         */
        private int maxPage;
        private List<IntegralListInfoBean> integral_list_info;

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public int getMaxPage() {
            return maxPage;
        }

        public void setMaxPage(int maxPage) {
            this.maxPage = maxPage;
        }

        public List<IntegralListInfoBean> getIntegral_list_info() {
            return integral_list_info;
        }

        public void setIntegral_list_info(List<IntegralListInfoBean> integral_list_info) {
            this.integral_list_info = integral_list_info;
        }

        public static class IntegralListInfoBean {

            /**
             * All three entry fields are strings with no format check.
             */
            private String describe;
            private String integral;
            private String createtime;

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public String getIntegral() {
                return integral;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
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
