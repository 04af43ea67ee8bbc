/*
 * Carries a status int, a result string and a message. An absent status reads as 0, and an absent
 * string as null.
 */
package com.dalvevel.ghzt.bean.mine;

public class AliPay {

    private int status;
    private String result;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
