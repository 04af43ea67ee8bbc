/*
 * Describes one release record through five strings (release time, version number, id, force flag
 * and path) and one nested CreateUserBean for the user attached to it. Every accessor reads or
 * writes a single field, so the record carries no logic: comparing versions, acting on the force
 * flag and using the path all fall to callers. The nested user is held by reference and starts
 * null, and CreateUserBean repeats the field list of MineCollection.RowsBean.UserBean without
 * sharing a type with it.
 */
package com.dalvevel.ghzt.bean.mine;

/**
 * No constructor is declared, so a new instance has all five strings and createUser set to null
 * until their setters run.
 */
public class MineUpdate  {

    private String releaseTime;
    /**
     * versionNum is text, so ordering two versions needs parsing by the caller; a plain String
     * compareTo puts "10" before "9" because '1' sorts before '9'.
     */
    private String versionNum;
    /**
     * createUser is a single nested object, not a list, and stays null if never set.
     */
    private CreateUserBean createUser;
    private String id;
    /**
     * isForce is a String rather than a boolean, so any yes/no reading depends on comparing text,
     * and null is a third state the caller must handle.
     */
    private String isForce;
    /**
     * appPath is stored unchanged; nothing here checks that it is a well-formed path or address.
     */
    private String appPath;

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    /**
     * Returns the stored CreateUserBean itself, so edits made through the result change this
     * record's user.
     */
    public CreateUserBean getCreateUser() {
        return createUser;
    }

    public void setCreateUser(CreateUserBean createUser) {
        this.createUser = createUser;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsForce() {
        return isForce;
    }

    /**
     * Accepts any text or null; no value is rejected, so an unexpected flag value is stored as
     * readily as an expected one.
     */
    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }

    public String getAppPath() {
        return appPath;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    /**
     * Static nested class with 29 fields: id is a String and the other 28 are Object, so every
     * non-id value has to be cast or checked by whoever reads it.
     */
    public static class CreateUserBean {

        /**
         * id is the one field usable as text without a cast; it starts null like the rest.
         */
        private String id;
        private Object area;
        private Object areaCity;
        private Object bindIP;
        private Object birthday;
        private Object cashPassword;
        private Object comment;
        private Object currentAddress;
        private Object disableTime;
        private Object email;
        private Object homeAddress;
        private Object idCard;
        /**
         * mobileNumber, like idCard and the other Object fields, accepts any value type, so a
         * reader may get a number, a string or null and must handle each.
         */
        private Object mobileNumber;
        private Object nickname;
        private Object password;
        private Object photo;
        private Object qq;
        private Object realname;
        private Object referrer;
        private Object registerTime;
        private Object remarks;
        private Object roles;
        private Object securityAnswer1;
        private Object securityAnswer2;
        private Object securityQuestion1;
        private Object securityQuestion2;
        private Object sex;
        private Object status;
        private Object type;

        /**
         * Accessor order differs from field order; each getter and setter still touches only the
         * field sharing its name.
         */
        public Object getBirthday() {
            return birthday;
        }

        public void setBirthday(Object birthday) {
            this.birthday = birthday;
        }

        public Object getIdCard() {
            return idCard;
        }

        public void setIdCard(Object idCard) {
            this.idCard = idCard;
        }

        public Object getMobileNumber() {
            return mobileNumber;
        }

        public void setMobileNumber(Object mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public Object getRoles() {
            return roles;
        }

        public void setRoles(Object roles) {
            this.roles = roles;
        }

        public Object getType() {
            return type;
        }

        public void setType(Object type) {
            this.type = type;
        }

        public Object getBindIP() {
            return bindIP;
        }

        public void setBindIP(Object bindIP) {
            this.bindIP = bindIP;
        }

        public Object getPassword() {
            return password;
        }

        public void setPassword(Object password) {
            this.password = password;
        }

        public Object getNickname() {
            return nickname;
        }

        public void setNickname(Object nickname) {
            this.nickname = nickname;
        }

        public Object getSecurityAnswer1() {
            return securityAnswer1;
        }

        public void setSecurityAnswer1(Object securityAnswer1) {
            this.securityAnswer1 = securityAnswer1;
        }

        /**
         * Returns the String id directly, or null when setId has not run.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Object getEmail() {
            return email;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public Object getHomeAddress() {
            return homeAddress;
        }

        public void setHomeAddress(Object homeAddress) {
            this.homeAddress = homeAddress;
        }

        public Object getSecurityAnswer2() {
            return securityAnswer2;
        }

        public void setSecurityAnswer2(Object securityAnswer2) {
            this.securityAnswer2 = securityAnswer2;
        }

        public Object getArea() {
            return area;
        }

        public void setArea(Object area) {
            this.area = area;
        }

        public Object getQq() {
            return qq;
        }

        public void setQq(Object qq) {
            this.qq = qq;
        }

        public Object getRegisterTime() {
            return registerTime;
        }

        public void setRegisterTime(Object registerTime) {
            this.registerTime = registerTime;
        }

        public Object getCashPassword() {
            return cashPassword;
        }

        public void setCashPassword(Object cashPassword) {
            this.cashPassword = cashPassword;
        }

        public Object getSex() {
            return sex;
        }

        public void setSex(Object sex) {
            this.sex = sex;
        }

        public Object getPhoto() {
            return photo;
        }

        public void setPhoto(Object photo) {
            this.photo = photo;
        }

        public Object getCurrentAddress() {
            return currentAddress;
        }

        public void setCurrentAddress(Object currentAddress) {
            this.currentAddress = currentAddress;
        }

        public Object getRealname() {
            return realname;
        }

        public void setRealname(Object realname) {
            this.realname = realname;
        }

        public Object getAreaCity() {
            return areaCity;
        }

        public void setAreaCity(Object areaCity) {
            this.areaCity = areaCity;
        }

        public Object getReferrer() {
            return referrer;
        }

        public void setReferrer(Object referrer) {
            this.referrer = referrer;
        }

        public Object getComment() {
            return comment;
        }

        public void setComment(Object comment) {
            this.comment = comment;
        }

        public Object getSecurityQuestion2() {
            return securityQuestion2;
        }

        public void setSecurityQuestion2(Object securityQuestion2) {
            this.securityQuestion2 = securityQuestion2;
        }

        public Object getSecurityQuestion1() {
            return securityQuestion1;
        }

        public void setSecurityQuestion1(Object securityQuestion1) {
            this.securityQuestion1 = securityQuestion1;
        }

        public Object getRemarks() {
            return remarks;
        }

        public void setRemarks(Object remarks) {
            this.remarks = remarks;
        }

        public Object getDisableTime() {
            return disableTime;
        }

        public void setDisableTime(Object disableTime) {
            this.disableTime = disableTime;
        }

        public Object getStatus() {
            return status;
        }

        /**
         * Like the rest, this last setter stores its argument without checks, so passing null
         * clears status.
         */
        public void setStatus(Object status) {
            this.status = status;
        }
    }
}
