package com.dalvevel.ghzt.event;

import com.dalvevel.ghzt.bean.market.IndexBean;

/**
 * The latest quote of the stock on show.
 */
public class TopDataEvent {

    private IndexBean.DataBean data;

    public TopDataEvent(IndexBean.DataBean data) {
        this.data = data;
    }

    public IndexBean.DataBean getData() {
        return data;
    }
}
