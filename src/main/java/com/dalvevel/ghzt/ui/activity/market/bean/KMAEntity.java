package com.dalvevel.ghzt.ui.activity.market.bean;

import java.util.ArrayList;

/**
 * Moving average of the closing price.
 */
public class KMAEntity {

    /**
     * Average close of the last n bars (of all bars when there are fewer).
     */
    public static float getLastMA(ArrayList<KLineBean> kLineDatas, int n) {
        int size = kLineDatas.size();
        int from = Math.max(0, size - n);
        float sum = 0;
        for (int i = from; i < size; i++) {
            sum += kLineDatas.get(i).close;
        }
        return size == from ? 0 : sum / (size - from);
    }
}
