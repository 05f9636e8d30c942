package com.zalsaro.util;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Phone numbers out of a server text.
 */
public class PhoneUtils {

    /** The numbers in the text (digits and dashes, separated by anything else), in order. */
    public static ArrayList<String> parsePhoneNumbers(String text) {
        ArrayList<String> numbers = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return numbers;
        }
        for (String part : text.split("[^0-9-]+")) {
            if (part.replace("-", "").length() > 0) {
                numbers.add(part);
            }
        }
        return numbers;
    }
}
