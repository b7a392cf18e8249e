/*
 * Groups three independent record shapes as static nested types. AddressDetailBean holds recipient
 * and address strings, GoodsListBean holds one goods line, and OrderTimeListBean pairs a station
 * text with a time text. None of them references the others, so code that uses them combines
 * separate instances itself.
 */
package testbean;

public class OrderDetialBean {
    /**
     * It has the same fields as OrderAddressBean except the id, so converting from that type drops
     * the id, and converting to it has to supply one.
     */
    public static class AddressDetailBean {

        private String address_name;
        private String address_phone;
        private String province;
        private String city;
        private String county;
        private String address;

        public String getAddress_name() {
            return address_name;
        }

        public void setAddress_name(String address_name) {
            this.address_name = address_name;
        }

        public String getAddress_phone() {
            return address_phone;
        }

        public void setAddress_phone(String address_phone) {
            this.address_phone = address_phone;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    /**
     * It carries goods_id but no order_id, unlike MyOrderListBean.OrderListBean.GoodsListBean, so
     * a line cannot be traced to its order from this object alone.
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

    public static class OrderTimeListBean {

        /**
         * These fields keep capitalized names, and the setter parameters share those names and
         * shadow the fields, so this. is required to assign the field rather than the parameter.
         */
        private String AcceptStation;
        /**
         * The time is a String, so sorting a list of these by time orders them as text unless the
         * caller parses the values.
         */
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
