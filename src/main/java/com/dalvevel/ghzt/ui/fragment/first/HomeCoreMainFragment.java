/*
 * Shows the API's ranked list as an expandable two-column grid under a fixed header, with a footer
 * that counts rows and a panel shown only to ordinary experience users. initView builds the
 * header, then the adapter, then the footer, and finally sets panel and footer visibility.
 * initData registers for EventBus and loads the list when UserController.seeList() allows it.
 * getZlbList replaces the contents of mItemList, turns each row's stock list into sub-items
 * through generateData, and refreshes the adapter, which holds that same list; a payment result
 * event re-runs the visibility check.
 */
package com.dalvevel.ghzt.ui.fragment.first;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.HomeCoreMainAdapter;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.zhitao_zhuli.ZlbBean;
import com.dalvevel.ghzt.event.AliPayResultEvent;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.ui.activity.personal.ValueServiceActivity;
import com.dalvevel.ghzt.ui.activity.zhuli.TransactionRecordActivity;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.utils.UIUtils;
import com.dalvevel.ghzt.utils.UserController;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

public class HomeCoreMainFragment extends BaseMainFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    Unbinder unbinder;
    HomeCoreMainAdapter adapter;
    TextView tv_footName;
    /**
     * Shared with the adapter created in setData, so it is changed in place with clear and addAll
     * rather than reassigned; a new list object would not be seen by the adapter.
     */
    private ArrayList<MultiItemEntity> mItemList = new ArrayList<>();
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_explain)
    TextView tvExplain;

    public static HomeCoreMainFragment newInstance() {
        Bundle args = new Bundle();
        HomeCoreMainFragment fragment = new HomeCoreMainFragment();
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
        return R.layout.zhulibang;
    }

    @Override
    protected int setShimmerLayoutId() {
        return R.layout.shimmer_layout;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registered here and unregistered in onDestroyView, so aliPayResult only fires while the
        // view exists.
        EventBus.getDefault().register(this);
        checkUserType();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Dropping the adapter makes setData build a new one for the next view instead of reusing
        // one bound to destroyed views.
        adapter = null;
    }

    @OnClick(R.id.tv_tiyan)
    void buy() {
        // Returns without action unless the user is logged in, is an ordinary user and is in the
        // experience state; only then does it open ValueServiceActivity with isSelectVIP2 set to
        // true.
        if (UserController.getInstance().isLogin() == false || UserController.getInstance().isOrdinaryUser() == false || UserController.getInstance().isExperience() == false) {
            return;
        } else {
            Intent intent = new Intent(_mActivity, ValueServiceActivity.class);
            intent.putExtra("isSelectVIP2", true);
            startActivity(intent);
        }
    }

    /**
     * Called by EventBus when a payment result is posted, so the panel and footer follow any
     * change in the user's type.
     */
    @Subscribe
    public void aliPayResult(AliPayResultEvent event) {
        checkeUser();
    }

    private void checkeUser() {
        // When the user is not logged in nothing is changed, so both views keep whatever
        // visibility they already had.
        boolean isLogin = UserController.getInstance().isLogin();
        if (isLogin) {
            if (UserController.getInstance().isOrdinaryUser() && UserController.getInstance().isExperience()) {
                llRoot.setVisibility(View.VISIBLE);
                tv_footName.setVisibility(View.GONE);
                // Fills the panel with the second entry, index 1, of the zlb string array.
                tvContent.setText(UIUtils.getStringArray(R.array.zlb)[1]);
            } else {
                llRoot.setVisibility(View.GONE);
                tv_footName.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        addFixedExHeader();
        setData();
        // Must run after setData, because addFooterView attaches to the adapter, and checkeUser
        // needs tv_footName, which only exists once the footer is built.
        addFooterView();
        checkeUser();

    }

    @BindView(R.id.tv_declare)
    TextView tvDeclare;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_tiyan)
    TextView tvTiyan;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    /**
     * When seeList is false nothing is requested, so the list stays as it is.
     */
    private void checkUserType() {
        if (UserController.getInstance().seeList()) {//可以请求接口
            getZlbList();
        }
    }

    private void getZlbList() {
        ClientModule.getApiService().getZlbList()
                .compose(RxsRxSchedulers.io_main())
                .subscribe(new Action1<BaseBean<ZlbBean>>() {
                    @Override
                    public void call(BaseBean<ZlbBean> baseBean) {
                        // Both the success and the error path hide the shimmer and end any refresh
                        // or load-more animation before anything else.
                        hideShimmerLayout();
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        if (baseBean != null) {
                            if (baseBean.getData() != null) {
                                // Rows sit two levels deep in the response; if an inner level is
                                // missing the list is left unchanged with no message, while a null
                                // outer data shows the server's message instead.
                                if (baseBean.getData().getData() != null && baseBean.getData().getData().getRows() != null) {
                                    mItemList.clear();
                                    mItemList.addAll(baseBean.getData().getData().getRows());
                                    if (tv_footName != null) {
                                        tv_footName.setText("共" + mItemList.size() + "条榜单");
                                    }
                                    // generateData runs before the adapter is notified, so each
                                    // row already holds its sub-items when expandAll opens the
                                    // groups.
                                    generateData(mItemList);
                                    adapter.notifyDataSetChanged();
                                    adapter.expandAll();
                                }
                            } else {
                                ToastUtils.showShort(baseBean.getMessage());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideShimmerLayout();
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        ToastUtils.showShort("加载失败，请稍后重试");
                    }
                });
    }


    @Override
    protected void setListener() {
        super.setListener();
        // Both gestures are turned off, so the refresh listener below only runs if refresh is
        // enabled somewhere else.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setHeaderHeight(55.0f);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                checkUserType();
            }
        });
    }

    private void addFixedExHeader() {
        View headIndexView = View.inflate(_mActivity, R.layout.header_core_main_layout, null);

        refreshLayout.addFixedExHeader(headIndexView);
    }

    private void setData() {
        if (adapter == null) {
            adapter = new HomeCoreMainAdapter(getContext(), mItemList);
            // Two spans per row: items of view type 2 take one span, so two of them sit side by
            // side, and every other type takes both spans and fills the row.
            final GridLayoutManager manager = new GridLayoutManager(_mActivity, 2);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return adapter.getItemViewType(position) == 2 ? 1 : manager.getSpanCount();
                }
            });
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(manager);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    // Reads the clicked entry from mItemList at the adapter position and passes
                    // its orgId and orgName on to TransactionRecordActivity.
                    ZlbBean.DataBean.RowsBean groupBean = (ZlbBean.DataBean.RowsBean) mItemList.get(i);
                    Intent intent = new Intent(getContext(), TransactionRecordActivity.class);
                    intent.putExtra("orgId", groupBean.getOrgId());
                    intent.putExtra("orgName", groupBean.getOrgName());
                    startActivity(intent);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
        // Runs on both branches, so the groups are expanded after the first build and after each
        // later call.
        adapter.expandAll();
    }

    /**
     * The footer label starts at a count of 0 and is rewritten with the row count after each
     * successful load.
     */
    private void addFooterView() {
        View footView = View.inflate(_mActivity, R.layout.footer_home_news, null);
        tv_footName = (TextView) footView.findViewById(R.id.tv_footName);
        UIUtils.setTextViewDrawableLeft(tv_footName, R.mipmap.bdan);
        tv_footName.setText("共0条榜单");
        adapter.addFooterView(footView);
    }


    /**
     * For each row, adds the market company id of every entry in its stock list as a sub-item,
     * then sets the row's number to its index; with three rows where only the second has two
     * stocks, that row gains two sub-items and the rows are numbered 0, 1 and 2. The list is
     * changed in place and also returned.
     */
    private ArrayList<MultiItemEntity> generateData(ArrayList<MultiItemEntity> list) {
        if (list != null && !list.isEmpty()) {
            for (int j = 0; j < list.size(); j++) {
                ZlbBean.DataBean.RowsBean entity = (ZlbBean.DataBean.RowsBean) list.get(j);
                if (entity != null && entity.getSalesDepartmentBuyStockList() != null &&
                        !entity.getSalesDepartmentBuyStockList().isEmpty()) {
                    for (int k = 0; k < entity.getSalesDepartmentBuyStockList().size(); k++) {
                        entity.addSubItem(entity.getSalesDepartmentBuyStockList().get(k).getMarketCompanyId());
                    }
                }
                entity.setNo(j);
            }
        }
        return list;
    }
}
