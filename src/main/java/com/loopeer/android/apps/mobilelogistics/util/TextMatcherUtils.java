/*
 * Regex checks for form input: the shape of a phone number, and whether text contains any digit.
 */
package com.loopeer.android.apps.mobilelogistics.util;

import java.util.regex.Pattern;

public class TextMatcherUtils {

    /**
     * matches() needs the whole string, so "13800000000" passes and the same with a twelfth digit
     * fails.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern DIGIT = Pattern.compile("\\d");

    /**
     * A mainland mobile number: eleven digits starting with 1, the second digit 3 to 9.
     */
    public static boolean isPhone(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    /**
     * Whether amount text holds a digit; a lone "." or "-" is no amount yet and is not parsed.
     */
    public static boolean hasDigit(String text) {
        // find() looks for a digit anywhere in the text: "-." fails, "-.5" passes.
        return DIGIT.matcher(text).find();
    }
}
