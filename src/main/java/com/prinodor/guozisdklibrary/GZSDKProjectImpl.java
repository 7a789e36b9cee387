/*
 * Connects the base Project contract to the GZYXSDK. init reads three manifest metadata values
 * and, only when all are non-empty, creates the SDK API with a callback that turns SDK login,
 * account-switch and payment events into calls on the listeners stored by setAccountCallBackLister
 * and pay. The user id captured at login and the game id read at init are kept in fields and
 * written into the JSON built by pay and reportData. Each method that calls the API returns
 * without calling it while the API object is null, so init must run first and must find its
 * metadata. The class is a lazily created, process-wide singleton reached through getInstance.
 */
package com.prinodor.guozisdklibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.melrolor.sdk.api.bean.Users;
import com.melrolor.sdk.openapi.newly.GZYXSDK;
import com.melrolor.sdk.openapi.newly.GZYXSDKAPI;
import com.melrolor.sdk.openapi.newly.GZYXSDKCallback;
import com.prinodor.baselibrary.interfaces.LWCallBackListener;
import com.prinodor.baselibrary.project.Project;
import com.prinodor.baselibrary.utils.LogUtils;
import com.prinodor.baselibrary.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 果子SDK
 */
@Keep
public class GZSDKProjectImpl extends Project {

    /**
     * Declared volatile so that the double-checked locking in getInstance never hands another
     * thread a partly built object.
     */
    private static volatile GZSDKProjectImpl INSTANCE = null;
    /**
     * Tag for every log call in this class, taken from the runtime class's canonical name.
     */
    private final String TAG = this.getClass().getCanonicalName();
    /**
     * Created only by init, and only when all three metadata values are present; while it stays
     * null, the forwarding methods do nothing.
     */
    private GZYXSDKAPI mGzyxsdkapi;
    /**
     * Receives login results and account switches from the SDK callback, which calls it without a
     * null check, so set it before login starts.
     */
    private LWCallBackListener accountCallBackLister;
    /**
     * Replaced on every pay call, so only the listener of the latest order hears payment results;
     * the callback checks it for null before use.
     */
    private LWCallBackListener payCallBack;
    /**
     * SDK user id from the last successful login; it is sent as authorize_code to the game and as
     * user_id in payment and report payloads, and it stays null until a login succeeds.
     */
    private String sdkUserID;
    /**
     * The gz_app_id metadata read by init, which is also sent as game_id in payment and report
     * payloads.
     */
    private String sdkGameID;
    private String userCode;

    /**
     * Private so that instances come only from getInstance.
     */
    private GZSDKProjectImpl() {
    }

    /**
     * The first check skips the lock once the instance exists; the second check, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static GZSDKProjectImpl getInstance() {
        if (INSTANCE == null) {
            synchronized (GZSDKProjectImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new GZSDKProjectImpl();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 其他方法要在该方法之后才能调用
     *
     * @param activity    上下文
     * @param onInitLogin SDK初始化结果回调
     */
    @Override
    public void init(Activity activity, LWCallBackListener onInitLogin) {
        // GZYXSDK.createGZYSDK needs all three values; if any is empty, the API stays null and no
        // SDK callback will ever fire.
        sdkGameID = Utils.getMetaData(activity, "gz_app_id");//游戏id
        String gz_app_channel = Utils.getMetaData(activity, "gz_app_channel");//渠道名
        String gz_app_key = Utils.getMetaData(activity, "gz_app_key");//key秘钥

        if (!TextUtils.isEmpty(sdkGameID) && !TextUtils.isEmpty(gz_app_channel) && !TextUtils.isEmpty(gz_app_key)) {
            // The callback captures this activity, so exitGame later finishes the Activity passed
            // to init, which may not be the one showing at exit time.
            mGzyxsdkapi = GZYXSDK.createGZYSDK(activity, new GZYXSDKCallback() {
                @Override
                public void loginNotify(final int loginStatus, Users users) {
                    // Status 0 is success and -1 is failure; any other status is ignored, and the
                    // account listener hears nothing.
                    if (0 == loginStatus) {
                        //1.SDK登录成功的状态
                        try {
                            String verifysign = users.getVerifysign();//校验签名
                            String verifytime = users.getVerifytime();//校验时间
                            sdkUserID = users.getUser_id();
                            StringBuilder sdkVerifyStr = new StringBuilder();
                            // ext_info is verifytime, then the literal __xx_game_id__, then
                            // verifysign; for example, time 1700 and sign ab give
                            // 1700__xx_game_id__ab.
                            sdkVerifyStr.append(verifytime).append("__xx_game_id__").append(verifysign);
                            JSONObject loginDataJson = new JSONObject();
                            // These platform values are read from manifest metadata on each
                            // successful login, not once in init.
                            String xxGameId = Utils.getMetaData(activity, "XX_GAME_ID");              //平台游戏id
                            String xxAppSecret = Utils.getMetaData(activity, "XX_GAME_SECRET");      //平台密钥
                            String j_channel_id = Utils.getMetaData(activity, "J_CHANNEL_ID");      //渠道id
                            loginDataJson.put("authorize_code", sdkUserID);    //sdk 的用户id
                            loginDataJson.put("xx_game_id", xxGameId);
                            loginDataJson.put("xx_game_secret", xxAppSecret);
                            loginDataJson.put("channel", j_channel_id);
                            loginDataJson.put("ext_info", sdkVerifyStr);
                            LogUtils.d(TAG, "果子游戏SDK登录成功");
                            // The listener receives the whole object as a JSON string holding
                            // authorize_code, xx_game_id, xx_game_secret, channel and ext_info.
                            accountCallBackLister.onSuccess(loginDataJson.toString());//登录成功
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtils.d(TAG, "果子游戏SDK登录获取数据异常" + e.getMessage());
                            // A JSON error here and an SDK login failure both report code 102;
                            // only the message tells them apart.
                            accountCallBackLister.onFailure(102, e.getMessage());
                        }
                    } else if (-1 == loginStatus) {
                        LogUtils.d(TAG, "果子游戏SDK登录失败");
                        accountCallBackLister.onFailure(102, "登录失败");//登录失败
                    }
                }

                @Override
                public void switchAccountNotify(final int loginStatus) {
                    // An account switch made inside the SDK is reported as failure code 104 so the
                    // game goes back to its login page; a non-zero status is ignored.
                    if (0 == loginStatus) {
                        LogUtils.d(TAG, "调用了果子游戏SDK内的切换账号,需要回到游戏登录页面");
                        accountCallBackLister.onFailure(104, "切换账号");
                    }
                }

                @Override
                public void payNotify(final int payStatus, String strProductDesc) {
                    // 0 only opens the H5 page and calls no listener. 1 and 2 are success, and -1
                    // is failure with code 113. Other values are ignored.
                    if (payStatus == 0) {
                        LogUtils.d(TAG, "果子游戏SDK调用h5支付");
                        //1.需要客户端的H5支付支付页面
                    } else if (payStatus == 1) {
                        //2.客户端支付调用微信支付
                        LogUtils.d(TAG, "果子游戏SDK微信支付成功 ");
                        if (payCallBack != null) payCallBack.onSuccess("支付成功");
                    } else if (payStatus == 2) {
                        //3.客户端支付调用支付宝支付
                        LogUtils.d(TAG, "果子游戏SDK支付宝支付成功 ");
                        if (payCallBack != null) payCallBack.onSuccess("支付成功");
                    } else if (payStatus == -1) {
                        if (payCallBack != null) {
                            LogUtils.d(TAG, "果子游戏SDK支付宝支付失败 : " + strProductDesc);
                            // The SDK description is appended to the fixed failure text; when no
                            // pay listener is registered, the failure is dropped, log line
                            // included.
                            payCallBack.onFailure(113, "支付失败" + strProductDesc);
                        }
                    }
                }

                // Data-submit and create-role results are only logged; no listener is told about
                // them.
                @Override
                public void submitDataNotify(final int submitDataResult, String strDesc) {
                    if (submitDataResult == 0) {
                        LogUtils.d(TAG, "果子游戏SDK提交数据成功" + strDesc);
                    } else {
                        LogUtils.d(TAG, "果子游戏SDK提交数据失败" + strDesc);
                        //3.汇报数据失败
                    }
                }

                @Override
                public void createRoleNotify(int createRoleResult, String strRoleName) {
                    if (createRoleResult == 0) {
                        LogUtils.d(TAG, "果子游戏SDK调用创角通知成功" + strRoleName);
                    } else {
                        LogUtils.d(TAG, "果子游戏SDK调用创角通知失败" + strRoleName);

                        //3.创角失败
                    }
                }

                @Override
                public void exitGame(final int exitGameResult) {
                    // Status 0 finishes the captured Activity and then kills this process; any
                    // other value leaves the game running.
                    if (0 == exitGameResult) {
                        LogUtils.d(TAG, "果子游戏SDK退出游戏");
                        activity.finish();
                        int pid = android.os.Process.myPid();
                        if (pid != 0)
                            android.os.Process.killProcess(pid);
                    } else {
                        LogUtils.d(TAG, "果子游戏SDK继续游戏");
                        //继续游戏
                    }
                }

            }, sdkGameID, gz_app_channel, gz_app_key);
        } else {
            LogUtils.e(TAG, "gz_app_id or gz_app_channel or gz_app_key is null");
        }
    }

    @Override
    public void setAccountCallBackLister(Activity activity, LWCallBackListener accountCallBackLister) {
        // Only stores the listener; the activity argument is not read.
        this.accountCallBackLister = accountCallBackLister;
    }

    /**
     * @param activity 上下文
     */
    @Override
    public void login(Activity activity, HashMap<String, Object> activityArgs) {
        // Opens the SDK login; the result arrives later through loginNotify, not here, and
        // activityArgs is not read.
        if (mGzyxsdkapi == null) return;
        mGzyxsdkapi.login(activity);
    }

    /**
     * @param activity 上下文
     */
    @Override
    public void logout(Activity activity) {

    }

    /**
     * @param activity 上下文
     */
    @Override
    public void switchAccount(Activity activity) {
        if (mGzyxsdkapi == null) return;
        // The outcome arrives through switchAccountNotify, which reports code 104 to the account
        // listener.
        mGzyxsdkapi.switchAccount();
    }

    @Override
    public void ingotConsumption(HashMap<String, Object> consumptionMap) {

    }


    /**
     * @param activity 上下文
     */
    @Override
    public void showFloatView(Activity activity) {

    }

    /**
     * @param activity 上下文
     */
    @Override
    public void dismissFloatView(Activity activity) {

    }

    @Override
    public void switchRoles(Activity activity) {

    }

    /**
     * @param payMap         支付信息
     * @param payCallBack 支付结果回调
     */
    @Override
    public void pay(Activity activity, HashMap<String, Object> payMap, LWCallBackListener payCallBack) {
        // A null activity or map returns before the listener is stored, so payCallBack still holds
        // the previous order's listener and nothing is reported for this order.
        if (activity == null || payMap == null) return;
        // The listener is stored before the API null check, so without an API it is kept but never
        // called.
        this.payCallBack = payCallBack;
        LogUtils.d(TAG, "pay>>>>payMap" + payMap.toString());
        // attach carries the XX_GAME_ID metadata rather than a value from payMap.
        String xxGameId = Utils.getMetaData(activity, "XX_GAME_ID");              //平台游戏id
        JSONObject payInfo = new JSONObject();
        try {
            // JSONObject.put with a null value drops the key, so user_id is absent before a
            // successful login; the payMap values pass through String.valueOf, so a missing key is
            // sent as the text null.
            payInfo.put("user_id", sdkUserID);  // 用户id
            // Keys are renamed for the SDK: cp_trade_no becomes trade_id, app_role_id becomes
            // role_id, app_role_level becomes role_level and server_id becomes game_server.
            payInfo.put("trade_id", String.valueOf(payMap.get("cp_trade_no")));
            payInfo.put("role_id", String.valueOf(payMap.get("app_role_id")));
            payInfo.put("total_fee", String.valueOf(payMap.get("total_fee")));
            payInfo.put("role_level", String.valueOf(payMap.get("app_role_level")));
            payInfo.put("game_server", String.valueOf(payMap.get("server_id")));
            payInfo.put("body", String.valueOf(payMap.get("body")));
            payInfo.put("attach", xxGameId);
            payInfo.put("notify_url", String.valueOf(payMap.get("notify_url")));
            payInfo.put("nonce_str", String.valueOf(payMap.get("nonce_str")));
            payInfo.put("game_id", sdkGameID);
            payInfo.put("sign", String.valueOf(payMap.get("sign")));
            // The null check comes after the payload is built, so without an API the payload is
            // discarded; the payment result comes back through payNotify.
            if (mGzyxsdkapi == null) return;
            mGzyxsdkapi.pay(activity, payInfo);
            LogUtils.d(TAG, "pay>>>>payInfo" + payInfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON error is only logged; payCallBack is not told, so the caller gets no result
            // for this order.
            LogUtils.d(TAG, "pay>>>>JSONException" + e.getMessage());
        }

    }

    @Override
    public void exit(Activity activity) {
        // The SDK decides the outcome, and its exitGame callback either finishes the app and kills
        // the process (0) or keeps the game running.
        if (mGzyxsdkapi == null) return;
        mGzyxsdkapi.exitGame(activity);
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * report_type: 3 角色创建, 4 进入游戏, 5 角色升级, 其他类型不处理
     */
    @Override
    public void reportData(Activity activity, HashMap<String, String> dataMap) {
        if (activity == null || dataMap == null) return;
        LogUtils.d(TAG, "reportData>>>>原始数据dataMap：" + dataMap.toString());

        // Types 1 and 2 are accepted but do nothing, and any type outside 1 to 5 matches no
        // branch.
        if (dataMap.get("report_type").equals("1")) {

        } else if (dataMap.get("report_type").equals("2")) {

        } else if (dataMap.get("report_type").equals("3")) {
            try {
                JSONObject createData = new JSONObject();
                // Create-role values are copied from dataMap under the same key names, except
                // user_id and game_id, which come from fields; a missing key gives null, which
                // leaves that key out of the JSON.
                createData.put("role_id", dataMap.get("role_id"));
                createData.put("user_id", sdkUserID);
                createData.put("role_name", dataMap.get("role_name"));
                createData.put("op_ip", dataMap.get("op_ip"));//要获取用户IP
                createData.put("cur_channel", dataMap.get("cur_channel"));
                createData.put("game_server", dataMap.get("game_server"));
                createData.put("attach", dataMap.get("attach"));
                createData.put("op_time", dataMap.get("op_time"));
                createData.put("game_id", sdkGameID);
                createData.put("nonce_str", dataMap.get("nonce_str"));
                createData.put("sign", dataMap.get("sign"));
                // Returns from inside the try, after the JSON is built, when init never created
                // the API.
                if (mGzyxsdkapi == null) return;
                // The result comes back through createRoleNotify, which only logs it.
                mGzyxsdkapi.createRole(activity, createData);
                LogUtils.d(TAG, "reportData>>>>角色创建传入果子游戏SDK的角色信息：" + createData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (dataMap.get("report_type").equals("4")) {
            try {
                JSONObject enterGameData = new JSONObject();
                // level and vip_level are renamed to role_level and member_level, and point is
                // always the string 0.
                enterGameData.put("game_id", sdkGameID);
                enterGameData.put("user_id", sdkUserID);
                enterGameData.put("role_id", dataMap.get("role_id"));
                enterGameData.put("role_level", dataMap.get("level"));
                enterGameData.put("role_name", dataMap.get("role_name"));
                enterGameData.put("server_id", dataMap.get("server_id"));
                enterGameData.put("member_level", dataMap.get("vip_level"));
                enterGameData.put("point", "0");
                // The two time fields are added only when present, and role_up_level_time is sent
                // under the name last_upgrade_time.
                if (dataMap.get("role_create_time") != null) {
                    enterGameData.put("role_create_time", dataMap.get("role_create_time"));
                }
                if (dataMap.get("role_up_level_time") != null) {
                    enterGameData.put("last_upgrade_time", dataMap.get("role_up_level_time"));
                }
                // req_type is the only field that tells this enter-game report apart from the
                // level-up report, which builds the same fields.
                enterGameData.put("req_type", "enter_game_data");
                if (mGzyxsdkapi == null) return;
                // The result comes back through submitDataNotify, which only logs it.
                mGzyxsdkapi.submitData(activity, enterGameData);
                LogUtils.d(TAG, "reportData>>>>进入游戏传入果子游戏SDK的角色信息：" + enterGameData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (dataMap.get("report_type").equals("5")) {
            try {
                // Builds the same fields as the enter-game report; only req_type differs, set to
                // role_upgrade.
                JSONObject roleLevelUpData = new JSONObject();
                roleLevelUpData.put("game_id", sdkGameID);
                roleLevelUpData.put("user_id", sdkUserID);
                roleLevelUpData.put("role_id", dataMap.get("role_id"));
                roleLevelUpData.put("role_level", dataMap.get("level"));
                roleLevelUpData.put("role_name", dataMap.get("role_name"));
                roleLevelUpData.put("server_id", dataMap.get("server_id"));
                roleLevelUpData.put("member_level", dataMap.get("vip_level"));
                roleLevelUpData.put("point", "0");
                if (dataMap.get("role_create_time") != null) {
                    roleLevelUpData.put("role_create_time", dataMap.get("role_create_time"));
                }
                if (dataMap.get("role_up_level_time") != null) {
                    roleLevelUpData.put("last_upgrade_time", dataMap.get("role_up_level_time"));
                }
                roleLevelUpData.put("req_type", "role_upgrade");
                if (mGzyxsdkapi == null) return;
                mGzyxsdkapi.submitData(activity, roleLevelUpData);
                LogUtils.d(TAG, "reportData>>>>角色升级传入果子游戏SDK的角色信息：" + roleLevelUpData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param application 上下文
     */
    @Override
    public void initApplication(Application application) {

    }

    /**
     * @param requestCode  请求码
     * @param permissions  权限数组
     * @param grantResults 结果数组 {@link PackageManager#PERMISSION_GRANTED } 或者{@link PackageManager#PERMISSION_DENIED }
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * @param newConfig 新的配置
     */
    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    /**
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        Intent
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Unlike the other forwarded hooks, this SDK call takes no Activity.
        if (mGzyxsdkapi == null) return;
        mGzyxsdkapi.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "果子游戏SDK.onActivityResult(activity, requestCode, resultCode, intent)");
    }

    /**
     * @param activity 上下文
     */
    @Override
    public void onBackPressed(Activity activity) {
        // The back button goes through the SDK exit flow, so the exitGame callback decides whether
        // the app closes.
        exit(activity);
    }

    /**
     * @param hasFocus 是否有焦点
     */
    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {

    }

    /**
     * @param intent 意图
     */
    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    /**
     * @param isLandscape true为横屏 false 为竖屏
     */
    @Override
    public void startSplashFragment(Activity activity, boolean isLandscape) {

    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Each lifecycle hook forwards to the SDK method of the same name only after init has
        // created the API, and otherwise returns silently.
        if (mGzyxsdkapi == null) return;
        mGzyxsdkapi.onCreate(activity);
        Log.d(TAG, "果子游戏SDK.onCreate(activity)");
    }

    @Override
    public void onResume(Activity activity) {
        if (mGzyxsdkapi == null) return;
        mGzyxsdkapi.onResume(activity);
        Log.d(TAG, "果子游戏SDK.onResume(activity)");
    }

    @Override
    public void onPause(Activity activity) {
        if (mGzyxsdkapi == null) return;
        mGzyxsdkapi.onPause(activity);
        Log.d(TAG, "果子游戏SDK.onPause(activity)");
    }

    @Override
    public void onStop(Activity activity) {
        if (mGzyxsdkapi == null) return;
        mGzyxsdkapi.onStop(activity);
        Log.d(TAG, "果子游戏SDK.onStop(activity)");
    }

    @Override
    public void onRestart(Activity activity) {
        if (mGzyxsdkapi == null) return;
        mGzyxsdkapi.onRestart(activity);
        Log.d(TAG, "果子游戏SDK.onRestart(activity)");
    }

    @Override
    public void onDestroy(Activity activity) {
        if (mGzyxsdkapi == null) return;
        mGzyxsdkapi.onDestroy(activity);
        Log.d(TAG, "果子游戏SDK.onDestroy(activity)");
    }

    @Override
    public String getProjectName() {
        // The name and id getters all return null; the ids this adapter uses come from manifest
        // metadata read in init, at login and in pay.
        return null;
    }

    @Override
    public String getProjectID() {
        return null;
    }

    @Override
    public String getChannelID() {
        return null;
    }

    @Override
    public String getChannelName() {
        return null;
    }

    @Override
    public void initUserInfo(String appKey, String uid, String uin) {

    }
}
