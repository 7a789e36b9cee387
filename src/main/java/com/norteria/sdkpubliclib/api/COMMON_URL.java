/*
 * Holds the endpoint URLs the SDK calls, each built by joining a host prefix field with a path.
 * All field initializers run in textual order when the class first loads, and the static block at
 * the end runs after them, so every derived URL is fixed from the host values written in the
 * declarations. getUserCenter is the only URL assembled on each call, from bindStatus.
 */
package com.norteria.sdkpubliclib.api;

public final class COMMON_URL {
    private static String LOG_HOST = "https://log.alpha-host.com.example/";
    private static String adHost = "https://apithird.alpha-host.com.example/";
    /**
     * Read on every getUserCenter call, so setting it changes the next returned URL; the default
     * "0" gives the query bind_status=0.
     */
    public static String bindStatus = "0";
    public static String com = "com";
    private static String hostName = "https://h5.bravo-host.example/";
    public static String http = "https";
    private static String isVipHost = "https://worksn.bravo-host.example/api/v1/";
    private static String logupdate = "https://log.bravo-host.example/";
    private static String tokenHost = "https://h5.bravo-host.example/";
    private static String urlHost = "https://h5.bravo-host.example/";
    public static final String CHECK_VIP = (isVipHost+"admin/check_vip");
    /**
     * The non-final URL fields can be reassigned at runtime, but the fields built from them below
     * copy the string at load time, so reassigning URL_LOGIN later leaves URL_USER_CNTER, URL_GIFT
     * and URL_NEWGAME unchanged.
     */
    public static String URL_PAY = (hostName + "h5sdk/charge");
    public static String URL_LOGIN = (hostName + "h5sdk/apiYellowLogin/");
    public static final String LOGIN_WEB = (hostName + "h5sdk/apiBlueLogin");
    public static final String CUSTOMER_SERVICE = (hostName + "h5sdk/suspend");
    public static String URL_CUSTOMER = (hostName + "h5sdk/suspend");
    /**
     * Appends to URL_LOGIN, which ends in a slash, giving hostName +
     * "h5sdk/apiYellowLogin/personal".
     */
    public static String URL_USER_CNTER = (URL_LOGIN + "personal");
    public static String URL_GIFT = URL_LOGIN + "arrived";
    public static String URL_NEWGAME = URL_LOGIN + "newgames";
    public static final String CHECK_BOUND_PHONE = (http+"://oauth.alpha-host." + com + ".example/user/checkBindTel");
    public static final String SHOW_STATUS = (tokenHost + "pay/pay-type");
    public static final String PAY_PAY = (tokenHost + "pay/pay");
    public static final String ACCESS_TOKEN_URL = (tokenHost + "oauth/token");
    public static final String EXCEPTION_LOG = (LOG_HOST + "Appdata/exception");
    public static final String LOGIN_PAGE_COMPLETE_LOG = (LOG_HOST + "Appdata/loginPageComplete");
    public static final String SERVER_PAGE_LOG = (LOG_HOST + "Appdata/serverPage");
    public static final String ROLE_CREATE_LOG = (LOG_HOST + "Appdata/roleCreate");
    public static final String ROLE_CREATE_SUCCESS_LOG = (LOG_HOST + "Appdata/roleCreateSuccess");
    public static final String ENTER_GAME_LOG = (LOG_HOST + "Appdata/enterGame");
    public static final String URL_INTERFACE = (urlHost + "oauth/game-client-url");
    public static final String YSDK_ORDER_STATUS = (tokenHost + "pay/pay-res/pay_type/22/sdk_version/3.0.1");
    public static final String YSDK_ORDER_CHECK = (tokenHost + "pay/ysdkPayCheck");
    public static final String GENRATE_MSG = (tokenHost + "pay/generateMsg/24");
    public static final String HUAWEI_CHECK = (tokenHost + "oauth/thirdAuthorize/3");
    public static final String HUAWEI_PARAMS = (tokenHost + "oauth/thirdSdkParams/3");
    public static final String THIRD_SDK_MAP = (tokenHost + "oauth/thirdSdkMapUser");
    public static final String THIRD_SDK_STATUS = (tokenHost + "oauth/ysdk-status");
    public static final String ROLE_UPDATE = (tokenHost + "user/roleUpdate");
    public static final String THIRD_SDK_LOGIN_SUCCESS = (tokenHost + "sdk/login/success");
    public static final String THIRD_SDK_LOGIN_FAIL = (tokenHost + "sdk/login/fail");
    public static final String MIUI_CHECK = (tokenHost + "oauth/thirdAuthorize/4");
    public static final String EXIT_NOTICE = (urlHost + "user/exitNotice");
    public static final String ANTI_ADDICTION = (urlHost + "antiIndulged/beats");
    public static final String AD_URL = adHost + "sdk/log";
    public static final String QUERY_ORDER_RESULTS = tokenHost + "pay/order/show";
    public static final String AD_VERIFY = adHost + "sdk/verify";
    public static final String AD_PAYNUM = adHost + "sdk/newPayNum";
    public static final String UPDATE_INIT = logupdate+"data/attribute";
    /**
     * With the defaults this returns hostName + "h5sdk/apiYellowLogin/personal?bind_status=0".
     */
    public static String getUserCenter() {
        return URL_USER_CNTER + "?bind_status=" + bindStatus;
    }

    static {

        // 0 keeps the default hosts
        switch (0) {
            // This block runs after every field initializer above, so the reassignments in cases 1
            // and 2 change only the reassigned fields themselves and leave the URL constants as
            // already built; case 1 also switches the public http and com fields.
            case 1:
                http = "http";
                com = "cn";
                hostName = "http://172.16.71.245:8088/";
                tokenHost = "http://apirm.alpha-host.com.example/";
                urlHost = "http://apirm.alpha-host.com.example/";
                LOG_HOST = "http://log.alpha-host.cn.example/";
                break;
            case 2:
                hostName = "http://h5.charlie-host.example/";
                tokenHost = "http://h5.charlie-host.example/";
                urlHost = "http://h5.charlie-host.example/";
                isVipHost = "http://worksn.delta-host.example/api/v1/";
                break;
            default:
                break;
        }
    }

}
