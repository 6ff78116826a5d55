/*
 * Unit tests that check the push-socket message classes BaseMsgBean, ResponesMsg and ReturnMsg by
 * round-tripping them through their own encode and decode methods. They also check the byte layout
 * directly. Each field is a one-byte code, a four-byte big-endian length and the body. Two helpers
 * build raw fields and join them, so tests can feed the decoders truncated input, an overlong
 * length and unknown field codes. They assert that each decoder returns null or skips the field.
 */
package com.taltario.hebeigaosu.util.socket;

import com.alibaba.fastjson.JSONObject;
import com.taltario.hebeigaosu.bean.Announcement;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The push-socket messages encode and decode each other's bytes. */
public class SocketCodecTest {

    /**
     * Builds one raw field. For example, field(52, 'o', 'k') gives {52, 0, 0, 0, 2, 'o', 'k'}.
     */
    private static byte[] field(int code, byte... body) {
        byte[] out = new byte[5 + body.length];
        out[0] = (byte) code;
        // Only the low length byte is written, so the length matches the body only while the body
        // is under 256 bytes.
        out[4] = (byte) body.length;
        System.arraycopy(body, 0, out, 5, body.length);
        return out;
    }

    /**
     * Joins the arrays in order, regrowing the result for each part. Called with no parts, it
     * returns an empty array.
     */
    private static byte[] concat(byte[]... parts) {
        byte[] out = new byte[0];
        for (byte[] p : parts) {
            int at = out.length;
            out = Arrays.copyOf(out, at + p.length);
            System.arraycopy(p, 0, out, at, p.length);
        }
        return out;
    }

    @Test
    public void baseMessageRoundTripsItsFields() {
        BaseMsgBean bean = new BaseMsgBean();
        bean.setMsgId("m-1");
        bean.setMark("tok-a");
        bean.setTargetId("13800000001");
        bean.setContent("京哈高速K230处追尾");
        bean.setMsgType(ProtocolType.accident);
        byte[] bytes = bean.encodeEntity();
        // Field code, then a big-endian length, then the body.
        assertArrayEquals(new byte[]{49, 0, 0, 0, 3, 'm', '-', '1'}, Arrays.copyOf(bytes, 8));
        // The static decoder returns the MessageBean view of the fields it read, not a
        // BaseMsgBean.
        MessageBean decoded = BaseMsgBean.decodeEntity(bytes);
        assertEquals("m-1", decoded.getMsgId());
        assertEquals("tok-a", decoded.getMark());
        assertEquals("13800000001", decoded.getTargetId());
        assertEquals("京哈高速K230处追尾", decoded.getContent());
        assertEquals(ProtocolType.accident, decoded.getMsgType());
    }

    @Test
    public void baseMessageRejectsBadInputAndSkipsUnknownFields() {
        assertNull(BaseMsgBean.decodeEntity(null));
        assertNull(BaseMsgBean.decodeEntity(new byte[0]));
        // The cases are: null, empty, a header cut short, a length of 0xffffffff, and a length of
        // 9 with only two body bytes present. Each must give null rather than throw.
        assertNull(BaseMsgBean.decodeEntity(new byte[]{49, 0, 0}));
        assertNull(BaseMsgBean.decodeEntity(new byte[]{49, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, 1, 2}));
        assertNull(BaseMsgBean.decodeEntity(new byte[]{49, 0, 0, 0, 9, 'a', 'b'}));
        // Code 99 is unknown and is skipped. Code 52 is still read as the content, while msgId
        // (code 49) stays null because it never appears.
        MessageBean decoded = BaseMsgBean.decodeEntity(concat(field(99, (byte) 'x', (byte) 'y'), field(52, (byte) 'o', (byte) 'k')));
        assertEquals("ok", decoded.getContent());
        assertNull(decoded.getMsgId());
    }

    @Test
    public void responseRoundTripsAnnouncementAndTimestamp() {
        ResponesMsg msg = new ResponesMsg("13800000001", "m-2", "封闭");
        msg.setAnnouncement(new Announcement("http://a.example/n", "公告", "2026-12-17"));
        // Eight distinct byte values make the byte order visible in the tail checked below.
        msg.setTimestamp(0x0102030405060708L);
        byte[] bytes = ResponesMsg.encodeEntity(msg);
        ResponesMsg decoded = ResponesMsg.decodeEntity(bytes);
        // Comparing the two JSON serialisations compares every bean property, including the
        // announcement, in one assertion.
        assertEquals(JSONObject.toJSONString(msg), JSONObject.toJSONString(decoded));
        // The timestamp is the last field, big-endian, followed by five spare bytes.
        assertArrayEquals(new byte[]{37, 0, 0, 0, 8, 1, 2, 3, 4, 5, 6, 7, 8, 0, 0, 0, 0, 0},
                Arrays.copyOfRange(bytes, bytes.length - 18, bytes.length));

        // A null msgId comes back as an empty string. With no announcement set, the decoded
        // announcement is not null but has an empty title.
        ResponesMsg plain = ResponesMsg.decodeEntity(ResponesMsg.encodeEntity(new ResponesMsg("u", null, null)));
        assertEquals("", plain.getMsgId());
        assertEquals("", plain.getAnnouncement().getTitle());
        assertNull(ResponesMsg.encodeEntity(null));
        // A message past 1024 bytes keeps all of its content.
        String longContent = new String(new char[600]).replace("\0", "路况");
        // 600 NULs, each replaced by the two characters 路况, give 1200 characters, or 3600 bytes in
        // UTF-8.
        assertEquals(longContent, ResponesMsg.decodeEntity(ResponesMsg.encodeEntity(new ResponesMsg("u", "m", longContent))).getContent());
        assertNull(ResponesMsg.decodeEntity(new byte[]{49, 0, 0, 0}));
        // A head with no length bytes, and a length of 7 with only two bytes, both decode to null.
        assertNull(ResponesMsg.decodeEntity(new byte[]{49, 0, 0, 0, 7, 'a', 'b'}));
    }

    @Test
    public void returnMessageRoundTripsAndSkipsBadFields() {
        ReturnMsg msg = ReturnMsg.getDefaultReturnMsg();
        msg.setMsgId("m-3");
        JSONObject data = new JSONObject();
        data.put("latestMessageTime", 42);
        msg.setData(data);
        ReturnMsg decoded = ReturnMsg.decodeEntity(ReturnMsg.encodeEntity(msg));
        assertEquals(42, decoded.getData().getIntValue("latestMessageTime"));
        assertEquals("m-3", decoded.getMsgId());
        // The default message's result description is FAIL_MSG, and it survives the round trip
        // along with the timestamp.
        assertEquals(ReturnMsg.FAIL_MSG, decoded.getResultDesc());
        assertEquals(msg.getTimestamp(), decoded.getTimestamp());

        // An unknown field and unparseable data are skipped; later fields are still read.
        ReturnMsg partial = ReturnMsg.decodeEntity(concat(field(99, (byte) 1), field(32, (byte) '{'), field(35, (byte) 'o', (byte) 'k')));
        // Field 99 is skipped. Field 32 holds "{", which cannot be parsed, so it leaves an empty
        // data object. Field 35 is still read afterwards.
        assertEquals("ok", partial.getResultDesc());
        assertEquals(0, partial.getData().size());
        // A message from the no-argument constructor encodes to null.
        assertNull(ReturnMsg.encodeEntity(new ReturnMsg()));
        // The one-argument message encodes, with an empty data object, however long.
        String longDesc = new String(new char[600]).replace("\0", "失败");
        // 600 × 失败 is 1200 characters, well past one 1024-byte buffer.
        ReturnMsg described = ReturnMsg.decodeEntity(ReturnMsg.encodeEntity(new ReturnMsg(longDesc)));
        assertEquals(longDesc, described.getResultDesc());
        assertEquals(0, described.getData().size());
        // A length of 9 with a single body byte gives null.
        assertNull(ReturnMsg.decodeEntity(new byte[]{35, 0, 0, 0, 9, 'a'}));
    }
}
