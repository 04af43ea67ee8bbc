package com.dalvevel.ghzt.ui.activity.market.bean;

/**
 * One minute of the time-sharing answer: its day "yyyyMMdd" and time "HHmm", the last price, the
 * average price so far, the minute's volume and amount, the previous close and the change against
 * it. A session has 240 minutes, 09:31 to 11:30 and 13:01 to 15:00.
 */
public class FenshiBean {

    private String date;
    private String time;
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

    public String getTime() {
        return time;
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
