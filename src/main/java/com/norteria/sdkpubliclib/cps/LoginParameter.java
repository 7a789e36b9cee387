package com.norteria.sdkpubliclib.cps;

/**
 * 登录事件参数
 */
public class LoginParameter {
}
