/*
 * Mutable holder for a URL, an integer-keyed map of extra strings and a tag of type T, each filled
 * by its setter and read by its getter; all three start null.
 */
package com.zalsaro.event;

import java.util.Map;

public class DownloadEvent<T> {
    private String url;
    private Map<Integer, String> extras;
    private T tag;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTag(T tag) {
        this.tag = tag;
    }

    public void setExtras(Map<Integer, String> extras) {
        this.extras = extras;
    }

    public String getUrl() {
        return url;
    }

    public T getTag() {
        return tag;
    }

    public Map<Integer, String> getExtras() {
        return extras;
    }

}
