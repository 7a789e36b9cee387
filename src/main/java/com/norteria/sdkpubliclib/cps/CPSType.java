package com.norteria.sdkpubliclib.cps;

import androidx.annotation.NonNull;

public class CPSType {

    /**
     * get matches these constant names exactly, so renaming a constant changes which incoming
     * strings map to it.
     */
    public enum PayType {
        /**
         * 其它 其它支付方式
         */
        Other,
        /**
         * yyb 应用宝支付
         */
        YybPay,
        /**
         * huawei 华为支付
         */
        HuaweiPay,
        /**
         * xiaomi 小米支付
         */
        XiaomiPay,
        /**
         * wechat 微信支付
         */
        Wechat,
        /**
         * alipay 支付宝
         */
        Alipay,
        /**
         * bank 银行卡
         */
        Bank;

        /**
         * valueOf is case-sensitive. "Wechat" gives Wechat, while "wechat" prints a stack trace
         * and gives Other. A null argument throws NullPointerException, which is not caught.
         */
        public static PayType get(@NonNull String payType) {
            PayType type = Other;
            try {
                type = PayType.valueOf(payType);
            } catch (IllegalArgumentException err) {
                err.printStackTrace();
            }
            return type;
        }
    }

    public enum RegisterType {
        /**
         * mobile 手机号
         */
        mobile,
        /**
         * wechat 微信
         */
        WeChat,
        /**
         * qq qq
         */
        QQ,
        /**
         * other 其它
         */
        Other
    }

    public enum LoginState {
        /**
         * Success 登录成功
         */
        Success,
        /**
         * Failure 登录失败
         */
        Failure,
        /**
         * Cancel 登录取消
         */
        Cancel,
    }

}
