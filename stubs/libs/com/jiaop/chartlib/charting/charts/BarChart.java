/*
 * Stand-in for com.jiaop.chartlib's BarChart (chart library not served by any registry): a plain
 * View drawing the bars it is given from zero up, left-aligned in a fixed number of slots.
 */
package com.jiaop.chartlib.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class BarChart extends View {
    private float[] values = new float[0];
    private int[] colors = new int[0];
    private int slots;
    private final Paint paint = new Paint();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One bar per slot from the left, bar i in colors[i]. */
    public void setBars(float[] values, int[] colors) {
        this.values = values;
        this.colors = colors;
        invalidate();
    }

    /** How many slots the width holds (0: as many as there are bars). */
    public void setSlots(int slots) {
        this.slots = slots;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = Math.max(slots, values.length);
        float max = 0;
        for (float v : values) max = Math.max(max, v);
        if (count == 0 || max == 0) return;
        float w = getWidth() / (float) count, h = getHeight();
        for (int i = 0; i < values.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(w * (i + 0.1f), h - values[i] / max * h, w * (i + 0.9f), h, paint);
        }
    }
}
