package com.dalvevel.ghzt.event;

/**
 * A purchase went through (Alipay or WeChat): pages showing paid content reload.
 */
public class AliPayResultEvent {

    public boolean result;

    public AliPayResultEvent(boolean result) {
        this.result = result;
    }
}
