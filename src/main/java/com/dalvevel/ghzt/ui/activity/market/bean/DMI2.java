package com.dalvevel.ghzt.ui.activity.market.bean;

/**
 * DMI动向指标
 */

public class DMI2 {
}
