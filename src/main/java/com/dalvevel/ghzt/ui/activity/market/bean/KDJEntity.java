/*
 * Computes KDJ series from a list of bars in one constructor pass. For each bar it finds a
 * high/low window, turns the close into an RSV and smooths that value twice. K, D and J are stored
 * in three parallel lists that getK, getD and getJ read. A null or empty list leaves all three
 * lists empty.
 */
package com.dalvevel.ghzt.ui.activity.market.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * KDJ
 */

public class KDJEntity {
    private ArrayList<Float> Ks = new ArrayList<>();
    private ArrayList<Float> Ds = new ArrayList<>();
    private ArrayList<Float> Js = new ArrayList<>();

    public KDJEntity(List<KLineBean> kLineBeens, int n) {
        ArrayList<Float> Ks = new ArrayList<>();
        ArrayList<Float> Ds = new ArrayList<>();
        ArrayList<Float> Js = new ArrayList<>();
        float a = 50;
        float b = 50;
        if (null != kLineBeens && kLineBeens.size() > 0) {
            KLineBean kLineBean = kLineBeens.get(0);
            float aHigh = kLineBean.high;
            float bLow = kLineBean.low;
            for (int i = 0; i < kLineBeens.size(); i++) {
                KLineBean lineBean = kLineBeens.get(i);
                if (i > 0) {
                    // An n of 0 makes the window cumulative, so high and low are the running
                    // extremes from the first bar up to bar i.
                    if (0 == n) {
                        if (!(aHigh > lineBean.high)) {
                            aHigh = lineBean.high;
                        }
                        if (!(bLow < lineBean.low)) {
                            bLow = lineBean.low;
                        }
                    } else {
                        // Otherwise the window is the last n bars ending at i; a start below 0 is
                        // clamped to 0 in getHighAndLowByK.
                        int num = i - n+1;
                        Float floats[] = getHighAndLowByK(num, i,  (ArrayList)kLineBeens);
                        aHigh = floats[0];
                        bLow = floats[1];
                    }
                }

                float RSV;
                // A flat window would divide by zero, so RSV is taken as 0 in that case.
                if (aHigh == bLow) {
                    RSV = 0;
                } else {
                    RSV = (lineBean.close - bLow) / (aHigh - bLow) * 100;
                }
                // K and D both start at 50, and each step keeps two thirds of the old value.
                // Example: high 10, low 8 and close 10 give RSV 100, K 66.67, D 55.56 and J 88.89.
                a = 2 * a / 3 + RSV / 3;
                b = 2 * b / 3 + a / 3;
                float k = 3 * a - 2 * b;
                Ks.add(a);
                Ds.add(b);
                Js.add(k);
            }

            for (int i = 0; i < Ks.size(); i++) {
                this.Ks.add(Ks.get(i));
                this.Ds.add(Ds.get(i));
                this.Js.add(Js.get(i));
            }
        }
    }

    /**
     * 获取 index 开始到 num 的最高值最低值
     */
    private Float[] getHighAndLowByK(Integer index, Integer num, ArrayList<KLineBean> kLineBeens) {
        if (index < 0) {
            index = 0;
        }
        KLineBean kLineBean = kLineBeens.get(index);
        float high = kLineBean.high;
        float low = kLineBean.low;
        Float[] highAndLow = new Float[2];

        for (int i = index; i <= num; i++) {
            KLineBean kb = kLineBeens.get(i);
            if (!(high > kb.high)) {
                high = kb.high;
            }
            if (!(low < kb.low)) {
                low = kb.low;
            }
        }

        highAndLow[0] = high;
        highAndLow[1] = low;
        return highAndLow;
    }

    public ArrayList<Float> getK() {
        return Ks;
    }

    public ArrayList<Float> getD() {
        return Ds;
    }

    public ArrayList<Float> getJ() {
        return Js;
    }
}
