package com.dalvevel.ghzt.bean.news;

import java.util.List;

public class CommentListBean {

    private int maxPage;
    private int totalRecords;
    private List<RowsBean> rows;

    public int getMaxPage() {
        return maxPage;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * A reply: the same fields as a comment, so a comment in JSON reads as a row.
     */
    public static class RowsBean extends CommentBean.DataBean {
    }
}
