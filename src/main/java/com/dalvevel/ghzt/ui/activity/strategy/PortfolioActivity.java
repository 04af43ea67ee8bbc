/*
 * Builds a two-condition stock screening screen: the user picks a plate and a condition on the
 * left, and may add a second pair on the right. Matching stocks then fill a list whose horizontal
 * columns scroll in step with a header row. initData decides what the user sees from their login
 * and membership state, and it runs again whenever EventBus delivers a login or payment event.
 * getSelections loads the plate lists. showPopup picks a plate, intentChoose starts a chooser
 * activity for the condition, and onActivityResult stores the chosen ids in view tags. search
 * reads those tags and the sort state set by click, fetches pages into ZuheAdapter, and shares
 * pageNum, isLoading and noData with the list's scroll listener, which asks for the next page.
 */
package com.dalvevel.ghzt.ui.activity.strategy;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.example.zhouwei.library.CustomPopWindow;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.SelectionAdapter;
import com.dalvevel.ghzt.adapter.ZuheAdapter;
import com.dalvevel.ghzt.adapter.panel.PortfolioAdapter;
import com.dalvevel.ghzt.base.BaseActivity;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.FirmInfo;
import com.dalvevel.ghzt.bean.OrderInfo;
import com.dalvevel.ghzt.bean.PanelMenu;
import com.dalvevel.ghzt.bean.SelectionBean;
import com.dalvevel.ghzt.bean.ZuheXuanGuBean;
import com.dalvevel.ghzt.event.AliPayResultEvent;
import com.dalvevel.ghzt.event.LoginEvent;
import com.dalvevel.ghzt.event.PayResultEvent;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.ui.activity.login.LoginActivity;
import com.dalvevel.ghzt.ui.activity.market.my.MyListView;
import com.dalvevel.ghzt.ui.activity.personal.ValueServiceActivity;
import com.dalvevel.ghzt.utils.IntentUtils;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.utils.TestDataUtils;
import com.dalvevel.ghzt.utils.UserController;
import com.dalvevel.ghzt.view.CommonTitle;
import com.dalvevel.ghzt.view.InterceptScrollContainer;
import com.dalvevel.ghzt.view.MyHScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The chosen plate and condition ids are kept in the tags of porTopLeft, porBottomLeft,
 * porTopRight and porBottomRight. A null tag means nothing has been chosen on that picker, and
 * search and the right-hand pickers check these tags before doing anything.
 */
public class PortfolioActivity extends BaseActivity {
    /**
     * Returns the sort field chosen by the last header tap in click; it stays null until a column
     * header is tapped.
     */
    public String getSortString() {
        return sortString;
    }

    /**
     * Returns 0 for descending or 1 for ascending, as set by formatSortImage for the current sort
     * field.
     */
    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * tv_1 and tv_2 together form the counter updated in onScroll: tv_1 holds the last visible row
     * number and tv_2 holds "/" followed by the total from page 1.
     */
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    /**
     * Shown while a search request runs and hidden again by both the success and failure
     * callbacks.
     */
    @BindView(R.id.progress)
    ProgressBar progress;

    /**
     * Loading strip, shown while the user drags the list and hidden when scrolling stops; it stays
     * hidden while noData is set.
     */
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * The header's horizontal scroller. It is handed to ZuheAdapter, and its observer is notified
     * from onScroll so the rows follow the header's horizontal offset.
     */
    @BindView(R.id.horizontalScrollView)
    MyHScrollView scrollView;
    @BindView(R.id.list)
    MyListView list;
    @BindView(R.id.scroollContainter)
    InterceptScrollContainer scroollContainter;

    /**
     * Each sortable header column has a RelativeLayout tap target and an ImageView arrow. click
     * maps the tap target to a sort field, and formatSortImage sets the arrow icon.
     */
    @BindView(R.id.rl_balance)
    RelativeLayout rlBalance;
    @BindView(R.id.iv_balance)
    ImageView iv_balance;
    @BindView(R.id.rl_balance_amount)
    RelativeLayout rlBalanceAmount;
    @BindView(R.id.iv_balance_amount)
    ImageView iv_balance_amount;
    @BindView(R.id.rl_quota)
    RelativeLayout rlQuota;
    @BindView(R.id.iv_quota)
    ImageView iv_quota;
    @BindView(R.id.rl_huanshou)
    RelativeLayout rlHuanshou;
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

    /**
     * Header row. It is made clickable and given the shared touch listener, so a drag on it drives
     * the horizontal scroller instead of being handled as a separate scroll.
     */
    @BindView(R.id.rl_head)
    RelativeLayout rl_head;

    /**
     * Created only in initData for members or experience users, and replaced with a new one each
     * time initData takes that branch.
     */
    ZuheAdapter adapter;

    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_balance_amount)
    TextView tvBalanceAmount;
    @BindView(R.id.tv_quota)
    TextView tvQuota;
    @BindView(R.id.tv_huanshou)
    TextView tvHuanshou;
    @BindView(R.id.tv_zlph)
    TextView tvZlph;
    @BindView(R.id.tv_czg)
    TextView tvCzg;
    @BindView(R.id.tv_yjg)
    TextView tvYjg;
    @BindView(R.id.tv_ggxl)
    TextView tvGgxl;
    @BindView(R.id.tv_gROE)
    TextView tvGROE;
    @BindView(R.id.tv_xpczg)
    TextView tvXpczg;
    @BindView(R.id.tv_dgdzc)
    TextView tvDgdzc;
    @BindView(R.id.tv_rzmr)
    TextView tvRzmr;
    @BindView(R.id.tv_rzmr2)
    TextView tvRzmr2;

    /**
     * Four pickers. The top row chooses a plate and the bottom row a condition for that plate. The
     * left pair is required for a search and the right pair is optional.
     */
    @BindView(R.id.iv_por_top_left)
    ImageView ivPorTopLeft;
    @BindView(R.id.tv_por_top_left)
    TextView porTopLeft;
    @BindView(R.id.iv_por_bottom_left)
    ImageView ivPorBottomLeft;
    @BindView(R.id.tv_por_bottom_left)
    TextView porBottomLeft;
    @BindView(R.id.iv_por_top_right)
    ImageView ivPorTopRight;
    @BindView(R.id.tv_por_top_right)
    TextView porTopRight;
    @BindView(R.id.iv_por_bottom_right)
    ImageView ivPorBottomRight;
    @BindView(R.id.tv_por_bottom_right)
    TextView porBottomRight;
    @BindView(R.id.ct_portfolio)
    CommonTitle portfolioTitle;
    @BindView(R.id.ll_portfolio_parent)
    LinearLayout portfolioParentView;
    /**
     * Prompt panel shown when the user is logged out or lacks membership. Its button text, which
     * initData may change, decides what login() opens.
     */
    @BindView(R.id.ll_por_login)
    LinearLayout porLogin;
    @BindView(R.id.tv_por_info)
    TextView tvPorInfo;
    @BindView(R.id.bt_por_login)
    Button btPorLogin;
    @BindView(R.id.rl_por_top_left)
    RelativeLayout rlPorTopLeft;
    @BindView(R.id.rl_por_bottom_left)
    RelativeLayout rlPorBottomLeft;
    @BindView(R.id.rl_por_top_right)
    RelativeLayout rlPorTopRight;
    @BindView(R.id.rl_por_bottom_right)
    RelativeLayout rlPorBottomRight;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.bt_por_start_search)
    Button bt_por_start_search;

    /**
     * Empty-result view, shown only when the first page of a search comes back empty.
     */
    @BindView(R.id.text)
    View text;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_tiyan)
    TextView tvTiyan;
    @BindView(R.id.tv_declare)
    TextView tvDeclare;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.clum_title)
    LinearLayout clumTitle;

    /**
     * Rebuilt on each showPopup call, because each popup inflates a new layout.
     */
    ListView seletionListview;
    CustomPopWindow portfolioPop; // 弹窗

    private BaseAdapter mSelectionAdapter; // 策略适配器
    private String sortString; // 排序字段
    /**
     * Sort field of the previous header tap. formatSortImage compares it with sortString to decide
     * between resetting the order and toggling it.
     */
    private String oldSortString;
    private int sortOrder = 0; // 排序类型  0 降序  1 升序
    /**
     * Arrow of the column currently sorted; its icon is reset to neutral when another column is
     * tapped.
     */
    private ImageView selectView; // 当前用户点击的ImageView
    /**
     * Sent only together with a sort field; click sets it to 1 for the price, prt_change and
     * change_hands columns and to 0 for all others.
     */
    private int isDynamic = 0;//是否动态显示  1 动态

    /**
     * Both lists are filled from the same getSelections response. The left popup and left chooser
     * read the first list, and the right side reads the second.
     */
    private List<SelectionBean> mselectionDatas = new ArrayList<>(); // 选择条件列表数据
    private List<SelectionBean> mselectionDatas2 = new ArrayList<>(); //选择条件列表2
    private List<ZuheXuanGuBean> zuhedatas = new ArrayList<>();
    /**
     * Chooses which list showPopup binds and which top picker a pick updates; set by
     * showPortfolioTerm just before it opens the popup.
     */
    private boolean isLeft = true; // 是否选择的左边
    /**
     * Also used as the request code for the chooser activity: 0 for the left condition and 1 for
     * the right. onActivityResult branches on this field.
     */
    private int ifLeft = 0; // 是否左边点击的0、左侧 1、右侧
    private Intent intent;
    /**
     * Indices of the last chosen entries in each chooser. Each is passed into its chooser and
     * overwritten from the chooser's result.
     */
    private int leftIndex = 0; // 左侧指标选中的角标
    private int rightIndex = 0; // 右侧指标选中的角标
    private int tradeLeftIndex = 0;
    private int tradeRightIndex = 0;
    private int conLeftIndex = 0;
    private int conRightIndex = 0;
    /**
     * Set when a condition comes back from a chooser and cleared whenever search starts.
     */
    boolean selectConditionChanged = false; // 选择的条件是否改变了
    /**
     * The next page to request. It starts at 1, is reset to 1 for a new search, and advances after
     * each non-empty page.
     */
    int pageNum = 1; //页码
    /**
     * Read from the first row of page 1 and shown in tv_2.
     */
    int totalNum; //总条数

    /**
     * Only the latest search is kept, so it can be cancelled when a new search starts or the
     * screen is destroyed.
     */
    Observable<BaseBean<List<ZuheXuanGuBean>>> observable;
    Subscription subscription;

    /**
     * Set when page 1 is empty or a request fails. While it is set, the loading strip stays hidden
     * and the row counter is not updated.
     */
    boolean noData; //没有数据
    /**
     * Lets search drop page requests while one is already running.
     */
    boolean isLoading; //正在加载
    /**
     * Checked by the search callback so that a response arriving after destruction touches no
     * views.
     */
    boolean isDestroy; //销毁界面
    /**
     * Registers with EventBus here, and onDestroy unregisters; the two calls must stay paired.
     */
    @Override
    protected void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        portfolioTitle.setTitle("组合策略选股");
        portfolioTitle.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Runs at start and again after every login or payment event, so each branch sets visibility
     * explicitly. There are three outcomes: a logged-out user sees the login prompt, a VIP2 or
     * experience user sees the list, and any other logged-in user sees the prompt relabelled for
     * purchase.
     */
    @Override
    protected void initData() {
        super.initData();
        // Fetches the plate lists again on every call, replacing both lists when the response is
        // non-empty.
        getSelections();

        if (!UserController.getInstance().isLogin()) {
            porLogin.setVisibility(View.VISIBLE);
        } else {
            if(UserController.getInstance().isVIP2User() || UserController.getInstance().isExperience()) {
                // The banner row is shown only to an ordinary user on experience access; VIP2
                // users have it hidden.
                if (UserController.getInstance().isOrdinaryUser() && UserController.getInstance().isExperience()) {
                    llRoot.setVisibility(View.VISIBLE);
                } else {
                    llRoot.setVisibility(View.GONE);
                }
                porLogin.setVisibility(View.GONE);
                ll_content.setVisibility(View.VISIBLE);

                //把表头设置拦截点击事件 , 让表头左右滑动失效, 只能监听
                rl_head.setFocusable(true);
                rl_head.setClickable(true);

                // The header and the list each get a listener of the same type that forwards
                // touches to the header scroller. This makes a horizontal drag on the rows move
                // all the columns.
                rl_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener()); //给表头添加滑动事件
                list.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
                // A new adapter is made on each rerun, so earlier results are dropped after a
                // login or payment event.
                adapter = new ZuheAdapter(this, scrollView);
                list.setAdapter(adapter);
            }else{
                // 不是vip2用户
                porLogin.setVisibility(View.VISIBLE);
                tvPorInfo.setText("立即购买，尊享最有影响力的信息！");
                btPorLogin.setText("购买");
            }
        }
    }

    private void updateText(String info,String buttonText){
        tvPorInfo.setText(info);
        btPorLogin.setText(buttonText);
    }

    private void initPanelStyle() {
    }

    /**
     * Branches on the button's current text. The login label opens LoginActivity; any other text,
     * such as the purchase label set by initData, opens the membership screen with VIP2
     * preselected.
     */
    @OnClick(R.id.bt_por_login)
    public void login(){
        if(TextUtils.equals("登录",btPorLogin.getText())){
            IntentUtils.showIntent(this, LoginActivity.class);
        }else{
            //不是vip2就去购买vip2
            Intent intent = new Intent(this, ValueServiceActivity.class);
            intent.putExtra("isSelectVIP2", true); // 默认选中vip2
            startActivity(intent);
        }
    }

    /**
     * Delivered on the main thread, which initData needs because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginEvent event) {
        initData();
    }

    /**
     * Declared without a thread mode, so EventBus calls it on the posting thread. Because initData
     * changes views, these events need to be posted from the main thread.
     */
    @Subscribe
    public void wxPayResult(PayResultEvent event) {
        initData();
    }

    @Subscribe
    public void aliPayResult(AliPayResultEvent event) {
        initData();
    }


    class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        //ScrollView滚动监听类
        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

    /**
     * isDestroy is set before the request is cancelled, so a response already queued on the main
     * thread is ignored by the search callback.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        if(subscription != null){
            subscription.unsubscribe();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Feeds every touch to the header's horizontal scroller, then returns false so the touched
     * view still handles the event itself, for example list scrolling.
     */
    class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            //当在列头 和 listView控件上touch时，将这个touch的事件分发给 ScrollView,让HeaderSrcrollView滚动
            HorizontalScrollView headSrcrollView = (HorizontalScrollView) rl_head.findViewById(R.id.horizontalScrollView);
            headSrcrollView.onTouchEvent(event);
            return false;
        }
    }

    /**
     * Adds the list's scroll listener, which drives paging, the loading strip, header syncing and
     * the row counter.
     */
    @Override
    protected void setListener() {
        super.setListener();
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 当不滚动时
                    case SCROLL_STATE_IDLE:
                        ll.setVisibility(View.GONE);
                        //是否滚到最后一行
                        if (view.getLastVisiblePosition() == view.getCount() - 1) {
                            search(pageNum);
                        }
                        break;
                    // 时开始滚动
                    case SCROLL_STATE_TOUCH_SCROLL:
                        // The loading strip appears only while more data may still exist.
                        if(!noData) {
                            ll.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            //滑动时
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //scrollview的滑动监听
                if (scrollView.mScrollViewObserver != null) {
                    scrollView.mScrollViewObserver.NotifyOnScrollChanged(scrollView.l, scrollView.t, scrollView.oldl, scrollView.oldt);
                }
                if(noData) return;
                if (adapter != null) {
                    tv_2.setText("/" + totalNum);
                    // Shows the last visible row number capped at the adapter count. For example,
                    // first 8, visible 6 and 12 rows gives 14, which exceeds 12, so 12 is shown.
                    tv_1.setText((firstVisibleItem + visibleItemCount) > adapter.getCount() ? adapter.getCount() + "" : (firstVisibleItem + visibleItemCount) + "");
                }
            }
        });

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_portfolio;
    }

    @Override
    protected int statusBarColor() {
        return R.color.colorPrimaryDark;
    }

    @Override
    protected View setStatusBarView() {
        return null;
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    private void generateTestData(PortfolioAdapter scrollablePanelAdapter) {
        List<FirmInfo> firmInfos = new ArrayList<>();

         /*
            设置第一列详细数据
         */
        //分别添加名字和股票代码
        for (int i = 0; i < zuhedatas.size(); i++) {
            FirmInfo firmInfo = new FirmInfo();
            firmInfo.setFirmName(zuhedatas.get(i).getCompany_name());
            firmInfo.setFirmNumber(zuhedatas.get(i).getCompany_code());
            firmInfos.add(firmInfo);
        }
        // 第一列数据
        scrollablePanelAdapter.setFirmInfos(firmInfos);

        List<PanelMenu> panelMenus = TestDataUtils.getPortfolioSearch();
        // 标题数据
        scrollablePanelAdapter.setPanelMenus(panelMenus);
        List<List<OrderInfo>> ordersList = new ArrayList<>();
        // 中间的数据
        for (int i = 0; i < firmInfos.size(); i++) { //表格行 几只股票
            List<OrderInfo> orderInfoList = new ArrayList<>();
            for (int j = 0; j < panelMenus.size(); j++) { //列
                OrderInfo orderInfo = new OrderInfo();
                switch (j) {
                    case 0:
                        orderInfo.setContent("00");
                        break;
                    case 1:
                        orderInfo.setContent("00");
                        break;
                    case 2:
                        orderInfo.setContent(zuhedatas.get(i).getPrt_change() + "");
                        break;
                    case 3: //换手率
                        orderInfo.setContent(zuhedatas.get(i).getChange_hands() + "");
                        break;
                    case 4:
                        orderInfo.setContent(zuhedatas.get(i).getToday_net_inflow() + "");
                        break;
                    case 5:
                        orderInfo.setContent(zuhedatas.get(i).getNet_profit_growth_rate() + "");
                        break;
                    case 6:
                        orderInfo.setContent(zuhedatas.get(i).getGrowth_rate() + "");
                        break;
                    case 7: //平均股息率
                        orderInfo.setContent(zuhedatas.get(i).getAverage_dividend_rate() + "");
                        break;
                    case 8:
                        orderInfo.setContent(zuhedatas.get(i).getArfty() + "");
                        break;
                    case 9: //总市值
                        orderInfo.setContent(zuhedatas.get(i).getTotal_market_value() + "");
                        break;
                    case 10:
                        orderInfo.setContent("00");
                        break;
                    case 11: //融资买入额
                        orderInfo.setContent(zuhedatas.get(i).getFinancing_buying_amount() + "");
                        break;
                    case 12:
                        orderInfo.setContent(zuhedatas.get(i).getD7grof() + "");
                        break;
                    default:
                        break;
                }
                orderInfoList.add(orderInfo);
            }
            ordersList.add(orderInfoList);
        }
        scrollablePanelAdapter.setOrders(ordersList);
    }


    /**
     * Taps are ignored while the user is logged out. The right plate popup opens only after both
     * the left plate and left condition tags are set; otherwise a toast asks for the left side
     * first.
     */
    @OnClick({R.id.rl_por_top_left, R.id.rl_por_top_right})
    void showPortfolioTerm(View view) {
        switch (view.getId()) {
            case R.id.rl_por_top_left:
                if(UserController.getInstance().isLogin()) {
                    isLeft = true;
                    showPopup();
                }
                break;
            case R.id.rl_por_top_right:
                if(UserController.getInstance().isLogin()) {
                    isLeft = false;
                    if (porTopLeft.getTag() == null || porBottomLeft.getTag() == null) {
                        ToastUtils.showShort("请优先选择左侧条件");
                    } else {
                        showPopup();
                    }
                }
                break;
        }
    }

    private void getRightData() {
        progress.setVisibility(View.VISIBLE);
        isLoading = true;
        ClientModule.getApiService().getSelectionsTwoMenu(porTopLeft.getTag().toString(), porBottomLeft.getTag().toString())
                .compose(RxsRxSchedulers.io_main())
                .subscribe(new Action1<BaseBean<List<SelectionBean>>>() {
                               @Override
                               public void call(BaseBean<List<SelectionBean>> listBaseBean) {
                                   if (listBaseBean.getData() != null && listBaseBean.getData().size() > 0) {
                                       mselectionDatas2.clear();
                                       mselectionDatas2.addAll(listBaseBean.getData());
                                       showPopup();
                                   }
                                   progress.setVisibility(View.GONE);
                                   isLoading = false;
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   progress.setVisibility(View.GONE);
                                   isLoading = false;
                               }
                           }
                );
    }

    /**
     * Inflates a fresh popup on each call and binds it to whichever plate list isLeft selects.
     * Picking a plate writes its name and id to the top picker and resets the condition below it
     * to the prompt text with a null tag, so search never sends a condition left over from another
     * plate.
     */
    private void showPopup() {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_portfolio, null);
        seletionListview = (ListView) popView.findViewById(R.id.seletion_listview);
        if (isLeft) {
            setSelectionAdapter(mselectionDatas);
        } else {
            setSelectionAdapter(mselectionDatas2);
        }

        seletionListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isLeft) {
                    showSearchTerm(porTopLeft, mselectionDatas.get(position).getName());
                    porTopLeft.setTag(mselectionDatas.get(position).getId());
                    porBottomLeft.setText("请选择");
                    porBottomLeft.setTag(null);
                } else {
                    showSearchTerm(porTopRight, mselectionDatas2.get(position).getName());
                    porTopRight.setTag(mselectionDatas2.get(position).getId());
                    porBottomRight.setText("请选择");
                    porBottomRight.setTag(null);
                }
            }
        });
        // The built window is kept in portfolioPop so showSearchTerm can dismiss it after a pick.
        // It is shown centred over the parent with a y offset of -100.
        portfolioPop = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popView)
                .enableBackgroundDark(true)     //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.5f)           //控制亮度
                .enableOutsideTouchableDissmiss(true)//是否PopWindow 以外触摸dissmiss
                .setFocusable(true)
                .create()
                .showAtLocation(portfolioParentView, Gravity.CENTER, 0, -100);
    }

    /**
     * Shows the picked plate's name and closes the popup if one is open.
     */
    private void showSearchTerm(TextView tvShow, String text) {
        tvShow.setText(text);
        if (portfolioPop != null) portfolioPop.dissmiss();
    }

    @OnClick({R.id.rl_por_bottom_left, R.id.rl_por_bottom_right})
    void intentChoose(View view) {
        // Each side matches its plate text against the first three entries of its list. Entry 0
        // opens PloyActivity, and entries 1 and 2 open TradeNameActivity. An entry whose text
        // equals the concept label opens ConceptPlateActivity instead. Each chooser gets that
        // entry's menu and its last chosen index.
        switch (view.getId()) {
            case R.id.rl_por_bottom_left:
                // Set before launching so onActivityResult knows which side to update; it is also
                // the request code.
                ifLeft = 0;
                // The chosen plate is matched by display text against the first three loaded
                // entries, in order. This needs the selection list loaded first; with an empty
                // list nothing opens. Text matching none of the three opens nothing.
                if (mselectionDatas.isEmpty()) break;
                if (TextUtils.equals(porTopLeft.getText(), mselectionDatas.get(0).getName())) { //第一
                    if (TextUtils.equals(porTopLeft.getText(), "概念")) {
                        intent = new Intent(this, ConceptPlateActivity.class);
                        intent.putExtra("ifLeft", true);
                        intent.putExtra("conLeftIndex", conLeftIndex);
                        intent.putExtra("data", (Serializable) mselectionDatas2.get(0).getMenu());
                        startActivityForResult(intent, ifLeft);
                    } else {
                        intent = new Intent(this, PloyActivity.class);
                        intent.putExtra("ifLeft", true);
                        intent.putExtra("leftIndex", leftIndex);
                        intent.putExtra("data", (Serializable) mselectionDatas.get(0).getMenu());
                        startActivityForResult(intent, ifLeft);
                    }
                } else if (TextUtils.equals(porTopLeft.getText(), mselectionDatas.get(1).getName())) { //第二个
                    if (TextUtils.equals(porTopLeft.getText(), "概念")) {
                        intent = new Intent(this, ConceptPlateActivity.class);
                        intent.putExtra("ifLeft", true);
                        intent.putExtra("conLeftIndex", conLeftIndex);
                        intent.putExtra("data", (Serializable) mselectionDatas2.get(1).getMenu());
                        startActivityForResult(intent, ifLeft);
                    } else {
                        intent = new Intent(this, TradeNameActivity.class);
                        intent.putExtra("ifLeft", true);
                        intent.putExtra("tradeLeftIndex", tradeLeftIndex);
                        intent.putExtra("data", (Serializable) mselectionDatas.get(1).getMenu());
                        startActivityForResult(intent, ifLeft);
                    }
                } else if (TextUtils.equals(porTopLeft.getText(), mselectionDatas.get(2).getName())) { //第三个
                    if (TextUtils.equals(porTopLeft.getText(), "概念")) {
                        intent = new Intent(this, ConceptPlateActivity.class);
                        intent.putExtra("ifLeft", true);
                        intent.putExtra("conLeftIndex", conLeftIndex);
                        intent.putExtra("data", (Serializable) mselectionDatas2.get(2).getMenu());
                        startActivityForResult(intent, ifLeft);
                    } else {
                        intent = new Intent(this, TradeNameActivity.class);
                        intent.putExtra("ifLeft", true);
                        intent.putExtra("tradeLeftIndex", tradeLeftIndex);
                        intent.putExtra("data", (Serializable) mselectionDatas.get(2).getMenu());
                        startActivityForResult(intent, ifLeft);
                    }
                }
                break;
            case R.id.rl_por_bottom_right:
                // The right condition needs the left plate, the left condition and the right plate
                // first, and a toast names whichever is missing.
                if (porTopLeft.getTag() == null || porBottomLeft.getTag() == null) {
                    ToastUtils.showShort("请优先选择左侧条件");
                } else if (porTopRight.getTag() == null) {
                    ToastUtils.showShort("请选择条件");
                } else {
                    // Set only after the checks pass, so a rejected tap leaves the previous value
                    // in place.
                    ifLeft = 1;
                    if (TextUtils.equals(porTopRight.getText(), mselectionDatas2.get(0).getName())) { //第一
                        if (TextUtils.equals(porTopRight.getText(), "概念")) {
                            intent = new Intent(this, ConceptPlateActivity.class);
                            intent.putExtra("ifLeft", false);
                            intent.putExtra("conRightIndex", conRightIndex);
                            intent.putExtra("data", (Serializable) mselectionDatas2.get(0).getMenu());
                            startActivityForResult(intent, ifLeft);
                        } else {
                            intent = new Intent(this, PloyActivity.class);
                            intent.putExtra("ifLeft", false);
                            intent.putExtra("rightIndex", rightIndex);
                            intent.putExtra("data", (Serializable) mselectionDatas2.get(0).getMenu());
                            startActivityForResult(intent, ifLeft);
                        }
                    } else if (TextUtils.equals(porTopRight.getText(), mselectionDatas2.get(1).getName())) { //第二个
                        if (TextUtils.equals(porTopRight.getText(), "概念")) {
                            intent = new Intent(this, ConceptPlateActivity.class);
                            intent.putExtra("ifLeft", false);
                            intent.putExtra("conRightIndex", conRightIndex);
                            intent.putExtra("data", (Serializable) mselectionDatas2.get(1).getMenu());
                            startActivityForResult(intent, ifLeft);
                        } else {
                            intent = new Intent(this, TradeNameActivity.class);
                            intent.putExtra("ifLeft", false);
                            intent.putExtra("tradeRightIndex", tradeRightIndex);
                            intent.putExtra("data", (Serializable) mselectionDatas2.get(1).getMenu());
                            startActivityForResult(intent, ifLeft);
                        }
                    } else if (TextUtils.equals(porTopRight.getText(), mselectionDatas2.get(2).getName())) { //第三个
                        if (TextUtils.equals(porTopRight.getText(), "概念")) {
                            intent = new Intent(this, ConceptPlateActivity.class);
                            intent.putExtra("ifLeft", false);
                            intent.putExtra("conRightIndex", conRightIndex);
                            intent.putExtra("data", (Serializable) mselectionDatas2.get(2).getMenu());
                            startActivityForResult(intent, ifLeft);
                        } else {
                            intent = new Intent(this, TradeNameActivity.class);
                            intent.putExtra("ifLeft", false);
                            intent.putExtra("tradeRightIndex", tradeRightIndex);
                            intent.putExtra("data", (Serializable) mselectionDatas2.get(2).getMenu());
                            startActivityForResult(intent, ifLeft);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Branches on ifLeft rather than requestCode, though both hold the same value here. All three
     * index extras are read with a default of 0, so a chooser that returns only its own index
     * resets the other two to 0. The returned ployBean's id goes into the condition tag that
     * search sends.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (ifLeft) {
                case 0:
                    leftIndex = data.getIntExtra("leftIndex", 0);
                    tradeLeftIndex = data.getIntExtra("tradeLeftIndex", 0);
                    conLeftIndex = data.getIntExtra("conLeftIndex", 0);
                    SelectionBean.MenuBean pb = (SelectionBean.MenuBean) data.getSerializableExtra("ployBean");
                    porBottomLeft.setTag(pb.getId());
                    porBottomLeft.setText(pb.getName());
                    selectConditionChanged = true;
                    break;
                case 1:
                    rightIndex = data.getIntExtra("rightIndex", 0);
                    tradeRightIndex = data.getIntExtra("tradeRightIndex", 0);
                    conRightIndex = data.getIntExtra("conRightIndex", 0);
                    SelectionBean.MenuBean pbRight = (SelectionBean.MenuBean) data.getSerializableExtra("ployBean");
                    porBottomRight.setText(pbRight.getName());
                    porBottomRight.setTag(pbRight.getId());
                    selectConditionChanged = true;
                    break;
            }
            // The search button looks enabled only when both left tags are set, which is the
            // minimum search needs.
            if (porTopLeft.getTag() == null || porBottomLeft.getTag() == null) {
                bt_por_start_search.setBackgroundResource(R.drawable.oval_por_button);
            } else {
                bt_por_start_search.setBackgroundResource(R.drawable.oval_por_button2);
            }
        }
    }

    /**
     * search(0) resets to page 1 and, because num is 0, skips the in-flight check and replaces any
     * running request.
     */
    @OnClick(R.id.bt_por_start_search)
    void startSearch() {
        search(0);
    }

    /**
     * Every request from the search button, a header tap or a scroll-to-end passes through here.
     * num is the page to fetch, and a value of 0 or less means start over from page 1.
     */
    private void search(int num) {

        // A page request made while another is in flight is dropped rather than queued; it also
        // keeps the scroll-to-end trigger from firing the same page twice. A new search from page
        // 1 replaces the running request.
        if (isLoading && num > 0) return;

        // A num of 0 or 1 both start from page 1. For example, search(0) and search(1) both send
        // pageNum=1 and, on success, replace the list.
        if (num > 0) {
            pageNum = num;
        } else {
            pageNum = 1;
        }

        selectConditionChanged = false;

        // Without the left plate and left condition nothing is sent, although pageNum has already
        // been reset.
        if (porTopLeft.getTag() == null || porBottomLeft.getTag() == null) {
            return;
        }

        progress.setVisibility(View.VISIBLE);

        // Built fresh on each call from the current tags and sort state, so a later tap always
        // sends the latest choices.
        Map<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("choosePlateOne", "" + porTopLeft.getTag().toString());
        paramMap.put("chooseConditionOne", "" + porBottomLeft.getTag().toString());
        // The right-side values are optional and are left out when their tags are null.
        if (porTopRight.getTag() != null) {
            paramMap.put("choosePlateTwo", "" + porTopRight.getTag().toString());
        }
        if (porBottomRight.getTag() != null) {
            paramMap.put("chooseConditionTwo", "" + porBottomRight.getTag().toString());
        }
        paramMap.put("pageNum", "" + pageNum);

        // Sort parameters are sent only after a header tap has set sortString, and isDynamic goes
        // with them.
        if (!TextUtils.isEmpty(sortString)) {
            paramMap.put("sortField", sortString);
            paramMap.put("sortOrder", "" + sortOrder);
            paramMap.put("isDynamic", "" + isDynamic);
        }
        // Cancels the previous request so its response can neither append to nor replace the new
        // result.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        isLoading = true;
        observable = ClientModule.getApiService().getZuHeXuanGu(paramMap);

        subscription = observable.compose(RxsRxSchedulers.io_main())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean<List<ZuheXuanGuBean>>>() {
                               @Override
                               public void call(BaseBean<List<ZuheXuanGuBean>> listBaseBean) {
                                    if(isDestroy){
                                        return;
                                    }
                                   if (listBaseBean.getData() != null && !listBaseBean.getData().isEmpty()) {
                                       text.setVisibility(View.GONE);
                                       noData = false;
                                       // Page 1 replaces the list and reads the total from its
                                       // first row; later pages are appended.
                                       if (pageNum == 1) {
                                           totalNum = listBaseBean.getData().get(0).getTotalNum();
                                           adapter.setList(listBaseBean.getData(), true);
                                       } else {
                                           adapter.setList(listBaseBean.getData(), false);
                                       }
                                       // Advances only on a non-empty page. An empty later page
                                       // leaves pageNum unchanged, so the next scroll to the end
                                       // asks for the same page again.
                                       pageNum++;
                                   } else {
                                       // An empty later page means the end of the results: the
                                       // existing rows stay. Only an empty page 1 clears the list
                                       // and shows the empty view.
                                       if (pageNum == 1) {
                                           noData = true;
                                           adapter.clear();
                                           text.setVisibility(View.VISIBLE);
                                       }else{
                                           text.setVisibility(View.GONE);
                                       }
                                   }
                                   progress.setVisibility(View.GONE);
                                   isLoading = false;
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   // A failure sets noData, which hides the loading strip and
                                   // stops counter updates until a later non-empty page clears it.
                                   noData = true;
                                   progress.setVisibility(View.GONE);
                                   isLoading = false;
                               }
                           }
                );

    }

    /**
     * Resets isDynamic to 0 on every tap and sets it to 1 only for the price, prt_change and
     * change_hands columns. Each case names the field sent as sortField and passes its arrow to
     * formatSortImage, which starts the search.
     */
    @OnClick({R.id.rl_balance, R.id.rl_balance_amount, R.id.rl_quota, R.id.rl_huanshou,
            R.id.rl_zlph, R.id.rl_czg, R.id.rl_yjg, R.id.rl_ggxl, R.id.rl_gROE,
            R.id.rl_xpczg, R.id.rl_dgdzc, R.id.rl_rzmr, R.id.rl_rzmr2})
    public void click(View view) {
        isDynamic =0;
        switch (view.getId()) {
            case R.id.rl_balance:
                sortString = "attention_degree";
                formatSortImage(iv_balance);
                break;
            case R.id.rl_balance_amount:
                isDynamic =1;
                sortString = "price";
                formatSortImage(iv_balance_amount);
                break;
            case R.id.rl_quota:
                isDynamic =1;
                sortString = "prt_change"; //后台：动态显示 涨跌幅
                formatSortImage(iv_quota);
                break;
            case R.id.rl_huanshou:
                isDynamic =1;
                sortString = "change_hands";
                formatSortImage(iv_huanshou);
                break;
            case R.id.rl_zlph:
                sortString = "today_net_inflow";
                formatSortImage(iv_zlph);
                break;
            case R.id.rl_czg:
                sortString = "net_profit_growth_rate";
                formatSortImage(iv_czg);
                break;
            case R.id.rl_yjg:
                sortString = "growth_rate";
                formatSortImage(iv_yjg);
                break;
            case R.id.rl_ggxl:
                sortString = "average_dividend_rate";
                formatSortImage(iv_ggxl);
                break;
            case R.id.rl_gROE:
                sortString = "arfty";
                formatSortImage(iv_gROE);
                break;
            case R.id.rl_xpczg:
                sortString = "total_market_value";
                formatSortImage(iv_xpczg);
                break;
            case R.id.rl_dgdzc:
                sortString = "increase_in_quantity";
                formatSortImage(iv_dgdzc);
                break;
            case R.id.rl_rzmr:
                sortString = "financing_buying_amount";
                formatSortImage(iv_rzmr);
                break;
            case R.id.rl_rzmr2:
                sortString = "d7grof";
                formatSortImage(iv_rzmr2);
                break;
        }
    }

    /**
     * A new field always starts descending, and tapping the same field again toggles the order.
     * For example, tapping price gives 0, tapping it again gives 1, a third tap gives 0, and
     * tapping another column gives 0 again.
     */
    private void formatSortImage(ImageView view) {

        pageNum = 1;
        if (!TextUtils.equals(oldSortString, sortString)) { //不同就创建新的立即降序 有就升序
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
        // The arrow of the previously sorted column goes back to the neutral icon; a column tapped
        // again keeps the arrow just set.
        if (selectView != null && selectView != view) {
            selectView.setImageResource(R.mipmap.xsjiao);
        }
        selectView = view;
        // Recorded after the order is decided so the next tap can compare against it; search(0)
        // then restarts from page 1.
        oldSortString = sortString;
        search(0);
    }

    /**
     * A null or empty response leaves both lists as they were, and errors are ignored. The popups
     * then show whatever the lists already held until a later initData fetch succeeds.
     */
    private void getSelections() {
        ClientModule.getApiService().getSelections()
                .compose(RxsRxSchedulers.io_main())
                .subscribe(new Action1<BaseBean<List<SelectionBean>>>() {
                               @Override
                               public void call(BaseBean<List<SelectionBean>> listBaseBean) {
                                   if (listBaseBean.getData() != null && listBaseBean.getData().size() > 0) {
                                       mselectionDatas.clear();
                                       mselectionDatas.addAll(listBaseBean.getData());
                                       mselectionDatas2.clear();
                                       mselectionDatas2.addAll(listBaseBean.getData());
                                   }
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                               }
                           }
                );
    }

    /**
     * Builds a new SelectionAdapter each time, because showPopup supplies a new ListView each
     * time.
     */
    private void setSelectionAdapter(List<SelectionBean> data) {
        if (mSelectionAdapter != null) mSelectionAdapter = null;
        mSelectionAdapter = new SelectionAdapter(this, data);
        seletionListview.setAdapter(mSelectionAdapter);
    }

    /**
     * Opens the membership screen with VIP2 preselected, the same target as the non-login branch
     * of login().
     */
    @OnClick(R.id.tv_declare)
    void buy(){
        Intent intent = new Intent(this, ValueServiceActivity.class);
        intent.putExtra("isSelectVIP2", true); // 默认选中vip2
        startActivity(intent);
    }
}
