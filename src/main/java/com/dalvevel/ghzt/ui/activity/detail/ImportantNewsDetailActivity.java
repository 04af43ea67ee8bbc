/*
 * Shows the detail screen for one news item and the comments on it. onCreate closes the screen at
 * once when there is no network. Otherwise initData reads the intent extras and starts separate
 * RxJava requests for the article body, the related news (followed by their read flags), the first
 * page of top-level comments and the comment count. initView then wires up the lists, the keyboard
 * listener and the scroll listeners. Results fill the news and comments lists, which back two
 * CommonBaseAdapter instances. The paging fields pageNum and loadingComments are shared by
 * scroll-to-bottom loading, comment posting and the return from the reply screen. The bottom bar
 * toggles collection, opens a share sheet, jumps between the comment block and the earlier scroll
 * position, and posts either a top-level comment or a reply, depending on the type field.
 */
package com.dalvevel.ghzt.ui.activity.detail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.dalvevel.ghzt.App;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.CommentCountBean;
import com.dalvevel.ghzt.bean.home.ImportantNewDetail;
import com.dalvevel.ghzt.bean.home.NewsListBean;
import com.dalvevel.ghzt.bean.news.CommentBean;
import com.dalvevel.ghzt.bean.news.ZanBean;
import com.dalvevel.ghzt.common.CommonBaseAdapter;
import com.dalvevel.ghzt.common.CommonViewHolder;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.interfaces.OnClickListener;
import com.dalvevel.ghzt.router.PageRouter;
import com.dalvevel.ghzt.ui.activity.market.IndividualShareActivity;
import com.dalvevel.ghzt.ui.activity.market.TradeDetailsActivity;
import com.dalvevel.ghzt.util.SoftKeyBoardListener;
import com.dalvevel.ghzt.utils.DialogUtils;
import com.dalvevel.ghzt.utils.ImageUtil;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.utils.SoftKeyboard;
import com.dalvevel.ghzt.utils.UserController;
import com.dalvevel.ghzt.view.CommonTitle;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import me.yokeyword.fragmentation_swipeback.SwipeBackActivity;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The activity is its own UMShareListener, so ShareWeb passes this as the callback, and the
 * onStart, onResult, onError and onCancel methods below receive the share outcome.
 */
public class ImportantNewsDetailActivity extends SwipeBackActivity implements UMShareListener {
    private static final String TAG = "ImportantNewsDetailActi";
    @BindView(R.id.title)
    CommonTitle title;
    @BindView(R.id.text)
    TextView text;
    /**
     * Loading placeholder; getNewsDetail hides it once the detail request ends, whether it
     * completes or fails.
     */
    @BindView(R.id.shimmer_layout)
    View shimmerLayout;
    @BindView(R.id.tv_about)
    TextView tv_about;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_from)
    TextView tvFrom;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.recyclerviewNews)
    RecyclerView recyclerviewNews;
    @BindView(R.id.news_title)
    TextView tvTitle;
    @BindView(R.id.recyclerview_comments)
    RecyclerView recyclerviewComments;
    /**
     * Empty-comments view. getComments decides its visibility on page 1, and getCommentcount
     * decides it when the count is zero or missing.
     */
    @BindView(R.id.ll_blank)
    LinearLayout llBlank;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.comment)
    View comment;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;

    /**
     * The same list instance backs newsAdapter, so updates clear and refill it rather than replace
     * it.
     */
    private List<NewsListBean> news;    //相关新闻列表
    private CommonBaseAdapter<NewsListBean> newsAdapter;
    private CommonBaseAdapter<CommentBean.DataBean> commentsAdapter;
    private List<CommentBean.DataBean> comments;//评论列表
    /**
     * TYPE_IMPORTANT has two uses: a news type read from the intent, and the top-level comment
     * mode of the type field. TYPE_HOT carries the same value, 1.
     */
    public static final int TYPE_IMPORTANT = 1;
    public static final int TYPE_NEW = 0;
    public static final int TYPE_HOT = 1;
    /**
     * Reply mode for the type field: the next send posts under parentId instead of under the
     * article.
     */
    public static final int TYPE_PARENT = 2;    //创建回复
    /**
     * Read from the "type" extra, defaulting to TYPE_NEW. It picks the screen title and decides
     * whether the company or industry line is shown.
     */
    private int typeNews;   //传入的新闻类型
    /**
     * Starts at 1 (top-level mode). A reply button sets TYPE_PARENT, and a reply response sets it
     * back to TYPE_IMPORTANT.
     */
    private int type = 1;   //评论类型
    private Unbinder bind;
    /**
     * hsId is the information id sent with every request. shareTitle and shareId stay empty until
     * the detail arrives, which keeps ShareWeb inactive before then.
     */
    private String hsId, shareTitle, shareId, curid;
    private String shareDescription;
    private String parentId;
    /**
     * The last loaded detail, null until getNewsDetail delivers it. The tv_company click checks it
     * before routing.
     */
    ImportantNewDetail data;
    /**
     * The builder is created once and reused. A new dialog is built from it on each share, and it
     * is nulled when closed.
     */
    private AlertDialog.Builder builder;
    private AlertDialog dialog = null;
    /**
     * The "from" extra. The value "行业" hides the company line in setNewsDetail.
     */
    private String from;
    /**
     * The "readstatus" extra. Any value other than 0 skips the browse-log request in
     * createAppbrows.
     */
    private int mreadstauts=0;  //阅读状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
        // Binding must happen before initData, because initData writes titles into the bound
        // views.
        bind = ButterKnife.bind(this);
        if (!NetworkUtils.isConnected()) {
            // When offline, the screen finishes without sending any request or building any list.
            finish();
        } else {
            // initData has to run before initView: it creates the news and comments lists that
            // setNewsList and setCommentsList hand to the adapters.
            initData();
            initView();
        }
    }

    protected void initData() {
        hsId = getIntent().getStringExtra("hsId");
        // Types other than TYPE_IMPORTANT and TYPE_NEW match no case in the switch below, so they
        // keep the layout's own title and texts.
        typeNews = getIntent().getIntExtra("type", TYPE_NEW);
        curid = getIntent().getStringExtra("id");
        from = getIntent().getStringExtra("from");
        mreadstauts= getIntent().getIntExtra("readstatus",0);
        switch (typeNews) {
            case TYPE_IMPORTANT:
                title.setTitle("要闻详情");
                break;
            case TYPE_NEW:
                title.setTitle("新闻详情");
                tv_about.setText("相关新闻");
                text.setText("暂无相关新闻");
                break;
        }

        // These instances are handed to the adapters in initView, so later code only clears and
        // appends to them. Assigning new lists would leave the adapters showing the old ones.
        news = new ArrayList<NewsListBean>();
        comments = new ArrayList<CommentBean.DataBean>();
        // The five requests below run independently, and nothing fixes the order in which their
        // responses arrive.
        createAppbrows();//添加阅读记录
        getNewsDetail();
        getreletivenews(hsId);
        getComments();
        getCommentcount();
    }

    protected void initView() {
        title.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setNewsList();
        setCommentsList();
        // While the keyboard is up, the share, collect and comment-jump buttons give way to the
        // send button. They come back when the keyboard hides.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                ivShare.setVisibility(View.GONE);
                ivCollect.setVisibility(View.GONE);
                rlComment.setVisibility(View.GONE);
                tvSend.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                ivShare.setVisibility(View.VISIBLE);
                ivCollect.setVisibility(View.VISIBLE);
                rlComment.setVisibility(View.VISIBLE);
                tvSend.setVisibility(View.GONE);
            }
        });
        // One-shot listener: it removes itself on the first layout and records the viewport
        // height. nsvHeight stays 0 until this has run, and the comment-jump logic compares
        // against it.
        nsv.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                nsv.removeOnLayoutChangeListener(this);
                nsvHeight = nsv.getHeight();
            }
        });
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // height tracks the latest scroll offset, which the rl_comment toggle and the
                // post-comment scroll use.
                height = scrollY;
                //判断滚到了底部
                if (scrollY == ((v.getChildAt(0)).getMeasuredHeight() - v.getMeasuredHeight()) && !loadingComments) {
                    getComments();
                }
            }
        });
        etComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // For a logged-out user, ACTION_DOWN is consumed after routing to login, so the
                // field never takes focus. Returning false otherwise lets the EditText handle the
                // touch normally.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!UserController.getInstance().isLogin()) {
                        //跳转登录页
                        PageRouter.routerToLogin(ImportantNewsDetailActivity.this);
                        return true;
                    } else {
                        return false;
                    }
                } else
                    return false;
            }
        });

    }

    private void getNewsDetail() {
        // The detail drives the header texts, the share fields and the collection lookup. The null
        // checks on shimmerLayout cover a response that arrives after onDestroy has unbound the
        // views.
        ClientModule.getApiService().getNewsDetail_new(hsId).compose(RxsRxSchedulers.<BaseBean<ImportantNewDetail>>io_main()).subscribe(new Subscriber<BaseBean<ImportantNewDetail>>() {
            @Override
            public void onCompleted() {
                if (shimmerLayout != null) {
                    shimmerLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (shimmerLayout != null) {
                    shimmerLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNext(BaseBean<ImportantNewDetail> baseBean) {
                if (baseBean != null && baseBean.getData() != null) {
                    data = baseBean.getData();
                    if (data != null) {
                        setNewsDetail(data);
                        // The collection status is asked for only after a detail has arrived, so
                        // ivCollect is marked only for content that actually loaded.
                        getCollectionStatu(hsId);//查询收藏状态

                    }
                }

            }
        });
    }

    private void getreletivenews(final String keyid) {
        //获取相关新闻
        ClientModule.getApiService().getRelativeNewsListbykey(keyid).flatMap(new Func1<BaseBean<List<NewsListBean>>, Observable<BaseBean<Map<String,Integer>>>>() {
            @Override
            public Observable<BaseBean<Map<String,Integer>>> call(BaseBean<List<NewsListBean>> listBaseBean) {
                StringBuffer strbf=new StringBuffer();
                if (listBaseBean.getData() != null && !listBaseBean.getData().isEmpty()) {
                    final List<NewsListBean> list = listBaseBean.getData();
                    // The list is published through runOnUiThread because this body runs upstream
                    // of the io_main compose, so it is not guaranteed to be on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            news.clear();
                            news.addAll(list);
                            if (newsAdapter != null) {
                                newsAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                    // The ids are joined with commas: a, b, c give "a,b,c". A null id is skipped
                    // but its comma is kept, so a, null, c give "a,,c".
                    for (int i=0;i<list.size();i++){
                        String infoid = list.get(i).getHsId();
                        if (infoid != null) {
                            strbf.append(infoid);
                        }
                        if (i != list.size() - 1) {
                            strbf.append(",");
                        }
                    }
                }else {
                    // With no related news, the "none" text is shown and the list hidden. strbf
                    // stays empty, so the status request still goes out, with an empty id string.
                    runOnUiThread(new TimerTask() {
                        @Override
                        public void run() {
                            if (text!=null){
                                text.setVisibility(View.VISIBLE);
                            }
                            if (recyclerviewNews != null) {
                                recyclerviewNews.setVisibility(View.GONE);
                            }
                        }
                    });

                }

                return ClientModule.getApiService().getReadStatus(strbf.toString());
            }
        }).compose(RxsRxSchedulers.<BaseBean<Map<String,Integer>>>io_main()).subscribe(new Action1<BaseBean<Map<String, Integer>>>() {
            @Override
            public void call(BaseBean<Map<String, Integer>> mapBaseBean) {
                if (mapBaseBean.getData()!=null){
                    Map<String, Integer> readstatusmap = mapBaseBean.getData();
                    // Logged-out users get read flags from the locally stored read ids. Logged-in
                    // users get them from the server map, where a missing id counts as unread (0).
                    for (int i=0;i<news.size();i++){
                        if (!UserController.getInstance().isLogin()){

                            news.get(i).setIsreaded(UserController.getHasReadNews().contains(""+news.get(i).getHsId())?1:0);
                        }else {
                            Integer status = readstatusmap.get(news.get(i).getHsId());
                            news.get(i).setIsreaded(status != null ? status : 0);
                        }
                    }
                    // The adapter already exists by now, so this only calls notifyDataSetChanged
                    // and the title colours are redrawn.
                    setNewsList();
                }
            }
        }, new Action1<Throwable>() {
            // Failures are ignored, so the related list keeps whatever read flags its items came
            // with.
            @Override
            public void call(Throwable throwable) {

            }
        });

    }

    int pageSize = 10;  //一页显示条目
    /**
     * The next page to request. It starts at 1, moves forward only after a page with non-null data
     * arrives, and is reset to 1 by any full reload.
     */
    int pageNum = 1;    //分页查询页数
    private boolean loadingComments;

    /**
     * 查询评论
     */
    private void getComments() {
        // Page 1 replaces the list, and later pages are appended. For example, the first call
        // loads page 1 and sets pageNum to 2; scrolling to the bottom then appends page 2 and sets
        // it to 3. An empty but non-null page still advances pageNum.
        loadingComments = true;
        ClientModule.getApiService().getOneLevelComment(hsId, "", pageNum + "", pageSize + "").compose(RxsRxSchedulers.<BaseBean<CommentBean>>io_main()).subscribe(new Action1<BaseBean<CommentBean>>() {
            @Override
            public void call(BaseBean<CommentBean> commentBeanBaseBean) {
                loadingComments = false;
                List<CommentBean.DataBean> data = commentBeanBaseBean.getData().getData();
                if (data != null) {
                    if (pageNum == 1) {
                        comments.clear();
                    }
                    comments.addAll(data);
                    // The blank view is decided only on page 1, because appended pages cannot make
                    // a non-empty list empty.
                    if (pageNum == 1) {
                        if (comments.size() != 0) {
                            llBlank.setVisibility(View.GONE);
                        } else {
                            llBlank.setVisibility(View.VISIBLE);
                        }
                    }
                    pageNum++;
                    if (commentsAdapter != null) {
                        commentsAdapter.notifyDataSetChanged();
                    }
                }
            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Clearing the flag on failure lets the next scroll to the bottom retry the same
                // page, since pageNum was not advanced.
                loadingComments = false;
            }
        });
    }

    /**
     * 评论数量
     */
    private void getCommentcount() {
        // The id is sent as a single map entry under the key "informationId".
        Map<String, String> map = new LinkedHashMap<>();
        map.put("informationId", hsId);
        ClientModule.getApiService().commentcount(map).compose(RxsRxSchedulers.<CommentCountBean>io_main()).subscribe(new Action1<CommentCountBean>() {
            @Override
            public void call(CommentCountBean bean) {
                // A positive count shows the badge. Zero or a missing bean hides it and sets the
                // blank view from the comments already loaded, which may still be empty if the
                // comment page has not arrived yet.
                if (bean != null && bean.getData() > 0) {
                    tvCommentNum.setVisibility(View.VISIBLE);
                    tvCommentNum.setText("" + bean.getData());
                } else {
                    tvCommentNum.setVisibility(View.GONE);
                    if (comments == null || comments.size() == 0) {
                        llBlank.setVisibility(View.VISIBLE);
                    } else {
                        llBlank.setVisibility(View.GONE);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    //设置详情
    private void setNewsDetail(ImportantNewDetail data) {
        // tvAuthor being non-null shows the views are still bound. A response after onDestroy
        // therefore changes nothing, not even the share fields.
        if (tvAuthor != null) {
            tvAuthor.setText(data.getAuthor());
            tvTitle.setText(data.getTitle());
            shareTitle = data.getTitle();
            shareId = data.getId();

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Items whose type1 is "新闻" show their release time; all others show their collection
            // time. Both use the pattern yyyy-MM-dd HH:mm:ss.
            if (TextUtils.equals("新闻",data.getType1())) {
                tvDate.setText(format.format(data.getReleaseTime()));
            } else {
                tvDate.setText(format.format(data.getCollectionTime()));
            }
            tvFrom.setText(TextUtils.isEmpty(data.getSitename()) ? "未知来源" : data.getSitename());
            tvContent.setText(data.getContent());
            // The share description is the first 45 characters of the content: a 100-character
            // text gives 45 characters, while a 30-character text is used whole.
            shareDescription = data.getContent().length() > 45 ? data.getContent().substring(0, 45) : data.getContent();

            switch (typeNews) {
                case TYPE_IMPORTANT:
                    tvCompany.setVisibility(View.GONE);
                    break;
                case TYPE_NEW:
                    //设置所属公司或行业
                    tvCompany.setVisibility(View.VISIBLE);
                    // For TYPE_NEW, the company takes priority over the industry, and the code is
                    // appended in parentheses when present: name X with code 123 shows "X(123)".
                    // With neither a company nor an industry, the line is hidden. Opening from
                    // "行业" always hides it.
                    if (TextUtils.equals("行业",from)){
                        tvCompany.setVisibility(View.GONE);

                    }else {
                        if (!TextUtils.isEmpty(data.getCompanyName())) {//公司
                            if (!TextUtils.isEmpty(data.getCompanyCode())) {
                                tvCompany.setText(data.getCompanyName() + "(" + data.getCompanyCode() + ")");
                            } else {
                                tvCompany.setText(data.getCompanyName());
                            }
                        } else {
                            if (!TextUtils.isEmpty(data.getIndustryName())) {//行业
                                if (!TextUtils.isEmpty(data.getIndustryCode())) {
                                    tvCompany.setText(data.getIndustryName() + "(" + data.getIndustryCode() + ")");
                                } else {
                                    tvCompany.setText(data.getIndustryName());
                                }
                            } else {
                                tvCompany.setVisibility(View.GONE);
                            }
                        }
                    }

                    break;
            }
        }
    }




    //设置评论
    private void setCommentsList() {
        // The adapter is built once over the comments list. Later calls only notify it of changes.
        if (commentsAdapter == null) {
            commentsAdapter = new CommonBaseAdapter<CommentBean.DataBean>(getBaseContext(), comments) {
                @Override
                protected int getItemViewLayoutId(int position, CommentBean.DataBean item) {
                    return R.layout.item_comment;
                }

                @Override
                protected void convert(final CommonViewHolder holder, final CommentBean.DataBean item, final int position) {
                    holder.setText(R.id.tv_content, item.getContent());
                    holder.setText(R.id.tv_time, item.getCreateTime());
                    holder.setText(R.id.tv_zan, item.getGiveLikeCount() + "");
                    holder.setText(R.id.tv_nickname, item.getCommentUser().getNickname());
                    // The reply summary appears only when there is a second-level nickname and a
                    // positive reply count. Logged-in users see replyCount and logged-out users
                    // see examineCount, so the two can show different totals.
                    if (!TextUtils.isEmpty(item.getTwolevelUserNikcname()) && item.getReplyCount() > 0) {
                        holder.setVisible(R.id.tv_reply, true);
                        if (UserController.getInstance().isLogin()) {
                            holder.setText(R.id.tv_reply, item.getTwolevelUserNikcname() + " 等人   共" + item.getReplyCount() + "条回复>");
                        } else {
                            holder.setText(R.id.tv_reply, item.getTwolevelUserNikcname() + " 等人   共" + item.getExamineCount() + "条回复>");
                        }//点击跳转到回复列表
                        holder.setOnClickListener(R.id.tv_reply, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Starts the reply list with request code 1 and passes the parent
                                // comment serialized with Gson. onActivityResult reloads the
                                // comments when that screen returns result 1.
                                Intent intent = new Intent(ImportantNewsDetailActivity.this, ReplyListActivity.class);
                                intent.putExtra("parentCommentId", item.getId());
                                intent.putExtra("parentComment", new Gson().toJson(item));
                                intent.putExtra("hsId", hsId);
                                startActivityForResult(intent, 1);
                            }
                        });
                    } else {
                        holder.setVisible(R.id.tv_reply, false);
                    }
                    //  用户vip 状态
                    holder.setVisible(R.id.iv_vip, false);
                    if (item.getCommentUser() != null && !TextUtils.isEmpty(item.getCommentUser().getType())) {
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
                    // The selected state mirrors the server's like flag. The like click handler
                    // reads this state to choose between "add" and "sub".
                    if (item.isLoginUserIsLike()) {
                        holder.getView(R.id.iv_zan).setSelected(true);
                    } else {
                        holder.getView(R.id.iv_zan).setSelected(false);
                    }

                    //评论的删除
                    if (item.getCommentUser().getId().equals(UserController.getInstance().getUserId())) {
                        holder.setVisible(R.id.iv_delete, true);
                        holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                DialogUtils.showCommonDialog(ImportantNewsDetailActivity.this, new OnClickListener() {
                                    @Override
                                    public void onClick(int postio, String value) {
                                        switch (postio) {
                                            case 1:
                                                deleteComment(item.getId(), position);
                                                break;
                                        }

                                    }
                                }, "是否删除该评论？");

                            }
                        });
                    } else {
                        holder.setVisible(R.id.iv_delete, false);
                    }
                    //评论评论
                    holder.setOnClickListener(R.id.iv_comment, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserController.getInstance().isLogin()) {
                                // Switches to reply mode and remembers the target, so the next tap
                                // on tv_send posts under this comment.
                                type = TYPE_PARENT;
                                parentId = item.getId();
                                popSoftWindow();
                            } else {
                                //跳转登录页
                                PageRouter.routerToLogin(ImportantNewsDetailActivity.this);
                            }
                        }
                    });

                    //用户头像
                    ImageUtil.loadCircleImagView2(getBaseContext(), item.getCommentUser().getPhoto(), (ImageView) holder.getView(R.id.iv_comment_portrait));


                    //评论点赞
                    holder.setOnClickListener(R.id.iv_zan, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserController.getInstance().isLogin()) {
                                // The icon stays unclickable until the response or error arrives,
                                // so fast repeat taps cannot send overlapping requests. On success
                                // the count is changed locally by one instead of being fetched
                                // again.
                                holder.getView(R.id.iv_zan).setClickable(false);
                                if (holder.getView(R.id.iv_zan).isSelected()) {
                                    ClientModule.getApiService().zan(item.getId(),
                                            "sub").compose(RxsRxSchedulers.<BaseBean<ZanBean>>io_main()).subscribe(new Action1<BaseBean<ZanBean>>() {
                                        @Override
                                        public void call(BaseBean<ZanBean> zanBeanBaseBean) {
                                            item.setLoginUserIsLike(false);
                                            item.setGiveLikeCount(item.getGiveLikeCount() - 1);
                                            holder.setText(R.id.tv_zan, String.valueOf(item.getGiveLikeCount()));
                                            holder.getView(R.id.iv_zan).setSelected(false);
                                            holder.getView(R.id.iv_zan).setClickable(true);
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            holder.getView(R.id.iv_zan).setClickable(true);
                                        }
                                    });
                                } else {
                                    ClientModule.getApiService().zan(item.getId(),
                                            "add").compose(RxsRxSchedulers.<BaseBean<ZanBean>>io_main()).subscribe(new Action1<BaseBean<ZanBean>>() {
                                        @Override
                                        public void call(BaseBean<ZanBean> zanBeanBaseBean) {
                                            item.setLoginUserIsLike(true);
                                            item.setGiveLikeCount(item.getGiveLikeCount() + 1);
                                            holder.setText(R.id.tv_zan, String.valueOf(item.getGiveLikeCount()));
                                            holder.getView(R.id.iv_zan).setSelected(true);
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
                                //跳转登录页
                                PageRouter.routerToLogin(ImportantNewsDetailActivity.this);
                            }
                        }
                    });

                }
            };
            // Nested scrolling is off, so the list scrolls as part of the NestedScrollView. That
            // lets the scroll-to-bottom check on nsv drive the comment paging.
            recyclerviewComments.setNestedScrollingEnabled(false);
            recyclerviewComments.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            recyclerviewComments.setAdapter(commentsAdapter);
        } else {
            commentsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除一级评论
     *
     * @param commentId
     */
    private void deleteComment(String commentId, final int postion) {
        // Deletes a top-level comment on the server. On success it removes the row and refreshes
        // the count; failures are ignored.
        ClientModule.getApiService().deleteComments(commentId).compose(RxsRxSchedulers.<BaseBean>io_main()).subscribe(
                new Action1<BaseBean>() {

                    @Override
                    public void call(BaseBean baseBean) {
                        comments.remove(postion);
                        commentsAdapter.notifyItemRemoved(postion);
                        // After a removal, the rows below shift up one position. Rebinding every
                        // row refreshes the positions captured by the delete listeners: deleting
                        // row 2 of 5 moves rows 3 and 4 to 2 and 3, and rebinding them updates
                        // their captured positions.
                        commentsAdapter.notifyItemRangeChanged(0, comments.size());
                        getCommentcount();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * 弹出软键盘
     */
    private void popSoftWindow() {
        SoftKeyboard.getInstance().popSoftWindow();
    }

    //相关新闻
    private void setNewsList() {

        // Built once over the news list. Later calls, for example after the read-status response,
        // only notify the adapter.
        if (newsAdapter == null) {
            newsAdapter = new CommonBaseAdapter<NewsListBean>(getBaseContext(), news) {
                @Override
                protected int getItemViewLayoutId(int position, NewsListBean item) {
                    return R.layout.item_mine_collection;
                }

                @Override
                protected void convert(CommonViewHolder holder, NewsListBean item, int position) {
                    if (item != null) {
                        holder.setText(R.id.tv_from, TextUtils.isEmpty(item.getSitename()) ? "未知来源" : item.getSitename());
                        holder.setText(R.id.tv_attention, item.getFinallyAttention());
                        // Read items get a grey title (#999999) and unread ones a darker title
                        // (#333333). Titles are numbered from 1, so row 0 shows "1  " before its
                        // title.
                        if (item.isIsreaded() == 1) {
                            holder.setTextColor(R.id.title, Color.parseColor("#999999"));
                        } else {
                            holder.setTextColor(R.id.title, Color.parseColor("#333333"));
                        }
                        holder.setText(R.id.title, position + 1 + "  " + item.getTitle());
                    }

                }
            };
            recyclerviewNews.setNestedScrollingEnabled(false);
            recyclerviewNews.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            recyclerviewNews.setAdapter(newsAdapter);
            newsAdapter.setOnItemClickListener(new CommonBaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object item, int position) {
                    // A tap marks the item as read at once and redraws that row. Logged-out users
                    // also get the id stored locally, which is where the read-status step looks
                    // for it.
                    news.get(position).setIsreaded(1);
                    newsAdapter.notifyItemChanged(position);
                    if (!UserController.getInstance().isLogin()){
                        UserController.setHasReadNews(news.get(position).getHsId());
                    }

                    PageRouter.routeToNewsDetail(ImportantNewsDetailActivity.this, news.get(position).getHsId(), 0, news.get(position).getId(),0);
                }
            });
        } else {
            newsAdapter.notifyDataSetChanged();
        }

    }

    protected int setLayoutId() {
        return R.layout.activity_important_news;
    }


    //获取评论输入内容
    private String getEtComment() {
        // Trimmed, so text made only of spaces becomes an empty string.
        return etComment.getText().toString().trim();
    }

    /**
     * 提交评论
     */
    private void createComment() {
        // The text is captured before onViewClicked clears the field, so both error handlers can
        // put it back.
        final String content = getEtComment();
        switch (type) {
            case TYPE_IMPORTANT:
                if (UserController.getInstance().isLogin()) {
                    ClientModule.getApiService().createComment(hsId,
                            "",
                            "",
                            getEtComment()).compose(RxsRxSchedulers.<BaseBean<CommentBean.DataBean>>io_main()).subscribe(new Action1<BaseBean<CommentBean.DataBean>>() {
                        @Override
                        public void call(BaseBean<CommentBean.DataBean> commentBeanBaseBean) {
                            // A message containing "Incorrect" is shown as a notice that emoji are
                            // not supported. Any other server message is shown as it is.
                            if (commentBeanBaseBean.getMessage().contains("Incorrect")) {
                                DialogUtils.showImageDialog(ImportantNewsDetailActivity.this, R.drawable.xlian, "暂不支持emoji表情");
                            } else {
                                DialogUtils.showImageDialog(ImportantNewsDetailActivity.this, R.drawable.xlian, commentBeanBaseBean.getMessage());
                            }
                            // On success the comments reload from page 1 and the count is
                            // refreshed. The view then scrolls to the comment block if it is below
                            // the viewport: with viewport 1800, block top 2500 and scroll offset
                            // 300, 1800 < 2200, so it scrolls.
                            if (commentBeanBaseBean.getCode().equals("OK")) {
                                pageNum = 1;
                                getComments();//刷新评论列表
                                getCommentcount();
                                if (nsvHeight < ll_comment.getTop() - height) {
                                    nsv.scrollTo(0, ll_comment.getTop());
                                }
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (etComment != null) {
                                etComment.setText(content);
                            }
                            ToastUtils.showShort("评论失败");
                        }
                    });

                } else {
                    //跳转登录页
                    PageRouter.routerToLogin(this);
                }
                break;
            case TYPE_PARENT:
                if (UserController.getInstance().isLogin()) {
                    //回复评论
                    ClientModule.getApiService().createComment(hsId,
                            "",
                            parentId,
                            getEtComment()).compose(RxsRxSchedulers.<BaseBean<CommentBean.DataBean>>io_main()).subscribe(new Action1<BaseBean<CommentBean.DataBean>>() {

                        @Override
                        public void call(BaseBean<CommentBean.DataBean> commentBeanBaseBean) {
                            // The type goes back to top-level mode on any response, before the
                            // code is checked, so the next send posts to the article again.
                            type = TYPE_IMPORTANT;
                            DialogUtils.showImageDialog(ImportantNewsDetailActivity.this, R.drawable.xlian, commentBeanBaseBean.getMessage());
                            // A reply reloads page 1 of the comments but does not request the
                            // count again.
                            if (commentBeanBaseBean.getCode().equals("OK")) {
                                pageNum = 1;
                                getComments();//刷新评论列表
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (etComment != null) {
                                etComment.setText(content);
                            }
                            ToastUtils.showShort("评论失败");
                        }
                    });
                } else {
                    //跳转登录页
                    PageRouter.routerToLogin(this);
                }
                break;
        }


    }

    /**
     * height is the latest scroll offset. oleHeight is the offset saved before jumping to the
     * comments, with 0 meaning nothing is saved. nsvHeight is the viewport height from the first
     * layout.
     */
    int height, oleHeight;
    int nsvHeight;

    @OnClick({R.id.tv_send, R.id.iv_collect, R.id.iv_share, R.id.rl_comment, R.id.tv_company, R.id.iv_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_comment:
                // When the comment block's top is already within the viewport, the view jumps back
                // to the saved offset (or the top); otherwise it saves the offset and jumps to the
                // block. With block top 2500, offset 0 and viewport 1800, 1800 > 2500 is false, so
                // 0 is saved and the view scrolls to 2500. On the next tap 1800 > 0, so it returns
                // to 0.
                if (nsvHeight > (ll_comment.getTop() - height)) {
                    if (oleHeight != 0) {
                        nsv.scrollTo(0, oleHeight);
                        oleHeight = 0;
                    } else {
                        nsv.scrollTo(0, 0);
                    }
                } else {
                    oleHeight = height;
                    nsv.scrollTo(0, ll_comment.getTop());
                }
                break;
            case R.id.tv_send:
                // createComment reads the text before the field is cleared on the next line.
                createComment();
                etComment.setText("");
                popSoftWindow();
                break;
            case R.id.tv_company:
                //点击进入公司或行业
                if (data != null && !TextUtils.isEmpty(data.getCompanyName())) {
                    Intent intent = new Intent(this, IndividualShareActivity.class);
                    intent.putExtra("code", data.getCompanyCode());
                    intent.putExtra("title", data.getCompanyName());
                    intent.putExtra("isWhere", "4");
                    startActivity(intent);
                } else if (data != null && !TextUtils.isEmpty(data.getIndustryName())) {
                    Intent intent = new Intent(this, TradeDetailsActivity.class);
                    intent.putExtra("code", data.getIndustryCode());
                    intent.putExtra("title", data.getIndustryName());
                    startActivity(intent);
                }
                break;
            case R.id.iv_collect:

                if (UserController.getInstance().isLogin()) {
                    // The click decides between add and remove from ivCollect's selected state.
                    // getCollectionStatu and the two collection responses set that state.
                    if (ivCollect.isSelected()) {
                        cancelCollection();
                    } else {
                        createCollection();
                    }

                } else {
                    PageRouter.routerToLogin(this);
                }
                break;
            case R.id.iv_share:
                share();
                break;
        }
    }

    //分享
    private void share() {
        View view = View.inflate(this, R.layout.dialog_share, null);
        // The builder is created once: below API level 20 it uses the default theme, otherwise the
        // Theme_Light_NoTitle_Dialog style.
        if (builder == null) {
            if (Build.VERSION.SDK_INT < 20) {
                builder = new AlertDialog.Builder(this);

            } else {
                builder = new AlertDialog.Builder(this, R.style.Theme_Light_NoTitle_Dialog);

            }
        }
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        // The view is set before show(), and the window attributes are adjusted after show(). This
        // gives a full-width, content-height sheet anchored to the bottom, with no padding or
        // background.
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new BitmapDrawable());
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;    //宽度也可为固定大小或屏幕宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);

        // The three share targets all call ShareWeb, each with its own SHARE_MEDIA platform
        // constant.
        view.findViewById(R.id.tv_wechatq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareWeb(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        view.findViewById(R.id.tv_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareWeb(SHARE_MEDIA.WEIXIN);
            }
        });
        view.findViewById(R.id.tv_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareWeb(SHARE_MEDIA.SINA);
            }
        });
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog.cancel();
                    dialog = null;
                }
            }
        });

    }

    private void ShareWeb(SHARE_MEDIA media) {
        // Nothing happens until the detail has loaded, because shareTitle is empty before then.
        // The shared page carries shareId as its informationId parameter, the splash drawable as
        // thumbnail and the 45-character description.
        if (!TextUtils.isEmpty(shareTitle)) {
            UMImage thumb = new UMImage(this, R.drawable.splashimg);
            UMWeb web = new UMWeb("http://news.example:9527/app/share/share.html?informationId=" + shareId);
            web.setThumb(thumb);  //缩略图
            web.setDescription(shareDescription);//描述
            web.setTitle(shareTitle);//标题
            new ShareAction(this)
                    .withMedia(web)
                    .setPlatform(media)
                    .setCallback(this)
                    .share();
        }
    }

    //创建收藏
    private void createCollection() {
        ClientModule.getApiService().createCollection(hsId).compose(RxsRxSchedulers.<BaseBean<ZanBean>>io_main()).subscribe(new Subscriber<BaseBean<ZanBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("收藏失败");
            }

            @Override
            public void onNext(BaseBean<ZanBean> baseBean) {
                // The icon is marked only when the response's isData flag is true, but the server
                // message is shown either way.
                if (baseBean.getData().isData()) {
                    ivCollect.setSelected(true);
                }
                ToastUtils.showShort(baseBean.getMessage());
            }
        });
    }

    //取消收藏
    private void cancelCollection() {
        ClientModule.getApiService().deleteCollection(hsId).compose(RxsRxSchedulers.<BaseBean<ZanBean>>io_main()).subscribe(new Subscriber<BaseBean<ZanBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("取消收藏失败");
            }

            @Override
            public void onNext(BaseBean<ZanBean> zanBeanBaseBean) {
                // The icon is unmarked only when isData is true, and the server message is shown
                // either way.
                if (zanBeanBaseBean.getData().isData()) {
                    ivCollect.setSelected(false);
                }
                ToastUtils.showShort(zanBeanBaseBean.getMessage());
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bind != null) {
            // Unbinding nulls the bound views, which is why several asynchronous callbacks check
            // views such as shimmerLayout for null first.
            bind.unbind();
        }
        // A share sheet still open at destroy time is closed here so its window is not left
        // attached.
        if (dialog!=null){
            dialog.dismiss();
            dialog.cancel();
            dialog=null;
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // A successful share shows a toast and closes the sheet. A failed share only shows a toast
        // and leaves the sheet open.
        Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
        if (dialog != null) {
            dialog.dismiss();
            dialog.cancel();
            dialog = null;
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    private void createAppbrows() {
        //添加阅读记录
        if (!TextUtils.isEmpty(App.Cookie)&&mreadstauts==0){
            StringBuffer strbuf=new StringBuffer("browseLogs/createAppBrowseLog?");
            strbuf.append("informationId=");
            strbuf.append(hsId);
            ClientModule.getApiService().createAppbrows(strbuf.toString()).compose(RxsRxSchedulers.<BaseBean>io_main()).subscribe(new Action1<BaseBean>() {
                @Override
                public void call(BaseBean baseBean) {

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {

                }
            });
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the ReplyListActivity start in the comment rows. Result code 1
        // reloads the comments from page 1 and refreshes the count.
        if (requestCode == 1 && resultCode == 1) {
            pageNum = 1;
            getComments();
            getCommentcount();
        }
    }

    private void getCollectionStatu(String informationid) {
        // The collect icon's selected state is set from the isData flag. Errors leave the icon
        // unselected.
        ClientModule.getApiService().getColectionStatus(informationid).compose(RxsRxSchedulers.<BaseBean<ZanBean>>io_main()).subscribe(new Action1<BaseBean<ZanBean>>() {
            @Override
            public void call(BaseBean<ZanBean> baseBean) {
                Log.e("获取收藏状态","");
                ivCollect.setSelected(baseBean.getData().isData());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }
}
