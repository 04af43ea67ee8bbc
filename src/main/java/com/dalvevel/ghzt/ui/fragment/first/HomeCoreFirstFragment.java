/*
 * Shows a ranked stock list in a ListView under a fixed, horizontally scrollable header that has
 * two sortable columns, with a footer that shows the row count. getMrbList builds the request URL
 * from curpagenum, sortOrder and sortString, cancels any earlier request and, on success, either
 * replaces or appends to rows, which the adapter wraps by reference. Header taps change the sort
 * key and order through formatSortImage and reload the list. The refresh listener restores page 1
 * and the default sort, and load-more fetches the next page. Tapping a data row opens the detail
 * page for that company.
 */
package com.dalvevel.ghzt.ui.fragment.first;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.CoreStockFirstAdapter;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.zhitao_zhuli.MrbBean;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.router.PageRouter;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.utils.UIUtils;
import com.dalvevel.ghzt.view.MyHScrollView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class HomeCoreFirstFragment extends BaseMainFragment {
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Created by addFooterView and null until then; getMrbList checks it before writing the count.
     */
    TextView tv_footName;

    CoreStockFirstAdapter adapter;

    /**
     * Shared by reference with the adapter and kept across onDestroyView, so it is refilled in
     * place and never reassigned after the adapter exists.
     */
    List<MrbBean.RowsBean> rows = new ArrayList<>();

    private RelativeLayout rl_head;
    private ImageView ivAttention;
    private ImageView ivInflow;
    private MyHScrollView scrollView;//表头


    /**
     * Default sort key; the refresh listener also restores it.
     */
    private String sortString = "net_inflow";//排序字段

    public String getSortString() {
        return sortString;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    private int sortOrder = 0;   //默认降序
    /**
     * Incremented by each load-more and set back to 1 only by a refresh.
     */
    private int curpagenum = 1;
    /**
     * Previous column key; starts as null, so the first header tap always counts as a change of
     * column.
     */
    private String oldSortString;
    private ImageView selectView;
    /**
     * Kept so a newer request or onDestroyView can cancel a response still in flight.
     */
    private Subscription mrbSubscription;


    public static HomeCoreFirstFragment newInstance() {
        Bundle args = new Bundle();
        HomeCoreFirstFragment fragment = new HomeCoreFirstFragment();
        fragment.setArguments(args);
        return fragment;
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
    protected int setLayoutId() {
        return R.layout.listview_layout;
    }

    @Override
    protected int setShimmerLayoutId() {
        return R.layout.shimmer_layout;
    }

    @Override
    protected void initData() {
        super.initData();
        if (rows == null) {
            rows = new ArrayList<>();
        }
        // Fetches only when nothing is loaded; unlike login-gated lists, there is no user check
        // here.
        if (rows.size() == 0) {
            getMrbList(false);
        }
    }

    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        super.initView();
        addFixedExHeader();
        setData();
        //脚布局
        addFooterView();
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the view is torn down, so a late response cannot reach the list.
        if (mrbSubscription != null) {
            mrbSubscription.unsubscribe();
        }
        // Forces setData to build a new adapter for the next view's ListView.
        adapter = null;
        super.onDestroyView();
    }

    /**
     * 获取榜单列表
     */
    private void getMrbList(final boolean ismore) {

        // With the defaults the result is
        // "mrbStockPoos/mrbList?pageNum=1&pageSize=10&sortOrder=0&sortField=net_inflow".
        StringBuffer urlbuf = new StringBuffer("mrbStockPoos/mrbList");
        urlbuf.append("?pageNum=").append(curpagenum)
                .append("&pageSize=").append(10)
                .append("&sortOrder=").append(sortOrder);
        if (sortString != "") {
            urlbuf.append("&sortField=").append(sortString);
        }

        if (mrbSubscription != null) {
            mrbSubscription.unsubscribe();
        }
        mrbSubscription = ClientModule.getApiService().getMrbList(urlbuf.toString())
                .compose(RxsRxSchedulers.io_main())
                .subscribe(new Action1<BaseBean<MrbBean>>() {
                    @Override
                    public void call(BaseBean<MrbBean> mrbBeanBaseBean) {
                        hideShimmerLayout();
                        // Both indicators are finished because either a refresh or a load-more may
                        // have started this request.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefreshing();
                            refreshLayout.finishLoadmore();
                        }
                        if (mrbBeanBaseBean != null && mrbBeanBaseBean.getData() != null && mrbBeanBaseBean.getData().getRows() != null) {
                            // false replaces the rows and true appends them: after pages 1 and 2
                            // with 10 rows each, rows holds 20 and the footer reads 共20条榜单.
                            if (!ismore) {
                                rows.clear();
                            }
                            rows.addAll(mrbBeanBaseBean.getData().getRows());
                            setData();
                            //脚布局
                            if (tv_footName != null) {
                                tv_footName.setText("共" + rows.size() + "条榜单");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the loaded rows stay as they are; only the loading indicators
                        // are cleared.
                        hideShimmerLayout();
                        if (refreshLayout != null) {
                            refreshLayout.finishRefreshing();
                            refreshLayout.finishLoadmore();
                        }
                    }
                });
    }

    @Override
    protected void setListener() {
        super.setListener();
        // With both flags false, pull gestures do not reach the listener below unless refresh or
        // load-more is enabled again.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setHeaderHeight(55);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {

                // Restores page 1, the default key, descending order and neutral icons before
                // reloading, so the list matches its initial state.
                curpagenum = 1;
                sortString = "net_inflow";
                sortOrder = 0;
                initsortimg();
                getMrbList(false);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Moves to the next page and appends its rows to those already shown.
                curpagenum++;
                getMrbList(true);
            }
        });

        //点击item事件
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                //脚布局不是数据行
                if (position >= rows.size()) {
                    return;
                }
                // Passes the tapped row's company name and code to the detail page as a
                // two-element array.
                PageRouter.routerToBuyDetail(getContext(),
                        new String[]{rows.get(position).getCompany_name(), rows.get(position).getCompany_code()});
            }
        });
        //滑动时
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // On every list scroll, the header scroll view's recorded offsets are sent again
                // to its observer.
                if (scrollView.mScrollViewObserver != null) {
                    scrollView.mScrollViewObserver.NotifyOnScrollChanged(scrollView.l, scrollView.t, scrollView.oldl, scrollView.oldt);
                }

            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Moves the header's horizontal scroll back to the left edge when lazy initialisation
        // runs.
        super.onLazyInitView(savedInstanceState);
        //表头滚动复位
        scrollView.scrollTo(0, 0);
    }


    /**
     * 增加固定头部(主页表头）
     */
    private void addFixedExHeader() {
        // Inflated without a parent and handed to the refresh layout at the end of this method.
        View headIndexView = View.inflate(_mActivity, R.layout.header_core_first_layout, null);
        rl_head = (RelativeLayout) headIndexView.findViewById(R.id.rl_head);

        ivAttention = (ImageView) headIndexView.findViewById(R.id.iv_attention);
        ivInflow = (ImageView) headIndexView.findViewById(R.id.iv_inflow);
        RelativeLayout rlAttention = (RelativeLayout) rl_head.findViewById(R.id.rl_attention);
        RelativeLayout rlInflow = (RelativeLayout) rl_head.findViewById(R.id.rl_inflow);

        //初始化排序模式都是静态
        initsortimg();
        //默认降序
        rlAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The key is set before formatSortImage, which compares it with oldSortString, and
                // the fetch comes last because it reads both values.
                sortString = "attention_degree";
                formatSortImage(ivAttention);
                getMrbList(false);
            }
        });

        rlInflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortString = "net_inflow";
                // net_inflow is already the default key, but oldSortString starts as null, so the
                // first tap still gives descending order and a second tap switches to ascending.
                formatSortImage(ivInflow);
                getMrbList(false);
            }
        });


        // Assigned here so that setData, which runs next in initView, can pass it to the adapter.
        scrollView = (MyHScrollView) rl_head.findViewById(R.id.horizontalScrollView);

        // 给头部添加滑动监听
        rl_head.setFocusable(true);
        rl_head.setClickable(true);
        // The header and the list share the same forwarding listener, so a horizontal swipe on
        // either one scrolls the header.
        rl_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        //给listview加滑动事件监听
        list.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        refreshLayout.addFixedExHeader(headIndexView);
    }

    /**
     * 设置数据填充
     */
    private void setData() {

        if (adapter == null) {
            // Built around rows itself, so later refills only need notifyDataSetChanged.
            adapter = new CoreStockFirstAdapter(rows, _mActivity, scrollView);
            list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加空（脚）布局
     */
    private void addFooterView() {
        View footView = View.inflate(_mActivity, R.layout.footer_home_news, null);
        tv_footName = footView.findViewById(R.id.tv_footName);
        View line = footView.findViewById(R.id.line);
        UIUtils.setTextViewDrawableLeft(tv_footName, R.mipmap.bdan);
        // Starts at zero; getMrbList rewrites the count after each successful load.
        tv_footName.setText("共0条榜单");
        line.setVisibility(View.GONE);
        list.addFooterView(footView);
    }

    /**
     * 改变排序图标样式
     */
    private void formatSortImage(ImageView view) {

        // Tapping a new column resets the order to descending. Tapping the same column again
        // alternates: 0 becomes 1 with an up arrow, then 1 becomes 0 with a down arrow.
        if (!TextUtils.equals(oldSortString, sortString)) {
            sortOrder = 0;
            view.setImageResource(R.mipmap.xxia);
        } else {

            if (sortOrder == 1) {
                sortOrder = 0;
                view.setImageResource(R.mipmap.xxia);
            } else {
                //升序
                sortOrder = 1;
                view.setImageResource(R.mipmap.xshang);
            }
        }

        //还原为交叉
        if (selectView != null && selectView != view) {
            // The previously selected column goes back to the neutral icon, so only one arrow is
            // shown.
            selectView.setImageResource(R.mipmap.xsjiao);
        }
        // Stored last, so the next tap is compared against this column.
        oldSortString = sortString;
        selectView = view;
    }

    /**
     * 初始化排序图标
     */
    private void initsortimg() {
        //都是交叉
        ivAttention.setImageResource(R.mipmap.xsjiao);
        // Both columns start neutral, even though the list is first loaded sorted by net_inflow in
        // descending order.
        ivInflow.setImageResource(R.mipmap.xsjiao);
    }

    /**
     * Forwards touches from the header or the list to the header's horizontal scroll view.
     */
    class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 当在列表头 或者 ListView时才能感应滑动，其他时候不能滑动
            HorizontalScrollView headSrcrollView = (HorizontalScrollView) rl_head
                    .findViewById(R.id.horizontalScrollView);
            // Each event is fed to the header scroll view, and returning false lets the touched
            // view handle it too, which keeps item clicks and vertical scrolling working.
            headSrcrollView.onTouchEvent(event);
            return false;
        }

    }

}
