/*
 * Lists the codes that tag each value in the socket byte layout, and resolves a received code to
 * its constant through a map built on first use. BaseMsgBean writes and reads its fields with
 * MSG_ID through MSG_TYPE.
 */
package com.taltario.hebeigaosu.util.socket;

import java.util.HashMap;
import java.util.Map;

/**
 * <ul> <li>接口请求数据操作类型</li> </ul>
 *
 **/
public enum MsgBeanFiled {
    ANN_URL(16,"annUrl","通告消息url"),
    ANN_TITLE(17,"annTitle","通告消息标题"),
    ANN_DATE(18,"annDate","通告消息时间"),
    RETUNR_DATA(32, "data","返回data"),
    TIME_STAMP(37, "timestamp","时间戳"),
    RESULT_DESC(35, "resultDesc","消息描述"),
    MSG_ID(49, "msgId","msgId"),
    MARK(50, "mark","token"),
    TARGET_ID(51, "targetId","目标id"),
    CONTENT(52,"content","内容"),
    MSG_TYPE(53,"msgType","消息类型"),
    USER_STATUS(54,"userStatus","用户权限--二进制表示"),
    STATUS_STAMP(55,"statusStamp","用户状态（权限）的变更时间--时间long类型"),
    /**
     * -100 fits in a signed byte, so getCode returns it unchanged.
     */
    EXAMPER(-100,"EXAMPER","样例（一般不用）");

    public static final String CLASS_NAME = MsgBeanFiled.class.getSimpleName();
    /**
     * The map is keyed by Byte, so a lookup with an Integer of the same value finds nothing.
     */
    public static Map<Byte,MsgBeanFiled> CODE_MAP = new HashMap<>();

    private Integer code;
    private String key;
    private String desc;

    /**
     * @param desc  描述
     */
    MsgBeanFiled(Integer code, String key, String desc) {
        this.code = code;
        this.key = key;
        this.desc = desc;
    }

    public byte getCode() {
        // Narrows to a byte; every code here lies within -128..127, so none change.
        return code.byteValue();
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Fills the map on the first call and holds the class lock so that only one thread fills it;
     * an unknown code returns null.
     */
    public static synchronized MsgBeanFiled getEnumByCode(Number code){
        if(CODE_MAP.isEmpty()){
            MsgBeanFiled[] enums = values();
            for(MsgBeanFiled msgBeanFiled:enums){
                CODE_MAP.put(msgBeanFiled.getCode(),msgBeanFiled);
            }
        }

        return CODE_MAP.get(code);
    }
}
