/*
 * Limits an EditText to money amounts: digits with at most one decimal point, at most two decimal
 * places, no digit typed after a lone leading 0, and a value no greater than 2147483647. Returning
 * "" rejects the typed text, returning the replaced span of dest leaves the field as it was, and
 * returning source accepts it.
 */
package com.zalsaro.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * describe：去除非法的人民币输入  整数在 0-（2^31-1）之间
 */

public class CashFilter implements InputFilter {
    Pattern cashPattern;

    public CashFilter() {
        this.cashPattern = Pattern.compile("([0-9]|\\.)*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceStr = source.toString();
        String destStr = dest.toString();

        // Deletions arrive with an empty source; returning "" lets them go through.
        if (TextUtils.isEmpty(sourceStr)) {
            return "";
        }

        Matcher matcher = cashPattern.matcher(source);


        if (destStr.contains(".")) {
            //先判断输入的字符是否合法
            if (!matcher.matches()) {//不合法
                return "";
            } else if (".".equals(source.toString())) { //不合法
                return "";
            } else if (dend - destStr.indexOf(".") > 2) { //保留两位小数
                return dest.subSequence(dstart, dend);
            }
        } else {
            //先判断输入的字符是否合法
            if (!matcher.matches()) {//不合法
                return "";
            } else if (".".equals(source.toString()) && TextUtils.isEmpty(destStr)) {
                return "";
            } else if (!".".equals(source.toString()) && "0".equals(destStr)) {
                return "";
            }
        }

        // 整数不能大于2147483647
        double inputValue;
        try {
            // The value is checked as if source were appended at the end; a paste such as "1.2.3"
            // fails to parse and is refused.
            inputValue = Double.parseDouble(destStr + sourceStr);
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }
        if (inputValue > 2147483647) {
            return dest.subSequence(dstart, dend);
        } else {
            return sourceStr;
        }
    }
}
