/*
 * Holds the order-level totals and flags from a create-order response, apart from the item groups.
 * CartCreateOrderPresenter fills it field by field from the response's DataBean and passes it to
 * the view's success callback unchanged. It has no logic of its own. Prices are kept as the
 * strings the server sent, and no arithmetic is done on them here.
 */
package com.lannenex.shop.base_order_create.model.modelbean;

public class CreateOrderElseBean {
    //合计
    private String goods_price;
    //运费
    private String total_fee;
    //实付款
    private String total_price;
    // 计算器的算式
    private String jisuan;
    // 符合条件的优惠券
    private String special_price;
    // 是否可以使用抵扣卷
    private Integer if_has_voucher;
    /**
     * The only price held as a number rather than a String. A boxed field stays null when the
     * response lacks it, so unboxing it to double throws NullPointerException.
     */
    private Double voucher_price;
    /**
     * Boxed like if_has_voucher, so both can be null. Comparing them with == 1 would unbox and
     * throw on null; compare with Integer.valueOf(1).equals(...) or null-check first.
     */
    private Integer is_vip;

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getJisuan() {
        return jisuan;
    }

    public void setJisuan(String jisuan) {
        this.jisuan = jisuan;
    }

    public Double getVoucher_price() {
        return voucher_price;
    }

    public void setVoucher_price(Double voucher_price) {
        this.voucher_price = voucher_price;
    }

    public Integer getIf_has_voucher() {
        return if_has_voucher;
    }

    public void setIf_has_voucher(Integer if_has_voucher) {
        this.if_has_voucher = if_has_voucher;
    }

    public String getSpecial_price() {
        return special_price;
    }

    public void setSpecial_price(String special_price) {
        this.special_price = special_price;
    }

    public Integer getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(Integer is_vip) {
        this.is_vip = is_vip;
    }
}
