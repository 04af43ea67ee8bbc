/*
 * Shows a stock chart screen whose chart area is a non-swipeable pager of fourteen fragments:
 * intraday at page 0, five-day at page 1 and KLineFragment instances 0 to 11 at pages 2 to 13. The
 * handlers for the intraday, five-day, day, week and month tabs each highlight their own header,
 * gray the rest, reset the "more" header and jump to pages 0 to 4. The "more" tab opens a bottom
 * popup with eight period choices. Picking one records it in radioIndex and jumps to page
 * radioIndex + 5, while dismissing without a pick restores the header of the page still shown.
 * radioIndex is the state shared by the tab handlers, which reset it to -1, the popup, which
 * pre-checks and sets it, and the dismiss listener, which reads it.
 */
package com.dalvevel.ghzt.ui.activity.kline;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.zhouwei.library.CustomPopWindow;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.TabAdapter;
import com.dalvevel.ghzt.base.BaseActivity;
import com.dalvevel.ghzt.ui.fragment.kline.FiveDayFragment;
import com.dalvevel.ghzt.ui.fragment.kline.KLineFragment;
import com.dalvevel.ghzt.ui.fragment.kline.TimeFragment;
import com.dalvevel.ghzt.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * K线
 */
public class CompanyNameActivity extends BaseActivity {
    @BindView(R.id.tv_kline_time)
    TextView tvKlineTime;
    @BindView(R.id.view_kline_time)
    View viewKlineTime;
    @BindView(R.id.tv_kline_five)
    TextView tvKlineFive;
    @BindView(R.id.view_kline_five)
    View viewKlineFive;
    @BindView(R.id.tv_kline_day)
    TextView tvKlineDay;
    @BindView(R.id.view_kline_day)
    View viewKlineDay;
    @BindView(R.id.tv_kline_week)
    TextView tvKlineWeek;
    @BindView(R.id.view_kline_week)
    View viewKlineWeek;
    @BindView(R.id.tv_kline_month)
    TextView tvKlineMonth;
    @BindView(R.id.view_kline_month)
    View viewKlineMonth;
    @BindView(R.id.tv_kline_more)
    TextView tvKlineMore;
    @BindView(R.id.rl_company_name)
    RelativeLayout rlCompanyName;
    /**
     * Right-hand panel shown only while the intraday page is selected; every other tab and every
     * menu choice hides it.
     */
    @BindView(R.id.ll_company_name_right)
    LinearLayout llCompanyNameRight;
    @BindView(R.id.cvp_company_name_kline)
    CustomViewPager cvpCompanyNameKline;

    /**
     * Pager pages in display order; filled once by initViewPager and handed to TabAdapter.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Index 0 to 7 of the chosen "more" period, or -1 when none is chosen; the page shown is
     * radioIndex + 5, e.g. 3 (30 minutes) shows page 8.
     */
    private int radioIndex = -1;
    /**
     * Radio group of the most recently inflated popup; it is replaced each time showMoreMenu runs.
     */
    private RadioGroup rgMoreMenu;
    /**
     * Popup currently or last shown; the menu and cancel listeners dismiss it through this field.
     */
    private CustomPopWindow moreMenuPop;

    @Override
    protected void initView() {
        super.initView();
        // No header handler runs here; the pager starts on page 0, the intraday fragment.
        initViewPager();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_company_name;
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

    //返回
    @OnClick(R.id.back)
    void backCompanyName() {
        finish();
    }

    private void initViewPager() {
        // Paging is turned off, so the page changes only through the header handlers and the
        // popup.
        cvpCompanyNameKline.setPagingEnabled(false);
        fragments.add(TimeFragment.getInstance());
        fragments.add(FiveDayFragment.getInstance());
        // Adds KLineFragment.getInstance(0) to getInstance(11) at pages 2 to 13. Day, week and
        // month use pages 2 to 4, and the popup uses pages 5 to 12.
        for (int i = 0; i < 12; i++) {
            fragments.add(KLineFragment.getInstance(i));
        }
        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), fragments);
        cvpCompanyNameKline.setAdapter(adapter);
    }

    //分时
    @OnClick(R.id.rl_kline_time)
    void klineTime() {
        // The active header is drawn in #333333 with its indicator visible, and every other header
        // in #999999 with its indicator hidden. The "more" header goes back to "更多" at size 16 and
        // radioIndex to -1, so the next popup opens with nothing checked.
        tvKlineTime.setTextColor(Color.parseColor("#333333"));
        viewKlineTime.setVisibility(View.VISIBLE);
        tvKlineFive.setTextColor(Color.parseColor("#999999"));
        viewKlineFive.setVisibility(View.INVISIBLE);
        tvKlineDay.setTextColor(Color.parseColor("#999999"));
        viewKlineDay.setVisibility(View.INVISIBLE);
        tvKlineWeek.setTextColor(Color.parseColor("#999999"));
        viewKlineWeek.setVisibility(View.INVISIBLE);
        tvKlineMonth.setTextColor(Color.parseColor("#999999"));
        viewKlineMonth.setVisibility(View.INVISIBLE);
        tvKlineMore.setTextColor(Color.parseColor("#999999"));
        tvKlineMore.setText("更多");
        tvKlineMore.setTextSize(16);
        radioIndex = -1;
        // Only the intraday page shows the right-hand panel.
        llCompanyNameRight.setVisibility(View.VISIBLE);
        cvpCompanyNameKline.setCurrentItem(0);
    }

    //五日
    @OnClick(R.id.rl_kline_five)
    void klineFive() {
        // Same header reset as klineTime, with five-day as the active tab; the right-hand panel is
        // hidden and page 1 shown.
        tvKlineTime.setTextColor(Color.parseColor("#999999"));
        viewKlineTime.setVisibility(View.INVISIBLE);
        tvKlineFive.setTextColor(Color.parseColor("#333333"));
        viewKlineFive.setVisibility(View.VISIBLE);
        tvKlineDay.setTextColor(Color.parseColor("#999999"));
        viewKlineDay.setVisibility(View.INVISIBLE);
        tvKlineWeek.setTextColor(Color.parseColor("#999999"));
        viewKlineWeek.setVisibility(View.INVISIBLE);
        tvKlineMonth.setTextColor(Color.parseColor("#999999"));
        viewKlineMonth.setVisibility(View.INVISIBLE);
        tvKlineMore.setTextColor(Color.parseColor("#999999"));
        tvKlineMore.setText("更多");
        tvKlineMore.setTextSize(16);
        radioIndex = -1;
        llCompanyNameRight.setVisibility(View.GONE);
        cvpCompanyNameKline.setCurrentItem(1);
    }

    //日线
    @OnClick(R.id.rl_kline_day)
    void klineDay() {
        // Same header reset with day active; page 2 holds KLineFragment index 0.
        tvKlineTime.setTextColor(Color.parseColor("#999999"));
        viewKlineTime.setVisibility(View.INVISIBLE);
        tvKlineFive.setTextColor(Color.parseColor("#999999"));
        viewKlineFive.setVisibility(View.INVISIBLE);
        tvKlineDay.setTextColor(Color.parseColor("#333333"));
        viewKlineDay.setVisibility(View.VISIBLE);
        tvKlineWeek.setTextColor(Color.parseColor("#999999"));
        viewKlineWeek.setVisibility(View.INVISIBLE);
        tvKlineMonth.setTextColor(Color.parseColor("#999999"));
        viewKlineMonth.setVisibility(View.INVISIBLE);
        tvKlineMore.setTextColor(Color.parseColor("#999999"));
        tvKlineMore.setText("更多");
        tvKlineMore.setTextSize(16);
        radioIndex = -1;
        llCompanyNameRight.setVisibility(View.GONE);
        cvpCompanyNameKline.setCurrentItem(2);
    }

    //周K
    @OnClick(R.id.rl_kline_week)
    void klineWeek() {
        // Same header reset with week active; page 3 holds KLineFragment index 1.
        tvKlineTime.setTextColor(Color.parseColor("#999999"));
        viewKlineTime.setVisibility(View.INVISIBLE);
        tvKlineFive.setTextColor(Color.parseColor("#999999"));
        viewKlineFive.setVisibility(View.INVISIBLE);
        tvKlineDay.setTextColor(Color.parseColor("#999999"));
        viewKlineDay.setVisibility(View.INVISIBLE);
        tvKlineWeek.setTextColor(Color.parseColor("#333333"));
        viewKlineWeek.setVisibility(View.VISIBLE);
        tvKlineMonth.setTextColor(Color.parseColor("#999999"));
        viewKlineMonth.setVisibility(View.INVISIBLE);
        tvKlineMore.setTextColor(Color.parseColor("#999999"));
        tvKlineMore.setText("更多");
        tvKlineMore.setTextSize(16);
        radioIndex = -1;
        llCompanyNameRight.setVisibility(View.GONE);
        cvpCompanyNameKline.setCurrentItem(3);
    }

    //月线
    @OnClick(R.id.rl_kline_month)
    void klineMonth() {
        // Same header reset with month active; page 4 holds KLineFragment index 2.
        tvKlineTime.setTextColor(Color.parseColor("#999999"));
        viewKlineTime.setVisibility(View.INVISIBLE);
        tvKlineFive.setTextColor(Color.parseColor("#999999"));
        viewKlineFive.setVisibility(View.INVISIBLE);
        tvKlineDay.setTextColor(Color.parseColor("#999999"));
        viewKlineDay.setVisibility(View.INVISIBLE);
        tvKlineWeek.setTextColor(Color.parseColor("#999999"));
        viewKlineWeek.setVisibility(View.INVISIBLE);
        tvKlineMonth.setTextColor(Color.parseColor("#333333"));
        viewKlineMonth.setVisibility(View.VISIBLE);
        tvKlineMore.setTextColor(Color.parseColor("#999999"));
        tvKlineMore.setText("更多");
        tvKlineMore.setTextSize(16);
        radioIndex = -1;
        llCompanyNameRight.setVisibility(View.GONE);
        cvpCompanyNameKline.setCurrentItem(4);
    }

    //更多
    @OnClick(R.id.rl_kline_more)
    void klineMore() {
        // Grays every fixed tab and highlights "more" before the popup opens; the "more" label
        // keeps the last chosen period until a fixed tab resets it.
        tvKlineTime.setTextColor(Color.parseColor("#999999"));
        viewKlineTime.setVisibility(View.INVISIBLE);
        tvKlineFive.setTextColor(Color.parseColor("#999999"));
        viewKlineFive.setVisibility(View.INVISIBLE);
        tvKlineDay.setTextColor(Color.parseColor("#999999"));
        viewKlineDay.setVisibility(View.INVISIBLE);
        tvKlineWeek.setTextColor(Color.parseColor("#999999"));
        viewKlineWeek.setVisibility(View.INVISIBLE);
        tvKlineMonth.setTextColor(Color.parseColor("#999999"));
        viewKlineMonth.setVisibility(View.INVISIBLE);
        tvKlineMore.setTextColor(Color.parseColor("#333333"));
        // The page does not change until a menu item is picked. Cancelling keeps the previous page
        // and restores its header when no menu item was chosen before.
        llCompanyNameRight.setVisibility(View.GONE);
        showMoreMenu();
    }

    private void showMoreMenu() {
        // A fresh menu view is inflated for each opening, so the checked state is not kept between
        // openings but rebuilt from radioIndex.
        View moreMenuView = LayoutInflater.from(this).inflate(R.layout.pop_more_menu, null);
        rgMoreMenu = (RadioGroup) moreMenuView.findViewById(R.id.rg_more_menu);
        // Pre-checks the previous choice before the listener is attached, so this setChecked call
        // does not trigger navigation; with radioIndex -1 nothing is checked.
        switch (radioIndex) {
            case 0:
                ((RadioButton) moreMenuView.findViewById(R.id.rb_more_menu_one)).setChecked(true);
                break;
            case 1:
                ((RadioButton) moreMenuView.findViewById(R.id.rb_more_menu_five)).setChecked(true);
                break;
            case 2:
                ((RadioButton) moreMenuView.findViewById(R.id.rb_more_menu_fifteen)).setChecked(true);
                break;
            case 3:
                ((RadioButton) moreMenuView.findViewById(R.id.rb_more_menu_thirty)).setChecked(true);
                break;
            case 4:
                ((RadioButton) moreMenuView.findViewById(R.id.rb_more_menu_sixty)).setChecked(true);
                break;
            case 5:
                ((RadioButton) moreMenuView.findViewById(R.id.rb_more_menu_hundred)).setChecked(true);
                break;
            case 6:
                ((RadioButton) moreMenuView.findViewById(R.id.rb_more_menu_season)).setChecked(true);
                break;
            case 7:
                ((RadioButton) moreMenuView.findViewById(R.id.rb_more_menu_year)).setChecked(true);
                break;
            default:
                break;
        }
        //选择分钟隐藏左右布局
        rgMoreMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_more_menu_one:
                        radioIndex = 0;
                        tvKlineMore.setText("1分钟");
                        tvKlineMore.setTextSize(16);
                        llCompanyNameRight.setVisibility(View.GONE);
                        cvpCompanyNameKline.setCurrentItem(5);
                        break;
                    case R.id.rb_more_menu_five:
                        radioIndex = 1;
                        tvKlineMore.setText("5分钟");
                        tvKlineMore.setTextSize(16);
                        llCompanyNameRight.setVisibility(View.GONE);
                        cvpCompanyNameKline.setCurrentItem(6);
                        break;
                    case R.id.rb_more_menu_fifteen:
                        radioIndex = 2;
                        tvKlineMore.setText("15分钟");
                        tvKlineMore.setTextSize(16);
                        llCompanyNameRight.setVisibility(View.GONE);
                        cvpCompanyNameKline.setCurrentItem(7);
                        break;
                    case R.id.rb_more_menu_thirty:
                        radioIndex = 3;
                        tvKlineMore.setText("30分钟");
                        tvKlineMore.setTextSize(16);
                        llCompanyNameRight.setVisibility(View.GONE);
                        cvpCompanyNameKline.setCurrentItem(8);
                        break;
                    case R.id.rb_more_menu_sixty:
                        radioIndex = 4;
                        tvKlineMore.setText("60分钟");
                        tvKlineMore.setTextSize(16);
                        llCompanyNameRight.setVisibility(View.GONE);
                        cvpCompanyNameKline.setCurrentItem(9);
                        break;
                    case R.id.rb_more_menu_hundred:
                        // The 120-minute label is set at size 14 instead of the usual 16.
                        radioIndex = 5;
                        tvKlineMore.setText("120分钟");
                        tvKlineMore.setTextSize(14);
                        llCompanyNameRight.setVisibility(View.GONE);
                        cvpCompanyNameKline.setCurrentItem(10);
                        break;
                    case R.id.rb_more_menu_season:
                        radioIndex = 6;
                        tvKlineMore.setText("季K");
                        tvKlineMore.setTextSize(16);
                        llCompanyNameRight.setVisibility(View.GONE);
                        cvpCompanyNameKline.setCurrentItem(11);
                        break;
                    case R.id.rb_more_menu_year:
                        radioIndex = 7;
                        tvKlineMore.setText("年K");
                        tvKlineMore.setTextSize(16);
                        llCompanyNameRight.setVisibility(View.GONE);
                        cvpCompanyNameKline.setCurrentItem(12);
                        break;
                    default:
                        break;
                }
                // moreMenuPop is assigned from the builder chain below, so the null check covers
                // the field before that assignment.
                if (moreMenuPop != null) {
                    moreMenuPop.dissmiss();
                }
            }
        });
        // Cancel only dismisses the popup; the dismiss listener decides which header to restore.
        moreMenuView.findViewById(R.id.tv_more_menu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (moreMenuPop != null) {
                    moreMenuPop.dissmiss();
                }
            }
        });
        // Full-width, content-height popup with the background dimmed at alpha 0.7. It is
        // focusable and shown at the bottom of the window that holds rlCompanyName.
        moreMenuPop = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(moreMenuView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .setFocusable(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Runs after every dismissal, including one caused by a pick. With
                        // radioIndex -1, no period has been chosen in this opening or an earlier
                        // one, so the current page is one of 0 to 4. Its tab handler is re-run to
                        // highlight that header again, which also brings back the right-hand panel
                        // on the intraday page. When a period is chosen, "more" stays highlighted.
                        if (radioIndex == -1) {
                            switch (cvpCompanyNameKline.getCurrentItem()) {
                                case 0: klineTime(); break;
                                case 1: klineFive(); break;
                                case 2: klineDay(); break;
                                case 3: klineWeek(); break;
                                case 4: klineMonth(); break;
                                default: break;
                            }
                        }
                    }
                })
                .create()
                .showAtLocation(rlCompanyName, Gravity.BOTTOM, 0, 0);
    }
}
