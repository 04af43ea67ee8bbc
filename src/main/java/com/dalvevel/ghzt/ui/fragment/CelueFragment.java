/*
 * Shows one server-side stock list, sortable and paged, fetched from the "url" argument, with
 * "title" choosing which extra column headers appear. Tapping a header sets the sort field and
 * dynamic flag, then formatSortImage toggles the direction, updates the arrow icons and refetches
 * page 1. getdata fills the adapter: page 1 replaces the rows and later pages append, and listPage
 * advances after each successful response. The scroll listener asks for the next page when the
 * last row is reached, and it keeps a "shown/total" counter. Touches on the header row and on the
 * list are forwarded to the header's horizontal scroll view.
 */
package com.dalvevel.ghzt.ui.fragment;

import android.os.Bundle;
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
import butterknife.OnClick;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.CelueFragmentAdapter;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.CelueListBean;
import com.dalvevel.ghzt.event.CeLueRefreshEvent;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.ui.activity.market.my.MyListView;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.view.MyHScrollView;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class CelueFragment extends BaseMainFragment {
    @BindView(R.id.horizontalScrollView)
    MyHScrollView scrollView;
    @BindView(R.id.list)
    MyListView list;
    CelueFragmentAdapter adapter;
    @BindView(R.id.rl_head)
    RelativeLayout rl_head;

    @BindView(R.id.iv_quota)
    ImageView iv_quota;
    @BindView(R.id.iv_balance)
    ImageView iv_balance;
    @BindView(R.id.iv_balance_amount)
    ImageView iv_balance_amount;
    @BindView(R.id.iv_huanshou)
    ImageView iv_huanshou;

    @BindView(R.id.rl_zlph)
    RelativeLayout rl_zlph;
    @BindView(R.id.iv_zlph)
    ImageView iv_zlph;

    @BindView(R.id.rl_czg)
    RelativeLayout rl_czg;
    @BindView(R.id.iv_czg)
    ImageView iv_czg;

    @BindView(R.id.rl_yjg)
    RelativeLayout rl_yjg;
    @BindView(R.id.iv_yjg)
    ImageView iv_yjg;

    @BindView(R.id.rl_ggxl)
    RelativeLayout rl_ggxl;
    @BindView(R.id.iv_ggxl)
    ImageView iv_ggxl;

    @BindView(R.id.rl_gROE)
    RelativeLayout rl_gROE;
    @BindView(R.id.iv_gROE)
    ImageView iv_gROE;

    @BindView(R.id.rl_xpczg)
    RelativeLayout rl_xpczg;
    @BindView(R.id.iv_xpczg)
    ImageView iv_xpczg;
    @BindView(R.id.rl_xpczg2)
    RelativeLayout rl_xpczg2;
    @BindView(R.id.iv_xpczg2)
    ImageView iv_xpczg2;


    @BindView(R.id.rl_dgdzc)
    RelativeLayout rl_dgdzc;
    @BindView(R.id.iv_dgdzc)
    ImageView iv_dgdzc;


    @BindView(R.id.rl_rzmr)
    RelativeLayout rl_rzmr;
    @BindView(R.id.iv_rzmr)
    ImageView iv_rzmr;
    @BindView(R.id.rl_rzmr2)
    RelativeLayout rl_rzmr2;
    @BindView(R.id.iv_rzmr2)
    ImageView iv_rzmr2;


    @BindView(R.id.rl_jzcsyl)
    RelativeLayout rl_jzcsyl;
    @BindView(R.id.iv_jzcsyl)
    ImageView iv_jzcsyl;

    @BindView(R.id.rl_czx)
    RelativeLayout rl_czx;
    @BindView(R.id.iv_czx)
    ImageView iv_czx;

    @BindView(R.id.rl_yfzb)
    RelativeLayout rl_yfzb;
    @BindView(R.id.iv_yfzb)
    ImageView iv_yfzb;


    @BindView(R.id.text)
    TextView text;
    /**
     * Looked up in the host activity, so it is shared with other views there; it is hidden once
     * page 1 arrives or a request fails.
     */
    View loading;
    String title;
    String url;
    /**
     * The arrow icon of the column currently sorted; refresh and a tap on another column reset it
     * to the neutral icon.
     */
    private ImageView selectView;
    private String sortString;
    private int sortOrder = 0;//0 降序   1 升序
    private int isDynamic = 0;//0 静态    1 动态
    LinearLayout ll;
    TextView tv_1, tv_2;
    /**
     * Row count reported by the server on page 1; paging stops once the adapter holds this many
     * rows.
     */
    int totalNum;
    boolean listIsONScroll;
    View ll_loadmore;
    int listCurrentPosition = -1, listVisibleItemCount;
    /**
     * Next page to request; 1 means the response replaces the list instead of appending to it.
     */
    private int listPage = 1;
    /**
     * Sort field of the previous header tap, compared with the new one to decide between resetting
     * and toggling the direction.
     */
    private String oldSortString;
    /**
     * Set when page 1 comes back empty; it suppresses the counter and paging.
     */
    boolean noData;
    /**
     * Guards against a second next-page request while one is in flight; cleared on both success
     * and failure.
     */
    private boolean loadingMore;
    BallPulseView loadview;

    public CelueFragment() {
    }

    /**
     * Exposes the current sort field and direction to callers; both stay unset or zero until a
     * header is tapped.
     */
    public String getSortString() {
        return sortString;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Starts the header's horizontal scroll at the left edge.
        scrollView.scrollTo(0, 0);
    }

    public void setIsShowListView(boolean showListView) {
    }

    @Override
    protected int setLayoutId() {
        return R.layout.item_celue_3;
    }

    @Override
    protected int setShimmerLayoutId() {
        return 0;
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
    protected void initView() {
        super.initView();
        // These views come from the activity's layout, not this fragment's.
        loading = getActivity().findViewById(R.id.loading);
        tv_1 = (TextView) getActivity().findViewById(R.id.tv_1);
        tv_2 = (TextView) getActivity().findViewById(R.id.tv_2);
        ll = (LinearLayout) getActivity().findViewById(R.id.ll);
        // Each title reveals only its own extra sort headers; any other title leaves them all as
        // the layout has them.
        switch (title) {
            case "主力偏好":
                rl_zlph.setVisibility(View.VISIBLE);
                break;
            case "成长股":
                rl_czg.setVisibility(View.VISIBLE);
                break;
            case "绩优股":
                rl_yjg.setVisibility(View.VISIBLE);
                break;
            case "高股息率":
                rl_ggxl.setVisibility(View.VISIBLE);
                break;
            case "高ROE":
                rl_gROE.setVisibility(View.VISIBLE);
                break;
            case "小盘成长股":
                rl_xpczg.setVisibility(View.VISIBLE);
                rl_xpczg2.setVisibility(View.VISIBLE);
                break;
            case "大股东增持":
                rl_dgdzc.setVisibility(View.VISIBLE);
                break;
            case "融资买入":
                rl_rzmr.setVisibility(View.VISIBLE);
                rl_rzmr2.setVisibility(View.VISIBLE);
                break;
            case "独角兽":
                rl_jzcsyl.setVisibility(View.VISIBLE);
                rl_czx.setVisibility(View.VISIBLE);
                rl_yfzb.setVisibility(View.VISIBLE);
                break;
        }
        // A clickable view consumes ACTION_DOWN, so the touch listener also receives the move and
        // up events of the gesture.
        rl_head.setFocusable(true);
        rl_head.setClickable(true);
        rl_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        list.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

    }

    @Override
    protected void initData() {
        super.initData();
        title = getArguments().getString("title");
        url = getArguments().getString("url");
        ll_loadmore = View.inflate(_mActivity, R.layout.list_loadmore, null);
        loadview = (BallPulseView) ll_loadmore.findViewById(R.id.loadview);
        // The footer is added before setAdapter, which older ListView versions need; passing false
        // keeps it from being selected.
        list.addFooterView(ll_loadmore, null, false);
        adapter = new CelueFragmentAdapter(_mActivity, scrollView, title, this);
        list.setAdapter(adapter);
        list.setFocusableInTouchMode(false);
        list.requestFocus();
        // The first load sends no sort fields, because sortString is still empty.
        getdata(false);
    }

    /**
     * Resets paging and the arrow icon but keeps sortString and sortOrder, so the reload still
     * uses the last chosen sort.
     */
    public void refresh() {
        listPage = 1;
        if (selectView != null) {
            selectView.setImageResource(R.mipmap.xsjiao);
        }
        selectView = null;
        getdata(true);
    }

    private void getdata(boolean isRefresh) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // The sort parameters go out only after a header has been tapped; pageNum is always sent.
        if (!TextUtils.isEmpty(sortString)) {
            map.put("sortField", sortString);
            map.put("sortOrder", "" + sortOrder);
            map.put("isDynamic", "" + isDynamic);
        }
        map.put("pageNum", "" + listPage);
        ClientModule.getApiService().celuedetails(url, map).compose(RxsRxSchedulers.io_main()).subscribe(new Action1<BaseBean<CelueListBean>>() {
            @Override
            public void call(BaseBean<CelueListBean> bean) {
                loadingMore = false;
                if (listPage == 1) {
                    // Page 1 with no rows shows the empty text and keeps the old adapter contents
                    // untouched.
                    if (bean == null || bean.getData() == null || bean.getData().getRows() == null || bean.getData().getRows().isEmpty()) {
                        noData = true;
                        text.setVisibility(View.VISIBLE);
                    } else {
                        noData = false;
                        text.setVisibility(View.GONE);
                        // The total comes from the first row of page 1; later pages do not update
                        // it.
                        totalNum = bean.getData().getRows().get(0).getTotalNum();
                        adapter.setList(bean.getData().getRows(), true);
                    }
                    loading.setVisibility(View.GONE);
                } else {
                    loadview.stopAnim();
                    ll_loadmore.setVisibility(View.GONE);
                    adapter.setList(bean.getData().getRows(), false);
                }
                // Listeners are notified only for refresh calls, and on the error path too, so a
                // refresh always ends with an event.
                if (isRefresh) {
                    EventBus.getDefault().post(new CeLueRefreshEvent());
                }
                // Incremented only on success, so a failed request leaves the same page to be
                // retried by the next scroll.
                listPage++;
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                loadingMore = false;
                if (isRefresh) {
                    EventBus.getDefault().post(new CeLueRefreshEvent());
                }
                loadview.stopAnim();
                ll_loadmore.setVisibility(View.GONE);
                loading.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.rl_quota, R.id.rl_balance, R.id.rl_gROE, R.id.rl_czg, R.id.rl_ggxl, R.id.rl_balance_amount,
            R.id.rl_huanshou, R.id.rl_zlph, R.id.rl_yjg, R.id.rl_xpczg, R.id.rl_dgdzc,
            R.id.rl_rzmr, R.id.rl_rzmr2, R.id.rl_xpczg2, R.id.rl_jzcsyl, R.id.rl_czx, R.id.rl_yfzb,})
    public void click(View view) {
        // Each header maps to a server sort field; isDynamic is 1 only for price, change percent
        // and turnover.
        switch (view.getId()) {
            case R.id.rl_balance:
                sortString = "attentionDegree";
                isDynamic = 0;
                formatSortImage(iv_balance);
                break;
            case R.id.rl_balance_amount:
                sortString = "nowPrice";
                isDynamic = 1;
                formatSortImage(iv_balance_amount);
                break;
            case R.id.rl_quota:
                sortString = "pctChange";
                isDynamic = 1;
                formatSortImage(iv_quota);
                break;
            case R.id.rl_huanshou:
                sortString = "changeHands";
                isDynamic = 1;
                formatSortImage(iv_huanshou);
                break;
            case R.id.rl_zlph:
                sortString = "todayNetInflow";
                isDynamic = 0;
                formatSortImage(iv_zlph);
                break;
            case R.id.rl_czg:
                sortString = "netProfitGrowthRate";
                isDynamic = 0;
                formatSortImage(iv_czg);
                break;
            case R.id.rl_yjg:
                sortString = "growthRate";
                isDynamic = 0;
                formatSortImage(iv_yjg);
                break;
            case R.id.rl_ggxl:
                sortString = "averageDividendRate";
                isDynamic = 0;
                formatSortImage(iv_ggxl);
                break;
            case R.id.rl_gROE:
                sortString = "arfty";
                isDynamic = 0;
                formatSortImage(iv_gROE);
                break;
            case R.id.rl_xpczg:
                sortString = "totalMarketValue";
                isDynamic = 0;
                formatSortImage(iv_xpczg);
                break;
            case R.id.rl_dgdzc:
                sortString = "increaseInQuantity";
                isDynamic = 0;
                formatSortImage(iv_dgdzc);
                break;
            case R.id.rl_rzmr:
                sortString = "financingBuyingAmount";
                isDynamic = 0;
                formatSortImage(iv_rzmr);
                break;
            case R.id.rl_rzmr2:
                sortString = "d7grof";
                isDynamic = 0;
                formatSortImage(iv_rzmr2);
                break;
            case R.id.rl_xpczg2:
                sortString = "cgrotynp";
                isDynamic = 0;
                formatSortImage(iv_xpczg2);
                break;
            case R.id.rl_jzcsyl:
                sortString = "netSsetsIncome";
                isDynamic = 0;
                formatSortImage(iv_jzcsyl);
                break;
            case R.id.rl_czx:
                sortString = "growth";
                isDynamic = 0;
                formatSortImage(iv_czx);
                break;
            case R.id.rl_yfzb:
                sortString = "development";
                isDynamic = 0;
                formatSortImage(iv_yfzb);
                break;
        }
        // Must run after formatSortImage, which compares against the previous field; updating it
        // first would make every tap look like a repeat.
        oldSortString = sortString;
    }


    /**
     * First tap on "pctChange": the old field differs, so sortOrder is 0 with the down arrow. A
     * second tap flips it to 1 with the up arrow, and a third tap returns to 0. listPage is reset
     * so the reload replaces the rows.
     */
    private void formatSortImage(ImageView view) {
        listPage = 1;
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
        // Only a previously selected, different column is set back to the neutral icon.
        if (selectView != null && selectView != view) {
            selectView.setImageResource(R.mipmap.xsjiao);
        }
        selectView = view;
        getdata(false);
    }


    class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {

        /**
         * The scroll view that follows the offsets reported to this listener.
         */
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Scrolls the target view smoothly to the reported offsets.
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }


    class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {
            // The header's scroll view is looked up again on every event.
            HorizontalScrollView headSrcrollView = (HorizontalScrollView) rl_head
                    .findViewById(R.id.horizontalScrollView);
            headSrcrollView.onTouchEvent(arg1);
            // Returning false lets the touched view go on handling the event itself.
            return false;
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // ll is shown only while the user drags the list and is hidden again when
                        // scrolling stops.
                        ll.setVisibility(View.GONE);
                        listIsONScroll = false;
                        // getCount includes the footer, so this is true when the footer row itself
                        // is visible.
                        if (view.getLastVisiblePosition() == view.getCount() - 1) {
                            if (noData) {
                                // With an empty first page the footer is removed, so it cannot
                                // trigger loads.
                                list.removeFooterView(ll_loadmore);
                            } else if (!loadingMore && adapter.getCount() < totalNum) {
                                loadingMore = true;
                                getdata(false);
                                ll_loadmore.setVisibility(View.VISIBLE);
                                loadview.startAnim();
                            }
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        listIsONScroll = true;
                        if (!noData) {
                            ll.setVisibility(View.VISIBLE);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                listVisibleItemCount = visibleItemCount;
                listCurrentPosition = firstVisibleItem;
                // Sends the header's stored offsets to its observer on each list scroll event.
                if (scrollView.mScrollViewObserver != null) {
                    scrollView.mScrollViewObserver.NotifyOnScrollChanged(scrollView.l, scrollView.t, scrollView.oldl, scrollView.oldt);
                }
                if (!noData) {
                    tv_2.setText("/" + totalNum);
                    // visibleItemCount can include the footer, so the value is capped at the
                    // number of rows. For example, first 10, visible 12 and 20 rows gives 22,
                    // which is capped to 20.
                    tv_1.setText((firstVisibleItem + visibleItemCount > adapter.getCount() ? adapter.getCount() : firstVisibleItem + visibleItemCount) + "");
                }
            }
        });
    }
}
