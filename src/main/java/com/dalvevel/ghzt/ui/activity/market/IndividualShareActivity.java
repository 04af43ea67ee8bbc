/*
 * Shows one stock's quote screen with three parts: a header of price fields, a chart area
 * (framelayout) and a lower area (framelayout2). The chart area switches between FenShiFragment2,
 * WuRiFragment and KFragment periods, and the lower area between news, reports and info. initData
 * reads the stock code and list filters from the Intent and requests the first quote. onResume
 * then starts a Handler loop that repeats the request every three seconds, and onPause stops it.
 * Each accepted response is stored in data, drawn by setTopData and posted as a TopDataEvent,
 * while a KDataEvent from a chart can temporarily replace the header with a chart point's values.
 */
package com.dalvevel.ghzt.ui.activity.market;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.example.zhouwei.library.CustomPopWindow;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.api.ApiServiceResult;
import com.dalvevel.ghzt.base.BaseActivity;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.StockDaoBean;
import com.dalvevel.ghzt.bean.market.IndexBean;
import com.dalvevel.ghzt.bean.news.ZanBean;
import com.dalvevel.ghzt.event.KDataEvent;
import com.dalvevel.ghzt.event.TopDataEvent;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.ui.activity.market.fragment.FenShiFragment2;
import com.dalvevel.ghzt.ui.activity.market.fragment.InfoFragment;
import com.dalvevel.ghzt.ui.activity.market.fragment.KFragment;
import com.dalvevel.ghzt.ui.activity.market.fragment.NewsFragment;
import com.dalvevel.ghzt.ui.activity.market.fragment.WuRiFragment;
import com.dalvevel.ghzt.util.StockDaoUtils;
import com.dalvevel.ghzt.utils.MoneyFormatUtil;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.utils.UserController;

import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * Listens to both radio groups: ids from rgroup decide what framelayout shows, ids from
 * rbottomgroup decide what framelayout2 shows, and onCheckedChanged tells them apart only by
 * button id.
 */
public class IndividualShareActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.rgroup)
    RadioGroup rgroup;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.framelayout)
    FrameLayout framelayout;
    @BindView(R.id.framelayout2)
    FrameLayout framelayout2;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_pctChange)
    TextView tvPctChange;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.tv_high)
    TextView tvHigh;
    @BindView(R.id.tv_low)
    TextView tvLow;
    @BindView(R.id.tv_changeHands)
    TextView tvChangeHands;
    @BindView(R.id.tv_volume)
    TextView tvVolume;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_riseNum)
    TextView tvRiseNum;
    @BindView(R.id.tv_fallNum)
    TextView tvFallNum;
    @BindView(R.id.tv_flatNum)
    TextView tvFlatNum;
    @BindView(R.id.tv_riseNum_name)
    TextView tvRiseNumName;
    @BindView(R.id.tv_fallNum_name)
    TextView tvFallNumName;
    @BindView(R.id.tv_flatNum_name)
    TextView tvFlatNumName;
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
    @BindView(R.id.rb_info)
    RadioButton rbInfo;
    @BindView(R.id.rb_report)
    RadioButton rbReport;
    @BindView(R.id.rb_news)
    RadioButton rbNews;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.ib_back_sector_name)
    ImageButton ibBackSectorName;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.rbottomgroup)
    RadioGroup rbottomgroup;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_previous)
    TextView tvPrevious;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Filled once from Intent extras in initData. code is sent with every request, and the four
     * filter values are sent only when non-empty and are passed on unchanged by previous() and
     * next(). marketCompanyId may be absent and is then taken from the first quote.
     */
    String title, code, marketCompanyId;
    String isWhere, place, sortField, sortOrder;
    /**
     * Rebuilt each time showMoreMenu runs; the menu's listeners close the popup through this
     * field.
     */
    private CustomPopWindow moreMenuPop;
    FenShiFragment2 fenShiFragment;
    WuRiFragment wuRiFragment;
    NewsFragment newsFragment;
    NewsFragment reportFragment;
    InfoFragment infoFragment;
    /**
     * showFragment is the fragment currently visible in framelayout2 and showKFragment the one in
     * framelayout. Both are the from argument of switchContent, so each must be updated after
     * every switch.
     */
    Fragment showFragment;
    Fragment showKFragment;
    /**
     * Chart fragments are created on first selection and then kept, so switching back shows the
     * same instance with its state instead of a new one.
     */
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
     * Latest amount and volume drawn by setTopData. They are copied into each chart fragment's
     * arguments only when that fragment is created, so a fragment created before the first quote
     * arrives receives 0.
     */
    double amount;

    double volume;
    /**
     * Sequence number of quote requests, incremented on each Handler tick. newTopPointer holds the
     * number of the newest request whose reply was applied and is used to reject replies that
     * arrive out of order.
     */
    int currentPointer;
    int newTopPointer, newListPointer;
    /**
     * Each message triggers a new numbered request and schedules message 1 again after 3000 ms,
     * forming a loop that runs until onPause removes message 1. Example: after initData sends
     * request 0, the resume tick sends request 1 at once, then requests 2 and 3 follow at 3 s and
     * 6 s.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            currentPointer++;
            getIndexData(currentPointer);
            mHandler.sendEmptyMessageDelayed(1, 3 * 1000);
        }
    };

    /**
     * Most recent accepted quote. It stays null until the first reply, which is why add, previous,
     * next and upDataKData check it before use.
     */
    IndexBean.DataBean data;

    /**
     * Gives other components the latest quote; returns null before the first reply.
     */
    public IndexBean.DataBean getData() {
        return data;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so upDataKData receives chart events for
        // the whole life of the screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        super.initData();
        title = getIntent().getStringExtra("title");
        code = getIntent().getStringExtra("code");
        isWhere = getIntent().getStringExtra("isWhere");
        place = getIntent().getStringExtra("place");
        sortField = getIntent().getStringExtra("sortField");
        sortOrder = getIntent().getStringExtra("sortOrder");
        marketCompanyId = getIntent().getStringExtra("marketCompanyId");
        tv_title.setText(title);
        tv_number.setText(code);
        // The first request uses pointer 0, which passes the reply check because newTopPointer
        // also starts at 0; the polling loop starts later from onResume.
        getIndexData(currentPointer);
    }

    @Override
    protected void setListener() {
        rgroup.setOnCheckedChangeListener(this);
        rbottomgroup.setOnCheckedChangeListener(this);
        // The listeners are attached before these setChecked calls so the calls reach
        // onCheckedChanged and add the initial FenShiFragment2 and news fragment. With the order
        // reversed, neither area would show anything until the user taps a tab.
        rbFenshi.setChecked(true);
        rbNews.setChecked(true);
    }

    /**
     * Builds the query and requests one quotation. The parameter shadows the field, so the
     * callback compares the number this request was sent with, not whatever the counter has
     * reached by then.
     */
    private void getIndexData(int currentPointer) {
        // LinkedHashMap keeps the keys in insertion order; empty filter values are left out rather
        // than sent as blanks.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("code", code);
        if (!TextUtils.isEmpty(isWhere)) {
            map.put("isWhere", isWhere);
        }
        if (!TextUtils.isEmpty(place)) {
            map.put("place", place);
        }
        if (!TextUtils.isEmpty(sortField)) {
            map.put("sortField", sortField);
        }
        if (!TextUtils.isEmpty(sortOrder)) {
            map.put("sortOrder", sortOrder);
        }
        ClientModule.getApiService().getOneQuotation(map)
                .compose(RxsRxSchedulers.<BaseBean<IndexBean.DataBean>>io_main())
                .subscribe(new Action1<BaseBean<IndexBean.DataBean>>() {
                    @Override
                    public void call(BaseBean<IndexBean.DataBean> bean) {
                        // Out-of-order guard: if request 5 answers before request 4, newTopPointer
                        // becomes 5 and the later reply to 4 is dropped because 4 < 5. Equal
                        // numbers pass.
                        if (currentPointer >= newTopPointer) {
                            // A reply without data is ignored and leaves newTopPointer unchanged,
                            // so the next reply with data is still accepted.
                            if (bean == null || bean.getData() == null) {
                                return;
                            }
                            // Recorded before drawing so that any reply from an older request that
                            // arrives later is rejected.
                            newTopPointer = currentPointer;
                            setIndexData(bean.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    // Errors are ignored. The header keeps its last values and the next Handler
                    // tick tries again three seconds later.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Stores the quote even while a chart point is shown, so upDataKData can fall back to it. It
     * redraws the header, updates the watchlist button and posts TopDataEvent only when no point
     * is shown.
     */
    private void setIndexData(IndexBean.DataBean data) {
        this.data = data;
        // When the Intent gave no marketCompanyId, as after previous or next, the id is taken from
        // the first quote and kept afterwards.
        if (TextUtils.isEmpty(marketCompanyId)) {
            marketCompanyId = data.getMarketCompany().getId();
        }
        if (!isRefashTopData) {
            setTopData(data);
            // Without a user id, watchlist membership is read from the local stock table; with
            // one, it comes from the quote's isUserLike flag. Either way the button is only ever
            // switched to the marked state here, never back.
            if (TextUtils.isEmpty(UserController.getInstance().getUserId())) {
                StockDaoUtils stockDaoUtils = new StockDaoUtils(this);
                StockDaoBean sdb = stockDaoUtils.queryStockBycode(code);
                if (sdb != null) {
                    tv_add.setText("已自选");
                    tv_add.setClickable(false);
                }
            } else {
                if (data.getIsUserLike() == 1) {
                    tv_add.setText("已自选");
                    tv_add.setClickable(false);
                }
            }
            // Posted with every drawn quote so listening components get the same values as the
            // header.
            EventBus.getDefault().post(new TopDataEvent(data));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // sendEmptyMessage fires at once, so every resume issues a request immediately and
        // restarts the three-second loop.
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing message 1 ends the loop because handleMessage is the only place that
        // reschedules it.
        mHandler.removeMessages(1);
    }

    @OnClick(R.id.ib_back_sector_name)
    public void close() {
        finish();
    }

    @OnClick(R.id.tv_add)
    public void add() {
        if (TextUtils.isEmpty(UserController.getInstance().getUserId())) {//==为未登录
            StockDaoUtils stockDaoUtils = new StockDaoUtils(this);
            StockDaoBean sdb = stockDaoUtils.queryStockBycode(code);
            if (sdb != null) {
                Toast.makeText(this, "已自选", Toast.LENGTH_SHORT).show();
                tv_add.setCompoundDrawables(null, null, null, null);
                tv_add.setText("已自选");
            } else {
                List<StockDaoBean> sdbs = stockDaoUtils.queryAllStock();
                StockDaoBean sdbB = new StockDaoBean();
                sdbB.setCode(code);
                sdbB.setName(title);
                sdbB.setStockId(marketCompanyId);
                // A new local entry gets the current row count as its sort id, placing it after
                // the existing ones. With 3 stored stocks the new one gets 3; a null list gives 0.
                sdbB.setSortId(sdbs == null ? 0L : sdbs.size());
                boolean b = stockDaoUtils.insertStock(sdbB);
                if (b) {
                    Toast.makeText(this, "加入成功", Toast.LENGTH_SHORT).show();
                    tv_add.setCompoundDrawables(null, null, null, null);
                    tv_add.setText("已自选");
                    tv_add.setClickable(false);
                } else {
                    Toast.makeText(this, "加入失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // The server path needs marketCompanyId, which can still be empty before the first
            // quote arrives; the tap then does nothing.
            if (TextUtils.isEmpty(marketCompanyId)) {
                return;
            }
            if (data != null && data.getIsUserLike() == 1) {
                ToastUtils.showShort("已自选");
                return;
            }
            ClientModule.getApiService().addUserOption(code)
                    .compose(RxsRxSchedulers.io_main())
                    .subscribe(new ApiServiceResult<ZanBean>() {
                        @Override
                        public void onFinish(BaseBean<ZanBean> baseBean) {
                            // When onFinish runs, the server's message is shown and the stored
                            // quote is marked as liked. A second tap then stops at the check above
                            // until the next poll replaces data.
                            ToastUtils.showShort(baseBean.getMessage());
                            if (data != null) {
                                data.setIsUserLike(1);
                            }
                            tv_add.setText("已自选");
                            tv_add.setClickable(false);
                        }
                    });
        }
    }

    @OnClick(R.id.tv_previous)
    public void previous() {
        if (data == null) {
            return;
        }
        // An empty neighbour name means there is no previous stock, so only a toast is shown.
        if (TextUtils.isEmpty(data.getLastCompanyName())) {
            ToastUtils.showShort("没有上一个");
            return;
        }
        Intent intent = new Intent(this, IndividualShareActivity.class);
        intent.putExtra("code", data.getLastOne());
        intent.putExtra("title", data.getLastCompanyName());
        intent.putExtra("isWhere", isWhere);
        intent.putExtra("place", place);
        intent.putExtra("sortField", sortField);
        intent.putExtra("sortOrder", sortOrder);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.tv_next)
    public void next() {
        if (data == null) {
            return;
        }
        if (TextUtils.isEmpty(data.getNextCompanyName())) {
            ToastUtils.showShort("没有下一个");
            return;
        }
        Intent intent = new Intent(this, IndividualShareActivity.class);
        intent.putExtra("code", data.getNextOne());
        intent.putExtra("title", data.getNextCompanyName());
        intent.putExtra("isWhere", isWhere);
        intent.putExtra("place", place);
        intent.putExtra("sortField", sortField);
        intent.putExtra("sortOrder", sortOrder);
        startActivity(intent);
        finish();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_individual;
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
     * df formats with two decimals and df2 with three, each keeping at least one integer digit:
     * 3.14159 becomes 3.14 and 3.142, and 0.5 becomes 0.50.
     */
    DecimalFormat df = new DecimalFormat("######0.00");
    DecimalFormat df2 = new DecimalFormat("######0.000");
    /**
     * True while a chart reports a selected point; setIndexData then leaves the point's values in
     * the header instead of overwriting them on each poll.
     */
    boolean isRefashTopData;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDataKData(KDataEvent info) {
        if (data == null) {
            return;
        }
        isRefashTopData = info.isShow();
        if (isRefashTopData) {
            // Fields the point does not carry, such as the valuation figures, are copied from the
            // latest polled quote.
            IndexBean.DataBean dataBean = new IndexBean.DataBean(1);
            dataBean.setFenshi(info.getKlData().isFenshi);
            dataBean.setPctChange(info.getKlData().pctChange);
            dataBean.setChange(info.getKlData().change);
            // Divided by 100 because setTopData multiplies changeHands by 100 before appending %,
            // so a point value of 1.5 is shown as 1.50%.
            dataBean.setChangeHands(info.getKlData().changeHands / 100);
            dataBean.setVolume(info.getKlData().volume);
            dataBean.setAmount(info.getKlData().amount);
            // For a FenShi point, only the price comes from the point, and open, high, low and
            // previous close stay those of the polled quote. For a K-line bar, all five come from
            // the bar, with close used as the price.
            if (info.isIsfenshi()) {
                dataBean.setPrice(info.getKlData().price);
                dataBean.setOpen(data.getOpen());
                dataBean.setHigh(data.getHigh());
                dataBean.setLow(data.getLow());
                dataBean.setPreClose(data.getPreClose());
            } else {
                dataBean.setPrice(info.getKlData().close);
                dataBean.setOpen(info.getKlData().open);
                dataBean.setHigh(info.getKlData().high);
                dataBean.setLow(info.getKlData().low);
                dataBean.setPreClose(info.getKlData().preClose);
            }
            dataBean.setPeRatios(data.getPeRatios());
            dataBean.setMarketValue(data.getMarketValue());
            dataBean.setMarketCapitalisation(data.getMarketCapitalisation());

            setTopData(dataBean);
        } else {
            setTopData(data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so no events reach this screen after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Draws the header from a quote and passes amount and volume on to FenShiFragment2. When
     * volume and high are both 0, the trading fields show - instead of zeros, while price and the
     * three valuation fields are always drawn.
     */
    public void setTopData(IndexBean.DataBean dataBean) {
        tvPrice.setText("" + (df.format(dataBean.getPrice())));
        tvPctChange.setText(dataBean.getVolume() == 0 && dataBean.getHigh() == 0 ? "-" : df.format(dataBean.getPctChange()) + "%");
        tvChange.setText(dataBean.getVolume() == 0 && dataBean.getHigh() == 0 ? "-" : "" + (df.format(dataBean.getChange())));
        tvOpen.setText(dataBean.getVolume() == 0 && dataBean.getHigh() == 0 ? "-" : "" + (df.format(dataBean.getOpen())));
        tvHigh.setText(dataBean.getVolume() == 0 && dataBean.getHigh() == 0 ? "-" : "" + (df.format(dataBean.getHigh())));
        tvLow.setText(dataBean.getVolume() == 0 && dataBean.getHigh() == 0 ? "-" : "" + (df.format(dataBean.getLow())));
        // Turnover is held as a fraction and shown times 100: 0.0123 becomes 1.23%, or 1.230% with
        // df2 when the quote is flagged fenshi.
        tvChangeHands.setText(dataBean.getVolume() == 0 && dataBean.getHigh() == 0 ? "-" : (dataBean.isFenshi() ? df2.format(dataBean.getChangeHands() * 100) : df.format(dataBean.getChangeHands() * 100)) + "%");
        // Volume is divided by 100 before MoneyFormatUtil formats it; amount below is formatted as
        // received.
        tvVolume.setText(dataBean.getVolume() == 0 && dataBean.getHigh() == 0 ? "-" : (MoneyFormatUtil.format(dataBean.getVolume() / 100, true)));
        tvAmount.setText(dataBean.getVolume() == 0 && dataBean.getHigh() == 0 ? "-" : MoneyFormatUtil.format(dataBean.getAmount(), true));
        // These three views show market capitalisation, PE ratio and market value in one neutral
        // color, whatever their sign.
        tvRiseNum.setText(MoneyFormatUtil.format(dataBean.getMarketCapitalisation(), true));
        tvFallNum.setText(MoneyFormatUtil.format(dataBean.getPeRatios(), true));
        tvFlatNum.setText(MoneyFormatUtil.format(dataBean.getMarketValue(), true));
        tvRiseNum.setTextColor(getResources().getColor(R.color._333333));
        tvFallNum.setTextColor(getResources().getColor(R.color._333333));
        tvFlatNum.setTextColor(getResources().getColor(R.color._333333));

        // Open, high and low are each colored against the previous close: _038C84 when below,
        // black when equal, _ff3d3d when above. Example: previous close 10.00 and open 9.80 gives
        // _038C84.
        if (dataBean.getPreClose() > dataBean.getOpen()) {
            tvOpen.setTextColor(getResources().getColor(R.color._038C84));
        } else if (dataBean.getPreClose() == dataBean.getOpen()) {
            tvOpen.setTextColor(getResources().getColor(R.color.black));
        } else {
            tvOpen.setTextColor(getResources().getColor(R.color._ff3d3d));
        }

        if (dataBean.getPreClose() > dataBean.getHigh()) {
            tvHigh.setTextColor(getResources().getColor(R.color._038C84));
        } else if (dataBean.getPreClose() == dataBean.getHigh()) {
            tvHigh.setTextColor(getResources().getColor(R.color.black));
        } else {
            tvHigh.setTextColor(getResources().getColor(R.color._ff3d3d));
        }

        if (dataBean.getPreClose() > dataBean.getLow()) {
            tvLow.setTextColor(getResources().getColor(R.color._038C84));
        } else if (dataBean.getPreClose() == dataBean.getLow()) {
            tvLow.setTextColor(getResources().getColor(R.color.black));
        } else {
            tvLow.setTextColor(getResources().getColor(R.color._ff3d3d));
        }

        // Price, change and percent change share one color, chosen by the sign of pctChange from
        // the same three resources.
        if (dataBean.getPctChange() < 0) {
            tvPrice.setTextColor(getResources().getColor(R.color._038C84));
            tvChange.setTextColor(getResources().getColor(R.color._038C84));
            tvPctChange.setTextColor(getResources().getColor(R.color._038C84));
        } else if (dataBean.getPctChange() == 0) {
            tvPrice.setTextColor(getResources().getColor(R.color.black));
            tvChange.setTextColor(getResources().getColor(R.color.black));
            tvPctChange.setTextColor(getResources().getColor(R.color.black));
        } else {
            tvPrice.setTextColor(getResources().getColor(R.color._ff3d3d));
            tvChange.setTextColor(getResources().getColor(R.color._ff3d3d));
            tvPctChange.setTextColor(getResources().getColor(R.color._ff3d3d));
        }
        // Saved for chart fragments created later and pushed to an existing FenShiFragment2, so a
        // shown chart point updates them as well as polled quotes.
        amount = dataBean.getAmount();
        volume = dataBean.getVolume();
        if (fenShiFragment != null) {
            fenShiFragment.setAmountAndVolume(amount, volume);
        }
    }

    /**
     * Records the chart selection: 0 FenShiFragment2, 1 WuRiFragment, 2 to 4 day, week and month,
     * 5 to 10 the minute periods from the menu, 11 quarter and 12 year.
     */
    int flag = 0;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_fenshi:
                flag = 0;
                // Picking a regular tab resets the More button's label, which the menu may have
                // changed to a period such as 5分.
                rbMore.setText("更多");
                if (fenShiFragment == null) {
                    fenShiFragment = new FenShiFragment2();
                    Bundle bundle = new Bundle();
                    bundle.putString("code", code);
                    bundle.putDouble("volume", volume);
                    bundle.putDouble("amount", amount);
                    fenShiFragment.setArguments(bundle);
                }
                // On the first display there is no current fragment, and switchContent would
                // dereference a null from, so the fragment is added directly. Later visits switch
                // from the current one.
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
                    Bundle bundle = new Bundle();
                    bundle.putString("code", code);
                    bundle.putDouble("volume", volume);
                    bundle.putDouble("amount", amount);
                    wuRiFragment.setArguments(bundle);
                }
                // switchContent needs showKFragment to be set; that holds because setListener
                // checks rbFenshi before any other chart tab can be chosen.
                switchContent(showKFragment, wuRiFragment, "wuri", R.id.framelayout);
                showKFragment = wuRiFragment;
                break;
            case R.id.rb_day://Day
                flag = 2;
                rbMore.setText("更多");
                if (kDayFragment == null) {
                    kDayFragment = new KFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("code", code);
                    bundle.putString("type", "Day");
                    bundle.putDouble("volume", volume);
                    bundle.putDouble("amount", amount);
                    kDayFragment.setArguments(bundle);
                }
                switchContent(showKFragment, kDayFragment, "kDay", R.id.framelayout);
                showKFragment = kDayFragment;
                break;
            case R.id.rb_week://Week
                flag = 3;
                rbMore.setText("更多");
                if (kWeekFragment == null) {
                    kWeekFragment = new KFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("code", code);
                    bundle.putString("type", "Week");
                    bundle.putDouble("volume", volume);
                    bundle.putDouble("amount", amount);
                    kWeekFragment.setArguments(bundle);
                }
                switchContent(showKFragment, kWeekFragment, "kWeek", R.id.framelayout);
                showKFragment = kWeekFragment;
                break;
            case R.id.rb_month://Month
                flag = 4;
                rbMore.setText("更多");
                if (kMonthFragment == null) {
                    kMonthFragment = new KFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("code", code);
                    bundle.putString("type", "Month");
                    bundle.putDouble("volume", volume);
                    bundle.putDouble("amount", amount);
                    kMonthFragment.setArguments(bundle);
                }
                switchContent(showKFragment, kMonthFragment, "kMonth", R.id.framelayout);
                showKFragment = kMonthFragment;
                break;
            case R.id.rb_more:
                // The More button only opens the period menu and is then unchecked; the chart
                // changes only when a menu item is picked.
                showMoreMenu(rbMore);
                rbMore.setChecked(false);
                break;
            case R.id.rb_news://News
                if (newsFragment == null) {
                    newsFragment = new NewsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("code", code);
                    bundle.putString("companyName", title);
                    bundle.putString("type", "0");
                    bundle.putBoolean("isHangye", false);
                    newsFragment.setArguments(bundle);
                }
                // Same first-display rule as the chart area: the initial news fragment is added
                // directly because showFragment is still null.
                if (!newsFragment.isAdded()) {
                    addFragment(newsFragment, R.id.framelayout2, "news");
                } else {
                    switchContent(showFragment, newsFragment, "report", R.id.framelayout2);
                }
                showFragment = newsFragment;
                break;
            case R.id.rb_report://Report
                // Reports reuse NewsFragment with type 1, while news uses type 0.
                if (reportFragment == null) {
                    reportFragment = new NewsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("code", code);
                    bundle.putString("companyName", title);
                    bundle.putString("type", "1");
                    bundle.putBoolean("isHangye", false);
                    reportFragment.setArguments(bundle);
                }
                switchContent(showFragment, reportFragment, "report", R.id.framelayout2);
                showFragment = reportFragment;
                break;
            case R.id.rb_info://Info
                if (infoFragment == null) {
                    infoFragment = new InfoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("code", code);
                    bundle.putString("companyName", title);
                    bundle.putString("type", "1");
                    infoFragment.setArguments(bundle);
                }
                switchContent(showFragment, infoFragment, "report", R.id.framelayout2);
                showFragment = infoFragment;
                break;
        }
    }

    //更多菜单
    private void showMoreMenu(final RadioButton view) {
        // Builds a new popup view and window on every call. Picking any period switches
        // framelayout, puts that period on the More button and closes the popup.
        View moreMenuView = LayoutInflater.from(this).inflate(R.layout.pop_more_menu, null);

        RadioGroup rgMoreMenu = (RadioGroup) moreMenuView.findViewById(R.id.rg_more_menu);
        rgMoreMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each menu button to a KFragment that is created once and kept: type Minute
                // with a minute count, or Quarter or Year.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_more_menu_one: //1min
                        view.setText("1分");
                        flag = 5;
                        if (k1Fragment == null) {
                            k1Fragment = new KFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("code", code);
                            bundle.putString("type", "Minute");
                            bundle.putString("minute", "1");
                            bundle.putDouble("volume", volume);
                            bundle.putDouble("amount", amount);
                            k1Fragment.setArguments(bundle);
                        }
                        switchContent(showKFragment, k1Fragment, "k1", R.id.framelayout);
                        showKFragment = k1Fragment;
                        break;
                    case R.id.rb_more_menu_five: //5min
                        view.setText("5分");
                        flag = 6;
                        if (k5Fragment == null) {
                            k5Fragment = new KFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("code", code);
                            bundle.putString("type", "Minute");
                            bundle.putString("minute", "5");
                            bundle.putDouble("volume", volume);
                            bundle.putDouble("amount", amount);
                            k5Fragment.setArguments(bundle);
                        }
                        switchContent(showKFragment, k5Fragment, "k5", R.id.framelayout);
                        showKFragment = k5Fragment;
                        break;
                    case R.id.rb_more_menu_fifteen: //15min
                        view.setText("15分");
                        flag = 7;
                        if (k15Fragment == null) {
                            k15Fragment = new KFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("code", code);
                            bundle.putString("type", "Minute");
                            bundle.putString("minute", "15");
                            bundle.putDouble("volume", volume);
                            bundle.putDouble("amount", amount);
                            k15Fragment.setArguments(bundle);
                        }
                        switchContent(showKFragment, k15Fragment, "k15", R.id.framelayout);
                        showKFragment = k15Fragment;
                        break;
                    case R.id.rb_more_menu_thirty: //30min
                        view.setText("30分");
                        flag = 8;
                        if (k30Fragment == null) {
                            k30Fragment = new KFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("code", code);
                            bundle.putString("type", "Minute");
                            bundle.putString("minute", "30");
                            bundle.putDouble("volume", volume);
                            bundle.putDouble("amount", amount);
                            k30Fragment.setArguments(bundle);
                        }
                        switchContent(showKFragment, k30Fragment, "k30", R.id.framelayout);
                        showKFragment = k30Fragment;
                        break;
                    case R.id.rb_more_menu_sixty: //60min
                        view.setText("60分");
                        flag = 9;
                        if (k60Fragment == null) {
                            k60Fragment = new KFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("code", code);
                            bundle.putString("type", "Minute");
                            bundle.putString("minute", "60");
                            bundle.putDouble("volume", volume);
                            bundle.putDouble("amount", amount);
                            k60Fragment.setArguments(bundle);
                        }
                        switchContent(showKFragment, k60Fragment, "k60", R.id.framelayout);
                        showKFragment = k60Fragment;
                        break;
                    case R.id.rb_more_menu_hundred: //120min
                        view.setText("120分");
                        flag = 10;
                        if (k120Fragment == null) {
                            k120Fragment = new KFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("code", code);
                            bundle.putString("type", "Minute");
                            bundle.putString("minute", "120");
                            bundle.putDouble("volume", volume);
                            bundle.putDouble("amount", amount);
                            k120Fragment.setArguments(bundle);
                        }
                        switchContent(showKFragment, k120Fragment, "k120", R.id.framelayout);
                        showKFragment = k120Fragment;
                        break;
                    case R.id.rb_more_menu_season: //quarter
                        view.setText("季K");
                        flag = 11;
                        if (kQuarterFragment == null) {
                            kQuarterFragment = new KFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("code", code);
                            bundle.putString("type", "Quarter");
                            bundle.putDouble("volume", volume);
                            bundle.putDouble("amount", amount);
                            kQuarterFragment.setArguments(bundle);
                        }
                        switchContent(showKFragment, kQuarterFragment, "kQuarter", R.id.framelayout);
                        showKFragment = kQuarterFragment;
                        break;
                    case R.id.rb_more_menu_year: //year
                        view.setText("年K");
                        flag = 12;
                        if (kYearFragment == null) {
                            kYearFragment = new KFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("code", code);
                            bundle.putString("type", "Year");
                            bundle.putDouble("volume", volume);
                            bundle.putDouble("amount", amount);
                            kYearFragment.setArguments(bundle);
                        }
                        switchContent(showKFragment, kYearFragment, "kYear", R.id.framelayout);
                        showKFragment = kYearFragment;
                        break;
                }
                // Closed after every pick. moreMenuPop is already set because the builder chain
                // below assigns it before the popup can be tapped.
                moreMenuPop.dissmiss();
            }
        });
        moreMenuView.findViewById(R.id.tv_more_menu_cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (moreMenuPop != null) moreMenuPop.dissmiss();
                    }
                });
        // size(-1, -2) gives match-parent width and wrap-content height. The window dims the
        // screen behind it to alpha 0.7, takes focus and is anchored to the bottom of ll_root.
        moreMenuPop = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(moreMenuView)
                .size(-1, -2)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .setFocusable(true)
                .create()
                .showAtLocation(ll_root, Gravity.BOTTOM, 0, 0);
    }

    /**
     * A plain add committed with commit, used only for the first fragment shown in each container.
     */
    public void addFragment(Fragment fragment, int containViewId, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(containViewId, fragment, tag);
        ft.commit();
    }

    /**
     * Shows to in place of from in container viewid and does nothing when both are the same
     * instance; from must not be null. An unadded target is added with to_tag after hiding from,
     * and an added one is shown while from is hidden, so every fragment stays alive and keeps its
     * state. Committing with state loss allowed keeps a switch made after state saving from
     * throwing.
     */
    public void switchContent(Fragment from, Fragment to, String to_tag, int viewid) {
        if (from != to) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (!to.isAdded()) {    // 先判断是否被add过
                if (from.isAdded()) {
                    ft.hide(from); // 隐藏当前的fragment
                }
                ft.add(viewid, to, to_tag).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                ft.hide(from).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
            }
        }
    }
}
