/*
 * Collects one payment order: its order number, the server and role it belongs to, the access
 * token, the amount and rate, the product and the notify URL. Fields are plain mutable values with
 * no checks, so unset strings stay null and the two ints stay 0.
 */
package com.prinodor.lssuedsdk.bean.params;

/**
 * 支付参数
 */
public class PayParams {
    /**
     * Strings are stored as given; nothing here trims, validates or generates them.
     */
    private String gorder;
    private String serverID;
    private String serverName;
    private String roleID;
    /**
     * accessToken is written through its setter only.
     */
    private String accessToken;
    private String roleLevel;
    private String roleVipLevel;
    private String roleName;
    /**
     * money and rate are ints, so fractional amounts cannot be stored and must be converted before
     * setting.
     */
    private int money;
    private int rate;
    private String productDesc;
    private String productID;
    private String productName;
    private String productNumber;
    private String notifyUrl;

    public String getGorder() {
        return gorder;
    }

    public void setGorder(String gorder) {
        this.gorder = gorder;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleVipLevel() {
        return roleVipLevel;
    }

    public void setRoleVipLevel(String roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductId(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order with accessToken left out, e.g.
        // PayParams{gorder=null, ..., money=0, rate=0, ...} for a fresh object.
        return "PayParams{gorder=" + gorder + ", serverID=" + serverID + ", serverName=" + serverName
                + ", roleID=" + roleID + ", roleLevel=" + roleLevel + ", roleVipLevel=" + roleVipLevel
                + ", roleName=" + roleName + ", money=" + money + ", rate=" + rate
                + ", productDesc=" + productDesc + ", productID=" + productID + ", productName=" + productName
                + ", productNumber=" + productNumber + ", notifyUrl=" + notifyUrl + "}";
    }
}
