/*
 * Styles each candle by direction: a close above the open is increasing, a close below is
 * decreasing, and an equal close is neutral. Body colour, wick colour and paint style are chosen
 * per entry by the getters. The defaults are red for up, green for down and gray for flat, with
 * stroke for up and fill otherwise.
 */
package com.dalvevel.ghzt.ui.activity.market.chart.data;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.List;

public class CandleDataSet extends DataSet<CandleEntry> {
    private float mShadowWidth = 3f;
    private int mIncreasingColor = Color.RED, mDecreasingColor = Color.GREEN, mNeutralColor = Color.GRAY;
    private Paint.Style mIncreasingStyle = Paint.Style.STROKE, mDecreasingStyle = Paint.Style.FILL;
    private boolean mShadowColorSameAsCandle;

    public CandleDataSet(List<CandleEntry> values, String label) {
        super(values, label);
    }

    public void setShadowWidth(float width) {
        mShadowWidth = width;
    }

    public float getShadowWidth() {
        return mShadowWidth;
    }

    public void setIncreasingColor(int color) {
        mIncreasingColor = color;
    }

    public void setDecreasingColor(int color) {
        mDecreasingColor = color;
    }

    public void setNeutralColor(int color) {
        mNeutralColor = color;
    }

    public void setIncreasingPaintStyle(Paint.Style style) {
        mIncreasingStyle = style;
    }

    public void setDecreasingPaintStyle(Paint.Style style) {
        mDecreasingStyle = style;
    }

    public void setShadowColorSameAsCandle(boolean same) {
        mShadowColorSameAsCandle = same;
    }

    public int getCandleColor(CandleEntry e) {
        // Open 10 and close 12 gives the increasing colour, close 8 the decreasing one, and close
        // 10 the neutral one.
        return e.getClose() > e.getOpen() ? mIncreasingColor : e.getClose() < e.getOpen() ? mDecreasingColor : mNeutralColor;
    }

    public int getShadowColor(CandleEntry e) {
        // The wick follows the candle's colour only when asked to; otherwise it takes the set's
        // first colour from DataSet.
        return mShadowColorSameAsCandle ? getCandleColor(e) : getColor();
    }

    public Paint.Style getCandleStyle(CandleEntry e) {
        // There are only two styles, so a neutral candle is drawn in the decreasing style but
        // keeps its neutral colour.
        return e.getClose() > e.getOpen() ? mIncreasingStyle : mDecreasingStyle;
    }
}
