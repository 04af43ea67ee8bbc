/*
 * Formats a value with a fixed number of decimals into the marker's text view. The decimal pattern
 * is built once in the constructor. The caller stores the value with setData, then refreshContent
 * formats it.
 */
package com.dalvevel.ghzt.ui.activity.market.my.mychart;

import android.content.Context;
import android.widget.TextView;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.ui.activity.market.chart.components.MarkerView;
import com.dalvevel.ghzt.ui.activity.market.chart.data.Entry;
import com.dalvevel.ghzt.ui.activity.market.chart.highlight.Highlight;

import java.text.DecimalFormat;

/**
 * Marker at the left edge showing the value at the cross-hair.
 */
public class MyLeftMarkerView extends MarkerView {
    private TextView markerTv;
    private float num;
    private DecimalFormat df;

    public MyLeftMarkerView(Context context, int layoutResource) {
        // Defaults to two decimals.
        this(context, layoutResource, "2");
    }

    /**
     * decimals: how many decimals the value is shown with, as text ("0" for whole numbers).
     */
    public MyLeftMarkerView(Context context, int layoutResource, String decimals) {
        super(context, layoutResource);
        markerTv = (TextView) findViewById(R.id.marker_tv);
        // Throws NumberFormatException unless decimals is an integer. "2" builds "#0.00" and "0"
        // builds "#0", so 3.14159 shows as 3.14 or 3. A negative count behaves like 0.
        int n = Integer.parseInt(decimals);
        StringBuilder pattern = new StringBuilder("#0");
        if (n > 0) pattern.append('.');
        for (int i = 0; i < n; i++) pattern.append('0');
        df = new DecimalFormat(pattern.toString());
    }

    public void setData(float num) {
        this.num = num;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        markerTv.setText(df.format(num));
    }
}
