/*
 * Runs the SDK's sign-in flow in one Activity: on first creation it shows LoginFragment and, if a
 * login was saved, signs in with it marked as automatic. LoginCallback drives this Activity
 * through the LoginView methods, showing loading, errors and toasts, saving the login and finally
 * calling onLoginSuccess, which stores the user, finishes the screen and notifies the game. Help
 * pages are pushed on the back stack over the form, and onDestroy tells the game about a close
 * without a sign-in.
 */
package com.melrolor.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import com.melrolor.sdk.api.bean.UserLogin;
import com.melrolor.sdk.api.bean.Users;
import com.melrolor.sdk.api.network.ApiClient;
import com.melrolor.sdk.api.network.SdkSession;
import com.melrolor.sdk.api.ui.fragment.LoginCallback;
import com.melrolor.sdk.api.ui.fragment.LoginFragment;
import com.melrolor.sdk.api.ui.fragment.LoginView;
import com.melrolor.sdk.api.ui.fragment.WebFragment;
import com.melrolor.sdk.openapi.newly.GZYXSDK;

/**
 * The SDK's login screen. It signs in with the saved login by itself, else by the form; it hosts
 * the SDK's pages. Closed without a sign-in, it reports loginNotify(-1).
 */
public class LoginActivity extends Activity implements LoginView {
    /**
     * Created on the first showLoading and reused after hideLoading; only dismissLoading releases
     * it, so the next showLoading builds a new dialog.
     */
    private ProgressDialog loading;
    /**
     * Set before finish() so onDestroy can tell a successful close from the player leaving.
     */
    private boolean signedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the pages itself, so the form is not added
        // twice and the saved login is not retried.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new LoginFragment()).commit();
            UserLogin saved = SdkSession.getInstance().getLogin(this);
            if (saved != null) {
                // Marked automatic so a failure only hides the loading instead of showing an
                // error, as LoginCallbackTest checks.
                saved.setAutoLogin(true);
                signIn(saved);
            }
        }
    }

    public void signIn(UserLogin login) {
        ApiClient.API.login(getApplicationContext(), login, new LoginCallback(this, login));
    }

    public void showPage(Fragment page) {
        // Added to the back stack so onBackPressed can pop back to the form.
        getFragmentManager().beginTransaction().replace(android.R.id.content, page).addToBackStack(null).commit();
    }

    /**
     * Back leaves the page on top; on the form it closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        // isFinishing is false when the Activity is destroyed only to be recreated, so a rotation
        // does not report -1.
        if (!signedIn && isFinishing()) {
            GZYXSDK.notifyLogin(-1, null);
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setMessage("登录中…");
        }
        loading.show();
    }

    @Override
    public void hideLoading() {
        if (loading != null) {
            loading.hide();
        }
    }

    @Override
    public void dismissLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    @Override
    public void showError(String message) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("确定", null).show();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void saveLogin(UserLogin userLogin) {
        SdkSession.getInstance().saveLogin(this, userLogin);
    }

    @Override
    public void onLoginSuccess(Users user) {
        signedIn = true;
        SdkSession.getInstance().saveUser(this, user);
        finish();
        GZYXSDK.notifyLogin(0, user);
    }

    @Override
    public void openWebView(String url, boolean showTitle) {
        showPage(WebFragment.newInstance(showTitle ? url : null, url));
    }

    @Override
    public void openFeedback() {
        openWebPage("意见反馈", ApiClient.API.getFeedbackUrl());
    }

    @Override
    public void openWebPage(String title, String url) {
        showPage(WebFragment.newInstance(title, url));
    }
}
