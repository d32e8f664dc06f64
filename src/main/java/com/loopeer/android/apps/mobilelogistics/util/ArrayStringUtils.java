/*
 * String helpers for lists and bank card numbers: joining with commas, swapping comma style,
 * prefixing a placeholder entry, masking, and grouping digits in fours. Each method builds a new
 * string or array and leaves its input unchanged.
 */
package com.loopeer.android.apps.mobilelogistics.util;

import android.text.TextUtils;

import java.util.ArrayList;

public class ArrayStringUtils {

    /**
     * Joins the non-empty entries with commas and skips null or empty ones, so ["a", "", "b"]
     * gives "a,b" and an empty list gives "".
     */
    public static String arrayToString(ArrayList<String> cities){
        StringBuffer stringBuffer=new StringBuffer();
        for (String city : cities) {
            if (!TextUtils.isEmpty(city)) {
                stringBuffer.append(city);
                stringBuffer.append(",");
            }
        }
        // Drops the comma appended after the last kept entry.
        if (stringBuffer.length() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        return new String(stringBuffer);
    }

    public static String replaceDot(String string){
        // Swaps ASCII commas for full-width ones.
        string = string.replace(",","，");
        return string;
    }

    public static String[] addOneItemToArray(String[] array){
        String []_array=new String[array.length + 1];
        // Index 0 holds a fixed prompt label, and the original items shift up by one.
        _array[0] = "请选择";
        for (int i=0;i<array.length;i++)
            _array[i + 1] = array[i];
        return _array;
    }

    /**
     * Replaces every character except spaces and the last four positions with '*', so "1234 5678"
     * becomes "**** 5678"; spaces count toward the last four.
     */
    public static String replaceBankNo(String string) {
        StringBuffer stringBuffer=new StringBuffer();
        for (int i = 0; i < string.length(); i++) {
            if(string.charAt(i) == ' ') {
                stringBuffer.append(string.charAt(i));
            } else if (i < string.length() - 4) {
                stringBuffer.append("*");
            } else {
                stringBuffer.append(string.charAt(i));
            }
        }
        return new String(stringBuffer);
    }

    public static String addBlankForBankNo(String string) {
        StringBuffer stringBuffer=new StringBuffer();
        for (int i = 0; i < string.length(); i++) {
            // A space follows each fourth character up to the sixteenth, so 19 digits give "1234
            // 5678 9012 3456 789"; positions are counted in the input, so spaces already present
            // shift the grouping.
            if(string.charAt(i) != ' ' && (i + 1) % 4 == 0 && (i + 1) / 4 < 5) {
                stringBuffer.append(string.charAt(i));
                stringBuffer.append(" ");
            } else {
                stringBuffer.append(string.charAt(i));
            }
        }
        return new String(stringBuffer);
    }
}
