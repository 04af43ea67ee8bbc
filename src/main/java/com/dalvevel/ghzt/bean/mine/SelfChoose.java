/*
 * Holds one private list of MineStockPool values in the field data.
 */
package com.dalvevel.ghzt.bean.mine;

import java.util.List;

public class SelfChoose {
    private List<MineStockPool> data;
}
