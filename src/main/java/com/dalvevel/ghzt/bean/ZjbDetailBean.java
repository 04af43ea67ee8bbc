package com.dalvevel.ghzt.bean;

import com.dalvevel.ghzt.bean.market.IndexBean;

/**
 * The quote of one fund-flow group: the index quote fields.
 */
public class ZjbDetailBean extends IndexBean.DataBean {

    public ZjbDetailBean() {
    }

    public ZjbDetailBean(int type) {
        super(type);
    }
}
