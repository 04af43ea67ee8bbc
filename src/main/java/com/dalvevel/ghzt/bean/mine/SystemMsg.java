/*
 * Holds a parsed list of system messages; each row carries an id, a title, a creation time as
 * text, a short text and an int read flag.
 */
package com.dalvevel.ghzt.bean.mine;

import java.util.List;

public class SystemMsg {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String id;
        private String title;
        private String createTime;
        private String sketch;
        private int isRead;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getSketch() {
            return sketch;
        }

        public int getIsRead() {
            return isRead;
        }

        /**
         * This is the only setter, so a row's read flag can change in place after parsing without
         * the list being reloaded.
         */
        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }
    }
}
