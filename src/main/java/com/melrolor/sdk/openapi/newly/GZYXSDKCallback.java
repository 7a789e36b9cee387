package com.melrolor.sdk.openapi.newly;

import com.melrolor.sdk.api.bean.Users;

/**
 * The SDK's answers to the game, on the main thread.
 */
public interface GZYXSDKCallback {

    /**
     * @param loginStatus 0 signed in, -1 the login screen closed without a sign-in
     */
    void loginNotify(int loginStatus, Users users);

    /**
     * @param loginStatus 0 the account was signed out
     */
    void switchAccountNotify(int loginStatus);

    /**
     * @param payStatus 1 paid by WeChat, 2 paid by Alipay, -1 failed or unpaid
     */
    void payNotify(int payStatus, String strProductDesc);

    /**
     * @param submitDataResult 0 accepted by the server
     */
    void submitDataNotify(int submitDataResult, String strDesc);

    /**
     * @param createRoleResult 0 accepted by the server
     */
    void createRoleNotify(int createRoleResult, String strRoleName);

    /**
     * @param exitGameResult 0 the player chose to leave, 1 to stay
     */
    void exitGame(int exitGameResult);
}
