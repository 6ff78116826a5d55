/*
 * Holds one card record: a card number, a balance, entry and exit times, station and road names, a
 * flag and a year, month and date. Each field is set and read through its own accessor pair, and
 * none of the setters touch any other field. It is serializable, so it can be written out whole
 * with standard Java serialization.
 */
package com.taltario.hebeigaosu.bean;

import java.io.Serializable;

/**
 * No version id is declared, so Java computes one from the class's shape. Adding, removing or
 * retyping a field makes copies serialized earlier unreadable.
 */
public class ETCInfoBean implements Serializable{

    private String cardNo;
    /**
     * A double that starts at 0.0, so an unset balance cannot be told apart from a zero balance.
     */
    private double lastMoney;
    /**
     * The raw time and the text time further down are separate fields. Setting one never updates
     * the other, so callers must keep them consistent.
     */
    private String enTime;
    private String enStationId;
    private String stationId;
    private String exTime;
    private String enRoadName;
    private String exRoadName;
    /**
     * Set independently of the raw time field. Nothing here derives it.
     */
    private String enTimeStr;
    private String exTimeStr;

    public String getEnTimeStr() {
        return enTimeStr;
    }

    public void setEnTimeStr(String enTimeStr) {
        this.enTimeStr = enTimeStr;
    }

    public String getExTimeStr() {
        return exTimeStr;
    }

    public void setExTimeStr(String exTimeStr) {
        this.exTimeStr = exTimeStr;
    }

    public String getEnRoadName() {
        return enRoadName;
    }

    public void setEnRoadName(String enRoadName) {
        this.enRoadName = enRoadName;
    }

    public String getExRoadName() {
        return exRoadName;
    }

    public void setExRoadName(String exRoadName) {
        this.exRoadName = exRoadName;
    }

    public String getExTime() {
        return exTime;
    }

    public void setExTime(String exTime) {
        this.exTime = exTime;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getEnStationId() {
        return enStationId;
    }

    public void setEnStationId(String enStationId) {
        this.enStationId = enStationId;
    }

    public String getEnTime() {
        return enTime;
    }

    public void setEnTime(String enTime) {
        this.enTime = enTime;
    }

    public double getLastMoney() {
        return lastMoney;
    }

    public void setLastMoney(double lastMoney) {
        this.lastMoney = lastMoney;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public int getTcFlag() {
        return tcFlag;
    }

    public void setTcFlag(int tcFlag) {
        this.tcFlag = tcFlag;
    }

    /**
     * An int that starts at 0, so "unset" and a real 0 flag look the same to readers.
     */
    private int tcFlag;

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    private String stationName;
    private String enStationName;

    public String getEnStationName() {
        return enStationName;
    }

    public void setEnStationName(String enStationName) {
        this.enStationName = enStationName;
    }

    public int getH_year() {
        return h_year;
    }

    public void setH_year(int h_year) {
        this.h_year = h_year;
    }

    public int getH_month() {
        return h_month;
    }

    public void setH_month(int h_month) {
        this.h_month = h_month;
    }

    public String getH_date() {
        return h_date;
    }

    public void setH_date(String h_date) {
        this.h_date = h_date;
    }

    /**
     * The year and month are ints that start at 0, while the date is text that starts as null.
     * Callers check the two kinds differently.
     */
    private int h_year;
    private int h_month;
    private String h_date;
}
