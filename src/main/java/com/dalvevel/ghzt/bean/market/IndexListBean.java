/*
 * Carries one row of market data: price and volume figures, ratios and rates held mostly as
 * doubles, plus an optional nested company record. Each getter returns the stored field unchanged
 * and each setter overwrites it, with no validation or derived values, so nothing depends on the
 * order of calls. Primitive fields read 0 until set, while the Object-typed and nested fields read
 * null. MarketCompanyBean is a separate static type, referenced here through marketCompany.
 */
package com.dalvevel.ghzt.bean.market;

/**
 * Fields are declared between their accessors in no fixed order; none has an initializer, so
 * declaration order changes nothing at construction.
 */
public class IndexListBean {

    /**
     * date and index are typed Object, so their getters return whatever value was stored without
     * conversion, and callers must check its type before formatting or comparing it.
     */
    private Object date;
    private Object index;
    /**
     * Because the numeric fields are primitives, a value that was never set and a genuine zero
     * both read 0.0, so code showing these figures cannot tell them apart.
     */
    private double speed;
    private double volume;
    /**
     * This id belongs to the row; the company record keeps its own separate id in
     * MarketCompanyBean.
     */
    private String id;
    /**
     * Null until setMarketCompany is called, so reads through getMarketCompany need a null check
     * before reaching the company name or code.
     */
    private MarketCompanyBean marketCompany;
    private double development;
    private double growth;
    public double getDevelopment() {
        return development;
    }

    public void setDevelopment(double development) {
        this.development = development;
    }

    public double getGrowth() {
        return growth;
    }

    public void setGrowth(double growth) {
        this.growth = growth;
    }

    public double getNetSsetsIncome() {
        return netSsetsIncome;
    }

    public void setNetSsetsIncome(double netSsetsIncome) {
        this.netSsetsIncome = netSsetsIncome;
    }

    public double getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(double nowPrice) {
        this.nowPrice = nowPrice;
    }


    private double netSsetsIncome;
    private double nowPrice;
    private double cgrotynp;

    public double getCgrotynp() {
        return cgrotynp;
    }

    public void setCgrotynp(double cgrotynp) {
        this.cgrotynp = cgrotynp;
    }

    /**
     * totalNum and maxPageNum are ints stored as given; nothing here checks them against each
     * other or against the number of rows.
     */
    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * Unlike its neighbours, this field has package access, so other classes in
     * com.dalvevel.ghzt.bean.market can read or write it without the accessors.
     */
    int totalNum;

    public int getMaxPageNum() {
        return maxPageNum;
    }

    public void setMaxPageNum(int maxPageNum) {
        this.maxPageNum = maxPageNum;
    }

    private int maxPageNum;
    private double growthRateAvg;

    public double getGrowthRateAvg() {
        return growthRateAvg;
    }

    public void setGrowthRateAvg(double growthRateAvg) {
        this.growthRateAvg = growthRateAvg;
    }

    public double getGrowthRate() {
        return growthRate;
    }

    public void setGrowthRate(double growthRate) {
        this.growthRate = growthRate;
    }

    public double getNetProfitGrowthRate() {
        return netProfitGrowthRate;
    }

    public void setNetProfitGrowthRate(double netProfitGrowthRate) {
        this.netProfitGrowthRate = netProfitGrowthRate;
    }

    public double getAverageDividendRate() {
        return averageDividendRate;
    }

    public void setAverageDividendRate(double averageDividendRate) {
        this.averageDividendRate = averageDividendRate;
    }

    /**
     * growthRate and growthRateAvg are separate fields, and neither getter computes the other, so
     * each must be set on its own.
     */
    private double growthRate;
    private double peRatios;
    private double netProfitGrowthRate;
    private double averageDividendRate;
    private double financingBuyingAmount;
    private double d7grof;
    private double arfty;
    private double totalMarketValue;
    private double increaseInQuantity;
    private double todayNetInflow;
    private double price;

    public double getFinancingBuyingAmount() {
        return financingBuyingAmount;
    }

    public void setFinancingBuyingAmount(double financingBuyingAmount) {
        this.financingBuyingAmount = financingBuyingAmount;
    }

    public double getD7grof() {
        return d7grof;
    }

    public void setD7grof(double d7grof) {
        this.d7grof = d7grof;
    }

    public double getArfty() {
        return arfty;
    }

    public void setArfty(double arfty) {
        this.arfty = arfty;
    }

    public double getTotalMarketValue() {
        return totalMarketValue;
    }

    public void setTotalMarketValue(double totalMarketValue) {
        this.totalMarketValue = totalMarketValue;
    }

    public double getIncreaseInQuantity() {
        return increaseInQuantity;
    }

    public void setIncreaseInQuantity(double increaseInQuantity) {
        this.increaseInQuantity = increaseInQuantity;
    }

    public double getTodayNetInflow() {
        return todayNetInflow;
    }

    public void setTodayNetInflow(double todayNetInflow) {
        this.todayNetInflow = todayNetInflow;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public MarketCompanyBean getMarketCompany() {
        return marketCompany;
    }

    public void setMarketCompany(MarketCompanyBean marketCompany) {
        this.marketCompany = marketCompany;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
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

    private double pctChange;
    private double change;
    private double changeHands;
    private double high;
    private double low;
    private double amount;

    public Object getIndex() {
        return index;
    }

    public void setIndex(Object index) {
        this.index = index;
    }

    public Object getDate() {
        return date;
    }

    public void setDate(Object date) {
        this.date = date;
    }

    private double preClose;

    public double getPreClose() {
        return preClose;
    }

    public void setPreClose(double preClose) {
        this.preClose = preClose;
    }

    /**
     * Unlike high, low and preClose, the open value is typed Object, so it has to be cast or
     * converted before it can be used in arithmetic with those doubles.
     */
    public Object getOpen() {
        return open;
    }

    public void setOpen(Object open) {
        this.open = open;
    }

    private Object open;

    /**
     * marketCapitalisation is a long, so any fractional part is lost when a caller casts a double
     * to pass it in, while marketValue keeps fractions as a double.
     */
    public long getMarketCapitalisation() {
        return marketCapitalisation;
    }

    public void setMarketCapitalisation(long marketCapitalisation) {
        this.marketCapitalisation = marketCapitalisation;
    }

    public double getMarketValue() {
        return marketValue;
    }

    public void setMarketValue(double marketValue) {
        this.marketValue = marketValue;
    }

    private long marketCapitalisation;
    private double marketValue;

    /**
     * peRatios is declared with the rate fields further up but accessed here; like them it is a
     * plain double with no range check, so negative or NaN values pass through unchanged.
     */
    public double getPeRatios() {
        return peRatios;
    }

    public void setPeRatios(double peRatios) {
        this.peRatios = peRatios;
    }

    public double getVolumeRatio() {
        return volumeRatio;
    }

    public void setVolumeRatio(double volumeRatio) {
        this.volumeRatio = volumeRatio;
    }

    private double volumeRatio;
    /**
     * Static nested type, so instances exist without an enclosing IndexListBean; it holds the
     * company attached to a row through setMarketCompany.
     */
    public static class MarketCompanyBean {

        private String id;
        private String companyCode;
        private String companyName;
        /**
         * isHighTransfer and isIndustryLeader are typed Object, not boolean, so their getters
         * return whatever was stored and callers must check the type; both read null when unset.
         */
        private Object isHighTransfer;
        private Object isIndustryLeader;
        /**
         * A primitive int, so a company whose attention degree was never set reads 0.
         */
        private int attentionDegree;
        private Object updateTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCompanyCode() {
            return companyCode;
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public Object getIsHighTransfer() {
            return isHighTransfer;
        }

        public void setIsHighTransfer(Object isHighTransfer) {
            this.isHighTransfer = isHighTransfer;
        }

        public Object getIsIndustryLeader() {
            return isIndustryLeader;
        }

        public void setIsIndustryLeader(Object isIndustryLeader) {
            this.isIndustryLeader = isIndustryLeader;
        }

        public int getAttentionDegree() {
            return attentionDegree;
        }

        public void setAttentionDegree(int attentionDegree) {
            this.attentionDegree = attentionDegree;
        }

        /**
         * updateTime is typed Object like the flag fields, so no date parsing or formatting
         * happens here.
         */
        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }
    }
}
