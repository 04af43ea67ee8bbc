/*
 * Drives a CombinedChart through real touch events under Robolectric. Five volume bars with values
 * 1 to 5 at x indexes 0 to 4 are the chart's only data. The chart is measured and laid out at 400
 * by 200 so its content area exists, and then two taps land on the same spot. The listener appends
 * every callback to calls. That lets the test check two things: the first tap selects the bar
 * under it, and the second tap on the same bar clears the selection and reports nothing selected.
 */
package com.dalvevel.ghzt.ui.activity.market.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.dalvevel.ghzt.ui.activity.market.chart.charts.CombinedChart;
import com.dalvevel.ghzt.ui.activity.market.chart.data.BarData;
import com.dalvevel.ghzt.ui.activity.market.chart.data.BarDataSet;
import com.dalvevel.ghzt.ui.activity.market.chart.data.BarEntry;
import com.dalvevel.ghzt.ui.activity.market.chart.data.CombinedData;
import com.dalvevel.ghzt.ui.activity.market.chart.data.Entry;
import com.dalvevel.ghzt.ui.activity.market.chart.highlight.Highlight;
import com.dalvevel.ghzt.ui.activity.market.chart.listener.OnChartValueSelectedListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CombinedChartTouchTest {
    /**
     * Callbacks recorded in order: a selected Entry, or the string "nothing" for a cleared
     * selection.
     */
    private final List<Object> calls = new ArrayList<>();

    @Test
    public void aTapHighlightsTheBarUnderItAndTellsTheListener() {
        CombinedChart chart = new CombinedChart(RuntimeEnvironment.getApplication());
        List<String> xVals = Arrays.asList("a", "b", "c", "d", "e");
        List<BarEntry> bars = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // BarEntry takes the value first, then the x index, so bar i carries i + 1 and the bar
            // at index 3 has value 4.
            bars.add(new BarEntry(i + 1, i));
        }
        CombinedData data = new CombinedData(xVals);
        data.setData(new BarData(xVals, new BarDataSet(bars, "vol")));
        chart.setData(data);
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                calls.add(e);
            }

            @Override
            public void onNothingSelected() {
                calls.add("nothing");
            }
        });
        // Measure and layout must run before the tap so the viewport content rectangle used to
        // compute x has a real size.
        chart.measure(400, 200);
        chart.layout(0, 0, 400, 200);

        // the fourth of five equal slots across the content
        float x = chart.getViewPortHandler().contentLeft() + chart.getViewPortHandler().contentWidth() * 3.5f / 5;
        tap(chart, x, 100);
        assertEquals(1, calls.size());
        Entry e = (Entry) calls.get(0);
        assertEquals(3, e.getXIndex());
        assertEquals(4f, e.getVal(), 0f);
        assertTrue(chart.valuesToHighlight());

        // A second tap on the bar that is already highlighted turns the highlight off, and the
        // listener sees that as onNothingSelected.
        tap(chart, x, 100);
        assertEquals("nothing", calls.get(1));
        assertFalse(chart.valuesToHighlight());
    }

    /**
     * Sends a down and then an up at one point, 50 ms apart. That is well below the platform's
     * long-press timeout, so the pair reads as a tap.
     */
    private static void tap(CombinedChart chart, float x, float y) {
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
