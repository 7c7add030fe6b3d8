/*
 * Lombok-generated data holder pairing a params string with a serial number.
 */
package gov.valbenix.iam.tacsdk.rpc.msg;

import lombok.Data;

@Data
public class EsscSignature {

    private String params;

    private String serialNo;
}
