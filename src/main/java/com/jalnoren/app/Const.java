/*
 * Defines the app's shared constants: storage paths, preference and config key names, ad provider
 * and placement codes, and fixed identifier strings for analytics events. Most members are literal
 * compile-time constants. The path fields are computed once, during interface initialization, from
 * SDCardUtil.getSDPATH() and App.get().getFilesDir(). Reading only literal constants does not
 * initialize the interface; the first read of a computed path field does, so App.get() must be
 * usable by then. The nested AdType and BBAdType group two separate sets of integer codes.
 */
package com.jalnoren.app;

import com.jalnoren.utils.SDCardUtil;

/**
 * Every field here is implicitly public static final, and any class implementing this interface
 * sees the names unqualified. Literal String and int fields are inlined into the classes that read
 * them, so a changed value only reaches a caller once that caller is recompiled. As a worked path
 * example, if getSDPATH returned "/x/", PUBLIC_PATH would be "/x/" + JALNOREN_PATH, which ends in
 * '/', while AD_PATH would be that same text followed by "ads" with no trailing slash. MP4_PATH is
 * SELF_PATH plus "/MP4", but it calls App.get() separately.
 */
public interface Const {

    //包路径
    String JALNOREN_PATH = "com.ralbetec.jalnoren/";
    /**
     * Ends in an underscore, so a name appended to it follows that separator with nothing added.
     */
    String PluginPrefix = "plugin_";

    /**
     * This is read once, when the interface is initialized, so a later change in what getSDPATH
     * returns is never seen. The paths below append JALNOREN_PATH directly to this value, so any
     * separator between them must come from getSDPATH itself. A null return would make every such
     * path start with the text "null". The same initialization also calls App.get().getFilesDir()
     * for MP4_PATH and SELF_PATH. If that call throws, the interface fails to initialize, and
     * every later read of these computed fields throws NoClassDefFoundError.
     */
    String SD_PATH = SDCardUtil.getSDPATH();
    //公共路径
    String PUBLIC_PATH = SD_PATH + JALNOREN_PATH;

    /*
     * =========================================
     * 视频路径
     * =========================================
     */
    String MP4_PATH = App.get().getFilesDir().getAbsolutePath() + "/MP4";

    /*
     * =========================================
     * 广告保存路径
     * =========================================
     */
    String AD_PATH = SD_PATH + JALNOREN_PATH + "ads";

    /*
     * =========================================
     * assets apk存放路径
     * =========================================
     */
    String APK_PATH = SD_PATH + JALNOREN_PATH + "apks";

    /*
     * =========================================
     * 糖块奇遇记APK存放路径
     * =========================================
     */
    String WONDERLAND_APK_PATH = SD_PATH + JALNOREN_PATH + "wonderland";

    //当前应用的私有路径
    String SELF_PATH = App.get().getFilesDir().getAbsolutePath();

    String COPY_SDCARD = "and_copy_sdcard";
    /**
     * 屏幕分辨率
     */
    String SCREEN_RESOLUTION = "SCREEN_RESOLUTION";
    /**
     * Holds the same text as AD_REQUEST_STATUS below, so a lookup through either field uses one
     * and the same key.
     */
    String IS_REQUEST_AD = "and_ad_request_status";

    /**
     * 广告开关
     */
    String AD_REQUEST_STATUS = "and_ad_request_status";
    /**
     * 屏幕翻转
     */
    String CLOSE_SCREEN_ROTATE = "CLOSE_SCREEN_ROTATE";
    /**
     * These four asset paths are relative, with no leading slash, and all sit under the "frame/"
     * folder; they are resolved against whatever base the caller uses.
     */
    String RIGHT_PIC_PATH = "frame/frame_right.png";
    String LEFT_PIC_PATH = "frame/frame_left.png";
    String TOP_PIC_PATH = "frame/frame_top.png";
    String BOTTOM_PIC_PATH = "frame/frame_bottom.png";

    /**
     * The stored key text, "SCREEN_PROTRAIT", is spelled differently from the field name, so
     * search by the value when tracing where it is read or written.
     */
    String IS_SCREEN_VERTICAL = "SCREEN_PROTRAIT";//是否是竖屏
    String FULL_SCREEN = "FULL_SCREEN";

    String RESOURCE_URL = "resource_url";
    String resource_url_default = "";

    /**
     * These two codes are plain ints with the same values as REQUEST_SUCCESS and REQUEST_FAIL, and
     * AdType.AD_CLOSE is also 0. The compiler therefore accepts one set where another is meant.
     */
    int AD_OPEN_STATUS = 1;
    int AD_CLOSE_STATUS = 0;

    int UNINSTALL_CODE = 10;

    /*
    接口参数
     */

    String platform = "2";
    //返回类型代码
    int fnId = 0;
    /**
     * platform and hz are held as text, not numbers, while fnId is an int; callers get the types
     * exactly as declared here.
     */
    String hz = "87654321";
    //获取接口的域名路径
    String net = "www.jalnoren.com/";
    /**
     * The value above carries no scheme and ends with '/', so a caller must add the scheme in
     * front and append path segments directly after it.
     */
    String URL = "URL";

    /*
    下线接口参数
     */
    String U3D = "u3d";
    /**
     * UUID and SENDRESULT are lowercase key strings, unlike most keys in this interface, which use
     * the upper-case field name as their value.
     */
    String UUID = "uuid";
    String SENDRESULT = "sendresult";
    String args = "";
    String eventName = "";

    /**
     * The stored key text here matches the field name exactly.
     */
    String USER_TIMEOUT = "USER_TIMEOUT";

    /*
    个人中心用到的key
     */
    //生日
    String USER_BIRTH = "PCData_Birthday";
    //用户年龄
    String USER_BIRTH_YEAR = "PCData_Age";
    //视频保存名称
    String VIDEO_PATH = "VIDEO_PATH";
    //下载的是全屏视频
    int FULL_SCRREN_VIDEO = 1;
    //下载的是插屏视频
    int EXTRA_SCREEN_VIDEO = 2;
    /*
        用户当前的生日已经足岁
     */
    String START_WITH_AGE = "c11f40e5645843e0b0d7a2f05fa5a115";

    /*
        定义符合奇幻世界APP的厂家标示
     */
    String IS_FROM_WONDERLAND = "IS_FROM_WONDERLAND";

    /*
        请求结果
     */
    int REQUEST_SUCCESS = 1;
    /**
     * With REQUEST_SUCCESS this forms a 1/0 pair, the same values that AD_OPEN_STATUS and
     * AD_CLOSE_STATUS use.
     */
    int REQUEST_FAIL = 0;

    /*
        联网超时时间
     */
    int TIME_TIMEOUT = 5 * 60 * 1000;

    //创建keychain的name
    String KEYCHAIN_FILE_NAME = "b.b";
    /**
     * The two file names differ only in their last character; "b.b" belongs to KEYCHAIN_FILE_NAME
     * and "b.w" to the realtime variant.
     */
    String KEYCHAIN_FILE_NAME_REALTIME = "b.w";
    //标记是否从谷歌市场过
    String IS_GOOGLE_VENDING = "IS_GOOGLE_VENDING";


    /*
    * 华为DRM
    * */
    String IS_HUAWEI_DRM = "IS_HUAWEI_DRM";

    /**
     * Like START_WITH_AGE, this key is an opaque 32-character lowercase hex string rather than
     * text derived from the field name, so it has to be copied exactly.
     */
    String PLAY_TIME = "55fb64aad66543c693cd40d33b059a12";

    /*
     *  在线视频列表json的key前缀
     */
    String OL_VIDEO_LIST_JSON = "OL_VIDEO_LIST_JSON-";

    /*
        横幅广告尺寸
     */
    int BANNER_WIDTH = 320;
    /**
     * Paired with BANNER_WIDTH, this gives the fixed 320 by 50 banner size.
     */
    int BANNER_HEIGHT = 50;


    /*ID参数*/

    /*
    百度广告
     */
    String BAIDUAPPX_ADID = "and_baiduappx_adld";
    String BAIDUAPPX_APIKEY = "and_baiduappx_apikey";

    /**
     * The first two of these three values share a common prefix that differs from the "and_"
     * prefix on the third and on most ad keys here.
     */
    String BAIDU_APP_ID = "BaiduMobAd_APP_ID";
    String BAIDU_APP_SEC = "BaiduMobAd_APP_SEC";
    String BAIDU_APP_SPACE_ID = "and_baiduad_app_space_id";

    /*
    Admob广告
     */
    String ADMOB_ADUNITID_BANNER = "and_admob";
    /**
     * The banner unit key is just "and_admob", while the video unit key spells out its full field
     * name.
     */
    String ADMOB_ADUNITID_VIDEO = "and_admob_adunitid_video";

    /*
    腾讯广告
     */
    //原生大图
    String GDT_NATIVEAD = "and_gdt_native_id";

    /*
    ADROI广告
     */
    String ADROI_SDK_CHANNEL_ID = "ADROI_SDK_CHANNEL_ID";
    String ADROI_SDK_APP_ID = "ADROI_SDK_APP_ID";

    // 360广告
    String QH_360_ID = "QH_360_ID";
    // GDT广告
    String GDT_BANNERPOSID = "and_gdt_bannerposid";
    String GDT_APPID = "and_gdt_appid";

    // 联想广告
    String LENOVOAD_OPEN_ID = "and_lenovo_ad_open_id";
    // LOOPME 广告
    String LOOPME_APPKEY_VIDEO = "loopme_appkey_video";
    // Vungle 广告
    String VUNGLE_ANDROID_KEY = "Vungle_key";
    // GOOGLE 广告
    String GOOGLE_AD_TYPE = "and_google_ad_type";

    /**
     * Each key from here through WIFI is stored under text identical to its field name.
     */
    String GAME_TIME = "GAME_TIME";
    String START_TIME = "START_TIME";
    String END_TIME = "END_TIME";
    String KIND = "KIND";
    String LAST_YM = "LAST_YM";
    String WIFI = "WIFI";
    //mangoid
    String MANGO_ID = "MANGO_ID";
    String NOTIFICATION = "NOTIFICATION";
    String NEW_TD_APP_ID = "NEW_TD_APP_ID";
    String TD_CHANNEL = "TD_CHANNEL_ID";
    /**
     * The value is an unrelated lowercase word, not the field name, so search by the value when
     * tracing its use.
     */
    String PERMISSION_WRITE = "tostpermissionsetting";

    String TRACKING_ID = "and_tracking_id";

    String CAN_USE_TRAFFIC = "CAN_USE_TRAFFIC";

    String THIS_MONTH_TRAFFIC = "THIS_MONTH_TRAFFIC";

    String UMENG_APPKEY = "NEW_UMENG_APPKEY";

    /**
     * The field name drops the last letter of its stored value "UMENG_CHANNEL"; use the value when
     * matching stored data.
     */
    String UMENG_CHANNE = "UMENG_CHANNEL";

    String PLAYSOUND = "PLAYSOUND";
    String GET_PURCHASE = "GET_PURCHASE";

    String ALREADY_PURCHASE = "ALREADY_PURCHASE";

    String UMENG_MESSAGE_SECRET = "and_um_message_secret";
    String UM_SINA_ID = "and_um_sinaid";
    String UM_SINA_KEY = "and_um_sinakey";
    String UM_QQ_APPID = "and_um_qqappid";
    String UM_QQ_APPKEY = "and_um_qqappkey";
    String UM_WX_APPID = "and_um_wxappid";
    String UM_WX_APPSECRTE = "and_um_wxappsecrte";

    String LAUNCH_RECOMMENDAPP = "LAUNCH_RECOMMENDAPP";

    String INSTALL_APP_INFO = "INSTALL_APP_INFO";

    /**
     * A fully qualified class name held as text, so the compiler does not catch it if that class
     * is renamed or moved.
     */
    String classUmeng = "com.jalnoren.umeng.BBUmengAnalytics";

    // ========小米电视广告
    String TV_XIAOMI_APPID = "and_tv_xiaomi_appid";
    String TV_XIAOMI_APPKEY = "and_tv_xiaomi_appKey";

    /**
     * These codes are not in listing order and 6 is unused. AD_JALNOREN is 7 and AD_ADMOB is 8, so
     * compare by value, not position. AD_CLOSE shares the value 0 with AD_CLOSE_STATUS.
     */
    interface AdType {
        int AD_CLOSE = 0;
        int AD_BAIDUAPPX = 1;
        int AD_BAIDUAD = 2;
        int AD_QIHU360 = 3;
        int AD_GDT = 4;
        int AD_MANGO = 5;
        int AD_ADMOB = 8;
        int AD_JALNOREN = 7;
        int AD_LENOVO = 9;
        int AD_ADROI = 10;
    }

    /**
     * A nested class, not an interface. Inside an interface it is implicitly public and static,
     * and it still has an implicit public constructor. Its codes run 1 through 12 without gaps or
     * zero and are numbered apart from AdType, so a value from one set means nothing in the other.
     */
    class BBAdType {

        public static final int STARTUP = 1;
        public static final int SHUTDOWN = 2;
        public static final int INFIX = 3;
        public static final int WELCOME_RE = 4;
        public static final int GAME_RE = 5;
        public static final int PUSH = 6;
        public static final int BOX = 7;
        public static final int INTRODUCTION = 8;
        public static final int UNLOCK = 9;
        public static final int REST = 10;
        public static final int WELCOME = 11;
        public static final int WELFARE = 12;
    }

    /**
     * Every value from here to the end is a 32-character lowercase hex string used as an analytics
     * event identifier. The values are inlined wherever they are read, so a caller only picks up a
     * changed value after it is recompiled.
     */
    String umeng_rest_audio_count = "e5c7f4951a794778ae0102a1158fa5f7";
    String umeng_rest_audio_success = "e01aaacf48594dbd9d3573036f006ad8";
    String umeng_rest_json_count = "8fdb61240a864bea9200cfdc806b515d";
    String umeng_rest_json_success = "00e329e266154f608df85f5855a08816";

    /**
     * Most placements below repeat a four-key pattern: count, complete, install_count and
     * install_complete, in that order.
     */
    String umeng_welcomere_apk_count = "1fb205de5135428e9f85c858b6fbc632";
    String umeng_welcomere_apk_complete = "9aa57e408b51420f8ed7831bc44a9b53";
    String umeng_welcomere_apk_install_count = "03030b7b95e94df8aa8dd1b1ff950d7e";
    String umeng_welcomere_apk_install_complete = "4ba9718dc5464c25a5b0a057f3ace426";

    String umeng_welcomere_ad_apk_count = "506fc43f480f4041b7de0f70f3474a45";
    String umeng_welcomere_ad_apk_complete = "0a0fc36e654d4a3da017da3f8cd85abf";
    String umeng_welcomere_ad_apk_install_count = "90d37c348db042468964b36dbc1c30d7";
    String umeng_welcomere_ad_apk_install_complete = "72714c0024874531b47474af4525d33c";

    String umeng_shutdown_apk_count = "aeb35d2b061641c58cd7ae90d5d09b85";
    String umeng_shutdown_apk_complete = "ce0cb2ba893141279cfd1b2037759d8f";
    String umeng_shutdown_apk_install_count = "6d892f1805c24e87b1c2874fe9e11812";
    String umeng_shutdown_apk_install_complete = "0ac06b84f9db40af997102c13e6d0902";
    String umeng_shutdown_click = "a987a02a4d1f484d822ce6ddd59b39f9";

    /**
     * The startup group adds separate json, image and ad-image download keys below, the image ones
     * with an extra fail key.
     */
    String umeng_startup_apk_count = "d716026a67684c4895e7ff0db8917512";
    String umeng_startup_apk_complete = "418e3b49b3ba493dae094fa0d55e434c";
    String umeng_startup_apk_install_count = "0a61410f0f0e482192367048c552944d";
    String umeng_startup_apk_install_complete = "b166bb0133864069b0e59fced80d472b";

    String umeng_startup_json_count = "4950e0197dda4cdba1c94d89b03ea76c";
    String umeng_startup_json_success = "57e20c9ca05e43b083d31fe9ba1ea892";

    String umeng_startup_image_download_count = "c6299917eb324d12b2f340a5d1336a70";
    String umeng_startup_image_download_success = "5dd020620871498d9226a12d2c6bc5c2";
    String umeng_startup_image_download_fail = "a5daca3494a4459dbe297232d2f0a15e";

    String umeng_startup_ad_image_download_count = "ea94162889d040e8ba959849b9806518";
    String umeng_startup_ad_image_download_success = "9e2cce998671413ba5648151ca4a4ac0";
    String umeng_startup_ad_image_download_fail = "633ab827b1f342c382c1e03b6a5060b6";

    String umeng_shutdown_json_count = "91e4395532e74a0eb3a9f1877997b489";
    String umeng_shutdown_json_success = "451a3d761d764689a4e1fb6eee2ec9a6";

    String umeng_shutdown_image_count = "82e62458abc545419d02c0af81770de5";
    String umeng_shutdown_image_success = "2a702fa94ac54b44894167896c8dc867";

    String umeng_infix_apk_count = "47bc5f5a68794230b2951bc2becb7da4";
    String umeng_infix_apk_complete = "ae74ab1a57ff43e78195b5c93089ec61";
    String umeng_infix_apk_install_count = "14064e42231447ea9bb53c75c4d309e4";
    String umeng_infix_apk_install_complete = "d216e70441ed4889b127cba5a53abeee";

    /**
     * The box group keeps the same four download and install keys as the other placements, but
     * interleaves them with exposure and click keys instead of listing them together.
     */
    String umeng_box_homepage_exposure = "4ad2a589a9f542abb1a2f8c56cb2a83b";
    String umeng_box_homepage_banner_click = "a14db6ddd7c94506acca5ab7e36b06be";
    String umeng_box_special_banner_exposure = "1b24c26e7f2040b48540bb04c82e3479";
    String umeng_box_recommend_click = "9c913aa08f0f4281a0782e35f9ec11d1";
    String umeng_box_apk_count = "c95192fa815b4fb99d6107ded3dbf451";
    String umeng_box_apk_install_count = "7348a86a8dcf461f95bfda43e2e46c09";
    String umeng_box_special_click = "6207c161965c495e891a5430433a7059";
    String umeng_box_apk_complete = "dc0a381f997f44079be4af424e9195f0";
    String umeng_box_apk_install_complete = "d95ecf79eebf4e07981e7ba1153658bb";
    String umeng_box_1_3_click = "c0805107f2f148ab895f8e19063de5e2";
    String umeng_box_4_6_click = "bacbbab9a7374285a7eaded68c51c404";

    String umeng_introduction_apk_count = "2686f9a84b944180a6ce37c823e9504a";
    String umeng_introduction_apk_complete = "43ab0289fdd04d4ca33d75d990c04f49";
    String umeng_introduction_apk_install_count = "ddd74ab3f4554463a73b1b0a204871d7";
    String umeng_introduction_apk_install_complete = "6a46a24d45134409adf8154859f27bbd";

    String umeng_startup_independent_apk_count = "a2c78de8ca5f4871ae7355766e868012";
    String umeng_startup_independent_apk_complete = "f78897c017be4d3f9c8f7aa9c4581283";
    String umeng_startup_independent_apk_install_count = "8c7dad781f2d437bbc42530b5eaed10b";
    String umeng_startup_independent_apk_install_complete = "421f4fee493349549ba99027cb130721";

    /**
     * Only the unlock placement uses zip-specific keys, a single count and success pair.
     */
    String umeng_unlock_zip_count = "5865125b5c6346cc9e16dbc39fd3746a";
    String umeng_unlock_zip_success = "74b93e22813344719b7d5923dd67a8ef";

    /**
     * The welcomere video keys also record 5s, play-finish and interrupt events, and a separate
     * web 5s key follows them.
     */
    String umeng_welcomere_video_download_count = "dfe6565b101b4746bd3c12ef5d82ba45";
    String umeng_welcomere_video_download_complete = "805a3a3b7c124c66ad80b1ffc673a32a";
    String umeng_welcomere_video_5s_count = "b1787c7942c042e99482b4a14b94a254";
    String umeng_welcomere_video_play_finish_count = "7b0c399bf6274a35ac7944f721bf6551";
    String umeng_welcomere_video_play_interrupt = "5b4166573fca4c0cb6d5117a0fd34095";
    String umeng_welcomere_web_5s_count = "d7edcf87d5644c47994b2be836c426b0";

    String umeng_welcomere_json_count = "8fd27063390a48629653a6b5b8d51413";
    String umeng_welcomere_json_success = "f8d6740619ea4355a1b9f5ca60cd5706";
    String umeng_welcomere_image_count = "bc0804ed134347e2825e2002cdcd5899";
    String umeng_welcomere_image_success = "122677fda4ac483388e7db0d08e4d446";

    /**
     * The welfare keys mix exposure, click, join and download events with recommend-app completion
     * and install keys.
     */
    String umeng_welfare_exposure = "57c5a9ecc1f746b39fcc148c07d45a0e";
    String umeng_welfare_join_count = "25d6c5195a5a4ced9fbe81612f0e38e8";
    String umeng_welfare_detail_click = "028fdbe8fe28411881b716050c423f9f";
    String umeng_welfare_details_exposure = "d83a57e956af4dfe92ac3c3517f059d2";
    String umeng_welfare_dowonload_count = "dd48c49a1926495b803d14e068cef24d";
    String umeng_welfare_recommendapp_complete = "66bbf29f0322412bbfe52fcc0bc96e6c";
    String umeng_welfare_jumpto_recommendapp = "d322b3ed58fa43cd85d07d79d5bfa9b7";
    /**
     * This is the last member; the interface ends right after it.
     */
    String umeng_welfare_recommendapp_install_complete = "d4e9e80e14b249fa9870168d8d6fceaa";
}
