/*
 * Repair request with a title, content and createtime; being Serializable, it can go whole into an
 * Intent extra or Bundle.
 */
package com.dalberix.android.property.bean;

import java.io.Serializable;

public class Repair implements Serializable {

    private String title;
    private String content;
    private String createtime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }
}
