// Stand-in for the address picker library in this project: a named area (province, city or county).
package cn.qqtheme.framework.entity;

public abstract class Area {
    private String areaId;
    private String areaName;

    public Area() {
    }

    public Area(String areaId, String areaName) {
        this.areaId = areaId;
        this.areaName = areaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /** Ends with ",areaName=<name>"; callers take the text after the last '='. */
    @Override
    public String toString() {
        return "areaId=" + areaId + ",areaName=" + areaName;
    }
}
