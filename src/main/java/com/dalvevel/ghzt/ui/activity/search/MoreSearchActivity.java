/*
 * Shows a paged list of search results for a keyword passed in the Intent, either matching stocks
 * or news and research items, depending on the "type" extra. initData reads the extras, installs
 * one of two PageableHelper subclasses and loads page 1 through get(). In both subclasses get()
 * replaces the backing list and more() appends to it, and each then hands the list to a lazily
 * built adapter. Stock rows show whether the company is already in the watchlist, read from a
 * local database when logged out or from server flags when logged in, and addOption adds it
 * through the same split. Tapping a row opens a stock detail screen or routes to a news or
 * research report page.
 */
package com.dalvevel.ghzt.ui.activity.search;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvevel.ghzt.R;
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
import com.dalvevel.ghzt.utils.PageableHelper;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.utils.TimeUtils;
import com.dalvevel.ghzt.utils.UserController;
import com.dalvevel.ghzt.view.CommonTitle;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MoreSearchActivity extends BaseActivity {
    @BindView(R.id.title)
    CommonTitle title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Assigned once in initData to either the stock or the news variant; its currentPage is sent
     * as the page number on every request.
     */
    private PageableHelper helper;
    /**
     * Search keyword from the Intent; every request sends it, and the screen title shows it.
     */
    String mTitle;
    /**
     * Result category from the Intent; it picks the helper variant and is also sent to the news
     * search endpoint.
     */
    String type;
    /**
     * Hidden only when a first-page load finishes or fails; more() never changes it.
     */
    @BindView(R.id.progerss)
    View progerss;
    /**
     * Backing list for newsAdapter: get() clears and refills it, and more() appends to it.
     */
    private List<AllNews.RowsBean> news = new ArrayList<>();
    /**
     * Backing list for stockAdapter; click handlers and addOption index into it by adapter
     * position.
     */
    private List<SearchCode> resultsStock = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_more;
    }

    @Override
    protected void initView() {
        // The title bar's back action just closes this screen.
        title.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mTitle = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        // With keyword "abc" and type "新闻", the title reads “abc”相关新闻.
        title.setTitle("“" + mTitle + "”相关" + type);
        // Pull-to-refresh is off, so get() runs only from initData below; later pages come only
        // through load-more.
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(false);
        // Only the exact type "股票" takes the stock path; any other value, null included, uses the
        // news search.
        if(TextUtils.equals("股票",type)){
            initStockHelper();
        }else{
            initHelper();
        }
        // Reset to the first page before the first request, since both get() variants send
        // currentPage as the page number.
        helper.currentPage = 1;
        helper.get();
    }

    private void initHelper() {
        helper = new PageableHelper(refreshLayout) {
            @Override
            public void get() {
                // Requests page currentPage with 10 rows, filtered by keyword and type; the page
                // number is sent as a string.
                addSubscription(ClientModule.getApiService().searchInformation("http://api.example:8080/app/information/searchInformation", helper.currentPage + "", "10", mTitle, type).compose(RxsRxSchedulers.<BaseBean<List<AllNews.RowsBean>>>io_main()).subscribe(new ApiServiceResult<List<AllNews.RowsBean>>() {

                    @Override
                    public void onFinish(BaseBean<List<AllNews.RowsBean>> data) {
                        // When the body has no data the list and adapter stay untouched, but the
                        // progress view is still hidden below.
                        if (data.getData() != null) {
                            helper.maxPage(data.getPager().getPageSize());
                            if(data.getData()!=null&&data.getData().size()>0){
                                // Clearing first makes get() replace the list rather than append,
                                // unlike more().
                                news.clear();
                                news.addAll(data.getData());
                                setNewsAdapter();
                            }
                        }
                        progerss.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        progerss.setVisibility(View.GONE);
                    }
                }));
            }

            @Override
            public void more() {
                // Same request as get(); the difference is in the callback, which appends instead
                // of replacing.
                addSubscription(ClientModule.getApiService().searchInformation("http://api.example:8080/app/information/searchInformation", helper.currentPage + "", "10", mTitle, type).compose(RxsRxSchedulers.<BaseBean<List<AllNews.RowsBean>>>io_main()).subscribe(new ApiServiceResult<List<AllNews.RowsBean>>() {

                    @Override
                    public void onFinish(BaseBean<List<AllNews.RowsBean>> data) {
                        // The load-more footer is closed before the data check, so it stops even
                        // when the response carries no rows.
                        refreshLayout.finishLoadmore();
                        if (data.getData() != null) {
                            news.addAll(data.getData());
                            setNewsAdapter();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshLayout.finishLoadmore();
                    }
                }));

            }

            @Override
            public void noMore() {
                // When the helper reports no further pages, the footer is simply closed and no
                // request is made.
                refreshLayout.finishLoadmore();
            }
        };
    }

    private void initStockHelper() {
        helper = new PageableHelper(refreshLayout) {
            @Override
            public void get() {
                // Stock search sends only the keyword, the page and 20 rows per page; the type is
                // not sent.
                addSubscription(ClientModule.getApiService().searchCompany(mTitle, helper.currentPage + "", "20")
                        .compose(RxsRxSchedulers.<BaseBean<SearchCompany>>io_main())
                        .subscribe(new ApiServiceResult<SearchCompany>() {
                            @Override
                            public void onFinish(BaseBean<SearchCompany> data) {
                                // Every level is null-checked, and an empty page counts as no
                                // result, so maxPage is not set and the list stays empty.
                                if (data != null && data.getData() != null && data.getData().getRows() != null && data.getData().getRows().size() > 0) {
                                    // The page limit comes from the response body's max page
                                    // value.
                                    helper.maxPage(data.getData().getMaxPage());

                                    resultsStock.clear();
                                    resultsStock.addAll(data.getData().getRows());
                                    setStockAdapter();
                                }
                                progerss.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                progerss.setVisibility(View.GONE);
                            }
                        })
                );
            }

            @Override
            public void more() {
                addSubscription(ClientModule.getApiService().searchCompany(mTitle, helper.currentPage + "", "20")
                        .compose(RxsRxSchedulers.<BaseBean<SearchCompany>>io_main())
                        .subscribe(new ApiServiceResult<SearchCompany>() {
                            @Override
                            public void onFinish(BaseBean<SearchCompany> data) {
                                refreshLayout.finishLoadmore();
                                // An empty or missing page appends nothing, and the adapter is not
                                // touched.
                                if (data != null && data.getData() != null && data.getData().getRows() != null && data.getData().getRows().size() > 0) {
                                    resultsStock.addAll(data.getData().getRows());
                                    setStockAdapter();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                refreshLayout.finishLoadmore();
                            }
                        }));
            }

            @Override
            public void noMore() {
                refreshLayout.finishLoadmore();
            }
        };
    }

    //股票
    private CommonBaseAdapter<SearchCode> stockAdapter;

    /**
     * Built lazily: the first call creates the layout manager, adapter and click listener, and
     * later calls only refresh the rows after resultsStock has changed in place.
     */
    private void setStockAdapter() {
        if (stockAdapter == null) {
            recyclerview.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            stockAdapter = new CommonBaseAdapter<SearchCode>(getBaseContext(), resultsStock) {
                @Override
                protected void convert(CommonViewHolder holder, final SearchCode item, final int position) {
                    // Declared final so the click listener below can change this label after a
                    // successful add.
                    final TextView add = holder.getView(R.id.tv_add);
                    if (item != null) {
                        holder.setText(R.id.tv_company, item.getCompanyName() + "(" + item.getCompanyCode() + ")");
                        // Logged-out users keep their watchlist in the local stock database, so
                        // each bind looks the code up there and stores the answer in the item's
                        // add flag for the click handler.
                        if (!UserController.getInstance().isLogin()) {
                            StockDaoUtils utils = new StockDaoUtils(MoreSearchActivity.this);
                            StockDaoBean bean = utils.queryStockBycode(item.getCompanyCode());
                            if (bean != null) {
                                add.setCompoundDrawables(null, null, null, null);
                                add.setText("已自选");
                                item.setAdd(true);

                            } else {
                                Drawable drawable = getResources().getDrawable(R.drawable.jiazixuan);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                add.setCompoundDrawables(drawable, null, null, null);
                                add.setText("加入自选");
                                item.setAdd(false);
                            }
                        } else if (item.isAdd() || item.getIsOptional() == 1) {
                            add.setCompoundDrawables(null, null, null, null);
                            add.setText("已自选");

                        } else {
                            Drawable drawable = getResources().getDrawable(R.drawable.jiazixuan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            add.setCompoundDrawables(drawable, null, null, null);
                            add.setText("加入自选");
                        }
                    } else {
                        holder.setText(R.id.tv_company, " ");
                    }
                    // Rebound on every bind because rows are recycled; it calls addOption only
                    // while neither flag marks the stock as added.
                    holder.setOnClickListener(R.id.tv_add, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!item.isAdd() && item.getIsOptional() != 1) {
                                // The position is passed so the success path can set the add flag
                                // on the matching resultsStock entry.
                                addOption(add, item.getCompanyCode(), item.getId(), item.getCompanyName(), position);
                            }
                        }
                    });
                }

                @Override
                protected int getItemViewLayoutId(int position, SearchCode item) {
                    return R.layout.item_stock1;
                }
            };
            // Reads the tapped entry from resultsStock by position and passes its code, name and
            // id to the stock detail screen.
            stockAdapter.setOnItemClickListener(new CommonBaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object item, final int position) {
                    Intent intentDetail = new Intent(MoreSearchActivity.this, IndividualShareActivity.class);
                    intentDetail.putExtra("code", resultsStock.get(position).getCompanyCode());
                    intentDetail.putExtra("title", resultsStock.get(position).getCompanyName());
                    intentDetail.putExtra("marketCompanyId", resultsStock.get(position).getId());
                    intentDetail.putExtra("isWhere", "4");
                    startActivity(intentDetail);
                }
            });
            recyclerview.setAdapter(stockAdapter);
        } else {
            stockAdapter.notifyDataSetChanged();
        }
    }

    private CommonBaseAdapter<AllNews.RowsBean> newsAdapter;

    /**
     * Same lazy pattern as setStockAdapter, over the news list.
     */
    private void setNewsAdapter() {
        if (newsAdapter == null) {
            recyclerview.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            newsAdapter = new CommonBaseAdapter<AllNews.RowsBean>(getBaseContext(), news) {
                @Override
                protected void convert(CommonViewHolder holder, AllNews.RowsBean item, int position) {
                    if (item != null) {
                        // Title and source are written only when they are non-empty.
                        if (!TextUtils.isEmpty(item.getTitle())) {
                            holder.setText(R.id.title, item.getTitle());
                        }
                        if (!TextUtils.isEmpty(item.getSitename())) {
                            holder.setText(R.id.tv_from, item.getSitename());
                        }
                        // News items show their release time and all other items their collection
                        // time; both are parsed as millisecond strings and formatted as MM-dd
                        // HH:mm.
                        if (TextUtils.equals(item.getType1(), "新闻")) {
                            holder.setText(R.id.tv_attention, TimeUtils.millis2String(Long.parseLong(item.getReleaseTime()), "MM-dd HH:mm"));
                        } else {
                            holder.setText(R.id.tv_attention, TimeUtils.millis2String(Long.parseLong(item.getCollectionTime()), "MM-dd HH:mm"));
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
                    // Routing depends on the item's own type: "新闻" opens news detail with the id
                    // in both id slots, "研报" opens research report detail, and any other type does
                    // nothing.
                    String type = news.get(position).getType1();
                    if (type.equals("新闻")) {
                        PageRouter.routeToNewsDetail(MoreSearchActivity.this, news.get(position).getId(), 0, news.get(position).getId(), 0);
                    } else if (type.equals("研报")) {
                        PageRouter.routeToPaperDetail(MoreSearchActivity.this, news.get(position).getId(), 0, 0);
                    }
                }
            });
            recyclerview.setAdapter(newsAdapter);
        } else {
            newsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds one stock to the watchlist, locally when logged out or through the server when logged
     * in, and on success marks the row label and the resultsStock entry at position as added.
     */
    private void addOption(final TextView view, String code, String stockId, String name, final int position) {
        if (!UserController.getInstance().isLogin()) {
            StockDaoUtils utils = new StockDaoUtils(this);
            StockDaoBean bean = utils.queryStockBycode(code);
            // The code is checked again at tap time; if it is already stored, the row is only
            // relabeled and no duplicate is inserted.
            if (bean != null) {
                Toast.makeText(this, "已存在自选", Toast.LENGTH_SHORT).show();
                view.setCompoundDrawables(null, null, null, null);
                view.setText("已自选");
                resultsStock.get(position).setAdd(true);
            } else {
                List<StockDaoBean> list = utils.queryAllStock();
                StockDaoBean bean1 = new StockDaoBean();
                bean1.setCode(code);
                bean1.setName(name);
                bean1.setStockId(stockId);
                // New entries get the current number of stored stocks as sortId, so with 3 stored
                // stocks the new one gets 3; a null query result counts as 0.
                bean1.setSortId(list == null ? 0L : list.size());
                // insertStock reports success as a boolean; on failure a retry toast appears and
                // the label and flag stay unchanged.
                boolean b = utils.insertStock(bean1);
                if (b) {
                    Toast.makeText(this, "加入成功", Toast.LENGTH_SHORT).show();
                    view.setCompoundDrawables(null, null, null, null);
                    view.setText("已自选");
                    resultsStock.get(position).setAdd(true);
                } else {
                    Toast.makeText(this, "加入失败，请重试", Toast.LENGTH_SHORT).show();

                }
            }
        } else {
            // Logged-in path: the server's message is always toasted, but the row changes only
            // when the response code is "OK".
            ClientModule.getApiService().addUserOption(code)
                    .compose(RxsRxSchedulers.<BaseBean<ZanBean>>io_main())
                    .subscribe(new ApiServiceResult<ZanBean>() {
                        @Override
                        public void onFinish(BaseBean<ZanBean> data) {
                            ToastUtils.showShort(data.getMessage());
                            if (TextUtils.equals("OK", data.getCode())) {
                                // The label and flag update is posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.setCompoundDrawables(null, null, null, null);
                                        view.setText("已自选");
                                        resultsStock.get(position).setAdd(true);
                                    }
                                });
                            }
                        }
                    });
        }
    }

    /**
     * The three status bar hooks below give BaseActivity a non-dark font, color 0 and no custom
     * status bar view.
     */
    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    @Override
    protected int statusBarColor() {
        return 0;
    }

    @Override
    protected View setStatusBarView() {
        return null;
    }

}
