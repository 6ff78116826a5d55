/*
 * Splits numbers into byte arrays: an int becomes four bytes in little-endian order, and a short
 * becomes two bytes in big-endian order.
 */
package com.taltario.hebeigaosu.util;

public class SomeToByteTools {
    /**
     * 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
     */
    public static byte[] intToByte(int res) {
        byte[] targets = new byte[4];
        targets[0] = (byte) (res & 0xff);// 最低位
        targets[1] = (byte) ((res >> 8) & 0xff);// 次低位
        targets[2] = (byte) ((res >> 16) & 0xff);// 次高位
        targets[3] = (byte) (res >>> 24);// 最高位,无符号右移。
        return targets;
    }

    /**
     * 0x1234 gives {0x12, 0x34}.
     */
    public static byte[] shortToByte(short Short) {
        byte[] mData = new byte[2];
        mData[0] = (byte) ((Short & 0xff00) >> 8);
        mData[1] = (byte) (Short & 0xff);
        return mData;
    }
}
