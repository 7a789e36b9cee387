/*
 * Backs a diagnostics screen that fills an editable text view with SDK and device details and
 * shows log file contents on request. initData writes the game, channel, ad settings, the url
 * passed to newInstance, the common params, device info and the current user. Buttons B, C and D
 * replace the text with one log file each, or with a placeholder when that file is empty. Button A
 * counts clicks, and passing set thresholds switches debug mode, log saving and the test
 * environment.
 */
package com.melrolor.sdk.api.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melrolor.sdk.api.bean.Users;
import com.melrolor.sdk.api.network.ApiClient;
import com.melrolor.sdk.api.network.SdkSession;
import com.melrolor.sdk.api.util.DebugConfig;
import com.melrolor.sdk.api.util.DeviceUtil;
import com.melrolor.sdk.api.util.LogFileUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class LogFragment extends BaseFragment {
    private Button btnA, btnB, btnC, btnD, btnPayLog;
    private EditText logView;
    /**
     * Counts clicks on button A for the lifetime of this instance; it is never reset, so clicks
     * past 11 keep repeating the last stage.
     */
    private int clickCount;

    public LogFragment() {
    }

    /**
     * initData reads WEB_LOAD_URL from the arguments, so the fragment has to be built here rather
     * than with the bare constructor, which sets no arguments.
     */
    public static LogFragment newInstance(String url) {
        LogFragment fragment = new LogFragment();
        Bundle args = new Bundle();
        args.putString("WEB_LOAD_URL", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView() {
        View v = inflateLayout("gz_fragment_log");
        logView = v.findViewById(getIdRes("gz_log_tv"));
        btnA = v.findViewById(getIdRes("gz_log_btn_a"));
        btnB = v.findViewById(getIdRes("gz_log_btn_b"));
        btnC = v.findViewById(getIdRes("gz_log_btn_c"));
        btnD = v.findViewById(getIdRes("gz_log_btn_d"));

        btnPayLog = v.findViewById(getIdRes("gz_log_btn_zf"));
        btnPayLog.setOnClickListener(this);

        btnA.setOnClickListener(this);
        btnB.setOnClickListener(this);
        btnC.setOnClickListener(this);
        btnD.setOnClickListener(this);
        return v;
    }

    @Override
    protected void onViewClick(int viewId) {
        // Thresholds by running count: clicks 1 to 3 only enable the text view; click 4 turns
        // debug on; clicks 5 to 8 set log level "1"; clicks 9 and 10 switch to the test
        // environment; click 11 and later set level "0" and leave test mode.
        if (viewId == getIdRes("gz_log_btn_a")) {
            clickCount += 1;
            if (clickCount > 10) {
                SdkSession.getInstance().saveLogLevel(getActivity().getApplicationContext(), "0");
                // The level is both stored in the session and written to the .log_set file in the
                // log directory.
                LogFileUtil.writeFile("0", new File(LogFileUtil.getLogDir(), ".log_set"), false);
                loginView.showToast("已关闭日志保存");
                // Both the API client and the session are switched, so the test flag stays the
                // same in both places.
                ApiClient.API.setTestMode(false);
                SdkSession.getInstance().setTestEnv(getActivity().getApplicationContext(), false);
            } else if (clickCount > 8) {
                ApiClient.API.setTestMode(true);
                loginView.showToast("已开启测试环境，继续点击关闭日志保存");
                SdkSession.getInstance().setTestEnv(getActivity().getApplicationContext(), true);
            } else if (clickCount > 4) {
                SdkSession.getInstance().saveLogLevel(getActivity().getApplicationContext(), "1");
                LogFileUtil.writeFile("1", new File(LogFileUtil.getLogDir(), ".log_set"), false);
                loginView.showToast("已开启日志保存，继续点击开测试环境");
            } else if (clickCount > 3) {
                DebugConfig.enabled = true;
                SdkSession.getInstance().setDebugEnabled(getActivity().getApplicationContext(), true);
            }
            // Runs on every click of A, whichever stage was reached.
            logView.setEnabled(true);
        } else if (viewId == getIdRes("gz_log_btn_b")) {
            //运行日志
            String txt = LogFileUtil.readFile(new File(LogFileUtil.getLogDir(), "log_all.log"));
            if (TextUtils.isEmpty(txt)) {
                logView.setText("没有日志");
            } else {
                logView.setText(txt);
            }
        } else if (viewId == getIdRes("gz_log_btn_c")) {
            //异常日志
            String txt = LogFileUtil.readFile(LogFileUtil.getExceptionLogFile(getActivity().getApplicationContext()));
            if (TextUtils.isEmpty(txt)) {
                logView.setText("没有异常日志");
            } else {
                logView.setText(txt);
            }
        } else if (viewId == getIdRes("gz_log_btn_d")) {
            //果子日志
            String txt = LogFileUtil.readFile(new File(LogFileUtil.getLogDir(), "log_gzyx.log"));
            if (TextUtils.isEmpty(txt)) {
                logView.setText("没有果子日志");
            } else {
                logView.setText(txt);
            }
        } else if (viewId == getIdRes("gz_log_btn_zf")) {
            //支付日志
            loginView.showToast("paylog");
        }
    }

    @Override
    protected void initData() {
        // A missing game_id or channel_id aborts the whole block and is only logged, leaving the
        // text view as it was.
        try {
            JSONObject sdkInfo = ApiClient.API.getCommonParams(getActivity().getApplicationContext());
            StringBuffer sb = new StringBuffer();
            sb.append("game_id：" + sdkInfo.getString("game_id"));
            sb.append("\n");
            sb.append("channel_id：" + sdkInfo.getString("channel_id"));
            sb.append("\n");
            sb.append("广告ID：" + SdkSession.getInstance().getStringValue(getActivity().getApplicationContext(), "ad_sdk_setting") );
            sb.append("\n");
            sb.append("\n");
            sb.append("ad_url_id：" + SdkSession.getInstance().getStringValue(getActivity().getApplicationContext(), "ad_url_id"));
            sb.append("\n");
            // The url handed to newInstance, shown on a line of its own.
            sb.append(getArguments().getString("WEB_LOAD_URL"));
            sb.append("\n");
            sb.append("手机参数：" + sdkInfo.toString());
            sb.append("\n" );
            sb.append(DeviceUtil.getDeviceInfo(getActivity()));
            Users users = SdkSession.getInstance().getUser( getActivity());
            // User details are appended only when a user is stored in the session.
            if( users  != null  ){
                sb.append( users.toString() );
            }
            logView.setText( sb );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

}
