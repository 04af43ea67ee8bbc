/*
 * Shows a server-ranked list in a ListView inside a TwinklingRefreshLayout, under a fixed header
 * whose three columns choose the sort field and flip the sort direction. initView builds the
 * header, then the adapter, then the footer, before any rows arrive. initData registers for
 * EventBus and loads the first page when UserController.seeList() allows it and nothing is loaded
 * yet. getLgtList builds a query from curPageNum, sortString and sortOrder, cancels any request
 * still running, and on success refills mItemList in place and updates the adapter and the footer
 * count. The header's MyHScrollView is shared with the adapter and is driven by touches on both
 * the header and the list.
 */
package com.dalvevel.ghzt.ui.fragment.first;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.CoreStockFourthAdapter;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.zhitao_zhuli.LgtBean;
import com.dalvevel.ghzt.event.AliPayResultEvent;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.ui.activity.personal.ValueServiceActivity;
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

import rx.Subscription;
import rx.functions.Action1;

public class HomeCoreFourthFragment extends BaseMainFragment {
    @BindView(R.id.ll_root) LinearLayout llRoot;
    @BindView(R.id.refreshLayout) TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.list) ListView list;

    private ImageView ivQuota;
    private ImageView ivSevenQuota;
    private ImageView ivAttention;

    Unbinder unbinder;
    private String oldSortString;
    private ImageView selectView;


    /**
     * The adapter is given this same list instance in setData, so getLgtList must clear and refill
     * it in place; assigning a new list here would leave the adapter showing the old rows.
     */
    private List<LgtBean.DataBean.RowsBean> mItemList = new ArrayList<>(); // 列表
    CoreStockFourthAdapter adapter;

    /**
     * Sent as the sortField query parameter; the header column clicks switch it between three
     * field names.
     */
    private String sortString = "net_increase"; //净买入额 默认
    TextView tv_footName;

    public String getSortString() {
        return sortString;
    }


    /**
     * Sent as the sortOrder parameter; formatSortImage pairs 0 with the down arrow and 1 with the
     * up arrow, and it starts at 0.
     */
    private int sortOrder = 0;

    public int getSortOrder() {
        return sortOrder;
    }

    private boolean isMore = false;
    /**
     * Sent as pageNum with a fixed pageSize of 10; nothing in this class changes it, so each
     * request asks for page 1.
     */
    private int curPageNum = 1; // 当前页号，从1开始
    /**
     * Holds the one request in flight, so a newer request or onDestroyView can cancel it.
     */
    private Subscription lgtSubscription;

    public HomeCoreFourthFragment() {
    }

    public static HomeCoreFourthFragment newInstance() {
        Bundle args = new Bundle();
        HomeCoreFourthFragment fragment = new HomeCoreFourthFragment();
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
        return R.layout.shimmer_layout;
    }

    @Override
    protected void initData() {
        super.initData();
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        if (mItemList == null) mItemList = new ArrayList<>();
        // Loads only when the user may see the list and no rows are held, so rows kept from
        // earlier are not fetched again.
        if (UserController.getInstance().seeList()) {
            if (mItemList.size() == 0)
                getLgtList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (lgtSubscription != null) {
            // Cancelling stops the callbacks from touching refreshLayout after the view is gone.
            lgtSubscription.unsubscribe();
        }
    }

    @OnClick(R.id.tv_login)
    void buy() {
        // Only logged-in ordinary users in the experience state are sent to the service page; for
        // anyone else the tap does nothing.
        if (UserController.getInstance().isLogin() && UserController.getInstance().isOrdinaryUser()
                && UserController.getInstance().isExperience()) {
            Intent intent = new Intent(_mActivity, ValueServiceActivity.class);
            intent.putExtra("isSelectVIP2", true);
            startActivity(intent);
        }
    }

    @Subscribe
    public void aliPayResult(AliPayResultEvent e) {
        // A payment may change the user type, so the panel and footer are decided again.
        checkeUser();
    }

    @BindView(R.id.tv_content) TextView tvContent;
    @BindView(R.id.tv_tiyan) TextView tvTiyan;
    @BindView(R.id.tv_explain) TextView tvExplain;
    @BindView(R.id.tv_declare) TextView tvDeclare;
    @BindView(R.id.tv_login) TextView tvLogin;

    /**
     * Logged-in ordinary experience users get the llRoot panel with the second lgt string and no
     * footer; other logged-in users get the footer and no panel; for logged-out users nothing
     * changes. It reads tv_footName, so it must run after addFooterView.
     */
    private void checkeUser() {
        if (UserController.getInstance().isLogin()) {
            if (UserController.getInstance().isOrdinaryUser() && UserController.getInstance().isExperience()) {
                llRoot.setVisibility(View.VISIBLE);
                tv_footName.setVisibility(View.GONE);
                tvContent.setText(UIUtils.getStringArray(R.array.lgt)[1]);
            } else {
                llRoot.setVisibility(View.GONE);
                tv_footName.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Order matters: the header creates scrollView and the sort icons, which setData passes to
        // the adapter, and the footer must exist before checkeUser sets its visibility.
        addFixedExHeader();
        setData();
        addFooterView();
        checkeUser();
    }


    /**
     * Taken from the inflated header rather than bound by ButterKnife, since the header is not
     * part of the fragment layout.
     */
    private RelativeLayout rl_head;
    private MyHScrollView scrollView;


    // 从服务器获取列表
    private void getLgtList() {
        // With the default state the URL is
        // lgtStockPoos/lgtList?pageNum=1&pageSize=10&sortField=net_increase&sortOrder=0.
        StringBuffer urlbuf = new StringBuffer("lgtStockPoos/lgtList");
        urlbuf.append("?pageNum=").append(curPageNum).append("&pageSize=").append(10)
                .append("&sortField=").append(sortString).append("&sortOrder=").append(sortOrder);
        // Cancelling the earlier request means that, after quick taps on the header, only the last
        // ordering's result fills the list.
        if (lgtSubscription != null) {
            lgtSubscription.unsubscribe();
        }
        lgtSubscription = ClientModule.getApiService().getLgtList(urlbuf.toString())
                .compose(RxsRxSchedulers.<BaseBean<LgtBean>>io_main())
                .subscribe(new Action1<BaseBean<LgtBean>>() {
                    @Override
                    public void call(BaseBean<LgtBean> lgtBeanBaseBean) {
                        hideShimmerLayout();
                        refreshLayout.finishRefreshing();

                        // If any level of the response is missing, the old rows and footer count
                        // stay as they were.
                        if (lgtBeanBaseBean != null && lgtBeanBaseBean.getData() != null
                                && lgtBeanBaseBean.getData().getData() != null && lgtBeanBaseBean.getData().getData().getRows() != null) {
                            //填充列表
                            mItemList.clear();
                            mItemList.addAll(lgtBeanBaseBean.getData().getData().getRows());
                            setData();
                            if (tv_footName != null) {
                                // For example, ten rows give the footer text 共10条榜单.
                                tv_footName.setText("共" + mItemList.size() + "条榜单");
                            }
                        }
                        refreshLayout.finishRefreshing();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the list keeps its current rows; only the loading states are
                        // cleared.
                        hideShimmerLayout();
                        refreshLayout.finishRefreshing();
                    }
                });
    }

    @Override
    protected void setListener() {
        super.setListener();
        // With pull-to-refresh and load-more both off, pulling never reaches the listener below.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setHeaderHeight(55);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                if (UserController.getInstance().seeList()) {
                    // Resets the arrows to neutral but keeps sortString and sortOrder, so the
                    // reload still uses the last chosen ordering.
                    initsortimg();
                    getLgtList();
                } else {
                    refreshLayout.finishRefreshing();
                }
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // On every vertical scroll, re-sends the header's last recorded offsets (l, t,
                // oldl, oldt) to its observer.
                if (scrollView.mScrollViewObserver != null)
                    scrollView.mScrollViewObserver.NotifyOnScrollChanged(scrollView.l, scrollView.t, scrollView.oldl, scrollView.oldt);
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Puts the header columns back at their leftmost position when the page is first lazily
        // shown.
        scrollView.scrollTo(0, 0);
    }

    private void addFixedExHeader() {
        // Inflated with no parent; addFixedExHeader at the end attaches it to the refresh layout
        // rather than to the list.
        View headIndexView = View.inflate(_mActivity, R.layout.header_core_fourth_layout, null);

        rl_head = (RelativeLayout) headIndexView.findViewById(R.id.rl_head);
        scrollView = (MyHScrollView) rl_head.findViewById(R.id.horizontalScrollView);
        ivQuota = (ImageView) rl_head.findViewById(R.id.iv_all_quota);
        ivSevenQuota = (ImageView) rl_head.findViewById(R.id.iv_quota);
        ivAttention = (ImageView) rl_head.findViewById(R.id.iv_attention);
        // All three columns start with the neutral icon until one is tapped.
        initsortimg();
        rl_head.findViewById(R.id.rl_all_quota).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each column click sets the field, lets formatSortImage choose the direction by
                // comparing it with the last field, then reloads. Tapping this column three times
                // sends sortOrder 0, then 1, then 0.
                sortString = "net_increase";
                formatSortImage(ivQuota);
                getLgtList();
            }
        });
        rl_head.findViewById(R.id.rl_quota).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortString = "day7_net_increase";
                formatSortImage(ivSevenQuota);
                getLgtList();
            }
        });
        rl_head.findViewById(R.id.rl_attention).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortString = "attention_degree";
                formatSortImage(ivAttention);
                getLgtList();
            }
        });
        //事件
        rl_head.setFocusable(true);
        rl_head.setClickable(true);
        // The header and the list share this listener, so a horizontal drag on either one moves
        // the header's scroll view.
        rl_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        list.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        refreshLayout.addFixedExHeader(headIndexView);
    }

    /**
     * The adapter is built in initView for each new list view; later calls only notify it of
     * changes.
     */
    private void setData() {
        // A new adapter needs scrollView, so addFixedExHeader must have run before the first call.
        if (adapter == null || list.getAdapter() == null) {
            adapter = new CoreStockFourthAdapter(mItemList, _mActivity, scrollView,this);
            list.setAdapter(adapter);
        } else
            adapter.notifyDataSetChanged();
    }

    private void addFooterView() {
        View footView = View.inflate(_mActivity, R.layout.footer_home_news, null);
        tv_footName = (TextView) footView.findViewById(R.id.tv_footName);
        View line = footView.findViewById(R.id.line);
        UIUtils.setTextViewDrawableLeft(tv_footName, R.mipmap.bdan);
        tv_footName.setText("共0条榜单");
        // The footer's divider is hidden, so only the count text shows.
        line.setVisibility(View.GONE);
        list.addFooterView(footView);
    }

    private void formatSortImage(ImageView view) {
        // The first tap ever finds oldSortString null and goes to the else branch: order 0, down
        // arrow. A second tap on the same column sees sortOrder 0 and switches to 1 with the up
        // arrow.
        if (TextUtils.equals(oldSortString, sortString)) {
            if (sortOrder == 1) {
                sortOrder = 0;//降序
                view.setImageResource(R.mipmap.xxia);
            } else {
                sortOrder = 1; // 升序
                view.setImageResource(R.mipmap.xshang);
            }
        } else {
            sortOrder = 0;
            view.setImageResource(R.mipmap.xxia);
        }
        // When the column changes, the previous column's arrow goes back to neutral.
        if (selectView != null && selectView != view)
            selectView.setImageResource(R.mipmap.xsjiao);
        // Recorded so the next tap can tell whether the same column was tapped again.
        oldSortString = sortString;
        selectView = view;
    }

    /**
     * Changes only the icons; oldSortString and selectView stay, so a later tap on the same column
     * still flips the direction.
     */
    private void initsortimg() {
        ivAttention.setImageResource(R.mipmap.xsjiao);
        ivQuota.setImageResource(R.mipmap.xsjiao);
        ivSevenQuota.setImageResource(R.mipmap.xsjiao);
    }

    /**
     * 实现Listview的左右滑动
     */
    class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            //当在列表项和头部settingItem上touch时,都让头部的HorizontalScrollView滚动
            HorizontalScrollView headSrcrollView = (HorizontalScrollView) rl_head
                    .findViewById(R.id.horizontalScrollView);

            // Every touch is passed to the header's HorizontalScrollView, and returning false lets
            // the touched view handle it as well, so the list still scrolls and clicks.
            headSrcrollView.onTouchEvent(motionEvent);
            return false;
        }
    }

}
