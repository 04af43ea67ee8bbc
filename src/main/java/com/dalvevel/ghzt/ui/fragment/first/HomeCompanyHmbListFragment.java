/*
 * Shows a paged ranking list in a ListView inside a TwinklingRefreshLayout, with a fixed header
 * and a footer. The header holds a horizontal scroll view and four sort-indicator images, and the
 * footer shows how many rows are loaded. getHmbList builds a query from curPageNum, sortString and
 * sortOrder, then either replaces or appends to mItemList, which the adapter shares. EventBus
 * login and payment events call checkeUser, which toggles a promotional panel against the footer.
 * initView must build the header before setData, because the adapter gets scrollView, and the
 * footer before checkeUser, which uses tv_footName.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.CompanyHmbAdapter;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.company.HmbBean;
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

public class HomeCompanyHmbListFragment extends BaseMainFragment {
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_tiyan)
    TextView tvTiyan;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_root)
    View llRoot;
    @BindView(R.id.tv_declare)
    TextView tvDeclare;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.list)
    ListView list;
    private MyHScrollView scrollView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    private RelativeLayout rl_head;

    CompanyHmbAdapter adapter;
    /**
     * Passed by reference to the adapter in setData, so rows added here appear after
     * notifyDataSetChanged.
     */
    private List<HmbBean.DataBean.RowsBean> mItemList = new ArrayList<>();
    /**
     * Sent as sortField and sortOrder in every list request; onRefresh resets them to "" and 0.
     */
    private String sortString = "";
    private int sortOrder = 0;
    private boolean isMore = false;
    private int curPageNum = 1;
    /**
     * Public so code holding this fragment can read the current sort state; the adapter receives
     * this fragment in its constructor.
     */
    public String getSortString() {
        return sortString;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    private ImageView ivAttention, ivnews, ivzhangfu, ivhuanshou;
    private ImageView selectView;


    /**
     * The argument Bundle is empty; the fragment needs no arguments.
     */
    public static HomeCompanyHmbListFragment newInstance() {

        Bundle args = new Bundle();
        HomeCompanyHmbListFragment fragment = new HomeCompanyHmbListFragment();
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
        // This layout supplies every view bound with @BindView above.
        return R.layout.bangdan;
    }

    @Override
    protected int setShimmerLayoutId() {
        return 0;
    }

    /**
     * The EventBus registration here is matched by the unregister in onDestroyView. The first page
     * is fetched only while mItemList is empty, so a recreated view that still holds rows does not
     * refetch them.
     */
    @Override
    protected void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        refreshLayout.setEnableRefresh(false);
        if (mItemList == null) {
            mItemList = new ArrayList<HmbBean.DataBean.RowsBean>();
        }
        if (mItemList.size() == 0) {
            getHmbList(false);
        }

    }

    /**
     * Opens ValueServiceActivity with isSelectVIP2 set only for a logged-in user who is both an
     * ordinary and an experience user; any other user gets no response to the tap.
     */
    @OnClick(R.id.tv_tiyan)
    void buy() {
        if (UserController.getInstance().isLogin()) {
            if (UserController.getInstance().isOrdinaryUser() && UserController.getInstance().isExperience()) {
                Intent intent = new Intent(_mActivity, ValueServiceActivity.class);
                intent.putExtra("isSelectVIP2", true);
                startActivity(intent);
            }
        }
    }


    @Subscribe
    public void aliPayResult(AliPayResultEvent event) {
        checkeUser();
    }

    /**
     * Does nothing when no user is logged in. For an ordinary experience user it shows llRoot and
     * hides the footer. The text comes from the stored MASK_INFO_HMB entry, or from the second
     * element of R.array.hmb when that entry is null. Any other logged-in user sees the footer and
     * not the panel.
     */
    private void checkeUser() {
        if (UserController.getInstance().isLogin()) {
            if (UserController.getInstance().isOrdinaryUser() && UserController.getInstance().isExperience()) {
                llRoot.setVisibility(View.VISIBLE);
                tv_footName.setVisibility(View.GONE);
                String hmb = IntroMaskHandler.getInstance().getDataForSp("MASK_INFO_HMB");
                if (hmb != null) {
                    tvContent.setText(hmb);
                } else {
                    String[] hmbExplain = UIUtils.getStringArray(R.array.hmb);
                    tvContent.setText(hmbExplain[1]);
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
        EventBus.getDefault().unregister(this);
    }

    /**
     * After a login the first page is loaded if nothing has been loaded yet, and the panel or
     * footer visibility is updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginEvent event) {
        if (mItemList.size() == 0) {
            getHmbList(false);
        }
        checkeUser();
    }

    @Subscribe
    public void loginOut(LoginOutEvent event) {
        adapter.clear();
    }


    /**
     * Set true only in SCROLL_STATE_TOUCH_SCROLL and false in SCROLL_STATE_IDLE; the fling state
     * leaves it unchanged.
     */
    boolean listIsONScroll;

    /**
     * Requests are skipped entirely while listIsONScroll is true. Example: curPageNum 2 with
     * default sort gives "hmbStockPoos/hmbList?pageNum=2&pageSize=10&sortField=&sortOrder=0".
     */
    private void getHmbList(final boolean isMore) {
        if (listIsONScroll) {
            return;
        }
        StringBuffer urlbuf = new StringBuffer("hmbStockPoos/hmbList");
        urlbuf.append("?pageNum=").append(curPageNum).append("&pageSize=").append(10).append("&sortField=").append(sortString)
                .append("&sortOrder=").append(sortOrder);
        ClientModule.getApiService().getHmbList(urlbuf.toString())
                .compose(RxsRxSchedulers.io_main())
                .subscribe(new Action1<BaseBean<HmbBean>>() {
                    @Override
                    public void call(BaseBean<HmbBean> hmbBeanBaseBean) {
                        // Both the success and error handlers end the refresh and load-more
                        // indicators, so neither stays spinning after a response.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        // A response missing any level of the data chain leaves mItemList and the
                        // footer untouched.
                        if (hmbBeanBaseBean.getData() != null && hmbBeanBaseBean.getData().getData() != null &&
                                hmbBeanBaseBean.getData().getData().getRows() != null) {

                            // A refresh (isMore false) replaces the rows, while a load-more
                            // appends the next page after the existing ones.
                            if (!isMore) {
                                mItemList.clear();
                            }
                            // Rows that arrive while the list is being touch-scrolled are added too.
                            mItemList.addAll(hmbBeanBaseBean.getData().getData().getRows());
                            setData();
                            if (tv_footName != null) {
                                // The footer count is the total of all rows loaded so far, not
                                // just this page.
                                tv_footName.setText("共" + mItemList.size() + "条榜单");
                            }

                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    @Override
    protected void initView() {
        super.initView();
        addFixedExHeader();
        setData();
        addFooterView();
        checkeUser();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Load-more is turned off here, and pull-to-refresh is turned off in initData.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setHeaderHeight(55);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        listIsONScroll = false;

                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        // 当滚动时
                        listIsONScroll = true;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Records the visible window; listCurrentPosition stays -1 until the first
                // onScroll.
                listVisibleItemCount = visibleItemCount;
                listCurrentPosition = firstVisibleItem;
                // Re-sends the header scroll view's last recorded offsets to its observer whenever
                // the list scrolls vertically.
                if (scrollView.mScrollViewObserver != null) {
                    scrollView.mScrollViewObserver.NotifyOnScrollChanged(
                            scrollView.l, scrollView.t, scrollView.oldl, scrollView.oldt);
                }
            }
        });

    }

    int listVisibleItemCount;
    int listCurrentPosition = -1;

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Resets the header's horizontal scroll to the start when lazy initialisation runs.
        scrollView.scrollTo(0, 0);
    }

    /**
     * Assigns scrollView and the four sort images. setData and initsortimg dereference them, so
     * this must run first.
     */
    private void addFixedExHeader() {
        View headIndexView = View.inflate(_mActivity, R.layout.header_company_layout, null);
        rl_head = (RelativeLayout) headIndexView.findViewById(R.id.rl_head);
        scrollView = (MyHScrollView) rl_head.findViewById(R.id.horizontalScrollView);
        rl_head.setFocusable(true);
        rl_head.setClickable(true);
        ivAttention = (ImageView) rl_head.findViewById(R.id.iv_attention);
        ivnews = (ImageView) rl_head.findViewById(R.id.iv_new);
        ivzhangfu = (ImageView) rl_head.findViewById(R.id.iv_rise);
        ivhuanshou = (ImageView) rl_head.findViewById(R.id.iv_bid_rate);
        initsortimg();

        // The header and the list share one touch handler, so a drag on either one reaches the
        // header scroll view.
        rl_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        list.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());


        // Added as a fixed header of the refresh layout rather than as a list header, so it stays
        // above the scrolling rows.
        refreshLayout.addFixedExHeader(headIndexView);
    }

    /**
     * The adapter and refresh listener are created only on the first call. Later calls just notify
     * the adapter that the shared mItemList changed.
     */
    private void setData() {
        if (adapter == null) {
            adapter = new CompanyHmbAdapter(mItemList, _mActivity, scrollView, this);
            list.setAdapter(adapter);

            refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
                @Override
                public void onPullingUp(final TwinklingRefreshLayout refreshLayout, float fraction) {
                    super.onPullingUp(refreshLayout, fraction);
                    Log.e("黑马榜——", "上拉加载更多");
                    // Each pull-up advances the page and appends the result, so page n+1 follows
                    // page n in mItemList.
                    curPageNum++;
                    getHmbList(true);
                }

                @Override
                public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                    super.onRefresh(refreshLayout);
                    Log.e("黑马榜——", "下拉刷新");
                    // A pull-down returns to page 1, clears the sort field and order, resets every
                    // indicator image, and replaces the list.
                    curPageNum = 1;
                    sortString = "";
                    sortOrder = 0;
                    initsortimg();
                    getHmbList(false);
                }
            });

        }
        adapter.notifyDataSetChanged();
    }

    TextView tv_footName;

    /**
     * The footer starts at a count of 0 with its divider hidden. getHmbList updates the count and
     * checkeUser may hide the footer.
     */
    private void addFooterView() {
        View footView = View.inflate(_mActivity, R.layout.footer_home_news, null);
        tv_footName = (TextView) footView.findViewById(R.id.tv_footName);
        View line = footView.findViewById(R.id.line);
        UIUtils.setTextViewDrawableLeft(tv_footName, R.mipmap.bdan);
        tv_footName.setText("共0条榜单");
        line.setVisibility(View.GONE);
        list.addFooterView(footView);
    }


    /**
     * Builds ten placeholder strings, "item0" to "item9".
     */
    private List<String> newData() {
        List<String> dataList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            dataList.add("item" + i);
        }
        return dataList;
    }


    /**
     * Looks up the header's horizontal scroll view on every touch and feeds it the event.
     * Returning false lets the touched view handle the event as usual.
     */
    class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {

            HorizontalScrollView headSrcrollView = (HorizontalScrollView) rl_head
                    .findViewById(R.id.horizontalScrollView);
            headSrcrollView.onTouchEvent(event);
            return false;
        }

    }

    /**
     * Flips sortOrder between 1 and 0 and shows the matching image on iv. Example: with sortOrder
     * 0, tapping sets it to 1 and shows xshang, and a second tap sets it back to 0 with xxia. A
     * previously selected different image is reset to xsjiao, so only one column shows a
     * direction.
     */
    private void formatSortImg(ImageView iv) {
        if (sortOrder == 1) {
            sortOrder = 0;
            iv.setImageResource(R.mipmap.xxia);
        } else {
            sortOrder = 1;
            iv.setImageResource(R.mipmap.xshang);
        }
        if (selectView != null && selectView != iv) {
            selectView.setImageResource(R.mipmap.xsjiao);
        }
        selectView = iv;
    }

    /**
     * Puts all four column images back to the neutral xsjiao image. selectView is not cleared.
     */
    private void initsortimg() {
        ivAttention.setImageResource(R.mipmap.xsjiao);
        ivnews.setImageResource(R.mipmap.xsjiao);
        ivzhangfu.setImageResource(R.mipmap.xsjiao);
        ivhuanshou.setImageResource(R.mipmap.xsjiao);
    }

}
