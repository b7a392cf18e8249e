/*
 * Serializable holder for one saved address: recipient name and phone, province, city, county,
 * street line, a numeric id and a default flag. Each field has a plain getter and setter, and
 * toString prints them all.
 */
package testbean;

import java.io.Serializable;

/**
 * Implementing Serializable lets the whole object be put in an Intent or Bundle extra; every field
 * is a String or an int, so each one serializes as it is.
 */
public class AddressListBean implements Serializable {

    private int id;
    private String address_name;
    private String address_phone;
    private String province;
    private String city;
    private String county;
    private String address;
    /**
     * An int flag rather than a boolean; it is 0 until set.
     */
    private int is_default;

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

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, with null strings shown as "null", for example
        // id=3, address_name=null.
        return "AddressListBean{" +
                "id=" + id +
                ", address_name=" + address_name +
                ", address_phone=" + address_phone +
                ", province=" + province +
                ", city=" + city +
                ", county=" + county +
                ", address=" + address +
                ", is_default=" + is_default +
                "}";
    }
}
