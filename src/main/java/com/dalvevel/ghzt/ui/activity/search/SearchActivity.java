/*
 * Runs a search screen that shows the saved search history as tags above a recommended news list,
 * and on each search fires three requests at once: a company lookup and two information searches,
 * of type "新闻" and "研报", each asking for page "1" with size "3". Each callback stores its rows in
 * a results field and sets its own finish flag. setData and hindProgress do nothing until all
 * three flags are true, so the three result sections and the switch from the default view appear
 * together. The rows shown are copied into fixed per-slot fields (ids, codes, names, flags), which
 * the click handlers later read. Adding a stock to the watchlist goes to a local StockDaoUtils
 * store when logged out and to the server when logged in.
 */
package com.dalvevel.ghzt.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.SearchHestoryAdapter;
import com.dalvevel.ghzt.api.ApiServiceResult;
import com.dalvevel.ghzt.base.BaseActivity;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.SearchCompany;
import com.dalvevel.ghzt.bean.StockDaoBean;
import com.dalvevel.ghzt.bean.mine.AllNews;
import com.dalvevel.ghzt.bean.news.ZanBean;
import com.dalvevel.ghzt.bean.search.SearchCode;
import com.dalvevel.ghzt.common.CommonBaseAdapter;
import com.dalvevel.ghzt.common.CommonViewHolder;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.router.PageRouter;
import com.dalvevel.ghzt.ui.activity.market.IndividualShareActivity;
import com.dalvevel.ghzt.util.StockDaoUtils;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.utils.TimeUtils;
import com.dalvevel.ghzt.utils.UserController;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.ll_record)
    LinearLayout llRecord;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.tv_company1)
    TextView tv_company1;
    @BindView(R.id.tv_add1)
    TextView tv_add1;
    @BindView(R.id.tv_company2)
    TextView tv_company2;
    @BindView(R.id.tv_add2)
    TextView tv_add2;
    @BindView(R.id.rl_add_self1)
    View rl_add_self1;
    @BindView(R.id.rl_add_self2)
    View rl_add_self2;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.title3)
    TextView title3;
    @BindView(R.id.tv_from1)
    TextView tv_from1;
    @BindView(R.id.tv_from2)
    TextView tv_from2;
    @BindView(R.id.tv_from3)
    TextView tv_from3;
    @BindView(R.id.tv_time1)
    TextView tv_time1;
    @BindView(R.id.tv_time2)
    TextView tv_time2;
    @BindView(R.id.tv_time3)
    TextView tv_time3;
    @BindView(R.id.rl_new2)
    View rl_new2;
    @BindView(R.id.rl_new3)
    View rl_new3;
    @BindView(R.id.recyclerview_news)
    RecyclerView recyclerviewNews;
    @BindView(R.id.yb_title1)
    TextView yb_title1;
    @BindView(R.id.yb_title2)
    TextView yb_title2;
    @BindView(R.id.yb_title3)
    TextView yb_title3;
    @BindView(R.id.yb_from1)
    TextView yb_from1;
    @BindView(R.id.yb_from2)
    TextView yb_from2;
    @BindView(R.id.yb_from3)
    TextView yb_from3;
    @BindView(R.id.yb_time1)
    TextView yb_time1;
    @BindView(R.id.yb_time2)
    TextView yb_time2;
    @BindView(R.id.yb_time3)
    TextView yb_time3;
    @BindView(R.id.rl_yb2)
    View rl_yb2;
    @BindView(R.id.rl_yb3)
    View rl_yb3;
    @BindView(R.id.ll_has_stock)
    View ll_has_stock;
    @BindView(R.id.ll_no_stock)
    View ll_no_stock;
    @BindView(R.id.ll_has_news)
    View ll_has_news;
    @BindView(R.id.ll_no_news)
    View ll_no_news;
    @BindView(R.id.ll_has_yb)
    View ll_has_yb;
    @BindView(R.id.ll_no_yb)
    View ll_no_yb;
    @BindView(R.id.tv_more_stock)
    View tv_more_stock;
    @BindView(R.id.tv_more_news)
    View tv_more_news;
    @BindView(R.id.tv_more_yb)
    View tv_more_yb;
    @BindView(R.id.ll_news_title)
    View ll_news_title;
    @BindView(R.id.ll_default)
    LinearLayout ll_default;
    @BindView(R.id.resultView)
    View resultView;
    @BindView(R.id.progerss)
    View progerss;
    /**
     * History terms, newest first. This same list instance is handed to SearchHestoryAdapter, so
     * getHistory clears and refills it in place rather than assigning a new list.
     */
    private List<String> mVals = new ArrayList<>();
    private SearchHestoryAdapter<String> adapter;
    /**
     * Created once in setNewsAdapter; later calls only notify it of changes.
     */
    private CommonBaseAdapter<AllNews.RowsBean> newsAdapter;
    /**
     * The list instance bound into newsAdapter; it must be changed in place (fillNews) for the
     * adapter to see new rows.
     */
    private List<AllNews.RowsBean> news = new ArrayList<>();
    /**
     * Recommended rows waiting to be copied into news by fillNews; null means nothing is pending.
     */
    private List<AllNews.RowsBean> recommendRows;

    /**
     * Results of the latest company search; null or empty makes setStockData show the no-stock
     * view.
     */
    private List<SearchCode> resultsStock;
    private List<AllNews.RowsBean> resultsNews;
    private List<AllNews.RowsBean> resultsYb;
    /**
     * Code, id and name of the stock in result slots 0, 1 and 2, set by setStockData and read by
     * the add and open-stock click handlers; they stay null until a search fills that slot.
     */
    private String code;
    private String code1;
    private String code2;
    private String companyId;
    private String companyId1;
    private String companyId2;
    private String name;
    private String name1;
    private String name2;
    private RequestBody body;
    /**
     * Ids of the news rows shown in slots 1 to 3, read by new1 to new3.
     */
    private String newsId1;
    private String newsId2;
    private String newsId3;
    /**
     * Ids of the 研报 rows shown in slots 1 to 3, read by yb1 to yb3.
     */
    private String ybId1;
    private String ybId2;
    private String ybId3;
    /**
     * True when the server row had getIsOptional() == 1; the matching add handler then does
     * nothing.
     */
    private boolean isOptional;
    private boolean isOptional1;
    private boolean isOptional2;
    /**
     * Completion flags for the three searches. search resets them to false, and each request sets
     * its flag to true on success and on error alike, so the results render once the last of the
     * three returns, whatever the outcome.
     */
    private boolean finishStock = false;
    private boolean finishNews = false;
    private boolean finishYb = false;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected int statusBarColor() {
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
    protected void initData() {
        getHistory();
        //获取推荐新闻列表
        getRecommend();
    }

    /**
     * Rebuilds mVals from the stored comma-joined history string and shows the delete icon only
     * when that string is non-empty.
     */
    private void getHistory() {
        mVals.clear();
        // Collapses doubled commas; replaceAll works on non-overlapping pairs, so "a,,,,b" becomes
        // "a,,b", and the empty piece left over is dropped by the isEmpty check below.
        String history = UserController.getInstance().getHistory().replaceAll(",,", ",");
        if (!TextUtils.isEmpty(history)) {
            ivDelete.setVisibility(View.VISIBLE);
            String[] split = history.split(",");
            // Walks the pieces from last to first, so the last stored term comes first: "a,b,c"
            // gives mVals = [c, b, a].
            for (int i = split.length - 1; i >= 0; i--) {
                if (!TextUtils.isEmpty(split[i])) {
                    mVals.add(split[i]);
                }
            }
        } else {
            ivDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Two chained requests: the recommended rows first, then their read status, looked up by a
     * comma-joined list of their hsids. Rows are only placed into news on the main thread, in
     * either the success or the error callback.
     */
    private void getRecommend() {
        addSubscription(ClientModule.getApiService().getRecommend().flatMap(new Func1<BaseBean<AllNews>,
                Observable<BaseBean<Map<String, Integer>>>>() {
            @Override
            public Observable<BaseBean<Map<String, Integer>>>
            call(BaseBean<AllNews> baseBean) {
                StringBuffer strbf = new StringBuffer();
                // Cleared first so that a response without rows leaves nothing pending for
                // fillNews.
                recommendRows = null;
                if (baseBean.getData() != null && null != baseBean.getData().getRows()) {
                    // news is the list newsAdapter was built on. The rows are kept aside here and
                    // copied into news on the main thread, so the adapter sees the new rows.
                    List<AllNews.RowsBean> rows = baseBean.getData().getRows();
                    recommendRows = rows;
                    // A null hsid adds nothing, but the comma is still added after every element
                    // except the last, so hsids [1, null, 3] give "1,,3". With no rows, the
                    // read-status request gets an empty string.
                    for (int i = 0; i < rows.size(); i++) {
                        String infoid = rows.get(i).getHsid();
                        if (null != infoid) {
                            strbf.append(infoid);
                        }
                        if (i != rows.size() - 1) {
                            strbf.append(",");
                        }
                    }
                }
                return ClientModule.getApiService().getReadStatus(strbf.toString());
            }
        }).compose(RxsRxSchedulers.<BaseBean<Map<String, Integer>>>io_main())
                .subscribe(new Action1<BaseBean<Map<String, Integer>>>() {
                    @Override
                    public void call(BaseBean<Map<String, Integer>> mapBaseBean) {
                        // Copies the pending rows into news before read flags are set on them.
                        fillNews();
                        // When the status map is null or empty, the rows keep the isreaded value
                        // they arrived with, for logged-in and logged-out users alike.
                        if (mapBaseBean.getData() != null && !mapBaseBean.getData().isEmpty()) {
                            Map<String, Integer> readstatusmap = mapBaseBean.getData();
                            for (int i = 0; i < news.size(); i++) {
                                // Logged-out users take read state from the hsids stored locally
                                // by the list's click handler. Logged-in users take it from the
                                // map by hsid, and a missing entry counts as unread (0).
                                if (!UserController.getInstance().isLogin()) {
                                    news.get(i).setIsreaded(UserController.getHasReadNews().contains(news.get(i).getHsid() + "") ? 1 : 0);
                                } else {
                                    Integer status = readstatusmap.get(news.get(i).getHsid());
                                    news.get(i).setIsreaded(status != null ? status : 0);
                                }
                            }
                        }
                        setNewsAdapter();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        fillNews();
                        setNewsAdapter();
                    }
                }));

    }

    /**
     * Copies pending rows into news and nulls the pending reference, so a second call before a new
     * response changes nothing.
     */
    private void fillNews() {
        if (recommendRows != null) {
            news.clear();
            news.addAll(recommendRows);
            recommendRows = null;
        }
    }

    /**
     * Searches the information endpoint with the field's current trimmed text and the given type.
     */
    private void searchNews(String type) {
        searchNewsOrYb(getSearch(), type);
    }

    /**
     * Asks for page "1" with size "3" of companies matching the current text.
     */
    private void searchCompany() {
        addSubscription(ClientModule.getApiService().searchCompany(getSearch(), "1", "3")
                .compose(RxsRxSchedulers.<BaseBean<SearchCompany>>io_main())
                .subscribe(new ApiServiceResult<SearchCompany>() {
                    @Override
                    public void onFinish(BaseBean<SearchCompany> baseBean) {
                        // Empties the previous results first. A response without rows then leaves
                        // an empty list, which setStockData shows as "no stock".
                        if (resultsStock != null) {
                            resultsStock.clear();
                        }
                        if (baseBean != null && baseBean.getData() != null && baseBean.getData().getRows() != null && baseBean.getData().getRows().size() > 0) {
                            resultsStock = baseBean.getData().getRows();
                        }
                        finishStock = true;
                        setData();
                        hindProgress();
                    }

                    // On error the results are dropped, but the flag is still set, so the other
                    // two sections can render.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        resultsStock = null;
                        finishStock = true;
                        setData();
                        hindProgress();
                    }
                }));
    }

    /**
     * Any type other than "新闻" is handled as the 研报 search and fills resultsYb and finishYb. title
     * and type are captured by the callback, so two calls in flight do not share state.
     */
    private void searchNewsOrYb(String title, String type) {
        addSubscription(ClientModule.getApiService().searchInformation("http://api.example:8080/zhitao/information/searchInformation", "1", "3", title, type)
                .compose(RxsRxSchedulers.<BaseBean<List<AllNews.RowsBean>>>io_main())
                .subscribe(new ApiServiceResult<List<AllNews.RowsBean>>() {
                    @Override
                    public void onFinish(BaseBean<List<AllNews.RowsBean>> baseBean) {
                        if (TextUtils.equals("新闻", type)) {
                            finishNews = true;
                            if (resultsNews != null) {
                                resultsNews.clear();
                            }
                        } else {
                            finishYb = true;
                            if (resultsYb != null) {
                                resultsYb.clear();
                            }
                        }
                        // Old results were cleared above; they are replaced only when rows came
                        // back, so an empty response renders as the "no results" view.
                        if (baseBean.getData() != null && baseBean.getData().size() > 0) {
                            if (TextUtils.equals("新闻", type)) {
                                resultsNews = baseBean.getData();
                            } else {
                                resultsYb = baseBean.getData();
                            }
                        }
                        setData();
                        hindProgress();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (TextUtils.equals("新闻", type)) {
                            finishNews = true;
                            resultsNews = null;
                        } else {
                            finishYb = true;
                            resultsYb = null;
                        }
                        setData();
                        hindProgress();
                    }
                }));

    }

    /**
     * Renders all three sections only after every search has reported. Calls made earlier by the
     * first two callbacks are no-ops.
     */
    private void setData() {
        if (finishStock && finishNews && finishYb) {
            setStockData();
            setNewsData();
            setYbData();
        }
    }

    /**
     * Fills up to three stock slots from resultsStock. Each label reads "name(code)", for example
     * "ABC(000001)".
     */
    private void setStockData() {
        if (resultsStock != null && !resultsStock.isEmpty()) {
            ll_has_stock.setVisibility(View.VISIBLE);
            ll_no_stock.setVisibility(View.GONE);
            // With a page size of 3, the "more" link shows only when a full page came back.
            if (resultsStock.size() >= 3) {
                tv_more_stock.setVisibility(View.VISIBLE);
            } else {
                tv_more_stock.setVisibility(View.GONE);
            }
            tv_company.setText(resultsStock.get(0).getCompanyName() + "(" + resultsStock.get(0).getCompanyCode() + ")");
            companyId = resultsStock.get(0).getId();
            code = resultsStock.get(0).getCompanyCode();
            name = resultsStock.get(0).getCompanyName();

            // The label is chosen in three ways: a server flag of 1 shows "已自选" with no icon;
            // otherwise a logged-out user gets a local lookup by code; otherwise the add icon and
            // "加入自选" are shown. A local match changes only the label and leaves isOptional false.
            if (resultsStock.get(0).getIsOptional() == 1) {
                isOptional = true;
                tv_add.setCompoundDrawables(null, null, null, null);
                tv_add.setText("已自选");
            } else {
                isOptional = false;
                if (!UserController.getInstance().isLogin()) {
                    StockDaoUtils utils = new StockDaoUtils(this);
                    StockDaoBean bean = utils.queryStockBycode(code);
                    if (bean != null) {
                        tv_add.setCompoundDrawables(null, null, null, null);
                        tv_add.setText("已自选");
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.jiazixuan);
                        // setCompoundDrawables draws using the drawable's own bounds, so they are
                        // set to its minimum size first; with no bounds set, the icon would have
                        // zero size.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_add.setCompoundDrawables(drawable, null, null, null);
                        tv_add.setText("加入自选");
                    }
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.jiazixuan);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_add.setCompoundDrawables(drawable, null, null, null);
                    tv_add.setText("加入自选");
                }
            }
            // Slot 1 is shown only when at least two results exist; slot 0 sits inside
            // ll_has_stock and is always shown with it.
            if (resultsStock.size() > 1) {
                rl_add_self1.setVisibility(View.VISIBLE);
                tv_company1.setText(resultsStock.get(1).getCompanyName() + "(" + resultsStock.get(1).getCompanyCode() + ")");
                companyId1 = resultsStock.get(1).getId();
                code1 = resultsStock.get(1).getCompanyCode();
                name1 = resultsStock.get(1).getCompanyName();
                if (resultsStock.get(1).getIsOptional() == 1) {
                    isOptional1 = true;
                    tv_add1.setCompoundDrawables(null, null, null, null);
                    tv_add1.setText("已自选");
                } else {
                    isOptional1 = false;
                    if (!UserController.getInstance().isLogin()) {
                        StockDaoUtils utils = new StockDaoUtils(this);
                        StockDaoBean bean = utils.queryStockBycode(code1);
                        if (bean != null) {
                            tv_add1.setCompoundDrawables(null, null, null, null);
                            tv_add1.setText("已自选");
                        } else {
                            Drawable drawable = getResources().getDrawable(R.drawable.jiazixuan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_add1.setCompoundDrawables(drawable, null, null, null);
                            tv_add1.setText("加入自选");
                        }
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.jiazixuan);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_add1.setCompoundDrawables(drawable, null, null, null);
                        tv_add1.setText("加入自选");
                    }

                }
            } else {
                rl_add_self1.setVisibility(View.GONE);
            }
            // Slot 2 follows the same rules as slot 0, using index 2.
            if (resultsStock.size() > 2) {
                rl_add_self2.setVisibility(View.VISIBLE);
                tv_company2.setText(resultsStock.get(2).getCompanyName() + "(" + resultsStock.get(2).getCompanyCode() + ")");
                companyId2 = resultsStock.get(2).getId();
                code2 = resultsStock.get(2).getCompanyCode();
                name2 = resultsStock.get(2).getCompanyName();
                if (resultsStock.get(2).getIsOptional() == 1) {
                    isOptional2 = true;
                    tv_add2.setCompoundDrawables(null, null, null, null);
                    tv_add2.setText("已自选");
                } else {
                    isOptional2 = false;
                    if (!UserController.getInstance().isLogin()) {
                        StockDaoUtils utils = new StockDaoUtils(this);
                        StockDaoBean bean = utils.queryStockBycode(code2);
                        if (bean != null) {
                            tv_add2.setCompoundDrawables(null, null, null, null);
                            tv_add2.setText("已自选");
                        } else {
                            Drawable drawable = getResources().getDrawable(R.drawable.jiazixuan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_add2.setCompoundDrawables(drawable, null, null, null);
                            tv_add2.setText("加入自选");
                        }
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.jiazixuan);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_add2.setCompoundDrawables(drawable, null, null, null);
                        tv_add2.setText("加入自选");
                    }
                }
            } else {
                rl_add_self2.setVisibility(View.GONE);
            }
        } else {
            ll_has_stock.setVisibility(View.GONE);
            ll_no_stock.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills up to three news slots. getReleaseTime is parsed as epoch milliseconds and shown as
     * "MM-dd HH:mm"; for example, with two results, slot 3 and the "more" link are hidden.
     */
    private void setNewsData() {

        if (resultsNews != null && !resultsNews.isEmpty()) {
            ll_has_news.setVisibility(View.VISIBLE);
            ll_no_news.setVisibility(View.GONE);
            if (resultsNews.size() >= 3) {
                tv_more_news.setVisibility(View.VISIBLE);
            } else {
                tv_more_news.setVisibility(View.GONE);
            }
            newsId1 = resultsNews.get(0).getId();
            title1.setText(resultsNews.get(0).getTitle());
            tv_from1.setText(resultsNews.get(0).getSitename());
            tv_time1.setText(TimeUtils.millis2String(Long.parseLong(resultsNews.get(0).getReleaseTime()), "MM-dd HH:mm"));
            if (resultsNews.size() > 1) {
                rl_new2.setVisibility(View.VISIBLE);
                newsId2 = resultsNews.get(1).getId();
                title2.setText(resultsNews.get(1).getTitle());
                tv_from2.setText(resultsNews.get(1).getSitename());
                tv_time2.setText(TimeUtils.millis2String(Long.parseLong(resultsNews.get(1).getReleaseTime()), "MM-dd HH:mm"));
            } else {
                rl_new2.setVisibility(View.GONE);
            }
            if (resultsNews.size() > 2) {
                rl_new3.setVisibility(View.VISIBLE);
                newsId3 = resultsNews.get(2).getId();
                title3.setText(resultsNews.get(2).getTitle());
                tv_from3.setText(resultsNews.get(2).getSitename());
                tv_time3.setText(TimeUtils.millis2String(Long.parseLong(resultsNews.get(2).getReleaseTime()), "MM-dd HH:mm"));
            } else {
                rl_new3.setVisibility(View.GONE);
            }

        } else {
            ll_has_news.setVisibility(View.GONE);
            ll_no_news.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the news row in slot 1, passing its id in both id arguments. Before any search,
     * newsId1 is null.
     */
    @OnClick(R.id.rl_new1)
    public void new1() {
        PageRouter.routeToNewsDetail(this, newsId1, 0, newsId1, 0);

    }

    @OnClick(R.id.rl_new2)
    public void new2() {
        PageRouter.routeToNewsDetail(this, newsId2, 0, newsId2, 0);

    }

    @OnClick(R.id.rl_new3)
    public void new3() {
        PageRouter.routeToNewsDetail(this, newsId3, 0, newsId3, 0);

    }

    /**
     * Same slot layout as setNewsData, but the time comes from getCollectionTime instead of
     * getReleaseTime.
     */
    private void setYbData() {

        if (resultsYb != null && !resultsYb.isEmpty()) {
            ll_has_yb.setVisibility(View.VISIBLE);
            ll_no_yb.setVisibility(View.GONE);
            if (resultsYb.size() >= 3) {
                tv_more_yb.setVisibility(View.VISIBLE);
            } else {
                tv_more_yb.setVisibility(View.GONE);
            }
            ybId1 = resultsYb.get(0).getId();
            yb_title1.setText(resultsYb.get(0).getTitle());
            yb_from1.setText(resultsYb.get(0).getSitename());
            yb_time1.setText(TimeUtils.millis2String(Long.parseLong(resultsYb.get(0).getCollectionTime()), "MM-dd HH:mm"));
            if (resultsYb.size() > 1) {
                rl_yb2.setVisibility(View.VISIBLE);
                ybId2 = resultsYb.get(1).getId();
                yb_title2.setText(resultsYb.get(1).getTitle());
                yb_from2.setText(resultsYb.get(1).getSitename());
                yb_time2.setText(TimeUtils.millis2String(Long.parseLong(resultsYb.get(1).getCollectionTime()), "MM-dd HH:mm"));
            } else {
                rl_yb2.setVisibility(View.GONE);
            }
            if (resultsYb.size() > 2) {
                rl_yb3.setVisibility(View.VISIBLE);
                ybId3 = resultsYb.get(2).getId();
                yb_title3.setText(resultsYb.get(2).getTitle());
                yb_from3.setText(resultsYb.get(2).getSitename());
                yb_time3.setText(TimeUtils.millis2String(Long.parseLong(resultsYb.get(2).getCollectionTime()), "MM-dd HH:mm"));
            } else {
                rl_yb3.setVisibility(View.GONE);
            }

        } else {
            ll_has_yb.setVisibility(View.GONE);
            ll_no_yb.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the 研报 row in slot 1 by the id saved in setYbData.
     */
    @OnClick(R.id.rl_yb1)
    public void yb1() {
        PageRouter.routeToPaperDetail(this, ybId1, 0, 0);

    }

    @OnClick(R.id.rl_yb2)
    public void yb2() {
        PageRouter.routeToPaperDetail(this, ybId2, 0, 0);

    }

    @OnClick(R.id.rl_yb3)
    public void yb3() {
        PageRouter.routeToPaperDetail(this, ybId3, 0, 0);

    }

    /**
     * Skipped when the server marked this stock as already added; otherwise addOption decides by
     * login state.
     */
    @OnClick(R.id.tv_add)
    public void add() {
        if (!isOptional) {
            addOption(tv_add, code, companyId, name);
        }
    }

    @OnClick(R.id.tv_add1)
    public void add1() {
        if (!isOptional1) {
            addOption(tv_add1, code1, companyId1, name1);
        }
    }

    @OnClick(R.id.tv_add2)
    public void add2() {
        if (!isOptional2) {
            addOption(tv_add2, code2, companyId2, name2);
        }
    }

    /**
     * Opens the stock detail for slot 0. The empty-code check makes taps do nothing before a
     * result has filled the slot.
     */
    @OnClick(R.id.rl_stock1)
    public void onViewClicked() {
        if (!TextUtils.isEmpty(code)) {
            Intent intent = new Intent(this, IndividualShareActivity.class);
            intent.putExtra("code", code);
            intent.putExtra("title", name);
            intent.putExtra("marketCompanyId", companyId);
            intent.putExtra("isWhere", "4");
            startActivity(intent);
        }
    }

    @OnClick(R.id.rl_stock2)
    public void onViewClicked1() {
        if (!TextUtils.isEmpty(code1)) {
            Intent intent = new Intent(this, IndividualShareActivity.class);
            intent.putExtra("code", code1);
            intent.putExtra("title", name1);
            intent.putExtra("marketCompanyId", companyId1);
            intent.putExtra("isWhere", "4");
            startActivity(intent);
        }
    }

    @OnClick(R.id.rl_stock3)
    public void onViewClicked2() {
        if (!TextUtils.isEmpty(code2)) {
            Intent intent = new Intent(this, IndividualShareActivity.class);
            intent.putExtra("code", code2);
            intent.putExtra("title", name2);
            intent.putExtra("marketCompanyId", companyId2);
            intent.putExtra("isWhere", "4");
            startActivity(intent);
        }
    }

    /**
     * Opens the full result list for stocks, passing the field's current trimmed text as the query
     * and "股票" as the type.
     */
    @OnClick(R.id.tv_more_stock)
    public void moreStock() {
        Intent intent = new Intent(this, MoreSearchActivity.class);
        intent.putExtra("title", getSearch());
        intent.putExtra("type", "股票");
        startActivity(intent);
    }

    /**
     * Same as moreStock, with type "新闻".
     */
    @OnClick(R.id.tv_more_news)
    public void moreNews() {
        Intent intent = new Intent(this, MoreSearchActivity.class);
        intent.putExtra("title", getSearch());
        intent.putExtra("type", "新闻");
        startActivity(intent);
    }

    /**
     * Same as moreStock, with type "研报".
     */
    @OnClick(R.id.tv_more_yb)
    public void moreYb() {
        Intent intent = new Intent(this, MoreSearchActivity.class);
        intent.putExtra("title", getSearch());
        intent.putExtra("type", "研报");
        startActivity(intent);
    }

    /**
     * Once all three searches have reported, hides the spinner and the default history and
     * recommend view, and shows the results.
     */
    private void hindProgress() {
        if (finishStock && finishNews && finishYb) {
            progerss.setVisibility(View.GONE);
            ll_default.setVisibility(View.GONE);
            resultView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds one stock to the watchlist. Logged-out users use the local store; logged-in users use
     * the server. The label becomes "已自选" only when the add succeeds.
     */
    private void addOption(final TextView view, final String code, final String stockId, final String name) {
        if (!UserController.getInstance().isLogin()) {
            StockDaoUtils utils = new StockDaoUtils(this);
            StockDaoBean bean = utils.queryStockBycode(code);
            // Already stored locally: the toast and label change, but nothing new is inserted.
            if (bean != null) {
                Toast.makeText(SearchActivity.this, "已自选", Toast.LENGTH_SHORT).show();
                view.setCompoundDrawables(null, null, null, null);
                view.setText("已自选");
            } else {
                List<StockDaoBean> list = utils.queryAllStock();
                StockDaoBean bean1 = new StockDaoBean();
                bean1.setCode(code);
                bean1.setName(name);
                bean1.setStockId(stockId);
                // The new entry's sortId is the current count, so it goes after the others: with 4
                // stored it gets 4, and with a null list it gets 0.
                bean1.setSortId(list == null ? 0L : list.size());
                boolean b = utils.insertStock(bean1);
                if (b) {
                    Toast.makeText(SearchActivity.this, "加入成功", Toast.LENGTH_SHORT).show();
                    view.setCompoundDrawables(null, null, null, null);
                    view.setText("已自选");
                } else {
                    Toast.makeText(SearchActivity.this, "加入失败，请重试", Toast.LENGTH_SHORT).show();

                }

            }
        } else {
            ClientModule.getApiService().addUserOption(code)
                    .compose(RxsRxSchedulers.<BaseBean<ZanBean>>io_main())
                    .subscribe(new ApiServiceResult<ZanBean>() {
                        @Override
                        public void onFinish(BaseBean<ZanBean> baseBean) {
                            // The server message is toasted on every response; the label changes
                            // only when the code is "OK".
                            ToastUtils.showShort(baseBean.getMessage());
                            if (TextUtils.equals("OK", baseBean.getCode())) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.setCompoundDrawables(null, null, null, null);
                                        view.setText("已自选");
                                    }
                                });
                            }
                        }
                    });
        }


    }

    @Override
    protected void initView() {
        setFlowLayout();
        setNewsAdapter();
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Acts on ACTION_DOWN only, so a single key press searches once rather than once
                // for down and once for up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (!TextUtils.isEmpty(getSearch())) {
                        search();
                    } else {
                        ToastUtils.showShort("请先输入搜索条件！");
                    }
                }
                // Returning false leaves the key event to the EditText's own handling as well.
                return false;
            }
        });

    }

    /**
     * The first call builds the tag adapter over mVals; later calls only notify it, because
     * getHistory has already refilled that same list.
     */
    private void setFlowLayout() {
        if (adapter == null) {
            adapter = new SearchHestoryAdapter<String>(mVals) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(getBaseContext()).inflate(R.layout.tv, idFlowlayout, false);
                    tv.setText(s);
                    return tv;
                }

            };
            idFlowlayout.setAdapter(adapter);
            adapter.setOnItemClickListenr(new SearchHestoryItemOnClickListener() {
                @Override
                public void onItemClickListener(int position) {
                    // A tapped tag becomes the search text and is searched at once.
                    etSearch.setText(mVals.get(position));
                    search();
                }
            });
        } else {
            adapter.notifyDataChanged();
        }
    }

    /**
     * Trimmed, so "  abc " gives "abc" and text of only spaces counts as empty for the search
     * checks.
     */
    private String getSearch() {
        return etSearch.getText().toString().trim();
    }

    /**
     * The first call sets the layout manager and builds the adapter over news; later calls only
     * refresh it after news has been refilled.
     */
    private void setNewsAdapter() {
        if (newsAdapter == null) {
            recyclerviewNews.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            newsAdapter = new CommonBaseAdapter<AllNews.RowsBean>(getBaseContext(), news) {
                @Override
                protected void convert(CommonViewHolder holder, AllNews.RowsBean item, int position) {
                    //新闻标题
                    if (item != null) {
                        if (!TextUtils.isEmpty(item.getTitle())) {
                            holder.setText(R.id.title, item.getTitle());
                        }
                        // The source and attention count are shown only when getReleaseOrg is
                        // non-empty; otherwise the attention text is cleared.
                        if (!TextUtils.isEmpty(item.getReleaseOrg())) {
                            holder.setText(R.id.tv_from, item.getReleaseOrg());
                            holder.setText(R.id.tv_attention, item.getAttention());
                            holder.setVisible(R.id.ll_attention, true);
                        } else {
                            holder.setText(R.id.tv_attention, "");
                        }
                        //设置阅读状态,已读灰色，未读黑色
                        if (item.getIsreaded() == 1) {
                            holder.setTextColor(R.id.title, Color.parseColor("#999999"));
                        } else {
                            holder.setTextColor(R.id.title, Color.parseColor("#333333"));
                        }
                    }
                }

                @Override
                protected int getItemViewLayoutId(int position, AllNews.RowsBean item) {
                    return R.layout.item_search;
                }
            };
            newsAdapter.setOnItemClickListener(new CommonBaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object item, int position) {
                    // Marks the row read and redraws just that item. Logged-out taps also record
                    // the hsid locally, where getRecommend reads it back.
                    news.get(position).setIsreaded(1);
                    newsAdapter.notifyItemChanged(position);
                    if (!UserController.getInstance().isLogin()){
                        UserController.setHasReadNews(news.get(position).getHsid());
                    }
                    String type = news.get(position).getType1();

                    // Routes by getType1: "新闻" opens the news detail with "行业", "研报" opens the
                    // paper detail, and any other type opens nothing, though the row is still
                    // marked read.
                    if (type.equals("新闻")) {
                        PageRouter.routeToNewsDetail(SearchActivity.this, news.get(position).getId(), 0, news.get(position).getId(), 0, "行业");
                    } else if (type.equals("研报")) {
                        PageRouter.routeToPaperDetail(SearchActivity.this, news.get(position).getId(), 0, 0);
                    }
                }
            });
            recyclerviewNews.setAdapter(newsAdapter);
        } else {
            newsAdapter.notifyDataSetChanged();
        }

    }

    @OnClick({R.id.iv_back, R.id.iv_delete, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Clears the stored history, then reloads mVals (which hides the delete icon) and
            // refreshes the tags.
            case R.id.iv_delete:
                UserController.getInstance().deleteHistory();
                getHistory();
                setFlowLayout();
                break;
            // Same rule as the Enter key: empty or blank text only shows a toast.
            case R.id.tv_search:
                if (!TextUtils.isEmpty(getSearch())) {
                    search();
                } else {
                    ToastUtils.showShort("请先输入搜索条件！");
                }
                break;
        }
    }

    /**
     * Starts a new search for the field's text and updates the history tags.
     */
    private void search() {
        progerss.setVisibility(View.VISIBLE);
        //隐藏软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Saves the term before getHistory reloads it, so it shows up among the tags.
        UserController.getInstance().setHistory(getSearch());
        // The flags are reset before any request starts, so setData and hindProgress wait for all
        // three new callbacks rather than using the previous search's flags.
        finishStock = false;
        finishNews = false;
        finishYb = false;
        getHistory();
        setFlowLayout();
        // Three requests run at once; whichever returns last triggers rendering.
        searchCompany();
        searchNews("新闻");
        searchNews("研报");
    }
}
