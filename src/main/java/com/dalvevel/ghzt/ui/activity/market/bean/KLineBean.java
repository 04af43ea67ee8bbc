/*
 * A mutable record with public fields for one candlestick bar; KDJEntity reads high, low and
 * close, RSIEntity reads close, and nothing here validates them.
 */
package com.dalvevel.ghzt.ui.activity.market.bean;

public class KLineBean {
    public float high;
    public float low;
    public float open;
    public float close;
    public float vol;
    public double volume;//总手的数量
    public float preClose;
    public double amount;//成交的总金额
    public float price;
    public String date;
    public float amo;
    public double changeHands;//换手
    public double change;//涨跌
    public double pctChange;//涨跌幅
    public int index;
    public boolean isFenshi;
}
