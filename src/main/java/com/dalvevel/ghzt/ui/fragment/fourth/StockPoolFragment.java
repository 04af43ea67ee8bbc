/*
 * Shows the user's watchlist of stocks in a list under a sortable header that scrolls sideways,
 * and loads it from one of two sources. A logged-in user's rows come page by page from the server
 * through the PageableHelper built in initPager. A guest's stock codes are read from the local
 * StockDaoUtils table and fetched in one request by getData. Every path writes into mItemList,
 * which the adapter reads, shows the header on the first rows, and removes it and shows tv_data
 * when a load is empty or fails. EventBus events trigger reloads, and column taps set sortString
 * and sortOrder, which each list request appends when sortString is non-empty.
 */
package com.dalvevel.ghzt.ui.fragment.fourth;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.StockPoolAdapter;
import com.dalvevel.ghzt.api.ApiServiceResult;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.StockDaoBean;
import com.dalvevel.ghzt.bean.mine.MineStockPool;
import com.dalvevel.ghzt.bean.news.ZanBean;
import com.dalvevel.ghzt.event.LoginEvent;
import com.dalvevel.ghzt.event.LoginOutEvent;
import com.dalvevel.ghzt.event.StartBrotherEvent;
import com.dalvevel.ghzt.event.StockPageTier.TierStockPoolEvent;
import com.dalvevel.ghzt.event.ZiXuanguPaixuEvent;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.util.StockDaoUtils;
import com.dalvevel.ghzt.utils.PageableHelper;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.utils.UIUtils;
import com.dalvevel.ghzt.utils.UserController;
import com.dalvevel.ghzt.view.MyHScrollView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StockPoolFragment extends BaseMainFragment implements View.OnClickListener {
    private static final String TAG = "StockPoolFragment";
    @BindView(R.id.list)
    ListView list;
    private PageableHelper helper;
    /**
     * Rows on screen in both modes. The logged-in load appends to this list, so callers clear it
     * and set helper.currentPage to 1 before helper.get(). Guest loads replace its contents
     * instead.
     */
    private ArrayList<MineStockPool.RowsBean> mItemList = new ArrayList<>();
    StockPoolAdapter adapter;
    @BindView(R.id.tv_data)
    TextView tv_data;
    /**
     * Path of the most recent list request, built from scratch by get, more or getData just before
     * each call.
     */
    String url;


    /**
     * The argument bundle is left empty.
     */
    public static StockPoolFragment newInstance() {

        Bundle args = new Bundle();

        StockPoolFragment fragment = new StockPoolFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set to true when helper.get() starts. The guest path clears it as soon as its request is
     * sent, and the logged-in path clears it when the first page arrives. initPager creates the
     * helper only while this flag is false.
     */
    boolean isRefarsh;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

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
        return R.layout.layout_stockpool;
    }

    @Override
    protected int setShimmerLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        initPager();
        helper.get();
        refreshLayout.setEnableRefresh(false);
    }

    @BindView(R.id.loading)
    View loading;

    /**
     * Runs on the main thread because it touches views. The list is emptied and the loading view
     * is shown first. checkStockDB then decides whether the guest's local codes must be uploaded
     * before the server list is fetched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginEvent event) {
        loading.setVisibility(View.VISIBLE);
        helper.currentPage = 1;
        mItemList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        checkStockDB();
    }

    /**
     * Joins the local codes into one comma-separated string: for example, 600000 and 000001 give
     * "600000,000001". The trailing comma is removed only on a non-empty list, so there is always
     * one to remove. With no local codes it goes straight to helper.get(), which takes the server
     * path once the user counts as logged in.
     */
    private void checkStockDB() {
        if (utils == null) {
            utils = new StockDaoUtils(_mActivity);
        }
        List<StockDaoBean> list = utils.queryAllStock();
        if (list != null && !list.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            for (StockDaoBean bean : list) {
                sb.append(bean.getCode() + ",");
            }
            sb.deleteCharAt(sb.length() - 1);
            addOption(sb.toString());

        } else {
            helper.get();
        }


    }

    /**
     * Local stock table helper. Each method that needs it creates it on first use, because any of
     * them may run first.
     */
    StockDaoUtils utils;

    /**
     * Uploads the codes to the user's server-side list. Only on an "OK" code does it wipe the
     * local table; the list is reloaded either way. Any other result leaves the local codes in
     * place.
     */
    private void addOption(String code) {
        ClientModule.getApiService().addUserOption(code)
                .compose(RxsRxSchedulers.<BaseBean<ZanBean>>io_main())
                .subscribe(new ApiServiceResult<ZanBean>() {
                    @Override
                    public void onFinish(BaseBean<ZanBean> baseBean) {
                        if (TextUtils.equals("OK", baseBean.getCode())) {
                            helper.get();
                            if (utils == null) {
                                utils = new StockDaoUtils(_mActivity);
                            }
                            utils.deleteAll();
                        }
                    }

                    @Override
                    public void onNext(BaseBean<ZanBean> baseBean) {
                        super.onNext(baseBean);
                        // An "ERROR" reply never reaches onFinish, so every code but "OK" reloads
                        // here.
                        if (!TextUtils.equals("OK", baseBean.getCode())) {
                            helper.get();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        helper.get();
                    }
                });
    }


    /**
     * Removes the header if it is shown, shows the empty view and clears the list. The local table
     * is not touched, so the guest's codes stay. It is subscribed without a thread mode, so
     * EventBus calls it on the posting thread.
     */
    @Subscribe
    public void loginOut(LoginOutEvent event) {
        if (isAddHeader) {
            refreshLayout.setVisibility(View.INVISIBLE);
            ((FrameLayout) refreshLayout.getExtraHeaderView()).removeView(headIndexView);
            isAddHeader = false;
        }

        try {
            if (tv_data != null) {
                tv_data.setVisibility(View.VISIBLE);
            }
            mItemList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 自选股数据变化
     */
    @Subscribe
    public void paixu(ZiXuanguPaixuEvent event) {
        // For guests, the event payload is only checked for null. The current mItemList is then
        // written back to the local table by upDataStockDB. For logged-in users the first page is
        // reloaded from the server with sorting cleared.
        if (!UserController.getInstance().isLogin()) {
            if (event.getData() != null) {
                // An empty guest list also loses its header and shows the empty view before the
                // table is rewritten.
                if (mItemList.isEmpty()) {
                    if (isAddHeader) {
                        refreshLayout.setVisibility(View.INVISIBLE);
                        ((FrameLayout) refreshLayout.getExtraHeaderView()).removeView(headIndexView);
                        isAddHeader = false;
                    }
                    tv_data.setVisibility(View.VISIBLE);
                    mItemList.clear();
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                upDataStockDB();
            }

        } else {
            helper.currentPage = 1;
            list.setSelection(0);
            mItemList.clear();
            // selectView is null only if no column was ever tapped, and then sortString is still
            // unset. Clearing sortString drops the sort parameters from the next URL.
            // oldSortString and sortOrder are kept, so a later tap on the same column toggles from
            // the previous order instead of starting at descending.
            if (selectView != null) {
                selectView.setImageResource(R.mipmap.xsjiao);
                sortString = "";
            }
            refreshLayout.setEnableLoadmore(true);
            helper.get();
        }


    }

    /**
     * Deletes the whole local table, then inserts a name and code pair for each row of mItemList,
     * in list order. An empty mItemList leaves the table empty.
     */
    private void upDataStockDB() {
        if (utils == null) {
            utils = new StockDaoUtils(_mActivity);
        }
        utils.deleteAll();
        List<StockDaoBean> stockDaoBeans = new ArrayList<>();
        for (MineStockPool.RowsBean stockPool : mItemList) {
            StockDaoBean bean = new StockDaoBean();
            bean.setName(stockPool.getMarketCompany().getCompanyName());
            bean.setCode(stockPool.getMarketCompany().getCompanyCode());

            stockDaoBeans.add(bean);
        }
        utils.insertMultStock(stockDaoBeans);
    }

    @Subscribe
    public void tierStockPoolEvent(TierStockPoolEvent event) {
        helper.currentPage = 1;
        mItemList.clear();
        helper.get();
        refreshLayout.setEnableLoadmore(true);
    }

    /**
     * get() loads the first page, or the whole local set for guests, and branches on login state
     * at every call. more() loads further server pages. Both share mItemList, the header state and
     * the sort fields with the rest of the fragment.
     */
    private void initPager() {
        if (!isRefarsh) {
            helper = new PageableHelper(refreshLayout) {
                @Override
                public void get() {
                    isRefarsh = true;
                    // Guest path: mItemList is cleared here. getData then receives the codes and
                    // their count, so every local stock arrives in a single page.
                    if (!UserController.getInstance().isLogin()) {
                        if (utils == null) {
                            utils = new StockDaoUtils(_mActivity);
                        }
                        List<StockDaoBean> list = utils.queryAllStock();
                        mItemList.clear();
                        if (list != null && !list.isEmpty()) {
                            StringBuffer sb = new StringBuffer();
                            for (StockDaoBean bean : list) {
                                sb.append(bean.getCode() + ",");
                            }
                            sb.deleteCharAt(sb.length() - 1);
                            getData(sb.toString(), list.size());
                        } else {
                            // No local codes: the empty view is shown, the loading view and
                            // refresh spinner stop, and any header is removed.
                            tv_data.setVisibility(View.VISIBLE);
                            loading.setVisibility(View.GONE);
                            refreshLayout.finishRefreshing();
                            if (isAddHeader) {
                                refreshLayout.setVisibility(View.INVISIBLE);
                                ((FrameLayout) refreshLayout.getExtraHeaderView()).removeView(headIndexView);
                                isAddHeader = false;
                            }
                        }
                        isRefarsh = false;
                    } else {
                        // For example, page 1 sorted by price descending gives
                        // "userOptionals/findMyOptionalShares?pageNum=1&sortField=price&sortOrder=0".
                        // With no sort chosen, only pageNum is sent.
                        url = "userOptionals/findMyOptionalShares?pageNum=" + helper.currentPage;
                        if (!TextUtils.isEmpty(sortString)) {
                            url = url + "&sortField=" + sortString + "&sortOrder=" + sortOrder;
                        }
                        addSubscription(ClientModule.getApiService()
                                .getSelfCode(url)
                                .compose(RxsRxSchedulers.<BaseBean<MineStockPool>>io_main())
                                .subscribe(new ApiServiceResult<MineStockPool>() {
                                    @Override
                                    public void onFinish(BaseBean<MineStockPool> baseBean) {
                                        refreshLayout.finishRefreshing();
                                        isRefarsh = false;
                                        noMore = false;
                                        // With data, the server's page count goes to the helper
                                        // before the rows are handled. Non-empty rows are
                                        // appended, and the header is added only if it is not
                                        // already shown. Empty rows, or no data at all, remove the
                                        // header and show tv_data.
                                        if (baseBean.getData() != null) {
                                            tv_data.setVisibility(View.GONE);
                                            helper.maxPage(baseBean.getData().getMaxPage());
                                            List<MineStockPool.RowsBean> rows = baseBean.getData().getRows();
                                            if (rows != null && !rows.isEmpty()) {
                                                // Appended, not set: callers have already cleared
                                                // the list for page one.
                                                mItemList.addAll(rows);

                                                if (isAddHeader == false) {
                                                    addFixedExHeader();
                                                }
                                                setData();
                                            } else {
                                                if (isAddHeader) {
                                                    refreshLayout.setVisibility(View.INVISIBLE);
                                                    ((FrameLayout) refreshLayout.getExtraHeaderView()).removeView(headIndexView);
                                                    isAddHeader = false;
                                                }
                                                tv_data.setVisibility(View.VISIBLE);

                                            }
                                        } else {
                                            if (isAddHeader) {
                                                refreshLayout.setVisibility(View.INVISIBLE);
                                                ((FrameLayout) refreshLayout.getExtraHeaderView()).removeView(headIndexView);
                                                isAddHeader = false;
                                            }
                                            tv_data.setVisibility(View.VISIBLE);
                                        }

                                        // The loading view is hidden whatever the outcome, once a
                                        // response arrives.
                                        loading.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        super.onError(throwable);
                                        refreshLayout.finishRefreshing();
                                        if (isAddHeader) {
                                            refreshLayout.setVisibility(View.INVISIBLE);
                                            ((FrameLayout) refreshLayout.getExtraHeaderView()).removeView(headIndexView);
                                            isAddHeader = false;
                                        }

                                        tv_data.setVisibility(View.VISIBLE);
                                        loading.setVisibility(View.GONE);
                                    }
                                })
                        );

                    }

                }

                @Override
                public void more() {
                    url = "userOptionals/findMyOptionalShares?pageNum=" + helper.currentPage;
                    if (!TextUtils.isEmpty(sortString)) {
                        url = url + "&sortField=" + sortString + "&sortOrder=" + sortOrder;
                    }
                    addSubscription(ClientModule.getApiService()
                            .getSelfCode(url)
                            .compose(RxsRxSchedulers.<BaseBean<MineStockPool>>io_main())
                            .subscribe(new ApiServiceResult<MineStockPool>() {
                                @Override
                                public void onFinish(BaseBean<MineStockPool> baseBean) {
                                    refreshLayout.finishLoadmore();
                                    if (baseBean.getData() != null) {
                                        List<MineStockPool.RowsBean> rows = baseBean.getData().getRows();
                                        if (baseBean.getData().getRows() != null) {
                                            mItemList.addAll(rows);
                                            setData();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    super.onError(throwable);
                                    refreshLayout.finishLoadmore();
                                }
                            })
                    );
                }

                @Override
                public void noMore() {

                }
            };
        }
    }

    /**
     * pageSize equals the number of codes, so one page holds them all. For example, three codes
     * sorted by pctChange ascending give
     * "userOptionals/findMyOptionalShares?pageNum=1&pageSize=3&codes=A,B,C&sortField=pctChange&sortOrder=1".
     * This endpoint's data is the row list itself.
     */
    private void getData(String codes, int pageSize) {
        url = "userOptionals/findMyOptionalShares?pageNum=1&pageSize=" + pageSize + "&codes=" + codes;
        if (!TextUtils.isEmpty(sortString)) {
            url = url + "&sortField=" + sortString + "&sortOrder=" + sortOrder;
        }
        addSubscription(ClientModule.getApiService()
                .findMyOptionalShares(url)
                .compose(RxsRxSchedulers.<BaseBean<List<MineStockPool.RowsBean>>>io_main())
                .subscribe(new ApiServiceResult<List<MineStockPool.RowsBean>>() {
                    @Override
                    public void onFinish(BaseBean<List<MineStockPool.RowsBean>> baseBean) {
                        refreshLayout.finishRefreshing();
                        // The rows replace mItemList. Any non-null list, even an empty one, hides
                        // tv_data and adds the header.
                        if (baseBean.getData() != null) {
                            tv_data.setVisibility(View.GONE);
                            List<MineStockPool.RowsBean> rows = baseBean.getData();
                            mItemList.clear();
                            mItemList.addAll(rows);
                            if (isAddHeader == false) {
                                addFixedExHeader();
                            }
                            setData();

                        } else {
                            if (isAddHeader) {
                                refreshLayout.setVisibility(View.INVISIBLE);
                                ((FrameLayout) refreshLayout.getExtraHeaderView()).removeView(headIndexView);
                                isAddHeader = false;
                            }
                            tv_data.setVisibility(View.VISIBLE);
                        }

                        loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        refreshLayout.finishRefreshing();
                        if (isAddHeader) {
                            refreshLayout.setVisibility(View.INVISIBLE);
                            ((FrameLayout) refreshLayout.getExtraHeaderView()).removeView(headIndexView);
                            isAddHeader = false;
                        }

                        tv_data.setVisibility(View.VISIBLE);
                        loading.setVisibility(View.GONE);
                    }
                })
        );
    }

    @Override
    protected void setListener() {
        super.setListener();
        // On every scroll of the list, the header scroll view's observer is notified again with
        // the values stored on that scroll view. This runs only once a header exists, because
        // scrollView is null until the first one is inflated.
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //头部容器移动
                if (scrollView != null && scrollView.mScrollViewObserver != null)
                    scrollView.mScrollViewObserver.NotifyOnScrollChanged(scrollView.l, scrollView.t, scrollView.oldl, scrollView.oldt);

            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }

    /**
     * The current header's MyHScrollView. It is replaced on every header inflation and handed to
     * each newly built adapter.
     */
    private MyHScrollView scrollView;
    private RelativeLayout rl_head;
    RelativeLayout rl_balance, rl_balance_amount, rl_quota, rl_attention, rl_liutongshizhi, rl_zongshizhi, rl_shiying, rl_zuidi, rl_zuigao, rl_zhangsu, rl_liangbi, rl_jine, rl_zongshou, rl_huanshou;
    ImageView iv_balance, iv_balance_amount, iv_quota, iv_attention, iv_liutongshizhi, iv_zongshizhi, iv_shiying, iv_zuidi, iv_zuigao, iv_zhangsu, iv_liangbi, iv_jine, iv_zongshou, iv_huanshou;
    /**
     * True exactly while headIndexView is attached as the refresh layout's extra header. The add
     * is skipped when it is true, and every removal runs only when it is true, so the header is
     * never added or removed twice.
     */
    boolean isAddHeader;
    View headIndexView;

    /**
     * Inflates a new header each time it is called and fills the column fields from it. Each
     * column's layout sends taps to this fragment's onClick. Callers call setData right after this
     * method, so the adapter dropped here is rebuilt with the new scrollView.
     */
    private void addFixedExHeader() {
        headIndexView = View.inflate(_mActivity, R.layout.header_mine_stockpool_layout, null);
        rl_head = (RelativeLayout) headIndexView.findViewById(R.id.rl_head);

        scrollView = (MyHScrollView) rl_head.findViewById(R.id.horizontalScrollView);
        adapter = null;
        setHeaderListener();
        iv_balance = (ImageView) headIndexView.findViewById(R.id.iv_balance);
        rl_balance = (RelativeLayout) headIndexView.findViewById(R.id.rl_balance);
        iv_balance_amount = (ImageView) headIndexView.findViewById(R.id.iv_balance_amount);
        rl_balance_amount = (RelativeLayout) headIndexView.findViewById(R.id.rl_balance_amount);
        iv_quota = (ImageView) headIndexView.findViewById(R.id.iv_quota);
        rl_quota = (RelativeLayout) headIndexView.findViewById(R.id.rl_quota);
        iv_attention = (ImageView) headIndexView.findViewById(R.id.iv_attention);
        rl_attention = (RelativeLayout) headIndexView.findViewById(R.id.rl_attention);
        iv_huanshou = (ImageView) headIndexView.findViewById(R.id.iv_huanshou);
        rl_huanshou = (RelativeLayout) headIndexView.findViewById(R.id.rl_huanshou);
        iv_zongshou = (ImageView) headIndexView.findViewById(R.id.iv_zongshou);
        rl_zongshou = (RelativeLayout) headIndexView.findViewById(R.id.rl_zongshou);
        iv_jine = (ImageView) headIndexView.findViewById(R.id.iv_jine);
        rl_jine = (RelativeLayout) headIndexView.findViewById(R.id.rl_jine);
        iv_liangbi = (ImageView) headIndexView.findViewById(R.id.iv_liangbi);
        rl_liangbi = (RelativeLayout) headIndexView.findViewById(R.id.rl_liangbi);
        iv_zhangsu = (ImageView) headIndexView.findViewById(R.id.iv_zhangsu);
        rl_zhangsu = (RelativeLayout) headIndexView.findViewById(R.id.rl_zhangsu);
        iv_zuigao = (ImageView) headIndexView.findViewById(R.id.iv_zuigao);
        rl_zuigao = (RelativeLayout) headIndexView.findViewById(R.id.rl_zuigao);
        iv_zuidi = (ImageView) headIndexView.findViewById(R.id.iv_zuidi);
        rl_zuidi = (RelativeLayout) headIndexView.findViewById(R.id.rl_zuidi);
        iv_shiying = (ImageView) headIndexView.findViewById(R.id.iv_shiying);
        rl_shiying = (RelativeLayout) headIndexView.findViewById(R.id.rl_shiying);
        iv_zongshizhi = (ImageView) headIndexView.findViewById(R.id.iv_zongshizhi);
        rl_zongshizhi = (RelativeLayout) headIndexView.findViewById(R.id.rl_zongshizhi);
        iv_liutongshizhi = (ImageView) headIndexView.findViewById(R.id.iv_liutongshizhi);
        rl_liutongshizhi = (RelativeLayout) headIndexView.findViewById(R.id.rl_liutongshizhi);

        rl_balance.setOnClickListener(this);
        rl_balance_amount.setOnClickListener(this);
        rl_quota.setOnClickListener(this);
        rl_attention.setOnClickListener(this);
        rl_huanshou.setOnClickListener(this);
        rl_zongshou.setOnClickListener(this);
        rl_jine.setOnClickListener(this);
        rl_liangbi.setOnClickListener(this);
        rl_zhangsu.setOnClickListener(this);
        rl_zuigao.setOnClickListener(this);
        rl_zuidi.setOnClickListener(this);
        rl_shiying.setOnClickListener(this);
        rl_zongshizhi.setOnClickListener(this);
        rl_liutongshizhi.setOnClickListener(this);


        // The header is made clickable so it gets touches. Touches on both the header and the list
        // are forwarded to the header's horizontal scroll view.
        rl_head.setFocusable(true);
        rl_head.setClickable(true);
        rl_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        list.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        refreshLayout.addFixedExHeader(headIndexView);

        // Made visible again because every removal path leaves the refresh layout INVISIBLE.
        refreshLayout.setVisibility(View.VISIBLE);
        isAddHeader = true;
    }

    /**
     * The edit entry opens SelfChooseSettingFragment by posting StartBrotherEvent. A guest with
     * rows hands over the current mItemList. A logged-in user, or a guest with an empty list,
     * opens it with no list.
     */
    private void setHeaderListener() {
        LinearLayout llEdit = (LinearLayout) rl_head.findViewById(R.id.ll_edit);
        llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserController.getInstance().isLogin() && !mItemList.isEmpty()) {
                    EventBus.getDefault().post(new StartBrotherEvent(SelfChooseSettingFragment.newInstance(mItemList)));
                } else {
                    EventBus.getDefault().post(new StartBrotherEvent(SelfChooseSettingFragment.newInstance()));
                }

            }
        });
    }

    /**
     * Looks up the scroll view from the current rl_head on each touch and feeds it the event. It
     * returns false, so the touched view still handles the touch itself.
     */
    class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            HorizontalScrollView headSrcrollView = (HorizontalScrollView) rl_head.findViewById(R.id.horizontalScrollView);
            headSrcrollView.onTouchEvent(event);
            return false;
        }
    }

    /**
     * Null before any column tap, and an empty string after a logged-in watchlist change clears
     * it.
     */
    public String getSortString() {
        return sortString;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * sortString holds the server field name, and oldSortString the field of the previous tap.
     * selectView is the arrow image of the column chosen last.
     */
    private String sortString;
    private int sortOrder;//0 降序 1---升序
    private String oldSortString;
    private ImageView selectView;

    {
        sortOrder = 0;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_balance:
                sortString = "attentionDegree";
                formatSortImage(iv_balance);
                helper.get();
                break;
            case R.id.rl_balance_amount:
                sortString = "price";
                formatSortImage(iv_balance_amount);
                helper.get();
                break;
            case R.id.rl_quota:
                sortString = "pctChange";
                formatSortImage(iv_quota);
                helper.get();
                break;
            case R.id.rl_huanshou:
                sortString = "changeHands";
                formatSortImage(iv_huanshou);
                helper.get();
                break;
            case R.id.rl_zongshizhi:
                sortString = "marketCapitalisation";
                formatSortImage(iv_zongshizhi);
                helper.get();
                break;
            case R.id.rl_liutongshizhi:
                sortString = "marketValue";
                formatSortImage(iv_liutongshizhi);
                helper.get();
                break;
            case R.id.rl_attention:
                sortString = "change";
                formatSortImage(iv_attention);
                helper.get();
                break;
            case R.id.rl_zongshou:
                sortString = "volume";
                formatSortImage(iv_zongshou);
                helper.get();
                break;
            case R.id.rl_jine:
                sortString = "amount";
                formatSortImage(iv_jine);
                helper.get();
                break;
            case R.id.rl_liangbi:
                sortString = "volumeRatio";
                formatSortImage(iv_liangbi);
                helper.get();
                break;
            case R.id.rl_zhangsu:
                sortString = "speed";
                formatSortImage(iv_zhangsu);
                helper.get();
                break;
            case R.id.rl_zuigao:
                sortString = "high";
                formatSortImage(iv_zuigao);
                helper.get();
                break;
            case R.id.rl_zuidi:
                sortString = "low";
                formatSortImage(iv_zuidi);
                helper.get();
                break;
            case R.id.rl_shiying:
                sortString = "peRatios";
                formatSortImage(iv_shiying);
                helper.get();
                break;

        }
    }

    /**
     * Resets paging, scrolls the list to the top and clears the rows, because the logged-in get
     * appends. It then picks the order. For example, the first tap on price gives 0 with
     * R.mipmap.xxia, the second 1 with R.mipmap.xshang, and the third 0 again. A tap on another
     * column starts again at 0.
     */
    private void formatSortImage(ImageView view) {
        helper.currentPage = 1;
        list.setSelection(0);
        mItemList.clear();
        if (!TextUtils.equals(oldSortString, sortString)) {//重置为降序
            sortOrder = 0;
            view.setImageResource(R.mipmap.xxia);
        } else {
            if (sortOrder == 1) {//上次是上升箭头，本次是降序
                sortOrder = 0;
                view.setImageResource(R.mipmap.xxia);
            } else {//上次是向下箭头，本次是上升
                sortOrder = 1;
                view.setImageResource(R.mipmap.xshang);
            }
        }
        // The arrow on the previously chosen column goes back to R.mipmap.xsjiao. The image just
        // set stays when the same column is tapped again.
        if (selectView != null) {
            if (selectView != view) {
                selectView.setImageResource(R.mipmap.xsjiao);
            }
        }
        selectView = view;
        oldSortString = sortString;
    }


    /**
     * The adapter is created around mItemList itself. Later changes to that list only need
     * notifyDataSetChanged. It keeps the scrollView that existed when it was created, so it is
     * built again whenever addFixedExHeader inflates a new header.
     */
    private void setData() {
        if (adapter == null) {
            adapter = new StockPoolAdapter(mItemList, _mActivity, scrollView);
            list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Builds a footer with the fixed text "共0条榜单", the R.mipmap.bdan icon on its left and its line
     * hidden, and adds it under the list.
     */
    private void addFooterView() {
        View footView = View.inflate(_mActivity, R.layout.footer_home_news, null);
        TextView tv_footName = (TextView) footView.findViewById(R.id.tv_footName);
        View line = footView.findViewById(R.id.line);
        UIUtils.setTextViewDrawableLeft(tv_footName, R.mipmap.bdan);
        tv_footName.setText("共0条榜单");
        line.setVisibility(View.GONE);
        list.addFooterView(footView);
    }

    /**
     * Undoes the EventBus registration made in initData, so events stop reaching this fragment
     * after its view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
