/*
 * Picks at most three x labels from the visible range and forces each one to be drawn inside the
 * content.
 */
package com.dalvevel.ghzt.ui.activity.market.my.mychart;

import android.graphics.Canvas;

import com.dalvevel.ghzt.ui.activity.market.chart.charts.CombinedChart;
import com.dalvevel.ghzt.ui.activity.market.chart.components.XAxis;
import com.dalvevel.ghzt.ui.activity.market.chart.renderer.XAxisRenderer;
import com.dalvevel.ghzt.ui.activity.market.chart.utils.Transformer;
import com.dalvevel.ghzt.ui.activity.market.chart.utils.ViewPortHandler;

/**
 * X labels of a line chart: only the first, middle and last visible value, each kept inside the
 * content.
 */
public class MyLineXAxisRenderer extends XAxisRenderer {
    public MyLineXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans, CombinedChart chart) {
        super(viewPortHandler, xAxis, trans);
    }

    @Override
    protected int[] labelIndices() {
        int[] r = visibleRange();
        // A reversed range yields no labels.
        if (r[1] < r[0]) return new int[0];
        // One or two values are returned directly: [4,4] gives {4}, and [4,5] returns r itself.
        if (r[1] - r[0] < 2) return r[1] == r[0] ? new int[]{r[0]} : r;
        // The middle uses integer division, so 10..21 gives 10, 15, 21.
        return new int[]{r[0], (r[0] + r[1]) / 2, r[1]};
    }

    @Override
    protected void drawLabel(Canvas c, String label, float x, float y, boolean keepInside) {
        // keepInside is always true, so labels at the edges stay within the content.
        super.drawLabel(c, label, x, y, true);
    }
}
