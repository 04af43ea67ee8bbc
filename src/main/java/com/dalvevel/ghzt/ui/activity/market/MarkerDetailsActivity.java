/*
 * Shows a market index's live quote header above a chart area, with a second container for the
 * index's PlateNumberFragment. A main-thread Handler polls the quote every three seconds while the
 * activity is resumed, and a request counter lets only the newest response reach the header.
 * KDataEvent messages from EventBus switch the header between the live quote and the chart point
 * being inspected, and switch it back afterwards. Radio buttons and a bottom popup menu pick the
 * chart period. Each chart fragment is built once on first use and then hidden or shown rather
 * than replaced, so it keeps its state.
 */
package com.dalvevel.ghzt.ui.activity.market;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.zhouwei.library.CustomPopWindow;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.BaseActivity;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.market.IndexBean;
import com.dalvevel.ghzt.event.KDataEvent;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.ui.activity.market.fragment.FenShiFragment;
import com.dalvevel.ghzt.ui.activity.market.fragment.KFragment;
import com.dalvevel.ghzt.ui.activity.market.fragment.PlateNumberFragment;
import com.dalvevel.ghzt.ui.activity.market.fragment.WuRiFragment;
import com.dalvevel.ghzt.utils.MoneyFormatUtil;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;

import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * Acts as the listener for rgroup, so onCheckedChanged below receives every period change from the
 * main radio buttons; the popup menu has its own anonymous listener.
 */
public class MarkerDetailsActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.tv_number)
    TextView tv_number;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_price)
    TextView tvPrice;          // 最新价
    @BindView(R.id.tv_pctChange)
    TextView tvPctChange;      // 涨跌%
    @BindView(R.id.tv_change)
    TextView tvChange;         // 涨跌

    @BindView(R.id.tv_open)
    TextView tvOpen;           // 开盘
    @BindView(R.id.tv_high)
    TextView tvHigh;           // 最高
    @BindView(R.id.tv_low)
    TextView tvLow;            // 最低
    @BindView(R.id.tv_changeHands)
    TextView tvChangeHands;    // 换手

    @BindView(R.id.tv_volume)
    TextView tvVolume;         // 成交量
    @BindView(R.id.tv_amount)
    TextView tvAmount;         // 成交额

    @BindView(R.id.tv_riseNum_name)
    TextView tvRiseNumName;    // 上涨家数的名词解释
    @BindView(R.id.tv_riseNum)
    TextView tvRiseNum;        // 上涨家数
    @BindView(R.id.tv_flatNum_name)
    TextView tvFlatNumName;    // 平盘家数的名词解释
    @BindView(R.id.tv_flatNum)
    TextView tvFlatNum;        // 平盘家数
    @BindView(R.id.tv_fallNum_name)
    TextView tvFallNumName;    // 下跌家数的名词解释
    @BindView(R.id.tv_fallNum)
    TextView tvFallNum;        // 下跌家数

    @BindView(R.id.ib_back_sector_name)
    ImageButton ibBackSectorName;

    @BindView(R.id.rb_fenshi)
    RadioButton rbFenshi;
    @BindView(R.id.rb_wuri)
    RadioButton rbWuri;
    @BindView(R.id.rb_day)
    RadioButton rbDay;
    @BindView(R.id.rb_week)
    RadioButton rbWeek;
    @BindView(R.id.rb_month)
    RadioButton rbMonth;
    @BindView(R.id.rb_more)
    RadioButton rbMore;

    @BindView(R.id.rgroup)
    RadioGroup rgroup;

    @BindView(R.id.rl)
    RelativeLayout rl;

    @BindView(R.id.framelayout)
    FrameLayout framelayout;
    @BindView(R.id.framelayout2)
    FrameLayout framelayout2;
    /**
     * Rebuilt on every showMoreMenu call; the popup's listeners read this field when clicked, by
     * which time it holds the popup built in that same call.
     */
    private CustomPopWindow moreMenuPop;

    @BindView(R.id.ll_root)
    LinearLayout ll_root;

    /**
     * Chart fragments, one per period, created lazily on first selection and kept afterwards; once
     * added they stay attached and are only hidden, so returning to a period reuses its existing
     * instance.
     */
    FenShiFragment fenShiFragment;
    WuRiFragment wuRiFragment;
    KFragment kDayFragment;
    KFragment kWeekFragment;
    KFragment kMonthFragment;
    KFragment kQuarterFragment;
    KFragment kYearFragment;
    KFragment k1Fragment;
    KFragment k5Fragment;
    KFragment k15Fragment;
    KFragment k30Fragment;
    KFragment k60Fragment;
    KFragment k120Fragment;
    /**
     * The fragment currently visible in framelayout, used as the "from" side of switchContent; it
     * stays null until the first time-sharing fragment is added.
     */
    Fragment showKFragment;
    /**
     * True while a KDataEvent reports that a chart point is being shown; while set, polled quotes
     * are stored but not written to the header.
     */
    boolean isRefashTopData;

    String code, title, shareIndex;
    double amount, volume;            // 成交额,成交量
    /**
     * Last quote accepted from the server; upDataKData reads it for the values a chart point lacks
     * and restores it when inspection ends.
     */
    IndexBean.DataBean data;
    /**
     * Bumped on every poll tick, so each request carries a larger number than the one before it.
     */
    int currentPointer;               // 请求指针
    /**
     * newTopPointer holds the number of the newest request whose response has been applied; older
     * responses are compared against it and dropped.
     */
    int newTopPointer, newListPointer;
    /**
     * Created on the main thread as a field initializer, so its messages run there and may touch
     * views; message 1 is the only one posted or removed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Incremented before the request so this tick's response outranks every earlier one.
            currentPointer += 1;
            getIndexData(currentPointer);//每3秒刷新一下顶部数据
            // Reposts itself, so polling continues every three seconds until onPause removes
            // message 1.
            mHandler.sendEmptyMessageDelayed(1, 3 * 1000);
        }
    };
    /**
     * Two decimals with at least one integer digit, e.g. 3.14159 becomes "3.14" and 0.5 becomes
     * "0.50".
     */
    DecimalFormat df = new DecimalFormat("######0.00");
    /**
     * Three decimals, used only for the turnover rate of quotes whose isFenshi() is true.
     */
    DecimalFormat df2 = new DecimalFormat("######0.000");

    //0-分时 1-五日 2-日K 3-周K 4-月K 5~10-分钟K 11-季K 12-年K
    int flag = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events keep arriving while paused; the
        // subscriber runs on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        super.initData();
        tvRiseNumName.setText("上涨家数");
        tvFlatNumName.setText("平盘家数");
        tvFallNumName.setText("下跌家数");
        // shareIndex is the only key sent in the quote request, while code is handed to every
        // chart fragment and to PlateNumberFragment.
        shareIndex = getIntent().getStringExtra("shareIndex");
        title = getIntent().getStringExtra("title");
        code = getIntent().getStringExtra("code");

        tv_title.setText(title);
        tv_number.setText(code);

        // Fetches once right away with pointer 0, so the header fills without waiting for the
        // first three-second tick from onResume.
        getIndexData(currentPointer);

        PlateNumberFragment plateNumberFragment = new PlateNumberFragment();
        Bundle arguments = new Bundle();
        arguments.putString("code", code);
        arguments.putString("shareIndex", shareIndex);
        plateNumberFragment.setArguments(arguments);

        // The tag lookup stops a second PlateNumberFragment from being stacked in framelayout2
        // when the activity is recreated and the manager has restored the old one.
        if (getSupportFragmentManager().findFragmentByTag("market") == null) {
            addFragment(plateNumberFragment, R.id.framelayout2, "market");
        }

    }

    @Override
    protected void setListener() {
        // The listener must be attached before the check below, or selecting the time-sharing
        // button would not build the first chart.
        rgroup.setOnCheckedChangeListener(this);
        // Checking this button goes through onCheckedChanged, which adds the time-sharing fragment
        // as the initial chart.
        rbFenshi.setChecked(true);
    }


    /**
     * The parameter captures the pointer value at send time, because the field will have moved on
     * by the time the asynchronous response arrives on the main thread.
     */
    private void getIndexData(final int currentPointer) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("shareIndex", shareIndex);
        ClientModule.getApiService()
                .indexQuotation(map)
                .compose(RxsRxSchedulers.io_main())
                .subscribe(new Action1<BaseBean<IndexBean.DataBean>>() {
                    @Override
                    public void call(BaseBean<IndexBean.DataBean> bean) {
                        // A response is used only if no newer one was already applied; e.g. ticks
                        // send 3 and 4, 4 returns first and sets newTopPointer to 4, then 3
                        // arrives and is dropped since 3 < 4. Equal values pass, so the initial
                        // request with 0 against 0 is accepted.
                        if (currentPointer >= newTopPointer && bean != null && bean.getData() != null) {
                            newTopPointer = currentPointer;
                            setIndexData(bean.getData());//得到的最新价
                        }

                    }
                }, new Action1<Throwable>() {
                    // Failures are ignored; the header keeps its last values and the next tick
                    // simply sends a fresh request.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Stores the accepted quote and repaints the header unless a chart point currently owns it.
     */
    private void setIndexData(IndexBean.DataBean data) {
        this.data = data;
        this.data.setType(1);

        // During chart inspection the new quote is only stored; upDataKData shows it once the
        // event reports isShow false.
        if (!isRefashTopData) {
            setTopData(data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the polling loop with a three-second delay; together with the immediate fetch in
        // initData the header updates at once and then every three seconds.
        mHandler.sendEmptyMessageDelayed(1, 3 * 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the loop; a request already sent can still complete and update the header after
        // this.
        mHandler.removeMessages(1);
    }

    @OnClick({
            R.id.ib_back_sector_name
    })
    public void close() {
        finish();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_marker;
    }

    @Override
    protected int statusBarColor() {
        return R.color.colorPrimaryDark;
    }

    @Override
    protected View setStatusBarView() {
        return null;
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    /**
     * Runs on the main thread for each KDataEvent. While isShow is true, the top area mirrors the
     * chart point instead of the live quote; when it turns false, the last stored quote is shown
     * again. The time-sharing branch and the rise, flat and fall counts read this.data, so an event
     * that comes before the first quote only updates isRefashTopData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDataKData(KDataEvent event) {
        // Recorded even when no quote exists yet, so a later setIndexData still respects the
        // inspection state.
        isRefashTopData = event.isShow();
        if (this.data == null) {
            return;
        }
        if (isRefashTopData) {
            IndexBean.DataBean dataBean = new IndexBean.DataBean(1);
            //顶部数据
            if (event.isIsfenshi()) {
                dataBean.setPrice(event.getKlData().price);//获取分时当前最新价
                dataBean.setOpen(this.data.getOpen());//开盘价
                dataBean.setHigh(this.data.getHigh());//最高价
                dataBean.setLow(this.data.getLow());//最低价
                dataBean.setPreClose(this.data.getPreClose());//昨收价
            } else {
                dataBean.setPrice(event.getKlData().close);//获取K线当前收盘价
                dataBean.setOpen(event.getKlData().open);//开盘价
                dataBean.setHigh(event.getKlData().high);//最高价
                dataBean.setLow(event.getKlData().low);//最低价
                dataBean.setPreClose(event.getKlData().preClose);//昨收价
            }
            dataBean.setPctChange(event.getKlData().pctChange);
            dataBean.setChange(event.getKlData().change);
            // setTopData multiplies changeHands by 100 before adding "%", so dividing here offsets
            // that scaling for the chart's value.
            dataBean.setChangeHands(event.getKlData().changeHands / 100);
            dataBean.setVolume(event.getKlData().volume);
            dataBean.setAmount(event.getKlData().amount);
            //底部数据
            dataBean.setFallNum(this.data.getFallNum());
            dataBean.setFlatNum(this.data.getFlatNum());
            dataBean.setRiseNum(this.data.getRiseNum());
            setTopData(dataBean);
        } else {
            setTopData(this.data);
        }
    }

    /**
     * Paints every header field from one quote and then pushes amount and volume to the
     * time-sharing chart; it is used both for live quotes and for chart points.
     */
    public void setTopData(IndexBean.DataBean data) {
        // The price is always formatted, even when the other fields fall back to "-".
        tvPrice.setText("" + df.format(data.getPrice()));
        // A quote with both volume 0 and high 0 is treated as having no trading data, and each
        // field below shows "-"; volume 0 with high 12.30 still shows the numbers.
        tvPctChange.setText(data.getVolume() == 0 && data.getHigh() == 0 ? "-" : df.format(data.getPctChange()) + "%");
        tvChange.setText(data.getVolume() == 0 && data.getHigh() == 0 ? "-" : "" + df.format(data.getChange()));
        tvOpen.setText(data.getVolume() == 0 && data.getHigh() == 0 ? "-" : "" + df.format(data.getOpen()));
        tvHigh.setText(data.getVolume() == 0 && data.getHigh() == 0 ? "-" : "" + df.format(data.getHigh()));
        tvLow.setText(data.getVolume() == 0 && data.getHigh() == 0 ? "-" : "" + df.format(data.getLow()));
        // The turnover rate is scaled by 100 for display, e.g. 0.0153 becomes "1.53%", or "1.530%"
        // through df2 when isFenshi() is true.
        tvChangeHands.setText(data.getVolume() == 0 && data.getHigh() == 0 ? "-" : (data.isFenshi() ? df2.format(data.getChangeHands() * 100) : df.format(data.getChangeHands() * 100)) + "%");
        // Volume is divided by 100 before formatting, while amount below is passed unchanged.
        tvVolume.setText(data.getVolume() == 0 && data.getHigh() == 0 ? "-" : MoneyFormatUtil.format((data.getVolume() / 100), true));
        tvAmount.setText(data.getVolume() == 0 && data.getHigh() == 0 ? "-" : MoneyFormatUtil.format(data.getAmount(), true));
        // The counts have no "-" fallback and are printed as received.
        tvRiseNum.setText("" + data.getRiseNum());
        tvFlatNum.setText("" + data.getFlatNum());
        tvFallNum.setText("" + data.getFallNum());

        // Open, high and low are each coloured against the previous close: _038C84 when below it,
        // black when equal and _ff3d3d when above; e.g. preClose 10.00 with open 10.05 gives
        // _ff3d3d.
        if (data.getPreClose() > data.getOpen()) {
            tvOpen.setTextColor(getResources().getColor(R.color._038C84));
        } else if (data.getPreClose() == data.getOpen()) {
            tvOpen.setTextColor(getResources().getColor(R.color.black));
        } else {
            tvOpen.setTextColor(getResources().getColor(R.color._ff3d3d));
        }

        if (data.getPreClose() > data.getHigh()) {
            tvHigh.setTextColor(getResources().getColor(R.color._038C84));
        } else if (data.getPreClose() == data.getHigh()) {
            tvHigh.setTextColor(getResources().getColor(R.color.black));
        } else {
            tvHigh.setTextColor(getResources().getColor(R.color._ff3d3d));
        }

        if (data.getPreClose() > data.getLow()) {
            tvLow.setTextColor(getResources().getColor(R.color._038C84));
        } else if (data.getPreClose() == data.getLow()) {
            tvLow.setTextColor(getResources().getColor(R.color.black));
        } else {
            tvLow.setTextColor(getResources().getColor(R.color._ff3d3d));
        }

        // Price and both change fields share one colour taken from the sign of pctChange, not from
        // a comparison with the previous close.
        if (data.getPctChange() < 0) {
            tvPrice.setTextColor(getResources().getColor(R.color._038C84));
            tvChange.setTextColor(getResources().getColor(R.color._038C84));
            tvPctChange.setTextColor(getResources().getColor(R.color._038C84));
        } else if (data.getPctChange() == 0) {
            tvPrice.setTextColor(getResources().getColor(R.color.black));
            tvChange.setTextColor(getResources().getColor(R.color.black));
            tvPctChange.setTextColor(getResources().getColor(R.color.black));
        } else {
            tvPrice.setTextColor(getResources().getColor(R.color._ff3d3d));
            tvChange.setTextColor(getResources().getColor(R.color._ff3d3d));
            tvPctChange.setTextColor(getResources().getColor(R.color._ff3d3d));
        }

        // Kept in fields because they are copied into the arguments of chart fragments built
        // later; a fragment built before the first quote starts with 0 for both.
        amount = data.getAmount();
        volume = data.getVolume();
        // The time-sharing fragment gets the current values pushed on every repaint; the other
        // fragments only receive the values present when they were created.
        if (fenShiFragment != null)
            fenShiFragment.setAmountAndVolume(amount, volume);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rb_fenshi:
                flag = 0;
                rbMore.setText("更多");
                // Built only once, so the arguments hold the volume and amount present at first
                // selection.
                if (fenShiFragment == null) {
                    fenShiFragment = new FenShiFragment();
                    Bundle fenShiData = new Bundle();
                    fenShiData.putString("code", code);
                    fenShiData.putDouble("volume", volume);
                    fenShiData.putDouble("amount", amount);
                    fenShiFragment.setArguments(fenShiData);
                }
                // Only the very first selection takes this path; showKFragment is still null then,
                // so the fragment is added directly instead of going through switchContent.
                if (!fenShiFragment.isAdded()) {
                    addFragment(fenShiFragment, R.id.framelayout, "fenshi");
                } else {
                    switchContent(showKFragment, fenShiFragment, "fenshi", R.id.framelayout);
                }
                showKFragment = fenShiFragment;
                break;
            case R.id.rb_wuri:
                flag = 1;
                rbMore.setText("更多");
                if (wuRiFragment == null) {
                    wuRiFragment = new WuRiFragment();
                    Bundle wuRiData = new Bundle();
                    wuRiData.putString("code", code);
                    wuRiData.putDouble("volume", volume);
                    wuRiData.putDouble("amount", amount);
                    wuRiFragment.setArguments(wuRiData);
                }
                // From here on switchContent hides the current chart and adds or shows this one.
                switchContent(showKFragment, wuRiFragment, "wuri", R.id.framelayout);
                showKFragment = wuRiFragment;
                break;
            case R.id.rb_day:
                flag = 2;
                rbMore.setText("更多");
                if (kDayFragment == null) {
                    kDayFragment = new KFragment();
                    Bundle kDayData = new Bundle();
                    kDayData.putString("code", code);
                    kDayData.putString("type", "Day");
                    kDayData.putDouble("volume", volume);
                    kDayData.putDouble("amount", amount);
                    kDayFragment.setArguments(kDayData);
                }
                switchContent(showKFragment, kDayFragment, "kDay", R.id.framelayout);
                showKFragment = kDayFragment;
                break;
            case R.id.rb_week:
                flag = 3;
                rbMore.setText("更多");
                if (kWeekFragment == null) {
                    kWeekFragment = new KFragment();
                    Bundle kWeekData = new Bundle();
                    kWeekData.putString("code", code);
                    kWeekData.putString("type", "Week");
                    kWeekData.putDouble("volume", volume);
                    kWeekData.putDouble("amount", amount);
                    kWeekFragment.setArguments(kWeekData);
                }
                switchContent(showKFragment, kWeekFragment, "kWeek", R.id.framelayout);
                showKFragment = kWeekFragment;
                break;
            case R.id.rb_month:
                flag = 4;
                rbMore.setText("更多");
                if (kMonthFragment == null) {
                    kMonthFragment = new KFragment();
                    Bundle kMonthData = new Bundle();
                    kMonthData.putString("code", code);
                    kMonthData.putString("type", "Month");
                    kMonthData.putDouble("volume", volume);
                    kMonthData.putDouble("amount", amount);
                    kMonthFragment.setArguments(kMonthData);
                }
                switchContent(showKFragment, kMonthFragment, "kMonth", R.id.framelayout);
                showKFragment = kMonthFragment;
                break;
            case R.id.rb_more:
                // The More button opens the popup instead of choosing a period itself; the actual
                // switch happens in the popup's listener.
                showMoreMenu(rbMore);
                // Unchecked right away so the button acts as a trigger, and tapping it again
                // checks it and opens the menu again.
                rbMore.setChecked(false);
                break;
        }
    }

    private void showMoreMenu(final RadioButton view) {
        // A new popup view and RadioGroup are inflated on each call, so no earlier menu choice
        // carries over.
        View moreMenuView = LayoutInflater.from(this).inflate(R.layout.pop_more_menu, null);
        RadioGroup rgMoreMenu = (RadioGroup) moreMenuView.findViewById(R.id.rg_more_menu);
        rgMoreMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Reads the group's checked id rather than the callback argument; each branch sets
                // the More label to the chosen period and then switches the chart like the main
                // buttons do.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_more_menu_one:
                        view.setText("1分");
                        flag = 5;
                        if (k1Fragment == null) {
                            k1Fragment = new KFragment();
                            Bundle k1Data = new Bundle();
                            k1Data.putString("code", code);
                            // Minute candles use the type "Minute" plus a "minute" argument
                            // holding the interval as a string.
                            k1Data.putString("type", "Minute");
                            k1Data.putString("minute", "1");
                            k1Data.putDouble("volume", volume);
                            k1Data.putDouble("amount", amount);
                            k1Fragment.setArguments(k1Data);
                        }
                        switchContent(showKFragment, k1Fragment, "k1", R.id.framelayout);
                        showKFragment = k1Fragment;
                        break;
                    case R.id.rb_more_menu_five:
                        view.setText("5分");
                        flag = 6;
                        if (k5Fragment == null) {
                            k5Fragment = new KFragment();
                            Bundle k5Data = new Bundle();
                            k5Data.putString("code", code);
                            k5Data.putString("type", "Minute");
                            k5Data.putString("minute", "5");
                            k5Data.putDouble("volume", volume);
                            k5Data.putDouble("amount", amount);
                            k5Fragment.setArguments(k5Data);
                        }
                        switchContent(showKFragment, k5Fragment, "k5", R.id.framelayout);
                        showKFragment = k5Fragment;
                        break;
                    case R.id.rb_more_menu_fifteen:
                        view.setText("15分");
                        flag = 7;
                        if (k15Fragment == null) {
                            k15Fragment = new KFragment();
                            Bundle k15Data = new Bundle();
                            k15Data.putString("code", code);
                            k15Data.putString("type", "Minute");
                            k15Data.putString("minute", "15");
                            k15Data.putDouble("volume", volume);
                            k15Data.putDouble("amount", amount);
                            k15Fragment.setArguments(k15Data);
                        }
                        switchContent(showKFragment, k15Fragment, "k15", R.id.framelayout);
                        showKFragment = k15Fragment;
                        break;
                    case R.id.rb_more_menu_thirty:
                        view.setText("30分");
                        flag = 8;
                        if (k30Fragment == null) {
                            k30Fragment = new KFragment();
                            Bundle k30Data = new Bundle();
                            k30Data.putString("code", code);
                            k30Data.putString("type", "Minute");
                            k30Data.putString("minute", "30");
                            k30Data.putDouble("volume", volume);
                            k30Data.putDouble("amount", amount);
                            k30Fragment.setArguments(k30Data);
                        }
                        switchContent(showKFragment, k30Fragment, "k30", R.id.framelayout);
                        showKFragment = k30Fragment;
                        break;
                    case R.id.rb_more_menu_sixty:
                        view.setText("60分");
                        flag = 9;
                        if (k60Fragment == null) {
                            k60Fragment = new KFragment();
                            Bundle k60Data = new Bundle();
                            k60Data.putString("code", code);
                            k60Data.putString("type", "Minute");
                            k60Data.putString("minute", "60");
                            k60Data.putDouble("volume", volume);
                            k60Data.putDouble("amount", amount);
                            k60Fragment.setArguments(k60Data);
                        }
                        switchContent(showKFragment, k60Fragment, "k60", R.id.framelayout);
                        showKFragment = k60Fragment;
                        break;
                    case R.id.rb_more_menu_hundred:
                        view.setText("120分");
                        flag = 10;
                        if (k120Fragment == null) {
                            k120Fragment = new KFragment();
                            Bundle k120Data = new Bundle();
                            k120Data.putString("code", code);
                            k120Data.putString("type", "Minute");
                            k120Data.putString("minute", "120");
                            k120Data.putDouble("volume", volume);
                            k120Data.putDouble("amount", amount);
                            k120Fragment.setArguments(k120Data);
                        }
                        switchContent(showKFragment, k120Fragment, "k120", R.id.framelayout);
                        showKFragment = k120Fragment;
                        break;
                    case R.id.rb_more_menu_season:
                        view.setText("季K");
                        flag = 11;
                        if (kQuarterFragment == null) {
                            kQuarterFragment = new KFragment();
                            Bundle kQuarterData = new Bundle();
                            kQuarterData.putString("code", code);
                            kQuarterData.putString("type", "Quarter");
                            kQuarterData.putDouble("volume", volume);
                            kQuarterData.putDouble("amount", amount);
                            kQuarterFragment.setArguments(kQuarterData);
                        }
                        switchContent(showKFragment, kQuarterFragment, "kQuarter", R.id.framelayout);
                        showKFragment = kQuarterFragment;
                        break;
                    case R.id.rb_more_menu_year:
                        view.setText("年K");
                        flag = 12;
                        if (kYearFragment == null) {
                            kYearFragment = new KFragment();
                            Bundle kYearData = new Bundle();
                            kYearData.putString("code", code);
                            kYearData.putString("type", "Year");
                            kYearData.putDouble("volume", volume);
                            kYearData.putDouble("amount", amount);
                            kYearFragment.setArguments(kYearData);
                        }
                        switchContent(showKFragment, kYearFragment, "kYear", R.id.framelayout);
                        showKFragment = kYearFragment;
                        break;
                }
                // Dismissed after any change in the menu group, including ids that match no case.
                moreMenuPop.dissmiss();
            }
        });

        // 设置弹窗内按键事件
        moreMenuView.findViewById(R.id.tv_more_menu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (moreMenuPop != null) {
                    moreMenuPop.dissmiss();
                }
            }
        });

        //处理popWindow 显示内容
        moreMenuPop = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(moreMenuView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)//显示大小
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setFocusable(true)
                .create() //创建PopupWindow

                .showAtLocation(ll_root, Gravity.BOTTOM, 0, 0);              //弹出到显示界面的位置
    }

    /**
     * Adds without hiding anything, so it suits only a container that is empty or whose current
     * fragment should stay visible underneath.
     */
    public void addFragment(Fragment fragment, int id, String tag) {
        /**
         * 在初次加载Fragment的时候调用，已经加载的fragment，不要再次调用
         */
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The tag lets the manager look the fragment up later, as initData does with "market".
        ft.add(id, fragment, tag);
        // commit() schedules the transaction rather than running it at once, and unlike the switch
        // below it is not allowed after state has been saved.
        ft.commit();
    }

    /**
     * 切换Fragment的初始化方法
     *
     * @param from   从哪个界面来切换
     * @param to     要将哪个fragment切换显示出来，这边传入即将显示的fragment
     * @param toTag  将要显示的fragment的标签
     * @param viewid 要在哪儿加载这个fragment
     */
    public void switchContent(Fragment from, Fragment to, String toTag, int viewid) {
        // Selecting the period that is already visible does nothing.
        if (from != to) {
            FragmentManager fm = getSupportFragmentManager();
            //这里的判断只是为了决策是否使用add()方法，而不是判断即将显示的fragment是否已经存在
            FragmentTransaction ft = fm.beginTransaction();
            // A fragment not yet added is added on top of the hidden current one; the isAdded
            // check on from avoids hiding a fragment that never got attached.
            if (!to.isAdded()) {//先判断是否被add过
                if (from.isAdded()) {
                    ft.hide(from);//隐藏当前的fragment，add下一个到Activity中
                }
                // commitAllowingStateLoss lets a switch after state saving go through without an
                // exception, at the cost of the change being lost if the activity is then
                // restored.
                ft.add(viewid, to, toTag).commitAllowingStateLoss();
            } else {
                // Hide and show keep both fragments attached, so every chart opened so far stays
                // in memory with its loaded data.
                ft.hide(from).show(to).commitAllowingStateLoss(); //隐藏当前的fragment，显示下一个
            }
        }
    }

}
