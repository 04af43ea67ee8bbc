/*
 * Shows one parent comment above its replies, loaded page by page from the server, and lets a
 * logged-in user like or unlike a row, delete their own reply, or send a new reply. initData reads
 * the parent id and the parent's JSON from the intent and builds the request body that every page
 * request reuses. initView then builds the list and asks for page 1. The shared state field
 * decides whether a list answer replaces the rows, with the parent first, or is appended to them.
 * Confirmed likes and unlikes, deletes and sends set resultCode to 1, and finish passes it to
 * setResult.
 */
package com.dalvevel.ghzt.ui.activity.detail;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.news.CommentBean;
import com.dalvevel.ghzt.bean.news.CommentListBean;
import com.dalvevel.ghzt.bean.news.ZanBean;
import com.dalvevel.ghzt.common.CommonBaseAdapter;
import com.dalvevel.ghzt.common.CommonViewHolder;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.interfaces.OnClickListener;
import com.dalvevel.ghzt.util.SoftKeyBoardListener;
import com.dalvevel.ghzt.utils.DialogUtils;
import com.dalvevel.ghzt.utils.ImageUtil;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.utils.UserController;
import com.dalvevel.ghzt.view.CommonTitle;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation_swipeback.SwipeBackActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ReplyListActivity extends SwipeBackActivity {

    /**
     * Values for state. REFRESH makes the next list answer replace the rows, and LOAD_MORE makes
     * it append them.
     */
    public static final int LOAD_MORE = 2;
    public static final int REFRESH = 1;

    @BindView(R.id.title)
    CommonTitle title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.rl_comment)
    View rlComment;

    /**
     * Backs the adapter. After a refresh, index 0 holds the parent comment and the replies start
     * at index 1.
     */
    private List<CommentListBean.RowsBean> data;
    /**
     * The last page asked for by load-more. It goes up before a load-more request and back down if
     * that request fails.
     */
    private int currentPage = 1;
    /**
     * The page count from the latest list answer. It stays 0 until an answer arrives, so a
     * load-more pull before then goes straight to the no-more branch.
     */
    private int maxPage;
    private CommonBaseAdapter<CommentListBean.RowsBean> adapter;
    private int state = REFRESH;
    private Unbinder bind;
    /**
     * A JSON body that carries only parentCommentId. It is built once and sent with every page
     * request; only the page number in the URL changes.
     */
    private RequestBody body;
    private String parentid;
    /**
     * The adapter position of the last row whose reply button was tapped. Position 0 is either the
     * parent row or no tap yet, and then the text is sent without an @ prefix.
     */
    private int commentPos;
    private String commentName;
    /**
     * The parent comment decoded from the intent's JSON. It is put back at the head of data on
     * each refresh.
     */
    private CommentListBean.RowsBean rowsBean;
    /**
     * The total reply count from the server, shown in the title, e.g. 12 gives "12条回复".
     */
    private int totalNum;
    /**
     * An optional intent extra, like hsId below. Both go to createComment, with an empty string in
     * place of a missing value.
     */
    String commmentId;

    String hsId;
    /**
     * The list and send requests, cancelled at destroy: their answers use the bound views.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_list);
        bind = ButterKnife.bind(this);
        // initData must run before initView. The first page request sends the body built in
        // initData, and the adapter wraps the data list created there.
        initData();
        initView();
    }

    /**
     * Set to 1 after a confirmed like or unlike, a delete, or a send. It is handed to setResult in
     * finish.
     */
    private int resultCode = 0;   //0 : 未改变  1： 改变

    protected void initData() {
        String id = getIntent().getStringExtra("parentCommentId");
        Log.e("一级评论id=", String.valueOf(id));
        String json = getIntent().getStringExtra("parentComment");
        commmentId = getIntent().getStringExtra("commmentId");
        hsId = getIntent().getStringExtra("hsId");
        // The parent row comes from this extra, not from the server answer.
        rowsBean = new Gson().fromJson(json, CommentListBean.RowsBean.class);
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showShort("id不能为空");
            finish();
        }
        parentid = id;
        data = new ArrayList<>();
        JSONObject object = new JSONObject();
        try {
            object.put("parentCommentId", id);
            // The body looks like {"parentCommentId":"42"} and is sent as UTF-8 JSON.
            body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 二级评论
     */
    private void getCommentList(int pageNum) {
        Log.e("获取二级评论列表====", "");
        // The page number goes in the query string and the parent id goes in the shared body. The
        // state at the time the answer arrives decides whether the rows replace or extend the
        // list.
        mCompositeSubscription.add(ClientModule.getApiService().getTwoLevelComment("comments/findTwoLevelComment?pageNum=" + pageNum, body)
                .compose(RxsRxSchedulers.<BaseBean<CommentListBean>>io_main())
                .subscribe(new Action1<BaseBean<CommentListBean>>() {
                    @Override
                    public void call(BaseBean<CommentListBean> commentBeanBaseBean) {
                        if (commentBeanBaseBean != null && commentBeanBaseBean.getData() != null) {
                            // maxPage and the title count update on any answer that has data, even
                            // when its rows are null.
                            maxPage = commentBeanBaseBean.getData().getMaxPage();
                            totalNum = commentBeanBaseBean.getData().getTotalRecords();
                            title.setTitle(totalNum + "条回复");
                            if (commentBeanBaseBean.getData().getRows() != null) {
                                switch (state) {
                                    case REFRESH:
                                        // The list restarts at page 1, so the next pages can load
                                        // again.
                                        currentPage = 1;
                                        refreshLayout.setEnableLoadmore(true);
                                        data.clear();
                                        // The parent is added back first so it stays at index 0,
                                        // above the replies.
                                        data.add(rowsBean);

                                        data.addAll(commentBeanBaseBean.getData().getRows());
                                        refreshLayout.finishRefreshing();
                                        break;
                                    case LOAD_MORE:
                                        data.addAll(commentBeanBaseBean.getData().getRows());
                                        refreshLayout.finishLoadmore();
                                        break;
                                }
                                if (adapter != null) {
                                    // The adapter holds the same list object, so a notify is
                                    // enough to show the change.
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The page that failed is asked for again by the next pull.
                        if (state == LOAD_MORE) {
                            currentPage--;
                        }
                        // Both spinners are stopped because the failed request may have been
                        // either a refresh or a load-more.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                }));
    }

    protected void initView() {
        // The input bar starts hidden. popSoftWindow shows it, and the keyboard listener hides it
        // again when the keyboard closes.
        rlComment.setVisibility(View.GONE);
        setTitle();
        setRefreshLayout();
        setRecyclerview();
        // state is still REFRESH here, so the first answer fills the list with the parent and page
        // 1.
        getCommentList(currentPage);


        SoftKeyBoardListener.setListener(ReplyListActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                rlComment.setVisibility(View.GONE);
            }
        });
    }


    private void setRefreshLayout() {
        refreshLayout.setEnableLoadmore(true);
        // The pull-down header height as passed to the refresh layout.
        refreshLayout.setHeaderHeight(55);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A pull-down always restarts from page 1 and switches to replace mode. The page
                // counter moves back to 1 when page 1 has come.
                state = REFRESH;
                getCommentList(1);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Example: with maxPage 3 and currentPage 3, the pull makes currentPage 4, which
                // is past maxPage. Load-more is then switched off until a refresh succeeds and
                // switches it back on.
                currentPage++;
                if (currentPage <= maxPage) {
                    state = LOAD_MORE;
                    getCommentList(currentPage);
                } else {
                    ToastUtils.showShort("没有更多了。");
                    refreshLayout.finishLoadmore();
                    refreshLayout.setEnableLoadmore(false);
                }
            }
        });
    }


    private void setRecyclerview() {
        if (adapter == null) {
            // The adapter is created only once, over data. A later call to this method only
            // notifies it.
            adapter = new CommonBaseAdapter<CommentListBean.RowsBean>(getBaseContext(), data) {
                @Override
                protected void convert(final com.dalvevel.ghzt.common.CommonViewHolder holder,
                                       final CommentListBean.RowsBean item, final int position) {
                    if (item != null) {
                        // Position 1 is the first reply, directly under the parent row, so only
                        // that row shows the element with id view.
                        if (holder.getAdapterPosition() == 1) {
                            holder.getView(R.id.view).setVisibility(View.VISIBLE);
                        } else {
                            holder.getView(R.id.view).setVisibility(View.GONE);
                        }
                        // The reply-count label from the shared item layout is never shown on this
                        // screen.
                        holder.setVisible(R.id.tv_reply, false);
                        holder.setText(R.id.tv_content, item.getContent());  //评论内容
                        holder.setText(R.id.tv_nickname, item.getCommentUser().getNickname());//昵称
                        ImageUtil.loadCircleImagView2(getBaseContext(),
                                "" + item.getCommentUser().getPhoto(),   //头像
                                ((ImageView) holder.getView(R.id.iv_comment_portrait)));
                        holder.setText(R.id.tv_time, item.getCreateTime());//时间
                        holder.setText(R.id.tv_zan, String.valueOf(item.getGiveLikeCount()));//点赞数量
                        if (item.getCommentUser() != null && !TextUtils.isEmpty(item.getCommentUser().getType())) {
                            // The badge follows the user's type: hidden for ORDINARY, and one of
                            // two images for VIP1 and VIP2.
                            switch (item.getCommentUser().getType()) {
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
                        }
                        //是否点赞
                        if (item.isLoginUserIsLike()) {
                            holder.getView(R.id.iv_zan).setSelected(true);
                        } else {
                            holder.getView(R.id.iv_zan).setSelected(false);
                        }
                        //回复该评论
                        holder.setOnClickListener(R.id.iv_comment, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (UserController.getInstance().isLogin()) {
                                    // The position and nickname are saved for getEtComment, which
                                    // adds @nickname unless the position is 0.
                                    commentPos = position;
                                    commentName = item.getCommentUser().getNickname();
                                    popSoftWindow();
                                } else {
                                    ToastUtils.showShort("请先登录！");
                                }
                            }
                        });
                        //点赞

                        holder.setOnClickListener(R.id.iv_zan, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (UserController.getInstance().isLogin()) {
                                    // The like button stays disabled until the request ends, so a
                                    // second tap cannot start another request for the same row.
                                    // Both the result handler and the error handler enable it
                                    // again.
                                    holder.getView(R.id.iv_zan).setClickable(false);
                                    // The button's selected state picks the action, not the item's
                                    // flag. A selected button sends sub and an unselected one
                                    // sends add.
                                    if (holder.getView(R.id.iv_zan).isSelected()) {
                                        ClientModule.getApiService().zan(item.getId(), "sub")
                                                .compose(RxsRxSchedulers.<BaseBean<ZanBean>>io_main())
                                                .subscribe(new Action1<BaseBean<ZanBean>>() {
                                                    @Override
                                                    public void call(BaseBean<ZanBean> zanBeanBaseBean) {
                                                        // The count and icon change only when the server
                                                        // confirms with isData true. Example: a count of 5
                                                        // shows 4 after a confirmed unlike; an unconfirmed
                                                        // answer leaves the 5.
                                                        if (zanBeanBaseBean.getData() != null && zanBeanBaseBean.getData().isData()) {
                                                            item.setGiveLikeCount(item.getGiveLikeCount() - 1);
                                                            holder.setText(R.id.tv_zan, String.valueOf(item.getGiveLikeCount()));
                                                            holder.getView(R.id.iv_zan).setSelected(false);
                                                            resultCode = 1;

                                                        }
                                                        holder.getView(R.id.iv_zan).setClickable(true);

                                                    }
                                                }, new Action1<Throwable>() {
                                                    @Override
                                                    public void call(Throwable throwable) {
                                                        holder.getView(R.id.iv_zan).setClickable(true);
                                                    }
                                                });
                                    } else {
                                        ClientModule.getApiService().zan(item.getId(), "add")
                                                .compose(RxsRxSchedulers.<BaseBean<ZanBean>>io_main())
                                                .subscribe(new Action1<BaseBean<ZanBean>>() {
                                                    @Override
                                                    public void call(BaseBean<ZanBean> zanBeanBaseBean) {
                                                        if (zanBeanBaseBean.getData() != null && zanBeanBaseBean.getData().isData()) {
                                                            item.setGiveLikeCount(item.getGiveLikeCount() + 1);
                                                            holder.setText(R.id.tv_zan, String.valueOf(item.getGiveLikeCount()));
                                                            holder.getView(R.id.iv_zan).setSelected(true);
                                                            resultCode = 1;
                                                        }
                                                        holder.getView(R.id.iv_zan).setClickable(true);

                                                    }
                                                }, new Action1<Throwable>() {
                                                    @Override
                                                    public void call(Throwable throwable) {
                                                        holder.getView(R.id.iv_zan).setClickable(true);
                                                    }
                                                });
                                    }
                                } else {
                                    ToastUtils.showShort("请先登录！");
                                }
                            }
                        });
                        // Only the author of a row sees its delete button. This compares the row's
                        // user id with the logged-in user's id.
                        if (item.getCommentUser().getId().equals(UserController.getInstance().getUserId())) {
                            //显示 删除
                            holder.setVisible(R.id.iv_delete, true);
                            holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogUtils.showCommonDialog(ReplyListActivity.this, new OnClickListener() {
                                        @Override
                                        public void onClick(int postion, String value) {
                                            // Only choice 1 from the dialog deletes; any other
                                            // value does nothing.
                                            switch (postion) {
                                                case 1://确定

                                                    ClientModule.getApiService().deleteComments(item.getId())
                                                            .compose(RxsRxSchedulers.<BaseBean>io_main())
                                                            .subscribe(new Action1<BaseBean>() {
                                                                @Override
                                                                public void call(BaseBean baseBean) {
                                                                    // After a delete, the list is reloaded from page 1.
                                                                    state = REFRESH;
                                                                    getCommentList(1);
                                                                    // resultCode is set on any answer to the delete
                                                                    // call, since the result handler does not check the
                                                                    // answer.
                                                                    resultCode = 1;
                                                                }
                                                            }, new Action1<Throwable>() {
                                                                @Override
                                                                public void call(Throwable throwable) {
                                                                    ToastUtils.showShort("删除失败，请稍后重试");
                                                                }
                                                            });
                                                    break;
                                            }
                                        }
                                    }, "是否删除该评论？");
                                }
                            });
                        } else {
                            holder.setVisible(R.id.iv_delete, false);
                        }

                    }
                }

                @Override
                protected int getItemViewLayoutId(int position, CommentListBean.RowsBean item) {
                    return R.layout.item_comment;
                }
            };
            recyclerview.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
                // The gap is applied when the rows are laid out.
                @Override
                public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                    super.getItemOffsets(outRect, itemPosition, parent);
                    // Row 0, the parent, gets a 15-pixel gap below it, which sets it apart from
                    // the replies. All other rows get no gap.
                    if (itemPosition == 0) {
                        outRect.set(0, 0, 0, 15);
                    } else {
                        outRect.set(0, 0, 0, 0);
                    }
                }
            });
            recyclerview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    private void setTitle() {
        title.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back through finish makes resultCode reach the caller.
                finish();
            }
        });
    }

    /**
     * 点击发送
     */

    @OnClick(R.id.tv_send)
    public void onViewClicked() {

        if (UserController.getInstance().isLogin()) {
            // createComment reads the text, including the @ prefix from getEtComment, before the
            // field is cleared. If the send fails, its error handler puts the saved text back.
            createComment();
            etComment.setText("");
            // This toggles the input bar and the keyboard, the same way tapping a reply button
            // does.
            popSoftWindow();
        } else {
            //提示登录
            Toast.makeText(this, "登录后才能可评论！", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * 弹出软键盘
     */
    private void popSoftWindow() {
        // The bar is toggled: it is shown and made focusable when hidden, and hidden when shown.
        if (rlComment.getVisibility() == View.GONE) {
            rlComment.setVisibility(View.VISIBLE);
            etComment.setFocusable(true);
            etComment.setFocusableInTouchMode(true);
        } else {
            rlComment.setVisibility(View.GONE);
        }
        // toggleSoftInput flips the keyboard rather than forcing it open or closed, to match the
        // bar's toggle above.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 发送二级评论
     */
    private void createComment() {
        final String content = etComment.getText().toString();
        // parentid links the new reply to the parent comment. The optional ids fall back to empty
        // strings.
        mCompositeSubscription.add(ClientModule.getApiService()
                .createComment(TextUtils.isEmpty(hsId) ? "" : hsId, TextUtils.isEmpty(commmentId) ? "" : commmentId, parentid,
                        getEtComment())
                .compose(RxsRxSchedulers.<BaseBean<CommentBean.DataBean>>io_main())
                .subscribe(new Action1<BaseBean<CommentBean.DataBean>>() {
                    @Override
                    public void call(BaseBean<CommentBean.DataBean> commentBeanBaseBean) {
                        // A server message containing "Incorrect" is replaced by the emoji notice.
                        // Any other message is shown as it is.
                        if (commentBeanBaseBean.getMessage().contains("Incorrect")) {
                            DialogUtils.showImageDialog(ReplyListActivity.this, R.drawable.xlian, "暂不支持emoji表情");
                        } else {
                            DialogUtils.showImageDialog(ReplyListActivity.this, R.drawable.xlian, commentBeanBaseBean.getMessage());
                        }

                        // The list is reloaded from page 1 whatever the message said.
                        state = REFRESH;
                        getCommentList(1);
                        resultCode = 1;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The text captured before the request goes back into the field, so the
                        // user can retry.
                        etComment.setText(content);
                        ToastUtils.showShort("评论失败，请重试");
                    }
                }));
    }

    private String getEtComment() {
        // Example: after tapping reply on the row at position 2, whose nickname is A, typing " hi
        // " sends "@Ahi". At position 0 it sends "hi".
        return commentPos == 0 ? etComment.getText().toString().trim() : "@" + commentName + etComment.getText().toString().trim();
    }


    @Override
    public void finish() {
        // The result must be set before super.finish so the caller receives it.
        setResult(resultCode);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCompositeSubscription.unsubscribe();
        // The views are released only after the requests that write to them are cancelled.
        if (bind != null) bind.unbind();
    }
}
