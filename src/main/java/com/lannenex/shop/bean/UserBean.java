/*
 * Holds one user record as twenty-one private fields, each with a getter and a setter and no other
 * behaviour. Setters store values as given, so nothing is trimmed, validated or checked for null.
 * There is no toString override, so printing an instance shows only the class name and hash code,
 * not any field.
 */
package com.lannenex.shop.bean;

public class UserBean {

    private int id;
    private String phone;
    /**
     * Stored as a plain String; this class neither checks it nor changes it.
     */
    private String token;
    private String member_name;
    /**
     * sex is a String while status below is an int; each setter accepts any value of its type.
     */
    private String sex;
    private String member_img;
    private String create_time;
    /**
     * status, integral and is_special are ints that read 0 when never set, which looks the same as
     * an explicit 0.
     */
    private int status;
    /**
     * consumption_total and balance are Strings, so they keep whatever formatting they arrive with
     * and must be parsed before any arithmetic.
     */
    private String consumption_total;
    private String balance;
    private int integral;
    private int is_special;
    private String pay_pass;
    /**
     * The seven wx_ fields are independent strings; setting one leaves the others unchanged, so a
     * partly filled set is possible.
     */
    private String wx_openid;
    private String wx_nickname;
    private String wx_sex;
    private String wx_province;
    private String wx_city;
    private String wx_country;
    private String wx_headimgurl;
    private String wx_unionid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMember_img() {
        return member_img;
    }

    public void setMember_img(String member_img) {
        this.member_img = member_img;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getConsumption_total() {
        return consumption_total;
    }

    public void setConsumption_total(String consumption_total) {
        this.consumption_total = consumption_total;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getIs_special() {
        return is_special;
    }

    public void setIs_special(int is_special) {
        this.is_special = is_special;
    }

    public String getPay_pass() {
        return pay_pass;
    }

    public void setPay_pass(String pay_pass) {
        this.pay_pass = pay_pass;
    }

    public String getWx_openid() {
        return wx_openid;
    }

    public void setWx_openid(String wx_openid) {
        this.wx_openid = wx_openid;
    }

    public String getWx_nickname() {
        return wx_nickname;
    }

    public void setWx_nickname(String wx_nickname) {
        this.wx_nickname = wx_nickname;
    }

    public String getWx_sex() {
        return wx_sex;
    }

    public void setWx_sex(String wx_sex) {
        this.wx_sex = wx_sex;
    }

    public String getWx_province() {
        return wx_province;
    }

    public void setWx_province(String wx_province) {
        this.wx_province = wx_province;
    }

    public String getWx_city() {
        return wx_city;
    }

    public void setWx_city(String wx_city) {
        this.wx_city = wx_city;
    }

    public String getWx_country() {
        return wx_country;
    }

    public void setWx_country(String wx_country) {
        this.wx_country = wx_country;
    }

    public String getWx_headimgurl() {
        return wx_headimgurl;
    }

    public void setWx_headimgurl(String wx_headimgurl) {
        this.wx_headimgurl = wx_headimgurl;
    }

    public String getWx_unionid() {
        return wx_unionid;
    }

    public void setWx_unionid(String wx_unionid) {
        this.wx_unionid = wx_unionid;
    }
}
