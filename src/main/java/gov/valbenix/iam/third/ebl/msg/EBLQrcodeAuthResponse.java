/*
 * Response body returned when QR-code details are looked up by ID. It echoes the QR type and ID
 * from the request and adds the enterprise's identifying data along with the licence entity,
 * signature and plaintext fields. Every value is held as received in a String, and the class does
 * no parsing, decoding or validation.
 */
package gov.valbenix.iam.third.ebl.msg;

/** 根据二维码唯一标识获取的二维码信息响应体
 */
public class EBLQrcodeAuthResponse extends EBLBaseContent {

    /** 二维码类型
     * @see EBLQrcodeType
     */
    private String qrtype;

    /** 二维码ID */
    private String qrid;

    /** 跟踪流水号 */
    private String tragerSn;

    /** 统一社会信用代码 */
    private String uniscid;

    /** 企业名称 */
    private String entname;

    /** 营业执照号 */
    private String licencesn;

    /** 电子营业执照操作和印模标识 */
    private String operflag;

    /** 电子营业执照实体数据 */
    private String entity;

    /** 电子营业执照签名值 */
    private String signData;

    /** 三方平台签名原文 */
    private String plainValue;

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
     * The getter keeps the field's spelling, so any name-based mapping such as JSON binding
     * expects "tragerSn" for this value.
     */
    public String getTragerSn() {
        return tragerSn;
    }

    public void setTragerSn(String tragerSn) {
        this.tragerSn = tragerSn;
    }

    /**
     * The credit code is returned exactly as received; a caller that needs a particular format
     * must check it.
     */
    public String getUniscid() {
        return uniscid;
    }

    public void setUniscid(String uniscid) {
        this.uniscid = uniscid;
    }

    public String getEntname() {
        return entname;
    }

    public void setEntname(String entname) {
        this.entname = entname;
    }

    public String getLicencesn() {
        return licencesn;
    }

    public void setLicencesn(String licencesn) {
        this.licencesn = licencesn;
    }

    /**
     * The flag is an opaque string here, and no code in this class interprets its meaning.
     */
    public String getOperflag() {
        return operflag;
    }

    public void setOperflag(String operflag) {
        this.operflag = operflag;
    }

    /**
     * The entity data is kept as one string, so any decoding or parsing of it happens in the
     * caller.
     */
    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public String getSignData() {
        return signData;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }

    /**
     * The plaintext is stored separately from the signature value, so a caller that verifies the
     * signature can read both fields from this one object.
     */
    public String getPlainValue() {
        return plainValue;
    }

    public void setPlainValue(String plainValue) {
        this.plainValue = plainValue;
    }

    @Override
    public String toString() {
        // Prints all ten fields in declaration order, followed by the inherited EBLBaseContent
        // text, so a log line contains the full entity and signature strings.
        return "EBLQrcodeAuthResponse{" +
                "qrtype='" + qrtype + '\'' +
                ", qrid='" + qrid + '\'' +
                ", tragerSn='" + tragerSn + '\'' +
                ", uniscid='" + uniscid + '\'' +
                ", entname='" + entname + '\'' +
                ", licencesn='" + licencesn + '\'' +
                ", operflag='" + operflag + '\'' +
                ", entity='" + entity + '\'' +
                ", signData='" + signData + '\'' +
                ", plainValue='" + plainValue + '\'' +
                "} " + super.toString();
    }
}
