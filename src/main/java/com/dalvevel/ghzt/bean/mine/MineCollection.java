/*
 * Models a paged list of rows in three nested layers: the outer object carries six int counters
 * plus a List of RowsBean, each RowsBean carries three strings plus one InformationBean and one
 * UserBean, and those two inner types carry the per-row fields. Data is reached by reference:
 * getRows hands back the stored list, each row hands back its stored InformationBean and UserBean,
 * and no layer copies or checks what it is given. Every accessor reads or writes one field only,
 * so nothing ties the counters to the list length or to each other, and set calls may come in any
 * order.
 */
package com.dalvevel.ghzt.bean.mine;

import java.util.List;

/**
 * No constructor is declared, so a new page object has all six counters at 0 and rows null; code
 * walking the rows has to handle that null before setRows runs.
 */
public class MineCollection  {

    /**
     * limit, like the other five counters, is a plain int with no range check, so zero or negative
     * values are stored and returned as given.
     */
    private int limit;
    /**
     * totalRecords is never derived from rows: after setRows with a three-element list it still
     * reads whatever was last set, which is 0 on a new object.
     */
    private int totalRecords;
    /**
     * maxPage does not bound curPage here; setMaxPage(2) followed by setCurPage(5) is accepted and
     * both getters return those numbers.
     */
    private int maxPage;
    /**
     * start is stored on its own and is not computed from curPage and limit, so keeping them
     * consistent rests with whoever sets them.
     */
    private int start;
    private int curPage;
    /**
     * size is kept apart from the list, so size and rows.size() can disagree; only the list
     * reports how many rows are actually held.
     */
    private int size;
    /**
     * null and an empty list are distinct states here, and the getter returns whichever one was
     * stored.
     */
    private List<RowsBean> rows;

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    public int getMaxPage() {
        return maxPage;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing elements through
     * the result changes this object's rows.
     */
    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list are seen
     * through getRows.
     */
    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Static nested class, so a row can be built without an enclosing MineCollection and keeps no
     * reference back to the page holding it.
     */
    public static class RowsBean {

        /**
         * createTime is kept as text and never parsed here, so its format is whatever string the
         * setter received.
         */
        private String createTime;
        private String id;
        /**
         * hsid and id are separate strings; nothing checks that either is present or that they
         * differ.
         */
        private String hsid;
        /**
         * information and user start null, so a chained call such as getInformation().getTitle()
         * throws NullPointerException on a row whose nested object was never set.
         */
        private InformationBean information;
        private UserBean user;

        public String getHsid() {
            return hsid;
        }

        public void setHsid(String hsid) {
            this.hsid = hsid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Returns the nested object by reference, so setting a field on the result changes this
         * row.
         */
        public InformationBean getInformation() {
            return information;
        }

        public void setInformation(InformationBean information) {
            this.information = information;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * Static nested class mixing String, double and Object fields; Object-typed values accept
         * anything, so readers need an instanceof check or cast, and a wrong cast fails with
         * ClassCastException in the caller, not here.
         */
        public static class InformationBean {

            /**
             * collectionTime and releaseTime are String while createTime and attentionUpdateTime
             * are Object, so the time values of one record do not share a type and cannot be
             * compared without conversion.
             */
            private String collectionTime;
            private Object summary;
            private Object createTime;
            private Object dataSource;
            private Object industryName;
            private Object industryCode;
            private Object pdf;
            private Object keyWord;
            private Object attention3;
            /**
             * Seven fields are String (collectionTime, id, title, type1, releaseOrg, type2,
             * releaseTime); each starts null and is returned without a cast.
             */
            private String id;
            private Object author;
            private String title;
            private String type1;
            /**
             * type3 is Object while type1 and type2 are String, so reading it as text needs a cast
             * or toString, and calling toString on a null value throws.
             */
            private Object type3;
            private String releaseOrg;
            private String type2;
            private Object isMain;
            /**
             * attention is the only primitive field: it starts at 0.0 and can never be null, so an
             * unset value reads the same as an explicit 0.0, unlike attention3 and attention48,
             * which are Object and stay null until set.
             */
            private double attention;
            private Object keyWordWeight;
            private Object attentionUpdateTime;
            private Object image;
            private Object companyName;
            private Object companyCode;
            private Object commentNum;
            private Object content;
            /**
             * items is typed Object, so whatever structure it carries is visible only as Object
             * until the caller casts it.
             */
            private Object items;
            private String releaseTime;
            private Object attention48;

            public String getCollectionTime() {
                return collectionTime;
            }

            public void setCollectionTime(String collectionTime) {
                this.collectionTime = collectionTime;
            }

            /**
             * Object getters like this one return the stored value uncast, so the static type
             * gives no hint of what was put in.
             */
            public Object getSummary() {
                return summary;
            }

            public void setSummary(Object summary) {
                this.summary = summary;
            }

            public Object getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Object createTime) {
                this.createTime = createTime;
            }

            public Object getDataSource() {
                return dataSource;
            }

            public void setDataSource(Object dataSource) {
                this.dataSource = dataSource;
            }

            public Object getIndustryName() {
                return industryName;
            }

            public void setIndustryName(Object industryName) {
                this.industryName = industryName;
            }

            public Object getIndustryCode() {
                return industryCode;
            }

            public void setIndustryCode(Object industryCode) {
                this.industryCode = industryCode;
            }

            public Object getPdf() {
                return pdf;
            }

            public void setPdf(Object pdf) {
                this.pdf = pdf;
            }

            public Object getKeyWord() {
                return keyWord;
            }

            public void setKeyWord(Object keyWord) {
                this.keyWord = keyWord;
            }

            public Object getAttention3() {
                return attention3;
            }

            public void setAttention3(Object attention3) {
                this.attention3 = attention3;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public Object getAuthor() {
                return author;
            }

            public void setAuthor(Object author) {
                this.author = author;
            }

            public String getTitle() {
                return title;
            }

            /**
             * Stores the title text unchanged, null included; no trimming or length limit applies.
             */
            public void setTitle(String title) {
                this.title = title;
            }

            public String getType1() {
                return type1;
            }

            public void setType1(String type1) {
                this.type1 = type1;
            }

            public Object getType3() {
                return type3;
            }

            public void setType3(Object type3) {
                this.type3 = type3;
            }

            public String getReleaseOrg() {
                return releaseOrg;
            }

            public void setReleaseOrg(String releaseOrg) {
                this.releaseOrg = releaseOrg;
            }

            public String getType2() {
                return type2;
            }

            public void setType2(String type2) {
                this.type2 = type2;
            }

            public Object getIsMain() {
                return isMain;
            }

            public void setIsMain(Object isMain) {
                this.isMain = isMain;
            }

            /**
             * Returns a primitive double, so callers get 0.0 rather than null when setAttention
             * has not run.
             */
            public double getAttention() {
                return attention;
            }

            public void setAttention(double attention) {
                this.attention = attention;
            }

            public Object getKeyWordWeight() {
                return keyWordWeight;
            }

            public void setKeyWordWeight(Object keyWordWeight) {
                this.keyWordWeight = keyWordWeight;
            }

            public Object getAttentionUpdateTime() {
                return attentionUpdateTime;
            }

            public void setAttentionUpdateTime(Object attentionUpdateTime) {
                this.attentionUpdateTime = attentionUpdateTime;
            }

            public Object getImage() {
                return image;
            }

            public void setImage(Object image) {
                this.image = image;
            }

            public Object getCompanyName() {
                return companyName;
            }

            public void setCompanyName(Object companyName) {
                this.companyName = companyName;
            }

            public Object getCompanyCode() {
                return companyCode;
            }

            public void setCompanyCode(Object companyCode) {
                this.companyCode = companyCode;
            }

            public Object getCommentNum() {
                return commentNum;
            }

            public void setCommentNum(Object commentNum) {
                this.commentNum = commentNum;
            }

            public Object getContent() {
                return content;
            }

            public void setContent(Object content) {
                this.content = content;
            }

            public Object getItems() {
                return items;
            }

            public void setItems(Object items) {
                this.items = items;
            }

            public String getReleaseTime() {
                return releaseTime;
            }

            public void setReleaseTime(String releaseTime) {
                this.releaseTime = releaseTime;
            }

            /**
             * Unlike getAttention, this can return null, and any number stored here comes back
             * boxed as an Object.
             */
            public Object getAttention48() {
                return attention48;
            }

            public void setAttention48(Object attention48) {
                this.attention48 = attention48;
            }
        }

        /**
         * Static nested class in which every field but id is Object; its field list matches
         * MineUpdate.CreateUserBean, yet the two are distinct types, so one cannot be assigned or
         * cast to the other.
         */
        public static class UserBean {

            /**
             * id is the only String field of the user; nothing ties it to the row's id or hsid.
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
            private Object mobileNumber;
            private Object nickname;
            private Object password;
            private Object photo;
            private Object qq;
            private Object realname;
            private Object referrer;
            private Object registerTime;
            private Object remarks;
            /**
             * roles is one Object, so whether it holds a single value or a collection is not fixed
             * by this class.
             */
            private Object roles;
            private Object securityAnswer1;
            private Object securityAnswer2;
            private Object securityQuestion1;
            private Object securityQuestion2;
            private Object sex;
            private Object status;
            private Object type;

            /**
             * Accessors follow no fixed order relative to the fields; each getter and setter still
             * touches only the field of the same name.
             */
            public Object getBirthday() {
                return birthday;
            }

            public void setBirthday(Object birthday) {
                this.birthday = birthday;
            }

            public Object getSex() {
                return sex;
            }

            public void setSex(Object sex) {
                this.sex = sex;
            }

            public Object getRemarks() {
                return remarks;
            }

            public void setRemarks(Object remarks) {
                this.remarks = remarks;
            }

            public Object getAreaCity() {
                return areaCity;
            }

            public void setAreaCity(Object areaCity) {
                this.areaCity = areaCity;
            }

            public Object getType() {
                return type;
            }

            public void setType(Object type) {
                this.type = type;
            }

            public Object getPassword() {
                return password;
            }

            public void setPassword(Object password) {
                this.password = password;
            }

            public Object getRegisterTime() {
                return registerTime;
            }

            public void setRegisterTime(Object registerTime) {
                this.registerTime = registerTime;
            }

            /**
             * Returns the String id directly; it is null whenever setId has not run.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public Object getArea() {
                return area;
            }

            public void setArea(Object area) {
                this.area = area;
            }

            public Object getHomeAddress() {
                return homeAddress;
            }

            public void setHomeAddress(Object homeAddress) {
                this.homeAddress = homeAddress;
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

            public Object getQq() {
                return qq;
            }

            public void setQq(Object qq) {
                this.qq = qq;
            }

            public Object getIdCard() {
                return idCard;
            }

            public void setIdCard(Object idCard) {
                this.idCard = idCard;
            }

            public Object getNickname() {
                return nickname;
            }

            public void setNickname(Object nickname) {
                this.nickname = nickname;
            }

            public Object getStatus() {
                return status;
            }

            public void setStatus(Object status) {
                this.status = status;
            }

            public Object getCashPassword() {
                return cashPassword;
            }

            public void setCashPassword(Object cashPassword) {
                this.cashPassword = cashPassword;
            }

            public Object getPhoto() {
                return photo;
            }

            public void setPhoto(Object photo) {
                this.photo = photo;
            }

            public Object getDisableTime() {
                return disableTime;
            }

            public void setDisableTime(Object disableTime) {
                this.disableTime = disableTime;
            }

            public Object getReferrer() {
                return referrer;
            }

            public void setReferrer(Object referrer) {
                this.referrer = referrer;
            }

            public Object getSecurityAnswer2() {
                return securityAnswer2;
            }

            public void setSecurityAnswer2(Object securityAnswer2) {
                this.securityAnswer2 = securityAnswer2;
            }

            public Object getSecurityAnswer1() {
                return securityAnswer1;
            }

            public void setSecurityAnswer1(Object securityAnswer1) {
                this.securityAnswer1 = securityAnswer1;
            }

            public Object getCurrentAddress() {
                return currentAddress;
            }

            public void setCurrentAddress(Object currentAddress) {
                this.currentAddress = currentAddress;
            }

            public Object getEmail() {
                return email;
            }

            public void setEmail(Object email) {
                this.email = email;
            }

            public Object getRoles() {
                return roles;
            }

            public void setRoles(Object roles) {
                this.roles = roles;
            }

            public Object getBindIP() {
                return bindIP;
            }

            public void setBindIP(Object bindIP) {
                this.bindIP = bindIP;
            }

            public Object getRealname() {
                return realname;
            }

            public void setRealname(Object realname) {
                this.realname = realname;
            }

            public Object getComment() {
                return comment;
            }

            public void setComment(Object comment) {
                this.comment = comment;
            }

            public Object getMobileNumber() {
                return mobileNumber;
            }

            /**
             * Like every setter here it accepts null and overwrites silently, so an explicit null
             * cannot be told apart from a field never set.
             */
            public void setMobileNumber(Object mobileNumber) {
                this.mobileNumber = mobileNumber;
            }
        }
    }
}
