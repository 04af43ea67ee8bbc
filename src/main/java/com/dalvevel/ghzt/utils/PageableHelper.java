/*
 * Tracks 1-based paging for a TwinklingRefreshLayout: refresh resets the state and calls get(),
 * load-more advances currentPage and calls more() or, past maxPage, noMore().
 */
package com.dalvevel.ghzt.utils;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * <p>
 * 可分页数据辅助工具
 *
 */

public abstract class PageableHelper {

    public int currentPage = 1;

    /**
     * Starts at 0, so until maxPage(...) is called the first load-more turns page 1 into 2, finds
     * 2 > 0 and reports no more data.
     */
    public int maxPage;

    public boolean noMore = false;

    private TwinklingRefreshLayout refreshLayout;

    public PageableHelper(TwinklingRefreshLayout layout) {
        this.refreshLayout = layout;
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // The page is reset before get() runs, so the subclass reads page 1; load-more is
                // then re-enabled after an earlier end of data switched it off.
                currentPage = 1;
                noMore = false;
                get();
                refreshLayout.setEnableLoadmore(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                if (noMore) {
                    //没有更多数据了
                    noMore();
                    refreshLayout.finishLoadmore();
                    refreshLayout.setEnableLoadmore(false);
                } else {
                    //有更多数据
                    //当前页+1
                    currentPage = currentPage + 1;
                    //判断如果当前页超过了最大页数
                    if (currentPage > maxPage) {
                        // Example: maxPage 3 and currentPage 3; load-more makes it 4, 4 > 3, so
                        // the flag is set and load-more turned off. The page stays 4 until the
                        // next refresh.
                        noMore = true;
                        noMore();
                        refreshLayout.finishLoadmore();
                        refreshLayout.setEnableLoadmore(false);
                    } else {
                        //有更多数据
                        noMore = false;
                        more();
                    }
                }
            }
        });
    }

    /**
     * 设置最大页数
     *
     * @param maxPage
     */
    public void maxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    /**
     * 页数刷新数据
     */
    public abstract void get();

    /**
     * 没有更多数据了
     */
    public abstract void noMore();

    /**
     * 加载更多数据
     */
    public abstract void more();
}
