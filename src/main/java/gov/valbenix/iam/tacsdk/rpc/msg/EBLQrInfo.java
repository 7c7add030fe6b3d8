/*
 * Pairs a qrid taken from a scanned licence code with its stream number.
 */
package gov.valbenix.iam.tacsdk.rpc.msg;

import lombok.Data;

/**
 * 电子营业执照扫码流水。
 */
@Data
public class EBLQrInfo {
    private String qrid;
    private String streamNo;
}
