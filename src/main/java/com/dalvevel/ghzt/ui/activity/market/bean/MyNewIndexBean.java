/*
 * Immutable row for a multi-type list. The constructor fixes all four strings and the type, and
 * getItemType hands the type to the adapter library to choose a layout.
 */
package com.dalvevel.ghzt.ui.activity.market.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the company figures: type 0 shows two name/value pairs, type 1 one.
 */
public class MyNewIndexBean implements MultiItemEntity {

    private String name1;
    private String value1;
    private String name2;
    private String value2;
    /**
     * Not checked; the constructor stores name2 and value2 even for type 1.
     */
    private int itemType;

    public MyNewIndexBean(String name1, String value1, String name2, String value2, int itemType) {
        this.name1 = name1;
        this.value1 = value1;
        this.name2 = name2;
        this.value2 = value2;
        this.itemType = itemType;
    }

    public String getName1() {
        return name1;
    }

    public String getValue1() {
        return value1;
    }

    public String getName2() {
        return name2;
    }

    public String getValue2() {
        return value2;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
