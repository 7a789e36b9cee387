/*
 * Robolectric tests that drive the demo MainActivity through its buttons: init, login, switch
 * account, pay, role reports, the channel's empty calls and exit. setUp clears the LWSDK and
 * GZSDKProjectImpl singletons and registers the game with Platform and GuoziServer from the app's
 * meta-data. Checks mostly read the latest toast or search ShadowLog for a line the SDKs wrote.
 * Answers that arrive later are awaited with Demo.waitUntil, and Demo.logIn signs in and waits
 * until LWSDK holds a user id.
 */
package com.prinodor.issuedsdk;

import static com.prinodor.issuedsdk.Demo.logIn;
import static com.prinodor.issuedsdk.Demo.logged;
import static com.prinodor.issuedsdk.Demo.nextLoginScreen;
import static com.prinodor.issuedsdk.Demo.signIn;
import static com.prinodor.issuedsdk.Demo.userId;
import static com.prinodor.issuedsdk.Demo.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.melrolor.sdk.api.network.SdkSession;
import com.melrolor.sdk.ui.LoginActivity;
import com.prinodor.baselibrary.utils.Utils;
import com.prinodor.lssuedsdk.LWSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.GuoziServer;
import standin.Platform;

/**
 * The demo game's jobs, driven through its buttons against the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Used as the log tag when searching the channel's lines in the role test.
     */
    private static final String GZ_TAG = "com.prinodor.guozisdklibrary.GZSDKProjectImpl";

    @Before
    public void setUp() throws Exception {
        Demo.resetSingletons();
        Demo.startStandIns(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // paid is static, so without this reset a paid order would carry over into later tests.
        GuoziServer.paid = false;
    }

    private static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void startShowsTwelveLabelledButtonsAndCreatesTheSdk() {
        MainActivity main = Demo.startGame();
        // The content's first child wraps a second group, and that group holds the twelve buttons.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        buttons = (ViewGroup) buttons.getChildAt(0);
        assertEquals(12, buttons.getChildCount());
        for (int i = 0; i < 12; i++) {
            assertFalse(((Button) buttons.getChildAt(i)).getText().toString().isEmpty());
        }
        // Only an SDK that init created receives the lifecycle calls.
        assertTrue(logged("果子游戏SDK.onCreate(activity)"));
        assertTrue(logged("果子游戏SDK.onResume(activity)"));
    }

    @Test
    public void initWithoutTheGuoziMetaDataLogsItAndCreatesNoSdk() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // Removing gz_app_key from the package's meta-data before the activity starts makes init
        // fail its check.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(packageName).applicationInfo.metaData.remove("gz_app_key");
        MainActivity main = Demo.startGame();
        tap(main, R.id.btn_init);
        assertTrue(logged("gz_app_id or gz_app_channel or gz_app_key is null"));
        assertFalse(logged("果子游戏SDK.onCreate(activity)"));
        // With no SDK created, Login starts no screen.
        tap(main, R.id.btn_login);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void loginValidatesTheTokenAndReportsTheUser() {
        MainActivity main = Demo.startGame();
        logIn(main, "login-user");
        // LWSDK stores the Guozi user id with the prefix "12_"; a Guozi id of "7" becomes "12_7".
        String guoziUser = SdkSession.getInstance().getUser(main).getUser_id();
        assertEquals("12_" + guoziUser, userId());
        // The user report happens after login, so its answer is awaited before the JSON line is
        // checked.
        waitUntil(() -> logged("REPORT_USER_INFO 接口返回结果"));
        assertTrue(logged("\"user_id\":\"12_" + guoziUser + "\""));

        // The next login signs in by itself with the saved login.
        LoginActivity again = Demo.openLogin(main).get();
        // The saved login signs in without the form, which the test sees as the screen finishing.
        waitUntil(again::isFinishing);
        assertEquals(guoziUser, SdkSession.getInstance().getUser(main).getUser_id());
    }

    @Test
    public void loginFailuresShowTheirMessage() {
        MainActivity main = Demo.startGame();
        // The login screen closed without a sign-in.
        ActivityController<LoginActivity> screen = Demo.openLogin(main);
        // Back, then the full lifecycle down to destroy, closes the screen with no sign-in, which
        // produces the failure toast.
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        assertEquals("登录失败", toast());

        // A refused token shows the platform's message and logs out.
        Platform.register(Utils.getMetaData(main, "XX_GAME_ID"), "another secret");
        signIn(Demo.openLogin(main).get(), "refused-user", "secret");
        waitUntil(() -> "签名错误".equals(toast()));
        // After the refusal LWSDK holds no user.
        assertNull(userId());

        // A wrong password, on a login screen without the saved login.
        SdkSession.getInstance().logout(main);
        signIn(Demo.openLogin(main).get(), "refused-user", "wrong");
        // A wrong password is reported in an alert dialog, not a toast.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "密码错误".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    @Test
    public void switchAccountSignsOutAndReturnsToTheLoginScreen() {
        MainActivity main = Demo.startGame();
        // Before any login the button only shows a toast and starts no screen.
        tap(main, R.id.btn_switch_account);
        assertEquals("请先登录", toast());
        assertNull(shadowOf(main).getNextStartedActivity());

        logIn(main, "switch-user");
        tap(main, R.id.btn_switch_account);
        // Switching clears the session's user before the login screen opens.
        assertNull(SdkSession.getInstance().getUser(main));
        // Signed out, the login screen comes up with the form rather than signing in by itself.
        LoginActivity login = nextLoginScreen(main).get();
        assertFalse(login.isFinishing());
    }

    @Test
    public void payCreatesTheOrderAndReportsTheSdksAnswer() throws Exception {
        MainActivity main = Demo.startGame();
        // Without user info the pay tap stops at a toast.
        tap(main, R.id.btn_pay);
        assertEquals("未初始化用户信息", toast());

        // The platform refuses an order for a user it doesn't know.
        LWSDK.getInstance().initUserInfo(main, "token", "12_stranger", "stranger");
        Thread.sleep(1100); // LWSDK takes one pay tap a second
        tap(main, R.id.btn_pay);
        waitUntil(() -> "用户不存在".equals(toast()));
        LWSDK.getInstance().logout(main);

        logIn(main, "pay-user");
        Thread.sleep(1100); // LWSDK takes one pay tap a second
        tap(main, R.id.btn_pay);
        waitUntil(() -> toast() != null && toast().startsWith("支付失败"));
        // With GuoziServer.paid false the SDK reports the order as unpaid.
        assertEquals("支付失败(订单未支付)", toast());

        // The next order is reported as paid.
        GuoziServer.paid = true;
        Thread.sleep(1100); // LWSDK takes one pay tap a second
        tap(main, R.id.btn_pay);
        waitUntil(() -> "支付成功".equals(toast()));
    }

    @Test
    public void roleReportsReachThePlatformAndTheSdk() throws Exception {
        MainActivity main = Demo.startGame();
        logIn(main, "role-user");
        // The taps follow the game's order: server page, role creation page, then role created.
        tap(main, R.id.btn_server_page);
        tap(main, R.id.btn_role_create_page);
        tap(main, R.id.btn_role_create_success);
        waitUntil(() -> logged("果子游戏SDK调用创角通知成功"));
        assertTrue(logged("角色创建上报成功"));
        tap(main, R.id.btn_enter_game);
        waitUntil(() -> logged("果子游戏SDK提交数据成功enter_game_data"));
        assertTrue(logged("进入游戏上报成功"));
        tap(main, R.id.btn_update_role_date);
        waitUntil(() -> logged("果子游戏SDK提交数据成功role_upgrade"));
        assertTrue(logged("角色信息更新上报成功"));

        // The loop keeps the last matching line; the JSON starts at its first '{'.
        JSONObject levelUp = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GZ_TAG)) {
            if (item.msg.startsWith("reportData>>>>角色升级传入果子游戏SDK的角色信息：")) {
                levelUp = new JSONObject(item.msg.substring(item.msg.indexOf('{')));
            }
        }
        assertEquals("role_upgrade", levelUp.getString("req_type"));
        // The level-up report sends the creation time as the last upgrade time.
        assertEquals(levelUp.getString("role_create_time"), levelUp.getString("last_upgrade_time"));
        assertEquals(SdkSession.getInstance().getUser(main).getUser_id(), levelUp.getString("user_id"));
    }

    @Test
    public void theChannelsEmptyCallsDoNothing() {
        MainActivity main = Demo.startGame();
        tap(main, R.id.btn_show_float_view);
        tap(main, R.id.btn_dismiss_float_view);
        tap(main, R.id.btn_ingot_consumption);
        // These calls go straight to LWSDK, since no button triggers them.
        LWSDK.getInstance().switchRoles(main);
        LWSDK.getInstance().extendFunction(main, 1, null, null);
        LWSDK.getInstance().initApplication(main.getApplication());
        LWSDK.getInstance().logout(main);
        // No toast and no new screen in the whole test shows that none of the calls did anything
        // visible.
        assertNull(toast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void exitAsksThePlayerAndFinishesOnYes() {
        MainActivity main = Demo.startGame();
        // The back key opens the exit dialog; its negative button keeps the game running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the work the click posted before the log is checked.
        shadowOf(main.getMainLooper()).idle();
        assertTrue(logged("果子游戏SDK继续游戏"));
        assertFalse(main.isFinishing());

        // onBackPressed opens the same dialog, and its positive button finishes the activity.
        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
