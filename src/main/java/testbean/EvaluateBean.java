/*
 * The outer class has no state; GoodsCommentBean holds one comment: its text, createtime, image
 * list, member name and image, an int flag has_zhuiping, and a nested ZhuipingListBean with its
 * own text and image list. It has only getters and setters, and keeps no link between the flag and
 * the nested object.
 */
package testbean;

import java.util.List;

public class EvaluateBean {
    public static class GoodsCommentBean {

        private String contents;
        private String createtime;
        /**
         * A list of image strings; it is null until set, and the getter hands back the same list.
         */
        private List<String> evaiuate_img;
        /**
         * An int flag that is 0 until set; nothing ties it to whether zhuiping_list is null.
         */
        private int has_zhuiping;
        private String member_name;
        private String member_img;
        /**
         * A single ZhuipingListBean object rather than a collection.
         */
        private ZhuipingListBean zhuiping_list;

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

        public int getHas_zhuiping() {
            return has_zhuiping;
        }

        public void setHas_zhuiping(int has_zhuiping) {
            this.has_zhuiping = has_zhuiping;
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

        public ZhuipingListBean getZhuiping_list() {
            return zhuiping_list;
        }

        public void setZhuiping_list(ZhuipingListBean zhuiping_list) {
            this.zhuiping_list = zhuiping_list;
        }

        /**
         * Holds only the text and images of the outer comment: contents plus an evaiuate_img list.
         */
        public static class ZhuipingListBean {

            private String contents;
            private List<String> evaiuate_img;

            public String getContents() {
                return contents;
            }

            public void setContents(String contents) {
                this.contents = contents;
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
