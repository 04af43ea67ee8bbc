/*
 * Shows a sortable list of rows fetched from the zjbStockPoos/zjbList endpoint, with a fixed
 * header of three sort columns and a footer showing the row count. The position argument fixes the
 * period type in a JSON request body that every load reuses. The sort field and a 0/1 sort order
 * are kept in fields and sent as URL query parameters; header clicks update them through
 * formatSortImage and then reload. Loads run only when UserController.seeList() allows it, and
 * login, logout and payment events trigger them again. Each new load cancels the previous
 * subscription.
 */
package com.dalvevel.ghzt.ui.fragment.first;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.HomeCoreZJBAdapter;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.ZjbBean;
import com.dalvevel.ghzt.bean.zhitao_zhuli.ZlbBean;
import com.dalvevel.ghzt.event.AliPayResultEvent;
import com.dalvevel.ghzt.event.LoginEvent;
import com.dalvevel.ghzt.event.LoginOutEvent;
import com.dalvevel.ghzt.event.PayResultEvent;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.ui.activity.personal.ValueServiceActivity;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.utils.UIUtils;
import com.dalvevel.ghzt.utils.UserController;
import com.dalvevel.ghzt.view.MyHScrollView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

public class ZJBSubFragment extends BaseMainFragment {


    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_declare)
    TextView tvDeclare;
    @BindView(R.id.tv_tiyan)
    TextView tvTiyan;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.tv_content)
    TextView tvContent;
    Unbinder unbinder;
    HomeCoreZJBAdapter adapter;
    TextView tv_footName;
    ImageView ivNew, ivZhangfu, ivLiuru;
    private MyHScrollView scrollView;
    /**
     * Backing list shared with the adapter: loads clear and refill it in place, then call setData
     * so the adapter picks up the new rows.
     */
    private ArrayList<ZjbBean.RowsBean> mItemList = new ArrayList<>();
    private String sortString = "mainNetInflow";
    /**
     * The sort field seen by the previous formatSortImage call, used to tell whether a header
     * click repeats the same column.
     */
    private String oldSortString = "mainNetInflow";
    /**
     * Either 0 or 1, sent as the sortOrder query parameter.
     */
    private int sortOrder = 0;
    /**
     * Built once in onCreate and reused by every request; stays null if building the JSON fails.
     */
    private RequestBody body;
    private int position;

    private ImageView selectView;
    private Subscription zjbSubscription;

    public String getSortString() {
        return sortString;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * Stores position in the arguments, which onCreate reads back, so instances must come from
     * this factory or getArguments() would be null.
     */
    public static ZJBSubFragment newInstance(int position) {
        Bundle args = new Bundle();
        ZJBSubFragment fragment = new ZJBSubFragment();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Maps the tab to periodType: position 0 sends "1", position 1 sends "0", and any other
        // position sends its own number, such as 2 giving "2".
        position = getArguments().getInt("position");
        JSONObject object = new JSONObject();
        try {
            if (position == 0) {
                object.put("periodType", "1");
            } else if (position == 1) {
                object.put("periodType", "0");
            } else {
                object.put("periodType", position + "");
            }
            body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                    object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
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
        // Registered here and unregistered in onDestroyView, so the event handlers below only run
        // while a view exists.
        EventBus.getDefault().register(this);
        checkUserType();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Cancels any in-flight load so its callback cannot touch refreshLayout or the list after
        // the view is gone.
        if (zjbSubscription != null) {
            zjbSubscription.unsubscribe();
        }
        // Cleared so setData builds a new adapter and attaches it to the next view's ListView.
        adapter = null;
    }

    @OnClick(R.id.tv_login)
    void buy() {
        // The upgrade screen opens only for a logged-in user who is both an ordinary user and in
        // experience mode; in every other case the click does nothing.
        if (UserController.getInstance().isLogin() && UserController.getInstance().isOrdinaryUser()
                && UserController.getInstance().isExperience()) {
            Intent intent = new Intent(_mActivity, ValueServiceActivity.class);
            intent.putExtra("isSelectVIP2", true);
            startActivity(intent);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        llRoot.setVisibility(View.GONE);
        // Must run before setData and addFooterView because it assigns scrollView and the sort
        // icons, which the adapter and initsortimg need.
        addFixedExHeader(); //固定Header
        setData();
        addFooterView();
    }

    private void checkUserType() {
        // When seeList() is false, nothing is requested and the list keeps whatever rows it
        // already shows.
        if (UserController.getInstance().seeList()) {
            getZjbList();
        }
    }

    private void getZjbList() {
        StringBuffer urlbuf = new StringBuffer("zjbStockPoos/zjbList");
        // With default state the path becomes
        // zjbStockPoos/zjbList?sortField=mainNetInflow&sortOrder=0.
        urlbuf.append("?sortField=").append(sortString)
                .append("&sortOrder=").append(sortOrder);
        // Drops the earlier request so a slower, stale response cannot overwrite the rows for a
        // newer sort.
        if (zjbSubscription != null) {
            zjbSubscription.unsubscribe();
        }
        zjbSubscription = ClientModule.getApiService().getZjbList(urlbuf.toString(), body)
                .compose(RxsRxSchedulers.io_main())
                .subscribe(new Action1<BaseBean<ZjbBean>>() {
                    @Override
                    public void call(BaseBean<ZjbBean> baseBean) {
                        hideShimmerLayout();
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        // A response without rows still hides the shimmer and stops the refresh
                        // indicators, but leaves the current list unchanged.
                        if (baseBean != null && baseBean.getData() != null &&
                                baseBean.getData().getRows() != null) {
                            mItemList.clear();
                            mItemList.addAll(baseBean.getData().getRows());
                            setData();
                            if (tv_footName != null) {
                                // For example, 25 rows give the text 共25条榜单.
                                tv_footName.setText("共" + mItemList.size() + "条榜单");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error the indicators stop and the previous rows stay; no message is
                        // shown.
                        hideShimmerLayout();
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    @Override
    protected void setListener() {
        super.setListener();
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setHeaderHeight(55);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh returns to the default sort, mainNetInflow with order 0, and resets
                // the header icons to match.
                sortString = "mainNetInflow";
                sortOrder = 0;
                initsortimg();
                checkUserType();
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // On every list scroll, resends the header scroll view's stored scroll values
                // through its observer.
                if (scrollView.mScrollViewObserver != null) {
                    scrollView.mScrollViewObserver.NotifyOnScrollChanged(
                            scrollView.l, scrollView.t, scrollView.oldl, scrollView.oldt);
                }
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Returns the header's horizontal scroll to the start when the fragment is first lazily
        // shown.
        scrollView.scrollTo(0, 0);
    }

    /**
     * 添加固定顶部
     */
    private void addFixedExHeader() {
        View headIndexView = View.inflate(_mActivity, R.layout.header_core_zjb_layout, null);
        ivNew = (ImageView) headIndexView.findViewById(R.id.iv_new);
        ivZhangfu = (ImageView) headIndexView.findViewById(R.id.iv_zhangfu);
        ivLiuru = (ImageView) headIndexView.findViewById(R.id.iv_liuru);
        scrollView = (MyHScrollView) headIndexView.findViewById(R.id.horizontalScrollView);
        initsortimg();

        // Each header cell sets sortString before calling formatSortImage, because that method
        // compares it with oldSortString to decide the order.
        headIndexView.findViewById(R.id.rl_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortString = "price";
                formatSortImage(ivNew);
                getZjbList();
            }
        });
        headIndexView.findViewById(R.id.rl_zhangfu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortString = "pctChange";
                formatSortImage(ivZhangfu);
                getZjbList();
            }
        });
        headIndexView.findViewById(R.id.rl_liuru).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortString = "mainNetInflow";
                formatSortImage(ivLiuru);
                getZjbList();
            }
        });
        // Attached as a fixed header of the refresh layout, outside the ListView, so it stays in
        // place while rows scroll.
        refreshLayout.addFixedExHeader(headIndexView);
    }

    private void setData() {
        // The adapter is created once per view; later loads only notify it, since it is bound to
        // mItemList.
        if (adapter == null) {
            adapter = new HomeCoreZJBAdapter(mItemList, _mActivity, scrollView, this);
            list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void addFooterView() {
        View footView = View.inflate(_mActivity,
                R.layout.footer_home_news, null);
        tv_footName = (TextView) footView.findViewById(R.id.tv_footName);
        View line = footView.findViewById(R.id.line);
        UIUtils.setTextViewDrawableLeft(tv_footName, R.mipmap.bdan);
        tv_footName.setText("共0条榜单");
        line.setVisibility(View.GONE);
        list.addFooterView(footView);
    }

    /**
     * Adds the market company id of every entry in each row's sales department list as a sub-item,
     * then numbers the rows by index. Every element must be a ZlbBean.DataBean.RowsBean or the
     * cast throws. A null or empty list is returned as is.
     */
    private ArrayList<MultiItemEntity> generateData(ArrayList<MultiItemEntity> list) {
        if (list == null || list.isEmpty()) {
            return list;
        }

        for (int j = 0; j < list.size(); j++) {
            ZlbBean.DataBean.RowsBean entity = (ZlbBean.DataBean.RowsBean) list.get(j);
            if (entity != null) {
                if (entity.getSalesDepartmentBuyStockList() != null
                        && !entity.getSalesDepartmentBuyStockList().isEmpty()) {
                    for (int k = 0; k < entity.getSalesDepartmentBuyStockList().size(); k++) {
                        entity.addSubItem(entity.getSalesDepartmentBuyStockList().get(k).getMarketCompanyId());
                    }
                }
            }
            entity.setNo(j);
        }
        return list;
    }

    /**
     * Switching to a new column resets the order to 0. Clicking the same column again toggles it:
     * price clicked once gives 0, twice gives 1, three times gives 0. The previously selected icon
     * is then reset to the neutral image.
     */
    private void formatSortImage(ImageView view) {
        // Defaults to ivLiuru because mainNetInflow is the initial sort field.
        if (selectView == null) selectView = ivLiuru;
        if (!TextUtils.equals(oldSortString, sortString)) {
            sortOrder = 0;
            view.setImageResource(R.mipmap.xxia);
        } else {
            if (sortOrder == 1) {
                sortOrder = 0;
                view.setImageResource(R.mipmap.xxia);
            } else {
                sortOrder = 1;
                view.setImageResource(R.mipmap.xshang);
            }
        }

        if (selectView != null && selectView != view) {
            selectView.setImageResource(R.mipmap.xsjiao);
        }
        oldSortString = sortString;
        selectView = view;
    }

    /**
     * Puts the icons back to the default state, with only the mainNetInflow column marked.
     */
    private void initsortimg() {
        ivNew.setImageResource(R.mipmap.xsjiao);
        ivZhangfu.setImageResource(R.mipmap.xsjiao);
        ivLiuru.setImageResource(R.mipmap.xxia);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOut(LoginOutEvent event) {
        // A logout, login or payment result reruns checkUserType, so the list reloads when the
        // user's access may have changed.
        checkUserType();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginEvent event) {
        checkUserType();
    }

    /**
     * 微信支付成功刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayResult(PayResultEvent event) {
        checkUserType();
    }

    /**
     * 支付宝支付成功刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void aliPayResult(AliPayResultEvent event) {
        checkUserType();
    }
}
