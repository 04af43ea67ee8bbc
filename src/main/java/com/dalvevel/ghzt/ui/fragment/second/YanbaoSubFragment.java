/*
 * Shows a pull-to-refresh list of research reports for one tab, loaded by two chained requests:
 * first the report list, then the read status of those reports looked up by their HsId values.
 * initData reads the tab parameters from the arguments and registers for EventBus events, and
 * setData builds the adapter and starts the first load when UserController.seeList() allows it;
 * login and payment events rebuild the list the same way. A pagetype of 4 selects the company
 * endpoint and any other value selects the general one, and both paths share mAllList, mItemList
 * and newsSize. After each successful load the titles get a position prefix, logged-in non-VIP2
 * experience users see only the fifth and tenth items plus a trailing row, and a banner reports
 * how many new items arrived.
 */
package com.dalvevel.ghzt.ui.fragment.second;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.YanbaoSubFragmentAdapter;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.news.ReportBean;
import com.dalvevel.ghzt.event.AliPayResultEvent;
import com.dalvevel.ghzt.event.LoginEvent;
import com.dalvevel.ghzt.event.change.YanBaoEvent;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.router.PageRouter;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.utils.UIUtils;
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

public class YanbaoSubFragment extends BaseMainFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Replaced by a new instance on every setData call; the fetch callbacks and addFooterView
     * always act on whichever instance is current.
     */
    YanbaoSubFragmentAdapter adapter;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.tv_content)
    TextView tv_content;
    /**
     * Assigned only in addFooterView, so it stays null until a footer exists, which is why every
     * unread-count update checks it first.
     */
    TextView tv_footName;
    /**
     * Compared with YanBaoEvent.getSuperPosition() to decide whether an event is meant for this
     * fragment; it is also sent as the first argument of both list requests.
     */
    int type;
    int researchReportType;
    /**
     * A value of 4 routes every load to fetch_company; any other value routes to fetch.
     */
    int pagetype;
    /**
     * Zeroed before each pull-to-refresh and each event-driven reload, then raised inside the list
     * request and read by showToast.
     */
    int newsSize;// 刷新获取最新多少条资讯
    /**
     * Compared with YanBaoEvent.getPosition(); together with type it identifies this fragment
     * among its siblings.
     */
    int position;
    /**
     * The list handed to the adapter; the click handler indexes it by adapter position, so it is
     * replaced only together with setNewData.
     */
    private List<ReportBean> mItemList = new ArrayList<>();
    /**
     * The raw list from the last successful list request, written inside flatMap and compared
     * against the next response to count new items.
     */
    private List<ReportBean> mAllList = new ArrayList<>();

    /**
     * Packs the four ints into the arguments Bundle; initData reads them back, and any missing key
     * becomes 0.
     */
    public static YanbaoSubFragment newInstance(int type, int researchReportType, int pagetype,
            int position) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("researchReportType", researchReportType);
        args.putInt("pagetype", pagetype);
        args.putInt("position", position);
        YanbaoSubFragment fragment = new YanbaoSubFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        // Paired with the unregister in onDestroyView; without that pairing, EventBus rejects a
        // second register call on the same subscriber.
        EventBus.getDefault().register(this);
        type = getArguments().getInt("type", 0);
        researchReportType = getArguments().getInt("researchReportType", 0);
        pagetype = getArguments().getInt("pagetype", 0);
        position = getArguments().getInt("position", 0);
    }

    /**
     * 收到研报事件时刷新列表，当前页则提示下拉刷新
     */
    @Subscribe
    public void refresh(YanBaoEvent event) {
        // All three branches apply the same match, so the outcome depends only on the event: with
        // type 2 and position 1, an event carrying superPosition 2 and position 1 reloads the
        // list, unless it is flagged as the current fragment, in which case it only shows a prompt
        // to pull down.
        if (pagetype == 4) {
            if (type == 0) {
                if (event != null && event.getSuperPosition() == type && event.getPosition() == position) {
                    if (event.isCurrentFragemnt()) {
                        showToast(tv_content, "下拉刷新获取最新资讯");
                    } else {
                        // Cleared so that the banner after this reload counts only the items new
                        // since the previous list.
                        newsSize = 0;
                        if (pagetype == 4) {
                            fetch_company(true);
                        } else {
                            fetch(true);
                        }
                    }
                }
            } else {
                if (event != null && event.getSuperPosition() == type && event.getPosition() == position) {
                    if (event.isCurrentFragemnt()) {
                        showToast(tv_content, "下拉刷新获取最新资讯");
                    } else {
                        newsSize = 0;
                        if (pagetype == 4) {
                            fetch_company(true);
                        } else {
                            fetch(true);
                        }
                    }
                }
            }

        } else {
            if (event != null && event.getSuperPosition() == type && event.getPosition() == position) {
                if (event.isCurrentFragemnt()) {
                    showToast(tv_content, "下拉刷新获取最新资讯");
                } else {
                    newsSize = 0;
                    if (pagetype == 4) {
                        fetch_company(true);
                    } else {
                        fetch(true);
                    }
                }
            }
        }

    }

    /**
     * 获取个股研报，行业研报数据
     */
    private void fetch(boolean isFirst) {
        // Chains the list request into the read-status request with flatMap, so the subscriber
        // receives the read-status response while the list itself is passed on through mAllList.
        ClientModule.getApiService().researcheport(type, researchReportType).flatMap(new Func1<BaseBean<List<ReportBean>>, Observable<BaseBean<Map<String, Integer>>>>() {
            @Override
            public Observable<BaseBean<Map<String, Integer>>> call(BaseBean<List<ReportBean>> listBaseBean) {
                StringBuffer strbf = new StringBuffer();
                // When the list is missing, mAllList keeps the previous list, nothing is appended
                // to the id string, and the read-status request is still sent.
                if (listBaseBean.getData() != null) {
                    // newsSize counts items whose id is not in the last fetched list, and adds to
                    // whatever newsSize already holds. For example, current ids a, b, c and
                    // incoming d, a, b add 1. On an empty list every incoming item counts.
                    if (!mAllList.isEmpty()) {
                        for (ReportBean bean : listBaseBean.getData()) {
                            boolean isChanged = true;
                            for (ReportBean bean1 : mAllList) {
                                if (TextUtils.equals(bean.getId(), bean1.getId())) {
                                    isChanged = false;
                                    break;
                                }
                            }
                            if (isChanged) {
                                newsSize++;
                            }
                        }
                    } else {
                        // With nothing to compare against, every item counts as new, for example
                        // 12 on a first load of 12 items.
                        newsSize = listBaseBean.getData().size();
                    }
                    // The fetched list is kept aside and becomes mItemList on the main thread once
                    // read states arrive, so a failed second request leaves the shown list as it was.
                    mAllList = new ArrayList<>(listBaseBean.getData());
                    // A null HsId is skipped but its comma is kept, so HsIds a, null and c join to
                    // "a,,c" and the separators still line up with the list positions.
                    for (int i = 0; i < mAllList.size(); i++) {
                        String infoid = mAllList.get(i).getHsId();
                        if (infoid != null) {
                            strbf.append(infoid);
                        }
                        if (i != mAllList.size() - 1) {
                            strbf.append(",");
                        }
                    }
                }
                return ClientModule.getApiService().getReadStatus(strbf.toString());
            }
        }).compose(RxsRxSchedulers.io_main()).subscribe(new Action1<BaseBean<Map<String, Integer>>>() {
            @Override
            public void call(BaseBean<Map<String, Integer>> mapBaseBean) {
                // Closes the refresh header first, so it closes even when the read-status data
                // turns out to be null.
                if (refreshLayout != null) {
                    refreshLayout.finishRefreshing();
                }
                setShimmerLayoutGone();
                // On null data the displayed list is left untouched, but showToast still runs
                // below.
                if (mapBaseBean.getData() != null) {
                    // A new list is needed for the filtering below, but it holds the same bean
                    // objects as mAllList, so the read flags and titles set next change those
                    // beans too.
                    mItemList = new ArrayList<>(mAllList);
                    Map<String, Integer> readstatusmap = mapBaseBean.getData();
                    for (int i = 0; i < mItemList.size(); i++) {
                        // A report whose HsId is missing from the map is marked 0 and counted as
                        // unread.
                        Integer status = readstatusmap.get(mItemList.get(i).getHsId());
                        mItemList.get(i).setIsreaded(status != null ? status : 0);
                    }
                    // Counts every item whose flag is not exactly 1; statuses 1, 0 and 2 give 2
                    // unread.
                    int count = 0;
                    for (int i = 0; i < mItemList.size(); i++) {
                        if (mItemList.get(i).isIsreaded() != 1) {
                            count++;
                        }
                    }
                    if (tv_footName != null) {
                        tv_footName.setText("您还有" + count + "条研报未查看");
                    }
                    List<ReportBean> list = new ArrayList<>();
                    boolean isShowAll = true;
                    // Logged-in experience users without VIP2 keep only indices 4 and 9: a list of
                    // 12 shrinks to 2 items, a list of 7 to 1 item, and a list of 3 to none.
                    if (UserController.getInstance().isLogin() && (!UserController.getInstance().isVIP2User())
                            && UserController.getInstance().isExperience()) {
                        for (int i = 0; i < mItemList.size(); i++) {
                            if (i == 4) {
                                list.add(mItemList.get(i));
                            } else if (i == 9) {
                                list.add(mItemList.get(i));
                            }
                        }
                        isShowAll = false;
                        mItemList = list;
                    }
                    // In the full view titles become "1  …", "2  …" and so on. The restricted view
                    // keeps the original numbers 5 and 10 and then appends a ReportBean built with
                    // 1; the click handler does not open rows whose getItemType() is 1.
                    if (mItemList != null) {
                        if (isShowAll) {
                            for (int i = 0; i < mItemList.size(); i++) {
                                String index = String.valueOf(i + 1);
                                mItemList.get(i).setTitle(index + "  " + mItemList.get(i).getTitle());
                            }
                        } else if (mItemList.size() == 2) {
                            mItemList.get(0).setTitle("5" + "  " + mItemList.get(0).getTitle());
                            mItemList.get(1).setTitle("10" + "  " + mItemList.get(1).getTitle());
                            mItemList.add(new ReportBean(1));
                        } else if (mItemList.size() == 1) {
                            mItemList.get(0).setTitle("5" + "  " + mItemList.get(0).getTitle());
                            mItemList.add(new ReportBean(1));
                        } else if (mItemList.size() == 0) {
                            mItemList.add(new ReportBean(1));
                        }
                    }
                    // The adapter now shares mItemList, which keeps click positions and list
                    // indices in step.
                    adapter.setNewData(mItemList);
                }
                showToast();
                // showToast has already run by this point, so an event-driven load shows the
                // banner only if isFirstOpen was already false.
                if (isFirst) {
                    isFirstOpen = false;
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure only the loading indicators are cleared; the list, mAllList and
                // newsSize keep their current values.
                setShimmerLayoutGone();
                if (refreshLayout != null) {
                    refreshLayout.finishRefreshing();
                }
            }
        });

    }

    /**
     * 获取公司研究
     */
    private void fetch_company(boolean isFirst) {
        // Works exactly like fetch, including the new-item count, the read-status lookup, the
        // restricted view and the numbering; only the first request uses the company endpoint.
        ClientModule.getApiService().companyresearcheport(type, researchReportType).flatMap(new Func1<BaseBean<List<ReportBean>>, Observable<BaseBean<Map<String, Integer>>>>() {
            @Override
            public Observable<BaseBean<Map<String, Integer>>> call(BaseBean<List<ReportBean>> listBaseBean) {
                StringBuffer strbf = new StringBuffer();
                if (listBaseBean.getData() != null) {
                    if (!mAllList.isEmpty()) {
                        for (ReportBean bean : listBaseBean.getData()) {
                            boolean isChanged = true;
                            for (ReportBean bean1 : mAllList) {
                                if (TextUtils.equals(bean.getId(), bean1.getId())) {
                                    isChanged = false;
                                    break;
                                }
                            }
                            if (isChanged) {
                                newsSize++;
                            }
                        }
                    } else {
                        newsSize = listBaseBean.getData().size();
                    }
                    mAllList = new ArrayList<>(listBaseBean.getData());
                    for (int i = 0; i < mAllList.size(); i++) {
                        String infoid = mAllList.get(i).getHsId();
                        if (infoid != null) {
                            strbf.append(infoid);
                        }
                        if (i != mAllList.size() - 1) {
                            strbf.append(",");
                        }
                    }
                }
                return ClientModule.getApiService().getReadStatus(strbf.toString());
            }
        }).compose(RxsRxSchedulers.io_main()).subscribe(new Action1<BaseBean<Map<String, Integer>>>() {
            @Override
            public void call(BaseBean<Map<String, Integer>> mapBaseBean) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefreshing();
                }
                setShimmerLayoutGone();
                if (mapBaseBean.getData() != null) {
                    mItemList = new ArrayList<>(mAllList);
                    Map<String, Integer> readstatusmap = mapBaseBean.getData();
                    for (int i = 0; i < mItemList.size(); i++) {
                        Integer status = readstatusmap.get(mItemList.get(i).getHsId());
                        mItemList.get(i).setIsreaded(status != null ? status : 0);
                    }
                    int count = 0;
                    for (int i = 0; i < mItemList.size(); i++) {
                        if (mItemList.get(i).isIsreaded() != 1) {
                            count++;
                        }
                    }
                    if (tv_footName != null) {
                        tv_footName.setText("您还有" + count + "条研报未查看");
                    }
                    List<ReportBean> list = new ArrayList<>();
                    boolean isShowAll = true;
                    if (UserController.getInstance().isLogin() && (!UserController.getInstance().isVIP2User())
                            && UserController.getInstance().isExperience()) {
                        for (int i = 0; i < mItemList.size(); i++) {
                            if (i == 4) {
                                list.add(mItemList.get(i));
                            } else if (i == 9) {
                                list.add(mItemList.get(i));
                            }
                        }
                        isShowAll = false;
                        mItemList = list;
                    }
                    if (mItemList != null) {
                        if (isShowAll) {
                            for (int i = 0; i < mItemList.size(); i++) {
                                String index = String.valueOf(i + 1);
                                mItemList.get(i).setTitle(index + "  " + mItemList.get(i).getTitle());
                            }
                        } else if (mItemList.size() == 2) {
                            mItemList.get(0).setTitle("5" + "  " + mItemList.get(0).getTitle());
                            mItemList.get(1).setTitle("10" + "  " + mItemList.get(1).getTitle());
                            mItemList.add(new ReportBean(1));
                        } else if (mItemList.size() == 1) {
                            mItemList.get(0).setTitle("5" + "  " + mItemList.get(0).getTitle());
                            mItemList.add(new ReportBean(1));
                        } else if (mItemList.size() == 0) {
                            mItemList.add(new ReportBean(1));
                        }
                    }
                    adapter.setNewData(mItemList);
                }
                showToast();
                if (isFirst) {
                    isFirstOpen = false;
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                setShimmerLayoutGone();
                if (refreshLayout != null) {
                    refreshLayout.finishRefreshing();
                }
            }
        });

    }

    /**
     * Rebuilds the adapter and reloads when the list may now be seen; the footer is added afresh
     * because the new adapter does not carry the old one's footer.
     */
    @Subscribe
    public void login(LoginEvent event) {
        if (UserController.getInstance().seeList()) {
            setData();
            if (UserController.getInstance().isLogin() && UserController.getInstance().isVIP2User()) {
                addFooterView();
            }
        }
    }

    /**
     * Handled the same way as login, so a completed payment re-checks the VIP2 state and rebuilds
     * the list.
     */
    @Subscribe
    public void aliPayResult(AliPayResultEvent event) {
        if (UserController.getInstance().seeList()) {
            setData();
            if (UserController.getInstance().isLogin() && UserController.getInstance().isVIP2User()) {
                addFooterView();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // The list is built only when seeList() allows it, while the footer check below runs
        // independently of that.
        if (UserController.getInstance().seeList()) {
            setData();
        }
        if (UserController.getInstance().isLogin() && UserController.getInstance().isVIP2User()) {
            addFooterView();
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Load-more is turned off because each request returns the whole list rather than a page
        // of it.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setHeaderHeight(55);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Clearing isFirstOpen guarantees that showToast handles the banner after a manual
                // pull, and newsSize is reset so the banner counts only this refresh.
                isFirstOpen = false;
                newsSize = 0;
                if (pagetype == 4) {
                    fetch_company(false);
                } else {
                    fetch(false);
                }
            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 刷新时提示用户
     */
    private void showToast() {
        // The hide is scheduled even when there is nothing to announce; with newsSize 3 the banner
        // reads "为您更新了3条研报" for 2000 ms.
        if (!isFirstOpen) {
            if (newsSize != 0) {
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(String.format("为您更新了%d条研报", newsSize));
            }
            // 2秒执行隐藏
            tv_content.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The null check covers a view already torn down within the 2000 ms.
                    if (tv_content != null) {
                        tv_content.setVisibility(View.GONE);
                    }
                }
            }, 2000);// 设定指定的时间time,此处为2000毫秒

        }
    }

    private void setData() {
        // Creates a new layout manager and adapter on every call, so repeated login or payment
        // events replace the list rather than adding to it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        //设置Adapter
        adapter = new YanbaoSubFragmentAdapter(mItemList, UIUtils.getStringArray(R.array.hgyb)[1]);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The read flag is captured before it is changed, so the detail page receives the
                // status the item had before this click.
                int status = mItemList.get(position).isIsreaded();
                if (UserController.getInstance().isLogin()) {
                    // Only logged-in users have the item marked read locally; for other users the
                    // unread count below stays the same.
                    mItemList.get(position).setIsreaded(1);
                    adapter.notifyDataSetChanged();
                }
                int count = 0;
                for (int i = 0; i < mItemList.size(); i++) {
                    if (mItemList.get(i).isIsreaded() != 1) {
                        count++;
                    }
                }
                if (tv_footName != null) {
                    tv_footName.setText("您还有" + count + "条研报未查看");
                }
                // Trailing rows of item type 1, added for restricted users, update the count but
                // never open a detail page.
                if (mItemList.get(position).getItemType() != 1) {
                    PageRouter.routeToPaperDetail(getContext(), mItemList.get(position).getHsId(), researchReportType, status);
                }
            }
        });
        if (pagetype == 4) {
            fetch_company(false);
        } else {
            fetch(false);
        }

        // Safe to order this way because results are delivered on the main thread through a later
        // message, so the shimmer is shown before any callback can hide it.
        setShimmerLayoutVisibie();
    }

    /**
     * 尾部显示未查看研报条数
     */
    private void addFooterView() {
        // Added to the current adapter; the count starts at 0 and is updated by the next
        // successful load or item click.
        View footView = View.inflate(_mActivity, R.layout.footer_home_news, null);
        tv_footName = (TextView) footView.findViewById(R.id.tv_footName);
        View line = footView.findViewById(R.id.line);
        UIUtils.setTextViewDrawableLeft(tv_footName, R.mipmap.bdan);
        tv_footName.setText("您还有" + 0 + "条研报未查看");
        line.setVisibility(View.GONE);
        adapter.addFooterView(footView);
    }

    /**
     * Builds ten strings, from "item0" to "item9".
     */
    private List<String> newData() {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            data.add("item" + i);
        }
        return data;
    }

    /**
     * Returning null and 0 here leaves the status bar view, dark-font setting and color to the
     * base class's defaults.
     */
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
        return R.layout.recyclerview_layout;
    }

    @Override
    protected int setShimmerLayoutId() {
        return R.layout.shimmer_layout;
    }
}
