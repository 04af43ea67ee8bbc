/*
 * Shows the detail page for one hot word: its name, attention value, rank and rank change, a chart
 * of attention over time, a list of related news, and a paged comment section with likes, replies,
 * deletion and posting. onCreate finishes at once when there is no network. Otherwise initData
 * starts the detail, first-page comment and comment-count requests and prepares the chart, and
 * initView then wires the scroll, keyboard, focus and touch listeners. The detail response leads
 * to two more requests: attention data for the chart, keyed by the word's name, and related news,
 * whose ids feed a read-status lookup. Shared fields connect the parts: pageNum and
 * loadingComments control comment paging, commentNum drives the comment badge, type and parentid
 * choose between a top-level comment and a reply, and height, nsvHeight and oleHeight hold scroll
 * positions for jumping to and from the comment area.
 */
package com.dalvevel.ghzt.ui.activity.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.CommentCountBean;
import com.dalvevel.ghzt.bean.home.NewsListBean;
import com.dalvevel.ghzt.bean.news.AttentionDatas;
import com.dalvevel.ghzt.bean.news.CommentBean;
import com.dalvevel.ghzt.bean.news.HotWordsDetail;
import com.dalvevel.ghzt.bean.news.ZanBean;
import com.dalvevel.ghzt.common.CommonBaseAdapter;
import com.dalvevel.ghzt.common.CommonViewHolder;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.interfaces.OnClickListener;
import com.dalvevel.ghzt.router.PageRouter;
import com.dalvevel.ghzt.ui.activity.market.bean.DataParse;
import com.dalvevel.ghzt.ui.activity.market.chart.components.Legend;
import com.dalvevel.ghzt.ui.activity.market.chart.components.XAxis;
import com.dalvevel.ghzt.ui.activity.market.chart.components.YAxis;
import com.dalvevel.ghzt.ui.activity.market.chart.data.BarData;
import com.dalvevel.ghzt.ui.activity.market.chart.data.BarDataSet;
import com.dalvevel.ghzt.ui.activity.market.chart.data.BarEntry;
import com.dalvevel.ghzt.ui.activity.market.chart.data.CombinedData;
import com.dalvevel.ghzt.ui.activity.market.chart.data.Entry;
import com.dalvevel.ghzt.ui.activity.market.chart.data.LineData;
import com.dalvevel.ghzt.ui.activity.market.chart.data.LineDataSet;
import com.dalvevel.ghzt.ui.activity.market.chart.highlight.Highlight;
import com.dalvevel.ghzt.ui.activity.market.chart.interfaces.datasets.ILineDataSet;
import com.dalvevel.ghzt.ui.activity.market.chart.listener.OnChartValueSelectedListener;
import com.dalvevel.ghzt.ui.activity.market.my.mychart.MyBottomMarkerView;
import com.dalvevel.ghzt.ui.activity.market.my.mychart.MyHMarkerView;
import com.dalvevel.ghzt.ui.activity.market.my.mychart.MyLeftMarkerView;
import com.dalvevel.ghzt.util.SoftKeyBoardListener;
import com.dalvevel.ghzt.utils.DialogUtils;
import com.dalvevel.ghzt.utils.ImageUtil;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.utils.UserController;
import com.dalvevel.ghzt.view.CommonTitle;
import com.dalvevel.ghzt.view.MyLineChart;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import me.yokeyword.fragmentation_swipeback.SwipeBackActivity;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * description:热词详情页
 */

public class HotDetailActivity extends SwipeBackActivity {

    /**
     * ButterKnife binding created in onCreate and released in onDestroy, after which the bound
     * view fields must not be used.
     */
    private Unbinder unbinder;

    /**
     * Decides in createComment whether the text is posted as a top-level comment (TYPE_HOT) or as
     * a reply to parentid (TYPE_PARENT). An item's comment icon sets TYPE_PARENT, and any response
     * to a reply sets it back to TYPE_HOT.
     */
    private int type = TYPE_HOT;
    public static final int TYPE_HOT = 1;
    public static final int TYPE_PARENT = 2;
    @BindView(R.id.title)
    CommonTitle title;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.tv_rank_num)
    TextView tvRankNum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.recyclerview_news)
    RecyclerView recyclerviewNews;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.line_chart)
    MyLineChart mChart;
    @BindView(R.id.recyclerview_comments)
    RecyclerView recyclerviewComments;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.et_comment)
    EditText etComment;

    /**
     * Backing list of newsAdapter. The adapter is given this same list, so updates are made with
     * clear/addAll followed by a notify, and the field is never reassigned after initData.
     */
    private List<NewsListBean> newsdata;
    private CommonBaseAdapter<NewsListBean> newsAdapter;
    /**
     * Backing list of commentsAdapter. Page 1 replaces its contents, later pages are appended, and
     * deleteComment removes entries by adapter position.
     */
    private List<CommentBean.DataBean> comments;
    /**
     * Value of the "HotKeyId" extra. It keys the comment list, the comment count, new comments and
     * the reply screen, while id is used only to load the detail.
     */
    private String commmentId;
    private String id;
    /**
     * Axis handles taken from mChart in initChart; they are valid only after initChart has run.
     */
    protected YAxis axisLeft;
    protected YAxis axisRight;
    protected XAxis xAxis;

    private CommonBaseAdapter<CommentBean.DataBean> commentsAdapter;
    @BindView(R.id.ll_blank)
    LinearLayout llBlank;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.rl_comment)
    View comment;
    @BindView(R.id.ll_comment)
    View ll_comment;
    @BindView(R.id.tv_send)
    TextView tv_send;
    /**
     * Id of the comment being replied to. It is set by an item's comment icon and read only in the
     * TYPE_PARENT branch of createComment.
     */
    private String parentid;
    @BindView(R.id.text)
    View text;

    /**
     * Last count from getCommentcount, or 0 when the response is missing or not positive. The
     * keyboard and focus listeners use it to decide whether to show the badge again.
     */
    int commentNum;

    /**
     * The network check runs after binding but before initData, so a finished activity starts no
     * requests and registers no listeners.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_detail);

        unbinder = ButterKnife.bind(this);



        if (!NetworkUtils.isConnected()) {
            finish();
            return;
        }


        // initData must run before initView: setCommentList in initView hands the comments list to
        // the new adapter, and that list is created in initData.
        initData();

        initView();

    }

    /**
     * Reads the intent extras, starts the three initial requests, creates the shared lists and
     * configures the empty chart.
     */
    protected void initData() {
        id = getIntent().getStringExtra("id");//详情页id
        String rank = getIntent().getStringExtra("rank");
        commmentId = getIntent().getStringExtra("HotKeyId");//评论所需id
        // A rank passed in the intent is shown at once; setHotWord overwrites it with "NO" plus
        // the server rank when the detail arrives.
        if (!TextUtils.isEmpty(rank)) {
            tvRank.setText(rank);
        }
        getHotDetail();

        getCommentList();

        getCommentcount();

        // The lists are assigned here, after the requests above have been issued; the response
        // callbacks and setCommentList read these fields.
        newsdata = new ArrayList<>();
        comments = new ArrayList<>();
        attentiondata = new ArrayList<>();
        initChart();


    }

    /**
     * Loads the hot-word detail and fills the header. When data is present, it chains the
     * attention request by name and, when related information ids exist, the related-news request.
     * A failure only shows a toast.
     */
    private void getHotDetail() {
        ClientModule.getApiService().getHotWordsDetail(id).compose(RxsRxSchedulers.<BaseBean<HotWordsDetail>>io_main()).subscribe(new Action1<BaseBean<HotWordsDetail>>() {
            @Override
            public void call(BaseBean<HotWordsDetail> hotWordsDetailBaseBean) {
                if (hotWordsDetailBaseBean.getData() != null) {
                    setHotWord(hotWordsDetailBaseBean.getData());
                    getAttentionData(hotWordsDetailBaseBean.getData().getName());
                    // Related news is requested only when the id string is non-null and non-empty.
                    if (hotWordsDetailBaseBean.getData().getInformationIds() != null && !hotWordsDetailBaseBean.getData().getInformationIds().equals("") && hotWordsDetailBaseBean.getData().getInformationIds() != null) {
                        getRelativeNewsList(hotWordsDetailBaseBean.getData().getInformationIds());
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtils.showShort("加载失败，请检查网络");
            }
        });
    }

    /**
     * Two requests chained with flatMap: the related news for the given ids, then the read status
     * for those news items' hsIds. UI changes made inside the flatMap function go through
     * runOnUiThread. The news list is shown only after the read-status map arrives, and failures
     * of either request are ignored.
     */
    private void getRelativeNewsList(String ids) {

        ClientModule.getApiService().getRelativeNewsList(ids).flatMap(new Func1<BaseBean<List<NewsListBean>>, Observable<BaseBean<Map<String, Integer>>>>() {

            @Override
            public Observable<BaseBean<Map<String, Integer>>> call(BaseBean<List<NewsListBean>> listBaseBean) {
                // Joins the hsIds with commas. A null hsId adds nothing but still gets its
                // separator, so ids a, null and c give "a,,c".
                StringBuffer strbf = new StringBuffer();
                if (listBaseBean.getData() != null && !listBaseBean.getData().isEmpty()) {
                    final List<NewsListBean> list = listBaseBean.getData();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            newsdata.clear();
                            newsdata.addAll(list);
                            if (newsAdapter != null) {
                                newsAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                    for (int i = 0; i < list.size(); i++) {
                        String infoid = list.get(i).getHsId();
                        if (infoid != null) {
                            strbf.append(infoid);
                        }
                        if (i != list.size() - 1) {
                            strbf.append(",");
                        }
                    }
                } else {
                    // With no related news, the placeholder text is shown and the list is hidden.
                    // The read-status request still runs, with an empty id string. TimerTask is
                    // used here only as a Runnable.
                    HotDetailActivity.this.runOnUiThread(new TimerTask() {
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
        }).compose(RxsRxSchedulers.<BaseBean<Map<String, Integer>>>io_main()).subscribe(new Action1<BaseBean<Map<String, Integer>>>() {
            @Override
            public void call(BaseBean<Map<String, Integer>> mapBaseBean) {
                // For a logged-out user, read state comes from the locally stored read list. For a
                // logged-in user it comes from the server map, where a missing entry counts as
                // unread (0). setNewsList is called only from here, so the news adapter is created
                // only when this map is non-empty.
                if (mapBaseBean.getData() != null && !mapBaseBean.getData().isEmpty()) {
                    Map<String, Integer> readstatusmap = mapBaseBean.getData();
                    for (int i = 0; i < newsdata.size(); i++) {
                        if (!UserController.getInstance().isLogin()) {
                            newsdata.get(i).setIsreaded(UserController.getHasReadNews().contains("" + newsdata.get(i).getHsId()) ? 1 : 0);
                        } else {
                            Integer status = readstatusmap.get(newsdata.get(i).getHsId());
                            newsdata.get(i).setIsreaded(status != null ? status : 0);
                        }

                    }
                    setNewsList();
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * Holds the latest attention series. getAttentionData replaces it on each successful response.
     */
    private List<AttentionDatas> attentiondata;

    /**
     * Fetches the attention history for the hot-word name and passes it to setData, with the count
     * equal to the list size. Errors are only logged.
     */
    private void getAttentionData(String hotwordname) {
        ClientModule.getApiService().getAttentionDatas(hotwordname).compose(RxsRxSchedulers.<BaseBean<List<AttentionDatas>>>io_main()).subscribe(new Action1<BaseBean<List<AttentionDatas>>>() {
            @Override
            public void call(BaseBean<List<AttentionDatas>> listBaseBean) {
                if (listBaseBean != null && listBaseBean.getData() != null) {
                    attentiondata.clear();
                    attentiondata.addAll(listBaseBean.getData());
                    setData(listBaseBean.getData().size(), listBaseBean.getData());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.d("======", throwable.getMessage());
            }
        });
    }

    /**
     * pageNum is the next comment page to request, starting at 1. Callers reset it to 1 to reload
     * from the top. loadingComments is true while a request is in flight, which keeps the scroll
     * listener from starting a second one.
     */
    int pageSize = 10;
    int pageNum = 1;
    private boolean loadingComments;

    /**
     * Requests one page of top-level comments for commmentId. A list that comes back null leaves
     * the flag cleared but changes nothing else. Both the success and error callbacks clear
     * loadingComments.
     */
    private void getComments() {
        loadingComments = true;
        ClientModule.getApiService().getOneLevelComment("", commmentId, pageNum + "", pageSize + "").compose(RxsRxSchedulers.<BaseBean<CommentBean>>io_main()).subscribe(new Action1<BaseBean<CommentBean>>() {
            @Override
            public void call(BaseBean<CommentBean> commentBeanBaseBean) {
                loadingComments = false;
                List<CommentBean.DataBean> data = commentBeanBaseBean.getData().getData();
                if (data != null) {
                    // On the first page the list is cleared before appending, so a reload after
                    // posting or returning from replies does not duplicate entries.
                    if (pageNum == 1) {
                        comments.clear();
                    }
                    comments.addAll(data);
                    // The blank view is re-evaluated only for the first page; later pages never
                    // hide or show it.
                    if (pageNum == 1) {
                        if (comments.size() != 0) {
                            llBlank.setVisibility(View.GONE);
                        } else {
                            llBlank.setVisibility(View.VISIBLE);

                        }
                    }
                    // pageNum moves forward after every response whose list is non-null, including
                    // an empty page.
                    pageNum++;
                    setCommentList();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                loadingComments = false;
            }
        });
    }

    /**
     * Fills the header from the detail. Attention text drops everything from the first dot, so
     * "1234.56" shows "1234", and empty shows "0". nowSort is zero-based, so 0 shows "NO1". The
     * change is lastSort minus nowSort: last 5, now 2 gives 3 and "  ↑3"; last 2, now 5 gives -3
     * and "  ↓3" in the decreasing color; equal gives "  -". The rising branch leaves the text
     * color as it was.
     */
    private void setHotWord(HotWordsDetail detail) {
        if (detail != null) {
            title.setTitle(detail.getName());
            tvAttention.setText(TextUtils.isEmpty(detail.getAttention()) ? "0" : detail.getAttention().contains(".")?detail.getAttention().split("\\.")[0]:detail.getAttention());
            tvRank.setText("NO" + (detail.getNowSort() + 1));
            tvTime.setText(detail.getPublishDay() + "");
            int d_value = detail.getLastSort() - detail.getNowSort();
            StringBuffer d_value_str = new StringBuffer("");
            if (d_value == 0) {
                tvRankNum.setTextColor(getResources().getColor(R.color._333333));
                tvRankNum.setText("  -");
            } else if (d_value < 0) {
                d_value_str.append("  ↓");
                tvRankNum.setTextColor(getResources().getColor(R.color.decreasing_color));
                tvRankNum.setText(d_value_str.append(Math.abs(d_value)));
            } else {
                d_value_str.append("  ↑");
                tvRankNum.setText(d_value_str.append(Math.abs(d_value)));
            }

        }
    }


    /**
     * Wires the back button, the comment input, the keyboard and scroll listeners, and the login
     * gate on the comment field.
     */
    protected void initView() {
        title.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The send button stays hidden until the field gains focus or the keyboard appears, when
        // it takes the place of the comment icon and badge.
        tv_send.setVisibility(View.GONE);
        // Creates the comments adapter now, even while the list is empty, so later calls to
        // setCommentList only notify.
        setCommentList();

        llBlank.setVisibility(View.GONE);

        setEtComment();

        // Mirrors the focus listener. When the keyboard hides, the icon comes back, and the badge
        // returns only when commentNum is non-zero.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                tv_send.setVisibility(View.VISIBLE);
                ivComment.setVisibility(View.GONE);
                tvCommentNum.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                tv_send.setVisibility(View.GONE);
                ivComment.setVisibility(View.VISIBLE);
                if (commentNum != 0) {
                    tvCommentNum.setVisibility(View.VISIBLE);
                    tvCommentNum.setText("" + commentNum);
                } else {
                    tvCommentNum.setVisibility(View.GONE);
                }
            }
        });

        // One-shot listener: records the viewport height after the first layout and removes
        // itself, so later layouts do not change nsvHeight.
        nsv.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
                nsv.removeOnLayoutChangeListener(this);
                nsvHeight = nsv.getHeight();
            }
        });


        // Keeps height equal to the current scroll offset, which click() and createComment use to
        // tell whether the comment area is visible.
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                height = scrollY;
                // Exact equality with child height minus viewport height marks the bottom, and
                // each time it is reached the next comment page is requested unless one is still loading.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() && !loadingComments) {
                    //滑动到了底部
                    getComments();
                }

            }
        });
        // For a logged-out user, a touch on the comment field opens login and consumes
        // ACTION_DOWN, so the field gets no focus or keyboard. Returning false otherwise lets the
        // EditText handle the touch normally.
        etComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!UserController.getInstance().isLogin()) {
                        PageRouter.routerToLogin(HotDetailActivity.this);
                        return true;
                    }
                }
                return false;
            }
        });

    }

    int height;

    /**
     * Configures the chart before any data exists. It shows "加载中" until setData replaces the data
     * or the no-data text. X scaling and dragging with deceleration are on, and Y scaling is off.
     */
    private void initChart() {

        mChart.setScaleEnabled(true);
        mChart.setDrawBorders(true);
        mChart.setBorderWidth(1);


        mChart.setDragEnabled(true);//能拖动
        mChart.setScaleYEnabled(false);


        mChart.setBorderColor(getResources().getColor(R.color.border_color));
        // no description text
        mChart.setDescription("");
        mChart.setMinOffset(0);
        mChart.setExtraOffsets(0, 0, 0, 3);//图表四周的额外偏移量
        mChart.setNoDataText("加载中");
        Legend lineChartLegend = mChart.getLegend();
        lineChartLegend.setEnabled(false);
        //x坐标轴
        xAxis = mChart.getXAxis();

        xAxis.setDrawLabels(true);
        xAxis.setDrawGridLines(true);

        xAxis.setDrawAxisLine(true);
        // Dashed grid lines use 10-pixel dashes with 10-pixel gaps and no phase; the left axis
        // below uses the same pattern.
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setTextColor(getResources().getColor(R.color.text_color_common));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//绘制在图表的下部
        xAxis.setAvoidFirstLastClipping(false);//不避免第一个和最后一个标签条目在图表或屏幕边缘被裁剪

        // 左边Y轴
        axisLeft = mChart.getAxisLeft();
        axisLeft.setDrawGridLines(true);
        axisLeft.setDrawAxisLine(true);
        axisLeft.setDrawZeroLine(true);
        axisLeft.setDrawLabels(true);
        axisLeft.enableGridDashedLine(10f, 10f, 0f);
        axisLeft.setTextColor(getResources().getColor(R.color.text_color_common));
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        // Five labels are forced, and with zero top and bottom space the left axis spans exactly
        // the 0 to max range set in setData.
        axisLeft.setLabelCount(5, true);
        axisLeft.setSpaceTop(0);
        axisLeft.setSpaceBottom(0);


        // 右边Y轴
        axisRight = mChart.getAxisRight();
        axisRight.setDrawLabels(false);
        axisRight.setDrawGridLines(false);
        axisRight.setDrawAxisLine(false);
        axisRight.setLabelCount(4, false);
        mChart.setDragDecelerationEnabled(true);
        // 拖拽后是否有惯性效果

        mChart.setDragDecelerationFrictionCoef(0.2f);
        // 拖拽后惯性效果的摩擦系数(0~1)，数值越小，惯性越不明显
        mChart.animateXY(2000, 2000);

        // While a value is highlighted, the parent stops intercepting touches so the scroll view
        // does not take drags away from the chart; clearing the selection gives them back.
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                mChart.getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onNothingSelected() {
                mChart.getParent().requestDisallowInterceptTouchEvent(false);

            }
        });
    }


    /**
     * On focus, the badge and comment icon give way to the send button. On blur they return, with
     * the badge only when commentNum is positive.
     */
    private void setEtComment() {
        etComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    tvCommentNum.setVisibility(View.GONE);
                    ivComment.setVisibility(View.GONE);
                    tv_send.setVisibility(View.VISIBLE);
                } else {
                    if (commentNum > 0) {
                        tvCommentNum.setVisibility(View.VISIBLE);
                    } else
                        tvCommentNum.setVisibility(View.GONE);

                    ivComment.setVisibility(View.VISIBLE);
                    tv_send.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Creates the comments adapter on the first call and only notifies it on later calls. Both
     * paths rely on comments being the same list instance given to the adapter.
     */
    private void setCommentList() {
        if (commentsAdapter == null) {
            recyclerviewComments.setNestedScrollingEnabled(false);


            commentsAdapter = new CommonBaseAdapter<CommentBean.DataBean>(getBaseContext(), comments) {


                @Override
                protected void convert(CommonViewHolder holder, CommentBean.DataBean item, int position) {
                    holder.setText(R.id.tv_content, item.getContent());
                    holder.setText(R.id.tv_time, item.getCreateTime());
                    holder.setText(R.id.tv_zan, item.getGiveLikeCount() + "");
                    holder.setText(R.id.tv_nickname, item.getCommentUser().getNickname());

                    // The reply link appears only with a second-level nickname and a positive
                    // replyCount. Logged-in users see replyCount in the text and logged-out users
                    // see examineCount.
                    if (!TextUtils.isEmpty(item.getTwolevelUserNikcname()) && item.getReplyCount() > 0) {
                        holder.setVisible(R.id.tv_reply, true);
                        if (UserController.getInstance().isLogin()) {
                            holder.setText(R.id.tv_reply, item.getTwolevelUserNikcname() + " 等人   共" + item.getReplyCount() + "条回复>");
                        } else {
                            holder.setText(R.id.tv_reply, item.getTwolevelUserNikcname() + " 等人   共" + item.getExamineCount() + "条回复>");
                        }
                        // Opens the reply list with the parent id, the parent comment as JSON and
                        // commmentId. Request code 1 matches onActivityResult, which reloads the
                        // comments and count.
                        holder.setOnClickListener(R.id.tv_reply, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(HotDetailActivity.this, ReplyListActivity.class);
                                intent.putExtra("parentCommentId", item.getId());
                                intent.putExtra("parentComment", new Gson().toJson(item));
                                intent.putExtra("commmentId", commmentId);
                                startActivityForResult(intent, 1);
                            }
                        });
                    } else {
                        holder.setVisible(R.id.tv_reply, false);
                    }
                    // The VIP badge is set only for the three known types; any other non-empty
                    // type leaves iv_vip as it is.
                    if (item != null && item.getCommentUser() != null && !TextUtils.isEmpty(item.getCommentUser().getType())) {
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
                            default:
                                break;
                        }
                    }
                    if (item.isLoginUserIsLike()) {
                        holder.getView(R.id.iv_zan).setSelected(true);
                    } else {
                        holder.getView(R.id.iv_zan).setSelected(false);
                    }

                    // The delete icon is shown only when the comment author's id equals the
                    // logged-in user's id.
                    if (item.getCommentUser().getId().equals(UserController.getInstance().getUserId())) {
                        holder.setVisible(R.id.iv_delete, true);
                        holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Only the dialog result 1 deletes. The position passed on is the
                                // one captured when this row was bound.
                                DialogUtils.showCommonDialog(HotDetailActivity.this, new OnClickListener() {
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

                    // Switches to reply mode for this comment and toggles the keyboard, so the
                    // next send posts a reply to item.getId().
                    holder.setOnClickListener(R.id.iv_comment, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserController.getInstance().isLogin()) {
                                type = TYPE_PARENT;
                                parentid = item.getId();
                                popSoftWindow();
                            } else {
                                ToastUtils.showShort("请先登录！");
                            }
                        }
                    });
                    ImageUtil.loadCircleImagView2(getBaseContext(), item.getCommentUser().getPhoto(), ((ImageView) holder.getView(R.id.iv_comment_portrait)));
                    // Toggles the like. The icon's selected state picks "sub" or "add", and the
                    // icon is not clickable until the response returns. On success the item's flag
                    // and count and the row's views change together; on error only clickability is
                    // restored.
                    holder.setOnClickListener(R.id.iv_zan, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserController.getInstance().isLogin()) {
                                holder.getView(R.id.iv_zan).setClickable(false);
                                if (holder.getView(R.id.iv_zan).isSelected()) {
                                    ClientModule.getApiService().zan(item.getId(), "sub").compose(RxsRxSchedulers.<BaseBean<ZanBean>>io_main()).subscribe(new Action1<BaseBean<ZanBean>>() {
                                        @Override
                                        public void call(BaseBean<ZanBean> zanBeanBaseBean) {
                                            item.setLoginUserIsLike(false);
                                            item.setGiveLikeCount(item.getGiveLikeCount() - 1);
                                            holder.setText(R.id.tv_zan, item.getGiveLikeCount() + "");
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
                                    ClientModule.getApiService().zan(item.getId(), "add").compose(RxsRxSchedulers.<BaseBean<ZanBean>>io_main()).subscribe(new Action1<BaseBean<ZanBean>>() {
                                        @Override
                                        public void call(BaseBean<ZanBean> zanBeanBaseBean) {
                                            item.setLoginUserIsLike(true);
                                            item.setGiveLikeCount(item.getGiveLikeCount() + 1);
                                            holder.setText(R.id.tv_zan, item.getGiveLikeCount() + "");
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
                                ToastUtils.showShort("请先登录！");
                            }
                        }
                    });
                }

                @Override
                protected int getItemViewLayoutId(int position, CommentBean.DataBean item) {
                    return R.layout.item_comment;
                }
            };
            recyclerviewComments.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            recyclerviewComments.setAdapter(commentsAdapter);

        } else {
            commentsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the server message whatever the code. Only on "OK" is the row removed by position. The
     * range notification over the whole list rebinds rows, so later rows get their shifted
     * positions for their delete handlers. The count is then reloaded.
     */
    private void deleteComment(String commentId, final int postion) {
        Log.e("要删除的评论的id=", commentId);
        ClientModule.getApiService().deleteComments(commentId).compose(RxsRxSchedulers.<BaseBean>io_main()).subscribe(new Action1<BaseBean>() {
            @Override
            public void call(BaseBean baseBean) {
                DialogUtils.showImageDialog(HotDetailActivity.this, R.drawable.xlian, baseBean.getMessage());
                if (baseBean.getCode().equals("OK")) {
                    //移除这一条
                    comments.remove(postion);
                    commentsAdapter.notifyItemRemoved(postion);
                    commentsAdapter.notifyItemRangeChanged(0, comments.size());

                    getCommentcount();
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * Creates the news adapter on first use and only notifies it afterwards. newsdata is the
     * shared backing list.
     */
    private void setNewsList() {
        if (newsAdapter == null) {
            newsAdapter = new CommonBaseAdapter<NewsListBean>(getBaseContext(), newsdata) {


                @Override
                protected void convert(CommonViewHolder holder, NewsListBean item, int position) {
                    if (item != null) {
                        holder.setText(R.id.tv_from, item.getSitename());
                        holder.setText(R.id.tv_attention, item.getFinallyAttention());

                        // Read items (isIsreaded 1) get the first title color and all others the
                        // second.
                        if (item.isIsreaded() == 1) {
                            holder.setTextColor(R.id.title, Color.parseColor("#999999"));
                        } else {
                            holder.setTextColor(R.id.title, Color.parseColor("#333333"));
                        }

                        // Titles are numbered from 1, so position 0 shows "1  " before the title.
                        holder.setText(R.id.title, (position + 1) + "  " + item.getTitle());

                    }

                }

                @Override
                protected int getItemViewLayoutId(int position, NewsListBean item) {
                    return R.layout.item_mine_collection;
                }
            };

            recyclerviewNews.setNestedScrollingEnabled(false);
            recyclerviewNews.setLayoutManager(new LinearLayoutManager(getBaseContext()));

            recyclerviewNews.setAdapter(newsAdapter);

            // Marks the item read and redraws it before navigating. For a logged-out user the hsId
            // is also stored locally, which is where the logged-out read state in
            // getRelativeNewsList comes from.
            newsAdapter.setOnItemClickListener(new CommonBaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object item, int position) {
                    //先改变已读状态
                    newsdata.get(position).setIsreaded(1);
                    newsAdapter.notifyItemChanged(position);
                    if (!UserController.getInstance().isLogin()) {
                        UserController.setHasReadNews(newsdata.get(position).getHsId());
                    }

                    PageRouter.routeToNewsDetail(HotDetailActivity.this, newsdata.get(position).getHsId(), 0, newsdata.get(position).getId(), 0, "行业");


                }
            });
        } else {
            newsAdapter.notifyDataSetChanged();

        }
    }


    /**
     * ll_comment.getTop() - height is the distance from the viewport top to the comment area, and
     * a value below nsvHeight means it is visible. With nsvHeight 1500, top 2000 and scroll 300:
     * 1700 is not below 1500, so 300 is saved and the view jumps to 2000. The next click sees 0,
     * which is below 1500, scrolls back to 300 and clears the saved value. A saved 0 behaves like
     * none and scrolls to the top.
     */
    @OnClick(R.id.ll_blank)
    public void click() {
        if (nsvHeight > ll_comment.getTop() - height) {//评论区已在可视范围内时回到之前的位置，否则滚动到评论区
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

    }


    /**
     * toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown. It is
     * used both to open it for a reply and to close it after sending.
     */
    private void popSoftWindow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * Parsed attention data; it supplies the x labels and is also handed to the marker views.
     */
    protected DataParse mData;

    /**
     * Builds the combined chart from the attention list, with count equal to range.size(). Each
     * attention string is parsed with Float.parseFloat, so a non-numeric value throws
     * NumberFormatException. An empty parse result shows "暂无数据" and leaves the chart data
     * unchanged.
     */
    private void setData(int count, List<AttentionDatas> range) {

        mData = new DataParse();
        mData.parseAttentionDatas(range);

        Log.e("###", mData.getAttentionDatas().size() + "ee");
        if (mData.getAttentionDatas().size() == 0) {
            mChart.setNoDataText("暂无数据");
        } else {
            setMarkerViewButtom(mData, mChart);
            ArrayList<Entry> values = new ArrayList<>();
            List<BarEntry> barEntries = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                float val = Float.parseFloat(range.get(i).getAttention());
                // maxAttention is not reset here, so it keeps the largest value seen since the
                // activity was created.
                maxAttention = Math.max(maxAttention, val);

                values.add(new Entry(val, i));
                barEntries.add(new BarEntry(val, i));
            }
            //左YaxisLeft
            mChart.getAxisLeft().setShowAttention(true);
            mChart.getAxisLeft().setAxisMinValue(0);
            // Rounds the axis maximum up to the next whole thousand above the value. 2345 gives
            // (int)(2.345 + 1) * 1000 = 3000, exactly 2000 gives 3000, and anything up to 1000
            // gives 1000.
            mChart.getAxisLeft().setAxisMaxValue(maxAttention > 1000 ? (int) (maxAttention / 1000 + 1) * 1000 : 1000);
            ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
            sets.add(setLine(values));

            LineData lineData = new LineData(mData.getXVals(), sets);
            lineData.setHighlightEnabled(false);

            // The bar set is transparent and draws no values, so its bars are invisible, but it is
            // highlight-enabled with an opaque black highlight. Touch highlights therefore come
            // from the bars, since the line data has highlighting turned off.
            BarDataSet set = new BarDataSet(barEntries, "");
            set.setHighlightEnabled(true);
            set.setHighLightAlpha(255);
            set.setHighLightColor(getResources().getColor(R.color.black));
            set.setDrawValues(false);
            set.setColor(getResources().getColor(R.color.transparent));

            BarData barData = new BarData(mData.getXVals(), set);
            barData.setHighlightEnabled(true);
            // Bars and line share the same x labels from mData, so index i in both sets refers to
            // the same day.
            CombinedData combinedData = new CombinedData(mData.getXVals());
            combinedData.setData(barData);
            combinedData.setData(lineData);
            mChart.setData(combinedData);
            mChart.invalidate();
        }
    }

    float maxAttention = 0;

    /**
     * Thin yellow line without circles or values. Its axis dependency is set three times, and the
     * last call, LEFT, is the one that takes effect.
     */
    @NonNull
    private LineDataSet setLine(ArrayList<Entry> lineEntries) {
        LineDataSet lineDataSetMa = new LineDataSet(lineEntries, "ma" + type);
        lineDataSetMa.setHighlightEnabled(false);
        lineDataSetMa.setDrawValues(false);
        lineDataSetMa.setAxisDependency(YAxis.AxisDependency.RIGHT);
        lineDataSetMa.setColor(getResources().getColor(R.color.minute_yellow));
        lineDataSetMa.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSetMa.setLineWidth(1f);
        lineDataSetMa.setDrawCircles(false);
        lineDataSetMa.setAxisDependency(YAxis.AxisDependency.LEFT);
        return lineDataSetMa;
    }

    /**
     * Installs the left, bottom and horizontal marker views, each with its own layout, together
     * with the parsed data they read labels from.
     */
    private void setMarkerViewButtom(DataParse mData, MyLineChart combinedChart) {
        MyLeftMarkerView leftMarkerView = new MyLeftMarkerView(this, R.layout.mymarkerview, "0");
        MyHMarkerView hMarkerView = new MyHMarkerView(this, R.layout.mymarkerview_line);
        MyBottomMarkerView bottomMarkerView = new MyBottomMarkerView(this, R.layout.mymarkerview);
        combinedChart.setMarker(leftMarkerView, bottomMarkerView, hMarkerView, mData);
    }


    protected int setLayoutId() {
        return R.layout.activity_hot_detail;
    }


    /**
     * Unbinds after super.onDestroy. The null check covers the case where onCreate failed before
     * binding.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Loads the page in pageNum. Callers that want a fresh list set pageNum to 1 first.
     */
    private void getCommentList() {
        getComments();
    }


    /**
     * The text is trimmed, so whitespace-only input is sent as an empty string.
     */
    private String getEtComment() {
        return etComment.getText().toString().trim();
    }

    /**
     * Posts the field's text as a comment or reply depending on type. The text is read and
     * captured here, before onViewClicked clears the field, so an error can put it back. A server
     * message containing "Incorrect" is shown as the emoji notice.
     */
    private void createComment() {
        final String content = getEtComment();
        switch (type) {
            case TYPE_HOT:
                ClientModule.getApiService().createComment("", commmentId, "", getEtComment()).compose(RxsRxSchedulers.<BaseBean<CommentBean.DataBean>>io_main()).subscribe(new Action1<BaseBean<CommentBean.DataBean>>() {
                    @Override
                    public void call(BaseBean<CommentBean.DataBean> commentBeanBaseBean) {
                        if (commentBeanBaseBean.getMessage().contains("Incorrect")) {
                            DialogUtils.showImageDialog(HotDetailActivity.this, R.drawable.xlian, "暂不支持emoji表情");
                        } else {
                            DialogUtils.showImageDialog(HotDetailActivity.this, R.drawable.xlian, commentBeanBaseBean.getMessage());
                        }
                        // On "OK" the list reloads from page 1 and the count refreshes. The view
                        // jumps to the comment area only when that area is currently below the
                        // viewport.
                        if (commentBeanBaseBean.getCode().equals("OK")) {
                            pageNum = 1;
                            getCommentList();
                            getCommentcount();
                            if (nsvHeight < ll_comment.getTop() - height) {
                                nsv.scrollTo(0, ll_comment.getTop());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        etComment.setText(content);
                        ToastUtils.showShort("评论失败，请重试");
                    }
                });
                break;
            // A reply needs login and parentid. type returns to TYPE_HOT on any server response,
            // but the error path leaves it unchanged, so the next send is again a reply.
            case TYPE_PARENT:
                if (UserController.getInstance().isLogin()) {
                    ClientModule.getApiService().createComment("", commmentId, parentid, getEtComment()).compose(RxsRxSchedulers.<BaseBean<CommentBean.DataBean>>io_main()).subscribe(new Action1<BaseBean<CommentBean.DataBean>>() {
                        @Override
                        public void call(BaseBean<CommentBean.DataBean> commentBeanBaseBean) {
                            type = TYPE_HOT;
                            DialogUtils.showImageDialog(HotDetailActivity.this, R.drawable.xlian, commentBeanBaseBean.getMessage());
                            if (commentBeanBaseBean.getCode().equals("OK")) {
                                pageNum = 1;
                                getCommentList();
                                getCommentcount();
                                if (nsvHeight < ll_comment.getTop() - height) {
                                    nsv.scrollTo(0, ll_comment.getTop());
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            etComment.setText(content);
                            ToastUtils.showShort("评论失败，请重试");
                        }
                    });
                } else {
                    Toast.makeText(HotDetailActivity.this, "登录后才能可评论！", Toast.LENGTH_SHORT).show();
                }

                break;
        }

    }

    /**
     * Request code 1 comes from the reply list. The count and first page reload whatever the
     * result code, since replies or deletions may have changed them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            pageNum = 1;
            getCommentcount();
            getCommentList();
        }

    }

    /**
     * Sending needs login. The field is cleared and the keyboard toggled in either case;
     * createComment has already captured the text by the time it is cleared.
     */
    @OnClick({R.id.tv_send, R.id.tv_send_line})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                if (UserController.getInstance().isLogin()) {
                    createComment();
                } else {
                    Toast.makeText(HotDetailActivity.this, "登录后才能可评论！", Toast.LENGTH_SHORT).show();
                }
                etComment.setText("");
                popSoftWindow();
                break;
        }
    }

    /**
     * oleHeight is the scroll position saved by click() before jumping to the comments, with 0
     * meaning none. nsvHeight is the viewport height from the first layout.
     */
    int oleHeight;
    int nsvHeight;

    /**
     * Fetches the comment count for commmentId under the key "hotwordkey". A positive count is
     * stored and shown in the badge. Otherwise the badge hides and the blank view follows whether
     * the loaded comment list is empty. Errors are ignored.
     */
    private void getCommentcount() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("hotwordkey", commmentId);
        ClientModule.getApiService().commentcount(map)
                .compose(RxsRxSchedulers.<CommentCountBean>io_main())
                .subscribe(new Action1<CommentCountBean>() {
                    @Override
                    public void call(CommentCountBean bean) {
                        commentNum = 0;
                        if (bean != null && bean.getData() > 0) {
                            commentNum = bean.getData();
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


}
