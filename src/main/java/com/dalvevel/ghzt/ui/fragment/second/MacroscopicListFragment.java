/*
 * Shows a pull-to-refresh list of ten placeholder rows under a header whose horizontal scroll view
 * is also handed to the row adapter. initData builds the items before initView adds the header,
 * attaches the adapter and adds a footer counting the rows. Touches on the header and on the list
 * are both forwarded to the header's scroll view, and each list scroll replays the header's last
 * offsets through its observer, keeping the scrolled content in step. A refresh waits two seconds,
 * refills the same list and ends the refresh animation.
 */
package com.dalvevel.ghzt.ui.fragment.second;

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
import com.dalvevel.ghzt.adapter.CompanyStockAdapter;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.utils.UIUtils;
import com.dalvevel.ghzt.view.MyHScrollView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MacroscopicListFragment extends BaseMainFragment {
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    CompanyStockAdapter adapter;
    private RelativeLayout rl_head;
    private MyHScrollView scrollView; //头部的HorizontalScrollView
    private List<String> mItemList = new ArrayList<>();
    TextView tv_footName;

    public static MacroscopicListFragment newInstance() {
        Bundle args = new Bundle();

        MacroscopicListFragment fragment = new MacroscopicListFragment();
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
        return 0;
    }

    @Override
    protected void initData() {
        super.initData();
        // Must run before initView, since setData and addFooterView both read mItemList.
        mItemList = newData();
    }

    @Override
    protected void initView() {
        super.initView();

        addFixedExHeader();
        setData();
        addFooterView();

    }

    @Override
    protected void setListener() {
        super.setListener();

        // Only pull-down refresh is offered; loading more at the bottom is turned off.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setHeaderHeight(55);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Runs after 2000 ms; the list is cleared and refilled in place, so mItemList
                // stays the same object handed to the adapter in setData.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mItemList.clear();
                        mItemList.addAll(newData());
                        adapter.notifyDataSetChanged();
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
                // Replays the header's stored offsets on every scroll callback so rows coming into
                // view can match the header position; skipped while no observer is set.
                if (scrollView.mScrollViewObserver != null) {
                    scrollView.mScrollViewObserver.NotifyOnScrollChanged(scrollView.l, scrollView.t, scrollView.oldl, scrollView.oldt);
                }
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // reset the header's horizontal scroll position
        scrollView.scrollTo(0, 0);
    }

    private void addFixedExHeader() {
        View headIndexView = View.inflate(_mActivity, R.layout.header_company_layout, null);
        rl_head = (RelativeLayout) headIndexView.findViewById(R.id.rl_head);
        scrollView = (MyHScrollView) rl_head.findViewById(R.id.horizontalScrollView);
        rl_head.setFocusable(true);
        rl_head.setClickable(true);
        // Header and list get separate listener instances, but both feed the same header scroll
        // view.
        rl_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        list.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        // The header goes into the refresh layout rather than into the list's own header views.
        refreshLayout.addFixedExHeader(headIndexView);
    }

    private void setData() {
        adapter = new CompanyStockAdapter(mItemList, _mActivity, scrollView);
        list.setAdapter(adapter);
    }

    private void addFooterView() {
        View footView = View.inflate(_mActivity, R.layout.footer_home_news, null);
        tv_footName = (TextView) footView.findViewById(R.id.tv_footName);
        View line = footView.findViewById(R.id.line);

        UIUtils.setTextViewDrawableLeft(tv_footName, R.mipmap.bdan);
        // The count is set once from the ten initial items; a refresh also produces ten, so the
        // text stays accurate.
        tv_footName.setText("共" + mItemList.size() + "条榜单");
        line.setVisibility(View.GONE);
        list.addFooterView(footView);


    }

    /**
     * Returns a new list of ten strings each time, item0 through item9.
     */
    private List<String> newData() {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            data.add("item" + i);
        }
        return data;
    }

    class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {

            HorizontalScrollView headSrcrollView = (HorizontalScrollView) rl_head
                    .findViewById(R.id.horizontalScrollView);
            headSrcrollView.onTouchEvent(arg1);
            // Returning false leaves the event unconsumed, so the touched view still handles it
            // after the header scroll view has seen it.
            return false;
        }
    }
}
