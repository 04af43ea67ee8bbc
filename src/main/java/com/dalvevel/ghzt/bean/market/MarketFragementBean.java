/*
 * Pairs a list of MarketTopBean rows with a view-type code; getItemType returns whichever type the
 * constructor or setType last stored, so the view type can differ per instance.
 */
package com.dalvevel.ghzt.bean.market;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MarketFragementBean implements MultiItemEntity {
    private int type;
    private List<MarketTopBean> data;

    public MarketFragementBean(int type, List<MarketTopBean> data) {
        this.type = type;
        this.data = data;
    }

    public List<MarketTopBean> getData() {
        return data;
    }

    public void setData(List<MarketTopBean> data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
