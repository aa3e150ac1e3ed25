/*
 * Read-only parcel record of company, code and createtime; with no setters, only field-level
 * filling such as JSON parsing sets them.
 */
package com.dalberix.android.property.bean;

public class ExpressList {

    private String company;
    private String code;
    private String createtime;

    public String getCompany() {
        return company;
    }

    public String getCode() {
        return code;
    }

    public String getCreatetime() {
        return createtime;
    }
}
