/*
 * Offers a blank-text test that treats null as blank instead of throwing.
 */
package com.talrarel.util;

public class Strings {

    /**
     * True for null, "" and text of white space only.
     */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }
}
