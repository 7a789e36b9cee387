/*
 * Keeps the SDK's state across launches in one private SharedPreferences file, reached through the
 * application context so whichever Context is passed maps to the same file. Settings are single
 * keys, while the saved login and the current user are stored as JSON text and rebuilt on read,
 * returning null when nothing is stored or the text cannot be parsed. Every write uses apply, so
 * it is queued and may not be on disk when the method returns.
 */
package com.melrolor.sdk.api.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrolor.sdk.api.bean.UserLogin;
import com.melrolor.sdk.api.bean.Users;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 为整个应用保存的状态：设置、登录账号、当前用户和客服参数，存于 SharedPreferences
 */
public class SdkSession {
    private static final String PREFS = "gzyx_sdk_session";
    /**
     * Has no fields; all state lives in the preferences, so this instance only groups the methods.
     */
    private static final SdkSession INSTANCE = new SdkSession();

    private SdkSession() {
    }

    public static SdkSession getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getStringValue(Context context, String key) {
        // Returns null for a missing key; SharedPreferences throws ClassCastException if the key
        // holds a boolean, such as test_env.
        return prefs(context).getString(key, null);
    }

    public void saveLogLevel(Context context, String level) {
        // Stored under log_level, which getStringValue can read back.
        prefs(context).edit().putString("log_level", level).apply();
    }

    public void setTestEnv(Context context, boolean testEnv) {
        prefs(context).edit().putBoolean("test_env", testEnv).apply();
    }

    public boolean isTestEnv(Context context) {
        // False until setTestEnv has been called; this only reads the flag and does not change
        // ApiClient's host.
        return prefs(context).getBoolean("test_env", false);
    }

    public void setDebugEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("debug_enabled", enabled).apply();
    }

    public boolean isDebugEnabled(Context context) {
        return prefs(context).getBoolean("debug_enabled", false);
    }

    /**
     * @param chatUrl 带签名参数的在线客服地址
     */
    public void saveSdkParams(Context context, String chatUrl) {
        // The key is sdk_params while the value is the chat URL, which getChatUrl reads from that
        // same key.
        prefs(context).edit().putString("sdk_params", chatUrl).apply();
    }

    public String getChatUrl(Context context) {
        return prefs(context).getString("sdk_params", null);
    }

    public void saveLogin(Context context, UserLogin login) {
        try {
            // A null source or unionid is dropped by put, so getLogin finds the key absent and
            // optString returns null for it.
            JSONObject json = new JSONObject().put("account", login.getAccount()).put("password", login.getPassword())
                    .put("source", login.getSource()).put("unionid", login.getUnionid());
            prefs(context).edit().putString("login", json.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 上次登录成功的账号，没有时为 null
     */
    public UserLogin getLogin(Context context) {
        String saved = prefs(context).getString("login", null);
        if (saved == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(saved);
            // getString throws when account or password is missing, which makes getLogin return
            // null rather than a partial login.
            UserLogin login = new UserLogin(json.getString("account"), json.getString("password"));
            login.setSource(json.optString("source", null));
            login.setUnionid(json.optString("unionid", null));
            return login;
        } catch (JSONException e) {
            return null;
        }
    }

    public void saveUser(Context context, Users user) {
        // Stores the JSON from Users.toString.
        prefs(context).edit().putString("user", user.toString()).apply();
    }

    /**
     * @return 当前登录的用户，未登录时为 null
     */
    public Users getUser(Context context) {
        String saved = prefs(context).getString("user", null);
        if (saved == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(saved);
            Users user = new Users();
            // user_id is required: without it getString throws and getUser returns null; the other
            // five keys are optional.
            user.setUserId(json.getString("user_id"));
            user.setNickname(json.optString("nickname", null));
            user.setSource(json.optString("source", null));
            user.setUnionid(json.optString("unionid", null));
            user.setVerifytime(json.optString("verifytime", null));
            user.setVerifysign(json.optString("verifysign", null));
            return user;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 登出：清掉当前用户和保存的账号，下次打开登录页不再自动登录
     */
    public void logout(Context context) {
        // Both keys go in one edit and one apply; settings and the chat URL are kept.
        prefs(context).edit().remove("user").remove("login").apply();
    }
}
