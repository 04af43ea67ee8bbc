/*
 * Holds twenty-seven independent String values, each stored and read back unchanged through its
 * own setter and getter. No method reads or changes more than one field, so the order of set calls
 * never affects the result and no value depends on another. A new instance has every value null
 * until its setter runs, and nothing here checks, trims or rejects the text it is given.
 */
package com.dalvevel.ghzt.bean.mask;

/**
 * No constructor is declared, so the implicit public no-argument constructor is the only way to
 * create one, and values arrive only through the setters afterwards. equals and hashCode are not
 * overridden, so two instances holding identical text still compare as different objects.
 */
public class IntroMask {

    /**
     * Every field is a private String that starts null; null and an empty string stay distinct,
     * since no setter converts one into the other.
     */
    private String hmb;
    private String qsb;
    private String zjb;
    private String zlb;
    private String lgt;
    private String rzb;
    private String ddb;
    private String mrb;
    private String hgyb;
    private String clyb;
    private String hyyb;
    private String rmyb;
    private String qlyb;
    private String jxjc;
    private String zqtp;
    private String cxgg;
    private String zlph;
    private String rzmr;
    private String czg;
    private String xpczg;
    private String jyg;
    private String ggxl;
    private String groe;
    private String ltg;
    private String dgdzc;
    private String gszyq;
    private String djs;

    /**
     * Each setter overwrites its field with the argument as given, null included; calling it twice
     * keeps only the second value, e.g. setHmb(a) then setHmb(b) leaves getHmb returning b.
     */
    public void setHmb(String hmb) {
        this.hmb = hmb;
    }

    public void setQsb(String qsb) {
        this.qsb = qsb;
    }

    public void setZjb(String zjb) {
        this.zjb = zjb;
    }

    public void setZlb(String zlb) {
        this.zlb = zlb;
    }

    public void setLgt(String lgt) {
        this.lgt = lgt;
    }

    public void setRzb(String rzb) {
        this.rzb = rzb;
    }

    public void setDdb(String ddb) {
        this.ddb = ddb;
    }

    public void setMrb(String mrb) {
        this.mrb = mrb;
    }

    public void setHgyb(String hgyb) {
        this.hgyb = hgyb;
    }

    public void setClyb(String clyb) {
        this.clyb = clyb;
    }

    public void setHyyb(String hyyb) {
        this.hyyb = hyyb;
    }

    public void setRmyb(String rmyb) {
        this.rmyb = rmyb;
    }

    public void setQlyb(String qlyb) {
        this.qlyb = qlyb;
    }

    public void setJxjc(String jxjc) {
        this.jxjc = jxjc;
    }

    public void setZqtp(String zqtp) {
        this.zqtp = zqtp;
    }

    public void setCxgg(String cxgg) {
        this.cxgg = cxgg;
    }

    public void setZlph(String zlph) {
        this.zlph = zlph;
    }

    public void setRzmr(String rzmr) {
        this.rzmr = rzmr;
    }

    public void setCzg(String czg) {
        this.czg = czg;
    }

    public void setXpczg(String xpczg) {
        this.xpczg = xpczg;
    }

    public void setJyg(String jyg) {
        this.jyg = jyg;
    }

    public void setGgxl(String ggxl) {
        this.ggxl = ggxl;
    }

    public void setGroe(String groe) {
        this.groe = groe;
    }

    public void setLtg(String ltg) {
        this.ltg = ltg;
    }

    public void setDgdzc(String dgdzc) {
        this.dgdzc = dgdzc;
    }

    public void setGszyq(String gszyq) {
        this.gszyq = gszyq;
    }

    public void setDjs(String djs) {
        this.djs = djs;
    }

    /**
     * Each getter returns the stored reference directly, so it yields null when the matching
     * setter has never run or was passed null.
     */
    public String getHmb() {
        return hmb;
    }

    public String getQsb() {
        return qsb;
    }

    public String getZjb() {
        return zjb;
    }

    public String getZlb() {
        return zlb;
    }

    public String getLgt() {
        return lgt;
    }

    public String getRzb() {
        return rzb;
    }

    public String getDdb() {
        return ddb;
    }

    public String getMrb() {
        return mrb;
    }

    public String getHgyb() {
        return hgyb;
    }

    public String getClyb() {
        return clyb;
    }

    public String getHyyb() {
        return hyyb;
    }

    public String getRmyb() {
        return rmyb;
    }

    public String getQlyb() {
        return qlyb;
    }

    public String getJxjc() {
        return jxjc;
    }

    public String getZqtp() {
        return zqtp;
    }

    public String getCxgg() {
        return cxgg;
    }

    public String getZlph() {
        return zlph;
    }

    public String getRzmr() {
        return rzmr;
    }

    public String getCzg() {
        return czg;
    }

    public String getXpczg() {
        return xpczg;
    }

    public String getJyg() {
        return jyg;
    }

    public String getGgxl() {
        return ggxl;
    }

    public String getGroe() {
        return groe;
    }

    public String getLtg() {
        return ltg;
    }

    public String getDgdzc() {
        return dgdzc;
    }

    public String getGszyq() {
        return gszyq;
    }

    /**
     * Like every accessor here it touches only its own field, and no method in this class loops
     * over the fields, so a value added later needs its own field, setter and getter.
     */
    public String getDjs() {
        return djs;
    }
}
