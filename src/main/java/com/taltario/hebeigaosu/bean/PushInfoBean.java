/*
 * One pushed road message, with fields matching the pushInfo table that MySqlHelper creates. That
 * table names its key column _id, not id, and stores is_read as INTEGER, which matches the int
 * field here.
 */
package com.taltario.hebeigaosu.bean;

/**
 * 推送的路况信息
 */
public class PushInfoBean {
    private int id;
    private String content;
    private String time;
    private String msgId;
    private int is_read;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }
}
