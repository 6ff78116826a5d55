/*
 * Converts ints and longs to and from big-endian bytes, and writes type-length-value fields into a
 * byte array that the caller has sized.
 */
package com.taltario.hebeigaosu.util.socket;

/**
 * 字段编码工具：一个字节的字段类型 + 四个字节的长度 + 内容，数字为大端序
 */
public class NettyUtils {

    /**
     * Writes code at index, the length at index+1 to index+4 and the body from index+5, using 5 +
     * body.length bytes; a 3-byte body at index 0 fills bytes 0 to 7.
     */
    public static void addFiledBytes(byte[] target, int index, byte[] body, byte code) {
        target[index] = code;
        System.arraycopy(intToBytes(body.length), 0, target, index + 1, 4);
        System.arraycopy(body, 0, target, index + 5, body.length);
    }

    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /**
     * Masking each byte with 0xff stops sign extension: bytes 0x00 0x00 0x01 0xF4 give 500.
     */
    public static int bytesToInt(byte[] bytes, int index) {
        return (bytes[index] & 0xff) << 24 | (bytes[index + 1] & 0xff) << 16
                | (bytes[index + 2] & 0xff) << 8 | (bytes[index + 3] & 0xff);
    }

    public static byte[] longToBytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) (value >>> (56 - 8 * i));
        }
        return bytes;
    }

    /**
     * With littleEndian set, bytes are read from index+7 down to index, so output from longToBytes
     * needs false.
     */
    public static long bytesToLong(byte[] bytes, int index, boolean littleEndian) {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value = value << 8 | (bytes[index + (littleEndian ? 7 - i : i)] & 0xff);
        }
        return value;
    }
}
