/*
 * Holds the account and password of one sign-in, fixed at construction, plus an optional source
 * and unionid set afterwards; ApiClient.login sends all four and SdkSession.saveLogin stores them
 * for getLogin to rebuild.
 */
package com.melrolor.sdk.api.bean;

/**
 * 一次登录所用的账号。登录成功后保存，下次打开登录页时以它自动登录
 */
public class UserLogin {
    private final String account;
    private final String password;
    private String source;
    private String unionid;
    /**
     * saveLogin does not store this flag, so a UserLogin rebuilt by getLogin has it false.
     */
    private boolean autoLogin;

    public UserLogin(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }
}
