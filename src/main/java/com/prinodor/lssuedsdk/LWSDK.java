/*
 * Public entry point a game calls for splash, init, login, payment, role reporting and Activity
 * lifecycle events; most calls are passed straight to one Project object, obtained once from
 * ProjectManager. The class itself also posts form requests to the backend through OkHttpUtils: it
 * reports the user in initUserInfo, creates an order before each payment, and reports role create,
 * enter game and upgrade events. The one piece of shared state is userID. initUserInfo sets it and
 * logout clears it, and switchAccount, pay and every role report do nothing useful until it is
 * set. A working call order is therefore init, login, initUserInfo, and only then pay or
 * submitRoleInfo.
 */
package com.prinodor.lssuedsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.prinodor.baselibrary.bean.LWConstants;
import com.prinodor.baselibrary.interfaces.LWCallBackListener;
import com.prinodor.baselibrary.interfaces.LWLifeCycleInterface;
import com.prinodor.baselibrary.project.Project;
import com.prinodor.baselibrary.project.ProjectManager;
import com.prinodor.baselibrary.utils.LogUtils;
import com.prinodor.baselibrary.utils.Security;
import com.prinodor.baselibrary.utils.Utils;
import com.prinodor.lssuedsdk.bean.info.AndroidOSInfo;
import com.prinodor.lssuedsdk.bean.params.GameRoleParams;
import com.prinodor.lssuedsdk.bean.params.IngotsParams;
import com.prinodor.lssuedsdk.bean.params.PayParams;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * <p>
 * 此类中的接口都可以被混淆，但是接口的名字不能改
 */
@Keep
public class LWSDK implements LWLifeCycleInterface {
    /**
     * Log tag taken from the runtime class name; every log line in this class uses it.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Debounce window in milliseconds for pay; a second pay inside this window is dropped
     * silently.
     */
    private static final long TIME_INTERVAL = 1000L;
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private static volatile LWSDK INSTANCE;
    /**
     * Raw account id from the last initUserInfo, kept before any underscore stripping; null means
     * no user, and logout resets it to null.
     */
    private String userID;
    /**
     * Time of the last pay attempt that passed the debounce check; 0 lets the very first call
     * through.
     */
    private long mLastClickTime = 0;

    /**
     * 单例模式
     */
    public static LWSDK getInstance() {
        // First check without the lock keeps the common path cheap once the instance exists; the
        // second check inside the lock stops two threads that both saw null from building two
        // instances.
        if (INSTANCE == null) {
            synchronized (LWSDK.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LWSDK();
                }
            }
        }
        return INSTANCE;
    }

    private LWSDK() {
    }

    /**
     * Resolved once when the singleton is built, by the fixed key "guozi"; every delegating method
     * below goes through this same Project.
     */
    private Project project = ProjectManager.getInstance().getProject("guozi");

    /**
     *  启动skd内闪屏页
     * @param activity
     * @param isLandscape 是否横屏
     */
    public void startSplashFragment(Activity activity, boolean isLandscape){
        // A null activity is only logged, and the call returns without starting the splash.
        if (activity == null) {
            LogUtils.d(TAG, "activity is null");
            return;
        }
        project.startSplashFragment(activity,isLandscape);
    }

    /**
     * 初始化
     */
    public void initApplication(Application application) {
        if (application == null) {
            LogUtils.d(TAG, "application is null");
            return;
        }

        // Passes the Application to the project before any Activity-level init.
        project.initApplication(application);
    }

    /**
     * 初始化
     */
    public void init(final Activity activity, final LWCallBackListener initCallBackListener) {
        // Both arguments are required; if either is null the call returns and the listener is
        // never notified.
        if (activity == null || initCallBackListener == null) {
            LogUtils.d(TAG, "activity or initCallBackListener is null");
            return;
        }
        project.init(activity, initCallBackListener);
    }

    /**
     * 设置账号回调
     */
    public void setAccountCallBackLister(final Activity activity, final LWCallBackListener callBackLister) {
        if (activity == null || callBackLister == null) {
            LogUtils.d(TAG, "activity or callBackLister is null");
            return;
        }

        // Wraps the caller's listener so that both outcomes reach it unchanged through a new
        // object, not the caller's own instance.
        project.setAccountCallBackLister(activity, new LWCallBackListener() {
            @Override
            public void onSuccess(Object callBackInfo) {
                callBackLister.onSuccess(callBackInfo);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBackLister.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 切换角色
     * 可选实现，传入登录成功的回调信息中都应该有，是否能够使用由各渠道自己决定
     */
    public void switchRoles(Activity activity) {
        // No null check here, unlike most public methods; the activity reaches the project as
        // given.
        project.switchRoles(activity);
    }

    /**
     * 登录
     * 必须实现，无渠道则需要自己实现一套账号的登录和注册
     */
    public void login(Activity activity, HashMap<String, Object> loginCallBackInfo) {
        if (activity == null) {
            LogUtils.d(TAG, " activity is null");
            return;
        }
        // loginCallBackInfo is passed on as given and may be null; only the activity is checked.
        project.login(activity, loginCallBackInfo);

    }

    /**
     * 切换账号
     * 可选实现，不做处理则表示不支持切换账号功能
     * 不开悬浮球则该接口无效，开启此接口，需要让业务自己配置切换账号按钮
     * <p>
     * 此方法不同于logout登出方法，logout登出账号后回到登录界面，切换账号后只是退出当前登录账号，并拉起登录界面
     */
    public void switchAccount(Activity activity) {
        if (activity == null) {
            LogUtils.d(TAG, " activity is null");
            return;
        }

        // A switch is refused until initUserInfo has stored a user id; the user sees a short toast
        // instead.
        if (userID == null) {
            Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        // The floating view is dismissed before the project switches account, so it is not left
        // showing while the login UI comes up.
        project.dismissFloatView(activity);

        project.switchAccount(activity);
    }

    /**
     * 登出
     */
    public void logout(Activity activity) {
        if (activity == null) {
            LogUtils.d(TAG, " activity is null");
            return;
        }
        // Clearing userID first means pay, switchAccount and the role reports stop working at
        // once, even before the project finishes logging out.
        userID = null;
        project.logout(activity);
    }

    /**
     * 初始化用户信息
     *
     * @param appKey                    账号系统appKey,各个渠道需要
     * @param uid                       账号系统userId
     * @param uin                       老用户id
     */
    public void initUserInfo(final Activity activity, String appKey, String uid, String uin) {
        // The floating view is shown first, before any device lookup or network work.
        showFloatView(activity);

        // 设备id和设备名处理
        String deviceUUID = AndroidOSInfo.getIMEI(activity);
        // Falls back to the derived device UUID when the IMEI is empty or the literal "unknown"; a
        // null result from the fallback becomes "unknown", so device_id is never null.
        if (TextUtils.isEmpty(deviceUUID) || deviceUUID.equals("unknown")) {
            deviceUUID = AndroidOSInfo.getDeviceUUID(activity);
        }
        if (deviceUUID == null) {
            deviceUUID = "unknown";
        }

        //用户信息上报
        String xx_game_id = Utils.getMetaData(activity, "XX_GAME_ID");
        String xx_game_secret = Utils.getMetaData(activity, "XX_GAME_SECRET");
        String channel_Id = Utils.getMetaData(activity, "J_CHANNEL_ID");

        // Logs the game id, channel, device id and uid before the report request is built.
        Log.d(TAG, ">>initUserInfo<<:xx_game_id = "
                + xx_game_id + " ·· channel = "
                + channel_Id + " ·· channel = ..device_id = :"
                + deviceUUID + " ·· uid = " + uid);

        //把相关参数做组合
        StringBuilder builder = new StringBuilder();
        // Builds the string to be signed with keys in a fixed alphabetical order. For example,
        // channel=7&device_id=D&user_id=U&xx_game_id=G&xx_game_secret=S. When uid is null the
        // whole user_id segment is left out. The secret is part of the signed text but is not sent
        // as its own request parameter.
        builder.append("channel=");
        builder.append(channel_Id);
        builder.append("&");
        builder.append("device_id=");
        builder.append(deviceUUID);
        builder.append("&");

        // The signed text includes user_id only when uid is non-null, while the request below
        // always adds a user_id parameter.
        if (uid != null) {
            builder.append("user_id=");
            builder.append(uid);
            builder.append("&");
        }

        builder.append("xx_game_id=");
        builder.append(xx_game_id);
        builder.append("&");
        builder.append("xx_game_secret=");
        builder.append(xx_game_secret);

        //md5加密参数
        String sign = Security.generateMD5String(builder.toString());

        Log.e(TAG, "initUserInfo: sign== :" + sign);

        // The report is sent asynchronously; nothing below waits for it, and its result is only
        // logged.
        PostFormBuilder postFormBuilder = OkHttpUtils.post();

        postFormBuilder.url(LWConstants.URL.REPORT_USER_INFO)
                .addParams("device_id", deviceUUID)
                .addParams("user_id", uid)
                .addParams("channel", channel_Id)
                .addParams("xx_game_id", xx_game_id)
                .addParams("sign", sign)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.d(TAG, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // A body that is not valid JSON is caught and printed; it never affects login
                    // state.
                    JSONObject jsonObject = new JSONObject(response);
                    LogUtils.d(TAG, "REPORT_USER_INFO 接口返回结果：" + jsonObject.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // userID is stored before the underscore stripping below, so pay and the reports send the
        // full uid, while only the project receives the shortened one.
        this.userID  = uid ;

        if (uid == null) {
            uid = null;
        } else {
            //如果uid中包含“_”，则取下划线后面的值来作为userID
            if (uid.contains("_")) {
                // Keeps only the part after the first underscore: "abc_123" becomes "123", and
                // "a_b_c" becomes "b_c".
                uid = uid.substring(uid.indexOf("_") + 1);
            }
        }

        // appKey and uin pass through untouched; uid is the possibly shortened value.
        project.initUserInfo(appKey, uid, uin);
    }

    /**
     * 支付
     *
     */
    public void pay(final Activity activity,  final PayParams payParams, final LWCallBackListener payCallBackListener) {
        // Debounce example: a call at t=5000 is accepted and stored. A second call at t=5800 is
        // dropped, because 800 <= 1000. A call at t=6001 passes, because the gap is 1001.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - mLastClickTime <= TIME_INTERVAL) {
            return;
        }
        // The timestamp is updated before the userID check, so a call refused for having no user
        // still starts a new one-second window.
        mLastClickTime = currentTimeMillis;
        LogUtils.d(TAG, payParams.toString());

        // Orders are refused until initUserInfo has run; the listener is not called, and only a
        // toast is shown.
        if (userID == null) {
            Toast.makeText(activity, "未初始化用户信息", Toast.LENGTH_SHORT).show();
            return;
        }

        String J_CHANNEL_ID = Utils.getMetaData(activity, "J_CHANNEL_ID");
        String XX_GAME_ID = Utils.getMetaData(activity, "XX_GAME_ID");

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // Step one of payment: create the order on the backend. The Project pay call happens only
        // from this request's success callback.
        postFormBuilder.url(LWConstants.URL.PAY_URL)
                .addParams("user_id", userID)
                .addParams("channel_id", J_CHANNEL_ID)
                .addParams("xx_game_id", XX_GAME_ID)
                .addParams("notify_url", payParams.getNotifyUrl())
                .addParams("product_id", payParams.getProductID())
                .addParams("total_fee", String.valueOf(payParams.getMoney()))
                .addParams("app_role_id", payParams.getRoleID())
                .addParams("app_order_id", payParams.getGorder())
                .addParams("server_id", payParams.getServerID())
                .addParams("app_role_name", payParams.getRoleName());
        // Only when the channel metadata equals "12" does the order request also carry role level
        // and product description.
        if ("12".equals(J_CHANNEL_ID)) {
            postFormBuilder.addParams("app_role_level", payParams.getRoleLevel());
            postFormBuilder.addParams("body", payParams.getProductDesc());
        }

        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (payCallBackListener != null) {
                    // Every failure path in this callback, whether network, server or parse,
                    // reports error code 113 to the listener.
                    payCallBackListener.onFailure(113, e.getMessage());
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "ret" is treated as success, because the default is 1; the other
                    // reports in this class default to 0 instead.
                    int ret = jsonObject.optInt("ret", 1); // 默认返回成功
                    if (ret == 1) {
                        // getJSONObject and getString throw when "content" or "notify_url" is
                        // missing; that lands in the catch below as a 113 failure.
                        jsonObject = jsonObject.getJSONObject("content");
                        String notifyUrl = jsonObject.getString("notify_url");
                        // The server's notify URL replaces the one the caller passed in, and
                        // payParams is changed in place.
                        payParams.setNotifyUrl(notifyUrl);

                        HashMap<String, Object> payInfo = new HashMap<>();
                        payInfo.put("cp_trade_no", payParams.getGorder());
                        payInfo.put("server_id", payParams.getServerID());
                        payInfo.put("server_name", payParams.getServerName());
                        payInfo.put("app_role_id", payParams.getRoleID());
                        payInfo.put("app_role_level", payParams.getRoleLevel());
                        payInfo.put("app_role_vip_level", payParams.getRoleVipLevel());
                        payInfo.put("app_role_name", payParams.getRoleName());
                        payInfo.put("total_fee", payParams.getMoney());
                        payInfo.put("exchange_rate", payParams.getRate());
                        payInfo.put("body", payParams.getProductDesc());
                        payInfo.put("product_id", payParams.getProductID());
                        payInfo.put("product", payParams.getProductName());
                        // A null product number defaults to "1".
                        payInfo.put("product_number", payParams.getProductNumber() == null ? "1" : payParams.getProductNumber());
                        payInfo.put("notify_url", notifyUrl);
                        // nonce_str and sign come from the order response and default to empty
                        // strings when absent, since optString is used.
                        payInfo.put("nonce_str", jsonObject.optString("nonce_str"));
                        payInfo.put("sign", jsonObject.optString("sign"));

                        // Step two: the project receives the merged order data plus the original
                        // listener, which from here on reports the payment's final result.
                        project.pay(activity, payInfo, payCallBackListener);
                    } else if (payCallBackListener != null) {
                        payCallBackListener.onFailure(113, jsonObject.optString("msg"));
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                    if (payCallBackListener != null) {
                        payCallBackListener.onFailure(113, jsonException.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 元宝消耗接口
     *
     * @param ingotsParams 元宝消耗参数数据实体类
     */
    public void ingotConsumption(IngotsParams ingotsParams) {
        // A null argument is ignored silently.
        if (ingotsParams == null) {
            return;
        }

        // Copies each field into an untyped map under snake_case keys before handing it to the
        // project; no server call is made here.
        HashMap<String, Object> ingotsParamsMap = new HashMap<>();
        ingotsParamsMap.put("role_id", ingotsParams.getRole_id());
        ingotsParamsMap.put("role_name", ingotsParams.getRole_name());
        ingotsParamsMap.put("server_id", ingotsParams.getServer_id());
        ingotsParamsMap.put("type", ingotsParams.getType());
        ingotsParamsMap.put("trade_count", ingotsParams.getTrade_count());
        ingotsParamsMap.put("remain_count", ingotsParams.getRemain_count());
        ingotsParamsMap.put("item_name", ingotsParams.getItem_name());
        ingotsParamsMap.put("item_count", ingotsParams.getItem_count());
        ingotsParamsMap.put("trade_desc", ingotsParams.getTrade_desc());
        ingotsParamsMap.put("trade_time", ingotsParams.getTrade_time());

        project.ingotConsumption(ingotsParamsMap);
    }

    /**
     * 退出游戏
     */
    public void exit(Activity activity) {
        // Exit is left entirely to the project.
        project.exit(activity);
    }

    /**
     * @param roleInfo   游戏角色上报数据实体类
     */
    public void submitRoleInfo(Activity activity, GameRoleParams roleInfo) {

        // Map for the project's own reporting. Both "balance" and "money" hold the role balance,
        // and numeric fields become strings via String.valueOf.
        HashMap<String, String> roleMap = new HashMap<>();
        roleMap.put("report_type", String.valueOf(roleInfo.getReportType()));
        roleMap.put("role_id", roleInfo.getRoleId());
        roleMap.put("role_name", roleInfo.getRoleName());
        roleMap.put("role_create_time", String.valueOf(roleInfo.getRoleCreateTime()));
        roleMap.put("role_up_level_time", String.valueOf(roleInfo.getRoleUpLevelTime()));
        roleMap.put("server_id", roleInfo.getServerId());
        roleMap.put("server_name", roleInfo.getServerName());
        roleMap.put("level", roleInfo.getRoleLevel());
        roleMap.put("balance", String.valueOf(roleInfo.getRoleBalance()));
        roleMap.put("money", String.valueOf(roleInfo.getRoleBalance()));
        roleMap.put("guild", roleInfo.getRoleUnionName());
        roleMap.put("vip_level", roleInfo.getRoleVipLevel());

        LogUtils.d(TAG, "submitRoleInfo >>>> " + roleMap.toString());

        //渠道号为12时，在创建角色的时候需要特殊处理
        String J_CHANNEL_ID = Utils.getMetaData(activity, "J_CHANNEL_ID");
        // For channel "12" on role creation, the project does not get roleMap here; roleCreate
        // forwards the server's response to the project later. Every other case reports to the
        // backend and passes roleMap to the project straight away.
        if ("12".equals(J_CHANNEL_ID) && roleInfo.getReportType() == LWConstants.LogType.ROLE_CREATE_SUCCESS) {
            reportData(activity, roleInfo);
        } else {
            reportData(activity, roleInfo);
            project.reportData(activity, roleMap);
        }
    }

    /**
     * 将角色信息上报到服务器
     *
     * @param roleInfo
     */
    private void reportData(final Activity activity, GameRoleParams roleInfo) {
        // Dispatches on report type to one of three backend calls; any other type makes no
        // request.
        LogUtils.d(TAG, "reportData>>>>roleInfo>>>>" + roleInfo.toString());
        //数据上报 3 为 创建角色   4 为 进入游戏  5 角色升级
        if (roleInfo.getReportType() == LWConstants.LogType.ROLE_CREATE_SUCCESS) {
            roleCreate(activity, roleInfo);
        } else if (roleInfo.getReportType() == LWConstants.LogType.ENTER_GAME) {
            enterGame(activity, roleInfo);
        } else if (roleInfo.getReportType() == LWConstants.LogType.ROLE_UPGRADE) {
            roleUpgrade(activity, roleInfo);
        }
    }

    /**
     * 角色升级上报
     */
    private void roleUpgrade(final Activity activity, GameRoleParams roleInfo) {
        // Without a stored user id the upgrade report is skipped silently.
        if (userID == null) {
            return;
        }

        String xx_game_id = Utils.getMetaData(activity, "XX_GAME_ID");
        String channel_id = Utils.getMetaData(activity, "J_CHANNEL_ID");

        // The form carries the stored raw userID, not the shortened id given to the project.
        OkHttpUtils.post().url(LWConstants.URL.ROLE_UPDATE)
                .addParams("xx_game_id", xx_game_id)
                .addParams("user_id", userID)
                .addParams("channel_id", channel_id)
                .addParams("role_id", roleInfo.getRoleId())
                .addParams("role_name", roleInfo.getRoleName())
                .addParams("server_id", roleInfo.getServerId())
                .addParams("server_name", roleInfo.getServerName())
                .addParams("level", roleInfo.getRoleLevel())
                .addParams("guild", roleInfo.getRoleUnionName())
                .addParams("money", String.valueOf(roleInfo.getRoleBalance()))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt defaults to 0, so a response with no "ret" is logged as a failure.
                    int ret = jsonObject.optInt("ret");
                    if (ret == 1) {
                        LogUtils.d(TAG, "角色信息更新上报成功");
                    } else {
                        LogUtils.d(TAG, jsonObject.opt("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 创建角色上报
     */
    private void roleCreate(final Activity activity, GameRoleParams roleInfo) {
        // Same user id rule as the other reports: nothing is sent until initUserInfo has run.
        if (userID == null) {
            return;
        }

        String xx_game_id = Utils.getMetaData(activity, "XX_GAME_ID");
        final String channel_id = Utils.getMetaData(activity, "J_CHANNEL_ID");
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url(LWConstants.URL.ROLE_CREATE)
                .addParams("xx_game_id", xx_game_id)
                .addParams("user_id", userID)
                .addParams("channel_id", channel_id)
                .addParams("role_id", roleInfo.getRoleId())
                .addParams("role_name", roleInfo.getRoleName())
                .addParams("server_id", roleInfo.getServerId())
                .addParams("server_name", roleInfo.getServerName())
                .addParams("level", roleInfo.getRoleLevel())
                .addParams("guild", roleInfo.getRoleUnionName())
                .addParams("money", String.valueOf(roleInfo.getRoleBalance()));
        // For channel "12" the create report also carries ext_info, read from the "gz_app_channel"
        // metadata.
        if (channel_id.equals("12")) {
            String app_channel = Utils.getMetaData(activity, "gz_app_channel");
            postFormBuilder.addParams("ext_info", app_channel);
        }
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int ret = jsonObject.optInt("ret");
                    if (ret == 1) {
                        LogUtils.d(TAG, "角色创建上报成功");
                        // Only for channel "12" does a successful create go on to the project,
                        // built from the server's signed content instead of the caller's
                        // GameRoleParams; report_type is the one field taken from the caller.
                        if ("12".equals(channel_id)) {
                            // getJSONObject throws when "content" is absent; the exception is
                            // printed and the project is not told.
                            jsonObject = jsonObject.getJSONObject("content");
                            HashMap<String, String> roleReportInfo = new HashMap<>();
                            roleReportInfo.put("role_id", jsonObject.optString("role_id"));
                            roleReportInfo.put("user_id", jsonObject.optString("user_id"));
                            roleReportInfo.put("role_name", jsonObject.optString("role_name"));
                            roleReportInfo.put("op_ip", jsonObject.optString("op_ip"));
                            roleReportInfo.put("cur_channel", jsonObject.optString("cur_channel"));
                            roleReportInfo.put("game_server", jsonObject.optString("game_server"));
                            roleReportInfo.put("attach", jsonObject.optString("attach"));
                            roleReportInfo.put("op_time", jsonObject.optString("op_time"));
                            roleReportInfo.put("game_id", jsonObject.optString("game_id"));
                            roleReportInfo.put("nonce_str", jsonObject.optString("nonce_str"));
                            roleReportInfo.put("sign", jsonObject.optString("sign"));
                            roleReportInfo.put("report_type",String.valueOf(roleInfo.getReportType()));
                            //角色创建数据交给渠道上报
                            project.reportData(activity, roleReportInfo);
                        }
                    } else {
                        LogUtils.d(TAG, jsonObject.opt("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 进入游戏上报
     */
    private void enterGame(final Activity activity, GameRoleParams roleInfo) {
        // The enter game report needs a stored user id like the others and is dropped silently
        // without one.
        if (userID == null) {
            return;
        }

        String xx_game_id = Utils.getMetaData(activity, "XX_GAME_ID");
        String channel_id = Utils.getMetaData(activity, "J_CHANNEL_ID");

        OkHttpUtils.post().url(LWConstants.URL.ENTER_GAME)
                .addParams("xx_game_id", xx_game_id)
                .addParams("user_id", userID)
                .addParams("channel_id", channel_id)
                .addParams("role_id", roleInfo.getRoleId())
                .addParams("role_name", roleInfo.getRoleName())
                .addParams("server_id", roleInfo.getServerId())
                .addParams("server_name", roleInfo.getServerName())
                .addParams("level", roleInfo.getRoleLevel())
                .addParams("guild", roleInfo.getRoleUnionName())
                .addParams("money", String.valueOf(roleInfo.getRoleBalance()))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Same check as the upgrade report: only ret == 1 counts as success, and
                    // anything else logs the server's msg.
                    int ret = jsonObject.optInt("ret");
                    if (ret == 1) {
                        LogUtils.d(TAG, "进入游戏上报成功");
                    } else {
                        LogUtils.d(TAG, jsonObject.opt("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 显示悬浮窗口
     * 使用方按需调用
     */
    public void showFloatView(Activity activity) {
        // Also called inside initUserInfo, so callers need it only to show the view again after a
        // dismiss.
        project.showFloatView(activity);
    }

    /**
     * 关闭悬浮窗口
     * 使用方按需调用
     */
    public void dismissFloatView(Activity activity) {
        // switchAccount also calls this before handing off to the project.
        project.dismissFloatView(activity);
    }

    /**
     * 扩展方法
     */
    public void extendFunction(Activity activity, int code, Object obj, LWCallBackListener callBackListener) {
        // The meaning of code and obj is defined only by the project; the listener is passed
        // through unchanged.
        project.extendFunction(activity, code, obj, callBackListener);
    }

    /**
     * The lifecycle methods from here down only log and forward to the project, so the host
     * Activity must call each one from its matching callback for the project to see it.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreate");

        project.onCreate(activity, savedInstanceState);
    }

    @Override
    public void onStart(Activity activity) {
        LogUtils.d(TAG, "onStart");

        project.onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        LogUtils.d(TAG, "onResume");

        project.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        LogUtils.d(TAG, "onPause");

        project.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        LogUtils.d(TAG, "onStop");

        project.onStop(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        LogUtils.d(TAG, "onRestart");

        project.onRestart(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        // Forwarding destroy leaves the singleton and userID in place; only logout clears the
        // user.
        LogUtils.d(TAG, "onDestroy");

        project.onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        LogUtils.d(TAG, "onNewIntent");

        // The new Intent is passed as given to the project.
        project.onNewIntent(activity, intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtils.d(TAG, "onActivityResult");

        // Request and result codes are not filtered here; each one reaches the project.
        project.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.d(TAG, "onRequestPermissionsResult");

        // Permission results are forwarded as raw arrays with no checks.
        project.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        LogUtils.d(TAG, "onSaveInstanceState");

        // No state of this class is written to the Bundle; only the project may save into
        // outState.
        project.onSaveInstanceState(activity, outState);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        LogUtils.d(TAG, "onConfigurationChanged");

        project.onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        LogUtils.d(TAG, "onWindowFocusChanged");

        // Focus changes are forwarded with no debounce.
        project.onWindowFocusChanged(activity, hasFocus);
    }

    @Override
    public void onBackPressed(Activity activity) {
        LogUtils.d(TAG, "onBackPressed");

        // Forwarding back press does not stop the host's own handling; that depends on what the
        // caller does after this returns.
        project.onBackPressed(activity);
    }
}
