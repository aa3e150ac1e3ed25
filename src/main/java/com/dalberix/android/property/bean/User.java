/*
 * Signed-in user as YFLoginManager stores it in Gson JSON. Only the owner name and head have
 * setters, and calling login again saves the whole object back, edits included.
 */
package com.dalberix.android.property.bean;

public class User {

    private String id;
    private String tel;
    private String ownename;
    private String head;
    private String areaid;
    private String houseInfo;

    public String getId() {
        return id;
    }

    public String getTel() {
        return tel;
    }

    public String getOwnename() {
        return ownename;
    }

    public void setOwnename(String ownename) {
        this.ownename = ownename;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getAreaid() {
        return areaid;
    }

    public String getHouseInfo() {
        return houseInfo;
    }
}
