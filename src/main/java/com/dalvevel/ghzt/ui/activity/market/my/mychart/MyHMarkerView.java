/*
 * Draws a horizontal line whose width the chart sets to the content width before each measure.
 * refreshContent does nothing because the line shows no value.
 */
package com.dalvevel.ghzt.ui.activity.market.my.mychart;

import android.content.Context;
import android.view.View;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.ui.activity.market.chart.components.MarkerView;
import com.dalvevel.ghzt.ui.activity.market.chart.data.Entry;
import com.dalvevel.ghzt.ui.activity.market.chart.highlight.Highlight;

/**
 * The horizontal line of the cross-hair, as wide as the content.
 */
public class MyHMarkerView extends MarkerView {
    private View markerLine;

    public MyHMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        // The line is the layout's marker_tv element and is used only for its width.
        markerLine = findViewById(R.id.marker_tv);
    }

    public void setTvWidth(int width) {
        // Edits the layout params in place. The change takes effect at the next measure, which
        // MyCombinedChart performs right after calling this.
        markerLine.getLayoutParams().width = width;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
    }
}
