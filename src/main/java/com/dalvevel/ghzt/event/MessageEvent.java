/*
 * Carries one public string, message, which is set at construction and can be changed.
 */
package com.dalvevel.ghzt.event;

public class MessageEvent {

    public String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
