/*
 * Shows a live quote panel for one group, selected by the "code" intent extra, with member counts
 * for rising, falling and flat stocks. Below the panel are two fragment areas: a chart area that
 * switches between intraday, five-day and K-line periods, and a list area that switches between
 * constituents, news and research. A Handler polls the group endpoint every 3 seconds between
 * onResume and onPause, and only the newest response reaches setIndexData and then setTopData. An
 * EventBus KDataEvent can replace the panel with values carried by the event and later restore the
 * last polled values. Radio selections create each fragment lazily and then swap fragments with
 * hide/show, so each fragment keeps its state.
 */
package com.dalvevel.ghzt.ui.activity.market;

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
import com.dalvevel.ghzt.bean.market.HangYeZoneBean;
import com.dalvevel.ghzt.bean.market.IndexBean;
import com.dalvevel.ghzt.event.KDataEvent;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.ui.activity.market.fragment.FenShiFragment;
import com.dalvevel.ghzt.ui.activity.market.fragment.KFragment;
import com.dalvevel.ghzt.ui.activity.market.fragment.NewsFragment;
import com.dalvevel.ghzt.ui.activity.market.fragment.PlateNumberFragment;
import com.dalvevel.ghzt.ui.activity.market.fragment.WuRiFragment;
import com.dalvevel.ghzt.utils.MoneyFormatUtil;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;

import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * Serves as the listener for both rgroup and rbottomgroup through a single onCheckedChanged; the
 * two groups can share it because their button ids are distinct.
 */
public class TradeDetailsActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Shows the "title" intent extra; tv_number below shows the "code" extra.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.framelayout)
    FrameLayout framelayout;
    @BindView(R.id.framelayout2)
    FrameLayout framelayout2;
    /**
     * Hidden in initData; nothing in this class makes it visible again.
     */
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    //上部分----------------------------------------------------------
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
    /**
     * These three labels get their text in initView rather than from the layout.
     */
    @BindView(R.id.tv_riseNum_name)
    TextView tvRiseNumName;
    @BindView(R.id.tv_fallNum_name)
    TextView tvFallNumName;
    @BindView(R.id.tv_flatNum_name)
    TextView tvFlatNumName;

    //下部分------------------------------------------------------------
    @BindView(R.id.rbottomgroup)
    RadioGroup rbottomgroup;
    /**
     * The texts of rbNews, rbReport and rbInfo are replaced in initView, so the ids do not match
     * what the user sees: rb_news is labelled constituents, rb_report news and rb_info research.
     */
    @BindView(R.id.rb_news)
    RadioButton rbNews;
    @BindView(R.id.rb_report)
    RadioButton rbReport;
    @BindView(R.id.rb_info)
    RadioButton rbInfo;
    /**
     * Chart-period group; its selection decides which fragment is visible in framelayout.
     */
    @BindView(R.id.rgroup)
    RadioGroup rgroup;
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
    /**
     * Selecting this button opens a popup menu instead of switching charts, and its label then
     * shows the period chosen there.
     */
    @BindView(R.id.rb_more)
    RadioButton rbMore;
    @BindView(R.id.ib_back_sector_name)
    ImageButton ibBackSectorName;
    @BindView(R.id.rl)
    RelativeLayout rl;
    String title;
    /**
     * Group code, sent as "groupCode" in every poll and passed to every fragment this class
     * creates.
     */
    String code;

    PlateNumberFragment plateNumberFragment;//板块

    FenShiFragment fenShiFragment;
    WuRiFragment wuRiFragment;
    KFragment kDayFragment;
    /**
     * One KFragment per period, created on first selection and reused afterwards, so returning to
     * a period shows the same instance again.
     */
    KFragment k1Fragment,k5Fragment,k15Fragment,k30Fragment,k60Fragment,k120Fragment,kWeekFragment,kMonthFragment,kQuarterFragment,kYearFragment;

    NewsFragment newsFragment,reportFragment;

    /**
     * showFragment tracks the fragment visible in framelayout2 and showKFragment the one in
     * framelayout; both are null until the first selection, which is why the first constituent and
     * intraday selections go through addFragment.
     */
    Fragment showFragment,showKFragment;

    /**
     * Rebuilt on every showMoreMenu call; the menu and cancel listeners dismiss whichever popup
     * was built last.
     */
    private CustomPopWindow moreMenuPop;

    /**
     * Cached by setTopData and copied into the arguments of each chart fragment when it is
     * created; any fragment created before the first quote is shown receives the field default
     * 0.0.
     */
    double amount,volume;

    /**
     * isWhere, place, sortField and sortOrder are optional query filters from the intent;
     * getIndexData sends each one only when it is non-empty.
     */
    String isWhere;
    String place;
    String sortField;
    String sortOrder;
    /**
     * Taken from the intent if present; otherwise setIndexData fills it from the first polled
     * item.
     */
    String marketCompanyId;
    /**
     * Last values polled from the server; upDataKData copies from it and restores it when the
     * event panel is hidden.
     */
    IndexBean.DataBean data;
    /**
     * Sequence number of the most recent poll; the Handler increments it before each request.
     */
    int currentPointer;
    /**
     * Highest sequence number whose response has been applied; older responses arriving late are
     * dropped.
     */
    int newTopPointer;
    int newListPointer;

    /**
     * True while a KDataEvent has asked to show its own values; while it is set, polled data is
     * neither stored nor displayed.
     */
    boolean isRefashTopData;
    /**
     * Created without a Looper argument during activity construction, so messages run on the
     * thread that built the activity. Each message starts one poll and schedules the next one,
     * which keeps a 3-second chain going until onPause removes message 1.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Incremented before the request so each poll carries a new, larger sequence number
            // for the stale-response check.
            currentPointer ++;
            getIndexData(currentPointer);
            // Rescheduling does not wait for the response, so a failed or slow request does not
            // stop polling.
            mHandler.sendEmptyMessageDelayed(1,3000);
        }
    };

    /**
     * Always two decimals with at least one integer digit; for example 12.3456 is formatted as
     * "12.35" and 0.5 as "0.50".
     */
    DecimalFormat df = new DecimalFormat("######0.00");
    /**
     * Same pattern with three decimals, used only for turnover while the bean is flagged fenshi.
     */
    DecimalFormat df2 = new DecimalFormat("######0.000");
    /**
     * Records the selected period: 0 intraday, 1 five-day, 2 day, 3 week, 4 month, and 5 to 12 for
     * the popup entries from 1-minute through yearly, in menu order.
     */
    int flag = 0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so upDataKData can receive events for the
        // whole life of the activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        super.initData();
        ll_bottom.setVisibility(View.GONE);
        title = getIntent().getStringExtra("title");
        code = getIntent().getStringExtra("code");
        isWhere = getIntent().getStringExtra("isWhere");
        place = getIntent().getStringExtra("place");
        sortField = getIntent().getStringExtra("sortField");
        sortOrder = getIntent().getStringExtra("sortOrder");
        marketCompanyId = getIntent().getStringExtra("marketCompanyId");
        tv_title.setText(title);
        tv_number.setText(code);
        // First fetch with sequence 0, issued immediately rather than waiting 3 seconds for the
        // Handler chain that onResume starts.
        getIndexData(currentPointer);
    }

    @Override
    protected void initView() {
        tvRiseNumName.setText("上涨家数");
        tvFlatNumName.setText("平盘家数");
        tvFallNumName.setText("下跌家数");
        rbNews.setText("成分股");
        rbReport.setText("新闻");
        rbInfo.setText("研报");
    }

    @Override
    protected void setListener() {
        rgroup.setOnCheckedChangeListener(this);
        rbottomgroup.setOnCheckedChangeListener(this);
        // Checking these buttons after attaching the listener fires onCheckedChanged, which
        // creates and adds the intraday chart and the constituent list as the initial content.
        rbFenshi.setChecked(true);
        rbNews.setChecked(true);
    }

    /**
     * The parameter hides the field of the same name, so the response callback compares the
     * sequence number captured when this request was sent.
     */
    private void getIndexData(final int currentPointer) {
        // Preserves insertion order, so groupCode is always the first parameter; it is put even
        // when code is null, while the optional filters are added only when non-empty.
        Map<String,String> map = new LinkedHashMap<>();
        map.put("groupCode",code);
        if(!TextUtils.isEmpty(isWhere))
            map.put("isWhere",isWhere);
        if(!TextUtils.isEmpty(place))
            map.put("place",place);
        if(!TextUtils.isEmpty(sortField))
            map.put("sortField",sortField);
        if(!TextUtils.isEmpty(sortOrder))
            map.put("sortOrder",sortOrder);
        ClientModule.getApiService().hangyebankuai2(map).compose(RxsRxSchedulers.io_main()).subscribe(new Action1<BaseBean<List<HangYeZoneBean>>>() {
            @Override
            public void call(BaseBean<List<HangYeZoneBean>> bean) {
                // Drops responses that arrive after a newer one. Example: polls 3 and 4 are in
                // flight and 4 answers first, so newTopPointer becomes 4; when 3 answers, 3 < 4
                // and it is ignored. An equal value passes, which lets the first response (0
                // against 0) through.
                if (currentPointer < newTopPointer)
                    return;
                newTopPointer = currentPointer;
                // Only the first element of the list is used; a null or empty response leaves the
                // panel unchanged.
                if (bean!=null&&bean.getData()!=null&&!bean.getData().isEmpty()) {
                    setIndexData(bean.getData().get(0));
                }
            }
        }, new Action1<Throwable>() {
            // Errors are swallowed with no message, and the panel keeps its last values until a
            // later poll succeeds.
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * Maps the polled item onto an IndexBean.DataBean and shows it, unless an event currently owns
     * the panel.
     */
    private void setIndexData(HangYeZoneBean data) {
        // Runs even while the event panel is active, so the id is filled on the first successful
        // poll either way.
        if(TextUtils.isEmpty(marketCompanyId))
            marketCompanyId = data.getIndustryGroups().getId();
        if (!isRefashTopData) {
            // this.data is replaced only on this path, so while isRefashTopData is true the stored
            // data stays at the last values taken before the event took over.
            IndexBean.DataBean topData = new IndexBean.DataBean(1);
            this.data = topData;
            topData.setFlag(1);
            topData.setPrice(data.getPrice());
            topData.setPctChange(data.getPctChange());
            topData.setChange(data.getChange());
            topData.setOpen(data.getOpen());
            topData.setHigh(data.getHigh());
            topData.setLow(data.getLow());
            topData.setChangeHands(data.getChangeHands());
            topData.setVolume(data.getVolume());
            topData.setAmount(data.getAmount());
            topData.setRiseNum(data.getRiseNum());
            topData.setFallNum(data.getFallNum());
            topData.setFlatNum(data.getFlatNum());
            setTopData(topData);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the 3-second polling chain each time the activity becomes visible; together with
        // onPause this keeps a single chain running at a time.
        mHandler.sendEmptyMessageDelayed(1,3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes pending poll messages so nothing is fetched while the activity is not in the
        // foreground; a request already sent can still complete.
        mHandler.removeMessages(1);
    }

    @OnClick(R.id.ib_back_sector_name)
    public void close(){
        finish();
    }

    @Override
    protected int setLayoutId() {
        // ButterKnife requires every view bound with @BindView above to exist in this layout.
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
     * Delivered on the main thread because of ThreadMode.MAIN, so it can update the views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDataKData(KDataEvent event) {
        // Stored before the null check, so an event that arrives before the first poll still
        // controls whether later polls are displayed.
        isRefashTopData = event.isShow();
        // No polled data yet means there is nothing to copy from or restore, so the event only
        // sets the flag.
        if (data == null)
            return;
        if(isRefashTopData){
            IndexBean.DataBean bean = new IndexBean.DataBean(1);
            bean.setFenshi(event.getKlData().isFenshi);
            // In the intraday case only the price comes from the event, and open, high, low and
            // previous close stay at the polled values; otherwise all five come from the event's
            // candle, with close shown as the price.
            if(event.isIsfenshi()){
                bean.setPrice(event.getKlData().price);
                bean.setOpen(data.getOpen());
                bean.setHigh(data.getHigh());
                bean.setLow(data.getLow());
                bean.setPreClose(data.getPreClose());
            }else{
                bean.setPrice(event.getKlData().close);
                bean.setOpen(event.getKlData().open);
                bean.setHigh(event.getKlData().high);
                bean.setLow(event.getKlData().low);
                bean.setPreClose(event.getKlData().preClose);
            }
            bean.setPctChange(event.getKlData().pctChange);
            bean.setChange(event.getKlData().change);
            // Divided by 100 here because setTopData multiplies by 100. For example, an event
            // value of 1.234 is stored as 0.01234 and shown as "1.234%" when fenshi, or "1.23%"
            // otherwise.
            bean.setChangeHands(event.getKlData().changeHands / 100.0);
            bean.setVolume(event.getKlData().volume);
            bean.setAmount(event.getKlData().amount);
            // These fields cannot come from a candle, so they are copied from the polled data;
            // rise, fall and flat counts are not copied onto this bean.
            bean.setPeRatios(data.getPeRatios());
            bean.setMarketValue(data.getMarketValue());
            bean.setMarketCapitalisation(data.getMarketCapitalisation());
            setTopData(bean);
        }else{
            // Restores the last polled panel once the event is hidden.
            setTopData(data);
        }
    }

    /**
     * Renders a bean into the panel, colours it relative to the previous close and the sign of the
     * change, then caches amount and volume for the chart fragments.
     */
    public void setTopData(IndexBean.DataBean bean) {
        tvPrice.setText(""+df.format(bean.getPrice()));
        // When both volume and high are zero, every trading field except price shows "-"; a zero
        // in only one of them still shows numbers.
        tvPctChange.setText(bean.getVolume() == 0 && bean.getHigh() == 0 ? "-" : df.format(bean.getPctChange()) + "%");
        tvChange.setText(bean.getVolume() == 0 && bean.getHigh() == 0 ? "-" : ""+df.format(bean.getChange()));
        tvOpen.setText(bean.getVolume() == 0 && bean.getHigh() == 0 ? "-" : ""+df.format(bean.getOpen()));
        tvHigh.setText(bean.getVolume() == 0 && bean.getHigh() == 0 ? "-" : ""+df.format(bean.getHigh()));
        tvLow.setText(bean.getVolume() == 0 && bean.getHigh() == 0 ? "-" : ""+df.format(bean.getLow()));
        // Turnover is stored as a fraction and shown as a percentage; for example 0.0123 becomes
        // "1.23%" with df, or "1.230%" with df2 when the bean is flagged fenshi.
        tvChangeHands.setText(bean.getVolume() == 0 && bean.getHigh() == 0 ? "-" : (bean.isFenshi()?df2.format(bean.getChangeHands() *100):df.format(bean.getChangeHands() *100))+"%");
        // Volume is divided by 100 before formatting, so a stored 250000 is passed to
        // MoneyFormatUtil as 2500.0; amount is passed unchanged.
        tvVolume.setText(bean.getVolume() == 0 && bean.getHigh() == 0 ? "-" : MoneyFormatUtil.format(bean.getVolume() / 100.0, true));
        tvAmount.setText(bean.getVolume() == 0 && bean.getHigh() == 0 ? "-" : MoneyFormatUtil.format(bean.getAmount(), true));
        // The member counts and the price are always shown and are never replaced by "-".
        tvRiseNum.setText(""+bean.getRiseNum());
        tvFallNum.setText(""+bean.getFallNum());
        tvFlatNum.setText(""+bean.getFlatNum());
        // Open, high and low are each coloured against the previous close: _ff3d3d when above it,
        // black when equal, and _038C84 when below it.
        if (bean.getPreClose() > bean.getOpen()) {
            tvOpen.setTextColor(getResources().getColor(R.color._038C84));
        } else if (bean.getPreClose() == bean.getOpen()) {
            tvOpen.setTextColor(getResources().getColor(R.color.black));
        } else {
            tvOpen.setTextColor(getResources().getColor(R.color._ff3d3d));
        }
        if (bean.getPreClose() > bean.getHigh()) {
            tvHigh.setTextColor(getResources().getColor(R.color._038C84));
        } else if (bean.getPreClose() == bean.getHigh()) {
            tvHigh.setTextColor(getResources().getColor(R.color.black));
        } else {
            tvHigh.setTextColor(getResources().getColor(R.color._ff3d3d));
        }
        if (bean.getPreClose() > bean.getLow()) {
            tvLow.setTextColor(getResources().getColor(R.color._038C84));
        } else if (bean.getPreClose() == bean.getLow()) {
            tvLow.setTextColor(getResources().getColor(R.color.black));
        } else {
            tvLow.setTextColor(getResources().getColor(R.color._ff3d3d));
        }
        // Price, change and percent change share one colour chosen by the sign of pctChange:
        // _038C84 when negative, black at zero, and _ff3d3d when positive.
        if (bean.getPctChange() < 0) {
            tvPrice.setTextColor(getResources().getColor(R.color._038C84));
            tvChange.setTextColor(getResources().getColor(R.color._038C84));
            tvPctChange.setTextColor(getResources().getColor(R.color._038C84));
        } else if (bean.getPctChange() == 0) {
            tvPrice.setTextColor(getResources().getColor(R.color.black));
            tvChange.setTextColor(getResources().getColor(R.color.black));
            tvPctChange.setTextColor(getResources().getColor(R.color.black));
        } else {
            tvPrice.setTextColor(getResources().getColor(R.color._ff3d3d));
            tvChange.setTextColor(getResources().getColor(R.color._ff3d3d));
            tvPctChange.setTextColor(getResources().getColor(R.color._ff3d3d));
        }
        // Cached so that fragments created later start with the latest values; the intraday
        // fragment, if it already exists, is updated directly.
        this.amount = bean.getAmount();
        this.volume = bean.getVolume();
        if(fenShiFragment!=null){
            fenShiFragment.setAmountAndVolume(amount,volume);
        }
    }

    /**
     * Handles both radio groups. List selections swap fragments in framelayout2 and chart
     * selections swap them in framelayout, and each fragment is created with its arguments only on
     * its first selection.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId){
            case R.id.rb_news://成分股
                // Created once; its arguments pass the code both as "code" and as "groupCode",
                // along with the title.
                if (plateNumberFragment == null) {
                    plateNumberFragment = new PlateNumberFragment();
                    Bundle bLoodNumber = new Bundle();
                    bLoodNumber.putString("code", code);
                    bLoodNumber.putString("groupCode", code);//板块代码传入
                    bLoodNumber.putString("companyName", title);
                    bLoodNumber.putBoolean("isShowTou", false);
                    plateNumberFragment.setArguments(bLoodNumber);
                }
                // The first time through, showFragment is still null, so the fragment is added
                // directly; after that it is swapped in with hide/show.
                if (!plateNumberFragment.isAdded()) {
                    addFragment(plateNumberFragment,R.id.framelayout2,"news");
                }else{
                    switchContent(showFragment,plateNumberFragment,"plate",R.id.framelayout2);
                }
                showFragment = plateNumberFragment;
                break;
            // Holds a NewsFragment with type "0", labelled news in initView.
            case R.id.rb_report://新闻
                if (reportFragment == null) {
                    reportFragment = new NewsFragment();
                    Bundle bHuiYi = new Bundle();
                    bHuiYi.putString("code", code);
                    bHuiYi.putString("companyName", title);
                    bHuiYi.putString("type", "0");//0是新闻，1是研报
                    bHuiYi.putBoolean("isHangye", true);
                    reportFragment.setArguments(bHuiYi);
                }
                // Relies on showFragment already being set, which the initial rbNews check in
                // setListener provides.
                switchContent(showFragment,reportFragment,"report",R.id.framelayout2);
                showFragment = reportFragment;
                break;
            // Holds a NewsFragment with type "1", labelled research in initView.
            case R.id.rb_info://研报
                if (newsFragment == null) {
                    newsFragment = new NewsFragment();
                    Bundle bHuiYi2 = new Bundle();
                    bHuiYi2.putString("code", code);
                    bHuiYi2.putString("companyName", title);
                    bHuiYi2.putString("type", "1");//0是新闻，1是研报
                    bHuiYi2.putBoolean("isHangye", true);
                    newsFragment.setArguments(bHuiYi2);
                }
                switchContent(showFragment,newsFragment,"report",R.id.framelayout2);
                showFragment = newsFragment;
                break;
            case R.id.rb_fenshi:
                flag = 0;
                // Resets the More label, since a fixed period replaces any period picked from the
                // popup.
                rbMore.setText("更多");
                if (fenShiFragment == null) {
                    fenShiFragment = new FenShiFragment();
                    Bundle bFenshi = new Bundle();
                    bFenshi.putString("code", code);
                    bFenshi.putDouble("volume",volume);
                    bFenshi.putDouble("amount",amount);
                    fenShiFragment.setArguments(bFenshi);
                }
                // Mirrors the constituent case: added on the initial selection, swapped with
                // switchContent afterwards.
                if (!fenShiFragment.isAdded()) {
                    addFragment(fenShiFragment,R.id.framelayout,"fenshi");
                }else{
                    switchContent(showKFragment,fenShiFragment,"fenshi",R.id.framelayout);
                }
                showKFragment = fenShiFragment;
                break;
            case R.id.rb_wuri:
                flag = 1;
                rbMore.setText("更多");
                if (wuRiFragment == null) {
                    wuRiFragment = new WuRiFragment();
                    Bundle bFenshi = new Bundle();
                    bFenshi.putString("code", code);
                    bFenshi.putDouble("volume",volume);
                    bFenshi.putDouble("amount",amount);
                    wuRiFragment.setArguments(bFenshi);
                }
                switchContent(showKFragment,wuRiFragment,"wuri",R.id.framelayout);
                showKFragment = wuRiFragment;
                break;
            case R.id.rb_day:
                flag = 2;
                rbMore.setText("更多");
                if (kDayFragment == null) {
                    kDayFragment = new KFragment();
                    Bundle bFenshi = new Bundle();
                    bFenshi.putString("code", code);
                    bFenshi.putString("type","Day");
                    bFenshi.putDouble("volume",volume);
                    bFenshi.putDouble("amount",amount);
                    kDayFragment.setArguments(bFenshi);
                }
                switchContent(showKFragment,kDayFragment,"kDay",R.id.framelayout);
                showKFragment = kDayFragment;
                break;
            case R.id.rb_week:
                flag = 3;
                rbMore.setText("更多");
                if (kWeekFragment == null) {
                    kWeekFragment = new KFragment();
                    Bundle bFenshi = new Bundle();
                    bFenshi.putString("code", code);
                    bFenshi.putString("type","Week");
                    bFenshi.putDouble("volume",volume);
                    bFenshi.putDouble("amount",amount);
                    kWeekFragment.setArguments(bFenshi);
                }
                switchContent(showKFragment,kWeekFragment,"kWeek",R.id.framelayout);
                showKFragment = kWeekFragment;
                break;
            case R.id.rb_month:
                flag = 4;
                rbMore.setText("更多");
                if (kMonthFragment == null) {
                    kMonthFragment = new KFragment();
                    Bundle bFenshi = new Bundle();
                    bFenshi.putString("code", code);
                    bFenshi.putString("type","Month");
                    bFenshi.putDouble("volume",volume);
                    bFenshi.putDouble("amount",amount);
                    kMonthFragment.setArguments(bFenshi);
                }
                switchContent(showKFragment,kMonthFragment,"kMonth",R.id.framelayout);
                showKFragment = kMonthFragment;
                break;
            // 更多的逻辑
            case R.id.rb_more:
                // The chart in framelayout is unchanged until an entry is picked in the popup.
                showMoreMenu(rbMore);
                // Clears the More check right after the popup opens, so More does not stay as the
                // selected period.
                rbMore.setChecked(false);
                break;
        }
    }

    /**
     * Builds a bottom popup whose radio entries pick the minute, quarterly or yearly K-line; the
     * choice relabels the More button and swaps the chart, then the popup closes.
     */
    private void showMoreMenu(final RadioButton view) {
        // Inflated anew on each call, so no radio entry starts checked and any entry can be
        // picked.
        View moreMenuView = LayoutInflater.from(this).inflate(R.layout.pop_more_menu, null);

        RadioGroup rgMoreMenu = (RadioGroup) moreMenuView.findViewById(R.id.rg_more_menu);
        rgMoreMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Reads the group's checked id rather than the id argument; the switch branches
                // are the same either way.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_more_menu_one:
                        view.setText("1分");
                        flag = 5;
                        // All minute charts share type "Minute" and differ only in their "minute"
                        // argument: "1", "5", "15", "30", "60" or "120".
                        if (k1Fragment == null) {
                            k1Fragment = new KFragment();
                            Bundle bFenshi = new Bundle();
                            bFenshi.putString("code", code);
                            bFenshi.putString("type","Minute");
                            bFenshi.putString("minute","1");
                            bFenshi.putDouble("volume",volume);
                            bFenshi.putDouble("amount",amount);
                            k1Fragment.setArguments(bFenshi);
                        }
                        switchContent(showKFragment,k1Fragment,"k1",R.id.framelayout);
                        showKFragment = k1Fragment;
                        break;
                    case R.id.rb_more_menu_five:
                        view.setText("5分");
                        flag = 6;
                        if (k5Fragment == null) {
                            k5Fragment = new KFragment();
                            Bundle bFenshi = new Bundle();
                            bFenshi.putString("code", code);
                            bFenshi.putString("type","Minute");
                            bFenshi.putString("minute","5");
                            bFenshi.putDouble("volume",volume);
                            bFenshi.putDouble("amount",amount);
                            k5Fragment.setArguments(bFenshi);
                        }
                        switchContent(showKFragment,k5Fragment,"k5",R.id.framelayout);
                        showKFragment = k5Fragment;
                        break;
                    case R.id.rb_more_menu_fifteen:
                        view.setText("15分");
                        flag = 7;
                        if (k15Fragment == null) {
                            k15Fragment = new KFragment();
                            Bundle bFenshi = new Bundle();
                            bFenshi.putString("code", code);
                            bFenshi.putString("type","Minute");
                            bFenshi.putString("minute","15");
                            bFenshi.putDouble("volume",volume);
                            bFenshi.putDouble("amount",amount);
                            k15Fragment.setArguments(bFenshi);
                        }
                        switchContent(showKFragment,k15Fragment,"k15",R.id.framelayout);
                        showKFragment = k15Fragment;
                        break;
                    case R.id.rb_more_menu_thirty:
                        view.setText("30分");
                        flag = 8;
                        if (k30Fragment == null) {
                            k30Fragment = new KFragment();
                            Bundle bFenshi = new Bundle();
                            bFenshi.putString("code", code);
                            bFenshi.putString("type","Minute");
                            bFenshi.putString("minute","30");
                            bFenshi.putDouble("volume",volume);
                            bFenshi.putDouble("amount",amount);
                            k30Fragment.setArguments(bFenshi);
                        }
                        switchContent(showKFragment,k30Fragment,"k30",R.id.framelayout);
                        showKFragment = k30Fragment;
                        break;
                    case R.id.rb_more_menu_sixty:
                        view.setText("60分");
                        flag = 9;
                        if (k60Fragment == null) {
                            k60Fragment = new KFragment();
                            Bundle bFenshi = new Bundle();
                            bFenshi.putString("code", code);
                            bFenshi.putString("type","Minute");
                            bFenshi.putString("minute","60");
                            bFenshi.putDouble("volume",volume);
                            bFenshi.putDouble("amount",amount);
                            k60Fragment.setArguments(bFenshi);
                        }
                        switchContent(showKFragment,k60Fragment,"k60",R.id.framelayout);
                        showKFragment = k60Fragment;
                        break;
                    case R.id.rb_more_menu_hundred:
                        view.setText("120分");
                        flag = 10;
                        if (k120Fragment == null) {
                            k120Fragment = new KFragment();
                            Bundle bFenshi = new Bundle();
                            bFenshi.putString("code", code);
                            bFenshi.putString("type","Minute");
                            bFenshi.putString("minute","120");
                            bFenshi.putDouble("volume",volume);
                            bFenshi.putDouble("amount",amount);
                            k120Fragment.setArguments(bFenshi);
                        }
                        switchContent(showKFragment,k120Fragment,"k120",R.id.framelayout);
                        showKFragment = k120Fragment;
                        break;
                    case R.id.rb_more_menu_season:
                        view.setText("季K");
                        flag = 11;
                        if (kQuarterFragment == null) {
                            kQuarterFragment = new KFragment();
                            Bundle bFenshi = new Bundle();
                            bFenshi.putString("code", code);
                            bFenshi.putString("type","Quarter");
                            bFenshi.putDouble("volume",volume);
                            bFenshi.putDouble("amount",amount);
                            kQuarterFragment.setArguments(bFenshi);
                        }
                        switchContent(showKFragment,kQuarterFragment,"kQuarter",R.id.framelayout);
                        showKFragment = kQuarterFragment;
                        break;
                    case R.id.rb_more_menu_year:
                        view.setText("年K");
                        flag = 12;
                        if (kYearFragment == null) {
                            kYearFragment = new KFragment();
                            Bundle bFenshi = new Bundle();
                            bFenshi.putString("code", code);
                            bFenshi.putString("type","Year");
                            bFenshi.putDouble("volume",volume);
                            bFenshi.putDouble("amount",amount);
                            kYearFragment.setArguments(bFenshi);
                        }
                        switchContent(showKFragment,kYearFragment,"kYear",R.id.framelayout);
                        showKFragment = kYearFragment;
                        break;
                }
                // Dismisses after any change, even one that matches no case.
                moreMenuPop.dissmiss();
            }
        });

        View viewCancel = moreMenuView.findViewById(R.id.tv_more_menu_cancel);
        viewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (moreMenuPop != null) {
                    moreMenuPop.dissmiss();
                }
            }
        });

        // The listeners above use moreMenuPop only after the popup has been shown, by which time
        // this assignment has run.
        moreMenuPop = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(moreMenuView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setFocusable(true)
                .create()
                .showAtLocation(ll_root, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Adds with a plain commit and hides nothing; it is used only for the first fragment in each
     * container, while the matching show field is still null.
     */
    public void addFragment(Fragment fragment, int layoutId, String tag)
    {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(layoutId, fragment, tag);
        ft.commit();
    }

    /**
     * Swaps the visible fragment in one container by hiding rather than removing it, so each
     * fragment keeps its views and state. For example, selecting Day, then Week, then Day adds
     * Day, then hides Day and adds Week, and finally hides Week and shows Day.
     */
    public void switchContent(Fragment from, Fragment to, String toTag,int viewid)
    {
        // Selecting the fragment that is already shown does nothing.
        if (from != to) // 判断两个子段是不是同个fragment
        {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // A fragment that has not been added is added to viewid under toTag, with the current
            // fragment hidden first if it is attached.
            if (!to.isAdded())
            { // 先判断是否被add过
                if(from.isAdded())
                    ft.hide(from); // 隐藏当前的fragment
                ft.add(viewid, to, toTag).commitAllowingStateLoss(); // add下一个到Activity中
            } else
            {
                // Both fragments are already attached, so the current one is hidden and the target
                // shown; commitAllowingStateLoss lets this run even after the state has been
                // saved.
                ft.hide(from).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
