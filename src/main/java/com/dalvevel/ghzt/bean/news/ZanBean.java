/*
 * Wraps one boolean data field from a response, which is read through isData.
 */
package com.dalvevel.ghzt.bean.news;

public class ZanBean {

    private boolean data;

    public boolean isData() {
        return data;
    }
}
