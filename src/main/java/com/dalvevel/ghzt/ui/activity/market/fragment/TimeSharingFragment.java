/*
 * Draws a stock's minute-by-minute price with its average line in the upper chart and volume or
 * amount in the lower one; subclasses supply the request, whether five sessions are shown, and
 * further lower-chart types. initData reads the arguments, styles and couples both charts, then
 * requests data. setData turns the answer into KLineBeans, the price and average lines, mData and
 * the x values, then calls refash and updateText. refash sets the lower chart and chartType;
 * updateText fills the labels for the selected minute and posts it on EventBus. mData stays null
 * until the first answer, so earlier menu choices are ignored.
 */
package com.dalvevel.ghzt.ui.activity.market.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.zhouwei.library.CustomPopWindow;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.event.KDataEvent;
import com.dalvevel.ghzt.ui.activity.market.bean.DataParse;
import com.dalvevel.ghzt.ui.activity.market.bean.FenshiBean;
import com.dalvevel.ghzt.ui.activity.market.bean.KLineBean;
import com.dalvevel.ghzt.ui.activity.market.chart.charts.Chart;
import com.dalvevel.ghzt.ui.activity.market.chart.components.YAxis;
import com.dalvevel.ghzt.ui.activity.market.chart.data.BarData;
import com.dalvevel.ghzt.ui.activity.market.chart.data.BarDataSet;
import com.dalvevel.ghzt.ui.activity.market.chart.data.BarEntry;
import com.dalvevel.ghzt.ui.activity.market.chart.data.CombinedData;
import com.dalvevel.ghzt.ui.activity.market.chart.data.Entry;
import com.dalvevel.ghzt.ui.activity.market.chart.data.LineData;
import com.dalvevel.ghzt.ui.activity.market.chart.data.LineDataSet;
import com.dalvevel.ghzt.ui.activity.market.chart.formatter.YAxisValueFormatter;
import com.dalvevel.ghzt.ui.activity.market.chart.highlight.Highlight;
import com.dalvevel.ghzt.ui.activity.market.chart.interfaces.datasets.ILineDataSet;
import com.dalvevel.ghzt.ui.activity.market.chart.listener.OnChartValueSelectedListener;
import com.dalvevel.ghzt.ui.activity.market.my.mychart.CoupleChartGestureListener;
import com.dalvevel.ghzt.ui.activity.market.my.mychart.MyBottomMarkerView;
import com.dalvevel.ghzt.ui.activity.market.my.mychart.MyCombinedChartX;
import com.dalvevel.ghzt.ui.activity.market.my.mychart.MyHMarkerView;
import com.dalvevel.ghzt.ui.activity.market.my.mychart.MyLeftMarkerView;
import com.dalvevel.ghzt.ui.activity.market.my.utils.MyUtils;
import com.dalvevel.ghzt.ui.activity.market.my.utils.VolFormatter;
import com.dalvevel.ghzt.utils.MoneyFormatUtil;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * Time-sharing charts: the price and its average over the session on top, volume or amount
 * below, kept in step like KFragment's charts. A highlighted minute is posted as a KDataEvent
 * for the host's header. Reads "code", "volume" and "amount" from its arguments.
 */
public abstract class TimeSharingFragment extends BaseMainFragment {
    @BindView(R.id.chart_price)
    MyCombinedChartX mChartPrice;
    @BindView(R.id.kline_chart_charts)
    MyCombinedChartX mChartCharts;
    @BindView(R.id.kline_tv_entity)
    TextView mTvEntity;
    @BindView(R.id.tv_6)
    TextView tv_6;

    /**
     * Read from the arguments; passed to request and reused by FenShiFragment2 for its own
     * request.
     */
    String code;
    /**
     * Day totals shown in tv_6 whenever no minute is selected; setAmountAndVolume replaces them.
     */
    double amount;
    double volume;
    /**
     * 8 volume, 9 amount; FenShiFragment adds 1 MACD, 2 KDJ and 4 RSI.
     */
    protected int chartType = 8;
    /**
     * Null until the first setData; rebuilt from kLineDatas on each answer and read by refash,
     * updateText and the markers.
     */
    protected DataParse mData;
    /**
     * One bean per minute; its index is the minute's x index in both charts.
     */
    protected ArrayList<KLineBean> kLineDatas = new ArrayList<>();
    /**
     * Average price per minute at the same indices; FenShiFragment reads it for tv_7.
     */
    protected ArrayList<Entry> avgEntries = new ArrayList<>();
    /**
     * Shared by both charts' data so their x indices match.
     */
    protected ArrayList<String> xVals;
    /**
     * Last position given to updateText, -1 for none; setData and the menu pass it back to refill
     * the labels after a redraw.
     */
    protected int selected = -1;
    /**
     * At least one integer digit and two decimals: 12.3456 becomes 12.35, 0.5 becomes 0.50.
     */
    DecimalFormat df = new DecimalFormat("######0.00");
    /**
     * Looked up in the host activity, not in this fragment's layout; it anchors the menu popup.
     */
    LinearLayout ll_root;
    private CustomPopWindow moreMenuPop;

    /** The request for the minutes shown. */
    protected abstract Observable<BaseBean<List<FenshiBean>>> request(String code);

    /** Whether the charts span five sessions instead of one. */
    protected abstract boolean isFiveDays();

    @Override
    protected void initData() {
        super.initData();
        // The host must set arguments; code, amount and volume come from them before anything is
        // requested.
        Bundle bundle = getArguments();
        code = bundle.getString("code");
        amount = bundle.getDouble("amount");
        volume = bundle.getDouble("volume");
        ll_root = (LinearLayout) getActivity().findViewById(R.id.ll_root);
        // The price chart gets horizontal grid lines and no x labels; the lower chart gets the x
        // labels and vertical grid lines.
        initChart(mChartPrice, false);
        initChart(mChartCharts, true);
        // Linked both ways with opposite directions, so a gesture or highlight on either chart is
        // copied to the other.
        link(mChartPrice, mChartCharts, -1);
        link(mChartCharts, mChartPrice, 1);
        // Requested last, once both charts are styled and linked.
        getData();
    }

    private void initChart(MyCombinedChartX chart, boolean labels) {
        chart.setScaleEnabled(true);
        chart.setScaleYEnabled(false);
        chart.setDragEnabled(true);
        chart.setDrawBorders(true);
        chart.setBorderWidth(1);
        chart.setBorderColor(getResources().getColor(R.color.border_color));
        chart.setDescription("");
        chart.setMinOffset(0f);
        chart.setExtraOffsets(0, 0, 0, 3.0f);
        chart.setNoDataText("加载中");
        chart.getLegend().setEnabled(false);
        chart.getXAxis().setDrawGridLines(labels);
        chart.getXAxis().enableGridDashedLine(10f, 10f, 0f);
        chart.getXAxis().setDrawLabels(labels);
        chart.getXAxis().setDrawAxisLine(false);
        chart.getXAxis().setTextColor(getResources().getColor(R.color.text_color_common));
        for (YAxis axis : new YAxis[]{chart.getAxisLeft(), chart.getAxisRight()}) {
            axis.setDrawGridLines(!labels);
            axis.enableGridDashedLine(10f, 10f, 0f);
            axis.setDrawAxisLine(false);
            axis.setTextColor(getResources().getColor(R.color.text_color_common));
            axis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
            axis.setSpaceTop(0f);
            axis.setSpaceBottom(0f);
        }
        // Right labels show only on the price chart, where setData turns them into percentages;
        // the lower chart's left axis shows only its minimum and maximum.
        chart.getAxisRight().setDrawLabels(!labels);
        chart.getAxisLeft().setShowOnlyMinMax(labels);
        chart.setDragDecelerationEnabled(true);
        chart.setDragDecelerationFrictionCoef(0.2f);
    }

    /**
     * Gestures on from reach to; a highlight on from is shown on to at the same minute, with the
     * touch y moved by the price chart's height (the charts sit one above the other).
     */
    private void link(final MyCombinedChartX from, final MyCombinedChartX to, final int direction) {
        from.setOnChartGestureListener(new CoupleChartGestureListener(from, new Chart[]{to}));
        from.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // Shifts the touch by the price chart's height: with a 600 px price chart, y 200
                // on it becomes -400 for the lower chart, and y 50 on the lower chart becomes 650
                // for the price chart.
                float touchY = h.getTouchY() + direction * mChartPrice.getHeight();
                // x comes from the target's own pixel position for the same x index, so the
                // highlight lands on the same minute.
                float x = to.getMarkerPosition(new Entry(0, h.getXIndex()), h)[0];
                to.highlightValue(to.getHighlightByTouchPoint(x, touchY));
                updateText(h.getXIndex());
                // Keeps the parent from taking over the touch while a minute is highlighted;
                // onNothingSelected releases it.
                from.getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onNothingSelected() {
                from.getParent().requestDisallowInterceptTouchEvent(false);
                to.highlightValue(null);
                updateText(-1);
                // Unlike updateText, which posts a minute's bean, this posts an event without one.
                EventBus.getDefault().post(new KDataEvent(null, false, true));
            }
        });
    }

    private void getData() {
        addSubscription(request(code).compose(RxsRxSchedulers.<BaseBean<List<FenshiBean>>>io_main())
                .subscribe(new Action1<BaseBean<List<FenshiBean>>>() {
                    @Override
                    public void call(BaseBean<List<FenshiBean>> data) {
                        // A missing or empty list changes nothing, so the charts keep showing 加载中.
                        if (data != null && data.getData() != null && data.getData().size() > 0) {
                            setData(data.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mChartPrice.setNoDataText("加载失败");
                        mChartCharts.setNoDataText("加载失败");
                        // Redraw so the new no-data text appears.
                        mChartPrice.invalidate();
                        mChartCharts.invalidate();
                    }
                }));
    }

    /**
     * The minutes follow each other from the session's open, so minute i is x index i. Each
     * minute becomes a KLineBean opening at the previous price, so its volume bar shows the
     * direction of the move.
     */
    protected void setData(List<FenshiBean> list) {
        // preClose, taken from the first minute, is the middle of the price axis and the open of
        // the first bar.
        final float preClose = (float) list.get(0).getPreClose();
        kLineDatas = new ArrayList<>();
        avgEntries = new ArrayList<>();
        ArrayList<Entry> prices = new ArrayList<>();
        float range = 0;
        for (int i = 0; i < list.size(); i++) {
            FenshiBean f = list.get(i);
            KLineBean k = new KLineBean();
            // The time's first four characters give HH:mm, e.g. 0931 becomes 09:31; five-day
            // minutes are prefixed with the date's characters 4-5 and 6-7 joined by a dash.
            k.date = (isFiveDays() ? f.getDate().substring(4, 6) + "-" + f.getDate().substring(6, 8) + " " : "")
                    + f.getTime().substring(0, 2) + ":" + f.getTime().substring(2, 4);
            // With preClose 10.00 and prices 10.05 then 10.02, the first bar runs 10.00 to 10.05
            // (up) and the second 10.05 to 10.02 (down).
            k.open = i == 0 ? preClose : kLineDatas.get(i - 1).close;
            k.close = (float) f.getPrice();
            k.high = Math.max(k.open, k.close);
            k.low = Math.min(k.open, k.close);
            k.price = k.close;
            k.preClose = preClose;
            k.vol = (float) f.getVolume();
            k.volume = f.getVolume();
            k.amount = f.getAmount();
            k.amo = (float) f.getAmount();
            k.change = f.getChange();
            k.pctChange = f.getPctChange();
            k.changeHands = f.getChangeHands();
            k.isFenshi = true;
            kLineDatas.add(k);
            prices.add(new Entry(k.close, i));
            avgEntries.add(new Entry((float) f.getAvgPrice(), i));
            // range is the largest distance of price or average from preClose, so both lines fit
            // an axis centred on it.
            range = Math.max(range, Math.max(Math.abs(k.close - preClose), Math.abs((float) f.getAvgPrice() - preClose)));
        }
        // A session that never moves gets 1% either side: preClose 10 gives an axis from 9.90 to
        // 10.10.
        if (range == 0) {
            range = preClose / 100;
        }
        mData = new DataParse();
        mData.initLineDatas(kLineDatas);
        xVals = sessionLabels();

        // Only the price line can be highlighted, and only with a vertical line; line() turns
        // highlighting off for the rest.
        LineDataSet priceSet = line(prices, R.color.ma10);
        priceSet.setHighlightEnabled(true);
        priceSet.setDrawHorizontalHighlightIndicator(false);
        priceSet.setHighLightColor(getResources().getColor(R.color.marker_line_bg));
        ArrayList<ILineDataSet> sets = new ArrayList<>();
        sets.add(priceSet);
        sets.add(line(avgEntries, R.color.minute_yellow));
        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(new LineData(xVals, sets));
        for (YAxis axis : new YAxis[]{mChartPrice.getAxisLeft(), mChartPrice.getAxisRight()}) {
            axis.setAxisMinValue(preClose - range);
            axis.setAxisMaxValue(preClose + range);
            // Three forced labels land on the minimum, preClose and the maximum.
            axis.setLabelCount(3, true);
        }
        mChartPrice.getAxisRight().setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                // Percent change from preClose: with preClose 10, the label for 10.10 reads 1.00%.
                return df.format((value - preClose) / preClose * 100) + "%";
            }
        });
        mChartPrice.setData(combinedData);
        mChartPrice.setMarker(new MyLeftMarkerView(getActivity(), R.layout.mymarkerview), new MyHMarkerView(getActivity(), R.layout.mymarkerview_line), mData);
        mChartCharts.setMarker(null, new MyBottomMarkerView(getActivity(), R.layout.mymarkerview), null, mData);
        // Rebuilds the lower chart on the new mData for the current type, then refills the labels
        // for the remembered selection, or for the latest minute when it is -1.
        refash(chartType);
        updateText(selected);
    }

    /**
     * x values of the whole span, one per minute, 240 a session; only the labelled ones are
     * non-empty: each day's date, or the open, the noon break and the close.
     */
    private ArrayList<String> sessionLabels() {
        int sessions = isFiveDays() ? 5 : 1;
        // The axis always covers the full span: 90 minutes loaded still give 240 x values, with
        // the line stopping at index 89; minutes beyond 240 per session extend it.
        int count = Math.max(sessions * 240, kLineDatas.size());
        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            labels.add("");
        }
        if (isFiveDays()) {
            for (int i = 0; i < kLineDatas.size(); i++) {
                // The first five characters are the month-day prefix built in setData; a label
                // goes on the first minute of each new day.
                String day = kLineDatas.get(i).date.substring(0, 5);
                if (i == 0 || !day.equals(kLineDatas.get(i - 1).date.substring(0, 5))) {
                    labels.set(i, day);
                }
            }
        } else {
            // Indices 0, 119 and 239 are the first, the 120th and the 240th minute; count is at
            // least 240 here, so they exist.
            labels.set(0, "09:30");
            labels.set(119, "11:30/13:00");
            labels.set(239, "15:00");
        }
        return labels;
    }

    protected LineDataSet line(ArrayList<Entry> entries, int colorRes) {
        LineDataSet set = new LineDataSet(entries, "");
        set.setHighlightEnabled(false);
        set.setDrawValues(false);
        set.setColor(getResources().getColor(colorRes));
        set.setLineWidth(1f);
        set.setDrawCircles(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        return set;
    }

    protected BarDataSet bars(List<BarEntry> entries, boolean coloured) {
        BarDataSet set = new BarDataSet(entries, "");
        set.setBarSpacePercent(20.0f);
        // Bars stay highlightable so a touch on the lower chart can drive the linked price chart.
        set.setHighlightEnabled(true);
        set.setHighLightAlpha(255);
        set.setHighLightColor(getResources().getColor(R.color.marker_line_bg));
        set.setDrawValues(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        if (coloured) {
            List<Integer> colors = new ArrayList<>();
            colors.add(getResources().getColor(R.color.increasing_color));
            colors.add(getResources().getColor(R.color.decreasing_color));
            set.setColors(colors);
        } else {
            set.setColor(getResources().getColor(R.color.transparent));
        }
        return set;
    }

    /** Shows bars and lines in the lower chart. */
    protected void setSubChart(BarDataSet barSet, ArrayList<ILineDataSet> lines) {
        // Replaces the lower chart's data whole, on the same xVals as the price chart.
        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(new BarData(xVals, barSet));
        combinedData.setData(new LineData(xVals, lines));
        mChartCharts.setData(combinedData);
        mChartCharts.invalidate();
    }

    /**
     * Switches the lower chart; returns whether this fragment offers the indicator.
     */
    protected boolean refash(int chartType) {
        // Only volume (8) and amount (9) here; subclasses handle other types after this returns
        // false.
        if (chartType != 8 && chartType != 9) {
            return false;
        }
        this.chartType = chartType;
        YAxis axis = mChartCharts.getAxisLeft();
        // The axis starts at 0 and labels only its top value, scaled by divider.
        axis.setAxisMinValue(0);
        axis.setShowOnlyMax(true);
        String unit = MyUtils.getVolUnit(mData.getVolmax());
        // The divider follows the unit getVolUnit picks for the largest value: 亿 gives
        // 100,000,000, 万 gives 10,000, anything else 10.
        int divider = unit.equals(getString(R.string.yi_unit)) ? 100000000 : unit.equals(getString(R.string.wan_unit)) ? 10000 : 10;
        axis.setValueFormatter(new VolFormatter(divider));
        setSubChart(bars(chartType == 8 ? mData.getBarEntries() : mData.getBarAmount(), true), new ArrayList<ILineDataSet>());
        mTvEntity.setText(chartType == 8 ? "成交量" : "成交额");
        return true;
    }

    /**
     * Fills the labels for the minute at position, or for the latest values when position is
     * outside the data; a minute in range is posted for the header.
     */
    protected void updateText(int position) {
        // Stored even when out of range, so -1 marks that nothing is selected.
        selected = position;
        boolean inRange = position >= 0 && position < kLineDatas.size();
        if (inRange) {
            // Only a real minute is posted; the latest-value fallback is not.
            EventBus.getDefault().post(new KDataEvent(kLineDatas.get(position), true, true));
        }
        if (chartType == 8 || chartType == 9) {
            tv_6.setVisibility(View.VISIBLE);
            // Volume is divided by 100 both for a minute and for the day total, e.g. 25,000 shows
            // as 250; amount is shown unscaled.
            double value = chartType == 8 ? (inRange ? kLineDatas.get(position).volume : volume) / 100
                    : inRange ? kLineDatas.get(position).amount : amount;
            tv_6.setText(MoneyFormatUtil.format(value, true));
        } else {
            // Indicator types hide tv_6; FenShiFragment shows its own labels for them.
            tv_6.setVisibility(View.GONE);
        }
    }

    /**
     * The latest day totals from the host's quote, shown while nothing is highlighted.
     */
    public void setAmountAndVolume(double amount, double volume) {
        this.amount = amount;
        this.volume = volume;
        // tv_6 is null before the views are bound; while a minute is highlighted, the new totals
        // wait until the selection clears.
        if (tv_6 != null && selected < 0) {
            updateText(-1);
        }
    }

    @OnClick(R.id.kline_tv_entity)
    public void showMoreMenu() {
        // A new popup is built on each tap.
        View moreMenuView = LayoutInflater.from(_mActivity).inflate(R.layout.pop_more_menu1, null);
        RadioGroup rgMoreMenu = (RadioGroup) moreMenuView.findViewById(R.id.rg_more_menu);
        rgMoreMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Unknown ids map to 0, which every refash rejects.
                int type = checkedId == R.id.rb_cjl ? 8 : checkedId == R.id.rb_cje ? 9 : checkedId == R.id.rb_MACD ? 1
                        : checkedId == R.id.rb_KDJ ? 2 : checkedId == R.id.rb_RSI ? 4 : 0;
                // Before the first answer mData is null and the choice is ignored; WuRiFragment's
                // base refash also refuses 1, 2 and 4. The menu closes either way.
                if (mData != null && refash(type)) {
                    updateText(selected);
                }
                moreMenuPop.dissmiss();
            }
        });
        moreMenuView.findViewById(R.id.tv_more_menu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreMenuPop.dissmiss();
            }
        });
        moreMenuPop = new CustomPopWindow.PopupWindowBuilder(_mActivity).setView(moreMenuView).size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableBackgroundDark(true).setBgDarkAlpha(.7f)
                .setFocusable(true).create()
                .showAtLocation(ll_root, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected View setStatusBarView() {
        return null;
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    @Override
    protected int statusBarColor() {
        return 0;
    }

    @Override
    protected int setShimmerLayoutId() {
        return 0;
    }
}
