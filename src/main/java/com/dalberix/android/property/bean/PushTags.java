/*
 * Five digest strings, one each for area, building, unit, floor and house number; they have
 * getters only and this class never sets them.
 */
package com.dalberix.android.property.bean;

public class PushTags {

    private String areamd5;
    private String buildingmd5;
    private String unitmd5;
    private String floormd5;
    private String housenumbermd5;

    public String getAreamd5() {
        return areamd5;
    }

    public String getBuildingmd5() {
        return buildingmd5;
    }

    public String getUnitmd5() {
        return unitmd5;
    }

    public String getFloormd5() {
        return floormd5;
    }

    public String getHousenumbermd5() {
        return housenumbermd5;
    }
}
