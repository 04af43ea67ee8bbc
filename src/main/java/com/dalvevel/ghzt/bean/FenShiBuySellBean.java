/*
 * Quote snapshot holding a date, open, previous close, price and volume, plus one buy and one sell
 * price-volume pair. The buy and sell volume getters return the stored count divided by 100, while
 * the setters store the raw count.
 */
package com.dalvevel.ghzt.bean;

public class FenShiBuySellBean {

    private String date;
    private double open;
    private double preClose;
    private int volume;
    private double price;
    private double BuyPrice;
    private int BuyVolume;
    private int SellVolume;
    private double SellPrice;

    /**
     * preClose has a getter but no setter in this class.
     */
    public double getPreClose() {
        return preClose;
    }

    public double getOpen() {
        return open;
    }

    public void setOpen(double open) {
        this.open = open;
    }

    /**
     * Named getData and setData, but they read and write the field date.
     */
    public String getData() {
        return date;
    }

    public void setData(String data) {
        this.date = data;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getBuyPrice() {
        return BuyPrice;
    }

    public void setBuyPrice(double buyPrice) {
        BuyPrice = buyPrice;
    }

    public int getBuyVolume() {
        // Integer division truncates: a stored 250 returns 2 and a stored 99 returns 0.
        // getSellVolume behaves the same way.
        return BuyVolume / 100;
    }

    public void setBuyVolume(int buyVolume) {
        BuyVolume = buyVolume;
    }

    public int getSellVolume() {
        return SellVolume / 100;
    }

    public void setSellVolume(int sellVolume) {
        SellVolume = sellVolume;
    }

    public double getSellPrice() {
        return SellPrice;
    }

    public void setSellPrice(double sellPrice) {
        SellPrice = sellPrice;
    }
}
