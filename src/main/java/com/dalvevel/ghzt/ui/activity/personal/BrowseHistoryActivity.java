/*
 * Shows the user's browsing history as a paged list that supports pull-to-refresh and load-more,
 * driven by a PageableHelper over a TwinklingRefreshLayout. get() replaces the list with the page
 * at helper.currentPage, and more() appends that page. Both write into the same data list that the
 * adapter was built over, so setAdapter only creates the adapter once and afterwards just notifies
 * it. Rows are grouped under date headers, and tapping a row opens a news or research-paper detail
 * page depending on its type. An OtherLoginEvent posted on EventBus closes the screen.
 */
package com.dalvevel.ghzt.ui.activity.personal;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.BaseActivity;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.mine.MineHistory;
import com.dalvevel.ghzt.common.CommonBaseAdapter;
import com.dalvevel.ghzt.common.CommonViewHolder;
import com.dalvevel.ghzt.event.OtherLoginEvent;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.router.PageRouter;
import com.dalvevel.ghzt.utils.PageableHelper;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.view.CommonTitle;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class BrowseHistoryActivity extends BaseActivity {

    @BindView(R.id.title)
    CommonTitle title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.text)
    View text;

    private CommonBaseAdapter<MineHistory.RowsBean> adapter;
    /**
     * Handed to the adapter once, in the first setAdapter call. Every later update clears or
     * appends to this same list object instead of reassigning it, then notifies the adapter.
     */
    List<MineHistory.RowsBean> data;
    private PageableHelper helper;

    @Override
    protected void initData() {
        // Registration here is paired with the unregister in onDestroy. Without that pair,
        // EventBus would keep delivering events to a destroyed activity.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        // Assigns helper, which initView uses to trigger the first load through helper.get().
        initPageable();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void otherLogin(OtherLoginEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initPageable() {
        // An anonymous PageableHelper subclass. The pager calls get() for a refresh, more() for
        // load-more, and noMore() once the last page is passed. The page number each call sends is
        // read from helper.currentPage.
        helper = new PageableHelper(refreshLayout) {
            @Override
            public void get() {
                ClientModule.getApiService().getMyBrowseLog(helper.currentPage).compose(RxsRxSchedulers.<BaseBean<MineHistory>>io_main()).subscribe(new Subscriber<BaseBean<MineHistory>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed refresh only stops the refresh animation. The loading view
                        // stays visible and the list keeps its rows.
                        refreshLayout.finishRefreshing();
                    }

                    @Override
                    public void onNext(BaseBean<MineHistory> baseBean) {
                        refreshLayout.finishRefreshing();
                        // A page with rows records the max page and replaces the whole list. A
                        // missing or empty page shows the empty-state view and keeps the old rows.
                        // Nothing in this class hides that view again.
                        if (baseBean.getData()!=null&&baseBean.getData().getRows()!=null&&!baseBean.getData().getRows().isEmpty()) {
                            helper.maxPage(baseBean.getData().getMaxPage());
                            data.clear();
                            data.addAll(baseBean.getData().getRows());
                            setAdapter();

                        }else{
                            text.setVisibility(View.VISIBLE);
                        }
                        // The loading view is hidden only after a response arrives, in either
                        // branch, never on error.
                        loading.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void more() {
                ClientModule.getApiService().getMyBrowseLog(helper.currentPage).compose(RxsRxSchedulers.<BaseBean<MineHistory>>io_main()).subscribe(new Subscriber<BaseBean<MineHistory>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onNext(BaseBean<MineHistory> baseBean) {
                        refreshLayout.finishLoadmore();
                        // Load-more appends without checking for an empty page and does not update
                        // the max page. An empty row list appends nothing but still notifies the
                        // adapter.
                        if (baseBean.getData()!=null&&baseBean.getData().getRows()!=null) {
                            data.addAll(baseBean.getData().getRows());
                            setAdapter();
                        }
                    }
                });
            }

            @Override
            public void noMore() {
                ToastUtils.showShort("没有更多了");
            }
        };
    }

    @Override
    protected void initView() {
        title.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Builds the adapter over the still-empty list before the first response, so the later
        // setAdapter calls only notify.
        setAdapter();
        helper.get();
    }

    private void setAdapter() {
        // The first call sets up the layout manager, the adapter and the click listener. Every
        // later call just refreshes the rows already bound.
        if (adapter == null) {
            recyclerview.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            adapter = new CommonBaseAdapter<MineHistory.RowsBean>(getBaseContext(), data) {
                @Override
                protected void convert(CommonViewHolder holder, MineHistory.RowsBean item, int position) {
                    if (item!=null) {
                        // The first row always shows a header. Later rows show one only when their
                        // createTime date part differs from the previous row's. The header text is
                        // createTime up to its first space.
                        if (position == 0) {
                            holder.setVisible(R.id.tv_date, true);
                            holder.setText(R.id.tv_date, item.getCreateTime().split(" ")[0]);
                        } else {
                            // A header appears only when the date part differs from the previous
                            // row's date part. For example, rows dated A, A, B show headers on
                            // positions 0 and 2. This comparison needs createTime to be non-null
                            // on this row and on the previous one.
                            if (item.getCreateTime().split(" ")[0].equalsIgnoreCase(data.get(position - 1).getCreateTime().split(" ")[0])) {
                                holder.setVisible(R.id.tv_date, false);
                            } else {
                                holder.setVisible(R.id.tv_date, true);
                                holder.setText(R.id.tv_date, item.getCreateTime().split(" ")[0]);
                            }
                        }
                    }
                        if (item!=null&&item.getInformation() != null) {
                            holder.setText(R.id.title, item.getInformation().getTitle());
                            holder.setText(R.id.tv_from, item.getInformation().getReleaseOrg());
                            holder.setText(R.id.tv_author, item.getInformation().getAuthor());
                            // News items show releaseTime and every other type shows
                            // collectionTime. substring(5,16) keeps characters 5 to 15, so for
                            // text shaped like yyyy-MM-dd HH:mm:ss it yields MM-dd HH:mm. The
                            // string must be at least 16 characters long.
                            if (TextUtils.equals("新闻",item.getInformation().getType1())) {
                                holder.setText(R.id.tv_attention_degree, item.getInformation().getReleaseTime().substring(5,16));
                            }else{
                                holder.setText(R.id.tv_attention_degree, item.getInformation().getCollectionTime().substring(5,16));
                            }
                        }
                }

                @Override
                protected int getItemViewLayoutId(int position, MineHistory.RowsBean item) {
                    return R.layout.item_mine_history;
                }
            };
            adapter.setOnItemClickListener(new CommonBaseAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, Object item, int position) {
                            // Rows without information are ignored, and so are types other than
                            // "新闻" and "研报".
                            if (data.get(position) == null || data.get(position).getInformation() == null) {
                                return;
                            }
                            String type = data.get(position).getInformation().getType1();
                            if ("新闻".equals(type)) {
                                // The same information id is passed in two argument positions,
                                // together with zeros and a fixed category label.
                                PageRouter.routeToNewsDetail(BrowseHistoryActivity.this,data.get(position).getInformation().getId(),
                                        0, data.get(position).getInformation().getId(), 0,"行业");
                            }else if("研报".equals(type)){
                                PageRouter.routeToPaperDetail(BrowseHistoryActivity.this,data.get(position).getInformation().getId(),0,0);
                            }
                        }
                    }
            );
            recyclerview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_browse_history;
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
}
