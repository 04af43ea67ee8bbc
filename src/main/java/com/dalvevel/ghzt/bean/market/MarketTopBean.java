package com.dalvevel.ghzt.bean.market;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the market page head: type 1 or 2, with the quote it shows.
 */
public class MarketTopBean implements MultiItemEntity {

    private int type;
    private IndexBean.DataBean data;

    public MarketTopBean(int type) {
        this.type = type;
    }

    public MarketTopBean(int type, IndexBean.DataBean data) {
        this.type = type;
        this.data = data;
    }

    public IndexBean.DataBean getData() {
        return data;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
