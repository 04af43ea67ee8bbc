/*
 * Holds a single body string, which is null when the answer has none.
 */
package com.dalvevel.ghzt.bean.mine;

public class MineRule {

    private String body;

    public String getBody() {
        return body;
    }
}
