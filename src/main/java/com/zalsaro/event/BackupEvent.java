/*
 * Wraps a content string, set once in the constructor and read by getContent.
 */
package com.zalsaro.event;

public class BackupEvent {

    private String content;

    public BackupEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
