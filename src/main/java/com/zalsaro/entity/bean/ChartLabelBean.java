/*
 * Serializable pair of an integer value and its title for a chart label.
 */
package com.zalsaro.entity.bean;

import java.io.Serializable;

public class ChartLabelBean implements Serializable {
    private static final long serialVersionUID = 2929090040461331610L;
    public int value;
    public String title;
}
