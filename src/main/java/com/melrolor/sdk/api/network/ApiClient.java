/*
 * Builds and sends the SDK's server requests through OkHttpUtils via the single instance API.
 * setAppInfo must run before any request, since game_id, channel_id and the signing key come from
 * it, and setTestMode picks the host that baseUrl points to. Each post merges the common params
 * with the request's own fields, signs the merged set with sign, sends every pair as a form param
 * and passes the answer body or the error to a ResponseCallback. signParams and getCommonParams
 * produce the same kind of signature for use in a URL or elsewhere.
 */
package com.melrolor.sdk.api.network;

import android.content.Context;
import android.os.Build;

import com.melrolor.sdk.api.bean.UserLogin;
import com.melrolor.sdk.api.util.LogFileUtil;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's server. Every request carries the common params and a gzyx_sign over all its params,
 * made with the app key.
 */
public class ApiClient {
    /**
     * The only instance, since the constructor is private; whatever setAppInfo and setTestMode set
     * on it applies to every later request.
     */
    public static final ApiClient API = new ApiClient();
    private static final String HOST = "https://api.gzyx.example/";
    private static final String TEST_HOST = "https://test-api.gzyx.example/";
    private static final String SDK_VERSION = "1.0.0";

    /**
     * setTestMode changes this for every request and URL built after the call, including the FAQ
     * and feedback pages.
     */
    private String baseUrl = HOST;
    private String gameId;
    private String channelId;
    /**
     * Used only as the final key=... part of the signed text; it is never put into the params that
     * are sent.
     */
    private String appKey;

    private ApiClient() {
    }

    /**
     * 由 GZYXSDK.createGZYSDK 设定
     */
    public void setAppInfo(String gameId, String channelId, String appKey) {
        this.gameId = gameId;
        this.channelId = channelId;
        this.appKey = appKey;
    }

    public void setTestMode(boolean testMode) {
        baseUrl = testMode ? TEST_HOST : HOST;
    }

    /**
     * @return game_id, channel_id, the app and device, and their gzyx_sign; null if it cannot be built
     */
    public JSONObject getCommonParams(Context context) {
        try {
            JSONObject params = unsignedCommonParams(context);
            // The signature covers the six common params alone; gzyx_sign is added only after sign
            // has run over them.
            return params.put("gzyx_sign", sign(params));
        } catch (JSONException e) {
            return null;
        }
    }

    private JSONObject unsignedCommonParams(Context context) throws JSONException {
        // Keys whose value is null, such as game_id before setAppInfo, are dropped by
        // JSONObject.put, so they are neither sent nor signed.
        return new JSONObject()
                .put("game_id", gameId)
                .put("channel_id", channelId)
                .put("package_name", context.getPackageName())
                .put("device_model", Build.MODEL)
                .put("os_version", Build.VERSION.RELEASE)
                .put("sdk_version", SDK_VERSION);
    }

    public String getFaqUrl(String id) {
        // id must not be null, because URLEncoder.encode throws on null.
        return baseUrl + "h5/faq?id=" + encode(id);
    }

    public String getFeedbackUrl() {
        return baseUrl + "h5/feedback";
    }

    /**
     * @return url with params and their gzyx_sign as its query
     */
    public String signParams(String url, JSONObject params) {
        // Adds & when url already has a query, else starts one with ?; for url a?x=1 and params
        // {b:2, a:1} the result is a?x=1&a=1&b=2&gzyx_sign=... . Only params are signed, not the
        // query already in url, and values are URL-encoded in the query but signed raw.
        StringBuilder query = new StringBuilder(url).append(url.contains("?") ? "&" : "?");
        for (String key : sortedKeys(params)) {
            query.append(key).append('=').append(encode(params.optString(key))).append('&');
        }
        return query.append("gzyx_sign=").append(sign(params)).toString();
    }

    public void fetchFaq(Context context, ResponseCallback callback) {
        // No fields of its own, so only the common params and their signature are sent.
        post(context, "sdk/faq", new JSONObject(), callback);
    }

    public void login(Context context, UserLogin login, ResponseCallback callback) {
        try {
            JSONObject params = new JSONObject()
                    .put("account", login.getAccount())
                    .put("password", login.getPassword())
                    .put("source", login.getSource())
                    .put("unionid", login.getUnionid());
            // A null source or unionid is dropped by put, so those keys are left out of the
            // request rather than sent empty.
            post(context, "sdk/login", params, callback);
        } catch (JSONException e) {
            // fail reports through onError and then onFinish, the same ending as a failed request.
            callback.fail(e.getMessage());
        }
    }

    public void pay(Context context, JSONObject order, ResponseCallback callback) {
        post(context, "sdk/pay", order, callback);
    }

    public void createRole(Context context, JSONObject role, ResponseCallback callback) {
        post(context, "sdk/role", role, callback);
    }

    public void submitData(Context context, JSONObject data, ResponseCallback callback) {
        post(context, "sdk/data", data, callback);
    }

    private void post(Context context, final String path, JSONObject fields, final ResponseCallback callback) {
        JSONObject params;
        PostFormBuilder builder = OkHttpUtils.post().url(baseUrl + path);
        try {
            params = unsignedCommonParams(context);
            for (String key : sortedKeys(fields)) {
                // Fields are put over the common params, so a field sharing a key with a common
                // param replaces it before signing.
                params.put(key, fields.get(key));
            }
            // Signed after the merge so the signature covers common params and fields together.
            params.put("gzyx_sign", sign(params));
        } catch (JSONException e) {
            // A build failure is reported through the callback and returns before anything is
            // sent.
            callback.fail(e.getMessage());
            return;
        }
        for (String key : sortedKeys(params)) {
            // Each value, nested objects included, is sent as its optString text, which is the
            // same text sign hashed, so sent and signed values match.
            builder.addParams(key, params.optString(key));
        }
        LogFileUtil.log("request " + path);
        // Transport errors go to callback.fail, and a received body goes to deliver, which parses
        // it; both end with onFinish.
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogFileUtil.log("error " + path + ": " + e.getMessage());
                callback.fail(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogFileUtil.log("answer " + path + ": " + response);
                callback.deliver(response);
            }
        });
    }

    private String sign(JSONObject params) {
        // Hashes key=value pairs in key order joined by &, with key= and the app key last, as MD5
        // in lowercase hex; for {b:2, a:1} the hashed text is a=1&b=2&key= followed by appKey.
        // Values are hashed unencoded, and any gzyx_sign already in params is skipped.
        StringBuilder text = new StringBuilder();
        for (String key : sortedKeys(params)) {
            if (!key.equals("gzyx_sign")) {
                text.append(key).append('=').append(params.optString(key)).append('&');
            }
        }
        text.append("key=").append(appKey);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                // %02x of b & 0xff gives two hex digits per byte, sign bit removed, so the 16-byte
                // digest becomes 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MessageDigest is required to support MD5 on Java platforms, so this is rethrown
            // unchecked rather than returning an unsigned request.
            throw new IllegalStateException(e);
        }
    }

    private static List<String> sortedKeys(JSONObject params) {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = params.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        // Natural String order, so the signed text and the form params follow code-point order,
        // with Z before a.
        Collections.sort(keys);
        return keys;
    }

    private static String encode(String value) {
        try {
            // Form-encodes value as UTF-8, turning a space into +; UTF-8 is always available, so
            // the catch only satisfies the checked exception.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
