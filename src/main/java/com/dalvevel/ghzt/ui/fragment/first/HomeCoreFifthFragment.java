/*
 * Shows a ranked stock list in a ListView inside a TwinklingRefreshLayout, under a fixed header
 * that holds a horizontal scroll view and four sortable column headings. initView builds the
 * header, attaches the adapter to mItemList and adds a count footer. initData registers with
 * EventBus and fetches the list when UserController.seeList() allows it and nothing is loaded yet.
 * A tap on a column sets sortString, lets formatSortImage work out sortOrder and refetches, and
 * each response replaces the contents of mItemList. Touches on the header or the list are passed
 * to the header's scroll view, and list scrolling re-sends the header's offsets to its observer. A
 * payment-result event re-runs the check that chooses between the promo panel and the footer.
 */
package com.dalvevel.ghzt.ui.fragment.first;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import butterknife.Unbinder;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.CoreStockFifthAdapter;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.zhitao_zhuli.RzbBean;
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

public class HomeCoreFifthFragment extends BaseMainFragment {
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;


    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_declare)
    TextView tvDeclare;
    /**
     * Not bound by ButterKnife: addFooterView creates it, so anything that touches it must run
     * after that call.
     */
    TextView tv_footName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_tiyan)
    TextView tvTiyan;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    /**
     * Created lazily in setData and set to null in onDestroyView, so each new view hierarchy gets
     * a fresh adapter bound to its own ListView.
     */
    CoreStockFifthAdapter adapter;

    /**
     * Outlives onDestroyView, so a recreated view rebuilds its adapter from rows already loaded,
     * and initData skips the request while the list is non-empty.
     */
    private List<RzbBean.DataBean.RowsBean> mItemList = new ArrayList<>();
    Unbinder unbinder;

    private ImageView ivBalance;
    private ImageView ivBalanceAmount;
    private ImageView ivQuota;
    private ImageView ivAttention;
    private RelativeLayout rl_head;
    private MyHScrollView scrollView;//表头

    //排序
    private String sortString = "";

    /**
     * Read-only access to the current sort state; setData hands this fragment to the adapter.
     */
    public String getSortString() {
        return sortString;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    //排序 0 降序 1 升序
    private int sortOrder = 0;//默认降序
    private boolean isMore = false;
    private int curPageNum = 1;
    /**
     * Column key of the previous header tap; formatSortImage compares it with sortString to decide
     * between resetting to descending and flipping the order.
     */
    private String oldSortString;
    /**
     * Icon of the last tapped column, set back to the neutral cross icon once a different column
     * is tapped.
     */
    private ImageView selectView;
    /**
     * Kept so that a newer request or onDestroyView can cancel a response that is still in flight.
     */
    private Subscription rzbSubscription;

    public static HomeCoreFifthFragment newInstance() {
        Bundle args = new Bundle();
        HomeCoreFifthFragment fragment = new HomeCoreFifthFragment();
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
        // Registered here and unregistered in onDestroyView, so aliPayResult is delivered only
        // while the view exists.
        EventBus.getDefault().register(this);
        if (mItemList == null) {
            mItemList = new ArrayList<>();
        }
        // Requests data only when the user may see the list and nothing is cached; a recreated
        // view that already has rows shows them without a request.
        if (UserController.getInstance().seeList() && mItemList.size() == 0) {
            getRzbList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (rzbSubscription != null) {
            rzbSubscription.unsubscribe();
        }
        adapter = null;
    }

    @OnClick(R.id.tv_login)
    void buy() {
        //判断是否登录
        if (UserController.getInstance().isLogin()) {
            //判断是否是客户
            if (UserController.getInstance().isOrdinaryUser()) {
                //判断是否是体验期
                if (UserController.getInstance().isExperience()) {
                    // Reached only by a logged-in ordinary user in the experience period; for
                    // anyone else the tap does nothing.
                    Intent intent = new Intent(_mActivity, ValueServiceActivity.class);
                    intent.putExtra("isSelectVIP2", true);
                    startActivity(intent);
                }
            }
        }
    }

    @Subscribe
    public void aliPayResult(AliPayResultEvent event) {
        // Re-runs the visibility check so the promo panel and the footer reflect any change in
        // user status after payment.
        checkeUser();
    }

    /**
     * For a logged-in ordinary user in the experience period, shows the promo panel, hides the
     * count footer and takes the text from index 1 of the rzb string array; any other logged-in
     * user gets the reverse. When no one is logged in, visibility stays as the layout set it.
     */
    private void checkeUser() {
        //判断是否登录
        if (UserController.getInstance().isLogin()) {
            //判断是否是客户且在体验期
            if (UserController.getInstance().isOrdinaryUser() && UserController.getInstance().isExperience()) {
                llRoot.setVisibility(View.VISIBLE);
                tv_footName.setVisibility(View.GONE);
                tvContent.setText(UIUtils.getStringArray(R.array.rzb)[1]);
            } else {
                llRoot.setVisibility(View.GONE);
                tv_footName.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取榜单列表
     */
    private void getRzbList() {

        // With curPageNum 1, sortOrder 0 and sortString "today_fb", the result is
        // "rzbStockPoos/rzbList?pageNum=1&pageSize=10&sortOrder=0&sortField=today_fb".
        StringBuffer urlbuf = new StringBuffer("rzbStockPoos/rzbList");
        urlbuf.append("?pageNum=").append(curPageNum)
                .append("&pageSize=").append(10)
                .append("&sortOrder=").append(sortOrder);
        if (sortString != "") {
            urlbuf.append("&sortField=").append(sortString);
        }


        // Cancels the previous request so only the response to the latest sort choice reaches the
        // list.
        if (rzbSubscription != null) {
            rzbSubscription.unsubscribe();
        }
        rzbSubscription = ClientModule.getApiService().getRzbList(urlbuf.toString())
                .compose(RxsRxSchedulers.io_main())
                .subscribe(new Action1<BaseBean<RzbBean>>() {
                    @Override
                    public void call(BaseBean<RzbBean> rzbBeanBaseBean) {
                        //关闭骨架屏
                        hideShimmerLayout();
                        refreshLayout.finishRefreshing();
                        // A null at any level of the response leaves the current rows and footer
                        // untouched.
                        if (rzbBeanBaseBean != null && rzbBeanBaseBean.getData() != null
                                && rzbBeanBaseBean.getData().getData() != null
                                && rzbBeanBaseBean.getData().getData().getRows() != null) {
                            // curPageNum is never changed in this class, so each response is a
                            // single page of up to 10 rows and it replaces the list rather than
                            // being appended.
                            mItemList.clear();
                            mItemList.addAll(rzbBeanBaseBean.getData().getData().getRows());
                            setData();
                            //脚布局
                            if (tv_footName != null) {
                                tv_footName.setText("共" + mItemList.size() + "条榜单");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //关闭骨架屏
                        hideShimmerLayout();
                        // On failure the existing rows stay on screen; only the shimmer and the
                        // refresh indicator are cleared.
                        refreshLayout.finishRefreshing();
                    }
                });
    }


    @Override
    protected void initView() {
        super.initView();

        // Must come before setData, because this call assigns scrollView and setData passes it to
        // the adapter.
        addFixedExHeader();
        setData();
        //添加空（脚）布局
        addFooterView();

        // Runs after addFooterView because it toggles tv_footName, which exists only once the
        // footer has been inflated.
        checkeUser();
    }

    @Override
    protected void setListener() {
        super.setListener();

        // With both flags false, pull gestures do not trigger the refresh listener below unless
        // refresh is enabled again.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setHeaderHeight(55);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                if (UserController.getInstance().seeList()) {
                    // A refresh clears the sort key, so the request is sent without sortField;
                    // sortOrder and the column icons keep their last values.
                    sortString = "";
                    getRzbList();
                } else {
                    refreshLayout.finishRefreshing();
                }
            }
        });

        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // On every list scroll, the header scroll view's recorded current and previous
                // offsets are sent again to its observer.
                if (scrollView.mScrollViewObserver != null) {
                    scrollView.mScrollViewObserver.NotifyOnScrollChanged(scrollView.l, scrollView.t, scrollView.oldl, scrollView.oldt);
                }

            }
        });

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Moves the header's horizontal scroll back to the left edge when lazy initialisation
        // runs.
        super.onLazyInitView(savedInstanceState);
        //表头滚动复位
        scrollView.scrollTo(0, 0);
    }


    /**
     * 增加固定头部（表头）
     */
    private void addFixedExHeader() {
        // Inflated without a parent; the finished view is handed to the refresh layout through
        // addFixedExHeader at the end of this method.
        View headIndexView = View.inflate(_mActivity, R.layout.header_core_fifth_layout, null);
        rl_head = (RelativeLayout) headIndexView.findViewById(R.id.rl_head);

        scrollView = (MyHScrollView) rl_head.findViewById(R.id.horizontalScrollView);
        ivBalance = (ImageView) rl_head.findViewById(R.id.iv_balance);
        ivBalanceAmount = (ImageView) rl_head.findViewById(R.id.iv_balance_amount);
        ivQuota = (ImageView) rl_head.findViewById(R.id.iv_quota);
        ivAttention = (ImageView) rl_head.findViewById(R.id.iv_attention);
        //初始化排序模式都是静态
        initsortimg();
        //默认降序
        rl_head.findViewById(R.id.rl_balance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each column tap sets its server sort key first, then formatSortImage derives
                // sortOrder from that key, and only then is the list refetched, because getRzbList
                // reads both values.
                sortString = "today_fb";
                formatSortImage(ivBalance);
                getRzbList();
            }
        });
        rl_head.findViewById(R.id.rl_balance_amount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortString = "fb_increment";
                formatSortImage(ivBalanceAmount);
                getRzbList();
            }
        });
        rl_head.findViewById(R.id.rl_quota).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortString = "day7_net_increase";
                formatSortImage(ivQuota);
                getRzbList();
            }
        });

        rl_head.findViewById(R.id.rl_attention).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortString = "attention_degree";
                formatSortImage(ivAttention);
                getRzbList();
            }
        });

        // 给头部添加滑动监听
        rl_head.setFocusable(true);
        rl_head.setClickable(true);
        // The same listener type is attached to both the header and the list, so horizontal swipes
        // on either one drive the single header scroll view.
        rl_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        // 给listview加滑动事件监听
        list.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        refreshLayout.addFixedExHeader(headIndexView);
    }

    /**
     * 设置数据填充
     */
    private void setData() {

        // The adapter is created once per view around mItemList, and later calls only notify it.
        // mItemList must therefore stay the same instance.
        if (adapter == null) {
            adapter = new CoreStockFifthAdapter(mItemList, _mActivity, scrollView, this);
            list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加空（脚）布局
     */
    private void addFooterView() {
        // The footer starts at zero; getRzbList rewrites the count after each successful load.
        View footView = View.inflate(_mActivity, R.layout.footer_home_news, null);
        tv_footName = footView.findViewById(R.id.tv_footName);
        View line = footView.findViewById(R.id.line);
        UIUtils.setTextViewDrawableLeft(tv_footName, R.mipmap.bdan);
        tv_footName.setText("共0条榜单");
        line.setVisibility(View.GONE);

        list.addFooterView(footView);
    }

    /**
     * 改变排序图标样式
     */
    private void formatSortImage(ImageView view) {


        // First tap on a column: oldSortString differs, so the order is descending (0) with a down
        // arrow. A second tap on the same column changes 0 to 1 (up arrow), and a third tap
        // changes it back to 0.
        if (!TextUtils.equals(oldSortString, sortString)) {
            sortOrder = 0;
            view.setImageResource(R.mipmap.xxia);
        } else {

            if (sortOrder == 1) {
                sortOrder = 0;
                view.setImageResource(R.mipmap.xxia);
            } else {
                //升序
                sortOrder = 1;
                view.setImageResource(R.mipmap.xshang);
            }
        }
        //还原为交叉
        if (selectView != null && selectView != view) {
            // Resetting the previously selected column leaves at most one arrow icon showing.
            selectView.setImageResource(R.mipmap.xsjiao);
        }

        // Recorded last, so the next tap is compared against this column.
        oldSortString = sortString;
        selectView = view;

    }


    /**
     * 初始化排序图标
     */
    private void initsortimg() {
        //都是交叉
        ivAttention.setImageResource(R.mipmap.xsjiao);
        // Every column starts with the neutral cross icon, so no arrow is shown until the first
        // tap.
        ivQuota.setImageResource(R.mipmap.xsjiao);
        ivBalance.setImageResource(R.mipmap.xsjiao);
        ivBalanceAmount.setImageResource(R.mipmap.xsjiao);
    }

    /**
     * Forwards touches from the header or the list to the header's horizontal scroll view, so the
     * columns can be swiped from either area.
     */
    class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 当在列表头 或者 ListView时才能感应滑动，其他时候不能滑动
            HorizontalScrollView headSrcrollView = (HorizontalScrollView) rl_head
                    .findViewById(R.id.horizontalScrollView);
            // Each event is fed to the header scroll view, and returning false lets the touched
            // view handle it as well, so taps and vertical list scrolling keep working.
            headSrcrollView.onTouchEvent(event);
            return false;
        }

    }
}
