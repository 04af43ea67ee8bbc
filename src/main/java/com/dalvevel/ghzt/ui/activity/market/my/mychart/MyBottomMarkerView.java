/*
 * Shows a caller-supplied time string in the marker's text view. setData stores the string, and
 * refreshContent ignores the entry and highlight and copies that stored string into the view, so
 * setData has to come first.
 */
package com.dalvevel.ghzt.ui.activity.market.my.mychart;

import android.content.Context;
import android.widget.TextView;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.ui.activity.market.chart.components.MarkerView;
import com.dalvevel.ghzt.ui.activity.market.chart.data.Entry;
import com.dalvevel.ghzt.ui.activity.market.chart.highlight.Highlight;

/**
 * Marker under the content showing the time of the highlighted point.
 */
public class MyBottomMarkerView extends MarkerView {
    private TextView markerTv;
    private String time;

    public MyBottomMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        // Looked up once. The layout resource must contain a TextView with id marker_tv, which
        // refreshContent writes into.
        markerTv = (TextView) findViewById(R.id.marker_tv);
    }

    public void setData(String time) {
        this.time = time;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        markerTv.setText(time);
    }
}
