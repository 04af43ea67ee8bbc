/*
 * Checks the moving-average and MACD series that DataParse builds from KLineBean bars. The closes
 * helper makes flat bars whose open, high, low and close all equal one given value. Each test
 * feeds those bars to one init method and reads the resulting Entry lists.
 */
package com.dalvevel.ghzt.ui.activity.market.bean;

import static org.junit.Assert.assertEquals;

import com.dalvevel.ghzt.ui.activity.market.chart.data.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DataParseTest {

    private static ArrayList<KLineBean> closes(float... closes) {
        ArrayList<KLineBean> bars = new ArrayList<>();
        for (float c : closes) {
            KLineBean k = new KLineBean();
            k.open = k.high = k.low = k.close = c;
            k.date = "d" + bars.size();
            bars.add(k);
        }
        return bars;
    }

    @Test
    public void ma5StartsAtBarFiveWithTheAverageOfTheLastFiveCloses() {
        DataParse data = new DataParse();
        data.initKLineMA(closes(1, 2, 3, 4, 5, 6, 7));
        ArrayList<Entry> ma5 = data.getMa5DataL();
        // Seven closes give two MA5 points. The first sits at x index 5 and averages bars 1 to 5
        // (closes 2 to 6), so the window ending at bar 4 gets no entry. With fewer than ten bars,
        // the MA10 list stays empty.
        assertEquals(2, ma5.size());
        assertEquals(5, ma5.get(0).getXIndex());
        assertEquals(4f, ma5.get(0).getVal(), 1e-6);  // (2+3+4+5+6)/5
        assertEquals(5f, ma5.get(1).getVal(), 1e-6);  // (3+4+5+6+7)/5
        assertEquals(0, data.getMa10DataL().size());
    }

    @Test
    public void macdFollowsEma12Ema26AndDea9() {
        DataParse data = new DataParse();
        // The expected values imply that both EMAs start from the first close, so DIF is 0 at bar
        // 0. They also imply that EMA12 weights each new close by 2/13 and EMA26 by 2/27. For
        // example, bar 1 EMA12 = (2*11 + 11*10)/13 = 132/13.
        data.initMACD(closes(10, 11, 12));
        // bar 1: EMA12 = 132/13, EMA26 = 272/27, DIF = 28/351, DEA = DIF/5, MACD = 2(DIF - DEA)
        assertEquals(28f / 351, data.getDifData().get(1).getVal(), 1e-5);
        assertEquals(5.6f / 351, data.getDeaData().get(1).getVal(), 1e-5);
        assertEquals(44.8f / 351, data.getMacdData().get(1).getVal(), 1e-5);
        // bar 2: EMA12 = 1764/169, EMA26 = 7448/729, DIF = 27244/123201
        float dif = 27244f / 123201;
        // DEA weights the previous DEA by 0.8 and the new DIF by 0.2. Starting from a DEA of 0,
        // this is why bar 1's DEA is DIF/5.
        float dea = 0.8f * 5.6f / 351 + 0.2f * dif;
        assertEquals(dif, data.getDifData().get(2).getVal(), 1e-5);
        assertEquals(dea, data.getDeaData().get(2).getVal(), 1e-5);
        assertEquals(2 * (dif - dea), data.getMacdData().get(2).getVal(), 1e-5);
        // Bar 0's MACD is 0 because its DIF and DEA are both zero.
        assertEquals(0f, data.getMacdData().get(0).getVal(), 1e-6);
    }
}
