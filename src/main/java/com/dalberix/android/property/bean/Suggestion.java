/*
 * Suggestion with a title and a content, both read-only strings.
 */
package com.dalberix.android.property.bean;

public class Suggestion {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
