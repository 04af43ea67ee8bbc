/*
 * Shows a paged, sortable ranking list loaded from the server, with a fixed header row holding a
 * horizontal scroll view and four sort-arrow icons, a footer that shows the row count, and a panel
 * (llRoot) shown only to some logged-in users. initView builds the header, then the adapter, then
 * the footer, and initData registers for EventBus events and fetches page one when the list is
 * empty. getQsbList adds pageNum, a page size of 10, sortField and sortOrder to the URL, then
 * replaces or appends rows in mItemList, the list handed to the adapter. Touches on the header or
 * the list go to the header's horizontal scroll view, and every list scroll re-sends that view's
 * stored offsets to its observer.
 */
package com.dalvevel.ghzt.ui.fragment.first;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.CompanyQsbAdapter;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.company.QsbBean;
import com.dalvevel.ghzt.event.AliPayResultEvent;
import com.dalvevel.ghzt.event.LoginEvent;
import com.dalvevel.ghzt.event.LoginOutEvent;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.ui.activity.personal.ValueServiceActivity;
import com.dalvevel.ghzt.utils.IntroMaskHandler;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.utils.UIUtils;
import com.dalvevel.ghzt.utils.UserController;
import com.dalvevel.ghzt.view.MyHScrollView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 榜单
 */
public class HomeCompanyListFragment extends BaseMainFragment {

    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.tv_tiyan)
    TextView tvTiyan;
    @BindView(R.id.tv_declare)
    TextView tvDeclare;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    /**
     * Built in setData over mItemList, so notifyDataSetChanged after mItemList changes refreshes
     * the rows.
     */
    CompanyQsbAdapter adapter;

    private List<QsbBean.DataBean.RowsBean> mItemList = new ArrayList<>();
    private RelativeLayout rl_head;
    private MyHScrollView scrollView;
    private ImageView ivAttention;
    private ImageView ivnews;
    private ImageView ivzhangfu;
    private ImageView ivhuanshou;
    TextView tv_footName;
    /**
     * Sent as sortField; an empty string is the default that onRefresh restores.
     */
    private String sortString = "";
    /**
     * Sent as sortOrder; formatSortImage flips it between 0 and 1, and onRefresh resets it to 0.
     */
    private int sortOrder = 0;
    /**
     * Arrow icon formatSortImage last set, reset to xsjiao when a different icon is chosen.
     */
    private ImageView selectView;//上次选中的控件
    private boolean isMore = false;
    /**
     * Page numbers start at 1; onPullingUp increments this and onRefresh resets it to 1.
     */
    private int curPageNum = 1;
    /**
     * True from a touch scroll until the list goes idle; getQsbList sends no request while it is
     * true.
     */
    boolean listIsONScroll;
    int listVisibleItemCount;
    /**
     * Stays -1 until the first onScroll callback.
     */
    int listCurrentPosition = -1;

    public String getSortString() {
        return sortString;
    }

    public void setSortString(String sortString) {
        this.sortString = sortString;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public static HomeCompanyListFragment newInstance() {
        Bundle args = new Bundle();
        HomeCompanyListFragment fragment = new HomeCompanyListFragment();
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
        return R.layout.bangdan;
    }

    @Override
    protected int setShimmerLayoutId() {
        return 0;
    }

    /**
     * Turns off pull-down refresh and loads only when mItemList is empty, so running this again on
     * a filled list does not fetch.
     */
    @Override
    protected void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        refreshLayout.setEnableRefresh(false);
        if (mItemList.size() == 0) {
            getQsbList(false);
        }
    }

    /**
     * Does nothing unless the user is logged in, ordinary and in experience mode; it then opens
     * ValueServiceActivity with isSelectVIP2 set to true.
     */
    @OnClick(R.id.tv_tiyan)
    void buy() {
        if (UserController.getInstance().isLogin() && UserController.getInstance().isOrdinaryUser() && UserController.getInstance().isExperience()) {
            Intent intent = new Intent(_mActivity, ValueServiceActivity.class);
            intent.putExtra("isSelectVIP2", true);
            startActivity(intent);
        }
    }

    @Subscribe
    public void aliPayResult(AliPayResultEvent event) {
        checkeUser();
    }

    /**
     * Leaves visibility alone when logged out. An ordinary user in experience mode sees llRoot and
     * not the footer, with the stored MASK_INFO_QSB text or, if that is null, entry 1 of
     * R.array.qsb. Other logged-in users see the footer count.
     */
    private void checkeUser() {
        if (UserController.getInstance().isLogin()) {
            if (UserController.getInstance().isOrdinaryUser() && UserController.getInstance().isExperience()) {
                llRoot.setVisibility(View.VISIBLE);
                tv_footName.setVisibility(View.GONE);
                String qsb = IntroMaskHandler.getInstance().getDataForSp("MASK_INFO_QSB");
                if (qsb != null) {
                    tvContent.setText(qsb);
                } else {
                    tvContent.setText(UIUtils.getStringArray(R.array.qsb)[1]);
                }
            } else {
                llRoot.setVisibility(View.GONE);
                tv_footName.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginEvent event) {
        if (mItemList.size() == 0) {
            getQsbList(false);
        }
        checkeUser();
    }

    @Subscribe
    public void loginOut(LoginOutEvent event) {
        adapter.clear();
    }

    @Override
    protected void initView() {
        // Order matters: setData passes scrollView to the adapter, so the header must exist first,
        // and checkeUser uses tv_footName, which addFooterView creates.
        super.initView();
        addFixedExHeader();
        setData();
        addFooterView();
        checkeUser();
    }

    /**
     * With curPageNum 2 and default sort, the URL is
     * qsbStockPoos/qsbList?pageNum=2&pageSize=10&sortField=&sortOrder=0. A call made during a
     * touch scroll is dropped, not queued.
     */
    private void getQsbList(final boolean isMore) {
        if (!listIsONScroll) {
            StringBuffer urlbuf = new StringBuffer("qsbStockPoos/qsbList");
            urlbuf.append("?pageNum=").append(curPageNum).append("&pageSize=").append(10)
                    .append("&sortField=").append(sortString).append("&sortOrder=").append(sortOrder);
            ClientModule.getApiService().getQsbList(urlbuf.toString())
                    .compose(RxsRxSchedulers.<BaseBean<QsbBean>>io_main())
                    .subscribe(new Action1<BaseBean<QsbBean>>() {
                        @Override
                        public void call(BaseBean<QsbBean> qsbBeanBaseBean) {
                            // Both indicators stop before the payload is checked, so they stop
                            // even when no rows come back.
                            refreshLayout.finishRefreshing();
                            refreshLayout.finishLoadmore();
                            // All three nested levels must be non-null; otherwise mItemList and
                            // the footer stay as they were.
                            if (qsbBeanBaseBean.getData() != null && qsbBeanBaseBean.getData().getData() != null && qsbBeanBaseBean.getData().getData().getRows() != null) {
                                // isMore false replaces the rows and true appends them: 10 rows on
                                // page one plus 10 on page two gives 20 and the footer text
                                // 共20条榜单.
                                if (!isMore) {
                                    mItemList.clear();
                                }
                                mItemList.addAll(qsbBeanBaseBean.getData().getData().getRows());
                                // Guarded because the response may arrive before addFooterView has
                                // set this view.
                                if (tv_footName != null)
                                    tv_footName.setText("共" + mItemList.size() + "条榜单");
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            refreshLayout.finishRefreshing();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On failure the indicators stop and the rows already shown are kept.
                            refreshLayout.finishLoadmore();
                            refreshLayout.finishRefreshing();
                        }
                    });
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setHeaderHeight(55);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onPullingUp(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullingUp(refreshLayout, fraction);
                Log.e("强势榜——", "上拉加载更多");
                curPageNum++;
                getQsbList(true);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                Log.e("强势榜——", "下拉刷新");
                curPageNum = 1;
                sortString = "";
                sortOrder = 0;
                initsortimg();
                getQsbList(false);
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // SCROLL_STATE_FLING is not handled, so after a touch scroll the flag stays true
                // through a fling until the list is idle.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://空闲状态
                        listIsONScroll = false;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://滚动状态
                        listIsONScroll = true;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                listVisibleItemCount = visibleItemCount;
                listCurrentPosition = firstVisibleItem;
                if (scrollView.mScrollViewObserver != null) {
                    scrollView.mScrollViewObserver.NotifyOnScrollChanged(scrollView.l, scrollView.t, scrollView.oldl, scrollView.oldt);
                }
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Puts the header's horizontal scroll back at the start each time the lazy view is set up.
        scrollView.scrollTo(0, 0);
    }

    /**
     * The header goes into the refresh layout as a fixed header, not as a ListView header. It and
     * the list get separate instances of the same touch listener.
     */
    private void addFixedExHeader() {
        View headIndexView = View.inflate(_mActivity, R.layout.header_company_layout, null);
        rl_head = (RelativeLayout) headIndexView.findViewById(R.id.rl_head);
        scrollView = (MyHScrollView) rl_head.findViewById(R.id.horizontalScrollView);
        ivAttention = (ImageView) rl_head.findViewById(R.id.iv_attention);
        ivnews = (ImageView) rl_head.findViewById(R.id.iv_new);
        ivzhangfu = (ImageView) rl_head.findViewById(R.id.iv_rise);
        ivhuanshou = (ImageView) rl_head.findViewById(R.id.iv_bid_rate);
        initsortimg();
        rl_head.setFocusable(true);
        rl_head.setClickable(true);
        rl_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        list.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        refreshLayout.addFixedExHeader(headIndexView);
    }

    private void setData() {
        // The adapter receives mItemList itself, the header scroll view and this fragment.
        adapter = new CompanyQsbAdapter(mItemList, _mActivity, scrollView, this);
        list.setAdapter(adapter);
    }

    private void addFooterView() {
        // The footer starts at 共0条榜单 with its divider line hidden, before any data has loaded.
        View footView = View.inflate(_mActivity, R.layout.footer_home_news, null);
        tv_footName = (TextView) footView.findViewById(R.id.tv_footName);
        View line = footView.findViewById(R.id.line);
        UIUtils.setTextViewDrawableLeft(tv_footName, R.mipmap.bdan);
        tv_footName.setText("共0条榜单");
        line.setVisibility(View.GONE);
        list.addFooterView(footView);
    }

    private List<String> newData() {
        // Builds placeholder strings item0 to item9.
        List<String> data = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            data.add("item" + i);
        }
        return data;
    }

    private void formatSortImage(ImageView view) {
        // sortOrder is one shared value, not one per column. From 0, the first tap gives 1 with
        // xshang, the next tap gives 0 with xxia, and a tap on another column flips whatever the
        // last value was.
        if (sortOrder == 1) {
            sortOrder = 0;
            view.setImageResource(R.mipmap.xxia);
        } else {
            sortOrder = 1;
            view.setImageResource(R.mipmap.xshang);
        }
        if (selectView != null && selectView != view)
            selectView.setImageResource(R.mipmap.xsjiao);
        selectView = view;
    }

    private void initsortimg() {
        // Sets the four arrows to xsjiao but leaves selectView as it was.
        ivAttention.setImageResource(R.mipmap.xsjiao);
        ivnews.setImageResource(R.mipmap.xsjiao);
        ivzhangfu.setImageResource(R.mipmap.xsjiao);
        ivhuanshou.setImageResource(R.mipmap.xsjiao);
    }

    //listview与head listview touch事件上的冲突
    class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            HorizontalScrollView headSrcrollView = (HorizontalScrollView) rl_head
                    .findViewById(R.id.horizontalScrollView);
            headSrcrollView.onTouchEvent(event);
            return false;
        }
    }
}
