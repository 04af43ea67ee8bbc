/*
 * Holds one string, read through getData.
 */
package com.dalvevel.ghzt.bean;

public class PooNameBean {

    private String data;

    public String getData() {
        return data;
    }
}
