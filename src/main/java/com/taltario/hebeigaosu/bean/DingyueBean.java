/*
 * A code string plus a list of entries, each holding a station name and a road name. Both levels
 * have a no-argument constructor and getter and setter pairs, the shape that a bean-style parser
 * fills by property name.
 */
package com.taltario.hebeigaosu.bean;

import java.util.List;

/**
 * 订阅的位置
 */
public class DingyueBean {
    private String code;
    private List<ResultBean> result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String stationName;
        private String roadName;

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
    }
}
