/*
 * Holds one socket message and turns it into and out of a tagged byte layout. encodeEntity writes
 * five fields in order: message id, mark, target id, content and type. Each field uses the layout
 * decodeEntity reads, which is one code byte, a four-byte length, then the payload. decodeEntity
 * accepts fields in any order and skips unknown codes; it fills a MessageBean and gives up with
 * null when a length runs past the data.
 */
package com.taltario.hebeigaosu.util.socket;

import java.nio.charset.Charset;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * <ul> <li>消息对象</li> </ul>
 *
 **/

public class BaseMsgBean {

    public static final String SUCCESS_MSG = "success";

    public static final String FAIL_MSG = "fail";

    public static final String ALL_USER = "all";

    //消息id
    private String msgId;
    //用户登录token
    private String mark;
    //消息目标用户id
    private String targetId;
    //消息远端地址
    private String remoteAddress;
    //消息体
    private String content;
    //消息类型
    private ProtocolType msgType;

    private Date createTime;

    private Date sendTime;

    private Date backUpTime;



    public BaseMsgBean() {
    }

    /**
     * Copies every field, including the three timestamps; the Date references are shared with the
     * source, not duplicated.
     */
    public BaseMsgBean(BaseMsgBean messageBean) {
        this.msgType = messageBean.getMsgType();
        this.msgId = messageBean.getMsgId();
        this.mark = messageBean.getMark();
        this.remoteAddress = messageBean.getRemoteAddress();
        this.targetId = messageBean.getTargetId();
        this.content = messageBean.getContent();
        this.createTime = messageBean.getCreateTime();
        this.sendTime = messageBean.getSendTime();
        this.backUpTime = messageBean.getBackUpTime();
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public void setRemoteAddress(String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public Date getBackUpTime() {
        return backUpTime;
    }

    public void setBackUpTime(Date backUpTime) {
        this.backUpTime = backUpTime;
    }

    public ProtocolType getMsgType() {
        return msgType;
    }

    public void setMsgType(ProtocolType msgType) {
        this.msgType = msgType;
    }

    /**
     * 将消息对象编码成字节数组
     *
     * @return 编码后的字节数组，出错时返回null
     */
    public byte[] encodeEntity() {
        try {
            String msgId = this.msgId;
            // Blank values (null, empty or only whitespace) are sent as empty strings, so a value
            // made only of spaces arrives empty.
            if (StringUtils.isBlank(msgId)) {
                msgId = "";
            }

            String targetId = this.getTargetId();
            if (StringUtils.isBlank(targetId)) {
                targetId = "";
            }

            String mark = this.getMark();
            if (StringUtils.isBlank(mark)) {
                mark = "";
            }

            String content = this.getContent();
            if (StringUtils.isBlank(content)) {
                content = "";
            }

            // The type gets no default, so a null type makes getCode throw; the catch below turns
            // that into a null return.
            ProtocolType msgType = this.getMsgType();

            byte[] msgIdBytes = msgId.getBytes(Charset.forName("UTF-8"));
            byte[] markBytes = mark.getBytes(Charset.forName("UTF-8"));
            byte[] targetIdBytes = targetId.getBytes(Charset.forName("UTF-8"));
            byte[] contentBytes = content.getBytes(Charset.forName("UTF-8"));

            //数据操作类型
            byte[] msgTypeBytes = NettyUtils.intToBytes(msgType.getCode());

            //需要额外空间
            int EXT_SIZE = 25;

            //填充空间为字符字节长度 + 字段名称 + 数据长度
            int totalbytelen = msgIdBytes.length + targetIdBytes.length + markBytes.length
                    + contentBytes.length + msgTypeBytes.length + EXT_SIZE;

            // The size is exact because the 25 extra bytes are five headers of 5 bytes each; msgId
            // "a1", empty mark and target, content "hi" and t type bytes need 2+0+0+2+t+25 bytes.
            byte[] temp = new byte[totalbytelen];

            int index = 0;

            NettyUtils.addFiledBytes(temp, index, msgIdBytes, MsgBeanFiled.MSG_ID.getCode());
            // The index moves past this field's 5 header bytes and its payload, so each later
            // field starts where the previous one ends.
            index = index + msgIdBytes.length + 5;

            NettyUtils.addFiledBytes(temp, index, markBytes, MsgBeanFiled.MARK.getCode());
            index = index + markBytes.length + 5;

            NettyUtils.addFiledBytes(temp, index, targetIdBytes, MsgBeanFiled.TARGET_ID.getCode());
            index = index + targetIdBytes.length + 5;

            NettyUtils.addFiledBytes(temp, index, contentBytes, MsgBeanFiled.CONTENT.getCode());
            index = index + contentBytes.length + 5;

            // The type is written last, so index is not moved after it.
            NettyUtils.addFiledBytes(temp, index, msgTypeBytes, MsgBeanFiled.MSG_TYPE.getCode());

            return temp;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is reached only after an exception inside the try block.
        return null;
    }


    /**
     * 解码bytebuf 编码过的字符 转换成可阅读的反馈对象
     *
     * @param dataBytes 已编码的字节数组
     * @return MessageBean 解码结果，数据无效时返回null
     */
    public static MessageBean decodeEntity(byte[] dataBytes) {

        // Null or empty input yields null.
        if (null == dataBytes || dataBytes.length == 0) {
            return null;
        } else if (dataBytes.length < 5) {// 保底流程数据长度
            return null;
        }
        int dataLen = dataBytes.length;
        MessageBean entity = new MessageBean();
        int index = 0;
        // A field starts only while more than five bytes remain, so a final field with an empty
        // payload is not read and keeps its default.
        while (index + 5 < dataLen) {
            byte fieldByte = dataBytes[index++];

            // The length comes from the four bytes right after the code byte.
            int contentLength = NettyUtils.bytesToInt(dataBytes, index);

            index += 4;

            // A negative length, or one that runs past the end, rejects the whole message with
            // null instead of returning a partly filled entity.
            if (contentLength < 0 || index + contentLength > dataLen) {
                return null;
            }
//            执行对应字段

            MsgBeanFiled beanFiled = MsgBeanFiled.getEnumByCode(fieldByte);

            // Because unknown codes are skipped by their length, data that carries extra field
            // codes still decodes.
            if (beanFiled == null) {
                // 未知字段，跳过
                index += contentLength;
                continue;
            }

            switch (beanFiled) {
                case MSG_ID:
                    String msgId = null;
                    try {
                        // The Charset constructor replaces malformed UTF-8 instead of throwing,
                        // and the range was already checked above.
                        msgId = new String(dataBytes, index, contentLength, Charset.forName("UTF-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    entity.setMsgId(msgId);
                    break;
                case MARK:
                    String mark = null;
                    try {
                        mark = new String(dataBytes, index, contentLength, Charset.forName("UTF-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    entity.setMark(mark);
                    break;
                case TARGET_ID:
                    String targetId = null;
                    try {
                        targetId = new String(dataBytes, index, contentLength, Charset.forName("UTF-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    entity.setTargetId(targetId);
                    break;
                case CONTENT:
                    String content = null;
                    try {
                        content = new String(dataBytes, index, contentLength, Charset.forName("UTF-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    entity.setContent(content);
                    break;
                case MSG_TYPE:
                    // 类型表以Byte为键
                    ProtocolType msgType = ProtocolType.getEnumByCode((byte) NettyUtils.bytesToInt(dataBytes,index));
                    entity.setMsgType(msgType);
                    break;
                default:
                    break;
            }

            //跳过这次数据操作
            index += contentLength;
        }

        // Fields that are absent from the data keep their MessageBean defaults, such as null
        // strings and status -2.
        return entity;

    }
}
