/*
 * Read-only holder of profile fields, exposed only through getters. With no setters or constructor
 * in the class, unset text fields read as null and the three numeric fields as 0.
 */
package com.dalvevel.ghzt.ui.activity.market.bean;

/**
 * Company profile (F10).
 */
public class InfoBean {

    private String compName;
    private String formerName;
    private String city;
    private String blIndustry;
    private String blConcept;
    private String chairMan;
    private String ceo;
    private String boardSecretary;
    /**
     * Kept as text; nothing here parses it as a date.
     */
    private String foundDate;
    /**
     * A plain double with no unit attached here; formatting is left to the caller.
     */
    private double regCapital;
    /**
     * The counts default to 0 when absent, so 0 cannot be told apart from a missing value.
     */
    private int employeeNum;
    private int managerNum;
    private String phone;
    private String email;
    private String webSite;
    private String officeAddress;
    private String regAddress;
    private String compRofile;
    private String mainBusiness;

    public String getCompName() {
        return compName;
    }

    public String getFormerName() {
        return formerName;
    }

    public String getCity() {
        return city;
    }

    public String getBlIndustry() {
        return blIndustry;
    }

    public String getBlConcept() {
        return blConcept;
    }

    public String getChairMan() {
        return chairMan;
    }

    public String getCeo() {
        return ceo;
    }

    public String getBoardSecretary() {
        return boardSecretary;
    }

    public String getFoundDate() {
        return foundDate;
    }

    public double getRegCapital() {
        return regCapital;
    }

    public int getEmployeeNum() {
        return employeeNum;
    }

    public int getManagerNum() {
        return managerNum;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getWebSite() {
        return webSite;
    }

    public String getOfficeAddress() {
        return officeAddress;
    }

    public String getRegAddress() {
        return regAddress;
    }

    public String getCompRofile() {
        return compRofile;
    }

    public String getMainBusiness() {
        return mainBusiness;
    }
}
