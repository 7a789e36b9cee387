/*
 * Immutable record for a pay event: the order number and pay type are final, set once by the
 * constructor, and exposed through getters only.
 */
package com.norteria.sdkpubliclib.cps;

/**
 * 支付事件参数
 */
public class PayParameter {
    private final String cp_trade_no;
    private final String pay_type;

    /**
     * @param cp_trade_no 订单号
     * @param pay_type    支付方式，取 CPSType.PayType 的名字
     */
    public PayParameter(String cp_trade_no, String pay_type) {
        this.cp_trade_no = cp_trade_no;
        this.pay_type = pay_type;
    }

    public String getCp_trade_no() {
        return cp_trade_no;
    }

    public String getPay_type() {
        return pay_type;
    }
}
