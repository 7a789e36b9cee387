package com.norteria.sdkpubliclib.cps;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norteria.sdkpubliclib.UserParameter;

/**
 * cps 数据上报工具 SDK 需要实现该接口
 */
public interface CPSSDKInterface {

    /**
     * One tag for both e and d, so all report logging can be filtered together.
     */
    String Log_Tag = "数据上报";

    /**
     * Static interface helper, called as CPSSDKInterface.e(...) without an implementation
     * instance.
     */
    static void e(String msg) {
        Log.e(Log_Tag, msg);
    }

    static void d(String msg) {
        Log.d(Log_Tag, msg);
    }

    /**
     * 初始化
     * @param application application
     */
    void init(Application application);

    /**
     * @param activity Activity
     */
    default void initAct(Activity activity) {};

    /**
     * 获取 OAID
     * @param callback callback
     */
    default void initOaid(OaidCallback<OaidCallback<String>> callback) {};

    /**
     * app启动激活事件
     */
    default void activateEvent() {};

    /**
     * 登录事件
     *
     * @param accountId 用户ID
     * @param token Token
     * @param loginState 登录状态
     * @param parameter LoginParameter
     */
    default void loginEvent(String accountId, String token, CPSType.LoginState loginState, @Nullable LoginParameter parameter) {};

    /**
     * 登出事件
     */
    default void logoutEvent() {};

    /**
     * Like every event here, this is an empty default, so an implementation overrides only the
     * hooks it reports.
     */
    default void onCreate() {};

    /**
     * 支付训练事件, 默认按支付成功上报
     * @param orderID 订单号
     * @param price 价格
     * @param parameter PayParameter
     */
    default void payTrainEvent(String orderID, double price,@Nullable PayParameter parameter) {
        // Reported as a successful payment of orderID. The pay type comes from parameter; no
        // parameter, no pay type, or a name that matches no PayType constant gives Other.
        String payType = parameter == null ? null : parameter.getPay_type();
        payResultEvent(orderID, true, price, payType == null ? CPSType.PayType.Other : CPSType.PayType.get(payType), parameter);
    };

    /**
     * 支付结果事件
     * @param orderID 订单号
     * @param success 支付是否成功
     * @param price 价格
     * @param parameter PayParameter
     */
    default void payResultEvent(String orderID, boolean success, double price,CPSType.PayType payType, @Nullable PayParameter parameter) {};

    /**
     * 注册事件
     * @param isSuccess 是否注册成功
     * @param registerType 注册类型
     * @param accountId 帐号ID
     * @param parameter UserParameter
     */
    default void registerEvent(boolean isSuccess, @NonNull CPSType.RegisterType registerType, @Nullable String accountId, UserParameter parameter, String smsCode) {};

    /**
     * 选择区服页面
     * @param serverId serverId
     */
    default void onSelectServerPage(String serverId) {};

    /**
     * 打开创建角色界面
     * @param serverId serverId
     */
    default void onCreateRolePage(String serverId) {};

    /**
     * 创建角色事件
     * @param serverId serverId
     * @param parameter RoleParameter
     */
    default void roleCreateEvent(String serverId, RoleParameter parameter) {};

    /**
     * 开始游戏事件
     * @param serverId serverId
     * @param parameter RoleParameter
     */
    default void beginGame(String serverId, RoleParameter parameter) {};

    /**
     * 角色升级事件
     * @param level level
     * @param serverId serverId
     * @param parameter RoleParameter
     */
    default void roleUpgradeEvent(int level, String serverId, RoleParameter parameter) {};

    /**
     * 游戏退出
     */
    default void exitAPP() {};

    /**
     * Single-method interface, so it can be given as a lambda.
     */
    interface OaidCallback<T> {
        void oaid(T result);
    }
}
