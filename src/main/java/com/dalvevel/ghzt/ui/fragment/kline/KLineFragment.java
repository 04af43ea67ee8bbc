/*
 * Loads bars for one period and draws the most recent visibleCount of them. onCreateView builds
 * the request from the page index and subscribes. On a non-empty reply, DataParse parses the bars
 * and builds the line and moving-average data. show then copies the window into arrays for the
 * candle chart and the volume bar chart. The minus and plus buttons change visibleCount and redraw
 * from the data already held.
 */
package com.dalvevel.ghzt.ui.fragment.kline;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.ui.activity.market.bean.DataParse;
import com.dalvevel.ghzt.ui.activity.market.bean.KBean;
import com.dalvevel.ghzt.ui.activity.market.bean.KLineBean;
import com.dalvevel.ghzt.ui.activity.market.chart.data.Entry;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.jiaop.chartlib.charting.charts.BarChart;
import com.jiaop.chartlib.charting.charts.CombinedChart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * K-line page: the latest bars of one period as candles with MA5/10/20, volume below; minus shows
 * twice as many bars, plus half as many. Page index: 0 day, 1 week, 2 month, 3 to 8 the 1, 5, 15,
 * 30, 60 and 120 minute bars, 9 quarter, 10 year. The stock is the "code" extra of the screen's
 * intent.
 */
public class KLineFragment extends Fragment {
    /**
     * TYPES and MINUTES are read at the same page index. A minute size is sent only where MINUTES
     * has a value; index 4 sends type Minute with minute 5.
     */
    private static final String[] TYPES = {"Day", "Week", "Month", "Minute", "Minute", "Minute", "Minute", "Minute", "Minute", "Quarter", "Year", "Day"};
    private static final String[] MINUTES = {null, null, null, "1", "5", "15", "30", "60", "120", null, null, null};
    /**
     * Lower bound for the window size in both buttons.
     */
    private static final int MIN_BARS = 15;

    public static KLineFragment getInstance(int index) {
        KLineFragment fragment = new KLineFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.combinedchart)
    CombinedChart combinedchart;
    @BindView(R.id.barchart)
    BarChart barChart;

    private Unbinder unbinder;
    private Subscription subscription;
    private DataParse mData;
    /**
     * Number of bars drawn. It starts at 60 and the buttons change it.
     */
    private int visibleCount = 60;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.fragment_kline, null);
        unbinder = ButterKnife.bind(this, viewRoot);
        final int index = getArguments().getInt("index");
        Map<String, String> params = new LinkedHashMap<>();
        // The host activity's intent must carry the "code" extra.
        params.put("code", getActivity().getIntent().getStringExtra("code"));
        params.put("type", TYPES[index]);
        if (MINUTES[index] != null) {
            params.put("minute", MINUTES[index]);
        }
        subscription = ClientModule.getApiService().Year(params)
                .compose(RxsRxSchedulers.<BaseBean<List<KBean>>>io_main())
                .subscribe(new Action1<BaseBean<List<KBean>>>() {
                    @Override
                    public void call(BaseBean<List<KBean>> data) {
                        // An empty or missing reply leaves the charts untouched.
                        if (data != null && data.getData() != null && data.getData().size() > 0) {
                            mData = new DataParse();
                            // initLineDatas and initKLineMA are given the bars parseKLine
                            // produced, so parsing must come first.
                            mData.parseKLine(data.getData(), TYPES[index]);
                            mData.initLineDatas(mData.getKLineDatas());
                            mData.initKLineMA(mData.getKLineDatas());
                            show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("KLineFragment", "K-line request failed", throwable);
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "K线数据加载失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        return viewRoot;
    }

    /** Draws the last visibleCount bars. */
    private void show() {
        ArrayList<KLineBean> bars = mData.getKLineDatas();
        // Takes the last n bars. With 200 bars and visibleCount 60, n is 60 and from is 140; with
        // 40 bars, n is 40 and from is 0.
        int n = Math.min(visibleCount, bars.size()), from = bars.size() - n;
        float[] open = new float[n], high = new float[n], low = new float[n], close = new float[n], vol = new float[n];
        int[] colors = new int[n];
        for (int i = 0; i < n; i++) {
            KLineBean k = bars.get(from + i);
            open[i] = k.open;
            high[i] = k.high;
            low[i] = k.low;
            close[i] = k.close;
            vol[i] = k.vol;
            // Each bar is coloured as up when close >= open, so flat bars count as up.
            colors[i] = getResources().getColor(k.close >= k.open ? R.color.increasing_color : R.color.decreasing_color);
        }
        int up = getResources().getColor(R.color.increasing_color), down = getResources().getColor(R.color.decreasing_color);
        // Both charts get the same slot count, so candles line up with volume bars.
        combinedchart.setSlots(n);
        combinedchart.setCandles(open, high, low, close, up, down);
        combinedchart.setLines(new float[][]{ma(mData.getMa5DataL(), from, n), ma(mData.getMa10DataL(), from, n), ma(mData.getMa20DataL(), from, n)},
                new int[]{getResources().getColor(R.color.ma5), getResources().getColor(R.color.ma10), getResources().getColor(R.color.ma20)});
        barChart.setSlots(n);
        barChart.setBars(vol, colors);
    }

    /**
     * Places each moving-average entry at its index relative to from; slots with no entry stay
     * NaN. With from 140, an entry at index 150 lands in slot 10.
     */
    private static float[] ma(List<Entry> entries, int from, int n) {
        float[] values = new float[n];
        Arrays.fill(values, Float.NaN);
        for (Entry e : entries) {
            if (e.getXIndex() >= from) {
                values[e.getXIndex() - from] = e.getVal();
            }
        }
        return values;
    }

    @OnClick(R.id.ib_universal_minus)
    void ibUniversalMinus() {
        if (mData != null) {
            // Doubles the window, capped at the bar count, or at MIN_BARS when there are fewer
            // bars. 60 with 100 bars gives 100.
            visibleCount = Math.min(visibleCount * 2, Math.max(mData.getKLineDatas().size(), MIN_BARS));
            show();
        }
    }

    @OnClick(R.id.ib_universal_plus)
    void ibUniversalPlus() {
        if (mData != null) {
            // Halves the window but not below MIN_BARS: 20 gives 15.
            visibleCount = Math.max(visibleCount / 2, MIN_BARS);
            show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing before unbinding keeps a late reply from reaching the unbound chart views.
        subscription.unsubscribe();
        unbinder.unbind();
    }
}
