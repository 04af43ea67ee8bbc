/*
 * Today's time-sharing chart, with MACD, KDJ and RSI added to the base's volume and amount choices
 * for the lower chart. refash lets the base try first and handles only types 1, 2 and 4 itself: it
 * computes the indicator in mData from kLineDatas and undoes the volume settings the base left on
 * the left axis. updateText adds the average price of the chosen minute to the base labels. For an
 * indicator it also shows three values, read from the lists refash filled.
 */
package com.dalvevel.ghzt.ui.activity.market.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.ui.activity.market.bean.FenshiBean;
import com.dalvevel.ghzt.ui.activity.market.chart.components.YAxis;
import com.dalvevel.ghzt.ui.activity.market.chart.data.BarDataSet;
import com.dalvevel.ghzt.ui.activity.market.chart.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 分时: today's session, with the average price in tv_7 and MACD, KDJ or RSI as further choices
 * for the lower chart (their values in tv_d1 to tv_d3).
 */
public class FenShiFragment extends TimeSharingFragment {
    @BindView(R.id.tv_d1)
    TextView tv_d1;
    @BindView(R.id.tv_d2)
    TextView tv_d2;
    @BindView(R.id.tv_d3)
    TextView tv_d3;
    @BindView(R.id.tv_7)
    TextView tv_7;

    @Override
    protected Observable<BaseBean<List<FenshiBean>>> request(String code) {
        return ClientModule.getApiService().nowTimeSharingGraph(code);
    }

    @Override
    protected boolean isFiveDays() {
        // Single session: sessionLabels makes 240 x values with the open, noon and close labels,
        // and minute labels carry no date.
        return false;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_fenshi;
    }

    @Override
    protected boolean refash(int chartType) {
        // Types 8 and 9 are drawn by the base; for any other type it returns false and changes
        // nothing.
        if (super.refash(chartType)) {
            return true;
        }
        ArrayList<ILineDataSet> lines = new ArrayList<>();
        BarDataSet barSet;
        if (chartType == 1) {
            // Each branch runs the matching init on kLineDatas before reading any of its lists.
            mData.initMACD(kLineDatas);
            // MACD bars take the rising and falling colours; KDJ and RSI bars are transparent, so
            // only their lines show.
            barSet = bars(mData.getMacdData(), true);
            lines.add(line(mData.getDeaData(), R.color.ma5));
            lines.add(line(mData.getDifData(), R.color.ma10));
            mTvEntity.setText(getString(R.string.entity_macd));
        } else if (chartType == 2) {
            mData.initKDJ(kLineDatas);
            barSet = bars(mData.getBarDatasKDJ(), false);
            lines.add(line(mData.getkData(), R.color.ma5));
            lines.add(line(mData.getdData(), R.color.ma10));
            lines.add(line(mData.getjData(), R.color.ma20));
            mTvEntity.setText(getString(R.string.entity_kdj));
        } else if (chartType == 4) {
            mData.initRSI(kLineDatas);
            barSet = bars(mData.getBarDatasRSI(), false);
            lines.add(line(mData.getRsiData6(), R.color.ma5));
            lines.add(line(mData.getRsiData12(), R.color.ma10));
            lines.add(line(mData.getRsiData24(), R.color.ma20));
            mTvEntity.setText(getString(R.string.entity_rsi));
        } else {
            // Other types, such as the 0 the menu maps unknown ids to, keep the old chart and
            // chartType.
            return false;
        }
        this.chartType = chartType;
        YAxis axis = mChartCharts.getAxisLeft();
        // Undoes the base's volume axis: the minimum follows the data again (MACD can go below
        // zero), every label shows, and the default formatter returns.
        axis.resetAxisMinValue();
        axis.setShowOnlyMax(false);
        axis.setValueFormatter(null);
        setSubChart(barSet, lines);
        return true;
    }

    @Override
    protected void updateText(int position) {
        super.updateText(position);
        // Out-of-range positions fall back to the latest minute: with 100 minutes, -1 gives 99;
        // with no minutes i is -1 and the labels stay blank.
        int i = position >= 0 && position < kLineDatas.size() ? position : kLineDatas.size() - 1;
        tv_7.setText(i < 0 ? "" : "均价:" + df.format(avgEntries.get(i).getVal()));
        // The three indicator labels show only for types 1, 2 and 4; volume and amount use the
        // base's tv_6 instead.
        int visibility = chartType == 1 || chartType == 2 || chartType == 4 ? View.VISIBLE : View.GONE;
        tv_d1.setVisibility(visibility);
        tv_d2.setVisibility(visibility);
        tv_d3.setVisibility(visibility);
        if (visibility == View.GONE || i < 0) {
            return;
        }
        if (chartType == 1) {
            tv_d1.setText("DIF:" + df.format(mData.getDifData().get(i).getVal()));
            tv_d2.setText("DEA:" + df.format(mData.getDeaData().get(i).getVal()));
            tv_d3.setText("M:" + df.format(mData.getMacdData().get(i).getVal()));
        } else if (chartType == 2) {
            tv_d1.setText("K:" + df.format(mData.getkData().get(i).getVal()));
            tv_d2.setText("D:" + df.format(mData.getdData().get(i).getVal()));
            tv_d3.setText("J:" + df.format(mData.getjData().get(i).getVal()));
        } else {
            tv_d1.setText("RSI1:" + df.format(mData.getRsiEntity6().getRSIs().get(i)));
            tv_d2.setText("RSI2:" + df.format(mData.getRsiEntity12().getRSIs().get(i)));
            tv_d3.setText("RSI3:" + df.format(mData.getRsiEntity24().getRSIs().get(i)));
        }
    }
}
