/*
 * Request body for generating a QR code. It carries the QR type, which takes an EBLQrcodeType code
 * such as "1201", and the desired return type, both as plain strings.
 */
package gov.valbenix.iam.third.ebl.msg;

/** 生成二维码请求体信息
 */
public class EBLQrcodeRequest extends EBLBaseContent {

    /** 二维码类型 */
    private String qrtype;

    /** 返回类型 */
    private String rettype;

    public String getQrtype() {
        return qrtype;
    }

    public void setQrtype(String qrtype) {
        this.qrtype = qrtype;
    }

    public String getRettype() {
        return rettype;
    }

    public void setRettype(String rettype) {
        this.rettype = rettype;
    }

    @Override
    public String toString() {
        // The inherited EBLBaseContent text is appended after this class's two fields.
        return "EBLQrcodeRequest{" +
                "qrtype='" + qrtype + '\'' +
                ", rettype='" + rettype + '\'' +
                "} " + super.toString();
    }
}
