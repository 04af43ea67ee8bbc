/*
 * Shows the signed-in user's own comments in a paged, pull-to-refresh list and lets the user
 * delete them. initData creates the shared data list and a PageableHelper. The helper's get
 * callback fetches helper.currentPage and replaces the list, and its more callback appends to it.
 * Every loader then calls setAdapter, which builds the adapter once and afterwards only notifies
 * it. initView relies on initData having run first, since it uses helper and data. Deleting a
 * comment removes it locally, then refetches the current page and adds only rows that isListed
 * does not find, and a forced-logout event closes the screen.
 */
package com.dalvevel.ghzt.ui.activity.personal;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.BaseActivity;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.mine.MineComment;
import com.dalvevel.ghzt.common.CommonBaseAdapter;
import com.dalvevel.ghzt.common.CommonViewHolder;
import com.dalvevel.ghzt.event.OtherLoginEvent;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.interfaces.OnClickListener;
import com.dalvevel.ghzt.router.PageRouter;
import com.dalvevel.ghzt.utils.DialogUtils;
import com.dalvevel.ghzt.utils.ImageUtil;
import com.dalvevel.ghzt.utils.PageableHelper;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.utils.UserController;
import com.dalvevel.ghzt.view.CommonTitle;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.functions.Action1;

public class MyCommentListActivity extends BaseActivity {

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

    /**
     * Paging state: its currentPage picks the page every request here asks for, and each
     * response's max page is handed back through maxPage.
     */
    private PageableHelper helper;
    /**
     * Stays null until the first setAdapter call, which is how setAdapter tells building apart
     * from refreshing.
     */
    private CommonBaseAdapter<MineComment.RowsBean> adapter;
    /**
     * The single list the adapter is built with; every loader and the delete path mutate it in
     * place and then call setAdapter.
     */
    private List<MineComment.RowsBean> data;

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
    protected int setLayoutId() {
        return R.layout.activity_my_comment_list;
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy; the pair must stay balanced, because
        // EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        // Runs after data exists, because the helper's callbacks write into data.
        initPageable();
    }

    //强制登出
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void otherLogin(OtherLoginEvent event) {
        // ThreadMode.MAIN delivers this on the main thread whatever thread posted the event, so
        // finish is called from the UI thread.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this no further logout events reach the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    //分页加载的初始化
    private void initPageable() {
        // Anonymous subclass: get loads a fresh list, more appends the following page, and noMore
        // only shows a toast when the helper has no page left.
        helper = new PageableHelper(refreshLayout) {
            @Override
            public void get() {
                ClientModule.getApiService().getMyComment(helper.currentPage)
                        .compose(RxsRxSchedulers.<BaseBean<MineComment>>io_main())
                        .subscribe(new Subscriber<BaseBean<MineComment>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Guards against the view being gone by the time the response
                                // arrives.
                                if (refreshLayout != null) {
                                    refreshLayout.finishRefreshing();
                                }
                                // The loading view is hidden on both failure and success, so it
                                // cannot stay on screen after the first answer.
                                loading.setVisibility(View.GONE);
                                ToastUtils.showShort("加载失败，请稍后重试");
                            }

                            @Override
                            public void onNext(BaseBean<MineComment> baseBean) {
                                if (refreshLayout != null) {
                                    refreshLayout.finishRefreshing();
                                }
                                // Only a response with at least one row counts as content: the
                                // empty-state text is hidden, the page limit updated and the list
                                // replaced rather than extended.
                                if (baseBean.getData() != null && baseBean.getData().getRows() != null
                                        && !baseBean.getData().getRows().isEmpty()) {
                                    text.setVisibility(View.GONE);
                                    helper.maxPage(baseBean.getData().getMaxPage());
                                    data.clear();
                                    data.addAll(baseBean.getData().getRows());
                                    setAdapter();
                                } else {
                                    // Null data, null rows or zero rows all clear the list and
                                    // show the empty-state text; maxPage is not updated in this
                                    // branch.
                                    data.clear();
                                    setAdapter();
                                    text.setVisibility(View.VISIBLE);
                                }
                                loading.setVisibility(View.GONE);
                            }
                        });
            }

            @Override
            public void more() {
                // Same request as get, but rows are appended; a failure here only stops the
                // load-more animation, with no toast.
                ClientModule.getApiService().getMyComment(helper.currentPage)
                        .compose(RxsRxSchedulers.<BaseBean<MineComment>>io_main())
                        .subscribe(new Subscriber<BaseBean<MineComment>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (refreshLayout != null) {
                                    refreshLayout.finishLoadmore();
                                }
                            }

                            @Override
                            public void onNext(BaseBean<MineComment> baseBean) {
                                // Unlike onError, this call has no null check on refreshLayout.
                                refreshLayout.finishLoadmore();
                                if (baseBean.getData() != null) {
                                    // The page limit is updated even when rows is null, so the
                                    // helper's paging can still stop.
                                    helper.maxPage(baseBean.getData().getMaxPage());
                                    if (baseBean.getData().getRows() != null) {
                                        data.addAll(baseBean.getData().getRows());
                                        setAdapter();
                                    }
                                }
                            }
                        });

            }

            @Override
            public void noMore() {
                ToastUtils.showShort("没有更多了！");
            }
        };
    }

    @Override
    protected void initView() {
        title.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Attaches an adapter over the still-empty list before the first request, so rows can
        // appear as soon as get answers.
        setAdapter();
        // First page request; its result lands in the get callback above.
        helper.get();
    }

    private void setAdapter() {
        // On the first call this sets the layout manager and adapter; every later call only runs
        // notifyDataSetChanged, which rebinds all rows.
        if (adapter == null) {
            recyclerview.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            adapter = new CommonBaseAdapter<MineComment.RowsBean>(getBaseContext(), data) {
                @Override
                protected int getItemViewLayoutId(int position, final MineComment.RowsBean item) {
                    return R.layout.item_my_comment;
                }

                @Override
                protected void convert(CommonViewHolder holder, final MineComment.RowsBean item, int position) {
                    // The badge follows the current user's type, not the comment author's; a type
                    // matching none of the three cases leaves iv_vip as the recycled row last had
                    // it.
                    switch (UserController.getInstance().getUserType()) {
                        case "ORDINARY":
                            holder.setVisible(R.id.iv_vip, false);
                            break;
                        case "VIP1":
                            holder.setVisible(R.id.iv_vip, true);
                            holder.setImageResource(R.id.iv_vip, R.drawable.vip1);
                            break;
                        case "VIP2":
                            holder.setVisible(R.id.iv_vip, true);
                            holder.setImageResource(R.id.iv_vip, R.drawable.vip2);
                            break;
                    }
                    holder.setText(R.id.tv_content, item.getContent());
                    holder.setText(R.id.tv_time, item.getCreateTime());
                    holder.setText(R.id.tv_nickname, item.getCommentUser().getNickname());
                    ImageUtil.loadCircleImagView(getBaseContext(), item.getCommentUser().getPhoto(), (ImageView) holder.getView(R.id.iv_comment_portrait));
                    // A news item with a non-empty id wins over a hot word; with neither, the
                    // reply line is hidden.
                    if (item.getInformation() != null && !TextUtils.isEmpty(item.getInformation().getId())) {
                        holder.setVisible(R.id.tv_reply, true);
                        holder.setText(R.id.tv_reply, "要闻标题：" + item.getInformation().getTitle());
                    } else if (item.getHotWords() != null && !TextUtils.isEmpty(item.getHotWords().hotWord)) {
                        holder.setVisible(R.id.tv_reply, true);
                        holder.setText(R.id.tv_reply, "热词：" + item.getHotWords().hotWord);
                    } else {
                        holder.setVisible(R.id.tv_reply, false);
                    }
                    // The listener is attached even when tv_reply is hidden. A news item passes
                    // its id in two argument positions; otherwise the hot word's id, the fixed
                    // "NO1" and its hot-key id go to the hot-word detail page.
                    holder.setOnClickListener(R.id.tv_reply, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.getInformation() != null && !TextUtils.isEmpty(item.getInformation().getId())) {
                                PageRouter.routeToNewsDetail(MyCommentListActivity.this, item.getInformation().getId(), 0, item.getInformation().getId(), 1);
                            } else {
                                PageRouter.routerToHotWordsDetail(MyCommentListActivity.this, new String[]{item.getHotWords().getId(), "NO1", item.getHotWords().getHotKeyId()});
                            }
                        }
                    });
                    holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The delete dialog opens only when the comment's author id equals the
                            // current user id; for anyone else the tap does nothing.
                            if (item.getCommentUser().getId().equals(UserController.getInstance().getUserId())) {
                                DialogUtils.showCommonDialog(MyCommentListActivity.this, new OnClickListener() {
                                    @Override
                                    public void onClick(int postio, String value) {
                                        // The dialog reports the chosen button as a position, and
                                        // only position 1 starts the deletion.
                                        switch (postio) {
                                            case 1:
                                                deleteComment(item.getId());
                                                break;
                                        }
                                    }
                                }, "是否删除该评论？");
                            }
                        }
                    });
                }
            };
            recyclerview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void deleteComment(final String commentId) {
        Log.e("要删除的评论的id=",commentId);
        ClientModule.getApiService().deleteComments(commentId)
                .compose(RxsRxSchedulers.<BaseBean>io_main())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        Log.e("要删除的评论的id22222=","");
                        // The server's message is shown in a dialog whether or not the deletion
                        // succeeded.
                        DialogUtils.showImageDialog(MyCommentListActivity.this, R.drawable.xlian, baseBean.getMessage());
                        if (baseBean.getCode().equals("OK")) {
                            // Walking backwards keeps indexes valid after remove(i) and drops
                            // every row carrying that id, not just the first.
                            for (int i = data.size() - 1; i >= 0; i--) {
                                if (commentId.equals(data.get(i).getId())) {
                                    data.remove(i);
                                }
                            }
                            setAdapter();
                            // Refetches the page the helper is on to fill the gap. With pages of
                            // 10 rows and 20 shown, deleting one leaves 19, and the new page 2
                            // holds 9 of them plus one new row; isListed lets only that new row
                            // through.
                            ClientModule.getApiService().getMyComment(helper.currentPage)
                                    .compose(RxsRxSchedulers.<BaseBean<MineComment>>io_main())
                                    .subscribe(new Subscriber<BaseBean<MineComment>>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        // A failed refill is ignored; the deleted row is already
                                        // gone from the list.
                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onNext(BaseBean<MineComment> baseBean) {
                                            if (baseBean.getData() != null) {
                                                helper.maxPage(baseBean.getData().getMaxPage());
                                                if (baseBean.getData().getRows() != null) {
                                                    // The rows loaded stay; the current page now ends with a
                                                    // row of the next page, which is added once.
                                                    for (MineComment.RowsBean row : baseBean.getData().getRows()) {
                                                        if (!isListed(row.getId())) {
                                                            data.add(row);
                                                        }
                                                    }
                                                    setAdapter();
                                                }
                                            }
                                        }
                                    });
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only a failed request lands here; the list is left as it was.
                        ToastUtils.showShort("删除失败，请稍后重试");
                    }
                });
    }

    /**
     * Linear scan; TextUtils.equals is null-safe, so a null id matches a row whose id is also
     * null.
     */
    private boolean isListed(String commentId) {
        for (MineComment.RowsBean row : data) {
            if (TextUtils.equals(commentId, row.getId())) {
                return true;
            }
        }
        return false;
    }
}
