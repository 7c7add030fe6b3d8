package gov.valbenix.iam.tacsdk.api;

import gov.valbenix.iam.tacsdk.rpc.msg.Agenter;
import gov.valbenix.iam.tacsdk.rpc.msg.AppInfo;
import gov.valbenix.iam.tacsdk.rpc.msg.CertType;
import gov.valbenix.iam.tacsdk.rpc.msg.CorpConfirm;
import gov.valbenix.iam.tacsdk.rpc.msg.CorpType;
import gov.valbenix.iam.tacsdk.rpc.msg.CorpTypeMap;
import gov.valbenix.iam.tacsdk.rpc.msg.CorpUser;
import gov.valbenix.iam.tacsdk.rpc.msg.EBLQrInfo;
import gov.valbenix.iam.tacsdk.rpc.msg.LoginUser;
import gov.valbenix.iam.tacsdk.rpc.msg.Msg;
import gov.valbenix.iam.tacsdk.rpc.msg.MyCorp;
import gov.valbenix.iam.tacsdk.rpc.msg.NaturalUser;
import gov.valbenix.iam.tacsdk.rpc.msg.NatureFoegetPwdUserInfo;
import gov.valbenix.iam.tacsdk.rpc.msg.Realname;
import gov.valbenix.iam.tacsdk.rpc.msg.Token;
import gov.valbenix.iam.tacsdk.rpc.transport.Enc;
import gov.valbenix.iam.tacsdk.rpc.transport.Session;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface TacSdkService {
    // base
    String API_REAL_NAME_AUTHORIZATION = "base/real_name_authorization";
    String API_REAL_IDCARD_AUTHORIZATION = "base/check_real_dn";
    /**
     * authRealIDCardGetStreamNumber posts the two control-version strings and returns a Realname.
     * The IDCard checks take a streamNumber that their docs describe as the stream obtained
     * beforehand.
     */
    String API_REAL_IDCARD_GET_STREAM_NUMBER = "base/get_stream_number";
    /**
     * authRealMan sends the same identity fields and photo as the IDCard check, but without
     * idCardControlsVersion, dn or streamNumber.
     */
    String API_REAL_MAN_AUTHORIZATION = "base/check_real_man";
    String API_SEND_MOBILE_VERIFY_CODE = "base/send_mobile_verify_code";
    String API_CHECK_MOBILE_VERIFY_CODE = "base/check_mobile_verify_code";
    /**
     * delayToken posts the current tokenSNO. Its doc names 80024 (RESULT_REFRESH_TOKEN_FAILED) as
     * the refresh-failure code, separate from 80011 (expired) and 80012 (invalidated).
     */
    String API_DELAY_TOKEN = "base/delay_token";
    String API_LOGOUT = "base/logout";
    /**
     * getSerialNo is a GET with no parameters. The credit-code password reset has its own sequence
     * call, corp/get_service_sn_retrieve_password_certificate_sno.
     */
    String API_GET_SERIAL_NO = "base/get_service_sn";
    /**
     * getRegistrationAgreement posts a single code field and returns the agreement as a String.
     */
    String API_GET_REGISTER_AGREEMENT = "base/get_registration_agreement";
    /**
     * A GET without a token. Its doc says the list holds the registered app ids and keys.
     */
    String API_GET_APP_INFO_LIST = "base/get_app_info_list";
    String API_GET_TICKET = "base/get_ticket";
    // nature
    String API_NATURE_ENROLL = "nature/register";
    String API_NATURE_ACTIVATE = "nature/register/active";
    /**
     * Despite the name, this constant maps to update_hf_status. natureHoofooBind sends its flag
     * under the form field "bind", and Retrofit writes a boolean there as the text true or false.
     */
    String API_NATURE_HOOFOO_BIND = "nature/update_hf_status";
    String API_NATURE_HOOFOO_PROTECT = "nature/bind_login_status";
    /**
     * Bound to natureCheckAccountInexistence, which sends the name under "userNo". Other nature
     * calls name their login field loginNo or userName, so copy the field name from this method.
     */
    String API_NATURE_CHECK_ACCOUNT_EXIST = "nature/check_account_exist";
    String API_NATURE_CHECK_ID_MOBILE_MATCH = "nature/check_user_exist";
    /**
     * Password, face and no-password logins all send the deviceCode, signOrigin and sign headers.
     * The Alipay, WeChat and ESSC logins send at most deviceCode.
     */
    String API_NATURE_LOGIN = "nature/login";
    String API_NATURE_LOGIN_FACE = "nature/face_login";
    String API_NATURE_LOGIN_HOOFOO = "nature/no_sec_login";
    String API_NATURE_NEED_ACTIVATE = "nature/checkUserNo";
    String API_NATURE_UPDATE_LOGINNO = "nature/update_login_no";
    /**
     * The path says update_user_info, but natureUpdateIcReg sends only participation and endTime
     * along with the token.
     */
    String API_NATURE_UPDATE_ICREG = "nature/update_user_info";
    /**
     * A GET without a token, returning a list of CertType.
     */
    String API_NATURE_ID_TYPE = "nature/get_naturetype_list";
    String API_NATURE_GET_INFO = "nature/get_user_info";
    String API_NATURE_UPDATE_PHONE = "nature/update_phone";
    String API_NATURE_UPDATE_PHONE_BY_FACE = "nature/updatePhoneFace";
    String API_NATURE_UPDATE_PASSWORD = "nature/update_password";
    String API_NATURE_RETRIEVE_PASSWORD = "nature/retrieve_password";
    /**
     * natureRetrievePasswordByAutonymClass4 also sends a plain "type" field next to the photo and
     * the new password.
     */
    String API_NATURE_RETRIEVE_PASSWORD_BY_REALMAN = "nature/retrieve_password_by_realman";
    /**
     * A POST, unlike the retrieve-password calls, which are PUTs. It sends only mobile and
     * verifyCode.
     */
    String API_NATURE_RETRIEVE_PHONE = "nature/retrieve_phone";
    /**
     * Entries returned here supply the certificateKey that natureCorpConfirm sends back.
     */
    String API_NATURE_AGENTER_LIST = "nature/get_auth_list";
    /**
     * option is sent as text: -1 cancels the authorisation, 1 confirms it.
     */
    String API_NATURE_AGENTER_CONFIRM = "nature/confirm_auth";
    String API_NATURE_BIND_ALIPAY = "nature/bind_ali_pay";
    /**
     * Same pattern for WeChat: weiXinTicket here, weiXinToken in registration and password login.
     */
    String API_NATURE_BIND_WECHAT = "nature/bind_wei_xin";
    /**
     * The Alipay login sends the deviceCode header and aliPayTicket, with no sign headers.
     */
    String API_NATURE_LOGIN_ALIPAY = "nature/ali_pay_login";
    /**
     * The WeChat login sends the deviceCode header and weiXinTicket, with no sign headers.
     */
    String API_NATURE_LOGIN_WECHAT = "nature/wei_xin_login";
    String API_NATURE_GET_ALIPAY_SIGNATURE = "nature/get_ali_pay_sign";
    /**
     * ESSC login lives under token/ despite the NATURE prefix. The fields _api_timestamp and
     * _api_signature keep their leading underscores. token/loginTwo (natureLoginWithEssc_2) sends
     * only security and no deviceCode header.
     */
    String API_NATURE_LOGIN_ESSC = "token/login";
    String API_NATURE_AUTHLEVEL_REAL_NAME = "nature/real_name_authorization";
    /**
     * natureAuthRealIDCard sends the photo, dn and streamNumber but no identity fields; the token
     * stands in for them.
     */
    String API_NATURE_AUTHLEVEL_REAL_IDCARD = "nature/check_real_dn";
    /**
     * natureAuthRealMan sends only the token, picture version and photo.
     */
    String API_NATURE_AUTHLEVEL_REAL_MAN = "nature/check_real_man";
    /**
     * This one is also under token/ rather than nature/.
     */
    String API_NATURE_ESSC_SIGNATURE = "token/sign";
    String API_NATURE_REAUTH_REAL_NAME = "nature/sec_auth/real_name_authorization";
    /**
     * Same fields as API_NATURE_AUTHLEVEL_REAL_IDCARD, but the result is Msg<Void>.
     */
    String API_NATURE_REAUTH_REAL_IDCARD = "nature/sec_auth/check_real_dn";
    /**
     * Same fields as API_NATURE_AUTHLEVEL_REAL_MAN, but the result is Msg<Void>.
     */
    String API_NATURE_REAUTH_REAL_MAN = "nature/sec_auth/check_real_man";
    String API_NATURE_REAUTH_PASSWORD = "nature/sec_auth/password";
    String API_NATURE_QR_AUTH_FACE = "proxy/face";
    /**
     * natureEnrollWithoutVerifyCode sends neither verifyCode nor userRealLvl. Its argument order
     * differs from natureEnroll, so match callers by parameter name rather than position.
     */
    String API_NATURE_REGISTER_GS ="nature/register/registerGS";

    // corp
    String API_CORP_ENROLL = "corp/register";
    String API_CORP_LOGIN = "corp/login";
    /**
     * corpActivate sends the credit code under "cert" and the login under "loginNo". The
     * serial-number activation goes the other way: corp_active_get_serial_number first, then
     * corp_active_by_serial_number with that serialNumber.
     */
    String API_CORP_ACTIVATE = "corp/activate";
    String API_CORP_VERIFY = "corp/corp_verify";
    /**
     * corpSwitch carries deviceCode, the session token and the target certificateSNO, and returns
     * a new LoginUser<CorpUser>.
     */
    String API_CORP_SWITCH = "corp/change_login";
    /**
     * A GET with the token in the query string, returning the user's own companies as MyCorp.
     */
    String API_CORP_GET_MY_CORPS = "corp/my_companies";
    /**
     * Same shape, but returns the companies the user has been authorised for.
     */
    String API_CORP_GET_MY_PROXY_CORPS = "corp/my_agent_companies";
    /**
     * The path is spelled getCorpAccountInfomation. Its certificateKey query is filled from a
     * parameter named creditCode.
     */
    String API_CORP_GET_CORPUSER = "corp/getCorpAccountInfomation";
    /**
     * Returns the same CorpUser type as getCorpAccountInfomation, but sends only the token.
     */
    String API_CORP_GET_INFO = "corp/get_corp";
    /**
     * A GET without a token. The related type mapping is a separate bodiless PUT to
     * corp/corpTypeRef.
     */
    String API_CORP_GET_TYPE_LIST = "corp/get_corp_type_list";
    String API_CORP_UPDATE_MOBILE = "corp/updateCorpPhone";
    String API_CORP_UPDATE_PASSWORD = "corp/update_password";
    /**
     * A GET with the token in the query string, returning a list of Agenter.
     */
    String API_CORP_AGENTER_LIST = "corp/agent/list";
    /**
     * Bind, unbind, delete, password change and period change all send the agent under
     * "acctNoKey", unmarked, though the parameter is named idNumber. Only corp/agent/create uses
     * "acctNo".
     */
    String API_CORP_AGENTER_BIND = "corp/agent/bind";
    String API_CORP_AGENTER_UNBIND = "corp/agent/unbind";
    String API_CORP_AGENTER_ADD = "corp/agent/create";
    String API_CORP_AGENTER_DELETE = "corp/agent/delete";
    String API_CORP_AGENTER_UPDATE_PASSWORD = "corp/upd_proxy_password";
    /**
     * effDate and expDate are sent as plain text. The constant name keeps the PEROID spelling.
     */
    String API_CORP_AGENTER_UPDATE_PEROID = "corp/upd_proxy_exp_date";
    /**
     * corpNatureLogin takes the individual's credentials and returns a LoginUser<CorpUser>.
     */
    String API_CORP_LOGIN_WITH_NATURE = "corp/nature_login";
    String API_CORP_RETRIEVE_PASSWORD_LOGINNO = "corp/retrieve_password_login_no";
    String API_CORP_RETRIEVE_PASSWORD_CREDITCODE = "corp/retrieve_password_certificate_sno";
    /**
     * The login field is spelled "loginNO" here, with a capital NO.
     */
    String API_CORP_CHECK_LOGINNO_MOBILE = "corp/check_corp_login_tel";
    /**
     * Sends only serviceSn and verifyCode.
     */
    String API_CORP_CHECK_LOGINNO_MOBILE_VERIFY = "corp/retrieve_password_login_no_verify_code";
    /**
     * Three methods post here. corpCheckCorpCertificateTel and
     * corpCheckCorpCertificateTel_activite expect a String payload. corpCheckCreditMobile sends
     * only serviceSn, certificateSno and mobile, and expects none. The activation variant adds
     * activeAndResetPasswordType.
     */
    String API_CORP_CHECK_CREDITCODE_MOBILE = "corp/check_corp_certificate_tel";
    /**
     * Sends only serviceSn and verifyCode.
     */
    String API_CORP_CHECK_CREDITCODE_MOBILE_VERIFY = "corp/retrieve_password_certificateSno_verify_code";
    String API_CORP_SEND_LOGINNO_MOBILE_VERIFY = "corp/send_mobile_verify_code";
    /**
     * corpSendMobileVerifyCode_2 and corpSendMobileVerifyCodeCreditCode both bind here with the
     * same single serviceSn field. The requests they build are identical.
     */
    String API_CORP_SEND_CREDITCODE_MOBILE_VERIFY = "corp/send_mobile_verify_code_2";
    /**
     * This endpoint spells the field "certificateSNO", as corpEnroll and corpSwitch do. The other
     * corp calls use "certificateSno". Copy the spelling from the method bound to the same path.
     */
    String API_CORP_CHECK_EXIST = "corp/check_corp_code_exist";
    /**
     * The login name is sent under "corpNo".
     */
    String API_CORP_CHECK_USERNAME_EXIST = "corp/check_corp_username_exist";
    /**
     * A GET with no parameters, returning an EBLQrInfo.
     */
    String API_CORP_EBL_GET_STREAM = "corp/get_ele_buss_license_stream_no";
    /**
     * The QR id is sent under the lowercase field "qrid" from a parameter named loginNo, along
     * with the deviceCode header.
     */
    String API_CORP_EBL_LOGIN = "corp/ele_login";

    // qr
    String API_QR_LOGIN = "proxy/login";
    /**
     * Listed under the qr heading, but this path and the two below are rooted at immigration/.
     */
    String API_NIA_CARDINFORMATION = "immigration/cardInformationQuery";
    String API_NIA_INANDOUTRECORDS = "immigration/inAndOutRecords";
    String API_NIA_VISARECORD = "immigration/hmtVisaAvlcntImmigRecord";

    // AccessToken过期
    String RESULT_TOKEN_EXPIRED = "80011";
    // AccessToken失效
    String RESULT_TOKEN_INVALIDATE = "80012";
    // Ticket过期
    String RESULT_TICKET_EXPIRED = "80013";
    // 刷新Token失败
    String RESULT_REFRESH_TOKEN_FAILED = "80024";
    // 账号需要激活
    String RESULT_NEED_ACTIVATE = "90079";
    // 企业需要激活
    String RESULT_CORP_NEED_ACTIVATE = "80089";
    // 可以激活自己的账号或者绑定user和corp
    String RESULT_NEED_BIND = "90099";
    // 账号已经存在
    String RESULT_ACCOUNT_ALREADY_EXIST = "90012";
    // 提示先开通个人办件电子票证
    String NEED_OPEN_CTID = "70024";
    // 没有通过实人（实名）认证，不允许个人注册.
    String RESULT_NEED_COMPELETE_CERT_INFO = "90125";
    // 通过 中国人民共和国外国人永久居留身份证 验证身份，但未通过实名认证
    String RESULT_NIA_NEED_FACE_AUTH = "90404";


    /**
     * 获取ticket
     *
     * @param token ticket接口不使用AccessToken，不需要在这里赋值。
     * @return
     */
    @POST(API_GET_TICKET)
    @FormUrlEncoded
    Observable<Msg<String>> getTicket(
        @Session @Field("tokenSNO") String token
    );

    /**
     * 获取tokenSNO
     *
     * @param token 安全令牌
     * @return
     */
    @POST("base/get_token")
    @FormUrlEncoded
    Observable<Msg<Token>> getToken(
        @Session @Field("tokenSNO") String token
    );

    /**
     * 刷新Token
     * 其中80024表示刷新Token失败。
     *
     * @param token
     * @return
     */
    @POST(API_DELAY_TOKEN)
    @FormUrlEncoded
    Observable<Msg<gov.valbenix.iam.tacsdk.rpc.msg.Token>> delayToken(
        @Session @Field("tokenSNO") String token
    );

    /**
     * 注销
     *
     * @param token
     * @return
     */
    @POST(API_LOGOUT)
    @FormUrlEncoded
    Observable<Msg<Void>> logout(
        @Field("tokenSNO") String token
    );

    /**
     * 获取短信序列
     *
     * @return
     */
    @GET(API_GET_SERIAL_NO)
    Observable<Msg<String>> getSerialNo();

    /**
     * 个人用户-获取实名认证流水
     *
     * @param pictureControlsVersion 照片控件版本号
     * @param idCardControlsVersion  身份证控件版本号
     * @return
     */
    @POST(API_REAL_IDCARD_GET_STREAM_NUMBER)
    @FormUrlEncoded
    Observable<Msg<Realname>> authRealIDCardGetStreamNumber(
        @Field("pictureControlsVersion") String pictureControlsVersion,
        @Field("idCardControlsVersion") String idCardControlsVersion
    );

    /**
     * 发送手机验证码
     *
     * @param mobile        手机号
     * @param type          验证码类型
     * @return
     */
    @FormUrlEncoded
    @POST(API_SEND_MOBILE_VERIFY_CODE)
    Observable<Msg<Void>> sendMobileVerifyCode(
            @Enc @Field("mobile") String mobile,
            @Field("type") String type);

    /**
     * 校验验证码
     *
     * @param mobile     手机号
     * @param verifyCode 验证码
     * @return
     */
    @POST(API_CHECK_MOBILE_VERIFY_CODE)
    @FormUrlEncoded
    Observable<Msg<Void>> checkMobileVerifyCode(
        @Enc @Field("mobile") String mobile,
        @Field("verifyCode") String verifyCode
    );

    /**
     * 实名认证
     *
     * @param idNumber           证件号码
     * @param name               证件姓名
     * @param validateBeginTime  证件验证开始日期
     * @param validateEndTime    证件验证结束日期
     * @return
     */
    @POST(API_REAL_NAME_AUTHORIZATION)
    @FormUrlEncoded
    Observable<Msg<String>> authRealName(
        @Enc @Field("idNumber") String idNumber,
        @Field("name") String name,
        @Field("validateBeginTime") String validateBeginTime,
        @Field("validateEndTime") String validateEndTime);

    /**
     * 身份证识别验证一人一档
     *
     * @param idNumber                 证件号码
     * @param name                     证件姓名
     * @param validateBeginTime        证件验证开始日期
     * @param validateEndTime          证件验证结束日期
     * @param pictureControlsVersion   照片控件版本号
     * @param photoBase64              截取到的照片Base64数据
     * @param idCardControlsVersion    身份证控件版本号
     * @param dn                       数字签名
     * @param streamNumber             获取到的实人流水
     * @return
     */
    @POST(API_REAL_IDCARD_AUTHORIZATION)
    @FormUrlEncoded
    Observable<Msg<String>> authRealIDCard(
        @Enc @Field("idNumber") String idNumber,
        @Field("name") String name,
        @Field("validateBeginTime") String validateBeginTime,
        @Field("validateEndTime") String validateEndTime,
        @Field("pictureControlsVersion") String pictureControlsVersion,
        @Field("photoBase64") String photoBase64,
        @Field("idCardControlsVersion") String idCardControlsVersion,
        @Field("dn") String dn,
        @Field("streamNumber") String streamNumber);

    /**
     * 人像识别验证一人一档
     *
     * @param idNumber                证件号码
     * @param name                    证件姓名
     * @param validateBeginTime       证件验证开始日期
     * @param validateEndTime         证件验证结束日期
     * @param pictureControlsVersion  照片控件版本号
     * @param photoBase64             截取到的照片Base64数据
     * @return
     */
    @POST(API_REAL_MAN_AUTHORIZATION)
    @FormUrlEncoded
    Observable<Msg<String>> authRealMan(
        @Enc @Field("idNumber") String idNumber,
        @Field("name") String name,
        @Field("validateBeginTime") String validateBeginTime,
        @Field("validateEndTime") String validateEndTime,
        @Field("pictureControlsVersion") String pictureControlsVersion,
        @Field("photoBase64") String photoBase64);

    /**
     * 获取注册协议
     *
     * @param code 协议代码
     * @return
     */
    @POST(API_GET_REGISTER_AGREEMENT)
    @FormUrlEncoded
    Observable<Msg<String>> getRegistrationAgreement(
        @Field("code") String code);

    /**
     * 获取已注册的APPID及APP密钥
     *
     * @return
     */
    @GET(API_GET_APP_INFO_LIST)
    Observable<Msg<List<AppInfo>>> getAppInfoList();

    /**
     * 自然人注册
     *
     * @param autonymLevel       实名等级
     * @param mobile             手机号
     * @param verifyCode         校验码
     * @param cardCode           证件类型代码
     * @param countryCode        国籍代码
     * @param idNumber           证件号码
     * @param realName           证件姓名
     * @param validationBeginDate 证照签发日期
     * @param validationEndDate  证照到日日期
     * @param userId             登录帐号（手机号，邮箱）
     * @param password           登录密码
     * @param aliPayToken        登录支付宝后获取的票据
     * @param weiXinToken        登录微信后获取的票据
     * @return
     */
    @POST(API_NATURE_ENROLL)
    @FormUrlEncoded
    Observable<Msg<Void>> natureEnroll(
        @Field("userRealLvl") String autonymLevel,
        @Enc @Field("mobile") String mobile,
        @Field("verifyCode") String verifyCode,
        @Field("certType") String cardCode,
        @Field("certNation") String countryCode,
        @Enc @Field("idNumber") String idNumber,
        @Field("name") String realName,
        @Field("validateBeginTime") String validationBeginDate,
        @Field("validateEndTime") String validationEndDate,
        @Enc @Field("userName") String userId,
        @Enc @Field("password") String password,
        @Field("aliPayToken") String aliPayToken,
        @Field("weiXinToken") String weiXinToken);


    /**
     * 激活自然人账号
     *
     * @param name     证件号码或者邮箱
     * @param password 密码
     * @param mobile   手机号
     * @param verifyCode 校验码
     * @return
     */
    @POST(API_NATURE_ACTIVATE)
    @FormUrlEncoded
    Observable<Msg<Void>> natureActivate(
            @Enc @Field("idNumber") String name,
        @Enc @Field("password") String password,
        @Enc @Field("mobile") String mobile,
        @Field("verifyCode")String verifyCode);

    /**
     * 自然人注册
     *
     * @param idNumber               证件号码
     * @param name                   证件姓名
     * @param validateBeginTime      证照签发日期
     * @param validateEndTime        证照到日日期
     * @param certType               证件类型
     * @param certNation             国籍代码
     * @param mobile                 手机号
     * @param userName               登录帐号（手机号，邮箱）
     * @param password               登录密码
     * @param aliPayToken            登录支付宝后获取的票据
     * @param weiXinToken            登录微信后获取的票据
     * @return
     */
    @POST(API_NATURE_REGISTER_GS)
    @FormUrlEncoded
    Observable<Msg<Void>> natureEnrollWithoutVerifyCode(
            @Enc @Field("mobile") String mobile,
            @Enc @Field("idNumber") String idNumber,
            @Field("name") String name,
            @Field("validateBeginTime") String validateBeginTime,
            @Field("validateEndTime") String validateEndTime,
            @Enc @Field("userName") String userName,
            @Enc @Field("password") String password,
            @Field("certType") String certType,
            @Field("certNation") String certNation,
            @Field("aliPayToken")String aliPayToken,
            @Field("weiXinToken") String weiXinToken
    );

    /**
     * 激活自然人账号（人脸）
     *
     * @param password 密码
     * @param idNumber 证件号码
     * @param pictureControlsVersion 照片控件版本号
     * @param photoBase64            截取到的照片Base64数据
     */
    @FormUrlEncoded
    @PUT("nature/register/activeByFace")
    Observable<Msg<LoginUser<NaturalUser>>> natureActivateByFace(
            @Enc @Field("password") String password,
            @Enc @Field("idNumber") String idNumber,
            @Field("pictureControlsVersion") String pictureControlsVersion,
            @Field("photoBase64") String photoBase64);

    /**
     * 刷新hoofoo保护状态
     *
     * @param tokenSNO 安全令牌
     * @param bind     是否保护
     * @return
     */
    @POST(API_NATURE_HOOFOO_BIND)
    @FormUrlEncoded
    Observable<Msg<Void>> natureHoofooBind(
            @Header("deviceCode") String deviceCode,
            @Session @Field("tokenSNO") String tokenSNO,
            @Field("bind") boolean bind);

    /**
     * 修改hoofoo保护状态
     *
     * @param tokenSNO 安全令牌
     * @param protect  是否保护
     * @return
     */
    @POST(API_NATURE_HOOFOO_PROTECT)
    @FormUrlEncoded
    Observable<Msg<Void>> natureHoofooProtect(
            @Header("deviceCode") String deviceCode,
            @Session @Field("tokenSNO") String tokenSNO,
            @Field("bind") boolean protect);

    /**
     * 个人用户再次身份认证
     *
     * @param tokenSNO          安全令牌
     * @param pictureVersion    照片控件版本号
     * @param photoBase64       截取到的照片Base64数据
     * @param idCardVersion     身份证控件版本号
     * @param dn                数字签名
     * @param streamNumber      实人流水号
     */
    @POST(API_NATURE_REAUTH_REAL_IDCARD)
    @FormUrlEncoded
    Observable<Msg<Void>> natureReauthRealIDCard(
            @Session @Field("tokenSNO") String tokenSNO,
            @Field("pictureControlsVersion") String pictureVersion,
            @Field("photoBase64") String photoBase64,
            @Field("idCardControlsVersion") String idCardVersion,
            @Field("dn") String dn,
            @Field("streamNumber") String streamNumber);

    /**
     * 个人用户再次身份认证
     *
     * @param tokenSNO          安全令牌
     * @param pictureVersion    照片控件版本号
     * @param photoBase64       截取到的照片Base64数据
     */
    @POST(API_NATURE_REAUTH_REAL_MAN)
    @FormUrlEncoded
    Observable<Msg<Void>> natureReauthRealMan(
            @Session @Field("tokenSNO") String tokenSNO,
            @Field("pictureControlsVersion") String pictureVersion,
            @Field("photoBase64") String photoBase64);

    /**
     * 个人用户再次身份认证
     *
     * @param tokenSNO          安全令牌
     * @param idNumber          证件号码
     * @param name              证件姓名
     * @param beginTime         开始有效期
     * @param endTime           结束有效期
     */
    @POST(API_NATURE_REAUTH_REAL_NAME)
    @FormUrlEncoded
    Observable<Msg<Void>> natureReauthRealName(
            @Session @Field("tokenSNO") String tokenSNO,
            @Enc @Field("idNumber") String idNumber,
            @Field("name") String name,
            @Field("validateBeginTime") String beginTime,
            @Field("validateEndTime") String endTime
    );

    /**
     * 个人用户再次身份认证
     *
     * @param tokenSNO          安全令牌
     * @param password          密码
     */
    @POST(API_NATURE_REAUTH_PASSWORD)
    @FormUrlEncoded
    Observable<Msg<Void>> natureReauthPassword(
            @Session @Field("tokenSNO") String tokenSNO,
            @Enc @Field("password") String password
    );

    /**
     * 自然人登录
     *
     * @param deviceCode device code
     * @param signOrigin signature origin string
     * @param sign sign
     * @param loginNo    邮箱或手机号
     * @param password   密码
     * @param aliPayToken 支付宝登录的票据
     * @param weiXinToken 微信登录票据
     * @return
     */
    @POST(API_NATURE_LOGIN)
    @FormUrlEncoded
    Observable<Msg<LoginUser<NaturalUser>>> natureLoginWithPassword(
            @Header("deviceCode") String deviceCode,
            @Header("signOrigin") String signOrigin,
            @Header("sign") String sign,
            @Enc @Field("userName") String loginNo,
            @Enc @Field("password") String password,
            @Field("aliPayToken") String aliPayToken,
            @Field("weiXinToken") String weiXinToken);


    /**
     *  代理操作
     *
     * @param tokenSNO     安全令牌
     * @param businessType 业务类型
     * @param qrId         二维码编号
     */
    @POST(API_QR_LOGIN)
    @FormUrlEncoded
    Observable<Msg<Void>> qrInfoLogin(
            @Session @Field("tokenSNO") String tokenSNO,
            @Field("businessType") String businessType,
            @Field("qrId") String qrId);

    /**
     *  代理操作（拍照核验）
     *
     * @param tokenSNO        安全令牌
     * @param qrInfo          业务类型
     * @param qrId            二维码编号
     * @param controlsVersion 照片控件版本号
     * @param photoBase64     截取到的照片Base64数据
     */
    @POST(API_NATURE_QR_AUTH_FACE)
    @FormUrlEncoded
    Observable<Msg<Void>> natureQrInfoAuthFace(
            @Field("tokenSNO") String tokenSNO,
            @Field("businessType") String qrInfo,
            @Field("qrId") String qrId,
            @Field("pictureControlsVersion") String controlsVersion,
            @Field("photoBase64") String photoBase64);

    /**
     * 自然人登录（人脸）
     *
     * @param deviceCode device code
     * @param loginNo 邮箱或手机号
     * @param pictureControlsVersion 照片控件版本号
     * @param photoBase64            截取到的照片Base64数据
     */
    @POST(API_NATURE_LOGIN_FACE)
    @FormUrlEncoded
    Observable<Msg<LoginUser<NaturalUser>>> natureLoginWithFace(
            @Header("deviceCode") String deviceCode,
            @Header("signOrigin") String signOrigin,
            @Header("sign") String sign,
            @Enc @Field("userName") String loginNo,
            @Field("pictureControlsVersion") String pictureControlsVersion,
            @Field("photoBase64") String photoBase64);

    /**
     * 自然人免密登录
     *
     * @param loginNo 邮箱或手机号
     * @return
     */
    @POST(API_NATURE_LOGIN_HOOFOO)
    @FormUrlEncoded
    Observable<Msg<LoginUser<NaturalUser>>> natureLoginWithHoofoo(
            @Header("deviceCode") String deviceCode,
            @Header("signOrigin") String signOrigin,
            @Header("sign") String sign,
            @Enc @Field("userName") String loginNo);

    /**
     * 检验用户是否需要激活
     *
     * @param loginNo id名
     * @return
     */
    @POST(API_NATURE_NEED_ACTIVATE)
    @FormUrlEncoded
    Observable<Msg<Void>> natureNeedActivate(
            @Enc @Field("loginNo") String loginNo);

    /**
     * 检验用户名是否存在
     *
     * @param loginNo id名
     * @return
     */
    @POST(API_NATURE_CHECK_ACCOUNT_EXIST)
    @FormUrlEncoded
    Observable<Msg<Void>> natureCheckAccountInexistence(
            @Enc @Field("userNo") String loginNo);

    /**
     * 检验用户id和手机号是否对应
     *
     * @param loginNo id名
     * @param mobile 手机号码
     * @return
     */
    @POST(API_NATURE_CHECK_ID_MOBILE_MATCH)
    @FormUrlEncoded
    Observable<Msg<Void>> natureCheckIdNumberMatch(
            @Enc @Field("idNumber") String loginNo,
            @Enc @Field("mobile") String mobile);

    /**
     * 设置密码
     *
     * @param tokenSNO 安全令牌
     * @param password 密码
     */
    @PUT("nature/setPassWordByToken")
    @FormUrlEncoded
    Observable<Msg<Void>> setPassWordByToken(
            @Field("tokenSNO") String tokenSNO,
            @Enc @Field("password") String password);

    /**
     * 自然人注册时补充账号
     *
     * @param password       密码
     * @param mobile         手机号
     * @param verifyCode     验证码
     * @param idNumber       证件号码
     * @param realName       姓名
     * @param validationBeginDate        证照签发日期
     * @param validationEndDate          证照到期日期
     * @return
     */
    @POST("nature/register/supplyAccount")
    @FormUrlEncoded
    Observable<Msg<String>> supplyAccount(
            @Enc @Field("password") String password,
            @Enc @Field("mobile") String mobile,
            @Field("verifyCode") String verifyCode,
            @Enc @Field("idNumber") String idNumber,
            @Field("name") String realName,
            @Field("validateBeginTime") String validationBeginDate,
            @Field("validateEndTime") String validationEndDate);

    /**
     * 用户注销
     *
     * @param tokenSNO 安全令牌
     * @param composition 照片控件版本号
     * @param photoBase64 照片数据
     * @return
     */
    @PUT("nature/register/cancelAccount")
    @FormUrlEncoded
    Observable<Msg<String>> natureCancelAccount(
            @Field("tokenSNO") String tokenSNO,
            @Field("pictureControlsVersion") String composition,
            @Field("photoBase64") String photoBase64);

    /**
     * 检验密码是否遗失
     *
     * @param tokenSNO 安全令牌
     * @return
     */
    @PUT("nature/checkPasswordLoss")
    @FormUrlEncoded
    Observable<Msg<String>> checkPasswordLoss(
            @Field("tokenSNO") String tokenSNO);

    /**
     * 补充信息
     *
     * @param name       证件姓名
     * @param idNumber       证件号码
     * @param cardCode       证件类型代码
     * @param countryCode       国籍代码
     * @param validationBeginDate     证照签发日期
     * @param validationEndDate       证照到日日期
     * @return
     */
    @PUT("nature/register/supplyInformation")
    @FormUrlEncoded
    Observable<Msg<String>> supplyInformation(
            @Field("name") String name,
            @Enc @Field("idNumber") String idNumber,
            @Field("certNation") String countryCode,
            @Field("certType") String cardCode,
            @Field("validateBeginTime") String validationBeginDate,
            @Field("validateEndTime") String validationEndDate);



    /**
     * 获取个人证件类型清单
     *
     * @return
     */
    @GET(API_NATURE_ID_TYPE)
    Observable<Msg<List<CertType>>> natureGetIDTypeList();

    /**
     * 获取个人注册基本信息
     *
     * @return
     */
    @GET(API_NATURE_GET_INFO)
    Observable<Msg<NaturalUser>> natureGetInfo(
            @Session @Query("tokenSNO") String tokenSNO
    );

    /**
     * 获取个人注册基本信息（找回密码）
     *
     * @return
     */
    @GET("nature/getUserInfoByCert")
    Observable<Msg<NatureFoegetPwdUserInfo>> natureGetUserInfoByCert(
            @Query("certType") String cardCode,
            @Enc @Query("idNumber") String name
    );

    /**
     * 个人用户绑定手机号
     *
     * @param tokenSNO      安全令牌
     * @param mobile        需要绑定的手机号码
     * @param verifyCode    验证码
     * @return
     */
    @PUT(API_NATURE_UPDATE_PHONE)
    @FormUrlEncoded
    Observable<Msg<Void>> natureUpdateMobile(
        @Session @Field("tokenSNO") String tokenSNO,
        @Enc @Field("mobile") String mobile,
        @Field("verifyCode") String verifyCode);

    /**
     * 个人用户绑定手机号（人脸）
     *
     * @param tokenSNO      安全令牌
     * @param userName      登录名
     * @param idNumber      证件号码
     * @param pictureControlsVersion      版本号
     * @param photoBase64      照片base64
     * @param mobile        需要绑定的手机号码
     * @return
     */
    @PUT(API_NATURE_UPDATE_PHONE_BY_FACE)
    @FormUrlEncoded
    Observable<Msg<Void>> natureUpdateMobileByFace(
            @Session @Field("tokenSNO") String tokenSNO,
            @Enc @Field("userName") String userName,
            @Enc @Field("idNumber") String idNumber,
            @Field("pictureControlsVersion") String pictureControlsVersion,
            @Field("photoBase64") String photoBase64,
            @Enc @Field("mobile") String mobile);

    /**
     * 通过证件找回登录密码
     *
     * @param idNumber      证件号码
     * @param mobile        用户预留手机号码
     * @param verifyCode    验证码
     * @param password      密码
     * @return
     */
    @PUT(API_NATURE_RETRIEVE_PASSWORD)
    @FormUrlEncoded
    Observable<Msg<Void>> natureRetrievePassword(
        @Enc @Field("idNumber") String idNumber,
        @Enc @Field("mobile") String mobile,
        @Field("verifyCode") String verifyCode,
        @Enc @Field("password") String password);

    /**
     * 通过手机号码忘记密码
     *
     * @param certType      证件类型
     * @param idNumber      证件号码
     * @param name          证件姓名
     * @param password      密码
     * @param mobile        手机号码
     * @param verifyCode    验证码
     * @return
     */
    @PUT("nature/forgetPwdMobilePhone")
    Observable<Msg<Void>> forgetPwdMobilePhone(
        @Query("certType") String certType,
        @Enc @Query("idNumber") String idNumber,
        @Query("name") String name,
        @Enc @Query("password") String password,
        @Enc @Query("mobile") String mobile,
        @Query("verifyCode") String verifyCode);

    /**
     * 通过手机号码找回登录密码信息
     *
     * @param mobile        用户预留手机号码
     * @param verifyCode    验证码
     * @return
     */
    @POST(API_NATURE_RETRIEVE_PHONE)
    @FormUrlEncoded
    Observable<Msg<Void>> natureRetrieveMobile(
        @Enc @Field("mobile") String mobile,
        @Field("verifyCode") String verifyCode);

    /**
     * 通过证件找回登录密码（人脸）
     *
     * @param name      证件姓名
     * @param idNumber        证件号码
     * @param pictureControlsVersion    照片控件版本号
     * @param photoBase64      截取到的照片Base64数据
     * @param password      密码
     * @param type      类型
     * @return
     */
    @PUT(API_NATURE_RETRIEVE_PASSWORD_BY_REALMAN)
    @FormUrlEncoded
    Observable<Msg<Void>> natureRetrievePasswordByAutonymClass4(
            @Field("name") String name,
            @Enc @Field("idNumber") String idNumber,
            @Field("pictureControlsVersion") String pictureControlsVersion,
            @Field("photoBase64") String photoBase64,
            @Enc @Field("password") String password,
            @Field("type") String type);
    /**
     * 个人用户更改登录用户名
     *
     * @param tokenSNO      安全令牌
     * @param loginNo       需要更改的登陆用户名
     * @param verifyCode    验证码
     * @return
     */
    @PUT(API_NATURE_UPDATE_LOGINNO)
    @FormUrlEncoded
    Observable<Msg<Void>> natureUpdateLoginNo(
        @Session @Field("tokenSNO") String tokenSNO,
        @Enc @Field("loginNo") String loginNo,
        @Field("verifyCode") String verifyCode);

    /**
     * 个人用户更改一证通参与渠道
     *
     * @param tokenSNO      安全令牌
     * @param channels      参与渠道
     * @param endTime       结束时间
     * @return
     */
    @PUT(API_NATURE_UPDATE_ICREG)
    @FormUrlEncoded
    Observable<Msg<Void>> natureUpdateIcReg(
        @Session @Field("tokenSNO") String tokenSNO,
        @Field("participation") String channels,
        @Field("endTime") String endTime);

    /**
     * 个人用户更改登录密码
     *
     * @param tokenSNO          安全令牌
     * @param loginPassword     原密码
     * @param modifyPassword    更改密码
     * @return
     */
    @PUT(API_NATURE_UPDATE_PASSWORD)
    @FormUrlEncoded
    Observable<Msg<Void>> natureUpdatePassword(
        @Session @Field("tokenSNO") String tokenSNO,
        @Enc @Field("oldPassword") String loginPassword,
        @Enc @Field("password") String modifyPassword);

    /**
     * 获取待确认的企业
     *
     * @param tokenSNO 安全令牌
     * @return
     */
    @GET(API_NATURE_AGENTER_LIST)
    Observable<Msg<List<CorpConfirm>>> natureGetCorpConfirmList(
        @Session @Query("tokenSNO") String tokenSNO
    );

    /**
     * 代理企业授权确认
     *
     * @param tokenSNO          安全令牌
     * @param option            -1:取消授权 1：确认授权
     * @param certificateKey    访问业务列表的key（元素从get_auth_list中获取）
     * @return
     */
    @POST(API_NATURE_AGENTER_CONFIRM)
    @FormUrlEncoded
    Observable<Msg<Void>> natureCorpConfirm(
        @Session @Field("tokenSNO") String tokenSNO,
        @Field("option") String option,
        @Field("certificateKey") String certificateKey);

    /**
     * 移动支付绑定
     *
     * @param tokenSNO          安全令牌
     * @param payTicket         支付宝票据
     * @return
     */
    @POST(API_NATURE_BIND_ALIPAY)
    @FormUrlEncoded
    Observable<Msg<Void>> natureBindAlipay(
        @Field("tokenSNO") String tokenSNO,
        @Field("aliPayTicket") String payTicket);

    /**
     * wechat绑定
     *
     * @param tokenSNO          安全令牌
     * @param payTicket         微信票据
     * @return
     */
    @POST(API_NATURE_BIND_WECHAT)
    @FormUrlEncoded
    Observable<Msg<Void>> natureBindWechat(
        @Field("tokenSNO") String tokenSNO,
        @Field("weiXinTicket") String payTicket);

    /**
     * 获取支付宝登录自动填充参数
     *
     * @return
     */
    @POST(API_NATURE_GET_ALIPAY_SIGNATURE)
    Observable<Msg<String>> natureGetAlipaySignature();

    /**
     * 支付宝登录
     *
     * @param authCode          支付宝票据
     * @return
     */
    @POST(API_NATURE_LOGIN_ALIPAY)
    @FormUrlEncoded
    Observable<Msg<LoginUser<NaturalUser>>> natureLoginWithAlipay(
            @Header("deviceCode") String deviceCode,
            @Field("aliPayTicket") String authCode);

    /**
     * WeChat登录
     *
     * @param authCode          微信票据
     * @return
     */
    @POST(API_NATURE_LOGIN_WECHAT)
    @FormUrlEncoded
    Observable<Msg<LoginUser<NaturalUser>>> natureLoginWithWechat(
            @Header("deviceCode") String deviceCode,
            @Field("weiXinTicket") String authCode);


    /**
     * essc登录
     *
     * @param authCode          结果数据
     * @param timestamp         时间戳
     * @param security          密文
     * @param signature         签名
     * @return
     */
    @POST(API_NATURE_LOGIN_ESSC)
    @FormUrlEncoded
    Observable<Msg<LoginUser<NaturalUser>>> natureLoginWithEssc(
        @Header("deviceCode") String deviceCode,
        @Field("result") String authCode,
        @Field("_api_timestamp") String timestamp,
        @Field("security") String security,
        @Field("_api_signature") String signature);


    /**
     * essc登录
     * @param security  密文
     * @return
     */
    @POST("token/loginTwo")
    @FormUrlEncoded
    Observable<Msg<LoginUser<NaturalUser>>> natureLoginWithEssc_2(
            @Field("security") String security);

    /**
     * 实名等级-实名认证
     *
     * @param tokenSNO           令牌
     * @param pictureVersion     照片控件版本号
     * @param photoBase64        截取到的照片Base64数据
     * @param idCardVersion      身份证控件版本号
     * @param dn                 数字签名
     * @param streamNumber       流水号
     */
    @POST(API_NATURE_AUTHLEVEL_REAL_IDCARD)
    @FormUrlEncoded
    Observable<Msg<String>> natureAuthRealIDCard(
            @Session  @Field("tokenSNO") String tokenSNO,
            @Field("pictureControlsVersion") String pictureVersion,
            @Field("photoBase64") String photoBase64,
            @Field("idCardControlsVersion") String idCardVersion,
            @Field("dn") String dn,
            @Field("streamNumber") String streamNumber);

    /**
     * 实名等级-人脸识别
     *
     * @param tokenSNO           令牌
     * @param pictureVersion     照片控件版本号
     * @param photoBase64        截取到的照片Base64数据
     */
    @POST(API_NATURE_AUTHLEVEL_REAL_MAN)
    @FormUrlEncoded
    Observable<Msg<String>> natureAuthRealMan(
            @Session @Field("tokenSNO") String tokenSNO,
            @Field("pictureControlsVersion") String pictureVersion,
            @Field("photoBase64") String photoBase64);

    /**
     * 实名等级-实名认证
     *
     * @param tokenSNO           令牌
     * @param idNumber           证件号码
     * @param name               证件姓名
     * @param beginTime          开始日期
     * @param endTime            结束日期
     */
    @POST(API_NATURE_AUTHLEVEL_REAL_NAME)
    @FormUrlEncoded
    Observable<Msg<String>> natureAuthRealName(
            @Session @Field("tokenSNO") String tokenSNO,
            @Enc @Field("idNumber") String idNumber,
            @Field("name") String name,
            @Field("validateBeginTime") String beginTime,
            @Field("validateEndTime") String endTime
    );




    /**
     * 获取电子营业执照流水
     *
     * @return
     */
    @GET(API_CORP_EBL_GET_STREAM)
    Observable<Msg<EBLQrInfo>> corpGetEBLStream();

    /**
     * 企业注册
     *
     * @param corpType          主体类型代码
     * @param corpName          主体名称
     * @param creditCode        统一社会信用代码
     * @param cardCode          证件类型
     * @param countryCode       国籍
     * @param idNumber          证件号码
     * @param realName          证件姓名
     * @param validationBeginDate 证件签发日期
     * @param validationEndDate   证件到期日期
     * @param userId            登录名（可为邮箱、手机或自定义）
     * @param mobile            手机号
     * @param password          登录密码
     * @return
     */
    @POST(API_CORP_ENROLL)
    @FormUrlEncoded
    Observable<Msg<Void>> corpEnroll(
        @Field("corpType") String corpType,
        @Field("corpName") String corpName,
        @Field("certificateSNO") String creditCode,
        @Field("certType") String cardCode,
        @Field("certNation") String countryCode,
        @Enc @Field("idNumber") String idNumber,
        @Field("name") String realName,
        @Field("validateBeginTime") String validationBeginDate,
        @Field("validateEndTime") String validationEndDate,
        @Enc @Field("userName") String userId,
        @Enc @Field("mobile") String mobile,
        @Enc @Field("password") String password);

    /**
     * 企业激活
     *
     * @param creditCode    证书
     * @param userId        登录帐号
     * @param password      登录密码
     * @return
     */
    @POST(API_CORP_ACTIVATE)
    @FormUrlEncoded
    Observable<Msg<Void>> corpActivate(
        @Field("cert") String creditCode,
        @Enc @Field("loginNo") String userId,
        @Enc @Field("password") String password);

    /**
     * 企业激活前检验
     *
     * @param creditCode    统一社会信用代码
     * @return
     */
    @POST(API_CORP_VERIFY)
    @FormUrlEncoded
    Observable<Msg<Void>> corpVerify(
        @Field("corpName") String corpName,
        @Field("certificateSno") String creditCode,
        @Field("type") String type);

    /**
     * 企业激活前检验V2
     *
     * @param creditCode    统一社会信用代码
     * @return
     */
    @POST(API_CORP_VERIFY)
    @FormUrlEncoded
    Observable<Msg<Void>> corpVerifyV2(
        @Field("corpName") String corpName,
        @Field("certificateSno") String creditCode,
        @Field("name") String name,
        @Enc @Field("idNumber") String idNumber);

    /**
     * 电子营业执照登录
     *
     * @param deviceCode device code
     * @param loginNo 二维码编号
     * @return
     */
    @POST(API_CORP_EBL_LOGIN)
    @FormUrlEncoded
    Observable<Msg<LoginUser<CorpUser>>> corpLoginWithEBL(
        @Header("deviceCode") String deviceCode,
        @Field("qrid") String loginNo
    );


    /**
     * 企业登录
     *
     * @param loginNo 登录名
     * @param password 登录密码
     * @return
     */
    @POST(API_CORP_LOGIN)
    @FormUrlEncoded
    Observable<Msg<LoginUser<CorpUser>>> corpLogin(
        @Header("deviceCode") String deviceCode,
        @Enc @Field("userName") String loginNo,
        @Enc @Field("password") String password
    );

    /**
     *
     * 获取企业类型映射关系
     *
     * @return
     */
    @PUT("corp/corpTypeRef")
    Observable<Msg<List<CorpTypeMap>>> corpTypeRef();

    /**
     * 企业切换
     *
     * @param tokenSNO  安全令牌
     * @param creditCode 统一社会信用代码
     * @return
     */
    @POST(API_CORP_SWITCH)
    @FormUrlEncoded
    Observable<Msg<LoginUser<CorpUser>>> corpSwitch(
        @Header("deviceCode") String deviceCode,
        @Session @Field("tokenSNO") String tokenSNO,
        @Field("certificateSNO") String creditCode
    );

    /**
     * 个人用户登录企业
     *
     * @param userName  登录名
     * @param password  登录密码
     * @return
     */
    @POST(API_CORP_LOGIN_WITH_NATURE)
    @FormUrlEncoded
    Observable<Msg<LoginUser<CorpUser>>> corpNatureLogin(
        @Header("deviceCode") String deviceCode,
        @Enc @Field("userName") String userName,
        @Enc @Field("password") String password
    );

    /**
     * 获取我的企业清单
     *
     * @param tokenSNO 安全令牌
     * @return
     */
    @GET(API_CORP_GET_MY_CORPS)
    Observable<Msg<List<MyCorp>>> corpGetMyCorps(
        @Session @Query("tokenSNO") String tokenSNO
    );

    /**
     * 获取我被授权的企业清单
     *
     * @param tokenSNO 安全令牌
     * @return
     */
    @GET(API_CORP_GET_MY_PROXY_CORPS)
    Observable<Msg<List<MyCorp>>> corpGetMyProxyCorps(
        @Session @Query("tokenSNO") String tokenSNO
    );

    /**
     * 获取企业主体信息
     *
     * @param tokenSNO 安全令牌
     * @return
     */
    @GET(API_CORP_GET_CORPUSER)
    Observable<Msg<CorpUser>> corpGetCorpUser(
        @Session @Query("tokenSNO") String tokenSNO,
        @Query("certificateKey") String creditCode
    );

    /**
     * 获取企业主体信息
     *
     * @param tokenSNO 安全令牌
     * @return
     */
    @GET(API_CORP_GET_INFO)
    Observable<Msg<CorpUser>> corpGetInfo(
        @Session @Query("tokenSNO") String tokenSNO
    );

    /**
     * 忘记企业登录密码信息后返回序列号
     *
     * @return
     */
    @GET("corp/get_service_sn_retrieve_password_certificate_sno")
    Observable<Msg<String>> getRetrievePasswordCertificateSno();

    /**
     * 根据双证编号获取企业信息
     *
     * @param creditCode  双证编号
     * @param corpType 主体类型
     * @param certType 证件类型
     * @param idNumber 证件号码
     * @return
     */
    @POST("corp/getCorpInfoByDoubleCertNo")
    @FormUrlEncoded
    Observable<Msg<String>> getCorpInfoByDoubleCertNo(
            @Field("certificateSno") String creditCode,
            @Query("corpType") String corpType,
            @Query("certType") String certType,
            @Enc @Query("idNumber") String idNumber
    );

    /**
     * 获取企业类型清单
     *
     * @return
     */
    @GET(API_CORP_GET_TYPE_LIST)
    Observable<Msg<List<CorpType>>> corpGetTypeList();

    /**
     * 更改企业管理员信息
     *
     * @param tokenSNO  安全令牌
     * @param mobile    管理员手机号码
     * @param verifyCode 验证码
     * @return
     */
    @PUT(API_CORP_UPDATE_MOBILE)
    @FormUrlEncoded
    Observable<Msg<Void>> corpUpdateMobile(
        @Session @Field("tokenSNO") String tokenSNO,
        @Enc @Field("mobile") String mobile,
        @Field("verifyCode") String verifyCode);

    /**
     * 更改企业登录密码
     *
     * @param tokenSNO        安全令牌
     * @param oldPassword     原密码
     * @param password        新密码
     * @return
     */
    @PUT(API_CORP_UPDATE_PASSWORD)
    @FormUrlEncoded
    Observable<Msg<Void>> corpUpdatePassword(
        @Session @Field("tokenSNO") String tokenSNO,
        @Enc @Field("oldPassword") String oldPassword,
        @Enc @Field("password") String password);

    /**
     * 检测用户名是否已存在（企业主体变更时，变更用户名）
     *
     * @param loginNO        登录名
     * @return
     */
    @POST(API_CORP_CHECK_USERNAME_EXIST)
    @FormUrlEncoded
    Observable<Msg<Void>> corpCheckLoginNoInexistence(
            @Field("corpNo") String loginNO);

    /**
     * 获取代理人
     *
     * @param tokenSNO 安全令牌
     * @return
     */
    @GET(API_CORP_AGENTER_LIST)
    Observable<Msg<List<Agenter>>> corpGetAgenters(
        @Session @Query("tokenSNO") String tokenSNO
    );

    /**
     * 授权代理人
     *
     * @param tokenSNO 安全令牌
     * @param idNumber 代理人证件号码
     * @return
     */
    @POST(API_CORP_AGENTER_BIND)
    @FormUrlEncoded
    Observable<Msg<Void>> corpAuthorizeAgenter(
        @Session @Field("tokenSNO") String tokenSNO,
        @Field("acctNoKey") String idNumber);

    /**
     * 解绑代理人
     *
     * @param tokenSNO 安全令牌
     * @param idNumber 代理人证件号码
     * @return
     */
    @POST(API_CORP_AGENTER_UNBIND)
    @FormUrlEncoded
    Observable<Msg<Void>> corpUnauthorizeAgenter(
            @Session @Field("tokenSNO") String tokenSNO,
            @Field("acctNoKey") String idNumber);

    /**
     * 增加代理人
     *
     * @param tokenSNO  安全令牌
     * @param agentCode     代理人证件号
     * @param agentPwd      代理人密码
     * @param agentMobile   代理人手机号
     * @param agentName     代理人名称
     * @param agentCardCode 代理人证件类型
     * @param agentCardValidationBeginDate 代理人证件签发日期
     * @param agentCardValidationEndDate   代理人证件到期日期
     * @param agentOpenDate 代理人开通日期
     * @param agentCloseDate 代理人关闭日期
     * @return
     */
    @POST(API_CORP_AGENTER_ADD)
    @FormUrlEncoded
    Observable<Msg<Void>> corpAddAgenter(
        @Session @Field("tokenSNO") String tokenSNO,
        @Field("acctNo") String agentCode,
        @Enc @Field("acctPwd") String agentPwd,
        @Enc @Field("agentMobile") String agentMobile,
        @Field("agentName") String agentName,
        @Enc @Field("agentCert") String agentCardCode,
        @Field("agentCertBeginDate") String agentCardValidationBeginDate,
        @Field("agentCertEndDate") String agentCardValidationEndDate,
        @Field("agentEffDate") String agentOpenDate,
        @Field("agentExpDate") String agentCloseDate
    );

    /**
     * 删除代理人
     *
     * @param tokenSNO 安全令牌
     * @param idNumber 证件号码
     * @return
     */
    @POST(API_CORP_AGENTER_DELETE)
    @FormUrlEncoded
    Observable<Msg<Void>> corpDeleteAgenter(
        @Session @Field("tokenSNO") String tokenSNO,
        @Field("acctNoKey") String idNumber);

    /**
     * 更改代理人密码
     *
     * @param tokenSNO  安全令牌
     * @param idNumber  代理人证件号码
     * @param password  密码
     * @return
     */
    @POST(API_CORP_AGENTER_UPDATE_PASSWORD)
    @FormUrlEncoded
    Observable<Msg<Void>> corpModifyAgenterPassword(
        @Session @Field("tokenSNO") String tokenSNO,
        @Field("acctNoKey") String idNumber,
        @Enc @Field("acctPwd") String password);

    /**
     * 更改授权代理人有效期
     *
     * @param tokenSNO  安全令牌
     * @param idNumber  代理人证件号码
     * @param effDate   生效日期
     * @param expDate   到期日期
     * @return
     */
    @POST(API_CORP_AGENTER_UPDATE_PEROID)
    @FormUrlEncoded
    Observable<Msg<Void>> corpModifyAgenterValidityPeroid(
        @Session @Field("tokenSNO") String tokenSNO,
        @Field("acctNoKey") String idNumber,
        @Field("effDate") String effDate,
        @Field("expDate") String expDate);

    /**
     * 根据登录名与手机号检验
     *
     * @param serviceSn 请求序列号
     * @param loginNo 登录名
     * @param mobile 手机号
     * @return
     */
    @POST(API_CORP_CHECK_LOGINNO_MOBILE)
    @FormUrlEncoded
    Observable<Msg<Void>> corpCheckLoginNoMobile(
            @Field("serviceSn") String serviceSn,
            @Enc @Field("loginNO") String loginNo,
            @Enc @Field("mobile") String mobile);

    /**
     * 根据双证编号与主体类型检验
     *
     * @param serviceSn 请求序列号
     * @param certificateSno 双证编号
     * @param mobile 手机号
     * @param corpType 主体类别
     * @param certType 证件类型
     * @param idNumber 证件号码
     * @return
     */
    @POST(API_CORP_CHECK_CREDITCODE_MOBILE)
    @FormUrlEncoded
    Observable<Msg<String>> corpCheckCorpCertificateTel(
            @Field("serviceSn") String serviceSn,
            @Field("certificateSno") String certificateSno,
            @Enc @Field("mobile") String mobile,
            @Field("corpType") String corpType,
            @Field("certType") String certType,
            @Enc @Field("idNumber") String idNumber);

    /**
     * 根据双证编号与主体类型检验（激活专用）
     *
     * @param serviceSn 请求序列号
     * @param certificateSno 双证编号
     * @param mobile 手机号
     * @param corpType 主体类别
     * @param certType 证件类型
     * @param idNumber 证件号码
     * @return
     */
    @POST(API_CORP_CHECK_CREDITCODE_MOBILE)
    @FormUrlEncoded
    Observable<Msg<String>> corpCheckCorpCertificateTel_activite(
            @Field("serviceSn") String serviceSn,
            @Field("certificateSno") String certificateSno,
            @Enc @Field("mobile") String mobile,
            @Field("corpType") String corpType,
            @Field("certType") String certType,
            @Enc @Field("idNumber") String idNumber,
            @Field("activeAndResetPasswordType") String activeAndResetPasswordType);

    /**
     * 根据双证编号与手机号检验
     *
     * @param serviceSn 请求序列号
     * @param certificateSno 双证编号
     * @param mobile 手机号
     * @return
     */
    @POST(API_CORP_CHECK_CREDITCODE_MOBILE)
    @FormUrlEncoded
    Observable<Msg<Void>> corpCheckCreditMobile(
            @Field("serviceSn") String serviceSn,
            @Field("certificateSno") String certificateSno,
            @Enc @Field("mobile") String mobile);

    /**
     * 企业存在性检验
     *
     * @param certificateSno 双证编号
     * @param corpType 主体类型
     * @return
     */
    @POST(API_CORP_CHECK_EXIST)
    @FormUrlEncoded
    Observable<Msg<Void>> corpCheckExist(
            @Field("certificateSNO") String certificateSno,
            @Field("corpType") String corpType);

    /**
     * 根据登录名与主体类型发送验证码
     *
     * @param serviceSn 请求序列号
     * @return
     */
    @POST(API_CORP_SEND_LOGINNO_MOBILE_VERIFY)
    @FormUrlEncoded
    Observable<Msg<Void>> corpSendMobileVerifyCodeLoginNo(
            @Field("serviceSn") String serviceSn);

    /**
     * 根据双证发送验证码
     *
     * @param serviceSn 请求序列号
     * @return
     */
    @POST(API_CORP_SEND_CREDITCODE_MOBILE_VERIFY)
    @FormUrlEncoded
    Observable<Msg<Void>> corpSendMobileVerifyCode_2(
            @Field("serviceSn") String serviceSn);

    /**
     * 根据登录名与主体类型发送验证码（双证）
     *
     * @param serviceSn 请求序列号
     * @return
     */
    @POST(API_CORP_SEND_CREDITCODE_MOBILE_VERIFY)
    @FormUrlEncoded
    Observable<Msg<Void>> corpSendMobileVerifyCodeCreditCode(
            @Field("serviceSn") String serviceSn);

    /**
     * 根据登录名重置密码
     *
     * @param serviceSn 请求序列号
     * @param password  密码
     * @return
     */
    @POST(API_CORP_RETRIEVE_PASSWORD_LOGINNO)
    @FormUrlEncoded
    Observable<Msg<Void>> corpRetrievePasswordLoginNo(
            @Field("serviceSn") String serviceSn,
            @Enc @Field("password") String password);

    /**
     * 根据登录名与主体类型检验验证码
     *
     * @param serviceSn 请求序列号
     * @param verifyCode 验证码
     * @return
     */
    @POST(API_CORP_CHECK_LOGINNO_MOBILE_VERIFY)
    @FormUrlEncoded
    Observable<Msg<Void>> corpCheckMobileVerifyCodeLoginNo(
            @Field("serviceSn") String serviceSn,
            @Field("verifyCode") String verifyCode);

    /**
     * 注销企业账号
     *
     * @param tokenSNO  安全令牌
     * @param composition  照片控件版本号
     * @param photoBase64  照片数据
     * @return
     */
    @PUT("corp/register/cancelAccount")
    @FormUrlEncoded
    Observable<Msg<String>> corpCancelAccount(
            @Field("tokenSNO") String tokenSNO,
            @Field("pictureControlsVersion") String composition,
            @Field("photoBase64") String photoBase64);


    /**
     * 根据登录名与主体类型检验验证码（双证）
     *
     * @param serviceSn 请求序列号
     * @param verifyCode 验证码
     * @return
     */
    @POST(API_CORP_CHECK_CREDITCODE_MOBILE_VERIFY)
    @FormUrlEncoded
    Observable<Msg<Void>> corpCheckMobileVerifyCodeCreditCode(
            @Field("serviceSn") String serviceSn,
            @Field("verifyCode") String verifyCode);

    /**
     * 根据登录名与主体类别，统一社会信用代码校验企业信息，核对并重置密码
     *
     * @param serviceSn 请求序列号
     * @param password  密码
     * @param corpType  主体类别
     * @param certType  证件类型
     * @param idNumber  证件号码
     * @param loginNo   登录账号
     * @return
     */
    @POST(API_CORP_RETRIEVE_PASSWORD_CREDITCODE)
    @FormUrlEncoded
    Observable<Msg<Void>> corpRetrievePasswordCreditCode(
            @Field("serviceSn") String serviceSn,
            @Enc @Field("password") String password,
            @Field("corpType") String corpType,
            @Field("certType") String certType,
            @Enc @Field("idNumber") String idNumber,
            @Enc @Field("loginNo") String loginNo);

    /**
     * 企业激活获取序列号
     *
     * @param corpType 主体类型
     * @param corpName 主体名称
     * @param creditCode 统一社会信用代码
     * @param idNumber 法人证件号码
     * @param realName 法人姓名
     * @param cardCode 证件类型
     * @return
     */
    @POST("corp/register/corp_active_get_serial_number")
    @FormUrlEncoded
    Observable<Msg<String>> corpActiveGetSerialNumber(
            @Field("corpType") String corpType,
            @Field("corpName") String corpName,
            @Field("certificateSNO") String creditCode,
            @Enc @Field("idNumber") String idNumber,
            @Field("name") String realName,
            @Field("certType") String cardCode
            );

    /**
     * 通过序列号激活企业
     *
     * @param serialNumber 序列号
     * @param mobile 手机号
     * @param userName 登录名
     * @param password 登录密码
     * @return
     */
    @POST("corp/register/corp_active_by_serial_number")
    @FormUrlEncoded
    Observable<Msg<Void>> corpActiveBySerialNumber(
            @Field("serialNumber") String serialNumber,
            @Enc @Field("mobile") String mobile,
            @Enc @Field("userName") String userName,
            @Enc @Field("password") String password
    );

    /**
     * 根据双证忘记密码时重置密码（人脸）
     *
     * @param creditCode  双证编号
     * @param corpType 主体类型
     * @param certType 证件类型
     * @param idNumber 证件号码
     * @param pictureControlsVersion 照片控件版本号
     * @param photoBase64 照片数据
     * @param password 新密码
     * @return
     */
    @POST("corp/corpForgetPwdByFace")
    @FormUrlEncoded
    Observable<Msg<Void>> corpForgetPwdByFace(
            @Field("certificateSno") String creditCode,
            @Field("corpType") String corpType,
            @Field("certType") String certType,
            @Enc @Field("idNumber") String idNumber,
            @Field("pictureControlsVersion") String pictureControlsVersion,
            @Field("photoBase64") String photoBase64,
            @Enc @Field("password") String password
    );

    /**
     * 通过证件信息与人脸注册
     *
     * @param idNumber 证件号码
     * @param realName 证件姓名
     * @param pictureControlsVersion 照片控件版本号
     * @param photoBase64 照片数据
     * @return
     */
    @POST("nature/register/registerWithCardInfo")
    @FormUrlEncoded
    Observable<Msg<String>> registerWithCardInfo(
            @Enc @Field("idNumber") String idNumber,
            @Field("name") String realName,
            @Field("pictureControlsVersion") String pictureControlsVersion,
            @Field("photoBase64") String photoBase64
    );

    /**
     * 市民建立表单,实名认证4要素
     *
     * @param idNumber 证件号码
     * @param realName 证件姓名
     * @param validateBeginTime 证件签发日期
     * @param validateEndTime 证件到期日期
     * @return
     */
    @POST("nature/register/registerWithFour")
    @FormUrlEncoded
    Observable<Msg<String>> registerWithFour(
            @Enc @Field("idNumber") String idNumber,
            @Field("name") String realName,
            @Field("validateBeginTime") String validateBeginTime,
            @Field("validateEndTime") String validateEndTime
    );
}
