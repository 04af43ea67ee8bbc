/*
 * Holds an ordering entry: its own id, a nested MarketCompanyBean that wraps just another id, and
 * an int sequence number. All are set through the constructor and can be changed by setters.
 */
package com.dalvevel.ghzt.bean;

public class PaixuBean {

    private String id;
    private MarketCompanyBean marketCompany;
    private int seqnum;

    /**
     * The only constructor, so each instance is built with all three values; marketCompany can
     * still be null if null is passed.
     */
    public PaixuBean(String id, MarketCompanyBean marketCompany, int seqnum) {
        this.id = id;
        this.marketCompany = marketCompany;
        this.seqnum = seqnum;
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

    public int getSeqnum() {
        return seqnum;
    }

    public void setSeqnum(int seqnum) {
        this.seqnum = seqnum;
    }

    /**
     * Static nested, so it can be created without a PaixuBean; its only constructor likewise
     * requires the id.
     */
    public static class MarketCompanyBean {

        private String id;

        public MarketCompanyBean(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
