/*
 * Shows a detail screen for one item whose title and code arrive as intent extras. While the
 * screen is resumed it polls a detail endpoint every three seconds and fills a header of price,
 * change, range, volume and counts. Radio buttons switch between chart fragments kept in one
 * container, and a second fragment shows plate numbers. A KDataEvent from the charts can
 * temporarily replace the header with values from a chart point. While that is active, server
 * results are stored but not drawn, and dropping the event flag puts the last server result back.
 */
package com.dalvevel.ghzt.ui.activity.zjb;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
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
import com.dalvevel.ghzt.bean.ZjbDetailBean;
import com.dalvevel.ghzt.event.KDataEvent;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.ui.activity.market.fragment.KFragment;
import com.dalvevel.ghzt.utils.MoneyFormatUtil;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class ZJBDetailsActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.ib_back_sector_name)
    ImageButton ibBackSectorName;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_number)
    TextView tv_number;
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
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.rgroup)
    RadioGroup rgroup;
    @BindView(R.id.rb_day)
    RadioButton rbDay;
    @BindView(R.id.rb_week)
    RadioButton rbWeek;
    @BindView(R.id.rb_month)
    RadioButton rbMonth;
    @BindView(R.id.rb_season)
    RadioButton rbSeason;
    @BindView(R.id.rb_year)
    RadioButton rbYear;
    @BindView(R.id.framelayout)
    FrameLayout framelayout;
    @BindView(R.id.framelayout2)
    FrameLayout framelayout2;
    @BindView(R.id.tv_riseNum)
    TextView tvRiseNum;
    @BindView(R.id.tv_flatNum)
    TextView tvFlatNum;
    @BindView(R.id.tv_fallNum)
    TextView tvFallNum;
    @BindView(R.id.tv_riseNum_name)
    TextView tvRiseNumName;
    @BindView(R.id.tv_flatNum_name)
    TextView tvFlatNumName;
    @BindView(R.id.tv_fallNum_name)
    TextView tvFallNumName;
    @BindView(R.id.rl)
    RelativeLayout rl;
    /**
     * One chart fragment per period, each created lazily on first selection and then reused. Only
     * the day, week, month, quarter and year ones are ever assigned here.
     */
    KFragment kDayFragment,kWeekFragment,kMonthFragment,kQuarterFragment,kYearFragment,k1Fragment,k5Fragment,k15Fragment,k30Fragment,k60Fragment,k120Fragment;
    /**
     * The chart fragment currently visible in the chart container. switchContent hides it when
     * another tab is chosen.
     */
    Fragment showKFragment;
    String title, code;
    private CustomPopWindow moreMenuPop;
    /**
     * currentPointer numbers each poll request. newTopPointer holds the highest number whose
     * response has been applied, so a late reply to an older request cannot overwrite newer data.
     */
    int currentPointer,newTopPointer,newListPointer;
    /**
     * True while a chart event wants its point shown in the header. In that state setIndexData
     * stores fresh server data without redrawing the header.
     */
    boolean isRefashTopData;
    /**
     * Last detail received from the server. upDataKData borrows fields from it and restores it
     * when the chart event ends.
     */
    ZjbDetailBean data;
    /**
     * Built on the thread that creates the activity, so messages run on the main thread. Each
     * message bumps the request number, fires a fetch and schedules the next message, forming a
     * 3-second loop that onResume starts and onPause stops.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            currentPointer++;
            getIndexData(currentPointer);
            mHandler.sendEmptyMessageDelayed(1, 3000);
        }
    };
    /**
     * Header values are shown with at least one integer digit and exactly two decimals, e.g.
     * 3.14159 becomes "3.14".
     */
    DecimalFormat df = new DecimalFormat("######0.00");
    DecimalFormat df2 = new DecimalFormat("######0.000");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must happen before any KDataEvent is posted; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        super.initData();
        tvRiseNumName.setText("上涨家数");
        tvFlatNumName.setText("平盘家数");
        tvFallNumName.setText("下跌家数");
        // code must be set before getIndexData, because the request reads the field rather than a
        // parameter.
        title = getIntent().getStringExtra("title");
        code = getIntent().getStringExtra("code");
        tv_title.setText(title);
        tv_number.setText(code);
        // The first fetch uses number 0, which passes the staleness check because newTopPointer
        // also starts at 0.
        getIndexData(currentPointer);
        ZjbPlateNumberFragment plateNumberFragment = new ZjbPlateNumberFragment();
        Bundle args = new Bundle();
        args.putString("groupCode", code);
        plateNumberFragment.setArguments(args);
        // After the activity is recreated, the fragment manager restores the tagged fragment on
        // its own, so adding it again would stack a duplicate in the same container.
        if (getSupportFragmentManager().findFragmentByTag("market") == null) {
            addFragment(plateNumberFragment, R.id.framelayout2, "market");
        }
    }

    @Override
    protected void setListener() {
        rgroup.setOnCheckedChangeListener(this);
        // Checking the day button fires onCheckedChanged, which creates and shows the first chart.
        // This runs before any poll reply has arrived, so the day chart gets volume and amount of
        // 0.0.
        rbDay.setChecked(true);
    }


    private void getIndexData(int currentPointer) {
        ClientModule.getApiService().getZjbDetail(code)
                .compose(RxsRxSchedulers.io_main())
                .subscribe(new Action1<BaseBean<ZjbDetailBean>>() {
                    @Override
                    public void call(BaseBean<ZjbDetailBean> bean) {
                        // The lambda reads the parameter, not the field, so each reply knows its
                        // own request number. Example: requests 3 and 4 are in flight and 4
                        // returns first; newTopPointer becomes 4, and when 3 arrives, 3 < 4 drops
                        // it.
                        if (currentPointer < newTopPointer) {
                            return;
                        }
                        newTopPointer = currentPointer;
                        if (bean != null && bean.getData() != null) {
                            setIndexData(bean.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    private void setIndexData(ZjbDetailBean data) {

        // The result is always stored, even when the header is frozen, so upDataKData can restore
        // or borrow from the latest server values.
        this.data=data;
            data.setType(1);
        if (!isRefashTopData) {
            setTopData(data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the polling loop after each resume. The first tick comes three seconds later,
        // since initData already fetched once.
        mHandler.sendEmptyMessageDelayed(1, 3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the pending tick so no requests are made while the screen is not in the
        // foreground.
        mHandler.removeMessages(1);
    }


    @OnClick(R.id.ib_back_sector_name)
    public void close() {
        finish();
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_marker_zjb;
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDataKData(KDataEvent event) {
        // The flag is saved before the null check, so a chart event that arrives before the first
        // server reply still blocks header updates from later replies.
        isRefashTopData = event.isShow();
        if (data == null) {
            return;
        }
        if (isRefashTopData) {
            ZjbDetailBean bean = new ZjbDetailBean(1);
            // For the isIsfenshi case only the price comes from the chart point. Open, high, low
            // and previous close stay those of the server detail.
            if (event.isIsfenshi()) {
                bean.setPrice(event.getKlData().price);
                bean.setOpen(data.getOpen());
                bean.setHigh(data.getHigh());
                bean.setLow(data.getLow());
                bean.setPreClose(data.getPreClose());
            } else {
                bean.setPrice(event.getKlData().close);
                bean.setOpen(event.getKlData().open);
                bean.setHigh(event.getKlData().high);
                bean.setLow(event.getKlData().low);
                bean.setPreClose(event.getKlData().preClose);
            }
            bean.setPctChange(event.getKlData().pctChange);
            bean.setChange(event.getKlData().change);
            // Divided by 100 because setTopData multiplies by 100 for display. A point value of
            // 250 is stored as 2.5 and shown as "250.00%".
            bean.setChangeHands(event.getKlData().changeHands / 100.0);
            bean.setVolume(event.getKlData().volume);
            bean.setAmount(event.getKlData().amount);
            // Rise, flat and fall counts always come from the server detail, since the chart point
            // does not supply them.
            bean.setFallNum(data.getFallNum());
            bean.setFlatNum(data.getFlatNum());
            bean.setRiseNum(data.getRiseNum());
            setTopData(bean);
        } else {
            setTopData(this.data);
        }
    }

    /**
     * Redraws every header field from one bean, coming either from the server or from a chart
     * point. It also records volume and amount for chart fragments created later.
     */
    public void setTopData(ZjbDetailBean bean) {
        tvPrice.setText(df.format(bean.getPrice()));
        // When both volume and high are zero, the quote fields show "-" instead of numbers. Counts
        // and price are still printed.
        tvPctChange.setText(bean.getVolume() == 0 && bean.getHigh() == 0 ? "-" : df.format(bean.getPctChange()) + "%");
        tvChange.setText(bean.getVolume() == 0 && bean.getHigh() == 0 ? "-" : df.format(bean.getChange()) + "");
        tvOpen.setText(bean.getVolume() == 0 && bean.getHigh() == 0 ? "-" : df.format(bean.getOpen()) + "");
        tvHigh.setText(bean.getVolume() == 0 && bean.getHigh() == 0 ? "-" : df.format(bean.getHigh()) + "");
        tvLow.setText(bean.getVolume() == 0 && bean.getHigh() == 0 ? "-" : df.format(bean.getLow()) + "");
        tvChangeHands.setText(bean.getVolume() == 0 && bean.getHigh() == 0 ? "-" : df.format(bean.getChangeHands() * 100) + "%");
        // Volume is divided by 100 before formatting, so a raw 123456 is passed on as 1234.56.
        tvVolume.setText(bean.getVolume() == 0 && bean.getHigh() == 0 ? "-" : MoneyFormatUtil.format(bean.getVolume() / 100, true));
        tvAmount.setText(bean.getVolume() == 0 && bean.getHigh() == 0 ? "-" : MoneyFormatUtil.format(bean.getAmount(), true));
        tvRiseNum.setText(bean.getRiseNum() + "");
        tvFallNum.setText(bean.getFallNum() + "");
        tvFlatNum.setText(bean.getFlatNum() + "");

        // Open, high and low are each colored by comparing them with the previous close. A value
        // above it gets _ff3d3d, below it gets _038C84, and equal gets black.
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
        // Price and both change fields share one color, chosen only by the sign of the percentage
        // change.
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
        // Kept so newly created chart fragments receive the latest values in their arguments.
        // Fragments that already exist keep the values they were built with.
        amount = bean.getAmount();
        volume = bean.getVolume();
    }

    double amount;
    double volume;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering matches the registration in onCreate, so events cannot reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * K线状态 2=日K，3=周K，4=月K，11=季K，12=年K
     */

    int flag = 0;

    /**
     * Sets flag for the chosen period, builds that chart fragment on first use, then makes it the
     * only visible one in the chart container. Re-selecting the shown tab does nothing, because
     * switchContent returns early when from equals to.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rb_day:
                flag = 2;
                if (null == kDayFragment) {
                    kDayFragment = new KFragment();
                    Bundle args = new Bundle();
                    args.putString("code", code);
                    args.putString("type", "Day");
                    args.putDouble("volume", volume);
                    args.putDouble("amount", amount);
                    kDayFragment.setArguments(args);
                }
                // The day tab is normally the first chart shown, when showKFragment is still null,
                // so it is added directly. Later returns to it go through switchContent to hide
                // the current chart.
                if (!kDayFragment.isAdded()) {
                    addFragment(kDayFragment, R.id.framelayout, "kDay");
                } else {
                    switchContent(showKFragment, kDayFragment, "kDay", R.id.framelayout);
                }
                showKFragment = kDayFragment;
                break;
            case R.id.rb_week:
                flag = 3;
                if (null == kWeekFragment) {
                    kWeekFragment = new KFragment();
                    Bundle args = new Bundle();
                    args.putString("code", code);
                    args.putString("type", "Week");
                    args.putDouble("volume", volume);
                    args.putDouble("amount", amount);
                    kWeekFragment.setArguments(args);
                }
                // switchContent adds the fragment on first use and only shows it afterwards, so no
                // separate isAdded check is needed here.
                switchContent(showKFragment, kWeekFragment, "kWeek", R.id.framelayout);
                showKFragment = kWeekFragment;

                break;
            case R.id.rb_month:
                flag = 4;
                if (null == kMonthFragment) {
                    kMonthFragment = new KFragment();
                    Bundle args = new Bundle();
                    args.putString("code", code);
                    args.putString("type", "Month");
                    args.putDouble("volume", volume);
                    args.putDouble("amount", amount);
                    kMonthFragment.setArguments(args);
                }
                switchContent(showKFragment, kMonthFragment, "kMonth", R.id.framelayout);
                showKFragment = kMonthFragment;

                break;
            case R.id.rb_season:
                flag = 11;
                if (null == kQuarterFragment) {
                    kQuarterFragment = new KFragment();
                    Bundle args = new Bundle();
                    args.putString("code", code);
                    args.putString("type", "Quarter");
                    args.putDouble("volume", volume);
                    args.putDouble("amount", amount);
                    kQuarterFragment.setArguments(args);
                }
                switchContent(showKFragment, kQuarterFragment, "kQuarter", R.id.framelayout);
                showKFragment = kQuarterFragment;

                break;
            case R.id.rb_year:
                flag = 12;
                if (null == kYearFragment) {
                    kYearFragment = new KFragment();
                    Bundle args = new Bundle();
                    args.putString("code", code);
                    args.putString("type", "Year");
                    args.putDouble("volume", volume);
                    args.putDouble("amount", amount);
                    kYearFragment.setArguments(args);
                }
                switchContent(showKFragment, kYearFragment, "kYear", R.id.framelayout);
                showKFragment = kYearFragment;
                break;
        }
    }

    /**
     * Adds a fragment to a container under a tag with a plain commit, which throws if called after
     * the activity state has been saved.
     */
    public void addFragment(Fragment fragment, int layoutId, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(layoutId, fragment, tag);
        ft.commit();
    }

    public void switchContent(Fragment from, Fragment to, String toTag, int viewid) {
        // Fragments are hidden rather than removed, so each chart keeps its views and loaded data
        // when the user switches back.
        if (from != to) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                if (from.isAdded()) {
                    ft.hide(from);
                } // 隐藏当前的fragment，add下一个到Activity中
                ft.add(viewid, to, toTag).commitAllowingStateLoss();
            } else {
                // 隐藏当前的fragment，显示下一个
                ft.hide(from).show(to).commitAllowingStateLoss();
            }
        }
    }


}
