/*
 * Builds an RSI series from bar closes. Each step updates smoothed gain and loss averages, and RSI
 * maps their ratio onto 0 to 100, giving one value per bar through getRSIs.
 */
package com.dalvevel.ghzt.ui.activity.market.bean;

import java.util.ArrayList;

/**
 * RSI 相对强弱指数
 */

public class RSIEntity {
    private ArrayList<Float> RSIs = new ArrayList<Float>();
    private ArrayList<Float> up = new ArrayList<Float>();
    private ArrayList<Float> down = new ArrayList<Float>();
    private ArrayList<Float> rs = new ArrayList<Float>();

    public RSIEntity(ArrayList<KLineBean> kLineBeens, int n) {
        this(kLineBeens, n, 100f);
    }

    public RSIEntity(ArrayList<KLineBean> kLineBeens, int n, float defult) {
        // After this decrement, n/(n+1) weights the previous average, so each new move is weighted
        // by one over the original n. Example with n 2: closes 10, 12, 11 give up 1 then 0.5 and
        // down 0 then 0.5, so RSI is defult and then 50.
        n--;
        if (null != kLineBeens && kLineBeens.size() > 0) {
            for (int index = 0; index < kLineBeens.size(); index++) {
                if (index == 0) {
                    up.add(Float.valueOf(0f));
                    down.add(Float.valueOf(0f));
                } else {
                    float colseY = kLineBeens.get(index - 1).close;
                    float colseT = kLineBeens.get(index).close;
                    if (colseY <= colseT) {
                        up.add(up.get(index - 1) * n / (n + 1) + (colseT - colseY) / (n + 1));
                        down.add(down.get(index - 1) * n / (n + 1));
                    } else {
                        up.add(up.get(index - 1) * n / (n + 1));
                        down.add(down.get(index - 1) * n / (n + 1) + (colseY - colseT) / (n + 1));
                    }
                }
                // While there is no loss, including on the first bar, RSI falls back to defult,
                // which the two-argument constructor sets to 100.
                if (down.get(index) != 0) {
                    rs.add(up.get(index) / down.get(index));
                    RSIs.add(rs.get(index) / (rs.get(index) + 1) * 100);
                } else {
                    rs.add(0f);
                    RSIs.add(defult);
                }
            }
        }
    }

    public ArrayList<Float> getRSIs() {
        return RSIs;
    }
}
