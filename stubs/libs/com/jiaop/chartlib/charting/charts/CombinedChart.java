/*
 * Stand-in for com.jiaop.chartlib's CombinedChart (chart library not served by any registry):
 * a plain View drawing the candles and lines it is given, left-aligned in a fixed number of slots.
 */
package com.jiaop.chartlib.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class CombinedChart extends View {
    private float[] open, high, low, close;
    private int upColor, downColor;
    private float[][] lines = new float[0][];
    private int[] lineColors = new int[0];
    private int slots;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Candles, one per slot from the left; a close above the open is drawn in upColor. */
    public void setCandles(float[] open, float[] high, float[] low, float[] close, int upColor, int downColor) {
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.upColor = upColor;
        this.downColor = downColor;
        invalidate();
    }

    /** Lines over the same slots; NaN leaves a gap. */
    public void setLines(float[][] lines, int[] colors) {
        this.lines = lines;
        this.lineColors = colors;
        invalidate();
    }

    /** How many slots the width holds (0: as many as there are values). */
    public void setSlots(int slots) {
        this.slots = slots;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        int count = slots;
        if (close != null) {
            count = Math.max(count, close.length);
            for (int i = 0; i < close.length; i++) {
                min = Math.min(min, low[i]);
                max = Math.max(max, high[i]);
            }
        }
        for (float[] line : lines) {
            count = Math.max(count, line.length);
            for (float v : line) {
                if (!Float.isNaN(v)) {
                    min = Math.min(min, v);
                    max = Math.max(max, v);
                }
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, paint);
        if (count == 0 || min > max) return;
        if (min == max) {
            min -= 1;
            max += 1;
        }
        float w = getWidth() / (float) count, h = getHeight(), range = max - min;
        if (close != null) {
            for (int i = 0; i < close.length; i++) {
                float x = w * (i + 0.5f);
                paint.setColor(close[i] >= open[i] ? upColor : downColor);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawLine(x, h - (high[i] - min) / range * h, x, h - (low[i] - min) / range * h, paint);
                float top = h - (Math.max(open[i], close[i]) - min) / range * h;
                float bottom = h - (Math.min(open[i], close[i]) - min) / range * h;
                canvas.drawRect(x - w * 0.4f, top, x + w * 0.4f, Math.max(bottom, top + 1), paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        for (int l = 0; l < lines.length; l++) {
            Path path = new Path();
            boolean started = false;
            for (int i = 0; i < lines[l].length; i++) {
                if (Float.isNaN(lines[l][i])) continue;
                float x = w * (i + 0.5f), y = h - (lines[l][i] - min) / range * h;
                if (started) path.lineTo(x, y);
                else path.moveTo(x, y);
                started = true;
            }
            paint.setColor(lineColors[l]);
            canvas.drawPath(path, paint);
        }
    }
}
