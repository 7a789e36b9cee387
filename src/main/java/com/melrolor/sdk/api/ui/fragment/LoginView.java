package com.melrolor.sdk.api.ui.fragment;

import com.melrolor.sdk.api.bean.UserLogin;
import com.melrolor.sdk.api.bean.Users;

/**
 * The SDK's login screen, as its pages and LoginCallback see it.
 */
public interface LoginView {

    void showLoading();

    void hideLoading();

    void dismissLoading();

    void showError(String message);

    void showToast(String message);

    void saveLogin(UserLogin userLogin);

    void onLoginSuccess(Users user);

    /**
     * @param showTitle whether the page shows its url as a title
     */
    void openWebView(String url, boolean showTitle);

    void openFeedback();

    void openWebPage(String title, String url);
}
