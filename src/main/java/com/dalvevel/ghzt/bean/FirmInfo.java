package com.dalvevel.ghzt.bean;

/**
 * Row head of a scrollable panel: a company name and code.
 */
public class FirmInfo {

    private String firmName;
    private String firmNumber;

    public String getFirmName() {
        return firmName;
    }

    public void setFirmName(String firmName) {
        this.firmName = firmName;
    }

    public String getFirmNumber() {
        return firmNumber;
    }

    public void setFirmNumber(String firmNumber) {
        this.firmNumber = firmNumber;
    }
}
