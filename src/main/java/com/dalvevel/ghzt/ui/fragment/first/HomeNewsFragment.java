package com.dalvevel.ghzt.ui.fragment.first;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.HomeNewsAdapter;
import com.dalvevel.ghzt.adapter.HotWordAdapter;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.home.NewsListBean;
import com.dalvevel.ghzt.bean.news.HotWords;
import com.dalvevel.ghzt.event.change.ZhiTaoEvent;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.router.PageRouter;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.utils.UIUtils;
import com.dalvevel.ghzt.utils.UserController;
import com.dalvevel.ghzt.view.MyGridView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 要闻
 */
public class HomeNewsFragment extends BaseMainFragment implements View.OnClickListener{
    private static final String TAG = "HomeNewsFragment";

    @BindView(R.id.recyclerview) RecyclerView recyclerView;
    @BindView(R.id.refreshLayout) TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.tv_content) TextView tv_content;
    private TextView hotWordStatus;
    TextView tv_footName;

    HotWordAdapter hotWordAdapter;
    HomeNewsAdapter adapter;
    private Random random = new Random();
    private boolean fixed = true;    // 展开/收起  标志
    private List<HotWords> words = new ArrayList<>();
    private List<NewsListBean> mItemList = new ArrayList<>();
    private volatile List<NewsListBean> mPendingNews;
    private String body;

    // 热词、要闻请求是否完成
    boolean hotComplete,newsComplete;
    /**
     * Number of hot words and news items that are new since the last load; reset to 0 before each
     * reload, and read by showToast.
     */
    int hotSize, newsSize;

    public static HomeNewsFragment newInstance(){
        Bundle args = new Bundle();
        HomeNewsFragment fragment = new HomeNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override protected View setStatusBarView() { return null; }
    @Override protected boolean statusBarDarkFont() { return false; }
    @Override protected int statusBarColor() { return 0; }
    @Override protected int setLayoutId() { return R.layout.recyclerview_layout; }
    @Override protected int setShimmerLayoutId() { return R.layout.shimmer_layout; }

    @Override
    protected void initData() {
        super.initData();
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        setShimmerLayoutVisibie();
        // Hot words are fetched only when none are held yet. News is always requested.
        if (words.size() == 0) getHotWords();
        body = "0";
        getNewsList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus
     */
    @Subscribe
    public void refresh(ZhiTaoEvent event){
        // Only flag 0 is handled. If this page is already showing, the user is only prompted to
        // pull down. Otherwise both lists reload quietly in the background.
        if (event != null && event.getFlag() == 0){
            if (event.isCurrentFragemnt()){
                showToast(tv_content, "下拉刷新获取最新资讯");
            }else {
                hotComplete = false;
                newsComplete = false;
                hotSize = 0;
                newsSize = 0;
                getHotWords();
                getNewsList();
            }
        }
    }

    private void getNewsList(){
        ClientModule.getApiService()
                .getNewsList(body)
                .flatMap(new Func1<BaseBean<List<NewsListBean>>, Observable<BaseBean<Map<String, Integer>>>>() {
                    @Override
                    public Observable<BaseBean<Map<String, Integer>>> call(BaseBean<List<NewsListBean>> listBaseBean) {
                        StringBuffer strbf = new StringBuffer();
                        if (listBaseBean.getData() != null){
                            if (!mItemList.isEmpty()){
                                for (NewsListBean bean : listBaseBean.getData()){
                                    boolean isChanged = true;
                                    for (NewsListBean bean1 : mItemList){
                                        // An item counts as new when its id matches none of the
                                        // previous list. For example, old ids {a,b,c} and new ids
                                        // {b,c,d,e} give newsSize 2.
                                        if (TextUtils.equals(bean.getId(), bean1.getId())){
                                            isChanged = false;
                                            break;
                                        }
                                    }
                                    if (isChanged) newsSize++;    // 更新了多少条资讯
                                }
                            }else {
                                // On the first load, or after an empty result, every item counts
                                // as new.
                                newsSize = listBaseBean.getData().size();
                            }
                            // The new items are held until the response reaches the main thread,
                            // where the list is cleared and refilled rather than reassigned, so it
                            // stays the same object that was handed to HomeNewsAdapter.
                            List<NewsListBean> newList = listBaseBean.getData();
                            mPendingNews = newList;
                            for (int i = 0; i < newList.size(); i++) {
                                String infoid=newList.get(i).getHsId();
                                if(infoid != null)
                                    strbf.append(infoid);
                                // A null hsId still gets its comma, so slots keep their positions.
                                // For example, hsIds h1, null, h3 give "h1,,h3".
                                if(i!=newList.size()-1){
                                    strbf.append(",");
                                }
                            }
                        }
                        return ClientModule.getApiService().getReadStatus(strbf.toString());
                    }
                })
                .compose(RxsRxSchedulers.<BaseBean<Map<String, Integer>>>io_main())
                .subscribe(new Action1<BaseBean<Map<String, Integer>>>() {
                    @Override
                    public void call(BaseBean<Map<String, Integer>> mapBaseBean) {
                        if (mPendingNews != null){
                            mItemList.clear();
                            mItemList.addAll(mPendingNews);
                            mPendingNews = null;
                        }
                        if (mapBaseBean.getData() != null){
                            Map<String, Integer> readstatusmap = mapBaseBean.getData();
                            int count = 0;
                            for (int i = 0; i < mItemList.size(); i++) {
                                // Logged-out users get read state from the locally recorded ids.
                                // Logged-in users get it from the server map keyed by hsId.
                                if (!UserController.getInstance().isLogin()){
                                    mItemList.get(i).setIsreaded(UserController.getHasReadNews().contains(""+mItemList.get(i).getHsId())?1:0);
                                    if (!UserController.getHasReadNews().contains(""+mItemList.get(i).getHsId())) count++;
                                }else {
                                    Integer status = readstatusmap.get(mItemList.get(i).getHsId());
                                    mItemList.get(i).setIsreaded(status != null ? status : 0);
                                    if (status == null || status != 1) count++;
                                }
                            }
                            // The footer may not have been inflated yet when the response arrives.
                            if (tv_footName != null) tv_footName.setText("您还有"+count+"条要闻未查看");
                            setAdapter();
                        }else {
                            setAdapter();
                        }
                        newsComplete = true;
                        // Both requests run in parallel, and the spinner, toast and shimmer close
                        // only once both flags are set, whichever finishes last.
                        if (hotComplete && newsComplete){
                            if (refreshLayout != null) refreshLayout.finishRefreshing();
                            showToast();
                            // Cleared only after both loads finish, so the initial load shows no
                            // update toast and later loads do.
                            isFirstOpen = false;
                            setShimmerLayoutGone();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mPendingNews = null;
                        // A failed request still counts as complete, so the other request can
                        // close the refresh. No toast is shown and isFirstOpen is left unchanged.
                        newsComplete = true;
                        if (hotComplete && newsComplete){
                            if (refreshLayout != null) refreshLayout.finishRefreshing();
                            setShimmerLayoutGone();
                        }
                    }
                });

    }

    private void getHotWords(){
        ClientModule.getApiService()
                .getHotWords()
                .compose(RxsRxSchedulers.<BaseBean<List<HotWords>>>io_main())
                .subscribe(new Action1<BaseBean<List<HotWords>>>() {
                    @Override
                    public void call(BaseBean<List<HotWords>> hotWordsBaseBean) {
                        if (hotWordsBaseBean.getData() != null){
                            if (!words.isEmpty()){
                                for (HotWords hotWords : hotWordsBaseBean.getData()){
                                    boolean isChanged = true;
                                    for (HotWords hotWords1 : words){
                                        if (TextUtils.equals(hotWords.getId(), hotWords1.getId())){
                                            isChanged = false;
                                            break;
                                        }
                                    }
                                    if (isChanged) hotSize++;    // 更新了多少条热词
                                }
                            }else {
                                hotSize = hotWordsBaseBean.getData().size();
                            }
                            words.clear();
                            words.addAll(hotWordsBaseBean.getData());
                            if (hotWordAdapter != null) hotWordAdapter.notifyDataSetChanged();
                        }
                        hotComplete = true;
                        if (hotComplete && newsComplete){
                            if (refreshLayout != null) refreshLayout.finishRefreshing();
                            showToast();
                            isFirstOpen = false;
                            setShimmerLayoutGone();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hotComplete = true;
                        if (hotComplete && newsComplete){
                            if (refreshLayout != null) refreshLayout.finishRefreshing();
                            setShimmerLayoutGone();
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        super.initView();
        // The adapter must exist before the header and footer are attached to it.
        setData();
        addHeaderView();
        addFooterView();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    protected void setListener() {
        super.setListener();
        refreshLayout.setEnableLoadmore(false);
        // Load-more is off. Only pull-to-refresh triggers reloads.
        refreshLayout.setHeaderHeight(55);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A user-started refresh always shows the update toast, even before the first load
                // has completed.
                isFirstOpen = false;
                // Flags and counters are reset before both requests start, so results from the
                // previous round do not carry over.
                hotComplete = false;
                newsComplete = false;
                hotSize = 0;
                newsSize = 0;
                getHotWords();
                getNewsList();
            }
        });
    }

    private void showToast(){
        // Nothing is shown on the first open. When both counts are 0, no text is set, but the hide
        // timer still runs.
        if (!isFirstOpen){
            if (newsSize != 0 && hotSize != 0){
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(String.format("为您更新了%d条热词、%d条要闻", hotSize, newsSize));
            }else if (newsSize != 0){
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(String.format("为您更新了%d条要闻", newsSize));
            }else if (hotSize != 0){
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(String.format("为您更新了%d条热词", hotSize));
            }
            // Hiding the text is posted to the UI thread 2000 ms later.
            tv_content.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tv_content != null) tv_content.setVisibility(View.GONE);
                }
            }, 2000);
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.hotWordStatus:
                // When fixed is true, the label offers "展开". Each click flips the state and passes
                // it to HotWordAdapter.
                if (fixed){
                    fixed = false;
                    hotWordAdapter.setFixed(fixed);
                    hotWordStatus.setText("收起");
                    UIUtils.setTextViewDrawableRight(hotWordStatus, R.mipmap.sqi);
                }else {
                    fixed = true;
                    hotWordAdapter.setFixed(fixed);
                    hotWordStatus.setText("展开");
                    UIUtils.setTextViewDrawableRight(hotWordStatus, R.mipmap.zkai);
                }
                break;
        }
    }

    private void setData() {
        setAdapter();

    }

    /**
     * The adapter is created once. Later calls only refresh it from mItemList.
     */
    private void setAdapter() {
        if (adapter == null){
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter = new HomeNewsAdapter(R.layout.item_home_news, mItemList,getContext());
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The previous read state is kept before marking the item read, because the
                    // detail page receives it.
                    int status = mItemList.get(position).isIsreaded();
                    mItemList.get(position).setIsreaded(1);
                    // 头布局占第0位
                    adapter.notifyItemChanged(position+1);
                    if (tv_footName != null) _mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int count = 0;
                            for (int i = 0; i < mItemList.size(); i++) {
                                    if (mItemList.get(i).isIsreaded() != 1) {
                                        count++;
                                    }
                                }
                                tv_footName.setText("您还有"+count+"条要闻未查看");
                        }
                    });
                    // Logged-out reads are recorded locally, because the unread count comes from
                    // that record on the next load.
                    if (!UserController.getInstance().isLogin()){
                        UserController.setHasReadNews(mItemList.get(position).getHsId());
                    }
                    PageRouter.routeToNewsDetail(getContext(),mItemList.get(position).getHsId(),1,mItemList.get(position).getId(),status);
                }
            });
            recyclerView.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    // 添加头布局
    private void addHeaderView() {
        View headView = View.inflate(_mActivity, R.layout.header_home_news, null);
        MyGridView mGridView = (MyGridView)headView.findViewById(R.id.mGridView);
        hotWordStatus = (TextView)headView.findViewById(R.id.hotWordStatus);
        hotWordAdapter = new HotWordAdapter(words);
        hotWordAdapter.setFixed(fixed);
        // The label and icon start in step with the current fixed value.
        if (fixed) {    // 展开
            hotWordStatus.setText("展开");
            UIUtils.setTextViewDrawableRight(hotWordStatus, R.mipmap.zkai);
        }else {
            hotWordStatus.setText("收起");
            UIUtils.setTextViewDrawableRight(hotWordStatus, R.mipmap.sqi);
        }
        mGridView.setAdapter(hotWordAdapter);
        hotWordStatus.setOnClickListener(this);
        adapter.addHeaderView(headView);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The rank label is one-based. For example, i = 0 gives "NO1".
                PageRouter.routerToHotWordsDetail(getContext(),new String[]{words.get(i).getId(),"NO"+(i+1),words.get(i).getHotKeyId()});
            }
        });
    }

    // 添加尾布局
    private void addFooterView() {
        View footView = View.inflate(_mActivity, R.layout.footer_home_news, null);
        tv_footName = (TextView)footView.findViewById(R.id.tv_footName);
        View line = footView.findViewById(R.id.line);
        UIUtils.setTextViewDrawableLeft(tv_footName, R.mipmap.bdan);
        tv_footName.setText("您还有0条要闻未查看");
        // The footer's divider line is always hidden.
        line.setVisibility(View.GONE);
        adapter.addFooterView(footView);
    }


}
