package com.zalsaro.entity.bean;

import java.io.Serializable;

/**
 * One tab of a word's detail: its title and the address of its sections (WordOptionFragment).
 */
public class WordOptionBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
