/*
 * Persists one dictionary word as a row through LitePal. Extending DataSupport lets instances be
 * saved and queried as a table, and each @Column annotation sets that column's unique, nullable or
 * default constraint. Besides the word name, a row carries symbol, mean, source, story, dictionary
 * and remember texts, the killed, marked and viewed flags with a view_Date string, and the flag,
 * other and schedual extras. Serializable allows a row object to go through Java serialization.
 */
package com.zalsaro.entity;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public class H_Dict_Word extends DataSupport implements Serializable {
    /**
     * Unique and non-null. It stays 0 until setId is called.
     */
    @Column(unique = true, nullable = false)
    private long id = 0;
    /**
     * name is unique across rows, so saving a second row whose name already exists breaks the
     * column constraint.
     */
    @Column(unique = true, defaultValue = "", nullable = false)
    private String name = null;
    @Column(nullable = false)
    private String symbol = null;
    @Column(nullable = false)
    private String mean = null;
    @Column(nullable = false)
    private String source = null;
    @Column(nullable = false)
    private String story = null;
    @Column(nullable = false)
    private String dictionary = null;
    @Column(nullable = false)
    private String remember = null;
    /**
     * The three flags are boxed Booleans that start as false. Their columns are declared non-null,
     * so callers must not pass null to setKilled, setMarked or setViewed.
     */
    @Column(nullable = false)
    private Boolean killed = false;
    @Column(nullable = false)
    private Boolean marked = false;
    @Column(nullable = false)
    private Boolean viewed = false;
    /**
     * A free-form String column that may be null. Nothing here parses it or checks its format.
     */
    @Column
    private String view_Date = null;
    /**
     * flag and other declare no nullable setting, unlike the text columns above, and flag starts
     * at 0.
     */
    @Column
    private int flag = 0;
    @Column
    private String other = null;
    @Column(nullable = false)
    private String schedual = null;

    public String getDictionary() {
        return dictionary;
    }

    public int getFlag() {
        return flag;
    }

    public long getId() {
        return id;
    }

    public Boolean getKilled() {
        return killed;
    }

    public Boolean getMarked() {
        return marked;
    }

    public String getMean() {
        return mean;
    }

    public String getName() {
        return name;
    }

    public String getOther() {
        return other;
    }

    public String getRemember() {
        return remember;
    }

    public String getSchedual() {
        return schedual;
    }

    public String getSource() {
        return source;
    }

    public String getStory() {
        return story;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getView_Date() {
        return view_Date;
    }

    public Boolean getViewed() {
        return viewed;
    }

    public void setDictionary(String dictionary) {
        this.dictionary = dictionary;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setKilled(Boolean killed) {
        this.killed = killed;
    }

    public void setMarked(Boolean marked) {
        this.marked = marked;
    }

    public void setMean(String mean) {
        this.mean = mean;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setRemember(String remember) {
        this.remember = remember;
    }

    public void setSchedual(String schedual) {
        this.schedual = schedual;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStory(String story) {
        this.story = story;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setView_Date(String view_Date) {
        this.view_Date = view_Date;
    }

    public void setViewed(Boolean viewed) {
        this.viewed = viewed;
    }
}
