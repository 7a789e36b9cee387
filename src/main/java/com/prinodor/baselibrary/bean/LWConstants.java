/*
 * Holds shared constants: server endpoint addresses built from one base address, metadata key
 * names, numeric log-type codes and the key name for an authorization code.
 */
package com.prinodor.baselibrary.bean;

public class LWConstants {
    private static String lwsdk_version = "1.0.0";

    public static class URL {
        /**
         * Each endpoint below is this base joined with a path, computed once when URL is
         * initialized. The fields are not final, so other code can reassign them, but a later
         * change to this base would not reach them.
         */
        private static String BASE_API = "https://pub.gamesdk.example/";

        public static String TOKEN_URL = BASE_API + "oauth/token";
        public static String PAY_URL = BASE_API + "pay/pay";
        public static String DEMO_NOTIFY = BASE_API + "pay/demoNotify";
        public static String ROLE_CREATE = BASE_API + "user/roleCreate";
        public static String ROLE_UPDATE = BASE_API + "user/roleUpdate";
        public static String ENTER_GAME = BASE_API + "user/enterGame";
        public static String REPORT_USER_INFO = BASE_API + "oauth/user";
        public static String INGOT_CONSUMPTION = BASE_API + "oauth/coinLog";

    }

    public static class MetaData {
        public static final String J_CHANNEL_ID = "J_CHANNEL_ID";//渠道号

        //游戏相关参数
        public static final String XX_GAME_ID = "XX_GAME_ID";//游戏参数
        public static final String XX_GAME_SECRET = "XX_GAME_SECRET";//游戏参数
        public static final String SDK_STATUS = "SDK_STATUS";//游戏状态

        //月玩相关参数
        public static final String YW_APPKEY = "YW_APPKEY";//月玩appkey
        public static final String YW_DEBUG = "YW_DEBUG";//月玩是否是调试模式

        public static final String APP_SECRECT = "APP_SECRECT";

    }

    /**
     * Codes 1 through 6 each mark one event kind and must stay distinct so receivers can tell
     * events apart.
     */
    public static class LogType {
        public static final int SERVER_PAGE = 1;
        public static final int ROLE_CREATE_PAGE = 2;
        public static final int ROLE_CREATE_SUCCESS = 3;
        public static final int ENTER_GAME = 4;
        public static final int ROLE_UPGRADE = 5;
        public static final int EXIT_GAME = 6;
    }

    public static class KEY {
        public static final String AUTHORIZE_CODE = "authorize_code";
    }
}
