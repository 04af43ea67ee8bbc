/*
 * Holds one quote for each of five indices: SHANGHAI, SHENZHEN, GEM, HS300 and SMEINDEX. A
 * name-matching mapper fills them from keys spelled in the same upper case. DataBean is the shared
 * quote shape that HangYeZoneBean and ZjbDetailBean extend. Its type field doubles as the row type
 * of a multi-item list, so a bean needs its type set, by constructor or setType, before a list
 * shows it. A parsed bean keeps 0 unless the data carries type.
 */
package com.dalvevel.ghzt.bean.market;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class IndexBean {

    /**
     * Each index field is null when its key is missing from the parsed data. Check it before
     * reading the quote.
     */
    private DataBean SHANGHAI;
    private DataBean SHENZHEN;
    private DataBean GEM;
    private DataBean HS300;
    private DataBean SMEINDEX;

    public DataBean getSHANGHAI() {
        return SHANGHAI;
    }

    public DataBean getSHENZHEN() {
        return SHENZHEN;
    }

    public DataBean getGEM() {
        return GEM;
    }

    public DataBean getHS300() {
        return HS300;
    }

    public DataBean getSMEINDEX() {
        return SMEINDEX;
    }

    /**
     * The quote of an index, a stock or a group; type is its row type in a multi-item list.
     */
    public static class DataBean implements MultiItemEntity {

        /**
         * getItemType returns this value, and the multi-item adapter picks the row layout by it.
         * Two beans with the same type share a layout.
         */
        private int type;
        private double price;
        private double open;
        private double high;
        private double low;
        private double preClose;
        private double pctChange;
        private double change;
        private double changeHands;
        private double volume;
        private double amount;
        private double peRatios;
        private double marketCapitalisation;
        private double marketValue;
        /**
         * riseNum, fallNum and flatNum are plain ints with setters. An absent key reads as 0.
         */
        private int riseNum;
        private int fallNum;
        private int flatNum;
        /**
         * fenshi defaults to false, and flag to 0, until parsed or set.
         */
        private boolean fenshi;
        private int flag;
        /**
         * An int rather than a boolean. The setter changes it on this object only; nothing here
         * sends the change anywhere.
         */
        private int isUserLike;
        /**
         * These four strings have no setters. They come only from parsed data and are null when
         * absent.
         */
        private String lastOne;
        private String nextOne;
        private String lastCompanyName;
        private String nextCompanyName;
        /**
         * Null when absent. Check it before reading the company's name or code.
         */
        private MarketCompanyBean marketCompany;

        /**
         * The no-argument constructor, available for reflective mappers. It leaves type at 0.
         */
        public DataBean() {
        }

        /**
         * Fixes the row type at creation. ZjbDetailBean(int) calls this to pass its type through.
         */
        public DataBean(int type) {
            this.type = type;
        }

        /**
         * Lets a bean built by a mapper get its row type afterwards, before it is placed in a
         * multi-item list.
         */
        public void setType(int type) {
            this.type = type;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getOpen() {
            return open;
        }

        public void setOpen(double open) {
            this.open = open;
        }

        public double getHigh() {
            return high;
        }

        public void setHigh(double high) {
            this.high = high;
        }

        public double getLow() {
            return low;
        }

        public void setLow(double low) {
            this.low = low;
        }

        public double getPreClose() {
            return preClose;
        }

        public void setPreClose(double preClose) {
            this.preClose = preClose;
        }

        public double getPctChange() {
            return pctChange;
        }

        public void setPctChange(double pctChange) {
            this.pctChange = pctChange;
        }

        public double getChange() {
            return change;
        }

        public void setChange(double change) {
            this.change = change;
        }

        public double getChangeHands() {
            return changeHands;
        }

        public void setChangeHands(double changeHands) {
            this.changeHands = changeHands;
        }

        public double getVolume() {
            return volume;
        }

        public void setVolume(double volume) {
            this.volume = volume;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getPeRatios() {
            return peRatios;
        }

        public void setPeRatios(double peRatios) {
            this.peRatios = peRatios;
        }

        public double getMarketCapitalisation() {
            return marketCapitalisation;
        }

        public void setMarketCapitalisation(double marketCapitalisation) {
            this.marketCapitalisation = marketCapitalisation;
        }

        public double getMarketValue() {
            return marketValue;
        }

        public void setMarketValue(double marketValue) {
            this.marketValue = marketValue;
        }

        public int getRiseNum() {
            return riseNum;
        }

        public void setRiseNum(int riseNum) {
            this.riseNum = riseNum;
        }

        public int getFallNum() {
            return fallNum;
        }

        public void setFallNum(int fallNum) {
            this.fallNum = fallNum;
        }

        public int getFlatNum() {
            return flatNum;
        }

        public void setFlatNum(int flatNum) {
            this.flatNum = flatNum;
        }

        public boolean isFenshi() {
            return fenshi;
        }

        public void setFenshi(boolean fenshi) {
            this.fenshi = fenshi;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public int getIsUserLike() {
            return isUserLike;
        }

        public void setIsUserLike(int isUserLike) {
            this.isUserLike = isUserLike;
        }

        public String getLastOne() {
            return lastOne;
        }

        public String getNextOne() {
            return nextOne;
        }

        public String getLastCompanyName() {
            return lastCompanyName;
        }

        public String getNextCompanyName() {
            return nextCompanyName;
        }

        public MarketCompanyBean getMarketCompany() {
            return marketCompany;
        }

        /**
         * The multi-item adapter calls this to choose which registered layout draws the row.
         */
        @Override
        public int getItemType() {
            return type;
        }

        /**
         * Identifies the company behind a quote by id, name and code. It has only getters, so
         * these values come from parsed data.
         */
        public static class MarketCompanyBean {

            private String id;
            private String companyName;
            private String companyCode;

            public String getId() {
                return id;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getCompanyCode() {
                return companyCode;
            }
        }
    }
}
