/*
 * Pairs one event type name with its count. num is an int, so an unset count reads as 0.
 */
package com.taltario.hebeigaosu.bean;

/**
 * 事件类型及数量
 */
public class ToolBean {
    private String name;
    private int num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
