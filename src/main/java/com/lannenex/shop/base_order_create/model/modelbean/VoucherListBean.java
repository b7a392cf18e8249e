/*
 * Holds a voucher listing: a code, a message and a DataBean on BaseResult, where DataBean keeps a
 * price string, two counts and two lists of vouchers. The two element types share name, price,
 * full, time and explain strings, but only CanUseBean carries an id and a selection flag. Counts
 * and lists are set independently, so can_use_count is not derived from can_use.size().
 */
package com.lannenex.shop.base_order_create.model.modelbean;

import com.lannenex.shop.network.BaseResult;

import java.util.List;

public class VoucherListBean extends BaseResult {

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

        private String price;
        /**
         * Primitive ints default to 0, so a missing count reads as 0; nothing here keeps it equal
         * to its list's size, and a bean with three can_use entries can still report 0.
         */
        private int can_use_count;
        private int not_use_count;
        /**
         * Both lists are returned by reference and are null until set; adding to the result of
         * getCan_use() changes this bean directly.
         */
        private List<CanUseBean> can_use;
        private List<NotUseBean> not_use;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getCan_use_count() {
            return can_use_count;
        }

        public void setCan_use_count(int can_use_count) {
            this.can_use_count = can_use_count;
        }

        public int getNot_use_count() {
            return not_use_count;
        }

        public void setNot_use_count(int not_use_count) {
            this.not_use_count = not_use_count;
        }

        public List<CanUseBean> getCan_use() {
            return can_use;
        }

        public void setCan_use(List<CanUseBean> can_use) {
            this.can_use = can_use;
        }

        public List<NotUseBean> getNot_use() {
            return not_use;
        }

        public void setNot_use(List<NotUseBean> not_use) {
            this.not_use = not_use;
        }

        /**
         * Only this type carries id and select, so only these entries have an identifier and a
         * selection flag; a NotUseBean cannot be cast to it because the two classes are unrelated.
         */
        public static class CanUseBean {

            private int id;
            private String name;
            private String price;
            /**
             * full, price and the two times are strings, so any comparison, such as parsing "100"
             * and "99" to weigh 100 against 99, is left to the caller.
             */
            private String full;
            private String start_time;
            private String end_time;
            private String explain;
            /**
             * Starts false on every new instance; the setter does not clear select on other
             * CanUseBean entries, so keeping at most one selected, if that is wanted, falls to the
             * caller.
             */
            private boolean select;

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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getFull() {
                return full;
            }

            public void setFull(String full) {
                this.full = full;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getExplain() {
                return explain;
            }

            public void setExplain(String explain) {
                this.explain = explain;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }

        /**
         * Same strings as CanUseBean minus id and select, so an entry of this type holds no
         * identifier or selection state of its own.
         */
        public static class NotUseBean {

            private String name;
            private String price;
            private String full;
            private String start_time;
            private String end_time;
            private String explain;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getFull() {
                return full;
            }

            public void setFull(String full) {
                this.full = full;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getExplain() {
                return explain;
            }

            public void setExplain(String explain) {
                this.explain = explain;
            }
        }
    }
}
