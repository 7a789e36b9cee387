package com.norteria.sdkpubliclib.cps;

/**
 * 角色事件参数
 */
public class RoleParameter {
}
