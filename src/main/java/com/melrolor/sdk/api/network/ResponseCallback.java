package com.melrolor.sdk.api.network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to one ApiClient request, on the main thread. res_code 0: parseResult, then
 * onSuccess (onError when nothing could be parsed); another res_code: onJsonResult, with err_msg
 * beside it; no answer: onError. onFinish always runs, last.
 */
public abstract class ResponseCallback {

    protected abstract Object parseResult(JSONObject result);

    protected abstract void onSuccess(Object data);

    protected abstract void onJsonResult(JSONObject result);

    protected abstract void onError(String message);

    protected abstract void onFinish();

    void deliver(String body) {
        try {
            JSONObject result = new JSONObject(body);
            if (result.optInt("res_code", -1) == 0) {
                Object data = parseResult(result);
                if (data == null) {
                    onError("数据解析失败");
                } else {
                    onSuccess(data);
                }
            } else {
                onJsonResult(result);
            }
        } catch (JSONException e) {
            onError("数据解析失败");
        } finally {
            onFinish();
        }
    }

    void fail(String message) {
        try {
            onError(message);
        } finally {
            onFinish();
        }
    }
}
