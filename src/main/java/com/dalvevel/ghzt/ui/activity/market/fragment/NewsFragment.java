/*
 * Shows a paged list of news for a company or an industry, and opens an item's detail page on tap.
 * initData reads the arguments, setData attaches an adapter over mItemList with click and
 * bottom-scroll listeners, and getNewsData loads the first page. Each page load is two chained
 * requests: informationListPage fetches up to ten items, then getIsRead fetches read flags for
 * their hsIds, marks each item, appends the page and advances pageNo. isLoading is shared by both
 * steps and stops a second page request from starting until the chain ends.
 */
package com.dalvevel.ghzt.ui.activity.market.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.home.NewsListBean;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.router.PageRouter;
import com.dalvevel.ghzt.ui.activity.market.adapter.NewsAdapter;
import com.dalvevel.ghzt.util.OnRcvScrollListener;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.utils.UserController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class NewsFragment extends BaseMainFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_data)
    TextView tv_data;
    NewsAdapter adapter;
    String companyName;
    String type;
    String code;
    /**
     * When true, companyName is sent as industryName instead of companyName.
     */
    boolean isHangye;
    /**
     * The page number sent as pageNo, starting at 1. The page size is fixed at 10.
     */
    int pageNo=1;
    /**
     * Set when a page request starts and cleared on every ending path of getNewsData and
     * getIsRead, so at most one page load runs at a time.
     */
    private boolean isLoading;
    /**
     * The adapter is built over this list, and the click handler reads items from it by adapter
     * position.
     */
    private List<NewsListBean> mItemList = new ArrayList<>();

    public static NewsFragment newInstance() {
        Bundle args = new Bundle();
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        code = getArguments().getString("code");
        companyName = getArguments().getString("companyName");
        type = getArguments().getString("type");
        isHangye=getArguments().getBoolean("isHangye");
        // setData must come first so the adapter exists when the first page response is appended.
        setData();
        getNewsData();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    private void setData() {
        recyclerview.setLayoutManager(new LinearLayoutManager(_mActivity));
        adapter = new NewsAdapter(mItemList);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the tapped item as read locally and redraws only that row, without waiting
                // for the server.
                mItemList.get(position).setIsreaded(1);
                adapter.notifyItemChanged(position);
                // For logged-out users, the hsId is stored locally through UserController.
                // getIsRead checks that local set for them later.
                if (!UserController.getInstance().isLogin()) {
                    UserController.setHasReadNews(mItemList.get(position).getHsId());
                }
                // A type of "0" opens the news detail page with both hsId and id. Any other type,
                // including null, opens the paper detail page.
                if (TextUtils.equals("0",type)) {
                    PageRouter.routeToNewsDetail(_mActivity, mItemList.get(position).getHsId(), 0, mItemList.get(position).getId(), 0);
                } else {
                    PageRouter.routeToPaperDetail(_mActivity, mItemList.get(position).getHsId(), 0, 0);
                }
            }
        });
        recyclerview.addOnScrollListener(new OnRcvScrollListener() {

            @Override
            public void onBottom() {
                super.onBottom();
                // pageNo only advances after a page is appended. A call made while a page is
                // still loading is ignored by getNewsData.
                getNewsData();

            }
        });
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
        return R.layout.fragment_individualshare_news;
    }

    @Override
    protected int setShimmerLayoutId() {
        return 0;
    }

    private void getNewsData() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // LinkedHashMap keeps the parameters in insertion order: name key, type, pageNo, then
        // pageSize.
        Map<String, String> map = new LinkedHashMap<>();
        if(!isHangye){
            map.put("companyName", companyName);
        }else{
            map.put("industryName",companyName);
        }
        map.put("type", type);
        map.put("pageNo", pageNo + "");
        map.put("pageSize", 10 + "");
        ClientModule.getApiService().informationListPage(map)
                .compose(RxsRxSchedulers.io_main())
                .subscribe(new Action1<BaseBean<List<NewsListBean>>>() {
                    @Override
                    public void call(BaseBean<List<NewsListBean>> bean) {
                        // The empty-state text is decided only for the first page. An empty later
                        // page leaves the list and that text as they are.
                        if (pageNo == 1) {
                            if (bean == null || bean.getData() == null || bean.getData().isEmpty()) {
                                tv_data.setVisibility(View.VISIBLE);
                            } else {
                                tv_data.setVisibility(View.GONE);
                            }
                        }
                        // An empty page returns without advancing pageNo, so the next bottom
                        // scroll asks for the same page.
                        if (bean == null || bean.getData() == null || bean.getData().isEmpty()) {
                            isLoading = false;
                            return;
                        }
                        // Joins the page's hsIds with commas, so ids "a", "b", "c" give "a,b,c". A
                        // null id adds nothing but keeps its separator, so "a", null, "c" gives
                        // "a,,c".
                        StringBuffer strbf = new StringBuffer();
                        for (int i = 0; i < bean.getData().size(); i++) {
                            String infoid=bean.getData().get(i).getHsId();
                            if (infoid != null) {
                                strbf.append(infoid);
                            }
                            if (i != bean.getData().size() - 1) {
                                strbf.append(",");
                            }
                        }
                        // isLoading stays true here. getIsRead clears it when the read-status
                        // request ends.
                        getIsRead(strbf.toString(), bean.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        isLoading = false;
                        // A failed first page shows the empty-state text. A failed later page
                        // changes nothing, so the next bottom scroll retries the same pageNo.
                        if (pageNo == 1) {
                            tv_data.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Fetches read flags for the comma-joined ids, then marks each item in data, appends the page
     * and advances pageNo. Both outcomes clear isLoading.
     */
    private void getIsRead(String id, List<NewsListBean> data) {
        ClientModule.getApiService().getReadStatus(id)
                .compose(RxsRxSchedulers.io_main())
                .subscribe(new Action1<BaseBean<Map<String, Integer>>>() {
                    @Override
                    public void call(BaseBean<Map<String, Integer>> mapBaseBean) {
                        isLoading = false;
                        // With no status map, the page is not appended and pageNo does not
                        // advance, even for logged-out users who do not use the map.
                        if (mapBaseBean.getData() == null) {
                            return;
                        }
                        Map<String, Integer> readstatusmap = mapBaseBean.getData();
                        for (int i = 0; i < data.size(); i++) {
                            // Logged-out users get their flag from the locally stored hsIds.
                            // Logged-in users get it from the server map by hsId, and a missing
                            // entry counts as 0 (unread).
                            if (!UserController.getInstance().isLogin()) {
                                data.get(i).setIsreaded(UserController.getHasReadNews().contains("" + data.get(i).getHsId()) ? 1 : 0);
                            } else {
                                Integer status = readstatusmap.get(data.get(i).getHsId());
                                data.get(i).setIsreaded(status != null ? status : 0);
                            }
                        }
                        adapter.addData(data);
                        pageNo++;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // If the status request fails, the page is still appended with each item's
                        // read flag left as received, and pageNo still advances.
                        isLoading = false;
                        adapter.addData(data);
                        pageNo++;
                    }
                });
    }
}
