/*
 * Lists the calls a game makes into the SDK: login, account switch, payment, role creation, data
 * submission and exit take the current Activity and, where needed, a JSON payload, while the rest
 * relay the host Activity's results and lifecycle.
 */
package com.melrolor.sdk.openapi.newly;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

/**
 * What the game calls on the SDK; GZYXSDK.createGZYSDK gives it.
 */
public interface GZYXSDKAPI {

    void login(Activity activity);

    void switchAccount();

    void pay(Activity activity, JSONObject payInfo);

    void createRole(Activity activity, JSONObject roleInfo);

    void submitData(Activity activity, JSONObject data);

    void exitGame(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);
}
