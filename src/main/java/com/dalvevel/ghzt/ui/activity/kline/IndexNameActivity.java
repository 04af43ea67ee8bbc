/*
 * Shows market charts for an index in a pager whose swipe paging is turned off. Five tab handlers
 * and a popup menu of eight further periods choose the page. Each tab handler highlights its own
 * tab, greys the rest and moves the pager to a fixed page. The more tab opens the popup instead. A
 * choice in the popup sets radioIndex, relabels the more tab and moves to pages 5 through 12.
 * radioIndex is shared state that carries the popup choice across popup openings and decides
 * whether dismissing the popup restores a tab highlight.
 */
package com.dalvevel.ghzt.ui.activity.kline;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class IndexNameActivity extends BaseActivity {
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
    @BindView(R.id.rl_index_name)
    RelativeLayout rlIndexName;
    @BindView(R.id.cvp_kline_index_name)
    CustomViewPager cvpIndexNameKline;
    /**
     * Replaced each time the popup is built, because every opening inflates a fresh menu layout.
     */
    private RadioGroup rgMoreMenu;
    /**
     * Holds the most recently built popup. The popup's own listeners dismiss it through this
     * field.
     */
    private CustomPopWindow moreMenuPop;
    /**
     * Page order: page 0 is the time fragment, page 1 the five-day fragment, and pages 2 to 13 are
     * the k-line fragments for indices 0 to 11.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * -1 means one of the five fixed tabs is active. Values 0 to 7 give the menu entry last
     * chosen. That entry is pre-checked on the next opening, and the page is radioIndex + 5.
     */
    private int radioIndex = -1;

    @Override
    protected View setStatusBarView() {
        return null;
    }

    @Override
    protected int statusBarColor() {
        return R.color.colorPrimaryDark;
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_index_name;
    }

    @Override
    protected void initView() {
        super.initView();
        initViewPager();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @OnClick(R.id.ib_back_index_name)
    void backIndexName() {
        finish();
    }

    /**
     * Builds the 14-page list once. The page numbers used by the tab and menu handlers depend on
     * this insertion order.
     */
    private void initViewPager() {
        cvpIndexNameKline.setPagingEnabled(false);
        fragments.add(TimeFragment.getInstance());
        fragments.add(FiveDayFragment.getInstance());
        // Page i + 2 holds the k-line fragment for index i. For example, the month tab shows page
        // 4, which is getInstance(2).
        for (int i = 0; i < 12; i++) {
            fragments.add(KLineFragment.getInstance(i));
        }
        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), fragments);
        cvpIndexNameKline.setAdapter(adapter);
    }

    /**
     * Dark text plus a visible underline marks the active tab, and grey text with a hidden
     * underline marks the rest. The four other fixed-tab handlers below follow the same pattern
     * for their own tab and page.
     */
    @OnClick(R.id.ll_kline_time)
    void klineTime() {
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
        // The size goes back to 16 because the 120-minute menu entry shrinks the more label to 14.
        tvKlineMore.setTextSize(16);
        // Resetting to -1 leaves no entry pre-checked when the menu next opens. It also lets the
        // dismiss listener restore this tab's highlight if the menu is cancelled.
        radioIndex = -1;
        cvpIndexNameKline.setCurrentItem(0);
    }

    @OnClick(R.id.ll_kline_five)
    void klineFive() {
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
        cvpIndexNameKline.setCurrentItem(1);
    }

    @OnClick(R.id.ll_kline_day)
    void klineDay() {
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
        cvpIndexNameKline.setCurrentItem(2);
    }

    @OnClick(R.id.ll_kline_week)
    void klineWeek() {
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
        cvpIndexNameKline.setCurrentItem(3);
    }

    @OnClick(R.id.ll_kline_month)
    void klineMonth() {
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
        cvpIndexNameKline.setCurrentItem(4);
    }

    /**
     * Greys the five fixed tabs and highlights the more tab, but keeps the current page and
     * radioIndex. The page changes only when a menu entry is picked, and cancelling lets the
     * dismiss listener restore the earlier highlight.
     */
    @OnClick(R.id.ll_kline_more)
    void klineMore() {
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
        showMoreMenu();
    }

    /**
     * Each call inflates a new menu, pre-checks the saved entry, wires the choice and cancel
     * actions, and then shows a new popup at the bottom of the screen.
     */
    private void showMoreMenu() {
        View moreMenuView = LayoutInflater.from(this).inflate(R.layout.pop_more_menu, null);
        rgMoreMenu = moreMenuView.findViewById(R.id.rg_more_menu);
        // The entry is checked before the change listener is attached, so restoring the selection
        // does not count as a new choice and does not change the page or close the popup. With
        // radioIndex -1 the default branch leaves the menu unchecked.
        switch (radioIndex) {
            case 0:
                RadioButton rb0 = moreMenuView.findViewById(R.id.rb_more_menu_one);
                rb0.setChecked(true);
                break;
            case 1:
                RadioButton rb1 = moreMenuView.findViewById(R.id.rb_more_menu_five);
                rb1.setChecked(true);
                break;
            case 2:
                RadioButton rb2 = moreMenuView.findViewById(R.id.rb_more_menu_fifteen);
                rb2.setChecked(true);
                break;
            case 3:
                RadioButton rb3 = moreMenuView.findViewById(R.id.rb_more_menu_thirty);
                rb3.setChecked(true);
                break;
            case 4:
                RadioButton rb4 = moreMenuView.findViewById(R.id.rb_more_menu_sixty);
                rb4.setChecked(true);
                break;
            case 5:
                RadioButton rb5 = moreMenuView.findViewById(R.id.rb_more_menu_hundred);
                rb5.setChecked(true);
                break;
            case 6:
                RadioButton rb6 = moreMenuView.findViewById(R.id.rb_more_menu_season);
                rb6.setChecked(true);
                break;
            case 7:
                RadioButton rb7 = moreMenuView.findViewById(R.id.rb_more_menu_year);
                rb7.setChecked(true);
                break;
            default:
                break;
        }
        rgMoreMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each entry sets radioIndex and moves to page radioIndex + 5. For example, the
                // thirty entry sets 3 and shows page 8, which is k-line index 6. Tapping the entry
                // that is already checked fires no change, so the popup stays open.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_more_menu_one:
                        radioIndex = 0;
                        tvKlineMore.setText("1分钟");
                        tvKlineMore.setTextSize(16);
                        cvpIndexNameKline.setCurrentItem(5);
                        break;
                    case R.id.rb_more_menu_five:
                        radioIndex = 1;
                        tvKlineMore.setText("5分钟");
                        tvKlineMore.setTextSize(16);
                        cvpIndexNameKline.setCurrentItem(6);
                        break;
                    case R.id.rb_more_menu_fifteen:
                        radioIndex = 2;
                        tvKlineMore.setText("15分钟");
                        tvKlineMore.setTextSize(16);
                        cvpIndexNameKline.setCurrentItem(7);
                        break;
                    case R.id.rb_more_menu_thirty:
                        radioIndex = 3;
                        tvKlineMore.setText("30分钟");
                        tvKlineMore.setTextSize(16);
                        cvpIndexNameKline.setCurrentItem(8);
                        break;
                    case R.id.rb_more_menu_sixty:
                        radioIndex = 4;
                        tvKlineMore.setText("60分钟");
                        tvKlineMore.setTextSize(16);
                        cvpIndexNameKline.setCurrentItem(9);
                        break;
                    case R.id.rb_more_menu_hundred:
                        radioIndex = 5;
                        tvKlineMore.setText("120分钟");
                        // This is the only label shown at size 14.
                        tvKlineMore.setTextSize(14);
                        cvpIndexNameKline.setCurrentItem(10);
                        break;
                    case R.id.rb_more_menu_season:
                        radioIndex = 6;
                        tvKlineMore.setText("季K");
                        tvKlineMore.setTextSize(16);
                        cvpIndexNameKline.setCurrentItem(11);
                        break;
                    case R.id.rb_more_menu_year:
                        radioIndex = 7;
                        tvKlineMore.setText("年K");
                        tvKlineMore.setTextSize(16);
                        cvpIndexNameKline.setCurrentItem(12);
                        break;
                    default:
                        break;
                }
                // radioIndex is set before the dismiss, so the dismiss listener sees a value of 0
                // or more and keeps the more tab highlighted. The null check covers the field,
                // which is assigned only after this listener is created.
                if (moreMenuPop != null) {
                    moreMenuPop.dissmiss();
                }
            }
        });
        moreMenuView.findViewById(R.id.tv_more_menu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreMenuPop != null) {
                    moreMenuPop.dissmiss();
                }
            }
        });
        // Shows a full-width popup with content-fitting height and a focusable window. It dims the
        // background to 0.7 alpha and anchors at the bottom of the root layout.
        moreMenuPop = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(moreMenuView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .setFocusable(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // When no entry was picked, this calls the current page's tab handler
                        // again, which moves the highlight back from the more tab. For example, on
                        // page 2 (day), open the menu and then cancel: klineDay runs and the pager
                        // stays on page 2. Pages 5 and up fall to the default branch.
                        if (radioIndex == -1) {
                            switch (cvpIndexNameKline.getCurrentItem()) {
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
                .showAtLocation(rlIndexName, Gravity.BOTTOM, 0, 0);
    }
}
