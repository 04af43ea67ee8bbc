/*
 * Carries a strategy's name, image path, forward path and pool name as read from a response, with
 * getters only.
 */
package com.dalvevel.ghzt.bean;

public class CeLueBean {

    private String name;
    private String imagePath;
    private String forwardPath;
    private String pooName;

    public String getName() {
        return name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getForwardPath() {
        return forwardPath;
    }

    public String getPooName() {
        return pooName;
    }
}
