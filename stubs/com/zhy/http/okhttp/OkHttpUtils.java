// Stand-in for the com.zhy okhttputils library, which no registry serves: the members this project
// calls, written over okhttp3. Answers reach the callback on the main thread.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
