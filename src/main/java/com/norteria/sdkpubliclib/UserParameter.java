package com.norteria.sdkpubliclib;

/**
 * 注册事件的用户参数
 */
public class UserParameter {
}
