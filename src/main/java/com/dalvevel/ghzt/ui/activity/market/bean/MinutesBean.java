package com.dalvevel.ghzt.ui.activity.market.bean;

/**
 * @Description: 分时图的数据
 */

public class MinutesBean {
    public String time;
    public float open;//开
    public float high;//高
    public float low;//低
    public float close;//收
    public float total;//总额
    public float amo;
    public float per;//仓差
    public float cjprice;//成交价
    /**
     * Opaque black in ARGB by default.
     */
    public int color = 0xFF000000;//颜色
    public float cha;
    public float cjnum;
    public float change;//涨跌
    /**
     * NaN until set, so an unset average is distinct from zero.
     */
    public float avprice = Float.NaN;//均线
    public float pctChange;//涨跌幅
    public float changeHands;//换手

}
