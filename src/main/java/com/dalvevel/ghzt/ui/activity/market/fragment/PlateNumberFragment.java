/*
 * Shows a paged, sortable list of quote rows for an exchange index or an industry group, with a
 * horizontally scrolling column header kept in step with the rows. Rows come from a topList
 * endpoint in windows of 15. A handler re-fetches the window at the first visible row every three
 * seconds while the fragment is resumed and not hidden. Reaching the footer appends the next
 * window, and a header column click picks a sort field, toggles the order, clears the list and
 * fetches again. currentPointer and newListPointer tag requests so that outdated responses are
 * dropped.
 */
package com.dalvevel.ghzt.ui.activity.market.fragment;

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
import com.dalvevel.ghzt.adapter.MarketFragmentAdapter;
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
 * Every header column is a RelativeLayout whose click comes to onClick through this listener. The
 * same fragment object is passed to the adapter in setData.
 */
public class PlateNumberFragment extends BaseMainFragment implements View.OnClickListener {
    @BindView(R.id.list)
    MyListView list;
    /**
     * Arrow image of the column sorted last. formatSortImage turns it back to the neutral icon
     * when another column is chosen.
     */
    private ImageView selectView;
    @BindView(R.id.ll_tou)
    LinearLayout ll_tou;

    /**
     * Overlay made visible when a touch-scroll starts and gone when scrolling stops.
     */
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * tv1 shows how many rows have been seen, capped at the loaded count. tv2 shows "/" plus
     * getMaxPageNum of the first row.
     */
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    /**
     * Footer row added in initView. During a load-more it is shown with the loadview spinner
     * running.
     */
    View ll_loadmore;
    BallPulseView loadview;
    private String sortString;//当前选择的 排序条件
    private String oldSortString;//上次选择的 排序条件

    /**
     * 1 降序 0 升序
     */
    private int sortOrder=1;
    /**
     * Rows currently shown. A load-more appends to it, a refresh replaces a 15-row window or the
     * whole list, and formatSortImage clears it.
     */
    private List<IndexListBean> mItemList = new CopyOnWriteArrayList<>();
    /**
     * True from a touch-scroll until the list goes idle. While it is true, getListData starts
     * nothing, and an arriving response is discarded without being applied.
     */
    boolean listIsONScroll;
    /**
     * First visible row, updated in onScroll. Refreshes fetch the window starting here, and
     * setSelection returns to it after new data is applied.
     */
    int listCurrentPosition = 0;
    /**
     * Set only by a request that actually started. The idle handler reads it right after calling
     * getListData to decide whether to show the spinner.
     */
    private boolean isLoadMore;
    /**
     * Pointer of the last applied response or the last sort click. A response whose pointer is
     * lower than this is ignored.
     */
    int newListPointer;
    int newTopPointer;
    /**
     * True while a request is outstanding. The response, the error callback or a sort click clears
     * it.
     */
    private boolean isLoadData;
    /**
     * Incremented by each timer tick and each sort click. getListData receives it as the tag of
     * that request.
     */
    int currentPointer;
    /**
     * Each message posts the next one 3000 ms ahead before doing any work, so the loop runs from
     * onResume until onPause removes the queued message. Ticks that arrive while the fragment is
     * hidden still reschedule but fetch nothing.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mHandler.sendEmptyMessageDelayed(1, 3000);
            if (!hidden) {
                currentPointer++;
                getListData(listPage, currentPointer, false);
            }
        }
    };
    /**
     * Mirrors the latest onHiddenChanged value and gates the timer's fetches.
     */
    private boolean hidden;

    /**
     * The bundle starts empty. initData therefore reads null shareIndex and groupCode and the
     * default true for isShowTou, unless the caller puts them into the arguments afterward.
     */
    public static PlateNumberFragment newInstance() {
        Bundle args = new Bundle();
        PlateNumberFragment fragment = new PlateNumberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        shareIndex = getArguments().getString("shareIndex");
        groupCode = getArguments().getString("groupCode");
        // Passing false for isShowTou hides the ll_tou header row.
        boolean isShowTou = getArguments().getBoolean("isShowTou", true);
        if(!isShowTou){
            ll_tou.setVisibility(View.GONE);
        }
        // First fetch: listCurrentPosition is 0, so it asks for index 1. currentPointer and
        // newListPointer are both 0, so the response passes the staleness check.
        getListData(listPage, currentPointer, false);
    }

    private int listPage = 1;
    private int lastPage = 1;

    @Override
    protected void initView() {
        super.initView();
        // The header views, including scrollView, must be looked up first. Both setData and
        // formatSortImage(iv_quota) use them.
        addFixedExHeader();
        ll_loadmore = View.inflate(_mActivity, R.layout.list_loadmore, null);
        loadview = ll_loadmore.findViewById(R.id.loadview);
        // The footer counts in getCount, and the idle check in setListener relies on that.
        list.addFooterView(ll_loadmore, null, false);
        setData();
        // Both sort strings are still null here, and TextUtils.equals treats two nulls as equal.
        // The same-column branch therefore flips sortOrder from 1 to 0, shows xxia on iv_quota and
        // makes it selectView. No sortField is sent until a column is clicked.
        formatSortImage(iv_quota);
    }

    @Override
    protected void setListener() {
        super.setListener();
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        listIsONScroll = false;
                        ll.setVisibility(View.GONE);
                        // Because getCount includes the footer, a last visible position of
                        // getCount() - 1 means the footer has been reached.
                        if (absListView.getLastVisiblePosition() == (absListView.getCount() - 1)) {
                            // getMaxPageNum of the first row is compared with the number of loaded
                            // rows. For example, with 30 rows loaded and 100 reported, getListData
                            // asks for index 31.
                            if (!mItemList.isEmpty() && mItemList.size() < mItemList.get(0).getMaxPageNum()) {
                                getListData(listPage, currentPointer, true);
                                // If getListData returned early, this field still holds the flag
                                // from the previous request.
                                if (isLoadMore) {
                                    ll_loadmore.setVisibility(View.VISIBLE);
                                    loadview.startAnim();
                                }
                            }
                        }
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        if (mItemList != null) {
                            ll.setVisibility(View.VISIBLE);
                        }
                        // A touch-scroll blocks new requests and makes responses that are still in
                        // flight be dropped until the list goes idle again.
                        listIsONScroll = true;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                listCurrentPosition = firstVisibleItem;
                // On every vertical scroll, passes the header scroll view's last recorded offsets
                // to its observer.
                if (scrollView.mScrollViewObserver != null) {
                    scrollView.mScrollViewObserver.NotifyOnScrollChanged(scrollView.l, scrollView.t, scrollView.oldl,
                            scrollView.oldt);
                }
                if (mItemList != null && mItemList.size() > 0) {
                    //控件显示
                    tv2.setText("/" + mItemList.get(0).getMaxPageNum());
                    // Example: firstVisibleItem 10 and 8 visible with 30 rows gives "18".
                    // firstVisibleItem 25 and 8 visible gives 33, which is over 30, so it shows
                    // "30".
                    tv1.setText((firstVisibleItem + visibleItemCount) > mItemList.size() ? mItemList.size() + "" : firstVisibleItem + visibleItemCount + "");
                }

            }


        });

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Resets the header's horizontal position when the view is first lazily initialized.
        scrollView.scrollTo(0, 0);
    }

    private MyHScrollView scrollView;
    private RelativeLayout rl_head;

    /**
     * Looks up the header's sort columns and their arrow images, and sends every column click to
     * this fragment. It also makes touches on both the header and the list drive the header's
     * horizontal scroll.
     */
    private void addFixedExHeader() {
        rl_head = mRootView.findViewById(R.id.rl_head);
        scrollView = rl_head.findViewById(R.id.horizontalScrollView);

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
        // Making the header focusable and clickable lets it receive the full touch stream that its
        // listener forwards.
        rl_head.setFocusable(true);
        rl_head.setClickable(true);
        rl_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        // With the same forwarding on the list, a horizontal drag over the rows also scrolls the
        // header.
        list.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
    }

    ImageView iv_balance, iv_balance_amount, iv_quota, iv_huanshou;
    ImageView iv_attention, iv_zhangsu, iv_jine, iv_liangbi, iv_zuigao, iv_zuidi, iv_shiying, iv_zongshizhi, iv_liutongshizhi, iv_zongshou;
    RelativeLayout rl_balance, rl_balance_amount, rl_quota, rl_huanshou;
    RelativeLayout rl_zhangsu, rl_jine, rl_liangbi, rl_zuigao, rl_zuidi, rl_shiying, rl_zongshizhi, rl_liutongshizhi, rl_attention, rl_zongshou;

    /**
     * Forwards every event to the header's HorizontalScrollView. It returns false so the touched
     * view still does its own handling, such as list scrolling or clicks.
     */
    class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        public boolean onTouch(View arg0, MotionEvent arg1) {

            HorizontalScrollView headSrcrollView = rl_head.findViewById(R.id.horizontalScrollView);
            headSrcrollView.onTouchEvent(arg1);
            return false;
        }
    }


    /**
     * Repeats a scroll change as a smooth scroll on the MyHScrollView given to the constructor.
     */
    class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        //构造器传入两个有联动关系的ScrollView中的another
        public OnScrollChangedListenerImp(MyHScrollView scrollView) {
            mScrollViewArg = scrollView;
        }

        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case sets the sort field sent to the API and then calls formatSortImage. That call
        // must come before oldSortString is updated, because it compares the two values.
        switch (v.getId()) {
            case R.id.rl_balance://净额
                sortString = "attentionDegree";
                formatSortImage(iv_balance);
                break;
            case R.id.rl_balance_amount://现价
                sortString = "price";
                formatSortImage(iv_balance_amount);
                break;
            case R.id.rl_quota://涨跌幅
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
            case R.id.rl_attention://涨跌额

                sortString = "change";
                formatSortImage(iv_attention);
                break;
            case R.id.rl_zongshou://总手
                sortString = "volume";
                formatSortImage(iv_zongshou);
                break;
            case R.id.rl_jine://成交额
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
            case R.id.rl_shiying://市盈率
                sortString = "peRatios";
                formatSortImage(iv_shiying);
                break;


        }
        oldSortString = sortString;
        // A request still in flight is superseded: its response carries an older pointer and is
        // dropped, and the new-sort request starts at once.
        currentPointer += 1;
        // Raising newListPointer to this click's pointer drops any response from an earlier sort
        // or tick.
        newListPointer = currentPointer;
        isLoadData = false;
        getListData(listPage, currentPointer, false);
    }

    /**
     * 点击排序时 设置箭头朝向
     *
     * @param view
     */
    private void formatSortImage(ImageView view) {
        // A sort change restarts paging at the top: the page counters and position are reset and
        // the list is emptied before the refetch.
        lastPage = 1;
        listPage = 1;
        listCurrentPosition = 0;
        list.setSelection(0);
        mItemList.clear();
        // Order cycle: the first click on a column sends sortOrder 0 with the xxia icon. Each
        // further click on the same column flips between 1 with xshang and 0 with xxia.
        if (!TextUtils.equals(oldSortString, sortString)) {
            //新的条件排序：升序
            sortOrder = 0;
            view.setImageResource(R.mipmap.xxia);
        } else {
            //原来的排序条件
            if (sortOrder == 1) {
                //降序
                sortOrder = 0;
                view.setImageResource(R.mipmap.xxia);

            } else {
                //升序
                sortOrder = 1;
                view.setImageResource(R.mipmap.xshang);

            }

        }
        //箭头变成默认朝向
        if (selectView != null && selectView != view) {
            selectView.setImageResource(R.mipmap.xsjiao);
        }

        selectView = view;

    }

    MarketFragmentAdapter adapter;
    String shareIndex;

    private void setData() {
        // The adapter receives the list, the header scroll view, this fragment, a tag string,
        // shareIndex and groupCode.
        adapter = new MarketFragmentAdapter(mItemList, _mActivity, scrollView, this, "PlateNumberFragment", shareIndex,groupCode);
        list.setAdapter(adapter);
        list.setFocusableInTouchMode(false);
        list.requestFocus();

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
        return R.layout.fragment_platenumber;
    }

    @Override
    protected int setShimmerLayoutId() {
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the refresh loop. The first tick comes 3 seconds after resume.
        mHandler.sendEmptyMessageDelayed(1, 3000);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the queued tick, so no refresh runs while paused.
        mHandler.removeMessages(1);
    }

    /**
     * Null until a column is clicked.
     */
    public String getSortString() {
        return sortString;
    }

    /**
     * 0 or 1, as set by formatSortImage.
     */
    public int getSortOrder() {
        return sortOrder;
    }

    String groupCode;

    /**
     * @param page
     * @param currentPointer 当前请求的指针 更新ui的时候以这个为标准
     */
    private void getListData(final int page, final int currentPointer, final boolean isLoadMore) {
        // Only one request at a time (a sort click clears isLoadData and starts its own), and none
        // while the user is dragging. Every path below clears isLoadData, including the early
        // returns inside try through finally.
        if (listIsONScroll || isLoadData) {
            return;
        }
        this.isLoadMore = isLoadMore;
        this.isLoadData = true;
        // Snapshot of the window start, taken because listCurrentPosition keeps changing while the
        // user scrolls and the request is outstanding.
        final int requestPosition = listCurrentPosition;
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        String url;
        // With no groupCode, the request goes to the shareIndex endpoint. Otherwise it goes to the
        // group endpoint.
        if (TextUtils.isEmpty(groupCode)) {//交易所
            map.put("shareIndex", shareIndex);
            url = "quotation/topList";
        } else {//一级行业板块
            map.put("groupCode", groupCode);
            url = "tradeplate/topList";
        }
        int pageSize = 15;
        map.put("pageSize", "" + pageSize);
        if (isLoadMore) {
            // index is 1-based. A load-more with 30 rows loaded asks for 31, and a refresh with
            // row 20 at the top asks for 21.
            map.put("index", "" + (mItemList.size() + 1));
        } else {
            map.put("index", "" + (requestPosition + 1));
        }
        //排序用的字段
        if (!TextUtils.isEmpty(sortString)) {
            map.put("sortField", sortString);
            map.put("sortOrder", "" + sortOrder);
        }

        ClientModule.getApiService().topList(url, map)
                .compose(RxsRxSchedulers.io_main())
                .subscribe(new Action1<BaseBean<List<IndexListBean>>>() {
                               @Override
                               public void call(BaseBean<List<IndexListBean>> entity) {
                                   // The spinner is stopped before any check, so it also stops for
                                   // an empty or stale response.
                                   if (isLoadMore) {
                                       loadview.stopAnim();
                                       ll_loadmore.setVisibility(View.GONE);
                                   }
                                   if (entity == null || entity.getData().isEmpty()) {
                                       isLoadData = false;
                                       return;
                                   }

                                   try {
                                       // Older than the last applied response or the last sort
                                       // click.
                                       if (currentPointer < newListPointer) {
                                           return;
                                       } else {
                                           if (listIsONScroll) {
                                               return;
                                           } else {
                                               if (isLoadMore) {
                                                   mItemList.addAll(entity.getData());
                                               } else {
                                                   //刷新数据
                                                   if (requestPosition == 0) {
                                                       // A refresh at the top replaces the whole list with
                                                       // the response.
                                                       mItemList = entity.getData();
                                                   } else {
                                                       // Window replace: with requestPosition 20 and 40
                                                       // rows, rows 20 to 34 are removed and the response
                                                       // is inserted at 20. With 28 rows, only rows 20 to
                                                       // 27 are removed.
                                                       List<IndexListBean> deleteList = new ArrayList<>();
                                                       List<IndexListBean> list = mItemList.subList(requestPosition, mItemList.size() > (requestPosition + 15) ? (requestPosition + 15) : mItemList.size());
                                                       deleteList.addAll(list);
                                                       mItemList.removeAll(deleteList);
                                                       mItemList.addAll(requestPosition, entity.getData());
                                                   }

                                               }
                                               adapter.setList(mItemList);
                                               // Uses the current position, not the snapshot, so
                                               // the view stays where the user is now.
                                               list.setSelection(listCurrentPosition);
                                               // Marks this response as the newest applied one.
                                               newListPointer = currentPointer;
                                           }
                                       }
                                   } catch (Exception e) {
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
                                   // On a network or parse error, only the busy flag is cleared so
                                   // the next tick or scroll can try again.
                                   isLoadData = false;
                               }
                           }
                );

    }

}
