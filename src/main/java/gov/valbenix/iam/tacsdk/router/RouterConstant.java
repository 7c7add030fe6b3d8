/*
 * Route path strings for locating SDK services and screens: each group constant is a segment
 * wrapped in slashes, and each route joins its group with a class-like name, so TAC_LOGIN_GROUP
 * plus "TacLoginServiceImpl" gives "/tac_login/TacLoginServiceImpl". The group constants are the
 * form RouterUtils.isModuleEnable accepts, because it strips the slashes before looking the group
 * up. A route's first segment is therefore also the key that decides whether its module counts as
 * enabled.
 */
package gov.valbenix.iam.tacsdk.router;

/**
 * Every field is a static final String built only from literals and other such constants, so each
 * is a compile-time constant that Java inlines into code that refers to it; changing a value means
 * recompiling every module that uses it.
 */
public class RouterConstant {
    // Router分组名称
    public static final String TAC_LOGIN_GROUP = "/tac_login/";
    /**
     * Group keys are compared as exact strings, so renaming a segment here changes which
     * registered group RouterUtils.isModuleEnable finds.
     */
    public static final String WECHAT_GROUP = "/wechat/";
    public static final String ALIPAY_GROUP = "/alipay/";
    public static final String GOV_LOGIN_GROUP = "/gov_login/";
    /**
     * After slash stripping, this group's key is "tacsdk_ebl", not "ebl", so both the route and
     * the module check rely on the prefixed name.
     */
    public static final String EBL_GROUP = "/tacsdk_ebl/";
    public static final String TAC_VPN_GROUP = "/vpn/";
    public static final String TAC_ISSC_GROUP = "/issc/";
    public static final String TAC_ESSC_GROUP = "/essc/";
    public static final String TAC_CTID_GROUP = "/ctid/";
    public static final String TAC_SENSTIME_GROUP = "/senstime/";
    public static final String TAC_HOOFOO_GROUP = "/hoofoo/";
    public static final String TAC_HOUSEINGFUND_GROUP = "/houseingfund/";
    public static final String Fido_GROUP = "/fido/";
    public static final String TAC_SIMKEY_GROUP = "/simkey/";
    /**
     * Same prefixed form as the EBL group: the lookup key is "tacsdk_nia".
     */
    public static final String NIA_GROUP = "/tacsdk_nia/";
    public static final String TAC_VISITS_GROUP = "/visits/";

    /**
     * 统一登录
     * 1、用户认证服务实现类路由地址
     */
    public static final String TacLoginServiceImpl = TAC_LOGIN_GROUP + "TacLoginServiceImpl";

    /**
     * 微信相关
     * 1、微信服务实现类路由地址
     *
     */

    public static final String WechatServiceImpl = WECHAT_GROUP + "WechatServiceImpl";

    /**
     * 支付宝相关
     * 1、支付宝服务实现类路由地址
     */
    public static final String AlipayServiceImpl = ALIPAY_GROUP + "AlipayServiceImpl";


    /**
     * 政务网登录相关
     * 1、政务网登录实现类路由地址
     */
    public static final String GOVLoginServiceImpl = GOV_LOGIN_GROUP + "GOVLoginServiceImpl";

    /**
     * 出生医学证明
     * 1、出生医学证明页面路由地址
     */
    public static final String EblWebViewActivity = EBL_GROUP + "EblWebViewActivity";

    /**
     * NIA
     * 1、人口库身份核验
     */
    public static final String NiaVisaActivity = NIA_GROUP + "NiaVisaActivity";

    /**
     * NIA
     * 1、显示人口库身份核验结果页
     */
    public static final String NiaVisaAllInfoActivity = NIA_GROUP + "NiaVisaAllInfoActivity";

    /**
     * NIA
     * 1、NIA进度页面
     */
    public static final String NiaRegistrationProgressActivity = NIA_GROUP + "NiaRegistrationProgressActivity";

    /**
     * NIA
     * 1、证件列表
     */
    public static final String NIACertificateListActivity = NIA_GROUP + "NIACertificateListActivity";

    /**
     * NIA
     * 1、查询记录
     */
    public static final String NIASearchRecordActivity = NIA_GROUP + "NIASearchRecordActivity";

    /**
     * VPN
     * 1、VPN服务实现类路由地址
     */
    public static final String IVPNServiceImpl = TAC_VPN_GROUP + "IVPNServiceImpl";

    /**
     * ISSC
     * 1、ISSC服务实现类路由地址
     */
    public static final String IsscServiceImpl = TAC_ISSC_GROUP + "IsscServiceImpl";

    /**
     * ESSC
     * 1、ESSC服务实现类路由地址
     */
    public static final String EsscServiceImpl = TAC_ESSC_GROUP + "EsscServiceImpl";

    /**
     * ctid服务实现类路由地址
     */
    public static final String CtidServiceImpl = TAC_CTID_GROUP + "CtidServiceImpl";

    /**
     * senstime服务实现类路由地址
     */
    public static final String SenstimeServiceImpl = TAC_SENSTIME_GROUP + "SenstimeServiceImpl";

    /**
     * HOOFOO
     * 1、HoofooServiceImpl服务实现类路由地址
     */
    public static final String IHoofooServiceImpl = TAC_HOOFOO_GROUP + "IHoofooServiceImpl";

    /**
     * 住房公积金
     * 1、住房公积金登录页
     */
    public static final String FundAccountsActivity = TAC_HOUSEINGFUND_GROUP + "FundAccountsActivity";
    /**
     * 住房公积金
     * 1、住房公积金贷款验证页
     */
    public static final String LoanAccountsActivity = TAC_HOUSEINGFUND_GROUP + "LoanAccountsActivity";
    /**
     * FIDO
     * 1、FIDO服务实现类路由地址
     */
    public static final String FidoServiceImpl = Fido_GROUP + "FidoServiceImpl";

    /**
     * SIMKEY
     * 1、SimKey服务实现类路由地址
     */
    public static final String ISimKeyServiceImpl = TAC_SIMKEY_GROUP + "ISimKeyServiceImpl";

    /**
     * VISTIS
     * 1、VISITS服务实现类路由地址
     */
    public static final String VisitsServiceImpl = TAC_VISITS_GROUP + "VisitsServiceImpl";
}
