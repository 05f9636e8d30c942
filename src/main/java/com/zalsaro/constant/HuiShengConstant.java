/*
 * Holds a single mutable, app-wide flag that starts as true.
 */
package com.zalsaro.constant;

public class HuiShengConstant {
    public static boolean enabled = true;
}
