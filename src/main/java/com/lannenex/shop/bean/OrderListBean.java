/*
 * Wraps a list of OrderBean entries with an add_time string, exposing the list both as a public
 * field and through accessors.
 */
package com.lannenex.shop.bean;

import java.util.List;

public class OrderListBean {
    private String add_time;

    public List<OrderBean> order_list;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public List<OrderBean> getOrder_list() {
        return order_list;
    }
    /**
     * Builds a new, empty OrderBean on each call; order_list is not consulted.
     */
    public OrderBean getOrderlist() {
        return new OrderBean();
    }
    public void setOrder_list(List<OrderBean> order_list) {
        this.order_list = order_list;
    }
}
