/*
 * Progress record for one word: word id, completed flag, status text, book name and an int
 * progress. Only status can be read back, and the other fields have setters only.
 */
package com.zalsaro.entity;

public class WordProgressBean {
    private String wordId;
    private boolean completed;
    private String status;
    private String bookName;
    private int progress;

    public String getStatus() {
        return status;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }
}
