/*
 * Serializable pair of a title and a color describing one chart entry.
 */
package com.zalsaro.entity.bean;

import java.io.Serializable;

public class ChartInfoBean implements Serializable {
    private static final long serialVersionUID = -987448778934369894L;
    public String title;
    public String color;
}
