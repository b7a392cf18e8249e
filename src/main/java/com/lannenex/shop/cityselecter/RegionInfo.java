package com.lannenex.shop.cityselecter;

/**
 * One city of the hot-city grid: its region id, the id of its province and its name.
 */
public class RegionInfo {

    private int id;
    private int parentId;
    private String name;

    public RegionInfo(int id, int parentId, String name) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }
}
