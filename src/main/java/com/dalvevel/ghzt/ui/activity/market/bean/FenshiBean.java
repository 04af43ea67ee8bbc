package com.dalvevel.ghzt.ui.activity.market.bean;

/**
 * One minute of the time-sharing answer: date "yyyyMMdd HHmm", the last price, the average price
 * so far, the minute's volume and amount, the previous close and the change against it.
 */
public class FenshiBean {

    private String date;
    private double price;
    private double avgPrice;
    private double volume;
    private double amount;
    private double preClose;
    private double change;
    private double pctChange;
    private double changeHands;

    public String getDate() {
        return date;
    }

    public double getPrice() {
        return price;
    }

    public double getAvgPrice() {
        return avgPrice;
    }

    public double getVolume() {
        return volume;
    }

    public double getAmount() {
        return amount;
    }

    public double getPreClose() {
        return preClose;
    }

    public double getChange() {
        return change;
    }

    public double getPctChange() {
        return pctChange;
    }

    public double getChangeHands() {
        return changeHands;
    }
}
