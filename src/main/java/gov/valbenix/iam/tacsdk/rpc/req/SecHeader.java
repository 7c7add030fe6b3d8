/*
 * Lombok-generated accessors hold a device id, a data string and its signature.
 */
package gov.valbenix.iam.tacsdk.rpc.req;

import lombok.Data;

@Data
public class SecHeader {
	private String deviceId;
	private String data;
	private String signData;
}
