/*
 * parseKLine turns the answer's bars into KLineBean objects kept as kDatas. The caller then passes
 * such a list to initLineDatas and to the init method of each indicator it needs, and reads the
 * results through the getters. Every init method builds new lists and replaces its fields, so each
 * call recomputes from scratch and nothing accumulates. The indicator fields stay null until their
 * init method has run. initLineDatas and parseAttentionDatas both overwrite xVals, and parseKLine
 * and initLineDatas both overwrite kDatas, so the last call wins.
 */
package com.dalvevel.ghzt.ui.activity.market.bean;

import com.dalvevel.ghzt.bean.news.AttentionDatas;
import com.dalvevel.ghzt.ui.activity.market.chart.data.BarEntry;
import com.dalvevel.ghzt.ui.activity.market.chart.data.CandleEntry;
import com.dalvevel.ghzt.ui.activity.market.chart.data.Entry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns K-line bars into chart entries and indicator series. Each series' entry carries the bar
 * index it belongs to; a series starts at the first bar its window is complete for: MA n at bar
 * n, BOLL at bar 20, RSI n at bar n, WR n at bar n - 1, DMI at bar 14 (ADX 19, ADXR 25); MACD,
 * KDJ and EXPMA have a value for every bar. The bar series of KDJ, WR, RSI and DMI are zero bars
 * that only carry the highlight.
 */
public class DataParse {
    /**
     * Replaced, not appended to, by parseKLine and initLineDatas.
     */
    private ArrayList<KLineBean> kDatas = new ArrayList<>();
    private ArrayList<String> xVals = new ArrayList<>();
    private ArrayList<CandleEntry> candleEntries = new ArrayList<>();
    private ArrayList<BarEntry> barEntries = new ArrayList<>();
    private ArrayList<BarEntry> barAmount = new ArrayList<>();
    /**
     * Largest volume seen by the last initLineDatas call; 0 for an empty list.
     */
    private float volmax;
    /**
     * MA lines of the close (L) and of volume (V); null until initKLineMA or initVlumeMA runs.
     */
    private ArrayList<Entry> ma5DataL, ma10DataL, ma20DataL;
    private ArrayList<Entry> ma5DataV, ma10DataV;
    private ArrayList<BarEntry> macdData;
    private ArrayList<Entry> deaData, difData;
    private ArrayList<BarEntry> barDatasKDJ;
    private ArrayList<Entry> kData, dData, jData;
    private ArrayList<BarEntry> barDatasWR;
    private ArrayList<Entry> wrData13, wrData34, wrData89;
    private ArrayList<BarEntry> barDatasRSI;
    private ArrayList<Entry> rsiData6, rsiData12, rsiData24;
    /**
     * Kept beside the RSI series so callers can reach the whole RSIEntity results.
     */
    private RSIEntity rsiEntity6, rsiEntity12, rsiEntity24;
    private ArrayList<Entry> bollDataUP, bollDataMB, bollDataDN;
    private ArrayList<Entry> expmaData5, expmaData10, expmaData20, expmaData60;
    private ArrayList<BarEntry> barDatasDMI;
    private ArrayList<Entry> dmiDataDI1, dmiDataDI2, dmiDataADX, dmiDataADXR;
    /**
     * Starts empty rather than null, unlike the indicator fields.
     */
    private List<AttentionDatas> attentionDatas = new ArrayList<>();

    /**
     * Maps the answer's bars; bars without volume are left out. open is the bar's price; a minute
     * bar's date "yyyyMMdd Hmmss" becomes "MM-dd HH:mm", other dates keep their day part.
     * Turnover is a fraction for days and is turned into percent for the other periods.
     */
    public void parseKLine(List<KBean> data, String type) {
        // A fresh list on each call, so bars from an earlier answer never mix in.
        kDatas = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            KBean bean = data.get(i);
            // Zero-volume bars are skipped, but i still counts them.
            if (bean.getVolume() == 0) {
                continue;
            }
            KLineBean k = new KLineBean();
            // preClose comes from the raw previous bar even when that bar was skipped for zero
            // volume; the first bar gets no preClose.
            if (i != 0) {
                k.preClose = (float) data.get(i - 1).getClose();
            }
            // A minute date must contain a space, or date[1] throws
            // ArrayIndexOutOfBoundsException.
            String[] date = bean.getDate().split(" ");
            if ("Minute".equals(type)) {
                // Pads a five-digit time: "93100" becomes "093100" and shows as "09:31", while
                // "143000" shows as "14:30". Month and day come from characters 4-5 and 6-7 of the
                // day part.
                String time = date[1].length() > 5 ? date[1] : "0" + date[1];
                k.date = date[0].substring(4, 6) + "-" + date[0].substring(6, 8) + " " + time.substring(0, 2) + ":" + time.substring(2, 4);
            } else {
                k.date = date[0];
            }
            k.index = bean.getIndex();
            k.open = (float) bean.getPrice();
            k.close = (float) bean.getClose();
            k.high = (float) bean.getHigh();
            k.low = (float) bean.getLow();
            k.vol = (float) bean.getVolume();
            k.price = (float) bean.getClose();
            k.change = bean.getChange();
            // Any type other than exactly "Day", null included, is scaled by 100.
            k.changeHands = "Day".equals(type) ? bean.getChangeHands() : bean.getChangeHands() * 100;
            k.pctChange = bean.getPctChange();
            k.volume = bean.getVolume();
            k.amount = bean.getAmount();
            // The amount is kept twice, as the raw double and as a float copy.
            k.amo = (float) bean.getAmount();
            kDatas.add(k);
        }
    }

    /**
     * x values (dates), candles, and volume and amount bars coloured by their candle.
     */
    public void initLineDatas(ArrayList<KLineBean> datas) {
        // Keeps the caller's list itself, so later changes to it show through getKLineDatas.
        kDatas = datas;
        xVals = new ArrayList<>();
        candleEntries = new ArrayList<>();
        barEntries = new ArrayList<>();
        barAmount = new ArrayList<>();
        // Reset so volmax reflects only this list.
        volmax = 0;
        for (int i = 0; i < datas.size(); i++) {
            KLineBean k = datas.get(i);
            // A flat bar (close equal to open) counts as up, and its volume and amount bars both
            // take that flag.
            boolean up = k.close >= k.open;
            xVals.add(k.date);
            candleEntries.add(new CandleEntry(i, k.high, k.low, k.open, k.close));
            barEntries.add(new BarEntry(k.vol, i, up));
            barAmount.add(new BarEntry((float) k.amount, i, up));
            volmax = Math.max(volmax, k.vol);
        }
    }

    /**
     * Each MA needs more than n bars to give anything; with 25 bars MA5 has entries at 5 to 24 and
     * MA20 at 20 to 24.
     */
    public void initKLineMA(ArrayList<KLineBean> datas) {
        ma5DataL = ma(closes(datas), 5);
        ma10DataL = ma(closes(datas), 10);
        ma20DataL = ma(closes(datas), 20);
    }

    /**
     * Same windows as initKLineMA, applied to volume.
     */
    public void initVlumeMA(ArrayList<KLineBean> datas) {
        float[] vols = new float[datas.size()];
        for (int i = 0; i < vols.length; i++) {
            vols[i] = datas.get(i).vol;
        }
        ma5DataV = ma(vols, 5);
        ma10DataV = ma(vols, 10);
    }

    /**
     * DIF = EMA12 - EMA26 of the close, DEA = EMA9 of DIF, MACD = 2 (DIF - DEA); the averages start
     * at the first close.
     */
    public void initMACD(ArrayList<KLineBean> datas) {
        macdData = new ArrayList<>();
        deaData = new ArrayList<>();
        difData = new ArrayList<>();
        float ema12 = 0, ema26 = 0, dea = 0;
        for (int i = 0; i < datas.size(); i++) {
            float close = datas.get(i).close;
            if (i == 0) {
                ema12 = close;
                ema26 = close;
            } else {
                // The new close weighs 2/13 and 2/27; e.g. closes 10 then 13 give EMA12 ≈ 10.462
                // and EMA26 ≈ 10.222 at bar 1.
                ema12 = ema12 * 11 / 13 + close * 2 / 13;
                ema26 = ema26 * 25 / 27 + close * 2 / 27;
            }
            float dif = ema12 - ema26;
            // Continuing that example, DIF ≈ 0.239, DEA = 0.8·0 + 0.2·0.239 ≈ 0.048 and MACD ≈
            // 0.383; at bar 0 all three are 0.
            dea = i == 0 ? dif : dea * 8 / 10 + dif * 2 / 10;
            float macd = (dif - dea) * 2;
            difData.add(new Entry(dif, i));
            deaData.add(new Entry(dea, i));
            macdData.add(new BarEntry(macd, i));
        }
    }

    public void initKDJ(ArrayList<KLineBean> datas) {
        // KDJ over 9 bars; the K, D and J series take every value KDJEntity returns, while the
        // highlight bars follow the bar count.
        KDJEntity kdj = new KDJEntity(datas, 9);
        kData = series(kdj.getK(), 0);
        dData = series(kdj.getD(), 0);
        jData = series(kdj.getJ(), 0);
        barDatasKDJ = zeroBars(datas.size());
    }

    /**
     * WR n = (highest high - close) / (highest high - lowest low) * 100 over n bars.
     */
    public void initWR(ArrayList<KLineBean> datas) {
        // WR13, WR34 and WR89 need at least 13, 34 and 89 bars; with fewer bars the series is
        // empty.
        wrData13 = wr(datas, 13);
        wrData34 = wr(datas, 34);
        wrData89 = wr(datas, 89);
        barDatasWR = zeroBars(datas.size());
    }

    public void initRSI(ArrayList<KLineBean> datas) {
        rsiEntity6 = new RSIEntity(datas, 6);
        rsiEntity12 = new RSIEntity(datas, 12);
        rsiEntity24 = new RSIEntity(datas, 24);
        // Values below the period's index are dropped, so RSI6 starts at bar 6 whatever RSIEntity
        // returns before it.
        rsiData6 = series(rsiEntity6.getRSIs(), 6);
        rsiData12 = series(rsiEntity12.getRSIs(), 12);
        rsiData24 = series(rsiEntity24.getRSIs(), 24);
        barDatasRSI = zeroBars(datas.size());
    }

    /**
     * Middle band MA20 of the close, upper and lower band two standard deviations (of the same 20
     * closes, divided by 19) away.
     */
    public void initBOLL(ArrayList<KLineBean> datas) {
        bollDataUP = new ArrayList<>();
        bollDataMB = new ArrayList<>();
        bollDataDN = new ArrayList<>();
        float[] c = closes(datas);
        // ma gives only i ≥ 20, so the window i - 19 .. i never goes below index 1.
        for (Entry mb : ma(c, 20)) {
            int i = mb.getXIndex();
            float sum = 0;
            for (int j = i - 19; j <= i; j++) {
                sum += (c[j] - mb.getVal()) * (c[j] - mb.getVal());
            }
            // Twenty identical closes give sd 0, and all three bands coincide.
            float sd = (float) Math.sqrt(sum / 19);
            bollDataMB.add(mb);
            bollDataUP.add(new Entry(mb.getVal() + 2 * sd, i));
            bollDataDN.add(new Entry(mb.getVal() - 2 * sd, i));
        }
    }

    public void initEXPMA(ArrayList<KLineBean> datas) {
        // Each EXPMA has one entry per bar; e.g. EXPMA5 with a previous value of 10 and a close of
        // 13 gives (2·13 + 4·10) / 6 = 11.
        expmaData5 = ema(datas, 5);
        expmaData10 = ema(datas, 10);
        expmaData20 = ema(datas, 20);
        expmaData60 = ema(datas, 60);
    }

    /**
     * DMI(14, 6): +DI and -DI are the 14-bar sums of the directional moves over the sum of the
     * true ranges, ADX the 6-bar average of |+DI - -DI| / (+DI + -DI) * 100, ADXR the mean of ADX
     * and ADX 6 bars before.
     */
    public void initDMI(ArrayList<KLineBean> datas) {
        int n = 14, m = 6, size = datas.size();
        dmiDataDI1 = new ArrayList<>();
        dmiDataDI2 = new ArrayList<>();
        dmiDataADX = new ArrayList<>();
        dmiDataADXR = new ArrayList<>();
        float[] tr = new float[size], pdm = new float[size], mdm = new float[size], dx = new float[size], adx = new float[size];
        // Bar 0 has no previous bar, so its tr, pdm and mdm stay 0; the first DI window, at i =
        // 14, covers bars 1 to 14.
        for (int i = 1; i < size; i++) {
            KLineBean k = datas.get(i), prev = datas.get(i - 1);
            tr[i] = Math.max(k.high - k.low, Math.max(Math.abs(k.high - prev.close), Math.abs(k.low - prev.close)));
            float up = k.high - prev.high, down = prev.low - k.low;
            // Only the larger move counts, and only when positive: up 2 and down 1 give pdm 2 and
            // mdm 0, while equal moves give 0 to both.
            pdm[i] = up > 0 && up > down ? up : 0;
            mdm[i] = down > 0 && down > up ? down : 0;
        }
        for (int i = n; i < size; i++) {
            float trSum = 0, pSum = 0, mSum = 0;
            for (int j = i - n + 1; j <= i; j++) {
                trSum += tr[j];
                pSum += pdm[j];
                mSum += mdm[j];
            }
            // A zero true-range sum gives 0 instead of a division by zero; e.g. trSum 20 and pSum
            // 5 give +DI 25.
            float pdi = trSum == 0 ? 0 : pSum / trSum * 100;
            float mdi = trSum == 0 ? 0 : mSum / trSum * 100;
            // E.g. +DI 30 and -DI 10 give DX = 20 / 40 · 100 = 50. ADX reads dx only from index 14
            // on, where it has been set.
            dx[i] = pdi + mdi == 0 ? 0 : Math.abs(mdi - pdi) / (pdi + mdi) * 100;
            dmiDataDI1.add(new Entry(pdi, i));
            dmiDataDI2.add(new Entry(mdi, i));
            if (i >= n + m - 1) {
                float sum = 0;
                for (int j = i - m + 1; j <= i; j++) {
                    sum += dx[j];
                }
                adx[i] = sum / m;
                dmiDataADX.add(new Entry(adx[i], i));
                // adx[i - m] is filled only from index 19, which i ≥ 25 guarantees.
                if (i >= n + 2 * m - 1) {
                    dmiDataADXR.add(new Entry((adx[i] + adx[i - m]) / 2, i));
                }
            }
        }
        // One zero bar per input bar, including the first 14, which have no DI values.
        barDatasDMI = zeroBars(size);
    }

    /**
     * Keeps the hot word's attention series; the x values are their days, "MM.dd".
     */
    public void parseAttentionDatas(List<AttentionDatas> datas) {
        // Keeps the caller's list and replaces the K-line dates in xVals, so afterwards the x
        // labels belong to the attention series.
        attentionDatas = datas;
        xVals = new ArrayList<>();
        // Formats in the default time zone; one label per item, in list order.
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
        for (AttentionDatas a : datas) {
            xVals.add(sdf.format(a.getCreateTime()));
        }
    }

    /**
     * Closing prices in list order, shared by the MA lines and BOLL.
     */
    private static float[] closes(ArrayList<KLineBean> datas) {
        float[] c = new float[datas.size()];
        for (int i = 0; i < c.length; i++) {
            c[i] = datas.get(i).close;
        }
        return c;
    }

    /** Average of the n values before and at i, for each i from n. */
    private static ArrayList<Entry> ma(float[] values, int n) {
        ArrayList<Entry> out = new ArrayList<>();
        for (int i = n; i < values.length; i++) {
            float sum = 0;
            for (int j = i - n + 1; j <= i; j++) {
                sum += values[j];
            }
            out.add(new Entry(sum / n, i));
        }
        return out;
    }

    /**
     * Seeds with the first close and then smooths with 2 / (n + 1), one entry per bar.
     */
    private static ArrayList<Entry> ema(ArrayList<KLineBean> datas, int n) {
        ArrayList<Entry> out = new ArrayList<>();
        float ema = 0;
        for (int i = 0; i < datas.size(); i++) {
            float close = datas.get(i).close;
            ema = i == 0 ? close : (2 * close + (n - 1) * ema) / (n + 1);
            out.add(new Entry(ema, i));
        }
        return out;
    }

    /**
     * E.g. a window high of 12, a low of 8 and a close of 9 give 75; a flat window gives 0.
     */
    private static ArrayList<Entry> wr(ArrayList<KLineBean> datas, int n) {
        ArrayList<Entry> out = new ArrayList<>();
        for (int i = n - 1; i < datas.size(); i++) {
            float high = -Float.MAX_VALUE, low = Float.MAX_VALUE;
            for (int j = i - n + 1; j <= i; j++) {
                high = Math.max(high, datas.get(j).high);
                low = Math.min(low, datas.get(j).low);
            }
            out.add(new Entry(high == low ? 0 : (high - datas.get(i).close) / (high - low) * 100, i));
        }
        return out;
    }

    /**
     * Each value keeps its own index as x, so skipping the first values does not shift the rest.
     */
    private static ArrayList<Entry> series(ArrayList<Float> values, int from) {
        ArrayList<Entry> out = new ArrayList<>();
        for (int i = from; i < values.size(); i++) {
            out.add(new Entry(values.get(i), i));
        }
        return out;
    }

    /**
     * The two-argument BarEntry, without the up flag the volume bars carry.
     */
    private static ArrayList<BarEntry> zeroBars(int size) {
        ArrayList<BarEntry> out = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            out.add(new BarEntry(0, i));
        }
        return out;
    }

    /**
     * Getters hand out the stored lists themselves; changing such a list changes this object's
     * state.
     */
    public ArrayList<KLineBean> getKLineDatas() {
        return kDatas;
    }

    public ArrayList<String> getXVals() {
        return xVals;
    }

    public ArrayList<CandleEntry> getCandleEntries() {
        return candleEntries;
    }

    public ArrayList<BarEntry> getBarEntries() {
        return barEntries;
    }

    public ArrayList<BarEntry> getBarAmount() {
        return barAmount;
    }

    public float getVolmax() {
        return volmax;
    }

    /**
     * Indicator getters return null until the matching init method has run.
     */
    public ArrayList<Entry> getMa5DataL() {
        return ma5DataL;
    }

    public ArrayList<Entry> getMa10DataL() {
        return ma10DataL;
    }

    public ArrayList<Entry> getMa20DataL() {
        return ma20DataL;
    }

    public ArrayList<BarEntry> getMacdData() {
        return macdData;
    }

    public ArrayList<Entry> getDeaData() {
        return deaData;
    }

    public ArrayList<Entry> getDifData() {
        return difData;
    }

    public ArrayList<BarEntry> getBarDatasKDJ() {
        return barDatasKDJ;
    }

    public ArrayList<Entry> getkData() {
        return kData;
    }

    public ArrayList<Entry> getdData() {
        return dData;
    }

    public ArrayList<Entry> getjData() {
        return jData;
    }

    public ArrayList<BarEntry> getBarDatasWR() {
        return barDatasWR;
    }

    public ArrayList<Entry> getWrData13() {
        return wrData13;
    }

    public ArrayList<Entry> getWrData34() {
        return wrData34;
    }

    public ArrayList<Entry> getWrData89() {
        return wrData89;
    }

    public ArrayList<BarEntry> getBarDatasRSI() {
        return barDatasRSI;
    }

    public ArrayList<Entry> getRsiData6() {
        return rsiData6;
    }

    public ArrayList<Entry> getRsiData12() {
        return rsiData12;
    }

    public ArrayList<Entry> getRsiData24() {
        return rsiData24;
    }

    /**
     * The RSIEntity objects of the last initRSI call; null before it.
     */
    public RSIEntity getRsiEntity6() {
        return rsiEntity6;
    }

    public RSIEntity getRsiEntity12() {
        return rsiEntity12;
    }

    public RSIEntity getRsiEntity24() {
        return rsiEntity24;
    }

    public ArrayList<Entry> getBollDataUP() {
        return bollDataUP;
    }

    public ArrayList<Entry> getBollDataMB() {
        return bollDataMB;
    }

    public ArrayList<Entry> getBollDataDN() {
        return bollDataDN;
    }

    public ArrayList<Entry> getExpmaData5() {
        return expmaData5;
    }

    public ArrayList<Entry> getExpmaData10() {
        return expmaData10;
    }

    public ArrayList<Entry> getExpmaData20() {
        return expmaData20;
    }

    public ArrayList<Entry> getExpmaData60() {
        return expmaData60;
    }

    public ArrayList<BarEntry> getBarDatasDMI() {
        return barDatasDMI;
    }

    /**
     * DI1 is +DI and DI2 is -DI.
     */
    public ArrayList<Entry> getDmiDataDI1() {
        return dmiDataDI1;
    }

    public ArrayList<Entry> getDmiDataDI2() {
        return dmiDataDI2;
    }

    public ArrayList<Entry> getDmiDataADX() {
        return dmiDataADX;
    }

    public ArrayList<Entry> getDmiDataADXR() {
        return dmiDataADXR;
    }

    /**
     * Empty, not null, until parseAttentionDatas runs; after that, the caller's own list.
     */
    public List<AttentionDatas> getAttentionDatas() {
        return attentionDatas;
    }
}
