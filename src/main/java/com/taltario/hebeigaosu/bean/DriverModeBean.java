/*
 * Holds a status code and message plus a list of detail records, each a flat set of text fields
 * and one numeric distance. Values go in only through the setters and come out through the
 * getters. Nothing here checks, converts or links the values, so any parsing of ids, dates or the
 * points text must happen in the calling code. The nested record type is static, so records can be
 * built and filled on their own before they are put into the list.
 */
package com.taltario.hebeigaosu.bean;

import java.util.List;

/**
 * A new instance has null for every field, and that includes the list, so callers must check for
 * null before they iterate.
 */
public class DriverModeBean {

    /**
     * Kept as text, so any comparison against a success value is a string comparison made by the
     * caller.
     */
    private String retcode;
    private String retmsg;

    /**
     * The list is stored exactly as passed in. An empty list and a null list are different states
     * that callers have to tell apart themselves.
     */
    private List<ResponsedataBean> responsedata;

    public String getRetcode() {
        return retcode;
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    public String getRetmsg() {
        return retmsg;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    /**
     * Returns the stored list itself, not a copy, so anything a caller adds or removes changes
     * this object too.
     */
    public List<ResponsedataBean> getResponsedata() {
        return responsedata;
    }

    /**
     * Keeps the caller's reference, so later changes made through that reference show up here as
     * well.
     */
    public void setResponsedata(List<ResponsedataBean> responsedata) {
        this.responsedata = responsedata;
    }

    /**
     * Each record is independent of the outer object. The outer object holds records only through
     * the list it is given.
     */
    public static class ResponsedataBean {
        private String actionK;
        private String actionOper;
        private String actionResult;
        private String direction;
        /**
         * The only non-text field. It starts at 0.0, so an unset distance looks the same as a real
         * zero.
         */
        private double distance;

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public String getReasonName() {
            return reasonName;
        }

        public void setReasonName(String reasonName) {
            this.reasonName = reasonName;
        }

        public String getRoadId() {
            return roadId;
        }

        public void setRoadId(String roadId) {
            this.roadId = roadId;
        }

        /**
         * Fields may be declared after the methods that use them. Java resolves them anywhere in
         * the class body, so the order here has no effect.
         */
        private String id;
        private String informationType;
        private String informationTypeName;
        private String netWorkCode;
        private String netWorkId;
        private String netWorkName;
        /**
         * Stored as one string, not a list or numbers. Splitting it into separate values is left
         * to the code that reads it.
         */
        private String points;
        private String reasonId;
        private String reasonName;
        private String roadId;
        private String roadName;
        /**
         * Kept as raw text. No date parsing or format check is done here.
         */
        private String startDate;
        private String stationId;
        private String stationName;

        public String getInformationTypeName() {
            return informationTypeName;
        }

        public void setInformationTypeName(String informationTypeName) {
            this.informationTypeName = informationTypeName;
        }

        public String getInformationType() {
            return informationType;
        }

        public void setInformationType(String informationType) {
            this.informationType = informationType;
        }

        public String getRoadName() {
            return roadName;
        }

        public void setRoadName(String roadName) {
            this.roadName = roadName;
        }

        public String getActionResult() {
            return actionResult;
        }

        public void setActionResult(String actionResult) {
            this.actionResult = actionResult;
        }

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public String getNetWorkId() {
            return netWorkId;
        }

        public void setNetWorkId(String netWorkId) {
            this.netWorkId = netWorkId;
        }

        public String getNetWorkName() {
            return netWorkName;
        }

        public void setNetWorkName(String netWorkName) {
            this.netWorkName = netWorkName;
        }

        public String getActionK() {
            return actionK;
        }

        public void setActionK(String actionK) {
            this.actionK = actionK;
        }

        public String getReasonId() {
            return reasonId;
        }

        public void setReasonId(String reasonId) {
            this.reasonId = reasonId;
        }

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }

        public String getActionOper() {
            return actionOper;
        }

        public void setActionOper(String actionOper) {
            this.actionOper = actionOper;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNetWorkCode() {
            return netWorkCode;
        }

        public void setNetWorkCode(String netWorkCode) {
            this.netWorkCode = netWorkCode;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public String getStationId() {
            return stationId;
        }

        public void setStationId(String stationId) {
            this.stationId = stationId;
        }
    }
}
