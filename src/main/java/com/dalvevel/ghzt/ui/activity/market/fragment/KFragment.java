/*
 * Draws a candlestick chart on top and a linked indicator chart below it for one instrument, using
 * bars fetched from the API with the code, type and minute arguments. initData reads the
 * arguments, sets up both charts, couples their gestures and highlights, and then calls getData.
 * Each non-empty response goes to setData, which parses the bars into mData and kLineDatas,
 * rebuilds the candle chart with its MA lines, and rebuilds the lower chart for chartType.
 * chartType is read by the rebuild switch, by updateText and by refash, and the indicator popup
 * changes it. For type "Minute", message 41 on handler repeats the request every 5 seconds while
 * the fragment is resumed and not hidden.
 */
package com.dalvevel.ghzt.ui.activity.market.fragment;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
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
import com.dalvevel.ghzt.event.KNumEvent;
import com.dalvevel.ghzt.event.TopDataEvent;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.ui.activity.market.bean.DataParse;
import com.dalvevel.ghzt.ui.activity.market.bean.KBean;
import com.dalvevel.ghzt.ui.activity.market.bean.KLineBean;
import com.dalvevel.ghzt.ui.activity.market.bean.KMAEntity;
import com.dalvevel.ghzt.ui.activity.market.chart.charts.Chart;
import com.dalvevel.ghzt.ui.activity.market.chart.components.Legend;
import com.dalvevel.ghzt.ui.activity.market.chart.components.XAxis;
import com.dalvevel.ghzt.ui.activity.market.chart.components.YAxis;
import com.dalvevel.ghzt.ui.activity.market.chart.data.BarData;
import com.dalvevel.ghzt.ui.activity.market.chart.data.BarDataSet;
import com.dalvevel.ghzt.ui.activity.market.chart.data.BarEntry;
import com.dalvevel.ghzt.ui.activity.market.chart.data.CandleData;
import com.dalvevel.ghzt.ui.activity.market.chart.data.CandleDataSet;
import com.dalvevel.ghzt.ui.activity.market.chart.data.CandleEntry;
import com.dalvevel.ghzt.ui.activity.market.chart.data.CombinedData;
import com.dalvevel.ghzt.ui.activity.market.chart.data.Entry;
import com.dalvevel.ghzt.ui.activity.market.chart.data.LineData;
import com.dalvevel.ghzt.ui.activity.market.chart.data.LineDataSet;
import com.dalvevel.ghzt.ui.activity.market.chart.highlight.Highlight;
import com.dalvevel.ghzt.ui.activity.market.chart.interfaces.datasets.ILineDataSet;
import com.dalvevel.ghzt.ui.activity.market.chart.listener.OnChartValueSelectedListener;
import com.dalvevel.ghzt.ui.activity.market.chart.utils.ViewPortHandler;
import com.dalvevel.ghzt.ui.activity.market.my.mychart.CoupleChartGestureListener;
import com.dalvevel.ghzt.ui.activity.market.my.mychart.MyBottomMarkerView;
import com.dalvevel.ghzt.ui.activity.market.my.mychart.MyCombinedChart;
import com.dalvevel.ghzt.ui.activity.market.my.mychart.MyHMarkerView;
import com.dalvevel.ghzt.ui.activity.market.my.mychart.MyLeftMarkerView;
import com.dalvevel.ghzt.ui.activity.market.my.utils.MyUtils;
import com.dalvevel.ghzt.ui.activity.market.my.utils.VolFormatter;
import com.dalvevel.ghzt.utils.MoneyFormatUtil;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * K线
 */

public class KFragment extends BaseMainFragment {
    /**
     * MA5, MA10 and MA20 labels. setData fills them from the newest MA values, and updateText
     * fills them from the highlighted bar or resets them to the newest values.
     */
    @BindView(R.id.tv_ma5)
    TextView tv_ma5;
    @BindView(R.id.tv_ma10)
    TextView tv_ma10;
    @BindView(R.id.tv_ma20)
    TextView tv_ma20;
    /**
     * tv_1 to tv_5 show five evenly spaced price levels, from the max down to the min, and are
     * written only by upDataKNum.
     */
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.tv_4)
    TextView tv_4;
    @BindView(R.id.tv_5)
    TextView tv_5;

    /**
     * Three value labels for the active indicator, such as DIF, DEA and M for MACD. They are
     * hidden while the lower chart shows volume or amount.
     */
    @BindView(R.id.tv_d1)
    TextView tv_d1;
    @BindView(R.id.tv_d2)
    TextView tv_d2;
    @BindView(R.id.tv_d3)
    TextView tv_d3;

    /**
     * Shows the volume or amount figure when chartType is 8 or 9, and is hidden for the other
     * indicators.
     */
    @BindView(R.id.tv_6)
    TextView tv_6;


    /**
     * The upper chart holds the candles plus MA lines, and the lower chart holds the selected
     * indicator. Their gestures and highlights are mirrored onto each other by setChartListener.
     */
    @BindView(R.id.kline_chart_k)
    MyCombinedChart mChartKline;
    @BindView(R.id.kline_chart_charts)
    MyCombinedChart mChartCharts;
    /**
     * Tapping this opens the indicator popup, and refash sets its text to the current indicator
     * name. getData makes it visible only after the first non-empty response.
     */
    @BindView(R.id.kline_tv_entity)
    TextView mTvEntity;
    /**
     * A new instance replaces this on every setData. Every indicator builder and updateText reads
     * series from it, so no builder may run before the first setData.
     */
    private DataParse mData;

    protected YAxis axisLeftKline;

    protected YAxis axisRightKline;

    protected YAxis axisLeftVolume;
    protected YAxis axisRightVolume;
    /**
     * setShowOnlyMax on this axis is switched on by the volume and amount builders and off again
     * by the MACD, KDJ, RSI and BOLL builders.
     */
    protected YAxis axisLeftCharts;
    protected YAxis axisRightCharts;

    protected XAxis xAxisKline;
    protected XAxis xAxisVolume;
    protected XAxis xAxisCharts;
    /**
     * Sent as the "code" request parameter.
     */
    String code;

    /**
     * Sent as the "type" parameter. The value "Minute" turns on polling and the minute date format
     * in addData, and any value other than "Day" scales changeHands by 100.
     */
    String type;

    /**
     * Both charts are configured and their listeners are attached before the first request, so the
     * first response is drawn on ready charts. The runnable appends the newest bar of kLineDatas
     * to the candle and MA sets, rebuilds the lower chart for chartType, and redraws both charts.
     */
    @Override
    protected void initData() {
        super.initData();
        // Needed so that upDataKNum and changeData receive events. onDestroyView undoes this
        // registration.
        EventBus.getDefault().register(this); // 注册
        // Missing string keys come back as null, and missing doubles come back as 0.0. A null or
        // empty minute leaves the "minute" parameter out of requests.
        Bundle bundle = getArguments();
        code = bundle.getString("code");
        type = bundle.getString("type");
        minute = bundle.getString("minute");
        amount = bundle.getDouble("amount");
        volume = bundle.getDouble("volume");
        // This view lives in the hosting activity, not in this fragment's layout, and serves only
        // as the anchor for the indicator popup.
        ll_root = (LinearLayout) getActivity().findViewById(R.id.ll_root);
        initChartKline();
        initChartCharts();
        setChartListener();
        // currentPointer is still 0 here, so the response is handled as the initial load and both
        // charts scroll to the last bar.
        getData(currentPointer);
        // Message 0 turns on auto-scaling and redraws both charts 300 ms after setup, which is the
        // first branch of handler.
        handler.sendEmptyMessageDelayed(0, 300);

        runnable = new Runnable() {
            @Override
            public void run() {
                addKlineData();
                // Uses the same chartType codes as the switch in setData. Any other value leaves
                // the lower chart's data unchanged.
                switch (chartType) {
                    case 1:
                        setMACDByChart(mChartCharts);
                        break;
                    case 2:
                        setKDJByChart(mChartCharts);
                        break;
                    case 3:
                        setWRByChart(mChartCharts);
                        break;
                    case 4:
                        setRSIByChart(mChartCharts);
                        break;
                    case 5:
                        setBOLLByChart(mChartCharts);
                        break;
                    case 6:
                        setEXPMAByChart(mChartCharts);
                        break;
                    case 7:
                        setDMIByChart(mChartCharts);
                        break;
                    case 8:
                        setVolumeByChart(mChartCharts);
                        break;
                    case 9:
                        setAmountByChart(mChartCharts);
                        break;
                }
                mChartKline.setAutoScaleMinMaxEnabled(true);
                mChartKline.notifyDataSetChanged();
                mChartKline.invalidate();
                mChartCharts.setAutoScaleMinMaxEnabled(true);
                mChartCharts.notifyDataSetChanged();
                // Scrolls only the lower chart to x index 0. The upper chart keeps its position.
                mChartCharts.moveViewToX(0);
                mChartCharts.invalidate();

            }
        };
    }

    LinearLayout ll_root;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this); // 注销

    }

    /**
     * Runs on the main thread because it writes TextViews. The range from max to min is cut into
     * four equal steps. For example, max 12 and min 8 give t = 1, and the labels read 12.00,
     * 11.00, 10.00, 9.00 and 8.00. If max is below min, t is negative and the labels rise instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDataKNum(final KNumEvent event) {
        if (event != null) {
            float t = (event.getMax() - event.getMim()) / 4;
            tv_1.setText("" + df.format(event.getMax()));
            tv_2.setText("" + df.format(event.getMax() - t));
            tv_3.setText("" + df.format(event.getMax() - t - t));
            tv_4.setText("" + df.format(event.getMax() - t - t - t));
            tv_5.setText("" + df.format(event.getMim()));
        }
    }

    /**
     * A request counter. Each polling tick increments it before it sends a request, and getData
     * drops any response whose pointer is below it. The value 0 marks the initial load.
     */
    int currentPointer = 0;
    /**
     * amount and volume are totals taken from the arguments. tv_6 shows them when no bar is
     * highlighted, and volume is divided by 100 before it is formatted.
     */
    double amount;
    double volume;


    /**
     * Formats to two decimals with at least one integer digit, using DecimalFormat's default
     * half-even rounding. For example, 3.14159 becomes "3.14" and 0.5 becomes "0.50".
     */
    DecimalFormat df = new DecimalFormat("######0.00");

    /**
     * Rebuilds both charts from scratch with the given bars, then shows the newest MA values.
     * isRefresh is still true during the first call, so only that call applies setHandler's
     * initial zoom through the builders. isAdd is true for polling results and keeps the user's
     * scroll position.
     */
    private void setData(List<KBean> data, boolean isAdd) {
        // This must come first, because it replaces mData and kLineDatas, and every builder below
        // reads from them.
        initCharData(data);
        setKLineByChart(mChartKline);

        switch (chartType) {
            case 1:
                setMACDByChart(mChartCharts);
                break;
            case 2:
                setKDJByChart(mChartCharts);
                break;
            case 3:
                setWRByChart(mChartCharts);
                break;
            case 4:
                setRSIByChart(mChartCharts);
                break;
            case 5:
                setBOLLByChart(mChartCharts);
                break;
            case 6:
                setEXPMAByChart(mChartCharts);
                break;
            case 7:
                setDMIByChart(mChartCharts);
                break;
            case 8:
                setVolumeByChart(mChartCharts);
                break;
            case 9:
                setAmountByChart(mChartCharts);
                break;
        }

        // Reads the last entry of each MA series. A null or empty series blanks its label instead
        // of throwing.
        if (mData.getMa5DataL() != null && !mData.getMa5DataL().isEmpty()) {
            tv_ma5.setText("均线 MA5:" + df.format(mData.getMa5DataL().get(mData.getMa5DataL().size() - 1).getVal()));
        } else {
            tv_ma5.setText("");
        }
        if (mData.getMa10DataL() != null && !mData.getMa10DataL().isEmpty()) {
            tv_ma10.setText("10:" + df.format(mData.getMa10DataL().get(mData.getMa10DataL().size() - 1).getVal()));
        } else {
            tv_ma10.setText("");
        }
        if (mData.getMa20DataL() != null && !mData.getMa20DataL().isEmpty()) {
            tv_ma20.setText("20:" + df.format(mData.getMa20DataL().get(mData.getMa20DataL().size() - 1).getVal()));
        } else {
            tv_ma20.setText("");
        }
        // From here on the builders skip setHandler, because its postScale would multiply the zoom
        // again on every rebuild.
        isRefresh = false;

        if (!isAdd) {
            // Scrolls to the last index of kLineDatas. For example, 200 bars put the view at x
            // index 199.
            mChartKline.moveViewToX(kLineDatas.size() - 1); //移动到K线的最后一个数据
            mChartCharts.moveViewToX(kLineDatas.size() - 1);
        }


    }


    /**
     * Sets up the upper chart. It zooms and drags only along the time axis, has no legend, no x
     * axis and no left-axis labels, and uses zero top and bottom space so that the highest and
     * lowest candles reach the chart edges.
     */
    private void initChartKline() {
        // 蜡烛图初始化
        mChartKline.setScaleEnabled(true);
        mChartKline.setDrawBorders(false);//是否在折线图上添加边框
        mChartKline.setBorderWidth(1);//边框宽度
        mChartKline.setDragEnabled(true);// 是否可以拖拽
        // With Y scaling off, a pinch changes only the horizontal zoom, which
        // CoupleChartGestureListener mirrors onto the lower chart.
        mChartKline.setScaleYEnabled(false);
        mChartKline.setBorderColor(getResources().getColor(R.color.border_color));//边框线颜色
        mChartKline.setDescription("");// 数据描述
        mChartKline.setMinOffset(0f);// 内边框
        // Extra offsets in left, top, right, bottom order. Only the bottom gets 3.
        mChartKline.setExtraOffsets(0, 0, 0, 3.0f); // 左上右下
        mChartKline.setNoDataText("加载中");

        // 设置图例
        Legend lineChartLegend = mChartKline.getLegend();
        lineChartLegend.setEnabled(false);

        //X轴
        xAxisKline = mChartKline.getXAxis();
        xAxisKline.setEnabled(false);
        // Y轴
        axisLeftKline = mChartKline.getAxisLeft();
        axisLeftKline.setDrawGridLines(false);
        axisLeftKline.setDrawAxisLine(false);
        axisLeftKline.setDrawZeroLine(false);
        axisLeftKline.setDrawLabels(false);
        axisLeftKline.enableGridDashedLine(10f, 10f, 0f);
        axisLeftKline.setTextColor(getResources().getColor(R.color.text_color_common));
        axisLeftKline.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // Passing true forces exactly five evenly spaced label positions between the axis min and
        // max, even though the labels themselves are not drawn.
        axisLeftKline.setLabelCount(5, true);
        axisLeftKline.setSpaceTop(0f);
        axisLeftKline.setSpaceBottom(0f);

        axisRightKline = mChartKline.getAxisRight();
        axisRightKline.setDrawLabels(false);
        axisRightKline.setDrawGridLines(false);
        axisRightKline.setDrawAxisLine(false);
        axisRightKline.setLabelCount(4, false);

        // A friction coefficient of 0.2 makes a fling slow down quickly after the finger lifts.
        mChartKline.setDragDecelerationEnabled(true);
        mChartKline.setDragDecelerationFrictionCoef(0.2f);
        mChartKline.animateXY(2000, 2000);
    }

    /**
     * Codes: 1 MACD, 2 KDJ, 3 WR, 4 RSI, 5 BOLL, 6 EXPMA, 7 DMI, 8 volume, 9 amount. The default
     * of 8 shows volume until the user picks another indicator, and the popup offers only 8, 9, 1,
     * 4, 2 and 5.
     */
    protected int chartType = 8;
    /**
     * True until the first setData finishes. While it is true, each chart builder calls
     * setHandler.
     */
    boolean isRefresh = true;
    boolean isAdd = false;

    /**
     * Sets up the lower chart. It has borders, x labels at the bottom taken from the xVals
     * strings, and left-axis labels drawn inside the plot that show only the extreme values.
     */
    private void initChartCharts() {
        // 副图初始化
        mChartCharts.setScaleEnabled(true);
        mChartCharts.setDrawBorders(true);//是否在折线图上添加边框
        mChartCharts.setBorderWidth(1);//边框宽度
        mChartCharts.setDragEnabled(true);// 是否可以拖拽
        mChartCharts.setScaleYEnabled(false);
        mChartCharts.setBorderColor(getResources().getColor(R.color.border_color));//边框线颜色
        mChartCharts.setDescription("");// 数据描述
        mChartCharts.setMinOffset(0f);// 内边框
        mChartCharts.setExtraOffsets(0, 0, 0, 3.0f); // 左上右下
        mChartCharts.setNoDataText("加载中");
        // 设置图例
        Legend lineChartLegend = mChartCharts.getLegend();
        lineChartLegend.setEnabled(false);

        //X轴
        xAxisCharts = mChartCharts.getXAxis();
        xAxisCharts.setDrawLabels(true);
        xAxisCharts.setDrawGridLines(false);
        xAxisCharts.setDrawAxisLine(false);
        xAxisCharts.enableGridDashedLine(10f, 10f, 0f);
        xAxisCharts.setTextColor(getResources().getColor(R.color.text_color_common));
        xAxisCharts.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Moves the first and last x labels inward so that they are not cut off at the chart
        // edges.
        xAxisCharts.setAvoidFirstLastClipping(true);
        // Y轴
        axisLeftCharts = mChartCharts.getAxisLeft();
        axisLeftCharts.setDrawGridLines(false);
        axisLeftCharts.setDrawAxisLine(false);
        axisLeftCharts.setDrawLabels(true);
        axisLeftCharts.enableGridDashedLine(10f, 10f, 0f);
        axisLeftCharts.setTextColor(getResources().getColor(R.color.text_color_common));
        axisLeftCharts.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeftCharts.setLabelCount(1, false);
        axisLeftCharts.setSpaceBottom(0f);
        axisLeftCharts.setSpaceTop(0f);
        // Together with setLabelCount(1, false), this reduces the axis to its min and max labels.
        // The volume and amount builders narrow it further to the max only.
        axisLeftCharts.setShowOnlyMinMax(true);

        axisRightCharts = mChartCharts.getAxisRight();
        axisRightCharts.setDrawLabels(false);
        axisRightCharts.setDrawGridLines(false);
        axisRightCharts.setDrawAxisLine(false);

        mChartCharts.setDragDecelerationEnabled(true);
        mChartCharts.setDragDecelerationFrictionCoef(0.2f);
        mChartCharts.animateXY(2000, 2000);
    }

    /**
     * Links the two charts. Each gesture listener forwards drags and zooms to the other chart.
     * Each selection listener copies the highlight to the other chart, refreshes the labels for
     * that bar, and stops the parent view from taking over the touch while a bar is highlighted.
     */
    private void setChartListener() {
        mChartKline.setOnChartGestureListener(new CoupleChartGestureListener(mChartKline,
                new Chart[]{mChartCharts}));
        mChartCharts.setOnChartGestureListener(new CoupleChartGestureListener(mChartCharts,
                new Chart[]{mChartKline}));
        // 设置数据选择监听和事件监听
        mChartKline.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                Highlight[] highlights = new Highlight[1];
                // The x index, value and data indices are copied from the source highlight. Only
                // the touch-y fields are recomputed for the other chart.
                Highlight highlight2 = new Highlight(h.getXIndex(), h.getValue(), h.getDataIndex(), h.getDataSetIndex());
                // The lower chart is taken to start where the upper chart ends, so upper-chart
                // coordinates are moved up by the upper chart's height. For example, a touch at y
                // 100 on a 600 px upper chart becomes -500 for the lower chart.
                float touchY2 = h.getTouchY() - mChartKline.getHeight();
                Highlight h2 = mChartCharts.getHighlightByTouchPoint(h.getXIndex(), touchY2);
                highlight2.setTouchY(touchY2);
                if (h2 == null) {
                    // When the other chart finds no highlight at that point, its touch-y value
                    // falls back to 0.
                    highlight2.setTouchYValue(0);
                } else {
                    highlight2.setTouchYValue(h2.getTouchYValue());
                }
                highlights[0] = highlight2;
                mChartCharts.highlightValues(highlights);

                updateText(e.getXIndex());
                // Keeps an enclosing scrolling parent from intercepting the drag while the
                // crosshair follows the finger.
                mChartKline.getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onNothingSelected() {
                mChartKline.getParent().requestDisallowInterceptTouchEvent(false);
                updateText(-1);
                mChartCharts.highlightValue(null);
                EventBus.getDefault().post(new KDataEvent(null, false, false));
            }
        });
        mChartCharts.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                Highlight[] highlights2 = new Highlight[1];
                Highlight highlight2 = new Highlight(h.getXIndex(), h.getValue(), h.getDataIndex(), h.getDataSetIndex());
                // This is the reverse of the upper listener's shift. A lower-chart y gains the
                // upper chart's height, so y 50 on the lower chart becomes 650 for a 600 px upper
                // chart.
                float touchY2 = h.getTouchY() + mChartKline.getHeight();
                Highlight h2 = mChartKline.getHighlightByTouchPoint(h.getXIndex(), touchY2);
                highlight2.setTouchY(touchY2);
                if (h2 == null) {
                    highlight2.setTouchYValue(0);
                } else {
                    highlight2.setTouchYValue(h2.getTouchYValue());
                }
                highlights2[0] = highlight2;
                mChartKline.highlightValues(highlights2);

                updateText(e.getXIndex());
                mChartCharts.getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onNothingSelected() {
                mChartCharts.getParent().requestDisallowInterceptTouchEvent(false);
                updateText(-1);
                mChartKline.highlightValue(null);
                EventBus.getDefault().post(new KDataEvent(null, false, false));
            }
        });

    }

    /**
     * The parsed bars of the last load. updateText and addKlineData index it with the chart's x
     * index.
     */
    private ArrayList<KLineBean> kLineDatas;

    /**
     * Builds a new DataParse for this load, takes its bar list, and hands the new mData to the
     * markers of both charts. The markers receive it again on every load, because the old instance
     * has been replaced.
     */
    private void initCharData(List<KBean> data) {
        getOffLineData(data);
        setKLineDatas();
        setMarkerViewButtom(mData, mChartCharts);
        setMarkerView(mData, mChartKline);
    }

    private void getOffLineData(List<KBean> data) {
        mData = new DataParse();
        // type is passed through, so the parser can treat each period type in its own way.
        mData.parseKLine(data, type);
    }

    private void setKLineDatas() {
        kLineDatas = mData.getKLineDatas();
        // initLineDatas runs on the list just taken from the same parser, before any indicator
        // getter is read.
        mData.initLineDatas(kLineDatas);
    }

    private void setMarkerViewButtom(DataParse mData, MyCombinedChart combinedChart) {
        MyBottomMarkerView bottomMarkerView = new MyBottomMarkerView(getActivity(), R.layout.mymarkerview);
        // The lower chart gets only the bottom marker, and the first and third marker slots stay
        // null.
        combinedChart.setMarker(null, bottomMarkerView, null, mData);
    }

    private void setMarkerView(DataParse mData, MyCombinedChart combinedChart) {
        MyLeftMarkerView leftMarkerView = new MyLeftMarkerView(getActivity(), R.layout.mymarkerview);
        MyHMarkerView hMarkerView = new MyHMarkerView(getActivity(), R.layout.mymarkerview_line);
        // The upper chart gets a left marker and a horizontal-line marker.
        combinedChart.setMarker(leftMarkerView, hMarkerView, mData);
    }

    /**
     * Puts candles on the left axis and adds MA lines only when there are enough bars. MA5 needs
     * more than 4, MA10 more than 9 and MA20 more than 19. For example, 12 bars add MA5 and MA10
     * only. addKlineData later looks these sets up at indices 0, 1 and 2.
     */
    private void setKLineByChart(MyCombinedChart combinedChart) {
        CandleDataSet set1 = new CandleDataSet(mData.getCandleEntries(), "");
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setHighlightEnabled(true);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setShadowWidth(1f);
        set1.setValueTextSize(10f);
        set1.setDecreasingColor(getResources().getColor(R.color.decreasing_color));
        set1.setDecreasingPaintStyle(Paint.Style.FILL);
        set1.setIncreasingColor(getResources().getColor(R.color.increasing_color));
        set1.setIncreasingPaintStyle(Paint.Style.FILL);
        // Candles whose open equals their close are drawn in the decreasing color.
        set1.setNeutralColor(getResources().getColor(R.color.decreasing_color));
        set1.setShadowColorSameAsCandle(true);
        set1.setHighlightLineWidth(1f);
        set1.setHighLightColor(getResources().getColor(R.color.marker_line_bg));
        set1.setDrawValues(true);
        set1.setValueTextColor(getResources().getColor(R.color.marker_text_bg));

        CandleData candleData = new CandleData(mData.getXVals(), set1);
        // This must run before the MA getters below, which read the series it computes.
        mData.initKLineMA(kLineDatas);

        ArrayList<ILineDataSet> sets = new ArrayList();
        if (mData.getXVals().size() > 4) {
            LineDataSet lineDataSetMa = setMaLine(5, mData.getXVals(), mData.getMa5DataL());
            sets.add(lineDataSetMa);
        }
        if (mData.getXVals().size() > 9) {
            //ma10
            LineDataSet lineDataSetMa = setMaLine(10, mData.getXVals(), mData.getMa10DataL());
            sets.add(lineDataSetMa);
        }
        if (mData.getXVals().size() > 19) {
            //ma20
            LineDataSet lineDataSetMa = setMaLine(20, mData.getXVals(), mData.getMa20DataL());
            sets.add(lineDataSetMa);
        }


        // Both layers share mData's xVals, so a candle and its MA points line up at the same x
        // index.
        LineData lineData = new LineData(mData.getXVals(), sets);
        CombinedData combinedData = new CombinedData(mData.getXVals());
        combinedData.setData(lineData);
        combinedData.setData(candleData);
        combinedChart.setData(combinedData);
        if (isRefresh) {
            setHandler(combinedChart);
        }
    }

    /**
     * Shows volume bars with the axis starting at 0 and only its max labelled, and shows the total
     * volume divided by 100 in tv_6. The axis divider comes from the unit string that
     * MyUtils.getVolUnit returns for the max volume: 10^4 for the wan unit, 10^8 for the yi unit,
     * and 10 otherwise. For example, the wan unit gives VolFormatter(10000).
     */
    private void setVolumeByChart(MyCombinedChart combinedChart) {

        combinedChart.getAxisLeft().setAxisMinValue(0);
        axisLeftCharts.setShowOnlyMax(true);
        tv_6.setVisibility(View.VISIBLE);
        tv_6.setText(MoneyFormatUtil.format(volume / 100, true));
        String volUnit = MyUtils.getVolUnit(mData.getVolmax());

        String wan = getString(R.string.wan_unit);
        String yi = getString(R.string.yi_unit);
        int index = 1;
        if (wan.equals(volUnit)) {
            index = 4;
        } else if (yi.equals(volUnit)) {
            index = 8;
        }
        // Math.pow returns a double. The cast is exact for 10, 10^4 and 10^8, all of which fit in
        // an int.
        int divider = (int) Math.pow(10, index);
        combinedChart.getAxisLeft().setValueFormatter(new VolFormatter(divider));

        Log.e("@@@", mData.getVolmax() + "da");
        combinedChart.getAxisLeft().setAxisMinValue(0);
        BarDataSet barDataSet = new BarDataSet(mData.getBarEntries(), "成交量");
        barDataSet.setBarSpacePercent(20.0f);
        barDataSet.setHighlightEnabled(true);
        barDataSet.setHighLightAlpha(255);
        barDataSet.setHighLightColor(getResources().getColor(R.color.marker_line_bg));
        barDataSet.setDrawValues(false);
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        List<Integer> list = new ArrayList<>();
        list.add(getResources().getColor(R.color.increasing_color));
        list.add(getResources().getColor(R.color.decreasing_color));
        // The two-color list holds the increasing color first and then the decreasing color. The
        // data set decides which color each bar gets.
        barDataSet.setColors(list);
        BarData barData = new BarData(mData.getXVals(), barDataSet);
        mData.initVlumeMA(kLineDatas);

        ArrayList<ILineDataSet> sets = new ArrayList();
        // The line layer is empty, so only bars are drawn, even though initVlumeMA has run.
        LineData lineData = new LineData(mData.getXVals(), sets);
        CombinedData combinedData = new CombinedData(mData.getXVals());
        combinedData.setData(barData);
        combinedData.setData(lineData);
        combinedChart.setData(combinedData);
        if (isRefresh) {
            setHandler(combinedChart);
        }

    }


    /**
     * The same layout as the volume chart, but the bars come from getBarAmount and tv_6 shows the
     * unscaled total amount. The axis divider is picked from mData.getVolmax() exactly as in
     * setVolumeByChart.
     */
    private void setAmountByChart(MyCombinedChart combinedChart) {
        combinedChart.getAxisLeft().setAxisMinValue(0);
        axisLeftCharts.setShowOnlyMax(true);
        tv_6.setVisibility(View.VISIBLE);
        tv_6.setText(MoneyFormatUtil.format(amount, true));
        String volUnit = MyUtils.getVolUnit(mData.getVolmax());

        String wan = getString(R.string.wan_unit);
        String yi = getString(R.string.yi_unit);
        int index = 1;
        if (wan.equals(volUnit)) {
            index = 4;
        } else if (yi.equals(volUnit)) {
            index = 8;
        }
        int divider = (int) Math.pow(10, index);
        combinedChart.getAxisLeft().setValueFormatter(new VolFormatter(divider));

        Log.e("@@@", mData.getVolmax() + "da");
        mData.initVlumeMA(kLineDatas);

        ArrayList<ILineDataSet> sets = new ArrayList();
        BarDataSet barDataSet = new BarDataSet(mData.getBarAmount(), "成交额");
        List<Integer> list = new ArrayList<>();
        list.add(getResources().getColor(R.color.increasing_color));
        list.add(getResources().getColor(R.color.decreasing_color));
        barDataSet.setColors(list);
        barDataSet.setBarSpacePercent(20.0f);
        barDataSet.setHighlightEnabled(true);
        barDataSet.setHighLightAlpha(255);
        barDataSet.setHighLightColor(getResources().getColor(R.color.marker_line_bg));
        barDataSet.setDrawValues(false);
        BarData barData = new BarData(mData.getXVals(), barDataSet);

        LineData lineData = new LineData(mData.getXVals(), sets);
        CombinedData combinedData = new CombinedData(mData.getXVals());
        combinedData.setData(lineData);
        combinedData.setData(barData);

        combinedChart.setData(combinedData);
        if (isRefresh) {
            setHandler(combinedChart);
        }
    }


    /***
     * MACD
     */
    private void setMACDByChart(MyCombinedChart combinedChart) {

        // Clears the 0 floor that the volume and amount charts set, since MACD values can be
        // negative. setShowOnlyMax(false) brings the min label back.
        combinedChart.getAxisLeft().resetAxisMinValue();
        axisLeftCharts.setShowOnlyMax(false);
        mData.initMACD(kLineDatas);
        tv_d1.setVisibility(View.VISIBLE);
        tv_d2.setVisibility(View.VISIBLE);
        tv_d3.setVisibility(View.VISIBLE);
        // Reads the last entry of each MACD series. Unlike the RSI labels, these reads have no
        // empty check, so an empty series throws IndexOutOfBoundsException.
        tv_d3.setText("M:" + df.format((mData.getMacdData().get(mData.getMacdData().size() - 1)).getVal()));
        tv_d2.setText("DEA:" + df.format((mData.getDeaData().get(mData.getDeaData().size() - 1)).getVal()));
        tv_d1.setText("DIF:" + df.format((mData.getDifData().get(mData.getDifData().size() - 1)).getVal()));
        BarDataSet barDataSet = new BarDataSet(mData.getMacdData(), "BarDataSet");
        barDataSet.setBarSpacePercent(20.0f);
        barDataSet.setHighlightEnabled(true);
        barDataSet.setHighLightAlpha(255);
        barDataSet.setHighLightColor(getResources().getColor(R.color.marker_line_bg));
        barDataSet.setDrawValues(false);
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        List<Integer> list = new ArrayList<>();
        list.add(getResources().getColor(R.color.increasing_color));
        list.add(getResources().getColor(R.color.decreasing_color));
        barDataSet.setColors(list);
        BarData barData = new BarData(mData.getXVals(), barDataSet);

        ArrayList<ILineDataSet> sets = new ArrayList();
        //dea
        sets.add(setMACDMaLine(0, mData.getXVals(), mData.getDeaData()));
        //dif
        sets.add(setMACDMaLine(1, mData.getXVals(), mData.getDifData()));

        LineData lineData = new LineData(mData.getXVals(), sets);
        CombinedData combinedData = new CombinedData(mData.getXVals());
        combinedData.setData(barData);
        combinedData.setData(lineData);
        combinedChart.setData(combinedData);
        if (isRefresh) {
            setHandler(combinedChart);
        }
    }

    /**
     * KDJ
     *
     * @param combinedChart
     */
    private void setKDJByChart(MyCombinedChart combinedChart) {

        // Removes any 0 floor left by the volume or amount chart, because the axis must follow the
        // K, D and J values.
        combinedChart.getAxisLeft().resetAxisMinValue();
        axisLeftCharts.setShowOnlyMax(false);
        mData.initKDJ(kLineDatas);
        tv_d1.setVisibility(View.VISIBLE);
        tv_d2.setVisibility(View.VISIBLE);
        tv_d3.setVisibility(View.VISIBLE);
        tv_d3.setText("J:" + df.format((mData.getjData().get(mData.getjData().size() - 1)).getVal()));
        tv_d2.setText("D:" + df.format((mData.getdData().get(mData.getdData().size() - 1)).getVal()));
        tv_d1.setText("K:" + df.format((mData.getkData().get(mData.getkData().size() - 1)).getVal()));
        BarDataSet barDataSet = new BarDataSet(mData.getBarDatasKDJ(), "BarDataSet");
        barDataSet.setBarSpacePercent(20.0f);
        barDataSet.setHighlightEnabled(true);
        barDataSet.setHighLightAlpha(255);
        barDataSet.setHighLightColor(getResources().getColor(R.color.marker_line_bg));
        barDataSet.setDrawValues(false);
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        // The bars use the transparent color, so only the K, D and J lines are visible, while the
        // bar set can still be highlighted.
        barDataSet.setColor(getResources().getColor(R.color.transparent));
        BarData barData = new BarData(mData.getXVals(), barDataSet);

        ArrayList<ILineDataSet> sets = new ArrayList();

        //k
        sets.add(setKDJMaLine(0, mData.getXVals(), mData.getkData()));
        //d
        sets.add(setKDJMaLine(1, mData.getXVals(), mData.getdData()));
        //j
        sets.add(setKDJMaLine(2, mData.getXVals(), mData.getjData()));

        LineData lineData = new LineData(mData.getXVals(), sets);
        CombinedData combinedData = new CombinedData(mData.getXVals());
        combinedData.setData(barData);
        combinedData.setData(lineData);
        combinedChart.setData(combinedData);
        if (isRefresh) {
            setHandler(combinedChart);
        }
    }

    /**
     * WR
     *
     * @param combinedChart
     */
    private void setWRByChart(MyCombinedChart combinedChart) {

        // Unlike MACD and KDJ, this leaves axisLeftCharts.setShowOnlyMax and the tv_d labels as
        // the previous indicator left them. updateText hides the labels for this type.
        combinedChart.getAxisLeft().resetAxisMinValue();
        mData.initWR(kLineDatas);
        BarDataSet barDataSet = new BarDataSet(mData.getBarDatasWR(), "BarDataSet");
        barDataSet.setBarSpacePercent(20.0f);
        barDataSet.setHighlightEnabled(true);
        barDataSet.setHighLightAlpha(255);
        barDataSet.setHighLightColor(getResources().getColor(R.color.marker_line_bg));
        barDataSet.setDrawValues(false);
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        barDataSet.setColor(getResources().getColor(R.color.transparent));
        BarData barData = new BarData(mData.getXVals(), barDataSet);

        ArrayList<ILineDataSet> sets = new ArrayList();

        // The three series are colored ma5, ma10 and ma20 by their indices 0, 1 and 2 in
        // setKDJMaLine.
        sets.add(setKDJMaLine(0, mData.getXVals(), mData.getWrData13()));
        sets.add(setKDJMaLine(1, mData.getXVals(), mData.getWrData34()));
        sets.add(setKDJMaLine(2, mData.getXVals(), mData.getWrData89()));

        LineData lineData = new LineData(mData.getXVals(), sets);
        CombinedData combinedData = new CombinedData(mData.getXVals());
        combinedData.setData(barData);
        combinedData.setData(lineData);
        combinedChart.setData(combinedData);
        if (isRefresh) {
            setHandler(combinedChart);
        }
    }

    /***
     * RSI
     */
    private void setRSIByChart(MyCombinedChart combinedChart) {

        combinedChart.getAxisLeft().resetAxisMinValue();
        axisLeftCharts.setShowOnlyMax(false);
        mData.initRSI(kLineDatas);
        tv_d1.setVisibility(View.VISIBLE);
        tv_d2.setVisibility(View.VISIBLE);
        tv_d3.setVisibility(View.VISIBLE);
        // Each label is set only when its series exists and is not empty. Otherwise the label
        // keeps its earlier text.
        if (mData.getRsiData6() != null && !mData.getRsiData6().isEmpty()) {
            tv_d3.setText("RSI1:" + df.format((mData.getRsiData6().get(mData.getRsiData6().size() - 1)).getVal()));
        }
        if (mData.getRsiData12() != null && !mData.getRsiData12().isEmpty()) {
            tv_d2.setText("RSI2:" + df.format((mData.getRsiData12().get(mData.getRsiData12().size() - 1)).getVal()));
        }

        if (mData.getRsiData24() != null && !mData.getRsiData24().isEmpty()) {
            tv_d1.setText("RSI3:" + df.format((mData.getRsiData24().get(mData.getRsiData24().size() - 1)).getVal()));
        }
        // A transparent bar layer under the three RSI lines, configured the same way as in KDJ.
        BarDataSet barDataSet = new BarDataSet(mData.getBarDatasRSI(), "BarDataSet");
        barDataSet.setBarSpacePercent(20.0f);
        barDataSet.setHighlightEnabled(true);
        barDataSet.setHighLightAlpha(255);
        barDataSet.setHighLightColor(getResources().getColor(R.color.marker_line_bg));
        barDataSet.setDrawValues(false);
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        barDataSet.setColor(getResources().getColor(R.color.transparent));
        BarData barData = new BarData(mData.getXVals(), barDataSet);

        ArrayList<ILineDataSet> sets = new ArrayList();

        sets.add(setKDJMaLine(0, mData.getXVals(), mData.getRsiData6()));
        sets.add(setKDJMaLine(1, mData.getXVals(), mData.getRsiData12()));
        sets.add(setKDJMaLine(2, mData.getXVals(), mData.getRsiData24()));

        LineData lineData = new LineData(mData.getXVals(), sets);
        CombinedData combinedData = new CombinedData(mData.getXVals());
        combinedData.setData(barData);
        combinedData.setData(lineData);
        combinedChart.setData(combinedData);
        if (isRefresh) {
            setHandler(combinedChart);
        }
    }

    /***
     * BOLL
     */
    private void setBOLLByChart(MyCombinedChart combinedChart) {

        combinedChart.getAxisLeft().resetAxisMinValue();
        axisLeftCharts.setShowOnlyMax(false);
        mData.initBOLL(kLineDatas);
        tv_d1.setVisibility(View.VISIBLE);
        tv_d2.setVisibility(View.VISIBLE);
        tv_d3.setVisibility(View.VISIBLE);
        // The band values are shown only when the middle band has more than 19 entries. With
        // fewer, all three labels read "--".
        if (mData.getBollDataMB().size() > 19) {
            tv_d1.setText("MID:" + df.format((mData.getBollDataMB().get(mData.getBollDataMB().size() - 1)).getVal()));
            tv_d2.setText("UP:" + df.format((mData.getBollDataUP().get(mData.getBollDataUP().size() - 1)).getVal()));
            tv_d3.setText("LOW:" + df.format((mData.getBollDataDN().get(mData.getBollDataDN().size() - 1)).getVal()));
        } else {
            tv_d1.setText("MID:--");
            tv_d2.setText("UP:--");
            tv_d3.setText("LOW:--");
        }
        kLineDatas.size();
        // Builds the same candle set as setKLineByChart, so the lower chart shows the candles with
        // the UP, MB and DN band lines on top of them.
        CandleDataSet set1 = new CandleDataSet(mData.getCandleEntries(), "");
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setHighlightEnabled(true);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setShadowWidth(1f);
        set1.setValueTextSize(10f);
        set1.setDecreasingColor(getResources().getColor(R.color.decreasing_color));
        set1.setDecreasingPaintStyle(Paint.Style.FILL);
        set1.setIncreasingColor(getResources().getColor(R.color.increasing_color));
        set1.setIncreasingPaintStyle(Paint.Style.FILL);
        set1.setNeutralColor(getResources().getColor(R.color.decreasing_color));
        set1.setShadowColorSameAsCandle(true);
        set1.setHighlightLineWidth(1f);
        set1.setHighLightColor(getResources().getColor(R.color.marker_line_bg));
        set1.setDrawValues(true);
        set1.setValueTextColor(getResources().getColor(R.color.marker_text_bg));
        CandleData candleData = new CandleData(mData.getXVals(), set1);

        ArrayList<ILineDataSet> sets = new ArrayList();

        sets.add(setKDJMaLine(0, mData.getXVals(), mData.getBollDataUP()));
        sets.add(setKDJMaLine(1, mData.getXVals(), mData.getBollDataMB()));
        sets.add(setKDJMaLine(2, mData.getXVals(), mData.getBollDataDN()));

        LineData lineData = new LineData(mData.getXVals(), sets);
        CombinedData combinedData = new CombinedData(mData.getXVals());
        combinedData.setData(candleData);
        combinedData.setData(lineData);
        combinedChart.setData(combinedData);
        if (isRefresh) {
            setHandler(combinedChart);
        }

    }


    /**
     * EXPMA
     */
    private void setEXPMAByChart(MyCombinedChart combinedChart) {

        // Only the axis floor is reset here. The labels and the show-only-max flag stay as they
        // were, and updateText hides the labels for this type.
        combinedChart.getAxisLeft().resetAxisMinValue();

        mData.initEXPMA(kLineDatas);

        kLineDatas.size();

        CandleDataSet set1 = new CandleDataSet(mData.getCandleEntries(), "");
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setHighlightEnabled(true);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setShadowWidth(1f);
        set1.setValueTextSize(10f);
        set1.setDecreasingColor(getResources().getColor(R.color.decreasing_color));
        set1.setDecreasingPaintStyle(Paint.Style.FILL);
        set1.setIncreasingColor(getResources().getColor(R.color.increasing_color));
        set1.setIncreasingPaintStyle(Paint.Style.FILL);
        set1.setNeutralColor(getResources().getColor(R.color.decreasing_color));
        set1.setShadowColorSameAsCandle(true);
        set1.setHighlightLineWidth(1f);
        set1.setHighLightColor(getResources().getColor(R.color.marker_line_bg));
        set1.setDrawValues(true);
        set1.setValueTextColor(getResources().getColor(R.color.marker_text_bg));
        CandleData candleData = new CandleData(mData.getXVals(), set1);

        ArrayList<ILineDataSet> sets = new ArrayList();

        sets.add(setKDJMaLine(0, mData.getXVals(), mData.getExpmaData5()));
        sets.add(setKDJMaLine(1, mData.getXVals(), mData.getExpmaData10()));
        sets.add(setKDJMaLine(2, mData.getXVals(), mData.getExpmaData20()));

        // Index 3 falls into setKDJMaLine's default branch, so the fourth series gets the ma30
        // color.
        sets.add(setKDJMaLine(3, mData.getXVals(), mData.getExpmaData60()));

        LineData lineData = new LineData(mData.getXVals(), sets);
        CombinedData combinedData = new CombinedData(mData.getXVals());
        combinedData.setData(candleData);
        combinedData.setData(lineData);
        combinedChart.setData(combinedData);
        if (isRefresh) {
            setHandler(combinedChart);
        }
    }

    /***
     * DMI
     */
    private void setDMIByChart(MyCombinedChart combinedChart) {

        combinedChart.getAxisLeft().resetAxisMinValue();
        mData.initDMI(kLineDatas);

        BarDataSet barDataSet = new BarDataSet(mData.getBarDatasDMI(), "Sinus Function");
        barDataSet.setBarSpacePercent(20.0f);
        barDataSet.setHighlightEnabled(true);
        barDataSet.setHighLightAlpha(255);
        barDataSet.setHighLightColor(getResources().getColor(R.color.marker_line_bg));
        barDataSet.setDrawValues(false);
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        barDataSet.setColor(getResources().getColor(R.color.transparent));
        BarData barData = new BarData(mData.getXVals(), barDataSet);

        ArrayList<ILineDataSet> sets = new ArrayList();

        sets.add(setKDJMaLine(0, mData.getXVals(), mData.getDmiDataDI1()));
        sets.add(setKDJMaLine(1, mData.getXVals(), mData.getDmiDataDI2()));
        sets.add(setKDJMaLine(2, mData.getXVals(), mData.getDmiDataADX()));

        sets.add(setKDJMaLine(3, mData.getXVals(), mData.getDmiDataADXR()));

        LineData lineData = new LineData(mData.getXVals(), sets);
        CombinedData combinedData = new CombinedData(mData.getXVals());
        combinedData.setData(barData);
        combinedData.setData(lineData);
        combinedChart.setData(combinedData);
        if (isRefresh) {
            setHandler(combinedChart);
        }
    }

    /**
     * Caps the horizontal zoom at count / 127 * 5, then zooms in 3x along x through the touch
     * matrix. For example, 254 bars allow up to 10x, and 50 bars allow about 1.97x. postScale
     * multiplies into the current matrix, so each call compounds the zoom, which is why the
     * callers gate this on isRefresh.
     */
    private void setHandler(MyCombinedChart combinedChart) {
        ViewPortHandler viewPortHandlerBar = combinedChart.getViewPortHandler();
        viewPortHandlerBar.setMaximumScaleX(culcMaxscale(mData.getXVals().size()));
        Matrix touchmatrix = viewPortHandlerBar.getMatrixTouch();
        final float xscale = 3;
        touchmatrix.postScale(xscale, 1f);
    }


    /**
     * Message 0 only re-enables auto-scaling and redraws both charts. Every other message is a
     * polling tick: it advances currentPointer, requests the next batch, and queues message 41
     * again after 5 s, so one tick keeps the chain going until removeMessages(41) cancels it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                mChartKline.setAutoScaleMinMaxEnabled(true);
                mChartCharts.setAutoScaleMinMaxEnabled(true);
                mChartKline.notifyDataSetChanged();
                mChartCharts.notifyDataSetChanged();
                mChartKline.invalidate();
                mChartCharts.invalidate();

            } else {
                // 定时刷新数据
                currentPointer++;
                getData(currentPointer);
                handler.sendEmptyMessageDelayed(41, 5000);
            }
        }
    };
    private Handler handlerAdd = new Handler();

    /**
     * Scratch fields for addData's date split: the date token, the time token, and the time padded
     * to at least six characters.
     */
    String data1;
    String data2;
    String data3;

    private Runnable runnable;

    /**
     * Appends the newest bar of kLineDatas as a candle at x = the current entry count of the last
     * candle set, and adds MA5, MA10 and MA20 points at the same x from KMAEntity.getLastMA. For
     * example, a set of 120 candles gets the new candle and its MA points at x 120. If there is no
     * candle data, ma5Count stays 0 and the MA points go to x 0.
     */
    private void addKlineData() {

        CandleData candleData = mChartKline.getCandleData();

        LineData lineData = mChartKline.getLineData();
        int ma5Count = 0;
        int index = kLineDatas.size() - 1;
        String date = mData.getXVals().get(mData.getXVals().size() - 1);
        if (candleData != null) {

            int i = getLastDataSetIndex(candleData);
            CandleDataSet lastSet = candleData.getDataSetByIndex(i);

            // A chart with no candle set gets a new empty one, so the entry below always has a
            // target set.
            if (lastSet == null) {
                lastSet = createCandleDataSet();
                candleData.addDataSet(lastSet);

            }
            int count = lastSet.getEntryCount();
            ma5Count = count;
            // The argument order is x, high, low, open, close.
            candleData.addEntry(new CandleEntry(count, kLineDatas.get(index).high, kLineDatas.get(index).low, kLineDatas.get(index).open, kLineDatas.get(index).close), i);

        }
        if (lineData != null) {
            int i = getDataSetIndexCount(lineData);

            // The MA sets are fetched by the fixed indices 0, 1 and 2 that setKLineByChart adds
            // them in. The null checks skip lines that were not created because there were too few
            // bars.
            LineDataSet ma5 = lineData.getDataSetByIndex(0);
            LineDataSet ma10 = lineData.getDataSetByIndex(1);
            LineDataSet ma20 = lineData.getDataSetByIndex(2);

            if (ma5 != null) {
                // The MA point is added to mData's list as well as to the chart, so that
                // updateText and the MA labels can see it. Entry takes the value first and the x
                // index second.
                mData.getMa5DataL().add(new Entry(KMAEntity.getLastMA(kLineDatas, 5), ma5Count));
                lineData.addEntry(mData.getMa5DataL().get(mData.getMa5DataL().size() - 1), 0);
            }
            if (ma10 != null) {
                mData.getMa10DataL().add(new Entry(KMAEntity.getLastMA(kLineDatas, 10), ma5Count));
                lineData.addEntry(mData.getMa10DataL().get(mData.getMa10DataL().size() - 1), 1);
            }
            if (ma20 != null) {
                mData.getMa20DataL().add(new Entry(KMAEntity.getLastMA(kLineDatas, 20), ma5Count));
                lineData.addEntry(mData.getMa20DataL().get(mData.getMa20DataL().size() - 1), 2);
            }
        }


    }

    /**
     * Turns the raw KBean rows into KLineBean objects and skips rows with zero volume. preClose
     * comes from the previous raw row, even if that row was skipped. Minute dates are rebuilt from
     * characters 4-5 and 6-7 of the first token plus a time, and other types keep only the text
     * before the first space.
     */
    private void addData(List<KBean> data) {
        if (data != null) {

            ArrayList<KLineBean> kLineDatas = new ArrayList<>();
            int len = data.size();
            for (int i = 0; i < len; i++) {
                KLineBean kLineData = new KLineBean();
                if (data.get(i).getVolume() != 0) {
                    if (i != 0) {
                        kLineData.preClose = (float) data.get(i - 1).getClose();
                    }
                    if (TextUtils.equals(type, "Minute")) {
                        data1 = data.get(i).getDate().split(" ")[0];
                        data2 = data.get(i).getDate().split(" ")[1];

                        // A time token of five characters or fewer gets a leading "0". For
                        // example, "93000" becomes "093000" and is shown as "09:30", while
                        // "093000" is used as it is.
                        if (data2.length() > 5) {
                            data3 = data2;
                        } else {
                            data3 = "0" + data2;
                        }
                        kLineData.date = data1.substring(4, 6) + "-" + data1.substring(6, 8) + " " + data3.substring(0, 2) + ":" + data3.substring(2, 4);
                    } else {
                        kLineData.date = data.get(i).getDate().split(" ")[0];
                    }

                    kLineData.index = data.get(i).getIndex();
                    kLineData.open = (float) data.get(i).getPrice();
                    kLineData.close = (float) data.get(i).getClose();
                    kLineData.high = (float) data.get(i).getHigh();
                    kLineData.low = (float) data.get(i).getLow();

                    kLineData.vol = (float) data.get(i).getVolume();
                    kLineData.price = (float) data.get(i).getClose();
                    kLineData.change = (float) data.get(i).getChange();
                    if (!TextUtils.equals(type, "Day")) {
                        // For every type except "Day", the turnover figure is multiplied by 100.
                        kLineData.changeHands = (float) data.get(i).getChangeHands() * 100;
                    } else {
                        kLineData.changeHands = (float) data.get(i).getChangeHands();
                    }
                    kLineData.pctChange = (float) data.get(i).getPctChange();
                    kLineData.volume = (float) data.get(i).getVolume();
                    kLineData.amount = (float) data.get(i).getAmount();
                    kLineData.amo = (float) data.get(i).getAmount();

                    kLineDatas.add(kLineData);
                }

            }
        }

    }

    /**
     * Only minute charts poll. The first tick comes 5 s after resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.equals(type, "Minute")) {
            handler.sendEmptyMessageDelayed(41, 5000);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (TextUtils.equals(type, "Minute")) {
            // Removes every queued 41 message, which ends the polling chain while the fragment is
            // paused.
            handler.removeMessages(41);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (TextUtils.equals(type, "Minute")) {
            if (hidden) {
                handler.removeMessages(41);
            } else {
                // When a minute chart is shown again, a tick runs at once. It fetches data right
                // away and schedules the next tick 5 s later.
                handler.sendEmptyMessage(41);
            }
        }
    }

    /**
     * Sums close prices over the inclusive index range from value to size. For example, (0, 4)
     * adds five closes. The end index must be below datas.size().
     */
    private float getSum(Integer value, Integer size, ArrayList<KLineBean> datas) {
        float sum = 0;
        for (int i = value; i <= size; i++) {
            sum += datas.get(i).close;
        }
        return sum;
    }

    /**
     * Same as getSum, but it sums vol over the inclusive range.
     */
    private float getJSum(Integer value, Integer size, ArrayList<KLineBean> datas) {
        float sum = 0;
        for (int i = value; i <= size; i++) {
            sum += datas.get(i).vol;
        }
        return sum;
    }

    /**
     * Returns the index of the last data set, or 0 when there is none. In that case addKlineData
     * gets a null set at index 0 and creates a new one.
     */
    private int getLastDataSetIndex(CandleData candleData) {
        int count = candleData.getDataSetCount();
        return count > 0 ? count - 1 : 0;
    }

    /**
     * Returns the number of sets, not an index.
     */
    private int getDataSetIndexCount(LineData lineData) {
        return lineData.getDataSetCount();
    }

    /**
     * The BarData version of the last-index rule: count - 1, or 0 when there are no sets.
     */
    private int getLastDataSetIndex(BarData barData) {
        int count = barData.getDataSetCount();
        return count > 0 ? count - 1 : 0;
    }

    /**
     * create*DataSet returns an empty data set with no entries, bound to the left axis, with value
     * text size 12.
     */
    private CandleDataSet createCandleDataSet() {
        CandleDataSet set = new CandleDataSet(null, "DataSet 1");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setValueTextSize(12f);
        return set;
    }

    private LineDataSet createLineDataSet() {
        LineDataSet set = new LineDataSet(null, "DataSet 1");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setValueTextSize(12f);
        return set;
    }

    private BarDataSet createBarDataSet() {
        BarDataSet set = new BarDataSet(null, "DataSet 1");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setValueTextSize(12f);
        return set;
    }

    /**
     * 设置最大缩放倍数
     *
     * @param count
     * @return
     */
    private float culcMaxscale(float count) {
        return count / 127 * 5;
    }


    /**
     * Builds a thin ma5-colored line with no highlighting, values or circles. Its label is built
     * from the fragment's type field.
     */
    @NonNull
    private LineDataSet setAmountLine(int ma, ArrayList<String> xVals, ArrayList<Entry> lineEntries) {
        LineDataSet lineDataSetMa = new LineDataSet(lineEntries, "ma" + type);
        lineDataSetMa.setHighlightEnabled(false);
        lineDataSetMa.setDrawValues(false);

        lineDataSetMa.setColor(getResources().getColor(R.color.ma5));
        lineDataSetMa.setLineWidth(1f);
        lineDataSetMa.setDrawCircles(false);
        lineDataSetMa.setAxisDependency(YAxis.AxisDependency.LEFT);

        return lineDataSetMa;
    }

    /**
     * Picks the color by period: 5 gives ma5, 10 gives ma10, 20 gives ma20, and anything else
     * gives ma30. The final setHighlightEnabled(false) runs for every period, so no MA line takes
     * highlights, although the MA5 highlight color and indicator settings remain on the set.
     */
    @NonNull
    private LineDataSet setMaLine(int ma, ArrayList<String> xVals, ArrayList<Entry> lineEntries) {
        LineDataSet lineDataSetMa = new LineDataSet(lineEntries, "ma" + ma);
        if (ma == 5) {
            lineDataSetMa.setHighlightEnabled(true);
            lineDataSetMa.setDrawHorizontalHighlightIndicator(false);
            lineDataSetMa.setHighLightColor(getResources().getColor(R.color.marker_line_bg));
        } else {
            lineDataSetMa.setHighlightEnabled(false);
        }

        lineDataSetMa.setDrawValues(false);
//        ma
        if (ma == 5) {
            lineDataSetMa.setColor(getResources().getColor(R.color.ma5));
        } else if (ma == 10) {
            lineDataSetMa.setColor(getResources().getColor(R.color.ma10));
        } else if (ma == 20) {
            lineDataSetMa.setColor(getResources().getColor(R.color.ma20));
        } else {
            lineDataSetMa.setColor(getResources().getColor(R.color.ma30));
        }

        lineDataSetMa.setLineWidth(1f);
        lineDataSetMa.setDrawCircles(false);
        lineDataSetMa.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSetMa.setHighlightEnabled(false);
        return lineDataSetMa;
    }

    /**
     * This type parameter hides the fragment's type field. 0 selects the ma5 color and any other
     * value selects ma10.
     */
    @NonNull
    private LineDataSet setMACDMaLine(int type, ArrayList<String> xVals, ArrayList<Entry> lineEntries) {
        LineDataSet lineDataSetMa = new LineDataSet(lineEntries, "ma" + type);
        lineDataSetMa.setHighlightEnabled(false);
        lineDataSetMa.setDrawValues(false);
//        ma
        if (type == 0) {
            lineDataSetMa.setColor(getResources().getColor(R.color.ma5));
        } else {
            lineDataSetMa.setColor(getResources().getColor(R.color.ma10));
        }
        lineDataSetMa.setLineWidth(1f);
        lineDataSetMa.setDrawCircles(false);
        lineDataSetMa.setAxisDependency(YAxis.AxisDependency.LEFT);

        return lineDataSetMa;
    }

    /**
     * Shared by KDJ, WR, RSI, BOLL, EXPMA and DMI. Index 0, 1 and 2 give the ma5, ma10 and ma20
     * colors, and any other index gives ma30.
     */
    @NonNull
    private LineDataSet setKDJMaLine(int type, ArrayList<String> xVals, ArrayList<Entry> lineEntries) {
        LineDataSet lineDataSetMa = new LineDataSet(lineEntries, "ma" + type);
        lineDataSetMa.setHighlightEnabled(false);
        lineDataSetMa.setDrawValues(false);
//        ma
        if (type == 0) {
            lineDataSetMa.setColor(getResources().getColor(R.color.ma5));
        } else if (type == 1) {
            lineDataSetMa.setColor(getResources().getColor(R.color.ma10));
        } else if (type == 2) {
            lineDataSetMa.setColor(getResources().getColor(R.color.ma20));
        } else {
            lineDataSetMa.setColor(getResources().getColor(R.color.ma30));
        }
        lineDataSetMa.setLineWidth(1f);
        lineDataSetMa.setDrawCircles(false);
        lineDataSetMa.setAxisDependency(YAxis.AxisDependency.LEFT);
        return lineDataSetMa;
    }


    /**
     * For an index inside kLineDatas, it posts that bar in a KDataEvent and shows that bar's
     * indicator and MA values. Any other index, such as -1 from onNothingSelected, restores the
     * totals and the newest values. The MA lists are offset by their period, so MA5 entry 0
     * belongs to bar 5. For example, position 7 reads MA5 entry 2 and leaves MA10 blank.
     */
    private void updateText(int position) {
        if (position >= 0 && position < kLineDatas.size()) {
            KLineBean klData = kLineDatas.get(position);
            EventBus.getDefault().post(new KDataEvent(klData, true, false));
            // Volume is divided by 100.0 before formatting, which matches the total shown by
            // setVolumeByChart.
            if (chartType == 8) {
                tv_6.setVisibility(View.VISIBLE);
                tv_d1.setVisibility(View.GONE);
                tv_d2.setVisibility(View.GONE);
                tv_d3.setVisibility(View.GONE);
                tv_6.setText(MoneyFormatUtil.format(klData.volume / 100.0, true));

            } else if (chartType == 9) {
                tv_6.setVisibility(View.VISIBLE);
                tv_d1.setVisibility(View.GONE);
                tv_d2.setVisibility(View.GONE);
                tv_d3.setVisibility(View.GONE);
                tv_6.setText(MoneyFormatUtil.format(klData.amount, true));
            } else if (chartType == 1) {
                tv_6.setVisibility(View.GONE);
                tv_d1.setVisibility(View.VISIBLE);
                tv_d2.setVisibility(View.VISIBLE);
                tv_d3.setVisibility(View.VISIBLE);
                // MACD and KDJ series are read at the bar index itself, with no offset.
                tv_d3.setText("M:" + df.format((mData.getMacdData().get(position)).getVal()));
                tv_d2.setText("DEA:" + df.format((mData.getDeaData().get(position)).getVal()));
                tv_d1.setText("DIF:" + df.format((mData.getDifData().get(position)).getVal()));
            } else if (chartType == 4) {
                tv_6.setVisibility(View.GONE);
                tv_d1.setVisibility(View.VISIBLE);
                tv_d2.setVisibility(View.VISIBLE);
                tv_d3.setVisibility(View.VISIBLE);
                // RSI values are read from the entity lists at the bar index. Only emptiness is
                // checked, so a list shorter than position + 1 throws.
                if (mData.getRsiEntity6() != null && !mData.getRsiEntity6().getRSIs().isEmpty()) {
                    tv_d1.setText("RSI1:" + df.format(mData.getRsiEntity6().getRSIs().get(position)));
                }
                if (mData.getRsiEntity12() != null && !mData.getRsiEntity12().getRSIs().isEmpty()) {
                    tv_d2.setText("RSI2:" + df.format(mData.getRsiEntity12().getRSIs().get(position)));
                }

                if (mData.getRsiEntity24() != null && !mData.getRsiEntity24().getRSIs().isEmpty()) {
                    tv_d3.setText("RSI3:" + df.format(mData.getRsiEntity24().getRSIs().get(position)));
                }
            } else if (chartType == 2) {
                tv_6.setVisibility(View.GONE);
                tv_d1.setVisibility(View.VISIBLE);
                tv_d2.setVisibility(View.VISIBLE);
                tv_d3.setVisibility(View.VISIBLE);
                tv_d3.setText("J:" + df.format((mData.getjData().get(position)).getVal()));
                tv_d2.setText("D:" + df.format((mData.getdData().get(position)).getVal()));
                tv_d1.setText("K:" + df.format((mData.getkData().get(position)).getVal()));
            } else if (chartType == 5) {
                tv_6.setVisibility(View.GONE);
                tv_d1.setVisibility(View.VISIBLE);
                tv_d2.setVisibility(View.VISIBLE);
                tv_d3.setVisibility(View.VISIBLE);
                // The band series start at bar 20, so index position - 20 is used. For example,
                // bar 25 reads band entry 5, and bars 0 to 19 show "--".
                if (position > 19) {
                    tv_d1.setText("MID:" + df.format((mData.getBollDataMB().get(position - 20)).getVal()));
                    tv_d2.setText("UP:" + df.format((mData.getBollDataUP().get(position - 20)).getVal()));
                    tv_d3.setText("LOW:" + df.format((mData.getBollDataDN().get(position - 20)).getVal()));
                } else {
                    tv_d1.setText("MID:--");
                    tv_d2.setText("UP:--");
                    tv_d3.setText("LOW:--");
                }
            } else {
                // WR, EXPMA, DMI and unknown types show no value labels at all.
                tv_d1.setVisibility(View.GONE);
                tv_d2.setVisibility(View.GONE);
                tv_d3.setVisibility(View.GONE);
                tv_6.setVisibility(View.GONE);
            }


            if (mData.getMa5DataL() != null && !mData.getMa5DataL().isEmpty()) {
                // The MA5 value exists only from bar 5 on. Earlier bars leave just the "均线 "
                // prefix.
                if (position > 4) {
                    tv_ma5.setText("均线 MA5:" + df.format((mData.getMa5DataL().get(position - 5)).getVal()));
                } else {
                    tv_ma5.setText("均线 ");
                }

            } else {
                tv_ma5.setText("均线 ");
            }
            if (mData.getMa10DataL() != null && !mData.getMa10DataL().isEmpty()) {
                if (position > 9) {
                    tv_ma10.setText("10:" + df.format((mData.getMa10DataL().get(position - 10)).getVal()));
                } else {
                    tv_ma10.setText("");
                }

            } else {
                tv_ma10.setText("");
            }
            if (mData.getMa20DataL() != null && !mData.getMa20DataL().isEmpty()) {
                if (position > 19) {
                    tv_ma20.setText("20:" + df.format((mData.getMa20DataL().get(position - 20)).getVal()));
                } else {
                    tv_ma20.setText("");
                }
            } else {
                tv_ma20.setText("");
            }
        } else {
            // With nothing highlighted, tv_6 shows the total volume or amount from the arguments,
            // not a single bar's figure.
            if (chartType == 8) {
                tv_6.setVisibility(View.VISIBLE);
                tv_d1.setVisibility(View.GONE);
                tv_d2.setVisibility(View.GONE);
                tv_d3.setVisibility(View.GONE);
                tv_6.setText(MoneyFormatUtil.format(volume / 100, true));
            } else if (chartType == 9) {
                tv_6.setVisibility(View.VISIBLE);
                tv_d1.setVisibility(View.GONE);
                tv_d2.setVisibility(View.GONE);
                tv_d3.setVisibility(View.GONE);
                tv_6.setText(MoneyFormatUtil.format(amount, true));
            } else if (chartType == 1) {
                tv_6.setVisibility(View.GONE);
                tv_d1.setVisibility(View.VISIBLE);
                tv_d2.setVisibility(View.VISIBLE);
                tv_d3.setVisibility(View.VISIBLE);
                tv_d3.setText("M:" + df.format((mData.getMacdData().get(mData.getMacdData().size() - 1)).getVal()));
                tv_d2.setText("DEA:" + df.format((mData.getDeaData().get(mData.getDeaData().size() - 1)).getVal()));
                tv_d1.setText("DIF:" + df.format((mData.getDifData().get(mData.getDifData().size() - 1)).getVal()));
            } else if (chartType == 4) {
                tv_6.setVisibility(View.GONE);
                tv_d1.setVisibility(View.VISIBLE);
                tv_d2.setVisibility(View.VISIBLE);
                tv_d3.setVisibility(View.VISIBLE);
                if (mData.getRsiData6() != null && !mData.getRsiData6().isEmpty()) {
                    tv_d1.setText("RSI1:" + df.format((mData.getRsiData6().get(mData.getRsiData6().size() - 1)).getVal()));
                }
                if (mData.getRsiData12() != null && !mData.getRsiData12().isEmpty()) {
                    tv_d2.setText("RSI2:" + df.format((mData.getRsiData12().get(mData.getRsiData12().size() - 1)).getVal()));
                }

                if (mData.getRsiData24() != null && !mData.getRsiData24().isEmpty()) {
                    tv_d3.setText("RSI3:" + df.format((mData.getRsiData24().get(mData.getRsiData24().size() - 1)).getVal()));
                }
            } else if (chartType == 2) {
                tv_6.setVisibility(View.GONE);
                tv_d1.setVisibility(View.VISIBLE);
                tv_d2.setVisibility(View.VISIBLE);
                tv_d3.setVisibility(View.VISIBLE);
                tv_d3.setText("J:" + df.format((mData.getjData().get(mData.getjData().size() - 1)).getVal()));
                tv_d2.setText("D:" + df.format((mData.getdData().get(mData.getdData().size() - 1)).getVal()));
                tv_d1.setText("K:" + df.format((mData.getkData().get(mData.getkData().size() - 1)).getVal()));
            } else if (chartType == 5) {
                tv_6.setVisibility(View.GONE);
                tv_d1.setVisibility(View.VISIBLE);
                tv_d2.setVisibility(View.VISIBLE);
                tv_d3.setVisibility(View.VISIBLE);
                if (mData.getBollDataMB().size() > 19) {
                    tv_d1.setText("MID:" + df.format((mData.getBollDataMB().get(mData.getBollDataMB().size() - 1)).getVal()));
                    tv_d2.setText("UP:" + df.format((mData.getBollDataUP().get(mData.getBollDataUP().size() - 1)).getVal()));
                    tv_d3.setText("LOW:" + df.format((mData.getBollDataDN().get(mData.getBollDataDN().size() - 1)).getVal()));
                } else {
                    tv_d1.setText("MID:--");
                    tv_d2.setText("UP:--");
                    tv_d3.setText("LOW:--");
                }
            } else {
                tv_d1.setVisibility(View.GONE);
                tv_d2.setVisibility(View.GONE);
                tv_d3.setVisibility(View.GONE);
                tv_6.setVisibility(View.GONE);
            }
            if (mData.getMa5DataL() != null && !mData.getMa5DataL().isEmpty()) {
                tv_ma5.setText("均线 MA5:" + df.format(mData.getMa5DataL().get(mData.getMa5DataL().size() - 1).getVal()));
            } else {
                tv_ma5.setText("");
            }
            if (mData.getMa10DataL() != null && !mData.getMa10DataL().isEmpty()) {
                tv_ma10.setText("10:" + df.format(mData.getMa10DataL().get(mData.getMa10DataL().size() - 1).getVal()));
            } else {
                tv_ma10.setText("");
            }
            if (mData.getMa20DataL() != null && !mData.getMa20DataL().isEmpty()) {
                tv_ma20.setText("20:" + df.format(mData.getMa20DataL().get(mData.getMa20DataL().size() - 1).getVal()));
            } else {
                tv_ma20.setText("");
            }
        }
    }


    /**
     * Without a threadMode, EventBus delivers on the posting thread, and this method writes views,
     * so the event must be posted from the main thread. It refreshes tv_6 with the event's volume
     * (divided by 100) or amount, depending on chartType.
     */
    @Subscribe
    public void changeData(TopDataEvent event) {
        if (event != null) {

            if (chartType == 8) {
                tv_6.setVisibility(View.VISIBLE);
                tv_6.setText(MoneyFormatUtil.format(event.getData().getVolume() / 100.0, true));
            } else if (chartType == 9) {
                tv_6.setVisibility(View.VISIBLE);
                tv_6.setText(MoneyFormatUtil.format(event.getData().getAmount(), true));
            } else {
                tv_6.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Status-bar hooks of BaseMainFragment. This fragment supplies no status-bar view, no dark
     * font and color 0.
     */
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

    /**
     * Layout inflated by the base fragment. It holds the two charts and every bound label.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_k;
    }

    /**
     * Returns 0, so no shimmer layout id is supplied.
     */
    @Override
    protected int setShimmerLayoutId() {
        return 0;
    }

    /**
     * Optional "minute" request parameter taken from the arguments.
     */
    String minute;

    /**
     * Sends code, type and the optional minute, in insertion order, to the Year endpoint. pointer
     * is captured per request, so that a response can be matched against currentPointer. For
     * example, if request 3 is still in flight when tick 4 starts, request 3's result is ignored
     * when it arrives.
     */
    private void getData(final int pointer) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("code", code);
        params.put("type", type);
        if (!TextUtils.isEmpty(minute)) {
            params.put("minute", minute);
        }

        ClientModule.getApiService().Year(params)
                .compose(RxsRxSchedulers.io_main())
                .subscribe(new Action1<BaseBean<List<KBean>>>() {
                    @Override
                    public void call(BaseBean<List<KBean>> data) {
                        // 丢弃过期请求的结果
                        if (pointer < currentPointer) {
                            return;
                        }
                        // An empty or missing list leaves the charts as they were. Errors reach
                        // the handler below, which only changes the no-data text, so the previous
                        // data stays on screen and mTvEntity only becomes visible once a non-empty
                        // list has arrived.
                        if (data != null && data.getData() != null && data.getData().size() > 0) {
                            mTvEntity.setVisibility(View.VISIBLE);

                            // Only the initial load scrolls both charts to the newest bar. Polling
                            // results keep the user's current position.
                            if (pointer == 0) {
                                setData(data.getData(), false);
                            } else {
                                setData(data.getData(), true);
                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure only the no-data text changes. Charts that already hold data
                        // keep drawing it.
                        mChartKline.setNoDataText("加载失败");
                        mChartCharts.setNoDataText("加载失败");
                        mChartKline.invalidate();
                        mChartCharts.invalidate();
                    }
                });
    }

    /**
     * Redraws the lower chart for the given indicator from the current mData and puts the
     * indicator's name in mTvEntity. It needs at least one completed load. The parameter hides the
     * field, so callers set the chartType field first, as the popup does. An unknown code leaves
     * the name empty.
     */
    public void refash(int chartType) {
        String txrEntity = "";
        switch (chartType) {
            case 1:
                tv_6.setVisibility(View.GONE);
                txrEntity = getString(R.string.entity_macd);
                setMACDByChart(mChartCharts);
                break;
            case 2:
                tv_6.setVisibility(View.GONE);
                txrEntity = getString(R.string.entity_kdj);
                setKDJByChart(mChartCharts);
                break;
            case 3:
                tv_6.setVisibility(View.GONE);
                txrEntity = getString(R.string.entity_wr);
                setWRByChart(mChartCharts);
                break;
            case 4:
                tv_6.setVisibility(View.GONE);
                txrEntity = getString(R.string.entity_rsi);
                setRSIByChart(mChartCharts);
                break;
            case 5:
                tv_6.setVisibility(View.GONE);
                txrEntity = getString(R.string.entity_boll);
                setBOLLByChart(mChartCharts);
                break;
            case 6:
                tv_6.setVisibility(View.GONE);
                txrEntity = getString(R.string.entity_expma);
                setEXPMAByChart(mChartCharts);
                break;
            case 7:
                tv_6.setVisibility(View.GONE);
                txrEntity = getString(R.string.entity_dmi);
                setDMIByChart(mChartCharts);
                break;
            case 8:
                // Volume and amount use tv_6 instead of the three value labels. Their builders
                // make tv_6 visible.
                tv_d1.setVisibility(View.GONE);
                tv_d2.setVisibility(View.GONE);
                tv_d3.setVisibility(View.GONE);

                txrEntity = "成交量";
                setVolumeByChart(mChartCharts);
                break;
            case 9:
                tv_d1.setVisibility(View.GONE);
                tv_d2.setVisibility(View.GONE);
                tv_d3.setVisibility(View.GONE);
                txrEntity = "成交额";
                setAmountByChart(mChartCharts);
                break;
        }
        mChartCharts.invalidate();
        mTvEntity.setText(txrEntity);
    }

    /**
     * 指标选择弹窗
     */
    private CustomPopWindow moreMenuPop;


    /**
     * Inflates a new popup on every tap. It maps the checked radio button to a chartType code,
     * redraws through refash and dismisses itself. An unmatched button id leaves chartType
     * unchanged but still redraws and closes.
     */
    @OnClick(R.id.kline_tv_entity)
    public void showMoreMenu() {
        View moreMenuView = LayoutInflater.from(_mActivity).inflate(R.layout.pop_more_menu1, null);

        RadioGroup rgMoreMenu = (RadioGroup) moreMenuView.findViewById(R.id.rg_more_menu);

        rgMoreMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_cjl:
                        chartType = 8;
                        break;
                    case R.id.rb_cje:
                        chartType = 9;
                        break;
                    case R.id.rb_MACD:
                        chartType = 1;
                        break;
                    case R.id.rb_RSI:
                        chartType = 4;
                        break;
                    case R.id.rb_KDJ:
                        chartType = 2;
                        break;
                    case R.id.rb_BOLL:
                        chartType = 5;
                        break;

                }
                // Passes the field just set, so refash and the later rebuilds in setData use the
                // same indicator.
                refash(chartType);

                moreMenuPop.dissmiss();
            }
        });

        moreMenuView.findViewById(R.id.tv_more_menu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // moreMenuPop is assigned only after the builder chain below returns, so this
                // check covers a cancel tap that arrives before then.
                if (moreMenuPop != null) {
                    moreMenuPop.dissmiss();
                }
            }
        });

        // The popup spans the full width at the bottom of ll_root, dims the background to 0.7
        // alpha, and is focusable, so it takes touches while it is open.
        moreMenuPop = new CustomPopWindow.PopupWindowBuilder(_mActivity).setView(moreMenuView).size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableBackgroundDark(true).setBgDarkAlpha(.7f)
                .setFocusable(true).create()
                .showAtLocation(ll_root, Gravity.BOTTOM, 0, 0);
    }
}
