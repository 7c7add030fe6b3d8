/*
 * Holds a user's account and extended info, and decrypte() replaces their encoded fields in place
 * with decrypted values, then returns the same object. The transient flag makes later calls return
 * the object unchanged. Equality and hash code come from account alone, because extInfo is
 * excluded and Lombok skips transient fields.
 */
package gov.valbenix.iam.tacsdk.rpc.msg;

import android.text.TextUtils;

import gov.valbenix.iam.tacsdk.rpc.transport.sec.SM4Utils;
import gov.valbenix.iam.tacsdk.utils.RxUtil;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(exclude = "extInfo")
public class NaturalUser implements  Serializable {
    //基本信息
    private NaturalAccount account;
    //扩展信息
    private NaturalInfo extInfo;
    //已解密，再次调用 decrypte 不再解密
    private transient boolean decrypted;

    /**
     * 数据解密,字段需要自己定义
     */
    public NaturalUser decrypte() {
        if (account != null && !decrypted) {
            // The flag is set before any field is decrypted, so a failure partway through still
            // leaves the object marked as decrypted.
            decrypted = true;
            //所有内容解密
            SM4Utils sm4Utils = new SM4Utils();
            account.setLoginNo(decryptData_ECB(sm4Utils, account.getLoginNo()));
            account.setMobile(decryptData_ECB(sm4Utils, account.getMobile()));
            account.setName(decryptData_ECB(sm4Utils, account.getName()));
            account.setCert(decryptData_ECB(sm4Utils, account.getCert()));
            // extInfo is optional, but without an account nothing is decrypted, extInfo included.
            if (extInfo != null) {
                extInfo.setSscNo(decryptData_ECB(sm4Utils, extInfo.getSscNo()));
                extInfo.setSscNoSec(decryptData_ECB(sm4Utils, extInfo.getSscNoSec()));
            }
        }
        return this;
    }

    /**
     * A null or empty input becomes "" without calling SM4Utils. Otherwise the key is read from
     * RxUtil.getAccess().sec on every call.
     */
    String decryptData_ECB(final SM4Utils sm4, final String str) {
        return TextUtils.isEmpty(str) ? "" : sm4.decryptData_ECB(str, RxUtil.getAccess().sec);
    }

}
