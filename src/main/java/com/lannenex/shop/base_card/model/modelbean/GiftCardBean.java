/*
 * Holds a three-level result: a code and a message, a data part with a count and a list, and
 * ListBean entries that each carry name, number, detail and remark strings. No member does more
 * than store or return a field. A setter keeps the very list it is given rather than a copy, so
 * later changes to that list show through getList. Anything never set reads as null, or as 0 for
 * the int fields.
 */
package com.lannenex.shop.base_card.model.modelbean;

import com.lannenex.shop.network.BaseResult;

import java.util.List;

public class GiftCardBean extends BaseResult {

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
         * count is stored apart from list and nothing here keeps them equal, so count and
         * list.size() can differ; getList returns null if setList was never called.
         */
        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String name;
            private String number;
            private String detail;
            private String remark;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getDetail() {
                return detail;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}
