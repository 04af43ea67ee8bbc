package com.dalvevel.ghzt.event;

/**
 * The highest and lowest value on the price chart.
 */
public class KNumEvent {

    private float max;
    private float mim;

    public KNumEvent(float max, float mim) {
        this.max = max;
        this.mim = mim;
    }

    public float getMax() {
        return max;
    }

    public float getMim() {
        return mim;
    }
}
