/*
 * Holds a reply made of a result code and text, a JSON data object, a message ID and a timestamp,
 * and converts it to and from the same type-length-value frame that ResponesMsg uses. encodeEntity
 * writes only data, msgId, resultDesc and timestamp, in that order. As a result, resultCode,
 * succCode and resultType come back unset after a round trip. getDefaultReturnMsg builds a failure
 * reply that callers then adjust. decodeEntity moves past every field even when parsing that field
 * fails.
 */
package com.taltario.hebeigaosu.util.socket;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;

import org.apache.commons.lang3.StringUtils;

/**
 * 返回实体
 * 
 */
@SuppressWarnings("unused")
public class ReturnMsg {

	public static final String SUCCESS_MSG = "success";
	public static final String FAIL_MSG = "fail";
	
	public static final int SUCCESS_CODE = 0;
	
	public static final int UNABLE_TOKEN = -1;
	public static final int ERROR_CODE = 1;


	public static final String SPLIT_MSG = "*--/";
	
	
	
	public static final String MSG_ID = "success";
	
	public static final String LATEST_MESSAGE_TIME = "latestMessageTime";
	
	
	/** 结果码 */
	private Integer resultCode;
	/** 结果说明 */
	private String resultDesc;
	/**
	 * encodeEntity needs this to be non-null: a null here makes data.toString() throw, and the
	 * caught exception turns the result into null.
	 */
	private JSONObject data;
	private String msgId;
	/**
	 * Stays 0, because there is no setter and the byte frame does not carry it.
	 */
	private Integer succCode = 0;
	/**
	 * Not part of the byte frame.
	 */
	private ProtocolType resultType;
	private Long timestamp;
	
	/**
	 * Leaves timestamp null, unlike the String constructor and getDefaultReturnMsg, which both set
	 * it.
	 */
	public ReturnMsg() {
		super();
		this.data = new JSONObject();
	}
	
	/**
	 * Also starts with an empty data object, and stamps the creation time.
	 */
	public ReturnMsg(String resultDesc) {
		this();
		this.resultDesc = resultDesc;
		this.timestamp = System.currentTimeMillis();
	}

	public Integer getResultCode() {
		return resultCode;
	}

	public void setResultCode(Integer resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}

	public Long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * 获取返回码 与说明
	 * @return
	 */
	public static ReturnMsg getDefaultReturnMsg(){
		// Starts as a failure, with ERROR_CODE 1 and "fail", so a reply stays marked as failed
		// unless a caller changes it.
		ReturnMsg returnMsg = new ReturnMsg();
		returnMsg.setResultCode(ERROR_CODE);
		returnMsg.setResultDesc(ReturnMsg.FAIL_MSG);
		returnMsg.setTimestamp(System.currentTimeMillis());
		return returnMsg;
	}
	
	public Integer getSuccCode() {
		return succCode;
	}

	public ProtocolType getResultType() {
		return resultType;
	}

	public void setResultType(ProtocolType resultType) {
		this.resultType = resultType;
	}

	public JSONObject getData() {
		return data;
	}

	public void setData(JSONObject data) {
		this.data = data;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}




	/**
	 * 将实体对象转为字节数组<br>
	 * 		
	 * @param entity 实体对象
	 * @return 字节数组，失败时为null
	 */
	public static byte[] encodeEntity(ReturnMsg entity) {
		byte[] bytes = null;
		try {
			if (entity == null) {
				return null;
			}
			
			// data.toString() gives fastjson's JSON text, sent as UTF-8; an empty object still
			// sends its two braces.
			JSONObject data = entity.getData();
			
			String msgId = entity.getMsgId();
			String resultDesc = entity.getResultDesc();
			Long timestamp = entity.getTimestamp();
			
			// 转为json字节
			byte[] dataBytes = data.toString().getBytes(Charset.forName("UTF-8"));
			
			// msgId和resultDesc为空时设置默认值
			msgId = StringUtils.isBlank(msgId) ? "" : msgId;
			// Blank values become empty strings so byte lengths are never taken from null.
			resultDesc = StringUtils.isBlank(resultDesc) ? "" : resultDesc;
			
			byte[] msgIdBytes = msgId.getBytes(Charset.forName("UTF-8"));
			byte[] resultDescBytes = resultDesc.getBytes(Charset.forName("UTF-8"));
			byte[] timestampBytes = NettyUtils.longToBytes(timestamp);

			// 将需要的字节数组放入集合
			byte[][] objects = new byte[][]{dataBytes, msgIdBytes ,resultDescBytes, timestampBytes};
			
			int bytesLength = 0;
			// 计算字节数组总长度
			for (byte[] bs : objects) {
				bytesLength += bs.length;
			}
			// 加上属性头部需要的字节数
			int length = objects.length;
			// (4 + 1) * 4 = 20, which matches four headers of five bytes each (one type byte and a
			// four-byte length), but the formula equals five per field only while there are
			// exactly four fields.
			bytesLength += (length + 1) * 4;

			byte[] buffer = new byte[bytesLength];
			
			// 将其他属性放入，每个属性头部为 byte的type 一个字节 + int的len 四个字节
			int index = 0;
			// json数据
			NettyUtils.addFiledBytes(buffer, index, dataBytes, MsgBeanFiled.RETUNR_DATA.getCode());
			// Moves past the header and value; the fields go out in the order data, msgId,
			// resultDesc, timestamp.
			index += (5 + dataBytes.length);

			// 消息ID
			NettyUtils.addFiledBytes(buffer, index, msgIdBytes, MsgBeanFiled.MSG_ID.getCode());
			index += (5 + msgIdBytes.length);
			
			// 结果描述
			NettyUtils.addFiledBytes(buffer, index, resultDescBytes, MsgBeanFiled.RESULT_DESC.getCode());
			index += (5 + resultDescBytes.length);
			
			// 消息的时间戳
			NettyUtils.addFiledBytes(buffer, index, timestampBytes, MsgBeanFiled.TIME_STAMP.getCode());

			// Set only after every write succeeds, so an exception leaves the result null.
			bytes = buffer;
			
		} catch (Exception e) {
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
	public static ReturnMsg decodeEntity(byte[] bytes) {
		ReturnMsg entity = null;
		if (bytes == null || bytes.length == 0) {
			return entity;
		}
		int byteLength = bytes.length;
		// Fewer than five bytes cannot hold a header.
		if (byteLength < 5) {
			return entity;
		}
		// Starts with an empty data object and a null timestamp, and fields missing from the frame
		// keep these values.
		entity = new ReturnMsg();
		int index = 0;
		while (index + 5 < byteLength) {
			byte dataType = bytes[index++];
			int len = NettyUtils.bytesToInt(bytes, index);
			index += 4;
			// A negative length, or one that runs past the end, rejects the whole frame with null.
			if (len < 0 || index + len > byteLength) {
				return null;
			}
			MsgBeanFiled filedtype = MsgBeanFiled.getEnumByCode(dataType);
			
			// Each field is parsed in its own try, so a bad value such as malformed JSON is
			// printed and skipped while the rest still decode.
			try {
				switch (filedtype) {
					case RETUNR_DATA:
						String dataStr = new String(bytes, index, len, Charset.forName("UTF-8"));
						// If parsing throws, data keeps the empty object set by the constructor.
						JSONObject json = JSON.parseObject(dataStr);
						entity.setData(json);
						break;
					case MSG_ID:
						String msgId = new String(bytes, index, len, Charset.forName("UTF-8"));
						entity.setMsgId(msgId);
						break;
					case RESULT_DESC:
						String resultDesc = new String(bytes, index, len, Charset.forName("UTF-8"));
						entity.setResultDesc(resultDesc);
						break;
					case TIME_STAMP:
						Long timestamp = NettyUtils.bytesToLong(bytes, index, false);
						entity.setTimestamp(timestamp);
						break;
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Placed in finally so index moves past the value even when parsing threw;
				// otherwise the next pass would read value bytes as a header.
				index += len;
			}
			
		}
		return entity;
	}
	

	
	/**
	 * Round-trips a default failure reply carrying a ping entry and prints the JSON before, the
	 * encoded length, and the JSON after, where resultCode and resultType come back null.
	 */
	public static void main(String[] args) {
		ReturnMsg returnMsg = getDefaultReturnMsg();
		returnMsg.setResultType(ProtocolType.ping);
		JSONObject json = new JSONObject();
		json.put(ProtocolType.ping.toString(),ProtocolType.ping);
		returnMsg.setData(json);
		
		System.out.println(JSONObject.toJSONString(returnMsg));
		byte[] bytes = encodeEntity(returnMsg);
		System.out.println(bytes.length);
		ReturnMsg decode = decodeEntity(bytes);
		
		System.out.println(JSONObject.toJSONString(decode));

	}

}
