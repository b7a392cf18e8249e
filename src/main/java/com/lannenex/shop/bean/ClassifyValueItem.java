/*
 * Holds one selectable category entry: an Integer id that may be null, a String name, and selected
 * and removed flags that start false on every new instance; being Serializable lets it be written
 * out along with GoodsClassifyGridBean's value list.
 */
package com.lannenex.shop.bean;

import java.io.Serializable;

public class ClassifyValueItem implements Serializable{
    private boolean isSelecte = false;
    private boolean isReMove = false;

    public boolean isSelecte() {
        return isSelecte;
    }

    public void setSelecte(boolean selecte) {
        isSelecte = selecte;
    }

    private Integer gc_id;
    private String gc_name;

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

    public boolean isReMove() {
        return isReMove;
    }

    public void setReMove(boolean reMove) {
        isReMove = reMove;
    }
}
