/*
 * Holds one page of an order list: a code, a message and a DataBean on BaseResult. DataBean keeps
 * a total page count and a list of OrderListBean, each with its own list of GoodsListBean lines.
 * Every level is reached only through getters that return the stored objects, so changes made
 * through them land in this bean. Amounts and quantities are mostly strings while identifiers and
 * flags are ints, so mixing them needs parsing, and only GoodsListBean overrides toString.
 */
package com.lannenex.shop.base_order_list.model.modelbean;

import com.lannenex.shop.network.BaseResult;

import java.util.List;

public class MvpOrdersBean extends BaseResult {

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
         * Primitive int, 0 when absent; nothing here relates it to order_list's size, so a loop
         * such as while (page < getTotal_page()) ends at once when it is 0.
         */
        private int total_page;
        /**
         * Null until set and returned without copying, so a caller that appends the next page's
         * orders to this list mutates this bean.
         */
        private List<OrderListBean> order_list;

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        public List<OrderListBean> getOrder_list() {
            return order_list;
        }

        public void setOrder_list(List<OrderListBean> order_list) {
            this.order_list = order_list;
        }

        public static class OrderListBean {

            private int id;
            private String order_sn;
            /**
             * order_state and zhuangtai are separate strings; neither is derived from the other,
             * so each must be set on its own.
             */
            private String order_state;
            private String zhuangtai;
            private String create_time;
            /**
             * order_amount, total_goods_num and payment_num are strings, while payment_code,
             * payment_id and is_gift_card are ints that default to 0, so an unset value cannot be
             * told apart from a real 0.
             */
            private String order_amount;
            private String total_goods_num;
            private String payment_num;
            private int payment_code;
            private int payment_id;
            /**
             * Primitive int, not boolean, so any test of it compares against a number, and an
             * unset value reads as 0.
             */
            private int is_gift_card;
            /**
             * Goods lines for this order, null until set; each line's own order_id is a separate
             * int that nothing here checks against this order's id.
             */
            private List<GoodsListBean> goods_list;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getOrder_state() {
                return order_state;
            }

            public void setOrder_state(String order_state) {
                this.order_state = order_state;
            }

            public String getZhuangtai() {
                return zhuangtai;
            }

            public void setZhuangtai(String zhuangtai) {
                this.zhuangtai = zhuangtai;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public void setOrder_amount(String order_amount) {
                this.order_amount = order_amount;
            }

            public String getTotal_goods_num() {
                return total_goods_num;
            }

            public void setTotal_goods_num(String total_goods_num) {
                this.total_goods_num = total_goods_num;
            }

            public String getPayment_num() {
                return payment_num;
            }

            public void setPayment_num(String payment_num) {
                this.payment_num = payment_num;
            }

            public int getPayment_code() {
                return payment_code;
            }

            public void setPayment_code(int payment_code) {
                this.payment_code = payment_code;
            }

            public int getPayment_id() {
                return payment_id;
            }

            public void setPayment_id(int payment_id) {
                this.payment_id = payment_id;
            }

            public int getIs_gift_card() {
                return is_gift_card;
            }

            public void setIs_gift_card(int is_gift_card) {
                this.is_gift_card = is_gift_card;
            }

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            public void setGoods_list(List<GoodsListBean> goods_list) {
                this.goods_list = goods_list;
            }

            /**
             * One goods line of an order, whose ids are ints while name, quantity, price, image
             * and payment_num are strings that need parsing before any arithmetic.
             */
            public static class GoodsListBean {

                private int goods_id;
                private int order_id;
                private String goods_name;
                private String goods_num;
                private String goods_price;
                private String image;
                private String payment_num;
                /**
                 * is_evaluation and evaluate are independent: setting one never updates the other,
                 * so a line can hold is_evaluation 1 with evaluate false until a caller sets both.
                 */
                private int is_evaluation;
                /**
                 * Defaults to false and is read through isEvaluate; nothing here fills it from
                 * is_evaluation.
                 */
                private boolean evaluate;

                public int getGoods_id() {
                    return goods_id;
                }

                public void setGoods_id(int goods_id) {
                    this.goods_id = goods_id;
                }

                public int getOrder_id() {
                    return order_id;
                }

                public void setOrder_id(int order_id) {
                    this.order_id = order_id;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public void setGoods_name(String goods_name) {
                    this.goods_name = goods_name;
                }

                public String getGoods_num() {
                    return goods_num;
                }

                public void setGoods_num(String goods_num) {
                    this.goods_num = goods_num;
                }

                public String getGoods_price() {
                    return goods_price;
                }

                public void setGoods_price(String goods_price) {
                    this.goods_price = goods_price;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public String getPayment_num() {
                    return payment_num;
                }

                public void setPayment_num(String payment_num) {
                    this.payment_num = payment_num;
                }

                public int getIs_evaluation() {
                    return is_evaluation;
                }

                public void setIs_evaluation(int is_evaluation) {
                    this.is_evaluation = is_evaluation;
                }

                public boolean isEvaluate() {
                    return evaluate;
                }

                public void setEvaluate(boolean evaluate) {
                    this.evaluate = evaluate;
                }

                /**
                 * Prints all nine fields in declaration order, with null strings shown as "null";
                 * because OrderListBean has no override, printing an OrderListBean shows only its
                 * class name and hash code, not these goods lines.
                 */
                @Override
                public String toString() {
                    return "GoodsListBean{" +
                            "goods_id=" + goods_id +
                            ", order_id=" + order_id +
                            ", goods_name=" + goods_name +
                            ", goods_num=" + goods_num +
                            ", goods_price=" + goods_price +
                            ", image=" + image +
                            ", payment_num=" + payment_num +
                            ", is_evaluation=" + is_evaluation +
                            ", evaluate=" + evaluate +
                            "}";
                }
            }
        }
    }
}
