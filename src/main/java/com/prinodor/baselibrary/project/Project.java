package com.prinodor.baselibrary.project;

import android.app.Activity;
import android.app.Application;

import com.prinodor.baselibrary.interfaces.LWCallBackListener;
import com.prinodor.baselibrary.interfaces.LWLifeCycleInterface;

import java.util.HashMap;

/**
 * Each channel supplies one subclass. ProjectManager fetches it by calling a static no-argument
 * getInstance() that the subclass itself must declare and make accessible. An inherited one is not
 * found, and a non-static or inaccessible one makes getProject return null.
 */
public abstract class Project implements LWLifeCycleInterface {

    //渠道唯一ID
    public abstract String getChannelID();

    //游戏工程唯一ID
    public abstract String getProjectID();

    //渠道商的名字
    public abstract String getChannelName();

    //游戏的名字
    public abstract String getProjectName();

    /**
     * 用户登录方法
     *
     * @param activity 渠道工程里面所需要的Activity入口
     */
    public abstract void login(Activity activity, HashMap<String, Object> dataMap);

    /**
     * 渠道工程用户切换接口调用
     *
     * @param activity 渠道工程里面所需要的Activity入口
     */
    public abstract void switchAccount(Activity activity);
    /**
     * 渠道工程角色切换接口调用
     *
     * @param activity 渠道工程里面所需要的Activity入口
     */
    public void switchRoles(Activity activity) {

    }

    /**
     * 游戏支付方法
     *
     * @param activity    渠道工程里面所需要的Activity入口
     * @param orderParams 渠道工程所需要的参数
     * @param payCallBack 返回 参数
     */
    public abstract void pay(Activity activity, HashMap<String, Object> orderParams, final LWCallBackListener payCallBack);

    /**
     * sdk初始化
     *
     * @param activity     渠道工程里面所需要的Activity入口
     * @param initCallBack 初始化回调
     */
    public abstract void init(Activity activity, LWCallBackListener initCallBack);

    /**
     * 渠道工程初始化系统返回调用的接口
     *
     * @param activity 渠道工程里面所需要的Activity入口
     * @param accountCallBackLister 返回 参数
     */
    public abstract void setAccountCallBackLister(final Activity activity, final LWCallBackListener accountCallBackLister);

    /**
     * 数据上报调用此接口
     *
     * @param activity 渠道工程里面所需要的Activity入口
     * @param dataMap  返回 参数
     */
    public abstract void reportData(final Activity activity, final HashMap<String, String> dataMap);

    /**
     * 登出调用此接口
     *
     * @param activity 渠道工程里面所需要的Activity入口
     */
    public abstract void logout(Activity activity);

    /**
     * 退出调用此接口
     *
     * @param activity 渠道工程里面所需要的Activity入口
     */
    public abstract void exit(Activity activity);

    /**
     * 初始化用户信息
     *
     * @param appKey 账号系统appKey,各个渠道需要
     * @param uid    账号系统userId
     * @param uin    老用户id
     */
    public abstract void initUserInfo(String appKey, String uid, String uin);


    /**
     * Does nothing by default, so channels without a floating view need not override it.
     */
    public void showFloatView(Activity activity) {

    }

    /**
     * Does nothing by default, matching showFloatView.
     */
    public void dismissFloatView(Activity activity) {

    }

    /**
     * 开始闪屏fragment
     */
    public abstract void startSplashFragment(Activity activity, boolean isLandscape);

    /**
     * 扩展函数接口,如果渠道需要扩展函数时,在此实现
     *
     * @param activity     渠道工程里面所需要的Activity入口
     * @param functionCode 扩展函数索引
     * @param param        渠道工程所需要的参数
     * @param callBack     返回 参数
     */
    public void extendFunction(Activity activity, int functionCode, Object param, LWCallBackListener callBack) {

    }

    //元宝消耗上报
    public abstract void ingotConsumption(HashMap<String, Object> consumptionMap);

    /**
     * Receives only the Application, so implementations get no Activity here for UI work.
     */
    public abstract void initApplication(Application application);

}
