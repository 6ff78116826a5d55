/*
 * Pairs each numeric result code with a short description; SUCCESS is 0, the token failure is -1
 * and other errors run from 1 to 5.
 */
package com.taltario.hebeigaosu.util.socket;

/**
 * 结果码
 * 
 */
public enum ResultCodeEnum {

	UNABLE_MODULE(5, "无效模块"), 
	DATA_EMTPTY(4, "数据为空"), 
	UNKOWN_EXCEPTION(3, "未知异常"), 
	AGRUMENT_ERROR(2, "参数异常"), 
	NO_INVOKER(1, "找不到命令"), 
	UNABLE_TOKEN(-1, "TOKEN无效"), 
	SUCCESS(0, "成功");

	private Integer code;
	private String desc;

	private ResultCodeEnum() {
	}

	private ResultCodeEnum(Integer code, String desc) {
		this.code = code;
		this.desc = desc;
	}

	public Integer getCode() {
		return code;
	}

	/**
	 * These setters change the single shared constant for all code in the JVM.
	 */
	public void setCode(Integer code) {
		this.code = code;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
