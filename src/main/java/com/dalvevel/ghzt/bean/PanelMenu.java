package com.dalvevel.ghzt.bean;

/**
 * Column head of a scrollable panel. type is its sort state: 0 down, 1 up, 2 none (the start).
 */
public class PanelMenu {

    private String menuText;
    private String menuName;
    private int type;

    public PanelMenu(String menuText) {
        this.menuText = menuText;
        this.type = 2;
    }

    public String getMenuText() {
        return menuText;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
