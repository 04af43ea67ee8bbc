package com.dalvevel.ghzt.event;

import com.dalvevel.ghzt.bean.mine.MineStockPool;

import java.util.List;

/**
 * The watch-list in its new order after editing, or null when nothing is to be taken over.
 */
public class ZiXuanguPaixuEvent {

    private List<MineStockPool.RowsBean> data;

    public ZiXuanguPaixuEvent(List<MineStockPool.RowsBean> data) {
        this.data = data;
    }

    public List<MineStockPool.RowsBean> getData() {
        return data;
    }
}
