/*
 * Holds app-wide settings as fields of one class: relative endpoint paths, absolute URLs built at
 * class load from BuildConfig.HTTP_URL or from system properties with built-in fallbacks, display
 * defaults such as fonts, colors and list counts, and request codes. Many static fields are public
 * and not final, so any code can change them at runtime and the values here are only starting
 * points. A few URLs are instance fields and need a BaseConfig object. getUUID returns a device
 * identifier: the IMEI when one is available, otherwise the Android ID.
 */
package com.eldero.android.product.config;

import android.annotation.SuppressLint;
import android.provider.Settings;

import com.eldero.android.complat.utils.PhoneUtils;
import com.eldero.android.product.BuildConfig;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.UtilsInit;

public class BaseConfig {

    //是否自动安装
    public static boolean ISAUTO = true;

    //数据库名称和版本
    public static final String DB_NAME = "jmportal.db";
    /**
     * A compile-time constant, like the literal API paths, so its value is copied into the classes
     * that read it; those classes need recompiling after a change.
     */
    public static final int DB_VERSION = 6;

    //夜间模式亮度值
    public static int NIGHTVALUE = 80;

    //气象默认城市名称和编码
    public static String CITYCODE = "101010100";
    /**
     * Pairs with CITYCODE; change both together so the name matches the code.
     */
    public static String CITYNAME = "北京";
    //首页接口
    public static final String HOMEPAGE_API = "interfaces/getcomppage.do";
    //首拍接口
    public static final String FIRST_API = "interfaces/first.do";
    //频道接口
    public static final String CHANCATES_API = "interfaces/chancates.do";
    //分类接口
    public static final String CATES_API = "interfaces/cates.do";
    //订阅内容接口
    public static final String INFOLIST_API = "interfaces/infolist.do";
    //信息接口
    public static final String INFO_DETAIL_API = "interfaces/infodetail.do";
    //文章内容接口
    public static final String ARTICLE_API = "interfaces/infocontent.do";
    //评论接口
    public static final String COMMENT_API = "interfaces/commentadd.do";
    //评论列表
    public static final String COMMENT_LIST_API = "interfaces/commentlist.do";
    //点赞接口
    public static final String PARISE_API = "interfaces/goodadd.do";
    //获取点赞和评论数目接口
    public static final String PARISE_NUM_API = "interfaces/infocount.do";
    //意见反馈列表
    public static final String OPINION_LIST_API = "interfaces/feedback/list.do";
    //上传意见反馈图片
    public static final String PIC_API = "interfaces/pic.do";
    //意见反馈上传接口
    public static final String UPLOAD_FEED_API = "interfaces/feedback/uploadfeed.do";
    //收藏接口
    public static final String COLLECT_API = "interfaces/collect.do";
    //收藏列表
    public static final String COLLECT_LIST_API = "interfaces/inquireCollect.do";
    //是否收藏接口
    public static final String IS_COLLECT_API = "interfaces/realCollect.do";
    //取消收藏接口
    public static final String CANCEL_COLLECT_API = "interfaces/cancelCollect.do";
    //订阅栏目列表
    public static final String BOOKCATES_API = "interfaces/bookcateslist.do";
    //上传头像接口
    public static final String UPLOAD_HEADPIC_API = "interfaces/uploadheadpic.do";
    //修改密码接口
    public static final String UPDATE_PASS_API = "interfaces/updatepass.do";
    //注册接口
    public static final String REGIST_API = "interfaces/regist.do";
    //登录接口
    public static final String LOGIN_API = "interfaces/login.do";
    //版本更新接口
    public static final String VERSION_UPDATE_API = "interfaces/version.do";

    //获取验证码接口
    public static final String SENDCODE_API = "interfaces/sendcode.do";
    //我订阅的频道接口
    public static final String MY_ADDCATES_API = "interfaces/mybookcates.do";
    //根据分类获取二级分类的接口
    public static final String SUBCLASSIFY_API = "interfaces/bookcatesdimension.do";
    //开屏广告接口
    public static final String SPLASH_API = "interfaces/splash.do";
    //政民互动【含互联网+监管平台】
    public static final String FWMH_JG_URL = System.getProperty("regulation.base.url", "http://regulation.example/hlwjgxtfw/");

    //U+ 根据apiid搜索应用内信息列表接口
    public static final String SEARCH_INFOLIST_API = "interfaces/searchinfolist.do";

  /**
   * A class name held as text, which the compiler does not check; moving or renaming that activity
   * leaves this value stale.
   */
  public static String HOME_PACKAGE_URL = "com.eldero.android.product.base.indexFrame.activity.HomeSlideActivity";

  //个人中心各模块数量请求
  public static final String MINE_COUNT_API = BuildConfig.HTTP_URL + "interfaces/getAllCount.do";

    //我订阅的栏目列表
    public static final String MY_BOOKCATES_API = "interfaces/mybookcateslist.do";
    /**
     * Unlike the relative *_API paths above, this and the following URLs already include
     * BuildConfig.HTTP_URL.
     */
    public static String USERMSGBYTOKEN = BuildConfig.HTTP_URL + "user/info.do";
    /**
     * Instance fields, unlike their static neighbours: each BaseConfig object builds its own copy,
     * and they cannot be read without an object.
     */
    public String sinablog = BuildConfig.HTTP_URL + "interfaces/blog_c.do";
    public String weatherInfo = BuildConfig.HTTP_URL + "interfaces/weather_new.do";//天气信息接口
    public String weatherCity = BuildConfig.HTTP_URL + "interfaces/area_new.do";//天气城市接口

    public static final String PUSHLIST_API = BuildConfig.HTTP_URL + "interfaces/pushinfolist.do"; //我的消息列表
    //消息回执
    public static final String RECEIPT_API = BuildConfig.HTTP_URL + "interfaces/info/receipt.do";
    //用户激活
    public static final String USER_ACTIVATE_API = BuildConfig.HTTP_URL + "interfaces/user/user_activate.do";
    //证件管理
    public String cardinfo = BuildConfig.HTTP_URL + "interfaces/cardinfolist.do";
    //离线领取
    public String offlinedownload = BuildConfig.HTTP_URL + "interfaces/offlinedownload.do";
    //离线领取
    public String offlinelist = BuildConfig.HTTP_URL + "interfaces/offlinelist.do";
    //离线领取
    public String offlineupdate = BuildConfig.HTTP_URL + "interfaces/offlineupdate.do";


    //读者活动
    public String readershelf = System.getProperty("library.base.url", "http://library.example/jmp_3.0/") + "interfaces/ebookcates.do";
    /**
     * Reads the library.base.url system property again, separately from readershelf; without the
     * property both fall back to the same built-in base.
     */
    public String readerdetail = System.getProperty("library.base.url", "http://library.example/jmp_3.0/") + "interfaces/ebookdetail.do";


    public static final String PRIVACY = BuildConfig.HTTP_URL + "html5/PrivacyYswj/yswj.html";

    //是否开启定位
    public static boolean OPEN_LOCATION = true;

    /**
     * Switches like OPEN_LOCATION, on by default; being static and mutable, they can be turned off
     * at runtime.
     */
    public static boolean OPEN_COMMENT = true;

    public static boolean OPEN_SHARE = true;

    //公积金、社保、个税起始地址需要根据环境修改
    public static final String PROVIDENT_URL = BuildConfig.HTTP_URL + "resources/lightapps/apps/accumulation_money/index.html";

    public static final String SOCIAL_URL = BuildConfig.HTTP_URL + "resources/lightapps/apps/social_security/index.html";

    public static final String TAX_URL = BuildConfig.HTTP_URL + "resources/lightapps/apps/income_tax/index.html";
    /**
     * Five hex colors, so valid indexes are 0 to 4.
     */
    public static String[] COLOR_THREE = {"#EB413D", "#FF8D31", "#379BCD", "#E66466", "#0AAFAA"};

    //文章默认字体大小与行高
    public static String GOL_ARTICAL_PADDINGSIZE = "16px";
    /**
     * Sizes are strings with a px unit rather than numbers; the title size equals the XXL text
     * size.
     */
    public static String GOL_ARTICAL_TITLE_FONTSIZE = "24px";
    public static String GOL_ARTICAL_DATE_FONTSIZE = "12px";
    public static String GOL_ARTICALTEXT_S_FONTSIZE = "14px";
    public static String GOL_ARTICALTEXT_M_FONTSIZE = "17px";
    public static String GOL_ARTICALTEXT_L_FONTSIZE = "20px";
    public static String GOL_ARTICALTEXT_XL_FONTSIZE = "22px";
    public static String GOL_ARTICALTEXT_XXL_FONTSIZE = "24px";
    public static String GOL_ARTICALTEXT_XXXL_FONTSIZE = "26px";
    /**
     * Line heights are named to match the text sizes above, e.g. S pairs 14px text with a 24px
     * height and XXXL pairs 26px with 38px.
     */
    static public String GOL_TEXT_LINEHEIGHT_M = "27px";
    static public String GOL_TEXT_LINEHEIGHT_S = "24px";
    static public String GOL_TEXT_LINEHEIGHT_L = "32px";
    static public String GOL_TEXT_LINEHEIGHT_XL = "34px";
    static public String GOL_TEXT_LINEHEIGHT_XXL = "36px";
    static public String GOL_TEXT_LINEHEIGHT_XXXL = "38px";

    //后台配置的频道显示分类个数
    public static int SHOWCOLUMNNUM = 8;

    //是否可编辑频道
    public static int CANDELETECOLUMNNUM = 1;

    //默认字体颜色
    public static String COLOR_ONE = "#00558E";
    /**
     * Starts equal to COLOR_ONE; the two are separate fields and can diverge.
     */
    public static String COLOR_TWO = "#00558E";

    /**
     * The three request codes 1, 2 and 3 must stay distinct so a result can be traced to the
     * action that started it.
     */
    public static int OPEN_CAMERA_RQ = 2;//启动相机
    public static int OPEN_PHOTO_RQ = 3;//启动相册 图片选择器
    public static int SCAN_RQ = 1;//启动扫描

    //固定的条数收藏、推送、缓存、订阅、我的栏目
    public static int LIST_COUNT = 10;

    //导航条的条数
    public static int BANNER_LIST_COUNT = 6;

    //微专题每行的个数
    public static int COLUMNWITH_LIST_COUNT = 4;

    //轮播图停留的间隔
    public static int BANNER_INTERVAL = 4000;

    //搜索的类型--搜索的功能存在两种情况 RSS | U+
    public static String SEARCH_TYPE = "0";

    //监管备案查询与企业详情
    public static String getJGRecord = FWMH_JG_URL + "record/searchRecord.do";
    /**
     * Static fields initialize in textual order, so FWMH_JG_URL is already set here; if these two
     * moved above it, they would begin with "null".
     */
    public static String getComPanyDetail = FWMH_JG_URL + "record/getCompanyInfo.do";

    /**
     * The lint suppression covers reading hardware identifiers.
     */
    @SuppressLint("HardwareIds")
    public static String getUUID() {
        // An IMEI that StringUtils.isEmpty reports as empty selects the ANDROID_ID from secure
        // settings instead; getPhoneIMEI is called again for the non-empty branch.
        return StringUtils.isEmpty(PhoneUtils.getPhoneIMEI())
                ? Settings.Secure.getString(UtilsInit.getApp().getContentResolver(), Settings.Secure.ANDROID_ID)
                : PhoneUtils.getPhoneIMEI();

    }
}
