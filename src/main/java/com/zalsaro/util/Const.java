/*
 * Holds the base address for images and the file suffixes listed as image types.
 */
package com.zalsaro.util;

public class Const {
    public static String imageHost = "http://image.app.example";
    public static final String[] imageSuffixes = new String[]{".jpg", ".jpeg", ".bmp", ".gif", ".png"};
}
