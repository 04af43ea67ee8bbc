/*
 * Shows company news in a pull-to-refresh list and marks items as read. getNewsList is the single
 * loading path. It runs from initData, from a pull-down, and from a ZhiTaoEvent with flag 21 when
 * the page is not current. It fetches the list, then fetches read states for the comma-joined ids
 * on an IO thread. On the main thread it refills mItemList and sets each item's read flag. The
 * adapter was built on mItemList, so that list is changed in place, never replaced.
 */
package com.dalvevel.ghzt.ui.fragment.first;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.HomeCompanyNewsAdapter;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.home.NewsListBean;
import com.dalvevel.ghzt.event.change.ZhiTaoEvent;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.router.PageRouter;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.utils.UserController;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 智淘公司 → company news: the news list of home tab 2 (information/newsList?type=2), read items
 * grey. New content (ZhiTaoEvent flag 21) reloads it quietly, or, when it is on show, asks the
 * user to pull down.
 */
public class HomeCompanyNewsFragment extends BaseMainFragment {

    @BindView(R.id.recyclerview) RecyclerView recyclerView;
    @BindView(R.id.refreshLayout) TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.tv_content) TextView tv_content;

    HomeCompanyNewsAdapter adapter;
    private List<NewsListBean> mItemList = new ArrayList<>();
    /**
     * Written on the worker thread inside flatMap and read on the main thread in the subscriber.
     * volatile makes the write visible across those threads.
     */
    private volatile List<NewsListBean> mLoadedList;

    public static HomeCompanyNewsFragment newInstance() {
        Bundle args = new Bundle();
        HomeCompanyNewsFragment fragment = new HomeCompanyNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override protected View setStatusBarView() { return null; }
    @Override protected boolean statusBarDarkFont() { return false; }
    @Override protected int statusBarColor() { return 0; }
    @Override protected int setLayoutId() { return R.layout.recyclerview_layout; }
    @Override protected int setShimmerLayoutId() { return 0; }

    @Override
    protected void initData() {
        super.initData();
        // Registered here and unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        getNewsList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void refresh(ZhiTaoEvent event) {
        // Events with other flags are ignored.
        if (event != null && event.getFlag() == 21) {
            // When the page is on show, it is not reloaded; the user only gets a hint to pull
            // down.
            if (event.isCurrentFragemnt()) {
                showToast(tv_content, "下拉刷新获取最新资讯");
            } else {
                getNewsList();
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter holds mItemList itself, so clear and addAll on that list appear after a
        // notify.
        adapter = new HomeCompanyNewsAdapter(R.layout.item_home_company_news, mItemList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The read state from before the click is passed to the detail page. The item is
                // then marked read and redrawn at once.
                int status = mItemList.get(position).isIsreaded();
                mItemList.get(position).setIsreaded(1);
                adapter.notifyItemChanged(position);
                // A signed-out user's read ids are kept on the device; getNewsList reads them back
                // when it sets read flags.
                if (!UserController.getInstance().isLogin()) {
                    UserController.setHasReadNews(mItemList.get(position).getHsId());
                }
                PageRouter.routeToNewsDetail(getContext(), mItemList.get(position).getHsId(), 1, mItemList.get(position).getId(), status);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Load-more is off; the list is always loaded in one piece.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setHeaderHeight(55);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                getNewsList();
            }
        });
    }

    /**
     * Loads the list, then its read states: the server's for a signed-in user, the ids kept on the
     * device otherwise.
     */
    private void getNewsList() {
        ClientModule.getApiService()
                .getNewsList("2")
                .flatMap(new Func1<BaseBean<List<NewsListBean>>, Observable<BaseBean<Map<String, Integer>>>>() {
                    @Override
                    public Observable<BaseBean<Map<String, Integer>>> call(BaseBean<List<NewsListBean>> listBaseBean) {
                        StringBuilder ids = new StringBuilder();
                        List<NewsListBean> data = listBaseBean.getData();
                        // Stored so the subscriber still has the list after flatMap has turned the
                        // stream into read states.
                        mLoadedList = data;
                        if (data != null) {
                            for (int i = 0; i < data.size(); i++) {
                                // A comma goes before every item after the first even when its id
                                // is null, so ids "a", null, "c" give "a,,c".
                                if (i > 0) ids.append(",");
                                if (data.get(i).getHsId() != null) ids.append(data.get(i).getHsId());
                            }
                        }
                        // The read-status request runs even for an empty list, with an empty id
                        // string.
                        return ClientModule.getApiService().getReadStatus(ids.toString());
                    }
                })
                .compose(RxsRxSchedulers.<BaseBean<Map<String, Integer>>>io_main())
                .subscribe(new Action1<BaseBean<Map<String, Integer>>>() {
                    @Override
                    public void call(BaseBean<Map<String, Integer>> mapBaseBean) {
                        Map<String, Integer> readstatusmap = mapBaseBean.getData();
                        List<NewsListBean> loaded = mLoadedList;
                        // If the list came back null, the old items stay and only their read flags
                        // are refreshed.
                        if (loaded != null) {
                            mItemList.clear();
                            mItemList.addAll(loaded);
                        }
                        for (NewsListBean bean : mItemList) {
                            // Signed out: an item is read exactly when its hsId is in the locally
                            // kept set. Signed in: only items the server reported get a value; the
                            // others keep theirs.
                            if (!UserController.getInstance().isLogin()) {
                                bean.setIsreaded(UserController.getHasReadNews().contains("" + bean.getHsId()) ? 1 : 0);
                            } else if (readstatusmap != null && readstatusmap.get(bean.getHsId()) != null) {
                                bean.setIsreaded(readstatusmap.get(bean.getHsId()));
                            }
                        }
                        // Guarded in case the adapter or views are not set when the response
                        // arrives.
                        if (adapter != null) adapter.notifyDataSetChanged();
                        if (refreshLayout != null) refreshLayout.finishRefreshing();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the list stays as it was; only the refresh indicator is
                        // stopped.
                        if (refreshLayout != null) refreshLayout.finishRefreshing();
                    }
                });
    }
}
