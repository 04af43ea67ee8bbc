/*
 * Shows a paged ranking list whose columns sit in a horizontally scrolling header and can be
 * sorted by clicking a column title. getDdbList builds the request path from the page number, a
 * fixed page size of 10, the sort field and the sort order, and replaces mItemList with the
 * returned rows; a request still running is cancelled first, so only the latest response is
 * applied. Each column click sets sortString, lets formatSortImage choose the order and arrow
 * icons, then reloads. Touches on the header or the list are forwarded to the header's
 * HorizontalScrollView, and list scrolling notifies that view's observer, keeping header and rows
 * in step horizontally.
 */
package com.dalvevel.ghzt.ui.fragment.first;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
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
import com.dalvevel.ghzt.adapter.CoreStockSecondAdapter;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.zhitao_zhuli.DdbBean;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.utils.UIUtils;
import com.dalvevel.ghzt.view.MyHScrollView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class HomeCoreSecondFragment extends BaseMainFragment {
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Created once per view in setData and cleared in onDestroyView.
     */
    CoreStockSecondAdapter adapter;
    private RelativeLayout rl_head;
    private MyHScrollView scrollView;
    ImageView ivInflow;
    ImageView ivAttention;
    ImageView ivChanegHands;
    ImageView ivBuy;
    ImageView ivCount;
    TextView tv_footName;
    /**
     * oldSortString and selectView record the last clicked column, so formatSortImage can tell a
     * repeat click from a switch to another column.
     */
    private String oldSortString;
    private ImageView selectView;

    /**
     * Passed to the adapter, so it is updated in place with clear and addAll rather than replaced.
     */
    private List<DdbBean.RowsBean> mItemList = new ArrayList<>();

    /**
     * Sort field sent with every request; it starts at turnover_rate, and the refresh handler
     * resets it to net_inflow.
     */
    private String sortString = "turnover_rate";

    /**
     * Public getters let code holding this fragment read the current sort state.
     */
    public String getSortString() {
        return sortString;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * Only 0 or 1 is stored; formatSortImage pairs 0 with the down arrow and 1 with the up arrow.
     */
    private int sortOrder = 0;
    private boolean isMore = false;
    private int curPageNum = 1;
    /**
     * Kept so a new request or onDestroyView can cancel the one still in flight.
     */
    private Subscription ddbSubscription;


    public static HomeCoreSecondFragment newInstance() {
        Bundle args = new Bundle();
        HomeCoreSecondFragment fragment = new HomeCoreSecondFragment();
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
        // Loads only when the list is empty, so a view rebuilt while rows are still held does not
        // fetch again.
        if (mItemList.size() == 0) {
            getDdbList(false);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The header must be built first because setData hands its scroll view to the adapter; the
        // footer is added once the list has its adapter.
        addFixedExHeader();
        setData();
        addFooterView();
    }

    private void getDdbList(final boolean isRefresh) {
        // With the starting state the path is
        // ddbStockPoos/ddbList?pageNum=1&pageSize=10&sortField=turnover_rate&sortOrder=0.
        StringBuffer urlbuf = new StringBuffer("ddbStockPoos/ddbList");
        urlbuf.append("?pageNum=").append(curPageNum).append("&pageSize=").append(10)
                .append("&sortField=").append(sortString).append("&sortOrder=").append(sortOrder);
        // Cancelling the earlier subscription stops an older, slower response from overwriting the
        // rows of a newer sort.
        if (ddbSubscription != null) {
            ddbSubscription.unsubscribe();
        }
        ddbSubscription = ClientModule.getApiService().getDdbList(urlbuf.toString())
                .compose(RxsRxSchedulers.io_main())
                .subscribe(new Action1<BaseBean<DdbBean>>() {
                    @Override
                    public void call(BaseBean<DdbBean> baseBean) {
                        hideShimmerLayout();
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        // Only a non-null response that has rows replaces the list; otherwise the
                        // old rows stay on screen.
                        if (baseBean != null) {
                            if (baseBean.getData() != null && baseBean.getData().getRows() != null) {
                                mItemList.clear();
                                mItemList.addAll(baseBean.getData().getRows());
                                setData();
                                if (tv_footName != null) {
                                    tv_footName.setText("共" + mItemList.size() + "条榜单");
                                }
                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure only the loading indicators are stopped; no message is shown
                        // and the list keeps its rows.
                        hideShimmerLayout();
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Both gestures are turned off here, so the refresh handler below only runs if refresh is
        // enabled somewhere else.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setHeaderHeight(55.0f);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                Log.e("大单榜：", "下拉刷新");

                // Resets paging and sorting to page 1, the net_inflow field and order 0, and
                // clears the arrows before reloading.
                curPageNum = 1;
                sortString = "net_inflow";
                sortOrder = 0;
                initsortimg();
                getDdbList(true);
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("跳转到企业名称", "跳转到企业名称");
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //为了让Horizontal联动
                if (scrollView.mScrollViewObserver != null) {
                    // Passes the header scroll view's stored current and previous offsets to its
                    // observer on every vertical scroll of the list.
                    scrollView.mScrollViewObserver.NotifyOnScrollChanged(scrollView.l, scrollView.t, scrollView.oldl, scrollView.oldt);
                }
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Puts the header back at its left edge when the fragment is first shown.
        scrollView.scrollTo(0, 0);
    }

    private void addFixedExHeader() {
        View headIndexView = View.inflate(_mActivity, R.layout.header_core_second_layout, null);
        rl_head = (RelativeLayout) headIndexView.findViewById(R.id.rl_head);
        scrollView = (MyHScrollView) rl_head.findViewById(R.id.horizontalScrollView);
        ivInflow = (ImageView) rl_head.findViewById(R.id.iv_inflow);
        ivAttention = (ImageView) rl_head.findViewById(R.id.iv_attention);
        ivChanegHands = (ImageView) rl_head.findViewById(R.id.iv_chanegHands);
        ivBuy = (ImageView) rl_head.findViewById(R.id.iv_buy);
        ivCount = (ImageView) rl_head.findViewById(R.id.iv_count);
        //初始化图片
        initsortimg();
        // Each column handler keeps the same order: sortString is set first, since formatSortImage
        // compares it with the previous field, then the icons are updated and the list reloaded.
        rl_head.findViewById(R.id.rl_inflow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortString = "net_inflow";
                formatSortImage(ivInflow);
                getDdbList(false);
            }
        });
        rl_head.findViewById(R.id.rl_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortString = "buying_amount";
                formatSortImage(ivBuy);
                getDdbList(false);
            }
        });
        rl_head.findViewById(R.id.rl_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortString = "buy_number";
                formatSortImage(ivCount);
                getDdbList(false);
            }
        });
        rl_head.findViewById(R.id.rl_attention).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortString = "attention_degree";
                formatSortImage(ivAttention);
                getDdbList(false);
            }
        });
        rl_head.findViewById(R.id.rl_chanegHands).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortString = "turnover_rate";
                formatSortImage(ivChanegHands);
                getDdbList(false);
            }
        });
        rl_head.setFocusable(true);
        rl_head.setClickable(true);
        // The same listener type is attached to both the header row and the list, so a horizontal
        // drag on either one moves the header scroll view.
        rl_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        list.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        refreshLayout.addFixedExHeader(headIndexView);
    }

    //右左滑动
    class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Looks up the header scroll view from rl_head on every touch.
            HorizontalScrollView headSrcrollView = (HorizontalScrollView) rl_head.findViewById(R.id.horizontalScrollView);
            //当在列表头 或者 listView滑动的时候  都执行表格内容同步滑动；
            headSrcrollView.onTouchEvent(event);
            // Returning false leaves the event unconsumed, so the touched view still handles it as
            // usual.
            return false;
        }
    }


    private void setData() {
        if (adapter == null) {
            // Built once with the header scroll view and this fragment; later calls only notify it
            // that mItemList has changed.
            adapter = new CoreStockSecondAdapter(mItemList, _mActivity, scrollView, HomeCoreSecondFragment.this);
            list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void addFooterView() {
        View footView = View.inflate(_mActivity, R.layout.footer_home_news, null);
        tv_footName = (TextView) footView.findViewById(R.id.tv_footName);
        View line = footView.findViewById(R.id.line);
        UIUtils.setTextViewDrawableLeft(tv_footName, R.mipmap.bdan);
        tv_footName.setText("共0条榜单");
        // The divider line from the footer layout is hidden on this list.
        line.setVisibility(View.GONE);
        list.addFooterView(footView);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing first keeps a late response from touching refreshLayout or the adapter
        // after the view is gone; clearing the adapter makes setData build a fresh one for the
        // next view.
        if (ddbSubscription != null) {
            ddbSubscription.unsubscribe();
        }
        adapter = null;
        super.onDestroyView();
    }

    /**
     * Example: a first click on buy finds oldSortString different, so the order is 0 with the down
     * arrow; a second click on buy finds the same field and order 0, so it becomes 1 with the up
     * arrow, and a third returns it to 0. Clicking count next resets the order to 0 and puts the
     * buy icon back to neutral.
     */
    private void formatSortImage(ImageView view) {
        if (!TextUtils.equals(oldSortString, sortString)) {
            sortOrder = 0;
            view.setImageResource(R.mipmap.xxia);
        } else {
            if (sortOrder == 1) {
                sortOrder = 0;
                view.setImageResource(R.mipmap.xxia);
            } else {
                sortOrder = 1;
                view.setImageResource(R.mipmap.xshang);
            }
        }

        if (selectView != null && !(selectView == view)) {
            selectView.setImageResource(R.mipmap.xsjiao);
        }

        oldSortString = sortString;
        selectView = view;
    }

    /**
     * Resets the attention, buy, count and inflow icons to neutral; the turnover icon is not
     * touched here.
     */
    private void initsortimg() {
        ivAttention.setImageResource(R.mipmap.xsjiao);
        ivBuy.setImageResource(R.mipmap.xsjiao);
        ivCount.setImageResource(R.mipmap.xsjiao);
        ivInflow.setImageResource(R.mipmap.xsjiao);
    }

}
