/*
 * Response body for a QR-code generation request. It returns the QR type and ID, the image, extra
 * info, and the polling interval and count a client can use to check the code's status. Every
 * value is a String, so the numeric values must be parsed by the caller.
 */
package gov.valbenix.iam.third.ebl.msg;

/** 生成二维码响应体信息
 */
public class EBLQrcodeResponse extends EBLBaseContent {

    /** 二维码类型 */
    private String qrtype;

    /** 二维码ID */
    private String qrid;

    /** 二维码图片 */
    private String qrimage;

    /** 二维码附加信息 */
    private String qrinfo;

    /** 二维码轮询间隔 */
    private String queryinterval;

    /** 二维码反馈轮询次数 */
    private String querycount;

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

    /**
     * The image is a single string, so whatever encoding it uses must be handled by the caller
     * before display.
     */
    public String getQrimage() {
        return qrimage;
    }

    public void setQrimage(String qrimage) {
        this.qrimage = qrimage;
    }

    /**
     * The interval is returned as text, and no unit is defined here; parse it before use,
     * expecting a failure on blank or non-numeric input.
     */
    public String getQueryinterval() {
        return queryinterval;
    }

    public void setQueryinterval(String queryinterval) {
        this.queryinterval = queryinterval;
    }

    /**
     * The count is also text, so it must be parsed to a number before it can bound a polling loop.
     */
    public String getQuerycount() {
        return querycount;
    }

    public void setQuerycount(String querycount) {
        this.querycount = querycount;
    }

    public String getQrinfo() {
        return qrinfo;
    }

    public void setQrinfo(String qrinfo) {
        this.qrinfo = qrinfo;
    }

    @Override
    public String toString() {
        // qrinfo prints before qrimage even though the fields are declared the other way round,
        // and the image string can make the line long.
        return "EBLQrcodeResponse{" +
                "qrtype='" + qrtype + '\'' +
                ", qrid='" + qrid + '\'' +
                ", qrinfo='" + qrinfo + '\'' +
                ", qrimage='" + qrimage + '\'' +
                ", queryinterval='" + queryinterval + '\'' +
                ", querycount='" + querycount + '\'' +
                "} " + super.toString();
    }
}
