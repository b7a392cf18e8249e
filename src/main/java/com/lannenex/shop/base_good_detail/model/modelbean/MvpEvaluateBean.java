/*
 * Holds a code, a message and a data part with maxPage and a goods_comment list. Each
 * GoodsCommentBean carries ids, contents, an int grade, createtime, an evaiuate_img list of
 * strings, type, member_name, member_img, has_zhuiping and one nested ZhuipingListBean. That
 * nested type repeats the contents, createtime and evaiuate_img shape without ids, grade or member
 * fields. Every member only stores or returns a field: lists and the nested bean are kept by
 * reference, never copied, and unset references read as null while unset ints read as 0.
 */
package com.lannenex.shop.base_good_detail.model.modelbean;

import com.lannenex.shop.network.BaseResult;

import java.util.List;

public class MvpEvaluateBean extends BaseResult {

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
         * An int that reads 0 until set; it is stored next to goods_comment but nothing links it
         * to the list's size.
         */
        private int maxPage;
        private List<GoodsCommentBean> goods_comment;

        public int getMaxPage() {
            return maxPage;
        }

        public void setMaxPage(int maxPage) {
            this.maxPage = maxPage;
        }

        public List<GoodsCommentBean> getGoods_comment() {
            return goods_comment;
        }

        public void setGoods_comment(List<GoodsCommentBean> goods_comment) {
            this.goods_comment = goods_comment;
        }

        public static class GoodsCommentBean {

            /**
             * id, member_id and goods_id are ints, while order_id is a string, so comparing an
             * order id needs equals rather than ==.
             */
            private int id;
            private int member_id;
            private int goods_id;
            private String order_id;
            private String contents;
            /**
             * No range is enforced; any int, including 0 when the field is never set, is stored as
             * given.
             */
            private int grade;
            private String createtime;
            /**
             * A list of strings kept under the name evaiuate_img as it stands; it may be null or
             * empty, and it is shared with whoever set it.
             */
            private List<String> evaiuate_img;
            /**
             * An int with no meaning fixed here; it reads 0 when never set.
             */
            private int type;
            private String member_name;
            private String member_img;
            /**
             * has_zhuiping is an int and zhuiping_list an object, and nothing here keeps them
             * consistent, so code that reads the list must check it for null on its own.
             */
            private int has_zhuiping;
            private ZhuipingListBean zhuiping_list;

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

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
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

            public List<String> getEvaiuate_img() {
                return evaiuate_img;
            }

            public void setEvaiuate_img(List<String> evaiuate_img) {
                this.evaiuate_img = evaiuate_img;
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

            public int getHas_zhuiping() {
                return has_zhuiping;
            }

            public void setHas_zhuiping(int has_zhuiping) {
                this.has_zhuiping = has_zhuiping;
            }

            public ZhuipingListBean getZhuiping_list() {
                return zhuiping_list;
            }

            public void setZhuiping_list(ZhuipingListBean zhuiping_list) {
                this.zhuiping_list = zhuiping_list;
            }

            /**
             * Same contents, createtime and evaiuate_img fields as its parent entry, without ids,
             * grade or member data.
             */
            public static class ZhuipingListBean {

                private String contents;
                private String createtime;
                private List<String> evaiuate_img;

                public String getContents() {
                    return contents;
                }

                public void setContents(String contents) {
                    this.contents = contents;
                }

                public String getCreatetime() {
                    return createtime;
                }

                public void setCreatetime(String createtime) {
                    this.createtime = createtime;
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
