/*
 * Gson-mapped, Serializable detail record for one word: audio, image, meaning, the word itself,
 * its symbol, a reply count and a list of WordOptionBean entries. Only reply_count needs
 * @SerializedName; the other keys match field names.
 */
package com.zalsaro.entity.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WordDetailBean implements Serializable {

    private static final long serialVersionUID = -5877022971506207090L;

    /**
     * audio :
     * image :
     * list :
     * mean :
     * word :
     * symbol :
     * reply_count : 15
     */

    private String audio;
    private String image;
    /**
     * Null rather than empty when the list key is absent from the JSON.
     */
    private List<WordOptionBean> list;
    private String mean;
    private String word;
    private String symbol;
    /**
     * Kept as a String although the sample shows a number, so callers parse it themselves and
     * handle null when the key is absent.
     */
    @SerializedName("reply_count")
    private String replyCount;

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<WordOptionBean> getList() {
        return list;
    }

    public void setList(List<WordOptionBean> list) {
        this.list = list;
    }

    public String getMean() {
        return mean;
    }

    public void setMean(String mean) {
        this.mean = mean;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }
}
