/*
 * Holds a result made of a status code, a message and a payload that lists two kinds of records:
 * service area models and toll gate models. Both record types carry the same road, reason,
 * information type, station, date, action, network and location fields. Every class here is a
 * plain mutable holder: setters store what they are given without checks, and getters return the
 * same values, so every field stays null until it is set. The outer class and all nested classes
 * implement Serializable, so a whole result, lists included, can be written out in one piece as
 * long as the list implementations are serializable too.
 */
package com.taltario.hebeigaosu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No method here compares code with result, so result may be null whatever code holds, and a
 * caller must check both on its own.
 */
public class SearchSerMonBean implements Serializable {

    /**
     * The status code is kept as a String, so checks against it must be string comparisons such as
     * equals, not numeric ones.
     */
    private String code;
    /**
     * Message text carried beside the code, stored exactly as given.
     */
    private String msg;
    /**
     * The payload stays null until setResult is called, so a chained call like
     * getResult().getServiceAreaModels() needs a null check first.
     */
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested, so it can be created without an enclosing SearchSerMonBean; the two lists sit
     * side by side, and nothing links their sizes or order.
     */
    public static class ResultBean implements Serializable {
        /**
         * Stays null, not empty, when never set, so loops over it need a null check.
         */
        private List<ServiceAreaModelsBean> serviceAreaModels;
        /**
         * Follows the same rules as the service area list: null until set, and held by reference.
         */
        private List<TollGateModelsBean> tollGateModels;

        /**
         * Returns the very list that was set, not a copy, so adding or removing through it changes
         * this bean.
         */
        public List<ServiceAreaModelsBean> getServiceAreaModels() {
            return serviceAreaModels;
        }

        /**
         * Keeps the caller's list by reference, so later changes the caller makes to that list
         * show up here.
         */
        public void setServiceAreaModels(List<ServiceAreaModelsBean> serviceAreaModels) {
            this.serviceAreaModels = serviceAreaModels;
        }

        public List<TollGateModelsBean> getTollGateModels() {
            return tollGateModels;
        }

        public void setTollGateModels(List<TollGateModelsBean> tollGateModels) {
            this.tollGateModels = tollGateModels;
        }

        /**
         * One service area record whose fields match TollGateModelsBean name for name, except that
         * stationId is typed Object here and String there, so code that handles both must not
         * assume a String stationId.
         */
        public static class ServiceAreaModelsBean implements Serializable {

            /**
             * Identifier and display name of the road, both kept as strings with no link enforced
             * between them.
             */
            private String roadId;
            private String roadName;
            /**
             * Reason code and its readable name; nothing here keeps the two consistent when only
             * one is set.
             */
            private String reasonId;
            private String reasonName;
            /**
             * Information type code and its readable name, stored separately like the reason pair.
             */
            private String informationType;
            private String informationTypeName;
            private String stationName;
            /**
             * A String with no parsing done here, so its format is whatever the setter received.
             */
            private String startDate;
            /**
             * Typed Object, unlike startDate, so it can hold null or any value type; a caller must
             * check its type before treating it as a date or text.
             */
            private Object endDate;
            private String actionOper;
            private String direction;
            private String actionK;
            private String actionResult;
            private String id;
            /**
             * networkCode is an Object while netWorkId and netWorkName are Strings; the differing
             * capitalisation is matched exactly by the accessors.
             */
            private Object networkCode;
            private String netWorkId;
            private String netWorkName;
            /**
             * Typed Object in this class only; the toll gate record types the same field as
             * String.
             */
            private Object stationId;
            /**
             * lines is an untyped Object while points is a String, and neither is parsed or
             * validated here.
             */
            private Object lines;
            private String points;
            /**
             * Untyped value; read it with an instanceof check before casting.
             */
            private Object administrativeType;

            public String getRoadId() {
                return roadId;
            }

            public void setRoadId(String roadId) {
                this.roadId = roadId;
            }

            public String getRoadName() {
                return roadName;
            }

            public void setRoadName(String roadName) {
                this.roadName = roadName;
            }

            public String getReasonId() {
                return reasonId;
            }

            public void setReasonId(String reasonId) {
                this.reasonId = reasonId;
            }

            public String getReasonName() {
                return reasonName;
            }

            public void setReasonName(String reasonName) {
                this.reasonName = reasonName;
            }

            public String getInformationType() {
                return informationType;
            }

            public void setInformationType(String informationType) {
                this.informationType = informationType;
            }

            public String getInformationTypeName() {
                return informationTypeName;
            }

            public void setInformationTypeName(String informationTypeName) {
                this.informationTypeName = informationTypeName;
            }

            public String getStationName() {
                return stationName;
            }

            public void setStationName(String stationName) {
                this.stationName = stationName;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            /**
             * Returns the raw Object, so casting it to String throws ClassCastException if another
             * type was stored.
             */
            public Object getEndDate() {
                return endDate;
            }

            public void setEndDate(Object endDate) {
                this.endDate = endDate;
            }

            public String getActionOper() {
                return actionOper;
            }

            public void setActionOper(String actionOper) {
                this.actionOper = actionOper;
            }

            public String getDirection() {
                return direction;
            }

            public void setDirection(String direction) {
                this.direction = direction;
            }

            public String getActionK() {
                return actionK;
            }

            public void setActionK(String actionK) {
                this.actionK = actionK;
            }

            public String getActionResult() {
                return actionResult;
            }

            public void setActionResult(String actionResult) {
                this.actionResult = actionResult;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public Object getNetworkCode() {
                return networkCode;
            }

            public void setNetworkCode(Object networkCode) {
                this.networkCode = networkCode;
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

            /**
             * Returns Object, while the toll gate getter of the same name returns String, so
             * shared handling code must convert before comparing the two.
             */
            public Object getStationId() {
                return stationId;
            }

            public void setStationId(Object stationId) {
                this.stationId = stationId;
            }

            public Object getLines() {
                return lines;
            }

            public void setLines(Object lines) {
                this.lines = lines;
            }

            public String getPoints() {
                return points;
            }

            public void setPoints(String points) {
                this.points = points;
            }

            public Object getAdministrativeType() {
                return administrativeType;
            }

            public void setAdministrativeType(Object administrativeType) {
                this.administrativeType = administrativeType;
            }
        }

        /**
         * Toll gate record with the same fields and accessors as ServiceAreaModelsBean; stationId
         * is the only field whose type differs.
         */
        public static class TollGateModelsBean implements Serializable {

            private String roadId;
            private String roadName;
            private String reasonId;
            private String reasonName;
            private String informationType;
            private String informationTypeName;
            private String stationName;
            /**
             * Same split as in the service area record: a String start date and an Object end
             * date.
             */
            private String startDate;
            private Object endDate;
            private String actionOper;
            private String direction;
            private String actionK;
            private String actionResult;
            private String id;
            /**
             * networkCode stays Object here too; only stationId has a concrete type in this class.
             */
            private Object networkCode;
            private String netWorkId;
            private String netWorkName;
            /**
             * A String rather than an Object, so it can be compared with equals directly, though
             * it is still null until set.
             */
            private String stationId;
            private Object lines;
            private String points;
            private Object administrativeType;

            public String getRoadId() {
                return roadId;
            }

            public void setRoadId(String roadId) {
                this.roadId = roadId;
            }

            public String getRoadName() {
                return roadName;
            }

            public void setRoadName(String roadName) {
                this.roadName = roadName;
            }

            public String getReasonId() {
                return reasonId;
            }

            public void setReasonId(String reasonId) {
                this.reasonId = reasonId;
            }

            public String getReasonName() {
                return reasonName;
            }

            public void setReasonName(String reasonName) {
                this.reasonName = reasonName;
            }

            public String getInformationType() {
                return informationType;
            }

            public void setInformationType(String informationType) {
                this.informationType = informationType;
            }

            public String getInformationTypeName() {
                return informationTypeName;
            }

            public void setInformationTypeName(String informationTypeName) {
                this.informationTypeName = informationTypeName;
            }

            public String getStationName() {
                return stationName;
            }

            public void setStationName(String stationName) {
                this.stationName = stationName;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public Object getEndDate() {
                return endDate;
            }

            public void setEndDate(Object endDate) {
                this.endDate = endDate;
            }

            public String getActionOper() {
                return actionOper;
            }

            public void setActionOper(String actionOper) {
                this.actionOper = actionOper;
            }

            public String getDirection() {
                return direction;
            }

            public void setDirection(String direction) {
                this.direction = direction;
            }

            public String getActionK() {
                return actionK;
            }

            public void setActionK(String actionK) {
                this.actionK = actionK;
            }

            public String getActionResult() {
                return actionResult;
            }

            public void setActionResult(String actionResult) {
                this.actionResult = actionResult;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public Object getNetworkCode() {
                return networkCode;
            }

            public void setNetworkCode(Object networkCode) {
                this.networkCode = networkCode;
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

            /**
             * Returns the String directly, so no cast is needed, unlike the service area getter.
             */
            public String getStationId() {
                return stationId;
            }

            public void setStationId(String stationId) {
                this.stationId = stationId;
            }

            public Object getLines() {
                return lines;
            }

            public void setLines(Object lines) {
                this.lines = lines;
            }

            public String getPoints() {
                return points;
            }

            public void setPoints(String points) {
                this.points = points;
            }

            /**
             * Returned exactly as stored; check its type before use.
             */
            public Object getAdministrativeType() {
                return administrativeType;
            }

            public void setAdministrativeType(Object administrativeType) {
                this.administrativeType = administrativeType;
            }
        }
    }
}
