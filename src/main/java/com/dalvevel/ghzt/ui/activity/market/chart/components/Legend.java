package com.dalvevel.ghzt.ui.activity.market.chart.components;

/**
 * The row of data set labels drawn over the chart's top left corner.
 */
public class Legend {
    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
