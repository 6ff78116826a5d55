/*
 * The first five codes match ProtocolType; the last three differ from ProtocolType's same-named
 * 16, 17 and 18.
 */
package com.taltario.hebeigaosu.util.socket;

public interface MessageCmd {
    short PING = 0; // 心跳
    short ACCIDENT =3; //路况
    short BUSINESSRESPONSE = 5 ;
    short GETMESSAGE = 6 ;
    short NEWS = 8;

    short MESSAGEBACKUP = 10;
    //推送
    short SENDTOTARGER = 11;
    // 同步消息
    short SYNCH_MSG_INFO = 12;
}
