/*
 * Shows a fixed list of ten placeholder titles in a RecyclerView inside a TwinklingRefreshLayout,
 * reusing the news summary layout. initData fills the list before initView hands it to the
 * adapter. The refresh listener only closes the header after a delay, without loading anything.
 */
package com.dalvevel.ghzt.ui.fragment.fourth;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.common.CommonBaseAdapter;
import com.dalvevel.ghzt.common.CommonViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ResearchSummaryFragment extends BaseMainFragment {
    public static ResearchSummaryFragment newInstance() {
        Bundle args = new Bundle();
        ResearchSummaryFragment fragment = new ResearchSummaryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    private CommonBaseAdapter<String> adapter;
    private List<String> data;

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
        return R.layout.fragment_news_summary;
    }

    @Override
    protected int setShimmerLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {
        super.initData();
        data = new ArrayList<>();
        // Adds titles suffixed 0 to 9; nothing later replaces them.
        for (int i = 0; i < 10; i++) {
            data.add("要闻标题"+i);
        }

    }

    @Override
    protected void initView() {
        super.initView();
        // Each row binds its string to R.id.title in item_mine_research.
        adapter = new CommonBaseAdapter<String>(getContext(), data) {

            @Override
            protected void convert(CommonViewHolder holder, String item, int position) {
                holder.setText(R.id.title, item);
            }

            @Override
            protected int getItemViewLayoutId(int position, String item) {
                return R.layout.item_mine_research;
            }
        };
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Only pull-to-refresh is enabled; load-more is switched off.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setHeaderHeight(55f);// 设置刷新的时候头部高度
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Closes the refresh header 2000 ms after the pull, so the animation shows briefly
                // while the data stays the same. The Handler posts to the looper of the thread
                // that runs onRefresh.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        refreshLayout.finishRefreshing();

                    }
                }, 2000);
            }
        });
    }
}
