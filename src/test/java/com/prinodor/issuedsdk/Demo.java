package com.prinodor.issuedsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melrolor.sdk.ui.LoginActivity;
import com.prinodor.baselibrary.utils.Utils;
import com.prinodor.guozisdklibrary.GZSDKProjectImpl;
import com.prinodor.lssuedsdk.LWSDK;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import standin.GuoziServer;
import standin.Platform;
import standin.StandIns;

/**
 * Brings the stand-in servers up for the demo's game, and waits on the main thread for answers.
 */
public final class Demo {

    private Demo() {
    }

    public static void startStandIns(Context context) throws Exception {
        StandIns.start();
        Platform.register(Utils.getMetaData(context, "XX_GAME_ID"), Utils.getMetaData(context, "XX_GAME_SECRET"));
        GuoziServer.register(Utils.getMetaData(context, "gz_app_id"), Utils.getMetaData(context, "gz_app_key"));
    }

    public static MainActivity startGame() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * @return the login screen that from has just started
     */
    public static ActivityController<LoginActivity> nextLoginScreen(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup();
    }

    /**
     * Fills the login screen's form and taps its login button.
     */
    public static void signIn(LoginActivity login, String account, String password) {
        ViewGroup form = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(account);
        ((EditText) form.getChildAt(1)).setText(password);
        form.getChildAt(2).performClick();
    }

    /**
     * Taps Login: the login screen that the SDK starts.
     */
    public static ActivityController<LoginActivity> openLogin(MainActivity main) {
        main.findViewById(R.id.btn_login).performClick();
        return nextLoginScreen(main);
    }

    /**
     * Taps Login, signs in on the SDK's screen and waits until LWSDK holds the user id.
     */
    public static void logIn(MainActivity main, String account) {
        signIn(openLogin(main).get(), account, "secret");
        waitUntil(() -> userId() != null);
    }

    public static String userId() {
        try {
            Field userId = LWSDK.class.getDeclaredField("userID");
            userId.setAccessible(true);
            return (String) userId.get(LWSDK.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * @return the page on top of the login screen, once pending transactions have run
     */
    public static Fragment topPage(LoginActivity login) {
        shadowOf(Looper.getMainLooper()).idle();
        return login.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Runs the main looper until done holds, ten seconds at most (Robolectric's clock stands still).
     */
    public static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /**
     * @return whether any log line so far contains text
     */
    public static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A new LWSDK and channel for each test: the singletons outlive Robolectric's app.
     */
    public static void resetSingletons() throws Exception {
        for (Class<?> type : new Class<?>[]{GZSDKProjectImpl.class, LWSDK.class}) {
            Field instance = type.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
