package com.zalsaro.entity;

/**
 * One day column of a calendar strip.
 */
public class CalendarEntity {

    private String week;
    private String date;
    private String mark;

    public String getWeek() {
        return week;
    }

    public String getDate() {
        return date;
    }

    public String getMark() {
        return mark;
    }
}
