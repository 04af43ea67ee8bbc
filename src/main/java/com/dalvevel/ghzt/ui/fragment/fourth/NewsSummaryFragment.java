/*
 * Shows a paged list of news (TYPE_NEWS) or research reports (TYPE_PAPER) for the user's chosen
 * stocks. A guide panel replaces the list when the user is logged out, lacks VIP2 access for
 * reports, has no items, or the request fails. initData picks the request URL and guide texts,
 * then builds a PageableHelper whose get() fetches a page, clears the shared data list and hands
 * the items to getIsRead. getIsRead fetches read flags, appends the items and calls setAdapter.
 * Login, logout and payment events arrive over EventBus; they either refetch from page 1 or show
 * the guide.
 */
package com.dalvevel.ghzt.ui.fragment.fourth;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.mine.NewsBean;
import com.dalvevel.ghzt.common.CommonBaseAdapter;
import com.dalvevel.ghzt.common.CommonViewHolder;
import com.dalvevel.ghzt.event.AliPayResultEvent;
import com.dalvevel.ghzt.event.LoginEvent;
import com.dalvevel.ghzt.event.LoginOutEvent;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.router.PageRouter;
import com.dalvevel.ghzt.utils.PageableHelper;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.utils.UserController;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class NewsSummaryFragment extends BaseMainFragment {
    /**
     * Stores the list kind under the argument key "type"; onCreate reads it back.
     */
    public static NewsSummaryFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        NewsSummaryFragment fragment = new NewsSummaryFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    public static final int TYPE_NEWS = 0;
    public static final int TYPE_PAPER = 1;
    private int type;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Created lazily by setAdapter; the fetch callbacks notify it only once it exists.
     */
    private CommonBaseAdapter<NewsBean.DataBean> adapter;
    /**
     * Backing list given to the adapter; a refresh clears it and getIsRead appends each fetched
     * page to it.
     */
    private List<NewsBean.DataBean> data;
    private PageableHelper helper;
    private RequestBody body;
    /**
     * Request path without its page number; the helper appends currentPage, so page 2 of news
     * becomes information/newsListPage?type=0&pageSize=10&pageNo=2.
     */
    String url;
    @BindView(R.id.ll_guide)
    View ll_guide;
    @BindView(R.id.loading)
    View loading;
    /**
     * Used to render each row's creation time as month-day.
     */
    SimpleDateFormat format = new SimpleDateFormat("MM-dd");

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the kind set by newInstance, defaulting to TYPE_NEWS when the key is absent.
        type = getArguments().getInt("type", TYPE_NEWS);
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
        return R.layout.fragment_news_summary;
    }

    @Override
    protected int setShimmerLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registered here and unregistered in onDestroyView; the login, logout and payment
        // handlers below rely on it.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        // For news, a logged-out user returns right away, so no helper or adapter is built yet and
        // the login handler must create the helper itself.
        switch (type) {
            case TYPE_NEWS:
                url = "information/newsListPage?type=0&pageSize=10&pageNo=";
                tv_1.setText("暂无自选股新闻");
                if (!UserController.getInstance().isLogin()) {
                    tv_2.setText("请登录查看自选股相关新闻");
                    ll_guide.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                    return;
                } else {
                    tv_2.setText("请添加自选股");
                }
                break;
            case TYPE_PAPER:
                url = "information/informationListPage?type=1&pageSize=10&pageNo=";
                tv_1.setText("暂无自选股研报");
                // A logged-out user on the report kind does not return here, so the helper and
                // adapter are still built below, but the login check at the end skips the fetch.
                if (!UserController.getInstance().isLogin()) {
                    tv_2.setText("请登录查看自选股相关研报");
                    ll_guide.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                } else {
                    // Logged in without VIP2: the purchase prompt is shown and the method returns
                    // before any helper or adapter exists.
                    if (!UserController.getInstance().isVIP2User()) {
                        tv_2.setText("请购买VIP2获取研报功能");
                        ll_guide.setVisibility(View.VISIBLE);
                        loading.setVisibility(View.GONE);
                        return;
                    } else {
                        tv_2.setText("请添加自选股");
                    }
                }
                break;
        }
        initHelper();
        setAdapter();
        // Only a logged-in user triggers the first page; the loading view stays visible until a
        // response or error hides it.
        if (UserController.getInstance().isLogin()) {
            helper.get();
        }

    }

    private void initHelper() {
        // The helper drives pull-to-refresh through get() and load-more through more() on
        // refreshLayout, and keeps currentPage, which every request appends to url.
        helper = new PageableHelper(refreshLayout) {
            @Override
            public void get() {
                // TYPE_NEWS shares its branch with default, so any unknown type also fetches
                // without a VIP2 check.
                switch (type) {
                    case TYPE_NEWS:
                    default:
                        addSubscription(ClientModule.getApiService().findMyOption(url + helper.currentPage)
                                .compose(RxsRxSchedulers.io_main())
                                .subscribe(new Action1<NewsBean>() {
                                    @Override
                                    public void call(NewsBean bean) {
                                        refreshLayout.finishRefreshing();
                                        // A non-empty page hides the guide, passes the server's
                                        // page count to maxPage and clears the old rows. getIsRead
                                        // then appends the new ones, so rows reappear only after
                                        // the read-status call returns.
                                        if (bean.getData() != null && !bean.getData().isEmpty()) {
                                            ll_guide.setVisibility(View.GONE);
                                            helper.maxPage(bean.getPager().getPageCount());
                                            data.clear();
                                            if (adapter != null) {
                                                adapter.notifyDataSetChanged();
                                            }
                                            getIsRead(bean.getData());

                                        } else {
                                            // An empty or missing page empties the list and shows
                                            // the guide with the texts set earlier.
                                            ll_guide.setVisibility(View.VISIBLE);
                                            data.clear();
                                            if (adapter != null) {
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                        loading.setVisibility(View.GONE);

                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // On failure the refresh header is closed, the loading
                                        // view hidden and the guide shown; the list keeps its
                                        // previous rows.
                                        refreshLayout.finishRefreshing();
                                        loading.setVisibility(View.GONE);
                                        ll_guide.setVisibility(View.VISIBLE);
                                    }
                                }));
                        break;
                    case TYPE_PAPER:
                        // Reports are fetched only for VIP2 users; otherwise the guide is shown
                        // and the header is closed without a request.
                        if (UserController.getInstance().isVIP2User()) {
                            addSubscription(ClientModule.getApiService().findMyOption(url + helper.currentPage)
                                    .compose(RxsRxSchedulers.io_main())
                                    .subscribe(new Action1<NewsBean>() {
                                        @Override
                                        public void call(NewsBean bean) {
                                            refreshLayout.finishRefreshing();
                                            if (bean.getData() != null && !bean.getData().isEmpty()) {
                                                ll_guide.setVisibility(View.GONE);
                                                helper.maxPage(bean.getPager().getPageCount());
                                                data.clear();
                                                if (adapter != null) {
                                                    adapter.notifyDataSetChanged();
                                                }
                                                getIsRead(bean.getData());
                                            } else {
                                                ll_guide.setVisibility(View.VISIBLE);
                                                data.clear();
                                                if (adapter != null) {
                                                    adapter.notifyDataSetChanged();
                                                }
                                            }
                                            loading.setVisibility(View.GONE);

                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            refreshLayout.finishRefreshing();
                                            loading.setVisibility(View.GONE);
                                            ll_guide.setVisibility(View.VISIBLE);
                                        }
                                    }));
                        } else {
                            ll_guide.setVisibility(View.VISIBLE);
                            refreshLayout.finishRefreshing();
                        }
                        break;
                }

            }

            @Override
            public void more() {

                // This appends the next page without clearing the list. On failure it stops the
                // load-more animation and steps the page back.
                addSubscription(ClientModule.getApiService().findMyOption(url + helper.currentPage)
                        .compose(RxsRxSchedulers.io_main())
                        .subscribe(new Action1<NewsBean>() {
                                       @Override
                                       public void call(NewsBean bean) {
                                           refreshLayout.finishLoadmore();
                                           // A null data list only ends the load-more animation
                                           // and adds nothing.
                                           if (bean.getData() != null) {
                                               if (bean.getData() != null) {
                                                   getIsRead(bean.getData());
                                               }
                                           }
                                       }
                                   }, new Action1<Throwable>() {
                                       @Override
                                       public void call(Throwable throwable) {
                                           // The page that failed is asked for again by the next pull.
                                           helper.currentPage--;
                                           refreshLayout.finishLoadmore();
                                       }
                                   }
                        ));

            }

            @Override
            public void noMore() {

            }
        };
    }


    /**
     * 已读未读状态
     */
    private void getIsRead(final List<NewsBean.DataBean> beanData) {
        // Joins the item ids with commas in list order, e.g. ids 7, 8, 9 give "7,8,9". A null id
        // still gets its separator, so 7, null, 9 gives "7,,9".
        StringBuffer strbf = new StringBuffer();
        for (int i = 0; i < beanData.size(); i++) {
            String infoid = beanData.get(i).getId();
            if (infoid != null) {
                strbf.append(infoid);
            }
            if (i != beanData.size() - 1) {
                strbf.append(",");
            }
        }
        // Both outcomes append beanData and refresh the adapter, so a failed status lookup still
        // shows the rows, just without read flags from the server.
        ClientModule.getApiService().getReadStatus(strbf.toString())
                .compose(RxsRxSchedulers.io_main())
                .subscribe(new Action1<BaseBean<Map<String, Integer>>>() {
                    @Override
                    public void call(BaseBean<Map<String, Integer>> mapBaseBean) {
                        // When the map is null, the items keep whatever read flag they arrived
                        // with.
                        if (mapBaseBean.getData() != null) {
                            Map<String, Integer> readstatusmap = mapBaseBean.getData();
                            for (int i = 0; i < beanData.size(); i++) {
                                // Ids missing from the map are marked unread.
                                Integer status = readstatusmap.get(beanData.get(i).getId());
                                beanData.get(i).setIsreaded(status != null ? status : 0);
                            }
                        }
                        // Appending rather than replacing lets more() add page after page; for a
                        // refresh, get() has already cleared data.
                        data.addAll(beanData);
                        setAdapter();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        data.addAll(beanData);
                        setAdapter();
                    }
                });

    }






    /**
     * On the first call this builds the adapter and its click handling and binds them to the
     * RecyclerView; later calls, such as from getIsRead, only notify it that the data changed.
     */
    private void setAdapter() {
        if (adapter == null) {
            adapter = new CommonBaseAdapter<NewsBean.DataBean>(getContext(), data) {
                @Override
                protected void convert(CommonViewHolder holder, NewsBean.DataBean item, int position) {
                    if (item==null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        String index;
                        // Pads the one-based row number to two digits: position 0 shows "01",
                        // position 8 "09", position 9 "10". The spans below style characters 0 to
                        // 2, which hold this number.
                        if (position < 9) {
                            index = 0 + "" + (position + 1);
                        } else {
                            index = "" + (position + 1);
                        }
                        SpannableString spannableString = new SpannableString(index + "  " + item.getTitle());
                        // Read rows grey both the number and the title; unread rows grey only the
                        // number and leave the title in the view's own color. Style 3 is
                        // Typeface.BOLD_ITALIC, and size 20 is in dp because the second argument
                        // is true.
                        if (item.getIsreaded() == 1) {
                            spannableString.setSpan(new AbsoluteSizeSpan(20, true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#cccccc")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new StyleSpan(3), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            spannableString.setSpan(new AbsoluteSizeSpan(20, true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#aaaaaa")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new StyleSpan(3), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        holder.setText(R.id.title, spannableString);
                    }

                    // A missing site name gets a fixed placeholder, so the source field is always
                    // set for the bound item.
                    if (!TextUtils.isEmpty(item.getSitename())) {
                        holder.setText(R.id.tv_from, item.getSitename());
                    } else {
                        holder.setText(R.id.tv_from, "未知来源");
                    }
                    holder.setText(R.id.tv_date, format.format(item.getCreateTime()));
                    // Sets an empty summary when the company name is empty, so a reused row view
                    // does not keep the previous item's text.
                    if (!TextUtils.isEmpty(item.getCompanyName())) {
                        holder.setText(R.id.tv_summary, item.getCompanyName());
                    } else {
                        holder.setText(R.id.tv_summary, "");
                    }
                }

                @Override
                protected int getItemViewLayoutId(int position, NewsBean.DataBean item) {
                    return R.layout.item_mine_news;
                }
            };

            recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerview.setAdapter(adapter);
            adapter.setOnItemClickListener(new CommonBaseAdapter.OnItemClickListener<NewsBean.DataBean>() {
                @Override
                public void onItemClick(View view, NewsBean.DataBean item, int position) {
                    // Logged-in users see the row marked read and redrawn at once, without waiting
                    // for a server refresh.
                    if (UserController.getInstance().isLogin()) {
                        item.setIsreaded(1);
                        adapter.notifyItemChanged(position);
                    }
                    // Each kind opens its own detail page with the item id; the numeric arguments
                    // are passed as they stand.
                    switch (type) {
                        case TYPE_NEWS:
                            PageRouter.routeToNewsDetail(getContext(), item.getId(), 1,item.getId(),0);
                            break;
                        case TYPE_PAPER:
                            PageRouter.routeToPaperDetail(getContext(), item.getId(), 0,0);
                            break;
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOut(LoginOutEvent event) {
        switch (type) {
            case TYPE_NEWS:
                tv_1.setText("暂无自选股新闻");
                tv_2.setText("请登录查看自选股相关新闻");
                ll_guide.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
                break;
            case TYPE_PAPER:
                tv_1.setText("暂无自选股研报");
                tv_2.setText("请登录查看自选股相关研报");
                ll_guide.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
                break;
        }
        ll_guide.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
        data.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void aliPayResult(AliPayResultEvent event) {
        // Only the report kind is gated: a user still without VIP2 gets the purchase prompt and no
        // fetch. News falls through to the refresh.
        switch (type) {
            case TYPE_PAPER:
                if (!UserController.getInstance().isVIP2User()) {
                    tv_2.setText("请购买VIP2获取研报功能");
                    ll_guide.setVisibility(View.VISIBLE);
                    return;
                }
        }
        // The helper can be missing here when initData returned early, e.g. for a non-VIP2 user on
        // the report kind.
        if (helper == null) {
            initHelper();
        }

        // Restarts at page 1 and shows the loading view before fetching; get() clears the old rows
        // when the page arrives.
        helper.currentPage = 1;
        ll_guide.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        helper.get();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginEvent event) {
        // After login, news shows the add-stocks hint, while reports still require VIP2 and return
        // with the purchase prompt otherwise.
        switch (type) {
            case TYPE_NEWS:
                tv_1.setText("暂无自选股新闻");
                tv_2.setText("请添加自选股");
                break;
            case TYPE_PAPER:
                if (!UserController.getInstance().isVIP2User()) {
                    tv_2.setText("请购买VIP2获取研报功能");
                    ll_guide.setVisibility(View.VISIBLE);
                    return;
                }
                break;
        }
        // initData returns before building the helper when a logged-out user opens the news kind,
        // so it is created here on first login.
        if (helper == null) {
            initHelper();
        }
        helper.currentPage = 1;
        ll_guide.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        helper.get();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initData, so events stop reaching this fragment once its
        // views are destroyed.
        EventBus.getDefault().unregister(this);
    }
}
