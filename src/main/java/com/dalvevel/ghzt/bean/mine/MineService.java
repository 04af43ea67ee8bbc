/*
 * Holds two double prices and two strings, each set and read back unchanged with no link between
 * them.
 */
package com.dalvevel.ghzt.bean.mine;

public class MineService  {

    private String difference;
    /**
     * Prices are double and start at 0.0, so an unset price reads as zero.
     */
    private double vip2price;
    private double vip1price;
    private String renewal;

    public String getDifference() {
        return difference;
    }

    public void setDifference(String difference) {
        this.difference = difference;
    }

    public double getVip2price() {
        return vip2price;
    }

    public void setVip2price(double vip2price) {
        this.vip2price = vip2price;
    }

    public double getVip1price() {
        return vip1price;
    }

    public void setVip1price(double vip1price) {
        this.vip1price = vip1price;
    }

    public String getRenewal() {
        return renewal;
    }

    /**
     * The parameter is capitalised but still assigns the lowercase renewal field.
     */
    public void setRenewal(String Renewal) {
        this.renewal = Renewal;
    }
}
