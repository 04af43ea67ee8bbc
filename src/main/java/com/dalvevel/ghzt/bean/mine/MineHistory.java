/*
 * Holds one page of history rows: maxPage and the rows of that page. Each row pairs a createTime
 * string with an information object. releaseTime and collectionTime are strings here, while
 * ImportantNewDetail holds them as longs. Code shared between these beans must convert one form to
 * the other.
 */
package com.dalvevel.ghzt.bean.mine;

import java.util.List;

public class MineHistory {

    private int maxPage;
    private List<RowsBean> rows;

    public int getMaxPage() {
        return maxPage;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String createTime;
        /**
         * Null when absent. Check it before reading the title or id.
         */
        private InformationBean information;

        public String getCreateTime() {
            return createTime;
        }

        public InformationBean getInformation() {
            return information;
        }

        /**
         * Holds the item's id, title, releasing organisation, author, type and two time strings.
         * It has no content or company fields.
         */
        public static class InformationBean {

            private String id;
            private String title;
            private String releaseOrg;
            private String author;
            private String type1;
            private String releaseTime;
            private String collectionTime;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getReleaseOrg() {
                return releaseOrg;
            }

            public String getAuthor() {
                return author;
            }

            public String getType1() {
                return type1;
            }

            public String getReleaseTime() {
                return releaseTime;
            }

            public String getCollectionTime() {
                return collectionTime;
            }
        }
    }
}
