/*
 * Holds one user-submitted traffic report: who sent it, where it was sent from, the text and up to
 * three picture strings, its approval state, and view and vote counters. It is a plain holder with
 * one getter and one setter per field. None of them validates, converts or updates another field,
 * so counts and status changes are applied entirely by calling code. Unlike the card record class,
 * it does not implement Serializable.
 */
package com.taltario.hebeigaosu.bean;

/**
 * All reference fields start as null and every int field starts at 0 until it is set.
 */
public class FriendSendBean {
    private String approveStatus;
    private String approveTime;
    /**
     * The three counters below are plain ints. The setters accept any value, including negatives,
     * and do not increment anything themselves.
     */
    private int browseTimes;
    private String headPortrait;
    private String id;
    /**
     * Latitude and longitude are stored as whole ints, so any fractional part must be scaled or
     * dropped by the caller before it is set.
     */
    private int latitude;
    private int longitude;
    private String ridresId;
    private String roadSegmentId;
    private String roadSegmentQc;
    private String stationName;
    private String submitTime;
    private String trafficInfo;
    /**
     * Three separate fields rather than a list. A report with fewer pictures simply leaves the
     * later fields null.
     */
    private String trafficPic1;
    private String trafficPic2;
    private String trafficPic3;
    /**
     * An int whose meaning is set by the calling code. It starts at 0 like the counters.
     */
    private int use;
    private int usefulTimes;
    private int uselessTimes;
    private String userId;
    private String userName;

    public String getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(String approveStatus) {
        this.approveStatus = approveStatus;
    }

    public String getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(String approveTime) {
        this.approveTime = approveTime;
    }

    public int getBrowseTimes() {
        return browseTimes;
    }

    public void setBrowseTimes(int browseTimes) {
        this.browseTimes = browseTimes;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLatitude() {
        return latitude;
    }

    /**
     * Stores the value exactly as given. No range check is made, so out-of-range coordinates are
     * kept unchanged.
     */
    public void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    public int getLongitude() {
        return longitude;
    }

    public void setLongitude(int longitude) {
        this.longitude = longitude;
    }

    public String getRidresId() {
        return ridresId;
    }

    public void setRidresId(String ridresId) {
        this.ridresId = ridresId;
    }

    public String getRoadSegmentId() {
        return roadSegmentId;
    }

    public void setRoadSegmentId(String roadSegmentId) {
        this.roadSegmentId = roadSegmentId;
    }

    public String getRoadSegmentQc() {
        return roadSegmentQc;
    }

    public void setRoadSegmentQc(String roadSegmentQc) {
        this.roadSegmentQc = roadSegmentQc;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getTrafficInfo() {
        return trafficInfo;
    }

    public void setTrafficInfo(String trafficInfo) {
        this.trafficInfo = trafficInfo;
    }

    public String getTrafficPic1() {
        return trafficPic1;
    }

    public void setTrafficPic1(String trafficPic1) {
        this.trafficPic1 = trafficPic1;
    }

    public String getTrafficPic2() {
        return trafficPic2;
    }

    public void setTrafficPic2(String trafficPic2) {
        this.trafficPic2 = trafficPic2;
    }

    public String getTrafficPic3() {
        return trafficPic3;
    }

    public void setTrafficPic3(String trafficPic3) {
        this.trafficPic3 = trafficPic3;
    }

    public int getUse() {
        return use;
    }

    public void setUse(int use) {
        this.use = use;
    }

    public int getUsefulTimes() {
        return usefulTimes;
    }

    /**
     * Overwrites the count rather than adding to it. To record one more vote, a caller reads the
     * value, adds one and sets it again, with no locking here.
     */
    public void setUsefulTimes(int usefulTimes) {
        this.usefulTimes = usefulTimes;
    }

    public int getUselessTimes() {
        return uselessTimes;
    }

    public void setUselessTimes(int uselessTimes) {
        this.uselessTimes = uselessTimes;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
