/*
 * Holds two plain data shapes for a refund: a goods line and a timed tracking entry. Each is a
 * nested static class with a getter and a setter per field. The outer class has no state of its
 * own.
 */
package testbean;

public class RefundBean {
    /**
     * One refunded goods line: the id is an int, while the quantity and price are kept as strings,
     * so a caller must parse them before doing any arithmetic.
     */
    public static class GoodsListBean {

        private int goods_id;
        private String goods_name;
        private String goods_num;
        private String goods_price;
        private String image;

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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * One tracking entry, pairing a station text with its time text.
     */
    public static class OrderTimeListBean {

        /**
         * The capitalised field names are used as they stand by the accessors below, which are
         * named getAcceptStation and getAcceptTime.
         */
        private String AcceptStation;
        private String AcceptTime;

        public String getAcceptStation() {
            return AcceptStation;
        }

        public void setAcceptStation(String AcceptStation) {
            this.AcceptStation = AcceptStation;
        }

        public String getAcceptTime() {
            return AcceptTime;
        }

        public void setAcceptTime(String AcceptTime) {
            this.AcceptTime = AcceptTime;
        }
    }
}
