/*
 * Shows paged trade records for one organisation, whose id and name arrive as intent extras, with
 * one tab per month choice. Tab position p stands for month p+1. Picking a different tab raises a
 * sequence counter, clears the rows and asks for page 1 again. getDetail sends the page, the
 * organisation and the month, and captures the counter when it sends. A reply that comes back
 * after the month has changed only stops the load-more spinner and is otherwise ignored. Rows are
 * appended to one list that the adapter holds, and the first row of each reply fills the two
 * summary labels. Paging runs through a PageableHelper whose get and more both call getDetail,
 * with pull-up load-more on and pull-down refresh off.
 */
package com.dalvevel.ghzt.ui.activity.zhuli;

import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.TransactionRecordAdapter;
import com.dalvevel.ghzt.base.BaseActivity;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.zhitao_zhuli.ZlnSubListBean;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.utils.MoneyFormatUtil;
import com.dalvevel.ghzt.utils.PageableHelper;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.utils.UIUtils;
import com.dalvevel.ghzt.view.CommonTitle;
import com.dalvevel.ghzt.view.MyHScrollView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 成交记录
 */

public class TransactionRecordActivity extends BaseActivity {
    @BindView(R.id.title)
    CommonTitle title;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.tab)
    TabLayout mTab;
    /**
     * Tab titles from a string array; the array length decides how many tabs initTab creates.
     */
    String[] mTitles;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    private String orgId = "";
    private String orgName = "";
    private TransactionRecordAdapter madapter;
    /**
     * Month sent to the server, always tab position + 1; it starts at 1, which matches tab 0, the
     * tab getTabView styles as selected.
     */
    private int curmonth = 1;
    /**
     * Generation counter for month switches; getDetail captures it so replies for an earlier month
     * can be recognised and dropped.
     */
    private int monthSeq = 0;
    /**
     * Backing list given by reference to the adapter, so clear and addAll here followed by
     * notifyDataSetChanged update the list view.
     */
    private List<ZlnSubListBean.RowsBean> mdatas = new ArrayList<>();
    private PageableHelper helper;
    private MyHScrollView scrollView;
    Unbinder unbinder;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.tv_raise)
    TextView tvRaise;

    @Override
    protected void initData() {
        super.initData();
        mTitles = UIUtils.getStringArray(R.array.tab_zhuli_transaction);
        orgId = getIntent().getStringExtra("orgId");
        orgName = getIntent().getStringExtra("orgName");
        title.setTitle(orgName);
        // The adapter is attached while mdatas is still empty; later replies fill the same list.
        setadapter();
        initHelper();
        // Starts paging from the first page before the first request goes out.
        helper.currentPage = 1;
        helper.get();

    }

    @Override
    protected void initView() {
        super.initView();
        addFixedExHeader();
        initTab();
        // Custom tab views can only be set after initTab has created the tabs.
        setDot();
        addOnTabSelectedListener();
        title.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            mTab.addTab(mTab.newTab());
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Rows arrive page by page through pull-up load-more, while pull-down refresh is off, so
        // data is only reloaded by switching tabs.
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(false);
    }

    private void addOnTabSelectedListener() {
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                ((TextView) tab.getCustomView().findViewById(R.id.title)).setTextColor(UIUtils.getColor(R.color.white));
                ((TextView) tab.getCustomView().findViewById(R.id.title))
                        .setBackgroundResource(R.drawable.tab_core_bg_pressed);
                tab.getCustomView().findViewById(R.id.icon).setVisibility(View.INVISIBLE);
                //请求数据
                if (curmonth != position + 1) {
                    curmonth = position + 1;
                    // Bumping the counter turns any reply still in flight for the old month into a
                    // stale one, which getDetail then ignores.
                    monthSeq++;
                    helper.currentPage = 1;
                    refreshLayout.setEnableLoadmore(true);
                    // The rows are cleared and the adapter notified before the new request, so the
                    // old month's rows disappear at once.
                    mdatas.clear();
                    setadapter();
                    helper.get();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.title))
                        .setTextColor(UIUtils.getColor(R.color._999999));
                ((TextView) tab.getCustomView().findViewById(R.id.title))
                        .setBackgroundResource(R.drawable.tab_core_bg_normal);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void setDot() {
        // Gives each tab the custom layout from getTabView, so the selection listener's
        // getCustomView calls find a view.
        int length = mTab.getTabCount();
        for (int i = 0; i < length; i++) {
            View tabView = getTabView(i);
            mTab.getTabAt(i).setCustomView(tabView);
        }
    }

    /**
     * 加载自定义 TAB 布局
     */
    private View getTabView(int position) {
        View tabView = LayoutInflater.from(this).inflate(R.layout.tab_dot_second_layout2, null);
        TextView tabTitle = (TextView) tabView.findViewById(R.id.title);
        tabTitle.setText(mTitles[position]);
        tabTitle.setTextSize(14);
        // Only the first tab starts in the selected style, matching the initial curmonth of 1.
        if (position == 0) {
            tabTitle.setTextColor(UIUtils.getColor(R.color.white));
            tabTitle.setBackgroundResource(R.drawable.tab_core_bg_pressed);
        } else {
            tabTitle.setTextColor(UIUtils.getColor(R.color._999999));
            tabTitle.setBackgroundResource(R.drawable.tab_core_bg_normal);
        }
        return tabView;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_transaction_record;
    }

    @Override
    protected int statusBarColor() {
        return 0;
    }

    @Override
    protected View setStatusBarView() {
        return null;
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    private void addFixedExHeader() {
        View headIndexView = View.inflate(this, R.layout.header_core_zhulisublist_layout, null);
        refreshLayout.addFixedExHeader(headIndexView);
    }

    private void initHelper() {
        // Both a first load (get) and a next page (more) go to getDetail, which reads
        // helper.currentPage; noMore only stops the load-more spinner.
        helper = new PageableHelper(refreshLayout) {

            @Override
            public void get() {
                getDetail();
            }

            @Override
            public void more() {
                getDetail();
            }

            @Override
            public void noMore() {
                refreshLayout.finishLoadmore();
            }
        };
    }

    private void getDetail() {
        Log.e("获取主力详情 ", "获取主力详情  ");
        Map<String, String> map = new LinkedHashMap<>();
        // Captures the month generation when the request is sent; the callback compares it with
        // the current value.
        final int seq = monthSeq;
        map.put("pageNum", String.valueOf(helper.currentPage));
        // Each page holds 20 rows; the LinkedHashMap keeps the parameters in the order they are
        // put.
        map.put("pageSize", "20");
        map.put("orgId", orgId);
        map.put("month", String.valueOf(curmonth));
        addSubscription(ClientModule.getApiService().getzhuliDetail(map)
                .compose(RxsRxSchedulers.io_main())
                .subscribe(new Action1<BaseBean<ZlnSubListBean>>() {
                    @Override
                    public void call(BaseBean<ZlnSubListBean> response) {
                        // The spinner is stopped before the staleness check, so even an ignored
                        // reply ends the loading state.
                        refreshLayout.finishLoadmore();
                        if (seq != monthSeq) {
                            return;
                        }
                        if (response.getData() != null) {
                            // Passes the server's page count to the helper, which uses it for
                            // later paging.
                            helper.maxPage(response.getData().getMaxPage());
                            if (response.getData().getRows() != null && !response.getData().getRows().isEmpty()) {
                                // Both summary labels come from the first row of the reply, so
                                // each loaded page overwrites them with its own first row.
                                tvTimes.setText("买入次数 | " + response.getData().getRows().get(0).getBuyNum());
                                tvRaise.setText("平均十日涨幅 | " + MoneyFormatUtil.format(response.getData().getRows().get(0)
                                        .getA10di(), false) + "%");
                                // New rows are appended and never replaced, so rows from earlier
                                // pages of the same month stay in the list.
                                mdatas.addAll(response.getData().getRows());
                                setadapter();
                            } else {
                                // An empty row list shows zero for both figures and leaves the
                                // rows already shown as they are.
                                tvTimes.setText("买入次数 | 0");
                                tvRaise.setText("平均十日涨幅 | 0%");

                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On a failed request only the spinner stops; the rows and the page number
                        // stay unchanged.
                        refreshLayout.finishLoadmore();
                    }
                }));
    }

    private void setadapter() {
        // The adapter is created once, bound to mdatas; later calls only tell it the list contents
        // have changed.
        if (madapter == null) {
            madapter = new TransactionRecordAdapter(mdatas, this);
            list.setAdapter(madapter);
        } else {
            madapter.notifyDataSetChanged();
        }
    }
}
