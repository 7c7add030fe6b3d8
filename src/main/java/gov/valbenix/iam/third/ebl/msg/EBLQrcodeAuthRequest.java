/*
 * Request body that looks up QR-code details by the code's unique ID. It holds the QR type as a
 * plain string, which takes an EBLQrcodeType code such as "1101", and performs no checks of its
 * own.
 */
package gov.valbenix.iam.third.ebl.msg;

/** 根据二维码唯一标识获取二维码信息的请求体信息
 */
public class EBLQrcodeAuthRequest extends EBLBaseContent {

    /** 二维码类型
     * @see EBLQrcodeType
     */
    private String qrtype;

    /** 二维码ID */
    private String qrid;

    public String getQrtype() {
        return qrtype;
    }

    public void setQrtype(String qrtype) {
        this.qrtype = qrtype;
    }

    public String getQrid() {
        return qrid;
    }

    public void setQrid(String qrid) {
        this.qrid = qrid;
    }

    @Override
    public String toString() {
        // The appended super.toString() is whatever EBLBaseContent prints for its shared fields.
        return "EBLQrcodeAuthRequest{" +
                "qrtype='" + qrtype + '\'' +
                ", qrid='" + qrid + '\'' +
                "} " + super.toString();
    }
}
