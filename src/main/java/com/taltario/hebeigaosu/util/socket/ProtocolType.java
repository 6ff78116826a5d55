/*
 * Names the message types carried in the socket type field, each with a code and a description,
 * and maps a received code back to its constant.
 */
package com.taltario.hebeigaosu.util.socket;

import java.util.HashMap;
import java.util.Map;

/**
 * <ul> <li>消息协议类型</li> </ul>
 *
 **/
public enum ProtocolType {
    ping(0,"心跳消息"),request(1,"请求消息"), response(2,"返回消息"),accident(3,"路况信息消息"),handShake(4,"服务握手"),businessResponse(5,"服务端向客户端发送路况消息")
    ,getMessage(6,"主动获取信息"),ANNOUNCEMENT(7,"向所有用户发送公告"),news(8,"发送新闻消息"),businessReply(9,""),messageBackup(16,"消息回调"),
    sendToTarger(17,"发送即时消息"), SYNCH_MSG_INFO(18,"服务端与客户端的消息同步"),PUSH_MSG(19,"服务端主动向客户端推送消息-主动推送模式"),UNKONEW_ERROR(-100,"系统错误");


    public static final String CLASS_NAME = ProtocolType.class.getSimpleName();
    /**
     * Keyed by Byte, like the field-code map, so callers must pass a Byte.
     */
    public static Map<Byte,ProtocolType> CODE_MAP = new HashMap<>();

    private Integer code;
    private String desc;

    ProtocolType() {
    }

    /**
     * @param desc  描述
     */
    ProtocolType(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Narrows to a byte; every code here fits, so none change.
     */
    public byte getCode() {
        return code.byteValue();
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }


    /**
     * Builds the map on first use; a code with no constant, or a key that is not a Byte, returns
     * null.
     */
    public static ProtocolType getEnumByCode(Number code){
        if(CODE_MAP.isEmpty()){
            ProtocolType[] enums = values();
            for(ProtocolType protocolType:enums){
                CODE_MAP.put(protocolType.getCode(),protocolType);
            }
        }

        return CODE_MAP.get(code);
    }
}
