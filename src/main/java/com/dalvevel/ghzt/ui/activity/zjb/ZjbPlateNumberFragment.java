/*
 * Shows a paged, sortable list of stock entries for one group code, under a header row of sortable
 * columns whose horizontal scroll view also receives touches made on the list. Every data request
 * goes through getListData, which asks the topList endpoint for 15 entries from a 1-based index
 * and then appends them, replaces the list, or splices them over the visible window. Requests come
 * from initData, a column tap, scrolling to the bottom, and a Handler loop that ticks every 3
 * seconds from onResume until onPause and fetches only while the fragment is not hidden. The
 * shared flags isLoadData and listIsONScroll gate requests, and the counters currentPointer and
 * newListPointer let a column tap discard results of requests sent before it.
 */
package com.dalvevel.ghzt.ui.activity.zjb;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.market.IndexListBean;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.ui.activity.market.my.MyListView;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.view.MyHScrollView;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.functions.Action1;

/**
 * Registers itself as the click listener for all fourteen header cells in addFixedExHeader, and
 * onClick maps each cell to the field name sent to the server.
 */
public class ZjbPlateNumberFragment extends BaseMainFragment implements View.OnClickListener {
    @BindView(R.id.list)
    MyListView list;

    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    ImageView iv_zhangsu, iv_zuigao, iv_zuidi, iv_shiying, iv_zongshizhi, iv_liutongshizhi;
    RelativeLayout rl_zhangsu, rl_zuigao, rl_zuidi, rl_shiying, rl_zongshizhi, rl_liutongshizhi;
    ImageView iv_quota, iv_attention, iv_huanshou, iv_zongshou, iv_jine, iv_liangbi;
    RelativeLayout rl_quota, rl_attention, rl_huanshou, rl_zongshou, rl_jine, rl_liangbi;
    ImageView iv_balance, iv_balance_amount;
    RelativeLayout rl_balance, rl_balance_amount;
    @BindView(R.id.ll_tou)
    LinearLayout ll_tou;
    private RelativeLayout rl_head;
    private MyHScrollView scrollView;
    private ImageView selectView;
    BallPulseView loadview;
    View ll_loadmore;
    ZjbMarketFragmentAdapter adapter;
    /**
     * Shared by reference with the adapter; a refresh at position 0 swaps it for the list the
     * server returned, so every change is handed to the adapter again through setList.
     */
    private List<IndexListBean> mItemList = new CopyOnWriteArrayList<>();
    /**
     * listIsONScroll is true from a touch scroll until the list goes idle, and it blocks both
     * starting a request and applying a result; isLoadMore holds the flag of the last request that
     * passed the guard in getListData.
     */
    boolean listIsONScroll, isLoadMore;
    /**
     * listCurrentPosition is the first visible row reported by onScroll and is where each
     * non-append refresh starts; currentPointer counts requests, and newListPointer holds that
     * count at the last column tap or last applied result.
     */
    int listCurrentPosition = 0, newTopPointer, newListPointer, currentPointer;
    String groupCode;
    @BindView(R.id.ll)
    LinearLayout ll;

    // 每3秒刷新一次当前可见的数据
    Handler mHandler = new Handler() {
        // The message is rescheduled before anything else, so the 3-second loop keeps running
        // while hidden and only the fetch is skipped; onPause stops it by removing pending
        // messages with what 1.
        public void handleMessage(Message msg) {
            mHandler.sendEmptyMessageDelayed(1, 3000);
            if (!hidden) {
                currentPointer += 1;
                getListData(listPage, currentPointer, false);
            }
        }
    };
    private int listPage = 1;
    /**
     * Server field name of the tapped column, null until the first tap; oldSortString keeps the
     * previous tap's field so formatSortImage can tell a repeat tap from a new column.
     */
    private String sortString;
    private int lastPage = 1;
    private String oldSortString;
    /**
     * Starts at 1, but the formatSortImage call in initView flips it to 0 because both sort
     * strings are still null and TextUtils.equals treats two nulls as equal; it reaches the server
     * only once sortString is set.
     */
    private int sortOrder = 1;

    /**
     * The argument bundle is empty, so groupCode reads as null and the header stays visible unless
     * the caller puts "groupCode" and "isShowTou" into the arguments before initData runs.
     */
    public static ZjbPlateNumberFragment newInstance() {
        Bundle args = new Bundle();
        ZjbPlateNumberFragment fragment = new ZjbPlateNumberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        groupCode = getArguments().getString("groupCode");
        boolean isShowTou = getArguments().getBoolean("isShowTou", true);
        if (!isShowTou) {
            ll_tou.setVisibility(View.GONE);
        }
        // With listCurrentPosition still 0, this first request asks for index 1, and its result
        // replaces the whole list.
        getListData(listPage, currentPointer, false);
    }

    @Override
    protected void initView() {
        super.initView();
        // Runs before setData, which hands the header's scroll view to the adapter, and before
        // formatSortImage, which needs iv_quota bound.
        addFixedExHeader();
        ll_loadmore = View.inflate(_mActivity, R.layout.list_loadmore, null);
        loadview = (BallPulseView) ll_loadmore.findViewById(R.id.loadview);
        // The footer carries no data and is not selectable; it is shown while a load-more request
        // runs and hidden when its result arrives.
        list.addFooterView(ll_loadmore, null, false);
        setData();
        // Draws the down arrow on the pctChange column and resets paging, but leaves sortString
        // null, so requests carry no sort fields until a column is tapped.
        formatSortImage(iv_quota);
    }

    @Override
    protected void setListener() {
        super.setListener();
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE: //停止滚动
                        listIsONScroll = false;
                        ll.setVisibility(View.GONE);
                        // 判断滚动到底部
                        if (absListView.getLastVisiblePosition() == (absListView.getCount() - 1)) {
                            // Loads more only while fewer entries are held than getMaxPageNum of
                            // the first entry: with 30 held and a value of 45 it asks for index
                            // 31, while 45 of 45 stops.
                            if (!mItemList.isEmpty() && mItemList.size() < mItemList.get(0).getMaxPageNum()) {
                                getListData(listPage, currentPointer, true);
                                // Reads the field, which getListData sets only after its guard
                                // passes; if the guard returned early, the value from the previous
                                // request decides whether the spinner shows.
                                if (isLoadMore) {
                                    ll_loadmore.setVisibility(View.VISIBLE);
                                    loadview.startAnim();
                                }
                            }
                        }
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        if (mItemList != null)
                            ll.setVisibility(View.VISIBLE);
                        listIsONScroll = true;
                        break;

                    default:
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                listCurrentPosition = firstVisibleItem;
                // On every list scroll, calls NotifyOnScrollChanged on the header's observer with
                // the header's l, t, oldl and oldt fields.
                if (scrollView.mScrollViewObserver != null) {
                    scrollView.mScrollViewObserver.NotifyOnScrollChanged(scrollView.l, scrollView.t, scrollView.oldl, scrollView.oldt);
                }
                if (mItemList != null && mItemList.size() > 0) {
                    tv2.setText("/" + mItemList.get(0).getMaxPageNum());
                    // Shows how far the user has scrolled, capped at the loaded count: first row
                    // 10 plus 8 visible gives 18, but with 15 loaded it shows 15.
                    tv1.setText(firstVisibleItem + visibleItemCount > mItemList.size() ? mItemList.size() + "" : (firstVisibleItem + visibleItemCount) + "");
                }
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Puts the header back at its left edge when the fragment is first shown.
        scrollView.scrollTo(0, 0);
    }

    /**
     * @Description 绑定控件，监听事件
     */
    private void addFixedExHeader() {
        rl_head = (RelativeLayout) mRootView.findViewById(R.id.rl_head);

        scrollView = (MyHScrollView) rl_head.findViewById(R.id.horizontalScrollView);

        iv_balance = (ImageView) mRootView.findViewById(R.id.iv_balance);
        rl_balance = (RelativeLayout) mRootView.findViewById(R.id.rl_balance);
        iv_balance_amount = (ImageView) mRootView.findViewById(R.id.iv_balance_amount);
        rl_balance_amount = (RelativeLayout) mRootView.findViewById(R.id.rl_balance_amount);
        iv_quota = (ImageView) mRootView.findViewById(R.id.iv_quota);
        rl_quota = (RelativeLayout) mRootView.findViewById(R.id.rl_quota);
        iv_attention = (ImageView) mRootView.findViewById(R.id.iv_attention);
        rl_attention = (RelativeLayout) mRootView.findViewById(R.id.rl_attention);
        iv_huanshou = (ImageView) mRootView.findViewById(R.id.iv_huanshou);
        rl_huanshou = (RelativeLayout) mRootView.findViewById(R.id.rl_huanshou);
        iv_zongshou = (ImageView) mRootView.findViewById(R.id.iv_zongshou);
        rl_zongshou = (RelativeLayout) mRootView.findViewById(R.id.rl_zongshou);
        iv_jine = (ImageView) mRootView.findViewById(R.id.iv_jine);
        rl_jine = (RelativeLayout) mRootView.findViewById(R.id.rl_jine);
        iv_liangbi = (ImageView) mRootView.findViewById(R.id.iv_liangbi);
        rl_liangbi = (RelativeLayout) mRootView.findViewById(R.id.rl_liangbi);
        iv_zhangsu = (ImageView) mRootView.findViewById(R.id.iv_zhangsu);
        rl_zhangsu = (RelativeLayout) mRootView.findViewById(R.id.rl_zhangsu);
        iv_zuigao = (ImageView) mRootView.findViewById(R.id.iv_zuigao);
        rl_zuigao = (RelativeLayout) mRootView.findViewById(R.id.rl_zuigao);
        iv_zuidi = (ImageView) mRootView.findViewById(R.id.iv_zuidi);
        rl_zuidi = (RelativeLayout) mRootView.findViewById(R.id.rl_zuidi);
        iv_shiying = (ImageView) mRootView.findViewById(R.id.iv_shiying);
        rl_shiying = (RelativeLayout) mRootView.findViewById(R.id.rl_shiying);
        iv_zongshizhi = (ImageView) mRootView.findViewById(R.id.iv_zongshizhi);
        rl_zongshizhi = (RelativeLayout) mRootView.findViewById(R.id.rl_zongshizhi);
        iv_liutongshizhi = (ImageView) mRootView.findViewById(R.id.iv_liutongshizhi);
        rl_liutongshizhi = (RelativeLayout) mRootView.findViewById(R.id.rl_liutongshizhi);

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

        // Made clickable so the header gets touch events; the header and the list share the same
        // listener class, which passes each event to the header's scroll view.
        rl_head.setFocusable(true);
        rl_head.setClickable(true);
        rl_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        list.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_balance:
                sortString = "attentionDegree";
                formatSortImage(iv_balance);
                break;
            case R.id.rl_balance_amount:
                sortString = "price";
                formatSortImage(iv_balance_amount);
                break;
            case R.id.rl_quota://涨幅
                sortString = "pctChange";
                formatSortImage(iv_quota);
                break;
            case R.id.rl_huanshou://换手
                sortString = "changeHands";
                formatSortImage(iv_huanshou);
                break;
            case R.id.rl_zongshizhi://总市值
                sortString = "marketCapitalisation";
                formatSortImage(iv_zongshizhi);
                break;
            case R.id.rl_liutongshizhi://流通市值
                sortString = "marketValue";
                formatSortImage(iv_liutongshizhi);
                break;
            case R.id.rl_attention://涨跌
                sortString = "change";
                formatSortImage(iv_attention);
                break;
            case R.id.rl_zongshou://总手
                sortString = "volume";
                formatSortImage(iv_zongshou);
                break;
            case R.id.rl_jine://金额
                sortString = "amount";
                formatSortImage(iv_jine);
                break;
            case R.id.rl_liangbi://量比
                sortString = "volumeRatio";
                formatSortImage(iv_liangbi);
                break;
            case R.id.rl_zhangsu://涨速
                sortString = "speed";
                formatSortImage(iv_zhangsu);
                break;
            case R.id.rl_zuigao://最高
                sortString = "high";
                formatSortImage(iv_zuigao);
                break;
            case R.id.rl_zuidi://最低
                sortString = "low";
                formatSortImage(iv_zuidi);
                break;
            case R.id.rl_shiying://市盈
                sortString = "peRatios";
                formatSortImage(iv_shiying);
                break;
        }
        // Recorded only after formatSortImage has compared it, so a second tap on the same column
        // toggles the order; an id missing from the switch keeps the old sortString but still
        // reloads.
        oldSortString = sortString;
        // Raising currentPointer and copying it into newListPointer marks every earlier request as
        // stale; clearing isLoadData lets this request start even while another runs, and that
        // older result is then dropped by the pointer check.
        currentPointer += 1;
        newListPointer = currentPointer;
        isLoadData = false;
        getListData(listPage, currentPointer, false);
    }

    /**
     * 点击后改变排序方式的箭头朝向
     */
    private void formatSortImage(ImageView view) {
        // Paging, scroll position and items are reset before the reload, so the new sort starts
        // from the top, and its result replaces the list because the request position is 0.
        lastPage = 1;
        listPage = 1;
        listCurrentPosition = 0;
        list.setSelection(0);
        mItemList.clear();
        // A new column always starts descending with the down arrow; a repeat tap toggles, so
        // tapping pctChange twice gives 0 then 1 with the up arrow.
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

        // Gives the previously selected column its neutral icon when another column takes over.
        if (selectView != null && selectView != view) {
            selectView.setImageResource(R.mipmap.xsjiao);
        }
        selectView = view;
    }

    /**
     * 设置固定表头cell的数据
     */
    private void setData() {
        // The adapter gets the same list object as mItemList, plus the header scroll view, this
        // fragment, a tag string and the group code.
        adapter = new ZjbMarketFragmentAdapter(mItemList, _mActivity, scrollView, this, "ZjbPlateNumberFragment", groupCode);
        list.setAdapter(adapter);
        list.setFocusableInTouchMode(false);
        list.requestFocus();
    }

    /**
     * @Description 重写BaseMainFragment的setStatusBarView方法，方便根据需求自定义状态栏
     */
    @Override
    protected View setStatusBarView() {
        return null;
    }

    /*
     * statusBarDarkFont:(状态栏字体颜色的模式) 是否是深色字体，黑色 返回true表示黑色字体，返回false 表示白色字体
     */
    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    /**
     * 状态栏背景颜色
     */
    @Override
    protected int statusBarColor() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_platenumber;
    }

    @Override
    protected int setShimmerLayoutId() {
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume queues the first tick; removeMessages in onPause is what ends the loop.
        mHandler.sendEmptyMessageDelayed(1, 3000);
    }

    private boolean hidden;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Read by the Handler, which skips its fetch while this is true.
        this.hidden = hidden;
    }

    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeMessages(1);
    }

    /**
     * Null until a column has been tapped.
     */
    public String getSortString() {
        return sortString;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * True while a request is in flight; set just before the call and cleared by the empty-result
     * path, the error callback and the finally block.
     */
    private boolean isLoadData;

    /**
     * 上(下)拉加载和下拉刷新
     */
    private void getListData(int page, int currentPointer, boolean isLoadMore) {
        // Only one request runs at a time (a sort click clears isLoadData and starts its own), and
        // none starts while the finger is scrolling the list.
        // isLoadData is cleared on every path: empty data, error, and the finally block, which
        // also runs after the early returns.
        if (listIsONScroll || isLoadData)
            return;
        this.isLoadMore = isLoadMore;
        isLoadData = true;
        // Captured now because onScroll keeps changing listCurrentPosition while the request runs,
        // and the splice must use the position the request was made for.
        final int requestPosition = listCurrentPosition;
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        String url = "zjbStockPoos/topList";
        map.put("pageSize", "15");
        map.put("groupCode", groupCode);
        if (isLoadMore) {
            // Indexes are 1-based: an append after 30 entries asks for index 31, and a refresh
            // with row 20 at the top asks for index 21, each for 15 entries.
            map.put("index", (mItemList.size() + 1) + "");
        } else {
            map.put("index", (requestPosition + 1) + "");
        }
        // Sort fields go out only after a column tap has set sortString.
        if (!TextUtils.isEmpty(sortString)) {
            map.put("sortField", sortString);
            map.put("sortOrder", sortOrder + "");
        }
        ClientModule.getApiService().topList(url, map)
                .compose(RxsRxSchedulers.io_main())
                .subscribe(new Action1<BaseBean<List<IndexListBean>>>() {
                    @Override
                    public void call(BaseBean<List<IndexListBean>> listBaseBean) {
                        // Stops the spinner before the empty check, so an empty page also hides
                        // the footer.
                        if (isLoadMore) {
                            loadview.stopAnim();
                            ll_loadmore.setVisibility(View.GONE);
                        }
                        if (listBaseBean == null || listBaseBean.getData().isEmpty()) {
                            isLoadData = false;
                            return;
                        }
                        try {
                            // 忽略过期请求的结果
                            if (currentPointer < newListPointer) {
                                return;
                            }
                            // A result that arrives while the user is dragging is thrown away; the
                            // next poll fetches the window again.
                            if (listIsONScroll) {
                                return;
                            }
                            if (isLoadMore) {
                                mItemList.addAll(listBaseBean.getData());
                            } else {
                                if (requestPosition == 0) {
                                    mItemList = listBaseBean.getData();
                                } else {
                                    // The window is copied before removeAll because subList
                                    // returns a view backed by mItemList, which removeAll then
                                    // changes. At position 30 with 40 entries, entries 30 to 39 go
                                    // and 15 new ones are inserted at 30, giving 45; with 60
                                    // entries, 30 to 44 are swapped one for one.
                                    List<IndexListBean> list = new ArrayList<>();
                                    List<IndexListBean> list2 = mItemList.subList(requestPosition, mItemList.size() > (requestPosition + 15) ? (requestPosition + 15) : mItemList.size());
                                    list.addAll(list2);
                                    mItemList.removeAll(list);
                                    mItemList.addAll(requestPosition, listBaseBean.getData());
                                }
                            }
                            // setList is needed because mItemList may now be a different list
                            // object; reselecting the current row keeps the visible position after
                            // the update.
                            adapter.setList(mItemList);
                            list.setSelection(listCurrentPosition);
                            // Recording the count makes results of requests sent before this one
                            // count as stale.
                            newListPointer = currentPointer;
                        } catch (Exception e) {
                            // Exceptions while merging hide the spinner and are printed; the
                            // finally block still clears isLoadData.
                            if (isLoadMore) {
                                loadview.stopAnim();
                                ll_loadmore.setVisibility(View.GONE);
                            }
                            System.out.println("===--------" + e);
                        } finally {
                            isLoadData = false;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request only clears isLoadData, so the next tick or scroll can
                        // send a new one.
                        isLoadData = false;
                    }
                });
    }

    /**
     * Forwards each scroll change to smoothScrollTo on the scroll view given to the constructor,
     * so that view follows the position it is told about.
     */
    class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollView) {

            mScrollViewArg = scrollView;

        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

    /**
     * @Description 表头和listview触屏监听切换表头
     */
    class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            HorizontalScrollView headSrcrollView = (HorizontalScrollView) rl_head
                    .findViewById(R.id.horizontalScrollView);
            headSrcrollView.onTouchEvent(motionEvent);
            return false;
        }
    }
}
