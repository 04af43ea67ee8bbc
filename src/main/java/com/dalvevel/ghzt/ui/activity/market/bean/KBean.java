/*
 * One bar as the K-line answer delivers it. DataParse.parseKLine copies its fields into a
 * KLineBean and skips bars whose volume is 0.
 */
package com.dalvevel.ghzt.ui.activity.market.bean;

/**
 * A bar of the K-line answer. price is the opening price; date is "yyyyMMdd HHmm" for minute bars.
 */
public class KBean {

    private String date;
    /**
     * Copied unchanged into KLineBean.index.
     */
    private int index;
    private double price;
    private double close;
    private double high;
    private double low;
    private double change;
    /**
     * Stored as delivered; parseKLine keeps it for "Day" and multiplies it by 100 for any other
     * type.
     */
    private double changeHands;
    private double pctChange;
    private double volume;
    private double amount;

    public String getDate() {
        return date;
    }

    public int getIndex() {
        return index;
    }

    public double getPrice() {
        return price;
    }

    public double getClose() {
        return close;
    }

    public double getHigh() {
        return high;
    }

    public double getLow() {
        return low;
    }

    public double getChange() {
        return change;
    }

    public double getChangeHands() {
        return changeHands;
    }

    public double getPctChange() {
        return pctChange;
    }

    public double getVolume() {
        return volume;
    }

    public double getAmount() {
        return amount;
    }
}
