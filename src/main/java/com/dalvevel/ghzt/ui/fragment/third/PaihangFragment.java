/*
 * Shows a paged ranking list of quotes whose rows scroll sideways together with a header of
 * sortable columns, and re-fetches the visible rows every three seconds. Header clicks choose a
 * sort field and direction in formatSortImage and then call getListData, as do the scroll listener
 * (to load more at the bottom) and the Handler poll. getListData fetches 15 rows from the topList
 * endpoint and splices them into mItemList, which the adapter shows. The paths share the flags
 * isLoadData, isOrder and listIsONScroll and the counters currentPointer and newListPointer, so
 * that one ordinary request runs at a time and late or mid-scroll responses are dropped.
 */
package com.dalvevel.ghzt.ui.fragment.third;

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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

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

import rx.functions.Action1;

public class PaihangFragment extends BaseMainFragment {

    @BindView(R.id.list)
    MyListView list;
    @BindView(R.id.rl_head)
    RelativeLayout rl_head;
    @BindView(R.id.horizontalScrollView)
    MyHScrollView scrollView;


    /**
     * Holds the sort field of the previous click, so formatSortImage can tell a repeat click on
     * the same column from a switch to a new one.
     */
    private String oldSortString;
    private String sortString;
    private List<IndexListBean> mItemList = new ArrayList<>();
    /**
     * Sent as the sortOrder parameter, but only when sortString is not empty.
     */
    private int sortOrder = 1;// 1是正序  0倒序
    public String getSortString() {
        return sortString;
    }

    public int getSortOrder() {
        return sortOrder;
    }


    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.iv_balance)
    ImageView iv_balance;
    @BindView(R.id.iv_balance_amount)
    ImageView iv_balance_amount;
    @BindView(R.id.iv_quota)
    ImageView iv_quota;
    @BindView(R.id.iv_huanshou)
    ImageView iv_huanshou;
    @BindView(R.id.iv_zongshizhi)
    ImageView iv_zongshizhi;
    @BindView(R.id.iv_liutongshizhi)
    ImageView iv_liutongshizhi;
    @BindView(R.id.iv_attention)
    ImageView iv_attention;
    @BindView(R.id.iv_zongshou)
    ImageView iv_zongshou;
    @BindView(R.id.iv_jine)
    ImageView iv_jine;
    @BindView(R.id.iv_liangbi)
    ImageView iv_liangbi;
    @BindView(R.id.iv_zhangsu)
    ImageView iv_zhangsu;
    @BindView(R.id.iv_zuigao)
    ImageView iv_zuigao;
    @BindView(R.id.iv_zuidi)
    ImageView iv_zuidi;
    @BindView(R.id.iv_shiying)
    ImageView iv_shiying;

    MarketFragmentAdapter adapter;

    @Override
    protected void initView() {
        super.initView();

        rl_head.setFocusable(true);
        rl_head.setClickable(true);
        // Both the header and the list pass their touches to the header's horizontal scroll view,
        // so a sideways drag anywhere moves the columns.
        rl_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        list.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        ll_loadmore = View.inflate(_mActivity, R.layout.list_loadmore, null);
        loadview = (BallPulseView) ll_loadmore.findViewById(R.id.loadview);
        // The footer is added as not selectable. It stays hidden until a load-more request is
        // accepted.
        list.addFooterView(ll_loadmore, null, false);

        adapter = new MarketFragmentAdapter(mItemList, _mActivity, scrollView, this, "PaihangFragment", null, null);
        list.setAdapter(adapter);
        // At start both sort strings are null, so TextUtils.equals returns true and the toggle
        // branch turns sortOrder from 1 to 0 with the down icon. sortString stays null, so
        // requests carry no sort parameters until a header is clicked.
        formatSortImage(iv_quota);

    }

    View ll_loadmore;
    BallPulseView loadview;

    @Override
    protected void setListener() {
        super.setListener();

        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // Only the idle state clears the scrolling flag; a fling keeps it as set
                        // by the touch scroll.
                        listIsONScroll = false;
                        ll.setVisibility(View.GONE);
                        // 判断滚动到底部
                        if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                            // The count includes the footer, so this fires once the footer row is
                            // visible.
                            getListData(listPage, currentPointer, true, false);

                            // This reads the field that getListData sets only when the request
                            // gets past its guard, not the argument passed just above.
                            if (isLoadMore) {
                                ll_loadmore.setVisibility(View.VISIBLE);
                                loadview.startAnim();
                            }
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        if (mItemList != null) {
                            ll.setVisibility(View.VISIBLE);
                        }

                        // While this is true, ordinary requests are skipped and arriving responses
                        // are thrown away, so rows do not jump under the user's finger.
                        listIsONScroll = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        break;

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                listVisibleItemCount = visibleItemCount;
                listCurrentPosition = firstVisibleItem;
                // Replays the scroll view's last offsets to its observer each time the list
                // scrolls, so newly shown rows line up with the current sideways position.
                if (scrollView.mScrollViewObserver != null) {
                    scrollView.mScrollViewObserver.NotifyOnScrollChanged(scrollView.l, scrollView.t,
                            scrollView.oldl, scrollView.oldt);
                }

                if (mItemList != null && mItemList.size() > 0) {
                    tv2.setText("/" + mItemList.get(0).getMaxPageNum());
                    // Shows the last visible row against the total, capped at the loaded size:
                    // first 10 with 8 visible and 15 loaded gives 18 > 15, so "15".
                    tv1.setText((firstVisibleItem + visibleItemCount) > mItemList.size() ? mItemList.size() + "" : (firstVisibleItem + visibleItemCount) + "");
                }
            }
        });
    }

    class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Returning false lets the touched view still handle the event itself after the header
            // has been fed the same event.
            HorizontalScrollView headSrcrollView = (HorizontalScrollView) rl_head
                    .findViewById(R.id.horizontalScrollView);
            headSrcrollView.onTouchEvent(event);
            return false;
        }

    }

    public void setIsShowListView(boolean isShowListView) {
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Starts the columns at their left edge when the fragment is first shown.
        scrollView.scrollTo(0, 0);
    }

    /**
     * 实现两个HorizontalScrollView间的联动
     */
    class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollView) {
            mScrollViewArg = scrollView;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Mirrors another scroll view's offset onto the held view with an animated scroll.
            mScrollViewArg.smoothScrollTo(l, t);
        }

    }


    @OnClick({R.id.rl_balance, R.id.rl_liutongshizhi, R.id.rl_attention, R.id.rl_zongshizhi, R.id.rl_quota, R.id.rl_balance_amount, R.id.rl_huanshou, R.id.rl_zongshou, R.id.rl_jine, R.id.rl_liangbi, R.id.rl_zhangsu, R.id.rl_zuigao, R.id.rl_zuidi, R.id.rl_shiying})
    public void onClick(View view) {
        // isOrder is true while a sort request is in flight; further clicks are refused until its
        // response, or its error, clears it.
        if (isOrder) {
            Toast.makeText(_mActivity, "正在获取排序数据，请稍后", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (view.getId()) {

            case R.id.rl_balance://收盘价
                sortString = "attentionDegree";
                formatSortImage(iv_balance);
                break;
            case R.id.rl_balance_amount://涨跌额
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
            case R.id.rl_attention://关注度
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
            case R.id.rl_zuigao:// 最高
                sortString = "high";
                formatSortImage(iv_zuigao);
                break;
            case R.id.rl_zuidi:// 最低
                sortString = "low";
                formatSortImage(iv_zuidi);
                break;
            case R.id.rl_shiying://市盈率
                sortString = "peRatios";
                formatSortImage(iv_shiying);
                break;
            default:
                break;
        }
        // Stored after formatSortImage has run, so the comparison there always sees the previous
        // click's field.
        oldSortString = sortString;
        // The new number is above every number already applied, so older responses still in flight
        // fail the check against newListPointer.
        currentPointer += 1;
        getListData(listPage, currentPointer, false, true);
    }


    /**
     * Set on every getListData call before its guard, and cleared when any response or error
     * arrives.
     */
    private boolean isOrder;

    private void formatSortImage(ImageView view) {
        // Resetting the position to 0 and clearing the items makes the next request start at index
        // 1 and replace the list whole.
        listCurrentPosition = 0;
        list.setSelection(0);
        if (mItemList != null) {
            mItemList.clear();
        }
        // A new column starts descending (0); clicking the same column again flips the order, e.g.
        // 0 then 1 then 0.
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
        // The previously chosen column goes back to the neutral icon, so only one column shows a
        // direction.
        if (selectView != null && selectView != view) {
            selectView.setImageResource(R.mipmap.xsjiao);
        }
        selectView = view;
    }

    private ImageView selectView;
    boolean listIsONScroll;
    private boolean isLoadData;//是否正在请求数据 控制同时只能请求一次
    /**
     * Only clicks and the poll raise it; a load more reuses the current value.
     */
    int currentPointer;//请求序号 用于丢弃过期的返回数据
    int listVisibleItemCount;//一次显示最大条目
    int listCurrentPosition = 0;//当前显示在listview中的位置
    /**
     * Sequence number of the last response that was applied to the list.
     */
    int newListPointer;
    private int listPage = 1;
    private boolean isLoadMore;

    private void getListData(final int listPage, final int currentPointer, final boolean isLoadMore, boolean isOrder) {
        this.isOrder = isOrder;
        // Sort requests ignore both guards; other calls give way while the user is scrolling or a
        // request is pending.
        if (!isOrder && (listIsONScroll || isLoadData)) {
            return;
        }
        this.isLoadMore = isLoadMore;

        isLoadData = true;
        // The position is taken now, because listCurrentPosition can change before the response
        // arrives.
        final int requestPosition = listCurrentPosition;
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("pageSize", "15" + "");
        if (isLoadMore) {
            // The index is 1-based: with 30 rows loaded, a load more asks from index 31.
            map.put("index", (mItemList.size() + 1) + "");
        } else {
            // A refresh re-fetches the page starting at the first visible row: first visible 20
            // gives index 21.
            map.put("index", (requestPosition + 1) + "");
        }

        if (!TextUtils.isEmpty(sortString)) {
            map.put("sortField", sortString);
            map.put("sortOrder", sortOrder + "");
        }
        ClientModule.getApiService().topList("quotation/topList", map).compose(RxsRxSchedulers.io_main())
                .subscribe(new Action1<BaseBean<List<IndexListBean>>>() {
                    @Override
                    public void call(BaseBean<List<IndexListBean>> listBaseBean) {
                        if (isLoadMore) {
                            loadview.stopAnim();
                            ll_loadmore.setVisibility(View.GONE);
                        }
                        // An empty page clears the flags and changes nothing, so loading past the
                        // end stops quietly.
                        if (listBaseBean == null || listBaseBean.getData().isEmpty()) {
                            isLoadData = false;
                            PaihangFragment.this.isOrder = false;
                            return;
                        }
                        try {
                            // Drops a response whose number is older than the last one applied,
                            // such as a poll that finishes after a later sort.
                            if (currentPointer < newListPointer) {
                                return;
                            }
                            if (listIsONScroll == true) {
                                return;
                            }
                            if (isLoadMore) {
                                mItemList.addAll(listBaseBean.getData());
                            } else {
                                if (requestPosition == 0) {//最上面的listview数据 做全部替换
                                    // At the top the list is replaced by the response's list
                                    // object rather than copied into.
                                    mItemList = listBaseBean.getData();
                                } else {
                                    // The rows are copied out first because subList is a view
                                    // backed by mItemList, and removing through that view while
                                    // mItemList changes would fail.
                                    List<IndexListBean> list = new ArrayList<>();
                                    List<IndexListBean> list2 = mItemList.subList(requestPosition, mItemList.size() > (requestPosition + 15) ? (requestPosition + 15) : mItemList.size());
                                    list.addAll(list2);
                                    // removeAll drops every element that equals one in the window,
                                    // wherever it is in the list. E.g. at position 20 with 50
                                    // rows, rows 20 to 34 go and the new page is inserted at 20.
                                    mItemList.removeAll(list);//删除 当前显示的数据
                                    mItemList.addAll(requestPosition, listBaseBean.getData());//添加数据
                                }


                            }
                            adapter.setList(mItemList);
                            newListPointer = currentPointer;
                        } catch (Exception ex) {
                            // Errors such as an index past the shortened list are only printed;
                            // the finally still clears both flags.
                            System.out.println("===--------" + ex);
                        } finally {
                            isLoadData = false;
                            PaihangFragment.this.isOrder = false;
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (isLoadMore) {
                            loadview.stopAnim();
                            ll_loadmore.setVisibility(View.GONE);
                        }
                        isLoadData = false;
                        PaihangFragment.this.isOrder = false;
                    }
                });
    }

    public void onResume() {
        super.onResume();
        // Starts the three-second poll whenever the fragment resumes.
        mHandler.sendEmptyMessage(1);
    }

    public void onPause() {
        super.onPause();
        // Removing the pending message ends the poll loop until the next resume.
        mHandler.removeMessages(1);
    }

    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // The next tick is queued first, so the loop keeps running while hidden or while a
            // request is skipped.
            mHandler.sendEmptyMessageDelayed(1, 3000);
            // Reads the flag that MarketFragment sets in onHiddenChanged, so no requests go out
            // while the market tab is hidden.
            if (MarketFragment.hidden) {
                return;
            }
            // The counter goes up even if the refresh below is skipped.
            currentPointer += 1;
            if (!isOrder) {
                getListData(listPage, currentPointer, false, false);
            }

        }

        ;
    };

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
        // The layout must hold every view bound above, including the header's horizontal scroll
        // view found in the touch listener.
        return R.layout.fragment_paihang;
    }

    @Override
    protected int setShimmerLayoutId() {
        return 0;
    }

}
