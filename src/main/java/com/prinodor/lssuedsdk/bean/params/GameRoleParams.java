/*
 * Carries one role report: which report it is, the role's id, name, level, union and VIP level,
 * its server, its creation and level-up times and its balance. Every field has a getter and setter
 * and nothing is checked, so unset strings stay null and unset numbers stay zero.
 */
package com.prinodor.lssuedsdk.bean.params;

/**
 * 角色上报参数，reportType 见 LWConstants.LogType
 */
public class GameRoleParams {
    /**
     * Defaults to 0 when never set.
     */
    private int reportType;
    private String roleId;
    private String roleName;
    /**
     * Levels are kept as strings, so they are passed on exactly as the caller wrote them.
     */
    private String roleLevel;
    private String roleUnionName;
    private String serverId;
    private String serverName;
    /**
     * Both times are plain longs with no unit enforced here; they default to 0.
     */
    private long roleCreateTime;
    private String roleVipLevel;
    private long roleUpLevelTime;
    /**
     * A float, so large or fractional balances may lose precision.
     */
    private float roleBalance;

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleUnionName() {
        return roleUnionName;
    }

    public void setRoleUnionName(String roleUnionName) {
        this.roleUnionName = roleUnionName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getRoleVipLevel() {
        return roleVipLevel;
    }

    public void setRoleVipLevel(String roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public long getRoleUpLevelTime() {
        return roleUpLevelTime;
    }

    public void setRoleUpLevelTime(long roleUpLevelTime) {
        this.roleUpLevelTime = roleUpLevelTime;
    }

    public float getRoleBalance() {
        return roleBalance;
    }

    public void setRoleBalance(float roleBalance) {
        this.roleBalance = roleBalance;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, with null strings printed as "null", e.g.
        // GameRoleParams{reportType=0, roleId=null, ...} for a fresh object.
        return "GameRoleParams{reportType=" + reportType + ", roleId=" + roleId + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel + ", roleUnionName=" + roleUnionName + ", serverId=" + serverId
                + ", serverName=" + serverName + ", roleCreateTime=" + roleCreateTime
                + ", roleVipLevel=" + roleVipLevel + ", roleUpLevelTime=" + roleUpLevelTime
                + ", roleBalance=" + roleBalance + "}";
    }
}
