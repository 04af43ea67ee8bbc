/*
 * Wraps a single int count read from the response's data field.
 */
package com.dalvevel.ghzt.bean;

public class CommentCountBean {

    private int data;

    public int getData() {
        return data;
    }
}
