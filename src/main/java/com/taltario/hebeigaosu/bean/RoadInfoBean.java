/*
 * A list of subscribed road notices, each with an id, the notice text, a booking time and a
 * recovery time, all kept as strings. Unlike DingyueBean, there is no code field beside the list.
 */
package com.taltario.hebeigaosu.bean;

import java.util.List;

/**
 * 订阅的路况
 */
public class RoadInfoBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * recoverDate为null表示未恢复
     */
    public static class ResultBean {
        private String descId;
        private String roadInfo;
        private String bookDate;
        /**
         * A caller that formats or compares this must test it for null first, because calling a
         * method on it would otherwise throw.
         */
        private String recoverDate;

        public String getDescId() {
            return descId;
        }

        public void setDescId(String descId) {
            this.descId = descId;
        }

        public String getRoadInfo() {
            return roadInfo;
        }

        public void setRoadInfo(String roadInfo) {
            this.roadInfo = roadInfo;
        }

        public String getBookDate() {
            return bookDate;
        }

        public void setBookDate(String bookDate) {
            this.bookDate = bookDate;
        }

        public String getRecoverDate() {
            return recoverDate;
        }

        public void setRecoverDate(String recoverDate) {
            this.recoverDate = recoverDate;
        }
    }
}
