package com.dalvevel.ghzt.event;

/**
 * The answer of a WeChat payment.
 */
public class PayResultEvent {

    public boolean result;

    public PayResultEvent(boolean result) {
        this.result = result;
    }
}
