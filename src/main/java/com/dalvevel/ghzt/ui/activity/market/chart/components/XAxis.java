package com.dalvevel.ghzt.ui.activity.market.chart.components;

import java.util.ArrayList;
import java.util.List;

public class XAxis extends AxisBase {
    public enum XAxisPosition {BOTTOM}

    /** The chart's x values. */
    public List<String> mValues = new ArrayList<>();
    /** Index span of the x values: their count minus one. */
    public float mAxisRange;
    private boolean mAvoidFirstLastClipping;

    /** The labels are drawn under the content, the one position there is. */
    public void setPosition(XAxisPosition position) {
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return mAvoidFirstLastClipping;
    }
}
