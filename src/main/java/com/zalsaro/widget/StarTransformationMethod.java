/*
 * Masks every digit 0 to 9 in a TextView's displayed text with a single mask character while the
 * stored text keeps its digits, through one shared instance.
 */
package com.zalsaro.widget;

import android.text.method.ReplacementTransformationMethod;

/**
 * 将输入的数字以掩码字符显示
 */
public class StarTransformationMethod extends ReplacementTransformationMethod {
    private static char[] ignoredChars = {'\r'};
    private static char maskChar = '●';
    private static StarTransformationMethod instance;

    /**
     * 获取以指定字符替换数字的实例
     *
     * @param maskCh - 替换字符
     * @return 单例实例
     */
    public static StarTransformationMethod getInstance(char maskCh) {
        // Only the first call sets the mask: after getInstance('*'), a later getInstance('#')
        // returns the same instance, which still masks with '*'. A zero maskCh keeps the default
        // mask.
        if (instance != null)
            return instance;
        if (maskCh != 0)
            maskChar = maskCh;
        instance = new StarTransformationMethod();
        return instance;
    }

    @Override
    protected char[] getOriginal() {
        return new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    }

    @Override
    protected char[] getReplacement() {
        // Position-matched with getOriginal: ten entries, each digit mapped to maskChar.
        return new char[]{maskChar, maskChar, maskChar, maskChar, maskChar, maskChar, maskChar, maskChar, maskChar, maskChar};
    }
}
