/*
 * Robolectric tests for LogFragment, opened by a long press on the first child of the feedback web
 * page. setUp keeps MainActivity's ActivityController so a test can drive its lifecycle, then
 * opens the login screen and feedback, long-presses the title and keeps the page on top. tap
 * clicks a button by its resource name and returns what the gz_log_tv field shows afterwards, so
 * every check reads the button's output. Taps on gz_log_btn_a add up within a test: the fourth
 * turns debug on, the fifth turns log saving on, the ninth leaves the test server on, and after
 * the eleventh both saving and the test server are off.
 */
package com.melrolor.sdk.api.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import com.melrolor.sdk.api.network.ApiClient;
import com.melrolor.sdk.api.network.SdkSession;
import com.melrolor.sdk.api.util.DebugConfig;
import com.melrolor.sdk.api.util.LogFileUtil;
import com.melrolor.sdk.ui.LoginActivity;
import com.prinodor.issuedsdk.Demo;
import com.prinodor.issuedsdk.MainActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The hidden diagnostics page, reached by a long press on a web page's title.
 */
@RunWith(RobolectricTestRunner.class)
public class LogFragmentTest {
    /**
     * Kept as a controller, not only the activity, so game.pause() can write an onPause line to
     * the logs.
     */
    private ActivityController<MainActivity> game;
    private LoginActivity login;
    private LogFragment page;

    @Before
    public void setUp() throws Exception {
        Demo.resetSingletons();
        Demo.startStandIns(RuntimeEnvironment.getApplication());
        game = Robolectric.buildActivity(MainActivity.class).setup();
        login = Demo.openLogin(game.get()).get();
        // openFeedback puts the feedback web page on top; its first child is the view that takes
        // the long press.
        login.openFeedback();
        ((ViewGroup) top().getView()).getChildAt(0).performLongClick();
        // Throws ClassCastException if the long press opened no LogFragment.
        page = (LogFragment) top();
    }

    private BaseFragment top() {
        return (BaseFragment) Demo.topPage(login);
    }

    private String tap(String button) {
        page.getView().findViewById(page.getIdRes(button)).performClick();
        return ((EditText) page.getView().findViewById(page.getIdRes("gz_log_tv"))).getText().toString();
    }

    private static String logSetting() {
        // The saving switch is stored as "1" or "0" in the .log_set file in the log directory.
        return LogFileUtil.readFile(new File(LogFileUtil.getLogDir(), ".log_set"));
    }

    @Test
    public void showsTheInfoAndEachLogOrItsPlaceholder() {
        // The zf button writes the game and channel ids, the feedback URL and the device model,
        // and also shows the toast "paylog".
        String info = tap("gz_log_btn_zf");
        assertTrue(info.contains("game_id：2001\nchannel_id：gz_demo\n"));
        assertTrue(info.contains(ApiClient.API.getFeedbackUrl()));
        assertTrue(info.contains("机型："));
        assertEquals("paylog", ShadowToast.getTextOfLatestToast());

        // Before any log exists, each of the b, c and d buttons shows its own placeholder text.
        assertEquals("没有日志", tap("gz_log_btn_b"));
        assertEquals("没有异常日志", tap("gz_log_btn_c"));
        assertEquals("没有果子日志", tap("gz_log_btn_d"));

        // Five taps turn on debug and log saving, so the pause that follows is written to both
        // logs.
        for (int i = 0; i < 5; i++) {
            tap("gz_log_btn_a");
        }
        game.pause();
        assertTrue(tap("gz_log_btn_d").endsWith(" onPause MainActivity\n"));
        assertTrue(tap("gz_log_btn_b").endsWith(" onPause MainActivity\n"));

        // Handing the exception to the default handler records it as an uncaught crash without
        // throwing it in the test, and the c button then shows its trace.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertTrue(tap("gz_log_btn_c").contains("java.lang.IllegalStateException: boom"));
    }

    @Test
    public void tapsOnASwitchDebugLogSavingAndTheTestServer() {
        for (int i = 0; i < 3; i++) {
            tap("gz_log_btn_a");
        }
        // Three taps are one short of switching debug on.
        assertFalse(DebugConfig.enabled);
        tap("gz_log_btn_a");
        assertTrue(DebugConfig.enabled);
        // The switch is stored where SdkSession reads it, not only in DebugConfig.
        assertTrue(SdkSession.getInstance().isDebugEnabled(login));

        tap("gz_log_btn_a");
        assertEquals("1", logSetting());
        assertEquals("已开启日志保存，继续点击开测试环境", ShadowToast.getTextOfLatestToast());

        for (int i = 6; i <= 9; i++) {
            tap("gz_log_btn_a");
        }
        assertTrue(SdkSession.getInstance().isTestEnv(login));
        // With the test server on, ApiClient builds its URLs on the test host.
        assertTrue(ApiClient.API.getFeedbackUrl().startsWith("https://test-api.gzyx.example/"));

        tap("gz_log_btn_a");
        tap("gz_log_btn_a");
        // After the eleventh tap the setting file holds "0" again and the test server is off.
        assertEquals("0", logSetting());
        assertEquals("已关闭日志保存", ShadowToast.getTextOfLatestToast());
        assertFalse(SdkSession.getInstance().isTestEnv(login));
    }
}
