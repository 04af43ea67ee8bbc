package com.dalvevel.ghzt.bean;

import com.dalvevel.ghzt.bean.market.IndexListBean;

import java.util.List;

/**
 * Rows of one strategy; the rows are the market list rows.
 */
public class CelueListBean {

    private List<IndexListBean> rows;

    public List<IndexListBean> getRows() {
        return rows;
    }
}
