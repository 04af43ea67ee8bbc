/*
 * Replaces the x-axis renderer after the base init. Every non-empty x value inside the visible
 * range becomes a label, and each label is kept inside the content when drawn.
 */
package com.dalvevel.ghzt.ui.activity.market.my.mychart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.dalvevel.ghzt.ui.activity.market.chart.renderer.XAxisRenderer;

/**
 * Time-sharing chart: the x values span the whole session and only the non-empty ones are
 * labels (session open, noon, close; or each day's date), every one drawn.
 */
public class MyCombinedChartX extends MyCombinedChart {

    public MyCombinedChartX(Context context) {
        super(context);
    }

    public MyCombinedChartX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCombinedChartX(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        // Built after super.init(), so it replaces whatever renderer the base set up.
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer) {
            @Override
            protected int[] labelIndices() {
                int[] r = visibleRange();
                int n = 0;
                // Sized for the whole visible range, then trimmed. max(0, ...) yields an empty
                // array for a reversed range. For range 3..7 there is room for 5; if only 3 and 6
                // are non-empty, the result is [3, 6].
                int[] all = new int[Math.max(0, r[1] - r[0] + 1)];
                for (int i = r[0]; i <= r[1]; i++) {
                    if (mXAxis.mValues.get(i).length() > 0) all[n++] = i;
                }
                return java.util.Arrays.copyOf(all, n);
            }

            @Override
            protected void drawLabel(Canvas c, String label, float x, float y, boolean keepInside) {
                // keepInside is forced to true for every label.
                super.drawLabel(c, label, x, y, true);
            }
        };
    }
}
