/*
 * One road in the overview list: its code and name plus three event type labels, each paired with
 * an int count. The pairs are separate fields (oneType with oneTypeNum, towType with towTypeNum,
 * threeType with threeTypeNum), so a caller must keep each label with its own count.
 */
package com.taltario.hebeigaosu.bean;

/**
 * 高速快览中的一条高速及其前三类事件
 */
public class HigWayNewBean {
    private String roadCode;
    private String roadName;
    private String oneType;
    /**
     * An int, so a missing value reads as 0 rather than null, and zero cannot be told apart from
     * absent.
     */
    private int oneTypeNum;
    private String towType;
    private int towTypeNum;
    private String threeType;
    private int threeTypeNum;

    public String getRoadCode() {
        return roadCode;
    }

    public void setRoadCode(String roadCode) {
        this.roadCode = roadCode;
    }

    public String getRoadName() {
        return roadName;
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public String getOneType() {
        return oneType;
    }

    public void setOneType(String oneType) {
        this.oneType = oneType;
    }

    public int getOneTypeNum() {
        return oneTypeNum;
    }

    public void setOneTypeNum(int oneTypeNum) {
        this.oneTypeNum = oneTypeNum;
    }

    public String getTowType() {
        return towType;
    }

    public void setTowType(String towType) {
        this.towType = towType;
    }

    public int getTowTypeNum() {
        return towTypeNum;
    }

    public void setTowTypeNum(int towTypeNum) {
        this.towTypeNum = towTypeNum;
    }

    public String getThreeType() {
        return threeType;
    }

    public void setThreeType(String threeType) {
        this.threeType = threeType;
    }

    public int getThreeTypeNum() {
        return threeTypeNum;
    }

    public void setThreeTypeNum(int threeTypeNum) {
        this.threeTypeNum = threeTypeNum;
    }
}
