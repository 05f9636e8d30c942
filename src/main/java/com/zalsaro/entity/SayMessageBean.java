/*
 * Serializable chat message with public fields: sender name and id, time text, content and an int
 * type.
 */
package com.zalsaro.entity;

import java.io.Serializable;

public class SayMessageBean implements Serializable {
    private static final long serialVersionUID = -1553224359612125633L;
    public String clientName;
    public String clientId;
    public String time;
    public String content;
    public int type;
}
