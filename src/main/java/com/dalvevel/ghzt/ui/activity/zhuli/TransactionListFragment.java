/*
 * Shows a list of sample rows beneath a fixed header that holds a horizontal scroll view, so the
 * header and the rows can share horizontal scrolling. The header's scroll view is found once and
 * passed to the adapter. Touches on the header and on the list are both forwarded to that scroll
 * view. Each list scroll re-sends the scroll view's last recorded offsets to its observer.
 * Pull-to-refresh only waits two seconds and closes, and load-more is turned off.
 */
package com.dalvevel.ghzt.ui.activity.zhuli;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.TransactionListAdapter;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.utils.UIUtils;
import com.dalvevel.ghzt.view.MyHScrollView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TransactionListFragment extends BaseMainFragment {

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.list)
    ListView list;
    /**
     * Footer label that shows how many rows the list holds; it is set once, when the footer is
     * built.
     */
    TextView tv_footName;
    List<String> rows = new ArrayList<>();
    TransactionListAdapter adapter;
    /**
     * Horizontal scroll view inside the fixed header, assigned in addFixedExHeader and null until
     * then; the adapter, the scroll listener and onLazyInitView all use this same instance.
     */
    private MyHScrollView scrollView;
    private RelativeLayout rl_head;

    public static TransactionListFragment newInstance() {
        Bundle args = new Bundle();
        TransactionListFragment fragment = new TransactionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        for (int i = 0; i < 10; i++) {
            rows.add("测试机构" + i);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The header must be built before setData, because the adapter constructor receives
        // scrollView and would otherwise get null.
        addFixedExHeader();
        setData();
        // The footer is added after the adapter is set, and its count reads rows.size() at that
        // moment.
        addFooterView();
    }

    @Override
    protected void setListener() {
        super.setListener();
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setHeaderHeight(55);
        // The refresh handler loads nothing; it just closes the refresh header after a 2000 ms
        // delay.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 2000);
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The observer may be unset, so the check avoids a call on null; otherwise the
                // last stored offsets (l, t, oldl, oldt) are pushed again, so newly shown rows
                // take up the header's current horizontal position.
                if (scrollView.mScrollViewObserver != null)
                    scrollView.mScrollViewObserver.NotifyOnScrollChanged(scrollView.l,scrollView.t,scrollView.oldl,scrollView.oldt);
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        //设置界面表头 从最左边开始显示
        scrollView.scrollTo(0,0);
    }

    @Override
    protected View setStatusBarView() {
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.listview_layout;
    }

    @Override
    protected int setShimmerLayoutId() {
        return 0;
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    @Override
    protected int statusBarColor() {
        return 0;
    }

    private void addFixedExHeader() {
        // Inflated with no parent, so the root's layout params are not applied until the refresh
        // layout attaches it.
        View headIndexView = View.inflate(_mActivity, R.layout.header_transaction_layout, null);
        rl_head = (RelativeLayout) headIndexView.findViewById(R.id.rl_head);
        scrollView = (MyHScrollView) rl_head.findViewById(R.id.horizontalScrollView);
        //处理滑动表头和相应的列的方法
        rl_head.setFocusable(true);
        rl_head.setClickable(true);
        // The header and the list get separate instances of the same forwarding listener, so a
        // horizontal drag on either one moves the header scroll view.
        rl_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        list.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        // A fixed extra header stays above the list and does not scroll away with the rows.
        refreshLayout.addFixedExHeader(headIndexView);
    }

    private void setData() {
        adapter = new TransactionListAdapter(rows, _mActivity, scrollView);
        list.setAdapter(adapter);
    }

    private void addFooterView() {
        View footView = View.inflate(_mActivity, R.layout.footer_home_news, null);
        tv_footName = (TextView) footView.findViewById(R.id.tv_footName);
        View line = footView.findViewById(R.id.line);
        UIUtils.setTextViewDrawableLeft(tv_footName, R.mipmap.bdan);
        // With the ten rows from initData, the label reads 共10条榜单.
        tv_footName.setText("共" + rows.size() + "条榜单");
        line.setVisibility(View.GONE);
        list.addFooterView(footView);
    }

    private List<String> newData() {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            data.add("item" + i);
        }
        return data;
    }

    /**
     * Sends every touch it sees to the header's horizontal scroll view so that view can track
     * horizontal drags.
     */
    class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // 当在列头 和 列表上 touch 时, 将 touch 事件交给 HScrollView 处理.
            HorizontalScrollView headSrcrollView = (HorizontalScrollView) rl_head.findViewById(R.id.horizontalScrollView);
            // Calling onTouchEvent directly lets the header scroll view process the gesture even
            // when the touch started on the list.
            headSrcrollView.onTouchEvent(event);
            // Returning false leaves the event unconsumed, so the touched view still handles it
            // itself, for example with vertical list scrolling.
            return false;
        }

    }

}
