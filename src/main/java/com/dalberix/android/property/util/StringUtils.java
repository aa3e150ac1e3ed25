/*
 * Blank checks on strings. trim strips every character up to a space, so a string of only spaces
 * and tabs counts as blank.
 */
package com.dalberix.android.property.util;

public class StringUtils {

    /** True for null, empty or whitespace only. */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
