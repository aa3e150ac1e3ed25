/*
 * Holds one name, read-only, so only field-level parsing fills it.
 */
package com.dalberix.android.property.bean;

public class HomeBean {

    private String name;

    public String getName() {
        return name;
    }
}
