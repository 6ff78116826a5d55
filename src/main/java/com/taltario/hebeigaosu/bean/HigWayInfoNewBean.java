/*
 * Parsed form of the road detail reply: HighWayInfoActivity checks code against "20000", keeps
 * result, and passes result's two lists on as Intent extras. ResultBean and each class nested in
 * it implement Serializable so those lists can travel as extras; the outer class does not, since
 * only the inner lists are passed. Status text, stake values and direction are kept exactly as
 * received, as strings.
 */
package com.taltario.hebeigaosu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一条高速的收费站和服务区
 */
public class HigWayInfoNewBean {
    /**
     * Compared with the literal "20000" by HighWayInfoActivity; any other value, including null,
     * counts as a failed reply.
     */
    private String code;
    /**
     * Null when the reply lacks it. The activity stores it as is, so a code of "20000" with no
     * result still leaves both tabs doing nothing.
     */
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        /**
         * Passed as the tollGateModels extra with type 1 and cast to Serializable on the way, so
         * the list's runtime class must implement that interface.
         */
        private List<StationsBean> stations;
        /**
         * Passed as the serviceAreaModels extra with type 2, under the same cast as stations.
         */
        private List<KeypointsBean> keypoints;

        public List<StationsBean> getStations() {
            return stations;
        }

        public void setStations(List<StationsBean> stations) {
            this.stations = stations;
        }

        public List<KeypointsBean> getKeypoints() {
            return keypoints;
        }

        public void setKeypoints(List<KeypointsBean> keypoints) {
            this.keypoints = keypoints;
        }

        /**
         * 收费站
         */
        public static class StationsBean implements Serializable {
            private String stationName;
            private String roadName;
            private String status;
            private String direction;
            private String statusDesc;
            private String oricode;
            private String x;
            private String y;
            private String stub;
            /**
             * Each entry carries its own start date and result text. The field stays null when the
             * reply has no accidents key, so callers must check it before iterating.
             */
            private List<AccidentsBean> accidents;

            public String getStationName() {
                return stationName;
            }

            public void setStationName(String stationName) {
                this.stationName = stationName;
            }

            public String getRoadName() {
                return roadName;
            }

            public void setRoadName(String roadName) {
                this.roadName = roadName;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getDirection() {
                return direction;
            }

            public void setDirection(String direction) {
                this.direction = direction;
            }

            public String getStatusDesc() {
                return statusDesc;
            }

            public void setStatusDesc(String statusDesc) {
                this.statusDesc = statusDesc;
            }

            public String getOricode() {
                return oricode;
            }

            public void setOricode(String oricode) {
                this.oricode = oricode;
            }

            public String getX() {
                return x;
            }

            public void setX(String x) {
                this.x = x;
            }

            public String getY() {
                return y;
            }

            public void setY(String y) {
                this.y = y;
            }

            public String getStub() {
                return stub;
            }

            public void setStub(String stub) {
                this.stub = stub;
            }

            public List<AccidentsBean> getAccidents() {
                return accidents;
            }

            public void setAccidents(List<AccidentsBean> accidents) {
                this.accidents = accidents;
            }

            /**
             * startDate为yyyyMMddHHmmss
             */
            public static class AccidentsBean implements Serializable {
                /**
                 * Kept as the raw fourteen-digit text. Because the width is fixed and the largest
                 * unit comes first, plain string comparison orders two such values by time.
                 */
                private String startDate;
                private String actionResult;

                public String getStartDate() {
                    return startDate;
                }

                public void setStartDate(String startDate) {
                    this.startDate = startDate;
                }

                public String getActionResult() {
                    return actionResult;
                }

                public void setActionResult(String actionResult) {
                    this.actionResult = actionResult;
                }
            }
        }

        /**
         * 服务区
         */
        public static class KeypointsBean implements Serializable {
            /**
             * Service areas carry name where StationsBean has stationName, so code that handles
             * both lists must read each type through its own getter.
             */
            private String name;
            private String roadName;
            private String x;
            private String y;
            /**
             * Kept as text such as "250.300" in AppStartTest, so no numeric parsing or rounding
             * happens here.
             */
            private String stub;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getRoadName() {
                return roadName;
            }

            public void setRoadName(String roadName) {
                this.roadName = roadName;
            }

            public String getX() {
                return x;
            }

            public void setX(String x) {
                this.x = x;
            }

            public String getY() {
                return y;
            }

            public void setY(String y) {
                this.y = y;
            }

            public String getStub() {
                return stub;
            }

            public void setStub(String stub) {
                this.stub = stub;
            }
        }
    }
}
