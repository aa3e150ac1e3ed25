/*
 * Registration reply holding an id and a tel, both read-only.
 */
package com.dalberix.android.property.bean;

public class RegBean {

    private String id;
    private String tel;

    public String getId() {
        return id;
    }

    public String getTel() {
        return tel;
    }
}
