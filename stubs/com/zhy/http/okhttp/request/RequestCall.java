// Stand-in for the com.zhy okhttputils library (see OkHttpUtils): sends a built request.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Sends the request in the background; the answer's body, or the error, reaches the callback
     * on the main thread. An answer with a status other than 2xx is an error.
     */
    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    final String body = response.body().string();
                    if (!response.isSuccessful()) {
                        onFailure(call, new IOException("HTTP " + response.code() + ": " + body));
                        return;
                    }
                    main.post(() -> callback.onResponse(body, 0));
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }
}
