/*
 * Demo activity that drives a game SDK singleton from start to finish. It initializes the SDK,
 * shows its splash and registers an account listener. A login result from that listener starts a
 * server-side token exchange, whose outcome either passes user info back to the SDK or logs the
 * user out. Each button goes through onClick to one SDK call, such as login, account switch,
 * payment, float-view toggles, role reports or an ingot-consumption report, each filled with fixed
 * sample values. Every activity lifecycle, result and key callback is also forwarded to the same
 * singleton.
 */
package com.prinodor.issuedsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.prinodor.baselibrary.bean.LWConstants;
import com.prinodor.baselibrary.interfaces.LWCallBackListener;
import com.prinodor.baselibrary.utils.LogUtils;
import com.prinodor.baselibrary.utils.NetworkUtils;
import com.prinodor.baselibrary.utils.Security;
import com.prinodor.baselibrary.utils.TimeUtils;
import com.prinodor.lssuedsdk.LWSDK;
import com.prinodor.lssuedsdk.bean.info.PlayerInfo;
import com.prinodor.lssuedsdk.bean.params.GameRoleParams;
import com.prinodor.lssuedsdk.bean.params.IngotsParams;
import com.prinodor.lssuedsdk.bean.params.PayParams;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener. onClick tells buttons apart by comparing the clicked View
 * against the fields found in onCreate, so every button field must be assigned before a click can
 * arrive.
 */
public class MainActivity extends Activity implements View.OnClickListener{

    private Button mBtLogin;
    private Button mBtShowFloatView;
    private Button mBtDismissFloatView;
    private Button mBtPay;
    private Button mBtServerPage;
    private Button mBtRoleCreatePage;
    private Button mBtEnterGame;
    private Button mBtUpdateRoleDate;
    private Button mBtSwitchAccount;
    private Button mBtIngotConsumption;
    private Button mBtnInit;
    private Button mBtRoleCreateSuccess;

    /**
     * Holds the application context, used for toasts raised from SDK callbacks instead of the
     * activity.
     */
    private Context context;
    /**
     * Points at this activity so anonymous listeners can pass it to SDK calls, where a bare this
     * would mean the listener object.
     */
    private Activity activity;

    private static boolean isFront;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // init runs before context and activity are assigned. This order works only because its
        // listener just logs and touches neither field.
        init();
        context = getApplicationContext();
        activity = this;

        mBtnInit = findViewById(R.id.btn_init);
        mBtLogin = findViewById(R.id.btn_login);
        mBtSwitchAccount = findViewById(R.id.btn_switch_account);
        mBtShowFloatView = findViewById(R.id.btn_show_float_view);
        mBtDismissFloatView = findViewById(R.id.btn_dismiss_float_view);
        mBtPay = findViewById(R.id.btn_pay);
        mBtServerPage = findViewById(R.id.btn_server_page);
        mBtRoleCreatePage = findViewById(R.id.btn_role_create_page);
        mBtRoleCreateSuccess = findViewById(R.id.btn_role_create_success);
        mBtEnterGame = findViewById(R.id.btn_enter_game);
        mBtUpdateRoleDate= findViewById(R.id.btn_update_role_date);
        mBtIngotConsumption = findViewById(R.id.btn_ingot_consumption);

        mBtnInit.setOnClickListener(this);
        mBtLogin.setOnClickListener(this);
        mBtSwitchAccount.setOnClickListener(this);
        mBtShowFloatView.setOnClickListener(this);
        mBtDismissFloatView.setOnClickListener(this);
        mBtPay.setOnClickListener(this);
        mBtServerPage.setOnClickListener(this);
        mBtRoleCreatePage.setOnClickListener(this);
        mBtRoleCreateSuccess.setOnClickListener(this);
        mBtEnterGame.setOnClickListener(this);
        mBtUpdateRoleDate.setOnClickListener(this);
        mBtIngotConsumption.setOnClickListener(this);

        //闪屏页面
        LWSDK.getInstance().startSplashFragment(activity,true);
        //生命周期接口
        LWSDK.getInstance().onCreate(this, savedInstanceState);
        //账号验证回调
        LWSDK.getInstance().setAccountCallBackLister(this, new LWCallBackListener() {
            // Success delivers an object whose toString must be JSON. A parse failure is only
            // printed, so no token exchange starts and no logout happens.
            @Override
            public void onSuccess(Object content) {
                try {
                    JSONObject jsonObject = new JSONObject(content.toString());

                    // optString yields an empty string for a missing key, so absent fields flow
                    // into the signature and the request as empty values instead of failing.
                    String authorize_code = jsonObject.optString("authorize_code");
                    String xx_game_id = jsonObject.optString("xx_game_id");
                    String channel = jsonObject.optString("channel");
                    String ext_info = jsonObject.optString("ext_info");
                    String xx_game_secret = jsonObject.optString("xx_game_secret");

                    //二次验证
                    secondaryValidation(authorize_code, xx_game_id , xx_game_secret, channel , ext_info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Code 104 reopens the SDK login with no listener; any other code only shows its
                // message.
                if (errorCode == 104) {
                    LogUtils.d("回到游戏登录页面");
                    LWSDK.getInstance().login(activity,null);
                } else {
                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     *  账号二次验证，请求成功之后调用LWSDK.getInstance().initUserInfo()方法
     *
     * @param authorize_code 授权码
     * @param xx_game_id  应用标识
     * @param xx_game_secret 安全秘钥
     * @param channel 渠道统计字段
     * @param ext_info 渠道统计字段
     */
    private void secondaryValidation(String authorize_code, String xx_game_id , String xx_game_secret, String channel , String ext_info) {
        String time = TimeUtils.unixTime();
        String ip = NetworkUtils.getLocalIpAddress();
        String needString = "authorize_code=" + authorize_code + "&channel=" + channel + "&ext_info=" + ext_info + "&ip=" + ip + "&time=" + time + "&xx_game_id=" + xx_game_id + "&xx_game_secret=" + xx_game_secret;
        String sign = Security.generateMD5String(needString);

        // Posts the same values used in the digest, plus the digest as sign. Each failure path
        // below ends in an SDK logout: a transport error, a ret other than 1, or malformed JSON.
        OkHttpUtils.post()
                .url(LWConstants.URL.TOKEN_URL)
                .addParams("xx_game_id", xx_game_id)
                .addParams("authorize_code", authorize_code)
                .addParams("ip", ip)
                .addParams("ext_info", ext_info)
                .addParams("channel", channel)
                .addParams("time", time)
                .addParams("sign", sign)
                .build()
                .execute(new StringCallback()
                {
                    // Transport failures print the exception, toast its message and log the user
                    // out of the SDK.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        LWSDK.getInstance().logout(activity);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optInt returns 0 when ret is missing or not numeric, which takes the
                            // failure branch.
                            int ret = jsonObject.optInt("ret");

                            if (ret == 1) {
                                // getJSONObject throws if content is missing, which lands in the
                                // catch block and logs out.
                                JSONObject content = jsonObject.getJSONObject("content");

                                String user_id = content.optString("user_id");
                                String user_name = content.optString("user_name");
                                String token = content.optString("access_token");

                                //设置用户信息
                                PlayerInfo playerInfo=new PlayerInfo();
                                playerInfo.setPlayerId(content.optString("user_id"));
                                playerInfo.setPlayerName(content.optString("user_name"));
                                playerInfo.setToken(content.optString("access_token"));
                                // Hands the token, user id and user name read from content to the
                                // SDK, which the method comment requires after a successful
                                // request.
                                LWSDK.getInstance().initUserInfo(activity,token, user_id, user_name);

                            } else {
                                // getString throws if msg is absent. Such a response skips the
                                // toast here and is reported through the catch block instead,
                                // which still logs out.
                                String msg = jsonObject.getString("msg");
                                Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();

                                // 二次登录失败时登出
                                LWSDK.getInstance().logout(activity);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            LWSDK.getInstance().logout(activity);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v == mBtLogin) {
            // Passes no listener. The account listener set in onCreate is the only result path
            // this activity registers for login.
            LWSDK.getInstance().login(this,null);
        } else if (v == mBtSwitchAccount) {
            LWSDK.getInstance().switchAccount(this);
        } else if (v == mBtPay) {
            PayParams payParams = new PayParams();
            // The order id is the current time in whole seconds; for example, 1700000000123 ms
            // becomes "1700000000". Two taps within the same second produce the same id.
            String gorder = String.valueOf(System.currentTimeMillis() / 1000);
            payParams.setGorder(gorder);
            payParams.setServerID("1");
            payParams.setServerName("server_name");
            payParams.setRoleID("role_id_test");
            payParams.setAccessToken("fd30163ckpr1echovbg");
            payParams.setRoleLevel("111");
            payParams.setRoleVipLevel("1");
            payParams.setRoleName("role_name_中文_test");
            payParams.setMoney(1);
            payParams.setRate(100);
            payParams.setProductDesc("春节优惠包");
            payParams.setProductId("6");
            payParams.setProductName("test_月卡_2");
            payParams.setProductNumber("1");
            payParams.setNotifyUrl(LWConstants.URL.DEMO_NOTIFY);
            // Success shows content.toString() and failure shows the error message, both through
            // the application context.
            LWSDK.getInstance().pay(this, payParams, new LWCallBackListener() {
                @Override
                public void onSuccess(Object content) {
                    Toast.makeText(context, content.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                }
            });
        } else if (v == mBtServerPage) {
            onServerPage();
        } else if (v == mBtRoleCreatePage) {
            onRoleCreatePage();
        } else if (v == mBtRoleCreateSuccess) {
            onRoleCreateSuccess();
        } else if (v == mBtEnterGame) {
            onEnterGame();
        } else if (v == mBtUpdateRoleDate) {
            onRoleUpGrade();
        } else if (v == mBtShowFloatView) {
            LWSDK.getInstance().showFloatView(this);
        } else if (v == mBtDismissFloatView) {
            LWSDK.getInstance().dismissFloatView(this);
        }else if (v == mBtIngotConsumption) {
            ingotConsumption();
        }else if (v == mBtnInit) {
            // Init can be run again from its button, and each call passes a new logging listener
            // to the SDK.
            init();
        }
    }

    /**
     * Starts SDK initialization. Results are only logged under the tag wzc, so nothing in this
     * activity waits for or checks that init succeeded before other buttons are used.
     */
    private void init() {
        LWSDK.getInstance().init(this, new LWCallBackListener() {
            @Override
            public void onSuccess(Object content) {
                Log.d("wzc",content.toString());
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Log.d("wzc","code = "+errorCode+"msg = "+errorMsg);
            }
        });
    }

    /**
     * 游戏消耗统计
     */
    private void ingotConsumption() {
        // Fills an ingot report with fixed sample values, including a negative trade count and a
        // trade time passed as a digit string. The SDK call takes no listener and returns nothing,
        // so no outcome is visible here.
        IngotsParams ingotsParams = new IngotsParams();
        ingotsParams.setType(0);
        ingotsParams.setRole_id("角色id");
        ingotsParams.setRole_name("角色名");
        ingotsParams.setServer_id("服务器id");
        ingotsParams.setServer_name("服务器name");
        ingotsParams.setTrade_count(-100);
        ingotsParams.setRemain_count(1000);
        ingotsParams.setItem_name("购买道具名称");
        ingotsParams.setItem_count(100);
        ingotsParams.setTrade_desc("购买1级宝石");
        ingotsParams.setTrade_time("1466407828");
        LWSDK.getInstance().ingotConsumption(ingotsParams);
    }

    /* 上传角色信息 reportType 区别：
    * 1、进入选服界面
    * 2、选服成功
    * 3、创建角色
    * 4、进入游戏
    * 5、升级
    * 6、退出游戏
    * */
    private void onServerPage() {
        // Each report helper differs only in the LogType constant handed to getRoleInfo, which
        // sets the reportType listed above.
        LWSDK.getInstance().submitRoleInfo(this, getRoleInfo(LWConstants.LogType.SERVER_PAGE));
    }

    private void onRoleCreatePage() {
        LWSDK.getInstance().submitRoleInfo(this, getRoleInfo(LWConstants.LogType.ROLE_CREATE_PAGE));
    }

    private void onRoleCreateSuccess() {
        LWSDK.getInstance().submitRoleInfo(this, getRoleInfo(LWConstants.LogType.ROLE_CREATE_SUCCESS));
    }

    private void onEnterGame() {
        LWSDK.getInstance().submitRoleInfo(this, getRoleInfo(LWConstants.LogType.ENTER_GAME));
    }

    private void onExitGame() {
        LWSDK.getInstance().submitRoleInfo(this, getRoleInfo(LWConstants.LogType.EXIT_GAME));
    }

    private void onRoleUpGrade() {
        LWSDK.getInstance().submitRoleInfo(this, getRoleInfo(LWConstants.LogType.ROLE_UPGRADE));
    }

    /**
     * Builds a new params object per report. Both the create time and the level-up time take the
     * same millisecond reading, so they are always equal. This differs from the seconds used for
     * the payment order id.
     */
    private GameRoleParams getRoleInfo(int reportType) {
        long currentTime = System.currentTimeMillis();
        GameRoleParams roleInfo = new GameRoleParams();
        roleInfo.setReportType(reportType);
        roleInfo.setRoleId("1");
        roleInfo.setRoleName("测试用户名");
        roleInfo.setRoleLevel("1");
        roleInfo.setRoleUnionName("测试公会名");
        roleInfo.setServerId("21");
        roleInfo.setServerName("测试服务器名");
        roleInfo.setRoleCreateTime(currentTime);
        roleInfo.setRoleVipLevel("1");
        roleInfo.setRoleUpLevelTime(currentTime);
        roleInfo.setRoleBalance(111.0F);
        return roleInfo;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event goes to the SDK exit flow and is consumed. Auto-repeat
        // events from a held key (repeat count above 0) and all other keys fall through to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)) {
            LWSDK.getInstance().exit(this);

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Lifecycle forwards call super first and then the SDK. The exceptions are onDestroy, which
     * tells the SDK before super, and the focus and back-press hooks, which skip super.
     */
    @Override
    protected void onStart() {
        super.onStart();
        LWSDK.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LWSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LWSDK.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LWSDK.getInstance().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LWSDK.getInstance().onRestart(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only the SDK hears focus changes; super is not called here.
        LWSDK.getInstance().onWindowFocusChanged(this,hasFocus);
    }

    @Override
    protected void onDestroy() {
        // SDK teardown runs before super.onDestroy, while the activity has not yet started its own
        // destruction.
        LWSDK.getInstance().onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LWSDK.getInstance().onNewIntent(this,intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LWSDK.getInstance().onActivityResult(this,requestCode,resultCode,data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LWSDK.getInstance().onRequestPermissionsResult(this,requestCode,permissions,grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LWSDK.getInstance().onSaveInstanceState(this,outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LWSDK.getInstance().onConfigurationChanged(this,newConfig);
    }

    @Override
    public void onBackPressed() {
        // Back press is left entirely to the SDK. super is not called, so the activity does not
        // finish here on its own.
        LWSDK.getInstance().onBackPressed(this);
    }
}
