/*
 * Describes a three-level tree of plain holders: an order entry holds a list of goods entries,
 * each goods entry holds a list of pinglun entries, and each of those holds a list of image
 * strings. The outer PingjiaBean and its DataBean declare no fields of their own and only group
 * OrderListBean. No class here validates, copies or counts anything. Setters store the list
 * reference and getters return it, so changes made through a getter show up in the bean.
 */
package com.lannenex.shop.bean;

import java.util.List;

/**
 * Carries no fields; it only encloses DataBean, so an outer instance holds no data.
 */
public class PingjiaBean {
    /**
     * Also has no fields; code reaches the order entry as PingjiaBean.DataBean.OrderListBean.
     */
    public static class DataBean {
        /**
         * One order entry: an int id, the amount and creation time as text, and its goods list,
         * which is null until set.
         */
        public static class OrderListBean {

            private int id;
            /**
             * The amount is a String, so this class does no rounding or arithmetic; it must be
             * parsed before it is summed or compared.
             */
            private String order_amount;
            private String create_time;
            /**
             * The getter returns this exact list, so null here means no list was set, which
             * differs from an empty list.
             */
            private List<GoodsListBean> goods_list;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public void setOrder_amount(String order_amount) {
                this.order_amount = order_amount;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            public void setGoods_list(List<GoodsListBean> goods_list) {
                this.goods_list = goods_list;
            }

            /**
             * One goods line inside an order; order_id and member_id are plain ints, and nothing
             * ties order_id to the enclosing OrderListBean's id.
             */
            public static class GoodsListBean {

                private int id;
                private int order_id;
                /**
                 * payment_num, goods_num and goods_price below are all text, so quantities and
                 * prices are kept exactly as given and need parsing before any calculation.
                 */
                private String payment_num;
                private int member_id;
                private int goods_id;
                private String goods_name;
                private String goods_num;
                private String goods_price;
                private String goods_format;
                /**
                 * An int whose values are not checked here; it reads 0 when never set.
                 */
                private int is_evaluation;
                private String image;
                /**
                 * pinglun_count is a separate int and is never computed from pinglun_list.size(),
                 * so whoever sets them must keep them in step. For example, a count of 3 with a
                 * one-element list is stored unchanged.
                 */
                private int pinglun_count;
                private List<PinglunListBean> pinglun_list;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getOrder_id() {
                    return order_id;
                }

                public void setOrder_id(int order_id) {
                    this.order_id = order_id;
                }

                public String getPayment_num() {
                    return payment_num;
                }

                public void setPayment_num(String payment_num) {
                    this.payment_num = payment_num;
                }

                public int getMember_id() {
                    return member_id;
                }

                public void setMember_id(int member_id) {
                    this.member_id = member_id;
                }

                public int getGoods_id() {
                    return goods_id;
                }

                public void setGoods_id(int goods_id) {
                    this.goods_id = goods_id;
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

                public String getGoods_format() {
                    return goods_format;
                }

                public void setGoods_format(String goods_format) {
                    this.goods_format = goods_format;
                }

                public int getIs_evaluation() {
                    return is_evaluation;
                }

                public void setIs_evaluation(int is_evaluation) {
                    this.is_evaluation = is_evaluation;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public int getPinglun_count() {
                    return pinglun_count;
                }

                public void setPinglun_count(int pinglun_count) {
                    this.pinglun_count = pinglun_count;
                }

                public List<PinglunListBean> getPinglun_list() {
                    return pinglun_list;
                }

                public void setPinglun_list(List<PinglunListBean> pinglun_list) {
                    this.pinglun_list = pinglun_list;
                }

                /**
                 * One pinglun entry; its member_id and goods_id are stored on their own and are
                 * not checked against the enclosing goods entry's ids.
                 */
                public static class PinglunListBean {

                    private int id;
                    private int member_id;
                    private int goods_id;
                    private String contents;
                    /**
                     * An int with no range check, so any value, including a negative one, is kept.
                     */
                    private int grade;
                    private String createtime;
                    /**
                     * type is an int with no meaning fixed in this class; it reads 0 when unset.
                     */
                    private int type;
                    private String member_name;
                    private String member_img;
                    /**
                     * A list of strings that is null until set; the getter returns the stored list
                     * itself, not a copy.
                     */
                    private List<String> evaiuate_img;

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public int getMember_id() {
                        return member_id;
                    }

                    public void setMember_id(int member_id) {
                        this.member_id = member_id;
                    }

                    public int getGoods_id() {
                        return goods_id;
                    }

                    public void setGoods_id(int goods_id) {
                        this.goods_id = goods_id;
                    }

                    public String getContents() {
                        return contents;
                    }

                    public void setContents(String contents) {
                        this.contents = contents;
                    }

                    public int getGrade() {
                        return grade;
                    }

                    public void setGrade(int grade) {
                        this.grade = grade;
                    }

                    public String getCreatetime() {
                        return createtime;
                    }

                    public void setCreatetime(String createtime) {
                        this.createtime = createtime;
                    }

                    public int getType() {
                        return type;
                    }

                    public void setType(int type) {
                        this.type = type;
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

                    public List<String> getEvaiuate_img() {
                        return evaiuate_img;
                    }

                    public void setEvaiuate_img(List<String> evaiuate_img) {
                        this.evaiuate_img = evaiuate_img;
                    }
                }
            }
        }
    }
}
