/*
 * Serializable data for one chart bar: x start and end, y value, title and color.
 */
package com.zalsaro.entity.bean;

import java.io.Serializable;

public class BarDataBean implements Serializable {
    private static final long serialVersionUID = -5745833939050552629L;
    public int valuex_start;
    public int valuex_end;
    public int valuey;
    public String title;
    public String color;
}
