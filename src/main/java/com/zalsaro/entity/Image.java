package com.zalsaro.entity;

/**
 * A start-up ad: its image, how long it shows (ms), and the action a tap opens.
 */
public class Image {
    private String actionUrl;
    private String action;
    private String imageUrl;
    private int timeSpan;
    private String color;

    public Image(String actionUrl, String action, String imageUrl, int timeSpan, String color) {
        this.actionUrl = actionUrl;
        this.action = action;
        this.imageUrl = imageUrl;
        this.timeSpan = timeSpan;
        this.color = color;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getAction() {
        return action;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getTimeSpan() {
        return timeSpan;
    }

    public String getTitle() {
        return "";
    }
}
