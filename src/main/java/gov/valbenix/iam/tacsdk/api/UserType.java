/*
 * Lists the user categories, gives each one the set of QrType values it accepts, and decides
 * whether a QrInfo is allowed. supportQrInfo works in two modes. Without scanning it checks one
 * fixed list that is the same for every constant. With scanning it checks the constant's own set.
 */
package gov.valbenix.iam.tacsdk.api;

import gov.valbenix.iam.tacsdk.rpc.msg.QrInfo;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public enum UserType {
    NATURE("普通用户", new QrType[]{QrType.LOGIN_NATURAL, QrType.VALIDATE_FACE, QrType.AUTH_FACE, QrType.CERT_FACE, QrType.SECONDFACE, QrType.UPGRADEFACE, QrType.UPGRADEFACE_2, QrType.NATURE_LOGOFF, QrType.LICENSE}),
    CORPORATION("法人用户", new QrType[]{QrType.LOGIN_CORP, QrType.CORP_LOGOFF, QrType.LICENSE}),
    /**
     * A null array leaves the set empty, so GOVERNMENT accepts no QR type when scanning.
     */
    GOVERNMENT("政务人员用户", null);
    private String info;
    private Set<QrType> support;
    UserType(String info ,QrType[] types) {
        this.info = info;
        support = new HashSet<>();
        if(types!=null){
            support.addAll(Arrays.asList(types));
        }
    }
    /**
     * Returns false for a null qrInfo in both modes. Example: a LICENSE code passes for NATURE and
     * CORPORATION when isScan is true, but fails when isScan is false, because LICENSE is not in
     * the fixed list. That list also ignores the constant's set, so even GOVERNMENT accepts
     * VALIDATE_FACE when not scanning.
     */
    public boolean supportQrInfo(QrInfo qrInfo,boolean isScan) {
        if (! isScan) {
            return qrInfo != null && (QrType.VALIDATE_FACE == qrInfo.getQrType()
                    || QrType.AUTH_FACE == qrInfo.getQrType()
                    || QrType.CERT_FACE == qrInfo.getQrType()
                    || QrType.SECONDFACE == qrInfo.getQrType()
                    || QrType.UPGRADEFACE == qrInfo.getQrType()
                    || QrType.UPGRADEFACE_2 == qrInfo.getQrType()
                    || QrType.HELP_PC_COMPLETE_INFO_BY_FACE == qrInfo.getQrType()
                    || QrType.CORP_FORGET_PASSWORD == qrInfo.getQrType()
                    || QrType.CORP_LOGOFF == qrInfo.getQrType()
                    || QrType.NATURE_LOGOFF == qrInfo.getQrType());
        } else {
            return qrInfo!=null &&  support.contains(qrInfo.getQrType());
        }
    }
}
