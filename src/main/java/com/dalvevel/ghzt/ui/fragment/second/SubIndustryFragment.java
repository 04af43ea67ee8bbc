/*
 * Shows a list of industry reports grouped under category headings, with access limited by login
 * and a paid tier. Nothing is fetched at start. The LoginEvent and the two payment result events
 * call checkUserType, which either hides the lock panel and loads data or shows the panel with a
 * login or buy prompt. reqSubindustry flattens the server categories into list: one TITLE row per
 * category, followed by one CONTENT row per item. datalist keeps the categories themselves, and
 * the adapter gets both lists. A question icon opens an explanation popup, and closing it calls
 * back into onDismiss.
 */
package com.dalvevel.ghzt.ui.fragment.second;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.SubIndustryAdapter;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.SubIndustryBean;
import com.dalvevel.ghzt.event.AliPayResultEvent;
import com.dalvevel.ghzt.event.LoginEvent;
import com.dalvevel.ghzt.event.PayResultEvent;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.router.PageRouter;
import com.dalvevel.ghzt.ui.activity.personal.ValueServiceActivity;
import com.dalvevel.ghzt.utils.DialogUtils;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.utils.UIUtils;
import com.dalvevel.ghzt.utils.UserController;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class SubIndustryFragment extends BaseMainFragment implements PopupWindow.OnDismissListener {
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.ll_login)
    View llLogin;
    @BindView(R.id.iv_question)
    ImageView ivQuestion;
    @BindView(R.id.tv_declare)
    TextView tvDeclare;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Built once on the first successful load and then reused; later loads only notify it, so list
     * and datalist must stay the same objects.
     */
    SubIndustryAdapter adapter;

    /**
     * question is true while no popup is open; isShow flips on each tap of the icon and onDismiss
     * resets it.
     */
    boolean question = true, isShow;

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
        return R.layout.fragment_subindustry;
    }

    @Override
    protected int setShimmerLayoutId() {
        return R.layout.shimmer_layout;
    }

    /**
     * Categories as returned by the server, plus their numbers and possibly one extra entry;
     * content rows look up their item in each category's information list here.
     */
    private List<SubIndustryBean> datalist;
    /**
     * Flat rows shown by the adapter; each row's title_position is an index into datalist.
     */
    private List<SubIndustryBean> list;

    public static SubIndustryFragment newInstance() {
        Bundle args = new Bundle();
        SubIndustryFragment fragment = new SubIndustryFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView() {
        super.initView();
        //解释问号
        setIvQuestion();

    }

    @Override
    protected void initData() {
        super.initData();
        datalist = new ArrayList<>();
        list = new ArrayList<>();


        EventBus.getDefault().register(this);

        // The shimmer starts hidden because no request runs until checkUserType decides the user
        // may see the data.
        setShimmerLayoutGone();

    }

    private void loadData() {
        setShimmerLayoutVisibie();
        reqSubindustry();

    }


    /**
     * 检查用户类型
     *
     * @param content
     */
    private void checkUserType(String content) {
        // VIP2 and trial users both get the data; a logged-in user with neither sees the panel
        // with 购买, and a logged-out user sees it with 登录. login() later compares the tvLogin text
        // set here to choose its action.
        if (UserController.getInstance().isLogin()) {  //已经登录
            if (UserController.getInstance().isVIP2User()) { //vip用户
                llLogin.setVisibility(View.GONE);
                //请求数据
                loadData();

            } else if (UserController.getInstance().isExperience()) {  //试用用户
                llLogin.setVisibility(View.GONE);
                //请求数据
                loadData();
            } else {
                llLogin.setVisibility(View.VISIBLE);
                setUnLoginPageContent(content, "购买");
            }
        } else {
            tvLogin.setText("登录");
            llLogin.setVisibility(View.VISIBLE);
            setUnLoginPageContent(content);
        }
    }

    /***
     * 登录或者收费
     */
    @OnClick(R.id.tv_login)
    public void login() {

        // Branches on the button text rather than on the user state, so it relies on checkUserType
        // having set 登录 or 购买; any other text does nothing.
        if (tvLogin.getText().equals("登录")) {
            PageRouter.routerToLogin(getActivity());
        } else if (tvLogin.getText().equals("购买")) {
            Intent intent = new Intent(getContext(), ValueServiceActivity.class);
            // Asks ValueServiceActivity to preselect the higher VIP tier.
            intent.putExtra("isSelectVIP2", true);  //选中高级VIP
            startActivity(intent);
        }


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginEvent event) {
        // Entry 1 of the zhyyb array is the text for the locked page; both payment handlers pass
        // the same entry.
        checkUserType(UIUtils.getStringArray
                (R.array.zhyyb)[1]);


    }


    /***
     * 微信支付回调
     *
     * @param event
     */
    @Subscribe
    public void wxPayResult(PayResultEvent event) {
        // Checks the user again after a payment, so a purchase unlocks and loads the list without
        // reopening the page.
        checkUserType(UIUtils.getStringArray
                (R.array.zhyyb)[1]);
    }

    /***
     * 支付宝支付回调
     *
     * @param event
     */
    @Subscribe
    public void aliPayResult(AliPayResultEvent event) {
        checkUserType(UIUtils.getStringArray
                (R.array.zhyyb)[1]);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 未登录或者未购买的页面显示内容
     *
     * @param content
     */
    private void setUnLoginPageContent(String content) {

        // Leaves tvDeclare unchanged; the logged-out caller has already set tvLogin to 登录.
        tvContent.setText(content);

    }


    private void setUnLoginPageContent(String content, String loginContent) {
        tvContent.setText(content);
        tvLogin.setText(loginContent);
        // Only the buy case replaces the declaration line.
        tvDeclare.setText("立即购买，尊享最有影响力的信息！");
    }

    @OnClick(R.id.btn_search)
    public void onViewClicked() {
    }


    /**
     * 请求数据
     */
    private void reqSubindustry() {


        ClientModule.getApiService().subindustryreport()
                .compose(RxsRxSchedulers.io_main())
                .subscribe(new Action1<BaseBean<List<SubIndustryBean>>>() {
                               @Override
                               public void call(BaseBean<List<SubIndustryBean>> listBaseBean) {

                                   setShimmerLayoutGone();

                                   if (listBaseBean
                                           .getData() != null) {
                                       // Both lists are cleared before refilling so a repeated
                                       // load adds no duplicate rows; the adapter holds these same
                                       // list objects.
                                       datalist.clear();
                                       list.clear();
                                       datalist.addAll(listBaseBean.getData());
                                       for (int i = 0;
                                            i < datalist.size();
                                            i++) {
                                           //分类
                                           SubIndustryBean
                                                   fistBean = datalist.get(i);
                                           // The server bean itself becomes the heading row, and a
                                           // content_index of -1 marks it so the click handler
                                           // ignores it.
                                           fistBean.setType(SubIndustryBean.TITLE);
                                           fistBean.setTitle_position(i);
                                           fistBean.setContent_index(-1);
                                           list.add(fistBean);
                                           //详情，即内容
                                           int cotentnum = datalist.get(i).getInformationList()
                                                   .size();
                                           for (int j = 0; j < cotentnum; j++) {
                                               // A content row carries only indices, no data of its
                                               // own; for example, the third item of category 2
                                               // becomes title_position 2 and content_index 2, and
                                               // its data is looked up in datalist.
                                               SubIndustryBean middleBean = new SubIndustryBean();
                                               middleBean.setType(SubIndustryBean.CONTENT);
                                               middleBean.setTitle_position(i);
                                               middleBean.setContent_index(j);
                                               list.add(middleBean);
                                           }
                                       }
                                       /***
                               最终list
                               title
                               content  // 多个
                               title
                               content  // 多个
                               title
                               content  //多个
                               .
                               .
                               .
                               */

                                       //先过滤最新的数据
                                       //登录用户全部数据，试用用户两条，收费用户与未登录用户数据为0
                                       List<SubIndustryBean> list = new ArrayList<>();
                                       if (UserController.getInstance().isLogin()) {
                                           if (!UserController.getInstance().isVIP2User()
                                                   && UserController.getInstance().isExperience()) {
                                               for (int k = 0; k < datalist.size(); k++) {
                                                   if (k == 4) {
                                                       list.add(datalist.get(k));
                                                   } else if (k == 9) {

                                                       list.add(datalist.get(k));
                                                   }
                                               }
                                               // The rows of the other categories go, the kept ones keep
                                               // their numbers (05, 10) and look-ups; a 购买 row follows.
                                               for (int k = SubIndustryFragment.this.list.size() - 1; k >= 0; k--) {
                                                   int p = SubIndustryFragment.this.list.get(k).getTitle_position();
                                                   if (p != 4 && p != 9) SubIndustryFragment.this.list.remove(k);
                                               }
                                               SubIndustryFragment.this.list.add(new SubIndustryBean(SubIndustryBean.TIYAN));
                                           }
                                       }
                                       // With more than two categories, each gets its 1-based
                                       // index padded to two digits: the 4th is 04 and the 12th is
                                       // 12. With two or one, the fixed numbers 05 and 10 are
                                       // used. For two or fewer, including none, one
                                       // SubIndustryBean(0) entry is appended after list was
                                       // built, so no row in list points to it.
                                       if (datalist != null) {
                                           if (datalist.size() > 2) {
                                               for (int j = 0; j < datalist.size(); j++) {
                                                   String index = "";
                                                   if ((j + 1) < 10) {
                                                       index = "0" + (j + 1);

                                                   } else {
                                                       index = "" + (j + 1);
                                                   }
                                                   datalist.get(j).setNum(index);

                                               }


                                           } else if (datalist.size() == 2) {
                                               //手动设置index 05 10
                                               datalist.get(0).setNum("05");
                                               datalist.get(1).setNum("10");
                                               //再手动多加一条空白数据
                                               datalist.add(new SubIndustryBean(0));

                                           } else if (datalist.size() == 1) {
                                               datalist.get(0).setNum("05");


                                               datalist.add(new SubIndustryBean(0));
                                           } else if (datalist.size() == 0) {
                                               datalist.add(new SubIndustryBean(0));

                                           }

                                       }
                                       //设置数据
                                       setSubInstryData();


                                   }

                               }
                           }

                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure only the shimmer is hidden; the lists and the adapter
                                // keep what they had.
                                setShimmerLayoutGone();

                            }
                        });


    }

    /**
     * 设置数据
     */
    private void setSubInstryData() {
        // The first call sets the layout manager and the adapter; later calls only refresh, which
        // relies on list and datalist being changed in place.
        if (adapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager
                    .VERTICAL, false);
            recyclerview.setLayoutManager(linearLayoutManager);


            adapter = new SubIndustryAdapter(list, datalist);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //title的position==-1
                    if (list.get(position).getContent_index() != -1) {
                        // title_position picks the category in datalist, and content_index picks
                        // the item within its information list.
                        int title_pos = list.get(position).getTitle_position();
                        int content_index = list.get(position).getContent_index();
                        // The read flag is taken before it is changed below, so the detail page
                        // gets the state from before this tap.
                        int isReaded =
                                datalist.get(title_pos).
                                        getInformationList().
                                        get(content_index).isIsreaded();   //是否已读
                        //只有已经登录的用户才可以改变已读的状态
                        if (UserController.getInstance().isLogin()) {
                            datalist.get(title_pos).getInformationList().
                                    get(content_index).setIsreaded(1);
                            // Refreshes the whole list so the row is drawn as read.
                            adapter.notifyDataSetChanged();

                        }

                        PageRouter.routeToPaperDetail(getContext(),
                                datalist.get(title_pos).getInformationList().
                                        get(content_index).getHsId()
                                ,2,isReaded);
                    }

                }
            });
            recyclerview.setAdapter(adapter);
        } else {

            adapter.notifyDataSetChanged();
        }


    }

    private void setIvQuestion() {
        ivQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The popup opens only when the flip makes isShow true and no popup is open.
                // onDismiss resets isShow, so the tap after a dismissal opens it again.
                isShow = !isShow;
                if (isShow && question) {
                    ivQuestion.setImageResource(R.drawable.jieshi2);
                    showDialog();
                    question = false;
                }
            }
        });
    }

    @Override
    public void onDismiss() {
        // Called when the popup closes; it restores the icon and both flags so the next tap opens
        // it again.
        question = true;
        isShow = false;
        ivQuestion.setImageResource(R.mipmap.jieshi);
    }

    /**
     * Passes the whole zhyyb array to the popup, with this fragment as its dismiss listener so
     * that onDismiss runs when the popup closes.
     */
    private void showDialog() {
        //显示解释弹窗
        DialogUtils.show(getContext(), ivQuestion, UIUtils.getStringArray
                (R.array.zhyyb), this);
    }


}
