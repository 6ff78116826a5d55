/*
 * Extends the base message with delivery bookkeeping: a status code from the four constants, a
 * push count, a status text and a latest-message time. decodeEntity returns this type.
 */
package com.taltario.hebeigaosu.util.socket;

/**
 * <ul> <li>消息对象</li> </ul>
 *
 **/
public class MessageBean extends BaseMsgBean {

    /**推送状态*/
    public final static int PUSHING = -1;

    public final static int PUSHED_SUCC = 0;

    public final static int PUSHED_FAIL = 1;

    /**
     * This matches the starting value of msgStatus, so a new bean counts as not yet pushed.
     */
    public final static int UN_PUSHED = -2;

    //消息发送状态
    private Integer msgStatus = -2;

    private Integer pubshedCount = 0; //推送次数

    private String pushMsg = "";//状态信息

    private Long latestMessageTime;//最新消息时间

    public MessageBean() {}

    /**
     * Copies only id, mark, target, content and type; unlike BaseMsgBean's copy constructor, it
     * leaves the remote address and the three timestamps unset.
     */
    public MessageBean(BaseMsgBean messageBean) {
        super.setMsgId(messageBean.getMsgId());
        super.setMark(messageBean.getMark());
        super.setTargetId(messageBean.getTargetId());
        super.setContent(messageBean.getContent());
        super.setMsgType(messageBean.getMsgType());
    }

    public Integer getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(Integer msgStatus) {
        this.msgStatus = msgStatus;
    }

    public Integer getPubshedCount() {
        return pubshedCount;
    }

    public void setPubshedCount(Integer pubshedCount) {
        this.pubshedCount = pubshedCount;
    }

    public String getPushMsg() {
        return pushMsg;
    }

    public void setPushMsg(String pushMsg) {
        this.pushMsg = pushMsg;
    }

    public Long getLatestMessageTime() {
        return latestMessageTime;
    }

    public void setLatestMessageTime(Long latestMessageTime) {
        this.latestMessageTime = latestMessageTime;
    }

    @Override
    public String toString() {
        // Prints only the fields of this subclass, not the inherited message data.
        return "MessageBean{" +
                "msgStatus=" + msgStatus +
                ", pubshedCount=" + pubshedCount +
                ", pushMsg='" + pushMsg + '\'' +
                ", latestMessageTime=" + latestMessageTime +
                '}';
    }
}
