/*
 * Flat API response wrapper whose accessors, equals, hashCode and toString are generated by
 * Lombok's @Data.
 */
package gov.valbenix.iam.third.ebl.msg;

import lombok.Data;

/**
 * API 响应消息包装类。
 */
@Data
public class EBLResponse {

	/** @see EBLBusinessType#getCode() */
	private String businesstype;

	private String token;

	/** 错误码 */
	private String errorCode;

	private String errorInfo;

	/** 接口版本号 */
	private String version;

	private String sign;

	private String title;

	//序列化类型
	private String rank;

}
