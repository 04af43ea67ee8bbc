/*
 * Holds a list of news rows, each with ids, title, site, type, releasing organisation, attention,
 * two times and a read state. isreaded is the only field with a setter, so a row's read state can
 * change on this object without reloading the list. Every other field is fixed as parsed.
 */
package com.dalvevel.ghzt.bean.mine;

import java.util.List;

public class AllNews {

    /**
     * Null when the answer has no rows key. Check it before iterating or reading its size.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * releaseTime and collectionTime are millisecond numbers kept as text.
     */
    public static class RowsBean {

        private String id;
        private String hsid;
        private String title;
        private String sitename;
        private String type1;
        private String releaseOrg;
        private String attention;
        private String releaseTime;
        private String collectionTime;
        /**
         * An int, not a boolean; absent reads as 0. setIsreaded changes only this object.
         */
        private int isreaded;

        public String getId() {
            return id;
        }

        public String getHsid() {
            return hsid;
        }

        public String getTitle() {
            return title;
        }

        public String getSitename() {
            return sitename;
        }

        public String getType1() {
            return type1;
        }

        public String getReleaseOrg() {
            return releaseOrg;
        }

        public String getAttention() {
            return attention;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public String getCollectionTime() {
            return collectionTime;
        }

        public int getIsreaded() {
            return isreaded;
        }

        public void setIsreaded(int isreaded) {
            this.isreaded = isreaded;
        }
    }
}
