/*
 * Holds a list of news items together with paging data. Each item has an id, title, site, company
 * name, a createTime as a long, and an int read state. isreaded is the only field with a setter;
 * every other value stays as parsed.
 */
package com.dalvevel.ghzt.bean.mine;

import com.dalvevel.ghzt.bean.BaseBean;

import java.util.List;

/**
 * Answer of findMyOption, not wrapped in BaseBean.
 */
public class NewsBean {

    /**
     * Null when the data key is missing. Check it before iterating.
     */
    private List<DataBean> data;
    /**
     * Reuses BaseBean's pager type. Null when the answer has no pager key.
     */
    private BaseBean.PagerBean pager;

    public List<DataBean> getData() {
        return data;
    }

    public BaseBean.PagerBean getPager() {
        return pager;
    }

    public static class DataBean {

        private String id;
        private String title;
        private String sitename;
        private String companyName;
        private long createTime;
        private int isreaded;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSitename() {
            return sitename;
        }

        public String getCompanyName() {
            return companyName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getIsreaded() {
            return isreaded;
        }

        /**
         * Changes only this object's read state; nothing here sends the change anywhere.
         */
        public void setIsreaded(int isreaded) {
            this.isreaded = isreaded;
        }
    }
}
