/*
 * Holds one image path, read-only, so only field-level parsing fills it.
 */
package com.dalberix.android.property.bean;

public class Image {

    private String imgPath;

    public String getImgPath() {
        return imgPath;
    }
}
