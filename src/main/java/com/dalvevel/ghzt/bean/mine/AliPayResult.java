/*
 * Exposes the trade_no inside the nested alipay_trade_app_pay_response object. The snake_case
 * field names match the answer's keys, which is how a name-matching mapper fills them.
 */
package com.dalvevel.ghzt.bean.mine;

/**
 * Alipay's answer to an app payment.
 */
public class AliPayResult {

    private ResponseBean alipay_trade_app_pay_response;

    public ResponseBean getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    /**
     * Null when the response object is missing. Check it before calling getTrade_no.
     */
    public static class ResponseBean {

        private String trade_no;

        public String getTrade_no() {
            return trade_no;
        }
    }
}
