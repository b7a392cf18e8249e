/*
 * Holds the result of a gift-order step as a tree of mutable values: the top level keeps a code, a
 * message and a DataBean, which pairs an address flag with one AddressBean and one DetailBean. No
 * method computes or checks anything. Each getter returns the field as last set, so nested beans
 * and strings stay null until assigned.
 */
package com.lannenex.shop.base_order_create.model.modelbean;

import com.lannenex.shop.network.BaseResult;

public class CreateGiftOrderBean extends BaseResult {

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
     * Static nested, so it is built with new CreateGiftOrderBean.DataBean() without an outer
     * instance.
     */
    public static class DataBean {

        /**
         * Boxed Integer, so it may be null; comparing it with an int, or passing it where an int
         * is expected, unboxes it and throws NullPointerException when it is null.
         */
        private Integer if_default_address;
        /**
         * Held by reference: the getter returns this same AddressBean, so changes made through it
         * show up here without calling setAddress again.
         */
        private AddressBean address;
        private DetailBean detail;

        public Integer getIf_default_address() {
            return if_default_address;
        }

        public void setIf_default_address(Integer if_default_address) {
            this.if_default_address = if_default_address;
        }

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public DetailBean getDetail() {
            return detail;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        /**
         * Address fields are strings except id and is_default, which are primitive ints that
         * default to 0 when never set.
         */
        public static class AddressBean {

            private int id;
            private String province;
            private String city;
            private String county;
            private String address;
            private String address_name;
            private String address_phone;
            /**
             * Primitive int here, while the address bean in CreateOrderListBean keeps the
             * same-named field as a String, so code that handles both must compare them
             * differently, for example 1 versus "1".
             */
            private int is_default;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public int getIs_default() {
                return is_default;
            }

            public void setIs_default(int is_default) {
                this.is_default = is_default;
            }
        }

        /**
         * Every field, including price, num and delivery_time, is a String, so arithmetic needs
         * explicit parsing by the caller; a value such as "12.50" must go through
         * Double.parseDouble or BigDecimal, and null or non-numeric text fails there rather than
         * here.
         */
        public static class DetailBean {

            private String title;
            private String name;
            private String image;
            private String price;
            private String num;
            private String delivery_time;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getDelivery_time() {
                return delivery_time;
            }

            public void setDelivery_time(String delivery_time) {
                this.delivery_time = delivery_time;
            }
        }
    }
}
