/*
 * Flat data holder for one company row. It pairs the company name, code and two string ids with
 * price, growth, market value, inflow, turnover and dividend figures. Each figure has a getter and
 * most also have a setter.
 */
package com.dalvevel.ghzt.bean;

public class ZuheXuanGuBean {

    /**
     * Numeric values are doubles, except attention_degree and totalNum, which are ints.
     */
    private double financing_buying_amount;
    private String market_company_id;
    private double d7grof;
    private double net_profit_growth_rate;
    private double growth_rate;
    private double total_market_value;
    private double price;
    private double arfty;
    /**
     * id and market_company_id are separate strings; the class does not link them.
     */
    private String id;
    private double increase_in_quantity;
    private double prt_change;
    private String company_name;
    private double today_net_inflow;//净流入
    private String company_code;
    private int attention_degree;
    private double change_hands; // 换手率
    private double average_dividend_rate;// 平均股息率
    /**
     * Package-private with a getter only; nothing in this class assigns it, so it reads 0 unless
     * code in the same package sets it.
     */
    int totalNum;

    public int getTotalNum() {
        return totalNum;
    }

    public int getAttention_degree() {
        return attention_degree;
    }

    public void setAttention_degree(int attention_degree) {
        this.attention_degree = attention_degree;
    }

    public double getFinancing_buying_amount() {
        return financing_buying_amount;
    }

    public void setFinancing_buying_amount(double financing_buying_amount) {
        this.financing_buying_amount = financing_buying_amount;
    }

    public String getMarket_company_id() {
        return market_company_id;
    }

    public void setMarket_company_id(String market_company_id) {
        this.market_company_id = market_company_id;
    }

    public double getD7grof() {
        return d7grof;
    }

    public void setD7grof(double d7grof) {
        this.d7grof = d7grof;
    }

    public double getNet_profit_growth_rate() {
        return net_profit_growth_rate;
    }

    public void setNet_profit_growth_rate(double net_profit_growth_rate) {
        this.net_profit_growth_rate = net_profit_growth_rate;
    }

    public double getGrowth_rate() {
        return growth_rate;
    }

    public void setGrowth_rate(double growth_rate) {
        this.growth_rate = growth_rate;
    }

    public double getTotal_market_value() {
        return total_market_value;
    }

    public void setTotal_market_value(double total_market_value) {
        this.total_market_value = total_market_value;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getArfty() {
        return arfty;
    }

    /**
     * Takes an int that Java widens into the double field, so 2 becomes 2.0, and no fractional
     * value can be set through this method.
     */
    public void setArfty(int arfty) {
        this.arfty = arfty;
    }

    public double getPrt_change() {
        return prt_change;
    }

    public void setPrt_change(double prt_change) {
        this.prt_change = prt_change;
    }

    public double getIncrease_in_quantity() {
        return increase_in_quantity;
    }

    /**
     * Same int-to-double widening as setArfty: 5 is stored as 5.0, and no fraction can be set
     * here.
     */
    public void setIncrease_in_quantity(int increase_in_quantity) {
        this.increase_in_quantity = increase_in_quantity;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public double getToday_net_inflow() {
        return today_net_inflow;
    }

    public void setToday_net_inflow(double today_net_inflow) {
        this.today_net_inflow = today_net_inflow;
    }

    public String getCompany_code() {
        return company_code;
    }

    public void setCompany_code(String company_code) {
        this.company_code = company_code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getChange_hands() {
        return change_hands;
    }

    public void setChange_hands(double change_hands) {
        this.change_hands = change_hands;
    }

    public double getAverage_dividend_rate() {
        return average_dividend_rate;
    }

    public void setAverage_dividend_rate(double average_dividend_rate) {
        this.average_dividend_rate = average_dividend_rate;
    }
}
