/*
 * Handles the server response to a login request: it parses the JSON into a Users, copies the
 * login source into the pending UserLogin and reports the result to the LoginView. Loading is
 * shown as soon as the callback is created and dismissed in onFinish, which also drops both the
 * view and the login data. Auto logins stay quiet on failure and only hide the loading, while
 * manual logins show the server or error message.
 */
package com.melrolor.sdk.api.ui.fragment;

import android.text.TextUtils;

import com.melrolor.sdk.api.bean.UserLogin;
import com.melrolor.sdk.api.bean.Users;
import com.melrolor.sdk.api.network.ResponseCallback;
import com.melrolor.sdk.api.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginCallback extends ResponseCallback {
    private LoginView view;
    protected UserLogin userLogin;

    public LoginCallback(LoginView view, UserLogin userLogin) {
        this.view = view;
        this.userLogin = userLogin;
        // Loading starts at construction, so the callback should only be created when the request
        // is actually sent.
        view.showLoading();
    }

    @Override
    protected Object parseResult(JSONObject result) {
        return parseUser(result);
    }

    @Override
    protected void onSuccess(Object data) {
        handleLogin( (Users) data);
    }


    /**
     * Only user_id is required; each other field is copied only when isNull reports it present and
     * not JSON null, and a missing user_id or a wrongly typed value makes the method return null.
     */
    protected Users parseUser(JSONObject result) {
        Users user = null;
        try {
            user = new Users();
            user.setUserId(result.getString("user_id"));

            if (!result.isNull("nickname")) {
                user.setNickname(result.getString("nickname"));
            }
            if (!result.isNull("headimgurl")) {
                user.setHeadimgurl(result.getString("headimgurl"));
            }
            if (!result.isNull("game_url")) {
                user.setGameUrl(result.getString("game_url"));
            }
            if (!result.isNull("source")) {
                user.setSource(result.getString("source"));
            }
            if (!result.isNull("is_register")) {
                // is_register is read as a boolean rather than as a string like the other fields.
                user.setRegister(result.getBoolean("is_register"));
            }
            //QQ 的返回部分
            if (!result.isNull("unionid")) {
                user.setUnionid(result.getString("unionid"));
            }
            if (!result.isNull("sign")) {
                user.setSign(result.getString("sign"));
            }
            if (!result.isNull("timestamp")) {
                user.setTimestamp(result.getString("timestamp"));
            }
            if (!result.isNull("verifytime")) {
                user.setVerifytime(result.getString("verifytime"));
            }
            if (!result.isNull("verifysign")) {
                user.setVerifysign(result.getString("verifysign"));
            }

            if (!result.isNull("idcard_status")) {
                user.setIdcardStatus(result.getString("idcard_status"));
            }
            if (!result.isNull("idcard_force_verify")) {
                user.setIdcardForceVerify(result.getString("idcard_force_verify"));
            }
            if (!result.isNull("reg_id")) {
                user.setRegId(result.getString("reg_id"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return user;
    }

    /**
     * The source is copied only when non-empty, and the unionid only when that source equals "QQ"
     * exactly, case included.
     */
    protected void handleLogin(Users user) {
        if (!StringUtil.isEmpty(user.getSource())) {
            userLogin.setSource(user.getSource());
            //QQ登录时保存unionid
            if (user.getSource().equals("QQ")) {
                userLogin.setUnionid(user.getUnionid());
            }
        }
        // The login is saved before the view is told of success, so the stored login is already
        // updated when that handler runs.
        view.saveLogin(userLogin);
        view.onLoginSuccess( user );
    }

    @Override
    protected void onJsonResult(JSONObject result) {
        // For an auto login the response message is not shown; only the loading indicator is
        // hidden.
        if (userLogin.isAutoLogin()) {
            view.hideLoading();
        } else {
            try {
                // Res_code "10020" is reported through showError and stops here; a response
                // without res_code is only logged and falls through to the toast below.
                if (result.getString("res_code").equals( "10020" )) {
                   view.showError(result.getString("err_msg"));
                    return ;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                String errorMessage  = result.getString("err_msg");
                // An empty err_msg produces no toast.
                if (!TextUtils.isEmpty(errorMessage)) {
                    view.showToast(errorMessage);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onError(String message) {
        // Same split as in onJsonResult: auto logins hide the loading quietly, manual ones show
        // the message.
        if (userLogin.isAutoLogin()) {
            view.hideLoading();
        } else {
            view.showToast( message);
        }
    }

    @Override
    protected void onFinish() {
        view.dismissLoading();
        // After onFinish the callback holds neither the view nor the login data.
        view = null;
        userLogin = null;
    }
}
