/*
 * Converts a push message, holding a message ID, a target ID, text, a timestamp and an optional
 * announcement link, title and date, into a byte frame and back. Each field is framed as a
 * one-byte code from MsgBeanFiled, then a four-byte length from NettyUtils, then the UTF-8 value.
 * decodeEntity walks those headers and chooses the field by its code, so it does not depend on the
 * order encodeEntity writes them in. encodeEntity returns null for a null entity or on any
 * exception. decodeEntity returns null for short input or for a length that runs past the end.
 */
package com.taltario.hebeigaosu.util.socket;

import com.alibaba.fastjson.JSONObject;
import com.taltario.hebeigaosu.bean.Announcement;

import java.nio.charset.Charset;

import org.apache.commons.lang3.StringUtils;

/**
 * 响应信息 <br>
 * 
 */
public class ResponesMsg {

	/** 用戶ID */
	private String targetId;
	/** 消息ID */
	private String msgId;
	/** 消息内容 */
	private String content;
	/** 消息的时间戳 */
	private Long timestamp;

	/** 公告内容 */
	private Announcement announcement;
	
	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	public Announcement getAnnouncement() {
		return announcement;
	}

	public void setAnnouncement(Announcement announcement) {
		this.announcement = announcement;
	}

	/**
	 * Stamps the current time so an entity that is encoded without setTimestamp still has a value;
	 * decodeEntity keeps this value when no TIME_STAMP field arrives.
	 */
	public ResponesMsg() {
		super();
		this.timestamp = System.currentTimeMillis();
	}

	public ResponesMsg(String targetId, String msgId, String content) {
		super();
		this.targetId = targetId;
		this.msgId = msgId;
		this.content = content;
		this.timestamp = System.currentTimeMillis();
	}

	/**
	 * 将实体对象转为字节数组<br>
	 * 		每个属性以自定义帧格式写入：一个字节的数据类型（见MsgBeanFiled）+ 四个字节的长度 + 内容
	 * 
	 * @param entity 实体对象
	 * @return 字节数组，失败时为null
	 */
	public static byte[] encodeEntity(ResponesMsg entity) {
		byte[] bytes = null;
		try {
			// A null entity returns null without printing anything.
			if (entity == null) {
				return null;
			}

			String msgId = entity.getMsgId();
			String targetId = entity.getTargetId();
			String content = entity.getContent();
			Long timestamp = entity.getTimestamp();

			// msgId、targetId和content为空时设置默认值
			msgId = StringUtils.isBlank(msgId) ? "" : msgId;
			// isBlank also turns whitespace-only values into an empty field, e.g. "  " is sent
			// with length 0; the announcement fields below go through StringUtil, which keeps
			// whitespace.
			byte[] msgIdBytes = msgId.getBytes(Charset.forName("UTF-8"));

			content = StringUtils.isBlank(content) ? "" : content;
			byte[] contentBytes = content.getBytes(Charset.forName("UTF-8"));

			targetId = StringUtils.isBlank(targetId) ? "" : targetId;
			byte[] userIdBytes = targetId.getBytes(Charset.forName("UTF-8"));
			byte[] timestampBytes = NettyUtils.longToBytes(timestamp);
			// These default to empty arrays so the frame always holds all seven fields, and a
			// missing announcement adds only three empty five-byte headers.
			byte[] url = new byte[0];
			byte[] title = new byte[0];
			byte[] date = new byte[0];
			Announcement announcement = entity.getAnnouncement();
			if (announcement != null) {
				String urlStr = announcement.getUrl();
				url = StringUtil.checkAndReturnByte(urlStr);
				String titleStr = announcement.getTitle();
				title = StringUtil.checkAndReturnByte(titleStr);
				String dateStr = announcement.getDate();
				date = StringUtil.checkAndReturnByte(dateStr);
			}

			// 将需要的字节数组放入集合
			byte[][] objects = new byte[][]{msgIdBytes, userIdBytes, contentBytes, timestampBytes,url, title, date};

			// The array only feeds the length sum; the order on the wire is set by the
			// addFiledBytes calls below, which write the timestamp last.
			int bytesLength = 0;
			// 计算字节数组总长度
			for (byte[] bs : objects) {
				bytesLength += bs.length;
			}
			// 每个属性头部需要5个字节
			int length = objects.length;
			// Each header is one type byte plus a four-byte length, the same 5 that index skips
			// after every write below.
			bytesLength += (length + 1) * 5;

			byte[] data = new byte[bytesLength];

			// 将其他属性放入
			int index = 0;
			// addFiledBytes writes the header and value starting at index, and index must then
			// move past both, e.g. a 9-byte msgId takes index from 0 to 14.
			NettyUtils.addFiledBytes(data, index, msgIdBytes, MsgBeanFiled.MSG_ID.getCode());
			index += (5 + msgIdBytes.length);

			// 用戶ID
			NettyUtils.addFiledBytes(data, index, userIdBytes, MsgBeanFiled.TARGET_ID.getCode());
			index += (5 + userIdBytes.length);

			// 消息内容
			NettyUtils.addFiledBytes(data, index, contentBytes, MsgBeanFiled.CONTENT.getCode());
			index += (5 + contentBytes.length);

			// 链接
			NettyUtils.addFiledBytes(data, index, url, MsgBeanFiled.ANN_URL.getCode());
			index += (5 + url.length);

			// 标题
			NettyUtils.addFiledBytes(data, index, title, MsgBeanFiled.ANN_TITLE.getCode());
			index += (5 + title.length);

			// 时间
			NettyUtils.addFiledBytes(data, index, date, MsgBeanFiled.ANN_DATE.getCode());
			index += (5 + date.length);

			// 消息的时间戳
			NettyUtils.addFiledBytes(data, index, timestampBytes, MsgBeanFiled.TIME_STAMP.getCode());

			// Set only after every write succeeds, so an exception partway through leaves the
			// result null.
			bytes = data;

		} catch (Exception e) {
			// The exception is only printed, and the caller just receives null.
			e.printStackTrace();
		}

		return bytes;
	}

	/**
	 * 将字节数组转为实体对象<br>
	 *
	 * @param bytes
	 * @return
	 */
	public static ResponesMsg decodeEntity(byte[] bytes) {
		ResponesMsg entity = null;
		if (bytes == null || bytes.length == 0) {
			return entity;
		}
		int byteLength = bytes.length;
		// Fewer than five bytes cannot hold even one header.
		if (byteLength < 5) {
			return entity;
		}
		// The default constructor stamps the current time, and that value stays if the frame has
		// no TIME_STAMP field.
		entity = new ResponesMsg();
		// Created up front and attached at the end, so a non-null result always carries an
		// announcement, even if it is empty.
		Announcement announcement = new Announcement();
		int index = 0;
		// Reads one header per pass while more than five bytes remain after index.
		while (index + 5 < byteLength) {
			byte dataType = bytes[index++];
			int len = NettyUtils.bytesToInt(bytes, index);
			index += 4;
			// A negative length, or one that runs past the end, drops the partly built entity and
			// returns null.
			if (len < 0 || index + len > byteLength) {
				return null;
			}
			MsgBeanFiled filedtype = MsgBeanFiled.getEnumByCode(dataType);
			String str = null;
			try {
				// Every value is decoded as UTF-8 text, including the timestamp, whose string goes
				// unused because the long is read from the raw bytes.
				str = new String(bytes, index, len, Charset.forName("UTF-8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Codes without a case here, such as those used by ReturnMsg, are skipped by the index
			// advance below.
			switch (filedtype) {
				case MSG_ID:
					entity.setMsgId(str);
					break;
				case TARGET_ID:
					entity.setTargetId(str);
					break;
				case CONTENT:
					entity.setContent(str);
					break;
				case ANN_URL:
					announcement.setUrl(str);
					break;
				case ANN_TITLE:
					announcement.setTitle(str);
					break;
				case ANN_DATE:
					announcement.setDate(str);
					break;
				case TIME_STAMP:
					Long timestamp = NettyUtils.bytesToLong(bytes, index, false);
					entity.setTimestamp(timestamp);
					break;
			}
			index += len;
		}
		entity.setAnnouncement(announcement);
		return entity;
	}

	

	/**
	 * Round-trips a sample message, printing its JSON, then the encoded bytes, then the decoded
	 * JSON.
	 */
	public static void main(String[] args) {
		String sample = "sdfsdfsdf";
		ResponesMsg m = new ResponesMsg(sample, sample, sample);
		String digits = "123456789";
		Announcement announcement = new Announcement(digits,digits,digits);
		m.setAnnouncement(announcement);
		System.out.println(JSONObject.toJSONString(m));
		byte[] bytes = encodeEntity(m);

		System.out.print("加密后 = [");
		for (byte b : bytes) {
			int bb = b;
			// Java bytes are signed, so adding 256 prints them as 0 to 255, e.g. -1 prints as 255.
			if (bb < 0) {
				bb = b + 256;
			}
			System.out.print(bb + ",");
		}
		System.out.print("]");
		System.out.println();

		ResponesMsg m2 = decodeEntity(bytes);
		System.out.println(JSONObject.toJSONString(m2));
	}

}
