/*
 * Shows a chart screen whose pager cannot be swiped, holding a TimeFragment page, a
 * FiveDayFragment page and twelve KLineFragment pages, and switched only by a row of tabs and a
 * bottom pop-up menu. Each fixed-tab handler repaints every label and underline, sets radioIndex
 * to -1 and jumps to a page from 0 to 4. The More tab highlights itself and opens the pop-up.
 * Picking an option stores its position in radioIndex, relabels the More tab and shows page
 * radioIndex + 5. If the pop-up closes while radioIndex is still -1, onDismiss replays the handler
 * for the current page, which undoes the More highlight.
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

public class IndustrySectorNameActivity extends BaseActivity {

    /**
     * Each fixed tab has a label and an underline view. The selected tab's label is #333333 with
     * its underline visible, and the other labels are #999999 with their underlines invisible.
     */
    @BindView(R.id.cvp_kline)
    CustomViewPager cvpKline;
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
    /**
     * The More tab has no underline; its text switches between "更多" and the name of the chosen
     * menu option.
     */
    @BindView(R.id.tv_kline_more)
    TextView tvKlineMore;
    /**
     * Used only as the view the pop-up is shown against, at the bottom.
     */
    @BindView(R.id.rl_industry_sector)
    RelativeLayout rlIndustrySector;
    /**
     * Null until the menu is first opened and replaced on every opening, which is why the
     * listeners check it for null before dismissing.
     */
    private CustomPopWindow moreMenuPop;
    private RadioGroup rgMoreMenu;

    /**
     * Page order is 0 for TimeFragment, 1 for FiveDayFragment, and n for
     * KLineFragment.getInstance(n - 2) when n is 2 or more; the tab and menu handlers rely on
     * these positions.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Holds -1 at start and whenever a fixed tab is active, and 0 to 7 for the menu option last
     * picked; the shown page is then radioIndex + 5, so 3 gives page 8. It also decides which
     * radio button starts checked when the menu is reopened.
     */
    private int radioIndex = -1;

    @Override
    protected void initView() {
        super.initView();
        // The pages are added here, so they exist before any tab handler calls setCurrentItem.
        initViewPager();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_industry_sector_name;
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

    @OnClick(R.id.ib_back_sector_name)
    void backSectorName() {
        finish();
    }

    /**
     * ViewPager初始化
     */
    private void initViewPager() {
        //设置不能左右滑动
        cvpKline.setPagingEnabled(false);
        fragments.add(TimeFragment.getInstance());
        fragments.add(FiveDayFragment.getInstance());
        // Fills positions 2 to 13. For example, the day tab's page 2 holds
        // KLineFragment.getInstance(0), and the "1分钟" option's page 5 holds getInstance(3).
        for (int i = 0; i < 12; i++) {
            fragments.add(KLineFragment.getInstance(i));
        }
        // The adapter is built over the same list, so adding pages before this line is what gives
        // it pages to show.
        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), fragments);
        cvpKline.setAdapter(adapter);
    }

    @OnClick(R.id.ll_kline_time)
    void klineTime(){
        tvKlineTime .setTextColor(Color.parseColor("#333333"));
        viewKlineTime .setVisibility(View.VISIBLE);
        tvKlineFive .setTextColor(Color.parseColor("#999999"));
        viewKlineFive .setVisibility(View.INVISIBLE);
        tvKlineDay .setTextColor(Color.parseColor("#999999"));
        viewKlineDay .setVisibility(View.INVISIBLE);
        tvKlineWeek .setTextColor(Color.parseColor("#999999"));
        viewKlineWeek .setVisibility(View.INVISIBLE);
        tvKlineMonth .setTextColor(Color.parseColor("#999999"));
        viewKlineMonth .setVisibility(View.INVISIBLE);
        tvKlineMore .setTextColor(Color.parseColor("#999999"));
        // Restores the More label's default text and size, since a menu choice may have replaced
        // them; "120分钟" uses size 14.
        tvKlineMore .setText("更多");
        tvKlineMore .setTextSize(16);
        // With -1, the menu later opens with nothing checked, and dismissing it without a choice
        // repaints this tab.
        radioIndex = -1;
        // Passing false jumps straight to page 0 with no scroll animation.
        cvpKline.setCurrentItem(0,false);
    }

    @OnClick(R.id.ll_kline_five)
    void klineFive(){
        tvKlineTime .setTextColor(Color.parseColor("#999999"));
        viewKlineTime .setVisibility(View.INVISIBLE);
        tvKlineFive .setTextColor(Color.parseColor("#333333"));
        viewKlineFive .setVisibility(View.VISIBLE);
        tvKlineDay .setTextColor(Color.parseColor("#999999"));
        viewKlineDay .setVisibility(View.INVISIBLE);
        tvKlineWeek .setTextColor(Color.parseColor("#999999"));
        viewKlineWeek .setVisibility(View.INVISIBLE);
        tvKlineMonth .setTextColor(Color.parseColor("#999999"));
        viewKlineMonth .setVisibility(View.INVISIBLE);
        tvKlineMore .setTextColor(Color.parseColor("#999999"));
        tvKlineMore .setText("更多");
        tvKlineMore .setTextSize(16);
        radioIndex = -1;
        // Same repaint as klineTime, but it highlights the five-day tab and shows page 1.
        cvpKline.setCurrentItem(1,false);
    }

    @OnClick(R.id.ll_kline_day)
    void klineDay(){
        tvKlineTime .setTextColor(Color.parseColor("#999999"));
        viewKlineTime .setVisibility(View.INVISIBLE);
        tvKlineFive .setTextColor(Color.parseColor("#999999"));
        viewKlineFive .setVisibility(View.INVISIBLE);
        tvKlineDay .setTextColor(Color.parseColor("#333333"));
        viewKlineDay .setVisibility(View.VISIBLE);
        tvKlineWeek .setTextColor(Color.parseColor("#999999"));
        viewKlineWeek .setVisibility(View.INVISIBLE);
        tvKlineMonth .setTextColor(Color.parseColor("#999999"));
        viewKlineMonth .setVisibility(View.INVISIBLE);
        tvKlineMore .setTextColor(Color.parseColor("#999999"));
        tvKlineMore .setText("更多");
        tvKlineMore .setTextSize(16);
        radioIndex = -1;
        // Page 2 is KLineFragment.getInstance(0).
        cvpKline.setCurrentItem(2,false);
    }

    @OnClick(R.id.ll_kline_week)
    void klineWeek(){
        tvKlineTime .setTextColor(Color.parseColor("#999999"));
        viewKlineTime .setVisibility(View.INVISIBLE);
        tvKlineFive .setTextColor(Color.parseColor("#999999"));
        viewKlineFive .setVisibility(View.INVISIBLE);
        tvKlineDay .setTextColor(Color.parseColor("#999999"));
        viewKlineDay .setVisibility(View.INVISIBLE);
        tvKlineWeek .setTextColor(Color.parseColor("#333333"));
        viewKlineWeek .setVisibility(View.VISIBLE);
        tvKlineMonth .setTextColor(Color.parseColor("#999999"));
        viewKlineMonth .setVisibility(View.INVISIBLE);
        tvKlineMore .setTextColor(Color.parseColor("#999999"));
        tvKlineMore .setText("更多");
        tvKlineMore .setTextSize(16);
        radioIndex = -1;
        // Page 3 is KLineFragment.getInstance(1).
        cvpKline.setCurrentItem(3,false);
    }

    @OnClick(R.id.ll_kline_month)
    void klineMonth(){
        tvKlineTime .setTextColor(Color.parseColor("#999999"));
        viewKlineTime .setVisibility(View.INVISIBLE);
        tvKlineFive .setTextColor(Color.parseColor("#999999"));
        viewKlineFive .setVisibility(View.INVISIBLE);
        tvKlineDay .setTextColor(Color.parseColor("#999999"));
        viewKlineDay .setVisibility(View.INVISIBLE);
        tvKlineWeek .setTextColor(Color.parseColor("#999999"));
        viewKlineWeek .setVisibility(View.INVISIBLE);
        tvKlineMonth .setTextColor(Color.parseColor("#333333"));
        viewKlineMonth .setVisibility(View.VISIBLE);
        tvKlineMore .setTextColor(Color.parseColor("#999999"));
        tvKlineMore .setText("更多");
        tvKlineMore .setTextSize(16);
        radioIndex = -1;
        // Page 4 is KLineFragment.getInstance(2).
        cvpKline.setCurrentItem(4,false);
    }

    @OnClick(R.id.ll_kline_more)
    void klineMore(){
        tvKlineTime .setTextColor(Color.parseColor("#999999"));
        viewKlineTime .setVisibility(View.INVISIBLE);
        tvKlineFive .setTextColor(Color.parseColor("#999999"));
        viewKlineFive .setVisibility(View.INVISIBLE);
        tvKlineDay .setTextColor(Color.parseColor("#999999"));
        viewKlineDay .setVisibility(View.INVISIBLE);
        tvKlineWeek .setTextColor(Color.parseColor("#999999"));
        viewKlineWeek .setVisibility(View.INVISIBLE);
        tvKlineMonth .setTextColor(Color.parseColor("#999999"));
        viewKlineMonth .setVisibility(View.INVISIBLE);
        // Only the More label's color changes; its text keeps the last chosen option and all
        // underlines are hidden. radioIndex and the page stay as they were until an option is
        // picked.
        tvKlineMore .setTextColor(Color.parseColor("#333333"));
        showMoreMenu();
    }

    private void showMoreMenu() {
        // A fresh view is inflated on each opening, so the checked state comes only from
        // radioIndex and not from an earlier pop-up.
        View moreMenuView = LayoutInflater.from(this).inflate(R.layout.pop_more_menu, null);
        rgMoreMenu = moreMenuView.findViewById(R.id.rg_more_menu);
        // Uses the same index-to-button mapping as the listener below; -1 falls to default and
        // leaves no button checked.
        switch (radioIndex) {
            case 0:
                RadioButton rbMoreMenuOne = moreMenuView.findViewById(R.id.rb_more_menu_one);
                rbMoreMenuOne.setChecked(true);
                break;
            case 1:
                RadioButton rbMoreMenuFive = moreMenuView.findViewById(R.id.rb_more_menu_five);
                rbMoreMenuFive.setChecked(true);
                break;
            case 2:
                RadioButton rbMoreMenuFifteen = moreMenuView.findViewById(R.id.rb_more_menu_fifteen);
                rbMoreMenuFifteen.setChecked(true);
                break;
            case 3:
                RadioButton rbMoreMenuThirty = moreMenuView.findViewById(R.id.rb_more_menu_thirty);
                rbMoreMenuThirty.setChecked(true);
                break;
            case 4:
                RadioButton rbMoreMenuSixty = moreMenuView.findViewById(R.id.rb_more_menu_sixty);
                rbMoreMenuSixty.setChecked(true);
                break;
            case 5:
                RadioButton rbMoreMenuHundred = moreMenuView.findViewById(R.id.rb_more_menu_hundred);
                rbMoreMenuHundred.setChecked(true);
                break;
            case 6:
                RadioButton rbMoreMenuSeason = moreMenuView.findViewById(R.id.rb_more_menu_season);
                rbMoreMenuSeason.setChecked(true);
                break;
            case 7:
                RadioButton rbMoreMenuYear = moreMenuView.findViewById(R.id.rb_more_menu_year);
                rbMoreMenuYear.setChecked(true);
                break;
            default:
                break;
        }
        // Attached after the pre-check, so the setChecked call above does not fire it and the page
        // does not change on opening.
        rgMoreMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each option sets radioIndex, then the More label, then page radioIndex + 5; for
                // example, "30分钟" gives index 3 and page 8.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_more_menu_one:
                        radioIndex = 0;
                        tvKlineMore.setText("1分钟");
                        tvKlineMore.setTextSize(16);
                        cvpKline.setCurrentItem(5,false);
                        break;
                    case R.id.rb_more_menu_five:
                        radioIndex = 1;
                        tvKlineMore.setText("5分钟");
                        tvKlineMore.setTextSize(16);
                        cvpKline.setCurrentItem(6,false);
                        break;
                    case R.id.rb_more_menu_fifteen:
                        radioIndex = 2;
                        tvKlineMore.setText("15分钟");
                        tvKlineMore.setTextSize(16);
                        cvpKline.setCurrentItem(7,false);
                        break;
                    case R.id.rb_more_menu_thirty:
                        radioIndex = 3;
                        tvKlineMore.setText("30分钟");
                        tvKlineMore.setTextSize(16);
                        cvpKline.setCurrentItem(8,false);
                        break;
                    case R.id.rb_more_menu_sixty:
                        radioIndex = 4;
                        tvKlineMore.setText("60分钟");
                        tvKlineMore.setTextSize(16);
                        cvpKline.setCurrentItem(9,false);
                        break;
                    case R.id.rb_more_menu_hundred:
                        radioIndex = 5;
                        tvKlineMore.setText("120分钟");
                        // The only option whose label is set to size 14; every other branch and
                        // every fixed tab uses 16.
                        tvKlineMore.setTextSize(14);
                        cvpKline.setCurrentItem(10,false);
                        break;
                    case R.id.rb_more_menu_season:
                        radioIndex = 6;
                        tvKlineMore.setText("季K");
                        tvKlineMore.setTextSize(16);
                        cvpKline.setCurrentItem(11,false);
                        break;
                    case R.id.rb_more_menu_year:
                        radioIndex = 7;
                        tvKlineMore.setText("年K");
                        tvKlineMore.setTextSize(16);
                        cvpKline.setCurrentItem(12,false);
                        break;
                    default:
                        break;
                }
                // radioIndex is already set to 0 or more by this point, so the onDismiss triggered
                // by this call leaves the More tab highlighted.
                if (moreMenuPop != null) {
                    moreMenuPop.dissmiss();
                }
            }
        });
        // Cancel closes the pop-up without touching radioIndex, so onDismiss decides whether the
        // earlier tab is repainted.
        moreMenuView.findViewById(R.id.tv_more_menu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (moreMenuPop != null) {
                    moreMenuPop.dissmiss();
                }
            }
        });

        // The pop-up spans the full width and wraps its height, and it is shown at the bottom of
        // rlIndustrySector's window; each opening builds a new one and stores it in moreMenuPop.
        moreMenuPop = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(moreMenuView)
                //显示的布局，还可以通过设置一个View
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                //设置显示的区域
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setFocusable(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Closed without choosing an option: repaint the tab of the page still shown.
                        if (radioIndex == -1) {
                            // radioIndex is -1 only when a fixed tab set it or nothing has been
                            // picked yet, so the current page is 0 to 4 here. For example, from
                            // the five-day page, tapping More and then Cancel leaves item 1, so
                            // klineFive restores that tab's highlight and the "更多" label.
                            switch (cvpKline.getCurrentItem()) {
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
                .showAtLocation(rlIndustrySector, Gravity.BOTTOM, 0, 0);
    }

}
