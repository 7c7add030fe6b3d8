/*
 * Holds the state of one account transaction, such as enrolment, login, password or phone changes
 * and real-name authentication, as a mutable bean whose plain accessors Lombok's @Data generates.
 * Instances come from newInstance, which fixes the final type and user type; the other fields are
 * filled by setters as the flow proceeds. The class is Parcelable so Android can pass it between
 * components, which requires writeToParcel and the Parcel constructor to handle fields in the same
 * order. User type, target autonym class and login mode are stored as strings and converted to and
 * from their enums by hand-written accessors, which take the place of Lombok's for those fields.
 */
package gov.valbenix.iam.tacsdk.api;

import android.os.Parcel;
import android.os.Parcelable;

import gov.valbenix.iam.tacsdk.rpc.msg.AutonymClass;
import lombok.Data;

/**
 * 一次事务的相关信息存储。
 *
 */
@Data
public class Transaction implements Parcelable {
    /**
     * 注册
     */
    public static final int TYPE_ENROLL = 1;
    /**
     * 登录
     */
    public static final int TYPE_LOGIN = 2;
    /**
     * 忘记密码
     */
    public static final int TYPE_FORGET_PASSWORD = 3;
    /**
     * 找回绑定的手机号
     */
    public static final int TYPE_RETRIEVE_PHONE = 4;
    /**
     * 修改手机号
     */
    public static final int TYPE_MODIFY_PHONE = 5;
    /**
     * 修改密码
     */
    public static final int TYPE_MODIFY_PASSWORD = 6;
    /**
     * 实名认证
     */
    public static final int TYPE_AUTONYM_AUTH = 7;
    /**
     * 提升实名等级（实名等级重新认证）
     */
    public static final int TYPE_AUTONYM_REAUTH = 8;
    /**
     * 人脸登录
     */
    public static final int TYPE_LOGIN_WITH_FACE = 9;
    /**
     * 添加经办人
     */
    public static final int TYPE_ADD_AGENTER = 10;
    /**
     * 登录实名有效性校验
     */
    public static final int TYPE_LOGIN_REAL_VALIDITY = 11;
    /**
     * 账号激活
     */
    public static final int TYPE_ACCOUNT_ACTIVATE = 12;
    /**
     * 法人激活
     */
    public static final int TYPE_CORP_ACTIVATE = 13;
    /**
     * 扫码信息
     */
    public static final int TYPE_QRINFO = 14;
    /**
     * 登录以及绑定
     */
    public static final int TYPE_LOGIN_AND_BIND = 15;
    /**
     * 注册以及绑定
     */
    public static final int TYPE_ENROLL_AND_BIND = 16;
    /**
     * 登录（注册之后登录）
     */
    public static final int TYPE_LOGIN_AFTER_REGISTER = 17;
    /**
     * 修改登录名
     */
    public static final int TYPE_MODIFY_LOGINNO = 18;
    /**
     * Android looks up this static CREATOR field to rebuild Transaction objects; createFromParcel
     * delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<Transaction> CREATOR = new Parcelable.Creator<Transaction>() {
        @Override
        public Transaction createFromParcel(Parcel source) {
            return new Transaction(source);
        }

        @Override
        public Transaction[] newArray(int size) {
            return new Transaction[size];
        }
    };
    /**
     * 事务类型，取值见 TYPE_* 常量
     */
    private final int type;

    /**
     * 自然人还是法人。
     */
    private final String userType;

    /**
     * 当前事务的目标实名等级。
     */
    private String targetAutonymClass;

    /**
     * 登录号
     */
    private String loginNumber;

    /**
     * 密码
     */
    private String password;

    /**
     * 自然人身份证姓名
     */

    private String natureIdcardName;

    /**
     * 自然人身份证号
     */
    private String natureIdcardNumber;

    /**
     * 自然人身份证号二次校验
     */
    private String natureIdcardNumberSec;

    /**
     * 自然人身份证发证日期
     */
    private String natureIdcardFromDate;

    /**
     * 自然人身份证到期日期
     */
    private String natureIdcardToDate;

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 手机验证码或密码
     */
    private String verifyCode;

    /**
     * 自然人实名等级
     */
    private String natureRealnameLevel;

    /**
     * 自然人实名时间
     */
    private String natureRealnameTime;

    /**
     * 单位类型
     */
    private String corpType;

    /**
     * 单位名称
     */
    private String corpName;

    /**
     * 单位代码
     */
    private String corpCreditCode;

    /**
     * 经办人标识
     */
    private String tokenSno;

    /**
     * 会话编号
     */
    private String sessionNo;

    /**
     * 二维码信息
     */
    private String qrInfo;

    /**
     * 验证方式
     */
    private String loginMode;

    /**
     * 人脸图像base64编码
     */
    private String faceImg;

    /**
     * 自然人证件类型
     */
    private String certType;

    /**
     * 自然人证件号码
     */
    private String idCardNumber;


    /**
     * Private so callers go through newInstance; the final fields type and userType are set only
     * here or when read back from a parcel.
     */
    private Transaction(String userType, int type) {
        this.type = type;
        this.userType = userType;
    }

    /**
     * Reads values positionally, exactly as writeToParcel wrote them: natureIdcardNumberSec sits
     * near the end rather than beside natureIdcardNumber, and corpName precedes corpCreditCode and
     * corpType. Reordering only one side would shift every later value into the wrong field.
     */
    protected Transaction(Parcel in) {
        this.type = in.readInt();
        this.userType = in.readString();
        this.targetAutonymClass = in.readString();
        this.loginNumber = in.readString();
        this.password = in.readString();
        this.natureIdcardName = in.readString();
        this.natureIdcardNumber = in.readString();
        this.natureIdcardFromDate = in.readString();
        this.natureIdcardToDate = in.readString();
        this.mobile = in.readString();
        this.verifyCode = in.readString();
        this.natureRealnameLevel = in.readString();
        this.natureRealnameTime = in.readString();
        this.corpName = in.readString();
        this.corpCreditCode = in.readString();
        this.corpType = in.readString();
        this.tokenSno = in.readString();
        this.sessionNo = in.readString();
        this.qrInfo = in.readString();
        this.loginMode = in.readString();
        this.faceImg = in.readString();
        this.certType = in.readString();
        this.natureIdcardNumberSec = in.readString();
        this.idCardNumber = in.readString();
    }

    /**
     * Stores the enum's name(), so UserType.NATURE becomes "NATURE", the string that getUserType
     * turns back with valueOf and isNature compares against.
     */
    public static Transaction newInstance(UserType userType, int type) {
        return new Transaction(userType.name(), type);
    }

    /**
     * Writes the int type first, then each string field, including null ones, in the order the
     * Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.userType);
        dest.writeString(this.targetAutonymClass);
        dest.writeString(this.loginNumber);
        dest.writeString(this.password);
        dest.writeString(this.natureIdcardName);
        dest.writeString(this.natureIdcardNumber);
        dest.writeString(this.natureIdcardFromDate);
        dest.writeString(this.natureIdcardToDate);
        dest.writeString(this.mobile);
        dest.writeString(this.verifyCode);
        dest.writeString(this.natureRealnameLevel);
        dest.writeString(this.natureRealnameTime);
        dest.writeString(this.corpName);
        dest.writeString(this.corpCreditCode);
        dest.writeString(this.corpType);
        dest.writeString(this.tokenSno);
        dest.writeString(this.sessionNo);
        dest.writeString(this.qrInfo);
        dest.writeString(this.loginMode);
        dest.writeString(this.faceImg);
        dest.writeString(this.certType);
        dest.writeString(this.natureIdcardNumberSec);
        dest.writeString(this.idCardNumber);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    public boolean isNature() {
        // Calls equals on the constant's name, so a null userType yields false instead of
        // throwing.
        return UserType.NATURE.name().equals(this.userType);
    }

    public UserType getUserType() {
        // valueOf throws if the stored string is null or names no UserType constant, which can
        // only arise from a parcel that was written differently.
        return UserType.valueOf(this.userType);
    }

    public AutonymClass getTargetAutonymClass() {
        // The level is kept as a string so it parcels as a plain value; AutonymClass.fromLevel
        // maps it back to the enum.
        return AutonymClass.fromLevel(this.targetAutonymClass);
    }

    public void setTargetAutonymClass(AutonymClass targetAutonymClass) {
        // Unlike setLoginMode there is no null check, so passing null throws NullPointerException.
        this.targetAutonymClass = targetAutonymClass.getLevel();
    }

    public LoginMode getLoginMode() {
        // LoginMode.fromName maps back the name that setLoginMode stored or that was read from the
        // parcel.
        return LoginMode.fromName(this.loginMode);
    }

    public void setLoginMode(LoginMode loginMode) {
        // A null mode clears the field, which is then written to the parcel as a null string.
        this.loginMode = loginMode == null ? null : loginMode.name();
    }
}
