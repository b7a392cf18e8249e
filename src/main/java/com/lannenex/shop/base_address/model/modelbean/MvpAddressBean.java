/*
 * Holds one address-list response: a numeric code, a message and a list of address entries. Each
 * entry has an id, a recipient name and phone, province, city, county, a street line and a default
 * flag kept as text. Every field is private, so outside code reads and writes them only through
 * these accessors.
 */
package com.lannenex.shop.base_address.model.modelbean;

import com.lannenex.shop.network.BaseResult;

import java.io.Serializable;
import java.util.List;

public class MvpAddressBean extends BaseResult {

    private int code;
    private String msg;
    /**
     * Null unless set; getData passes the reference straight out, so callers share the same list.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Implements Serializable so a single entry can be put into an Intent or Bundle as a
     * serializable extra.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String address_name;
        private String address_phone;
        private String province;
        private String city;
        private String county;
        private String address;
        /**
         * A String, so whether an entry is the default has to be decided by comparing text.
         */
        private String is_default;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }
    }
}
