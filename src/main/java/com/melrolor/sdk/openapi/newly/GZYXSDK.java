/*
 * Implements GZYXSDKAPI as the game's entry point: createGZYSDK stores app info in ApiClient and
 * keeps the new instance in current, which notifyLogin uses to pass the login screen's result to
 * the game's callback. login only starts LoginActivity, while pay, createRole and submitData post
 * to the server and each turn the answer into one callback call through Answer, which folds every
 * failure into onFailure. The lifecycle methods and onActivityResult only write a logGzyx line, as
 * does every API call.
 */
package com.melrolor.sdk.openapi.newly;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.melrolor.sdk.api.bean.Users;
import com.melrolor.sdk.api.network.ApiClient;
import com.melrolor.sdk.api.network.ResponseCallback;
import com.melrolor.sdk.api.network.SdkSession;
import com.melrolor.sdk.api.util.LogFileUtil;
import com.melrolor.sdk.ui.LoginActivity;

import org.json.JSONObject;

/**
 * The guozi SDK: login through its login screen, and pay, role and data requests to its server.
 */
public class GZYXSDK implements GZYXSDKAPI {
    /**
     * Static, so only the most recently created instance gets login results; while it is null,
     * notifyLogin logs the result and drops it.
     */
    private static GZYXSDK current;
    /**
     * The application context, so keeping this instance in a static field does not hold on to the
     * Activity.
     */
    private final Context context;
    private final GZYXSDKCallback callback;

    private GZYXSDK(Context context, GZYXSDKCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public static GZYXSDKAPI createGZYSDK(Activity activity, GZYXSDKCallback callback, String gameId, String channel, String appKey) {
        // Runs before the instance exists, so requests built afterwards are signed with these
        // values; a second call replaces both the app info and current.
        ApiClient.API.setAppInfo(gameId, channel, appKey);
        current = new GZYXSDK(activity.getApplicationContext(), callback);
        LogFileUtil.logGzyx("createGZYSDK game_id=" + gameId + " channel=" + channel);
        return current;
    }

    /**
     * Called by the login screen when it signs in (0) or closes without a sign-in (-1).
     */
    public static void notifyLogin(int loginStatus, Users user) {
        LogFileUtil.logGzyx("loginNotify " + loginStatus);
        if (current != null) {
            current.callback.loginNotify(loginStatus, user);
        }
    }

    @Override
    public void login(Activity activity) {
        LogFileUtil.logGzyx("login");
        // A plain startActivity, so the login result comes back through notifyLogin, not through
        // onActivityResult.
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    public void switchAccount() {
        // Clears the stored user and login before reporting 0 at once, without asking the server.
        SdkSession.getInstance().logout(context);
        LogFileUtil.logGzyx("switchAccount, switchAccountNotify 0");
        callback.switchAccountNotify(0);
    }

    @Override
    public void pay(Activity activity, JSONObject payInfo) {
        LogFileUtil.logGzyx("pay " + payInfo);
        // The request uses the stored application context; the activity argument is not used here.
        ApiClient.API.pay(context, payInfo, new Answer() {
            @Override
            protected void onSuccess(Object data) {
                JSONObject order = (JSONObject) data;
                if ("paid".equals(order.optString("status"))) {
                    // Only status paid counts as success; pay_type alipay gives 2, and any other
                    // pay_type, or none, gives 1 along with the order's body.
                    int payStatus = "alipay".equals(order.optString("pay_type")) ? 2 : 1;
                    LogFileUtil.logGzyx("payNotify " + payStatus);
                    callback.payNotify(payStatus, order.optString("body"));
                } else {
                    // An answer without status paid is reported like a server failure, as -1 with
                    // this message.
                    onFailure("(订单未支付)");
                }
            }

            @Override
            protected void onFailure(String message) {
                LogFileUtil.logGzyx("payNotify -1 " + message);
                // Every failure ends here as -1: a nonzero res_code with its err_msg, a body that
                // could not be parsed, missing data, or a request error.
                callback.payNotify(-1, message);
            }
        });
    }

    @Override
    public void createRole(Activity activity, JSONObject roleInfo) {
        LogFileUtil.logGzyx("createRole " + roleInfo);
        ApiClient.API.createRole(context, roleInfo, new Answer() {
            @Override
            protected void onSuccess(Object data) {
                LogFileUtil.logGzyx("createRoleNotify 0");
                // Success is 0 and failure 1 here, unlike pay's -1; the second argument is
                // role_name from data on success or the error message on failure.
                callback.createRoleNotify(0, ((JSONObject) data).optString("role_name"));
            }

            @Override
            protected void onFailure(String message) {
                LogFileUtil.logGzyx("createRoleNotify 1 " + message);
                callback.createRoleNotify(1, message);
            }
        });
    }

    @Override
    public void submitData(Activity activity, JSONObject data) {
        LogFileUtil.logGzyx("submitData " + data);
        ApiClient.API.submitData(context, data, new Answer() {
            @Override
            protected void onSuccess(Object result) {
                LogFileUtil.logGzyx("submitDataNotify 0");
                // On success the second argument is req_type from the answer's data.
                callback.submitDataNotify(0, ((JSONObject) result).optString("req_type"));
            }

            @Override
            protected void onFailure(String message) {
                LogFileUtil.logGzyx("submitDataNotify 1 " + message);
                callback.submitDataNotify(1, message);
            }
        });
    }

    @Override
    public void exitGame(Activity activity) {
        LogFileUtil.logGzyx("exitGame");
        // Each button runs its own handler; closing the dialog with back or a tap outside runs
        // neither, so exitGame then gets no callback.
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogFileUtil.logGzyx("exitGame 0");
                        // 0 when the player chooses to quit; this code finishes no Activity and
                        // leaves that to the callback.
                        callback.exitGame(0);
                    }
                })
                .setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogFileUtil.logGzyx("exitGame 1");
                        callback.exitGame(1);
                    }
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logged; nothing is forwarded to the callback.
        LogFileUtil.logGzyx("onActivityResult " + requestCode + " " + resultCode);
    }

    @Override
    public void onCreate(Activity activity) {
        LogFileUtil.logGzyx("onCreate " + activity.getClass().getSimpleName());
    }

    @Override
    public void onResume(Activity activity) {
        LogFileUtil.logGzyx("onResume " + activity.getClass().getSimpleName());
    }

    @Override
    public void onPause(Activity activity) {
        LogFileUtil.logGzyx("onPause " + activity.getClass().getSimpleName());
    }

    @Override
    public void onStop(Activity activity) {
        LogFileUtil.logGzyx("onStop " + activity.getClass().getSimpleName());
    }

    @Override
    public void onRestart(Activity activity) {
        LogFileUtil.logGzyx("onRestart " + activity.getClass().getSimpleName());
    }

    @Override
    public void onDestroy(Activity activity) {
        LogFileUtil.logGzyx("onDestroy " + activity.getClass().getSimpleName());
    }

    /**
     * A server answer: its "data" on success; every failure comes as one message.
     */
    private abstract static class Answer extends ResponseCallback {

        /**
         * The single failure hook: a nonzero res_code gives err_msg, a bad body or missing data
         * gives the parse-failure text, and a request error gives its message.
         */
        protected abstract void onFailure(String message);

        @Override
        protected Object parseResult(JSONObject result) {
            // A missing or non-object data makes this null, which ResponseCallback.deliver reports
            // through onError, so onSuccess always receives a JSONObject and its casts hold.
            return result.optJSONObject("data");
        }

        @Override
        protected void onJsonResult(JSONObject result) {
            // Read with optString, so an answer without err_msg still reaches onFailure.
            onFailure(result.optString("err_msg"));
        }

        @Override
        protected void onError(String message) {
            onFailure(message);
        }

        @Override
        protected void onFinish() {
        }
    }
}
