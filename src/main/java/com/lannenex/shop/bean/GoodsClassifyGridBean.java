/*
 * Groups a category's id and name with a list of ClassifyValueItem entries, forming one section of
 * selectable values. The list is held by reference: the getter returns the same list the setter
 * received, and it stays null until set.
 */
package com.lannenex.shop.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsClassifyGridBean implements Serializable {

    private Integer gc_id;
    private String gc_name;

    private static final long serialVersionUID = -2930910375699350076L;

    public Integer getGc_id() {
        return gc_id;
    }

    public void setGc_id(Integer gc_id) {
        this.gc_id = gc_id;
    }

    public String getGc_name() {
        return gc_name;
    }

    public void setGc_name(String gc_name) {
        this.gc_name = gc_name;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }


    private List<ClassifyValueItem> valueItems;

    public List<ClassifyValueItem> getValueItems() {
        return valueItems;
    }

    public void setValueItems(List<ClassifyValueItem> valueItems) {
        this.valueItems = valueItems;
    }
}
