/*
 * Drives LoginCallback with canned server replies and a recording LoginView, then checks the exact
 * order of view calls. Each helper call builds a fresh UserLogin and callback and feeds one reply
 * through deliver or fail, while the events list accumulates across calls within a test, so one
 * assertion covers a whole sequence.
 */
package com.melrolor.sdk.api.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melrolor.sdk.api.bean.UserLogin;
import com.melrolor.sdk.api.bean.Users;
import com.melrolor.sdk.api.ui.fragment.LoginCallback;
import com.melrolor.sdk.api.ui.fragment.LoginView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How LoginCallback handles the server's answers to a sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginCallbackTest {
    /**
     * Every view call appends one entry, with any message appended after the method name so the
     * text shown is checked too.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * saved and signedIn keep only the latest arguments, so a second sign-in overwrites the first.
     */
    private UserLogin saved;
    private Users signedIn;

    private final LoginView view = new LoginView() {
        public void showLoading() { events.add("showLoading"); }
        public void hideLoading() { events.add("hideLoading"); }
        public void dismissLoading() { events.add("dismissLoading"); }
        public void showError(String message) { events.add("showError " + message); }
        public void showToast(String message) { events.add("showToast " + message); }
        public void saveLogin(UserLogin userLogin) { saved = userLogin; events.add("saveLogin"); }
        public void onLoginSuccess(Users user) { signedIn = user; events.add("onLoginSuccess"); }
        public void openWebView(String url, boolean showTitle) { }
        public void openFeedback() { }
        public void openWebPage(String title, String url) { }
    };

    private ResponseCallback signIn(boolean autoLogin) {
        // A new UserLogin per call, so fields written by one reply cannot leak into the next.
        UserLogin login = new UserLogin("player", "secret");
        login.setAutoLogin(autoLogin);
        return new LoginCallback(view, login);
    }

    private void answer(boolean autoLogin, String body) {
        signIn(autoLogin).deliver(body);
    }

    @Test
    public void aSignInSavesTheLoginThenReportsTheUser() {
        answer(false, "{\"res_code\":0,\"user_id\":\"gz1\",\"source\":\"QQ\",\"unionid\":\"u1\","
                + "\"verifytime\":\"100\",\"verifysign\":\"abc\",\"is_register\":\"true\"}");
        assertEquals(Arrays.asList("showLoading", "saveLogin", "onLoginSuccess", "dismissLoading"), events);
        assertEquals("gz1", signedIn.getUser_id());
        assertEquals("abc", signedIn.getVerifysign());
        assertEquals("QQ", saved.getSource());
        assertEquals("u1", saved.getUnionid());

        // A reply without unionid leaves the new login's unionid null, since this UserLogin is
        // fresh rather than the one updated above.
        answer(false, "{\"res_code\":0,\"user_id\":\"gz2\",\"source\":\"account\",\"unionid\":\"u2\"}");
        assertEquals("account", saved.getSource());
        assertNull(saved.getUnionid());
    }

    @Test
    public void aManualSignInShowsWhatWentWrong() {
        // Rejected replies differ by code: 10020 goes to showError as a dialog, 10001 to
        // showToast.
        answer(false, "{\"res_code\":10020,\"err_msg\":\"密码错误\"}");
        answer(false, "{\"res_code\":10001,\"err_msg\":\"请输入账号和密码\"}");
        // A rejected reply with an empty err_msg shows nothing, only the loading pair.
        answer(false, "{\"res_code\":10005,\"err_msg\":\"\"}");
        // A success code without user_id, or with is_register "maybe", is treated as unparseable
        // and gives the same parse-failure toast.
        answer(false, "{\"res_code\":0,\"nickname\":\"no user id\"}");
        answer(false, "{\"res_code\":0,\"user_id\":\"gz3\",\"is_register\":\"maybe\"}");
        signIn(false).fail("timeout");
        assertEquals(Arrays.asList(
                "showLoading", "showError 密码错误", "dismissLoading",
                "showLoading", "showToast 请输入账号和密码", "dismissLoading",
                "showLoading", "dismissLoading",
                "showLoading", "showToast 数据解析失败", "dismissLoading",
                "showLoading", "showToast 数据解析失败", "dismissLoading",
                "showLoading", "showToast timeout", "dismissLoading"), events);
    }

    @Test
    public void aFailedAutoLoginOnlyHidesTheLoading() {
        answer(true, "{\"res_code\":10020,\"err_msg\":\"密码错误\"}");
        signIn(true).fail("timeout");
        // With autoLogin set, neither a rejected reply nor a network failure reaches showError or
        // showToast.
        assertEquals(Arrays.asList("showLoading", "hideLoading", "dismissLoading",
                "showLoading", "hideLoading", "dismissLoading"), events);
    }
}
