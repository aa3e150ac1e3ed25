/*
 * Plain holder of a content string and an int type, read and written through getters and setters;
 * no type value is checked.
 */
package com.dalberix.android.property.bean;

public class ChildBean {

    private String content;
    private int type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
