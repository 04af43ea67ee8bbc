/*
 * Shows a tabbed company home screen: a ViewPager fed by HomeCompanyFragmentAdapter, with a
 * TabLayout whose tabs get custom title views that switch colors on select and unselect. The
 * selected tab index, kept in position, decides the login or purchase banner (llLogin) and the
 * question-mark popup, both of which exist only for tabs 1 and 2. EventBus handlers, registered in
 * initData and unregistered in onDestroyView, re-run the banner check on login and logout. They
 * also pass a ZhiTaoEvent with flag 2 on as flag 21, either at once or later when tab 0 is next
 * selected. mTitles must be loaded before initView runs, because the tabs and the adapter read it.
 */
package com.dalvevel.ghzt.ui.fragment.first;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.HomeCompanyFragmentAdapter;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.event.LoginEvent;
import com.dalvevel.ghzt.event.LoginOutEvent;
import com.dalvevel.ghzt.event.change.ZhiTaoEvent;
import com.dalvevel.ghzt.router.PageRouter;
import com.dalvevel.ghzt.ui.activity.personal.ValueServiceActivity;
import com.dalvevel.ghzt.utils.DialogUtils;
import com.dalvevel.ghzt.utils.IntroMaskHandler;
import com.dalvevel.ghzt.utils.UIUtils;
import com.dalvevel.ghzt.utils.UserController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeCompanyFragment extends BaseMainFragment implements PopupWindow.OnDismissListener {

    @BindView(R.id.tab)
    TabLayout mTab;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.tv_login)
    TextView tvLogin;

    @BindView(R.id.tv_declare)
    TextView tvDeclare;

    @BindView(R.id.ll_login)
    View llLogin;

    @BindView(R.id.iv_question)
    ImageView iv_question;

    /**
     * Index of the selected tab, starting at 0 and changed only in onTabSelected; the banner,
     * popup and event handlers all switch on it.
     */
    private int position = 0;
    String[] mTitles;

    /**
     * Popup texts for tab 1 (mHmbs) and tab 2 (mQsbs); element [1] is the fallback banner text
     * when no stored mask text exists, so each array needs at least two entries.
     */
    String[] mHmbs;
    String[] mQsbs;
    @BindView(R.id.tv_explain)
    TextView tvExplain;

    public static HomeCompanyFragment newInstance() {
        Bundle args = new Bundle();
        HomeCompanyFragment fragment = new HomeCompanyFragment();
        fragment.setArguments(args);
        return fragment;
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
    protected int statusBarColor() {
        return 0;
    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_second_tablayout;
    }

    @Override
    protected int setShimmerLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {
        // EventBus throws if the same subscriber registers twice, so this call must stay paired
        // with the unregister in onDestroyView.
        super.initData();
        EventBus.getDefault().register(this);
        mTitles = UIUtils.getStringArray(R.array.tab_company);
        mHmbs = UIUtils.getStringArray(R.array.hmb);
        mQsbs = UIUtils.getStringArray(R.array.qsb);
    }


    /**
     * Set when a flag-2 ZhiTaoEvent arrives while a tab other than 0 is showing; onTabSelected
     * reads and clears it when tab 0 is chosen again.
     */
    boolean RWHasChangeNew;

    /**
     * Runs on the posting thread. For example, on tab 0 a flag-2 event is reposted at once as flag
     * 21 with the same isCurrentFragemnt value; on tab 2 it only sets RWHasChangeNew.
     */
    @Subscribe
    public void refresh(ZhiTaoEvent event) {
        if (event != null && event.getFlag() == 2) {
            if (position != 0) {
                RWHasChangeNew = true;
            } else {
                EventBus.getDefault().post(new ZhiTaoEvent(event.isCurrentFragemnt(), 21));
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initTab();
        llLogin.setVisibility(View.GONE);
        mViewPager.setAdapter(new HomeCompanyFragmentAdapter(getChildFragmentManager(), mTitles));
        mViewPager.setOffscreenPageLimit(10);
        // setupWithViewPager rebuilds the tabs from the adapter, so setDot has to run after it for
        // the custom views to land on the final tabs.
        mTab.setupWithViewPager(mViewPager);
        setDot();
        addOnTabSelectedListener();
        // Hidden at first because tab 0 starts selected; onTabSelected shows it for every other
        // tab.
        iv_question.setVisibility(View.GONE);
        setIvQuestion();
    }

    /**
     * Flipped on every click; the popup opens only when isShow and question are both true.
     */
    boolean isShow;
    private void setIvQuestion() {
        iv_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trace: the first click makes isShow true with question true, so the popup opens
                // and question becomes false. Further clicks open nothing until onDismiss resets
                // both flags.
                isShow = !isShow;
                if (isShow && question) {
                    iv_question.setImageResource(R.drawable.jieshi2);
                    showDialog();
                    question = false;
                }
            }
        });
    }

    boolean question = true;

    /**
     * Called when the popup closes, since this fragment is passed to DialogUtils.show as its
     * dismiss listener; it restores the plain icon and re-arms the click.
     */
    @Override
    public void onDismiss() {
        question = true;
        isShow = false;
        iv_question.setImageResource(R.mipmap.jieshi);
    }

    /**
     * Only tabs 1 and 2 have popup content; each passes its text array plus the mask text stored
     * under its own key, and tab 0 shows nothing.
     */
    private void showDialog() {
        switch (position) {
            case 1:
                String hmb = IntroMaskHandler.getInstance().getDataForSp("MASK_INFO_HMB");
                DialogUtils.show(getContext(), iv_question, mHmbs, this,hmb);
                break;
            case 2:
                String qsb = IntroMaskHandler.getInstance().getDataForSp("MASK_INFO_QSB");
                DialogUtils.show(getContext(), iv_question, mQsbs, this,qsb);
                break;
            default:
                break;
        }
    }

    /**
     * Adds one tab per title.
     */
    private void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            mTab.addTab(mTab.newTab());
        }
    }


    @Override
    protected void setListener() {
        super.setListener();

    }

    /**
     * Tab 0 always hides the banner. Tabs 1 and 2 feed checkUserType the stored mask text, or the
     * fallback element [1] when that text is empty or null.
     */
    private void setUnloginPage() {
        switch (position) {
            case 0:
                llLogin.setVisibility(View.GONE);
                break;
            case 1:
                String hmb = IntroMaskHandler.getInstance().getDataForSp("MASK_INFO_HMB");
                if (!TextUtils.isEmpty(hmb)) {
                    checkUserType(hmb);
                } else {
                    checkUserType(mHmbs[1]);
                }
                break;
            case 2:
                String qsb = IntroMaskHandler.getInstance().getDataForSp("MASK_INFO_QSB");
                if (!TextUtils.isEmpty(qsb)) {
                    checkUserType(qsb);
                } else {
                    checkUserType(mQsbs[1]);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Delivered on the main thread, since the banner views are changed. It repeats the tab 1 and 2
     * cases of setUnloginPage and leaves tab 0 alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginEvent event) {
        switch (position) {
            case 1:
                String hmb = IntroMaskHandler.getInstance().getDataForSp("MASK_INFO_HMB");
                if (!TextUtils.isEmpty(hmb)) {
                    checkUserType(hmb);
                } else {
                    checkUserType(mHmbs[1]);
                }
                break;
            case 2:
                String qsb = IntroMaskHandler.getInstance().getDataForSp("MASK_INFO_QSB");
                if (!TextUtils.isEmpty(qsb)) {
                    checkUserType(qsb);
                } else {
                    checkUserType(mQsbs[1]);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Same logic as login, but with the default thread mode it runs on whichever thread posted the
     * logout event.
     */
    @Subscribe
    public void loginOut(LoginOutEvent event) {
        switch (position) {
            case 1:
                String hmb = IntroMaskHandler.getInstance().getDataForSp("MASK_INFO_HMB");
                if (!TextUtils.isEmpty(hmb)) {
                    checkUserType(hmb);
                } else {
                    checkUserType(mHmbs[1]);
                }
                break;
            case 2:
                String qsb = IntroMaskHandler.getInstance().getDataForSp("MASK_INFO_QSB");
                if (!TextUtils.isEmpty(qsb)) {
                    checkUserType(qsb);
                } else {
                    checkUserType(mQsbs[1]);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides the banner for logged-in users who are not ordinary, and for ordinary users still on a
     * trial. It shows a purchase banner plus a toast for ordinary users past the trial, and a
     * login banner when logged out.
     */
    private void checkUserType(String content) {
        if (UserController.getInstance().isLogin()) {
            if (!UserController.getInstance().isOrdinaryUser()) {
                //非普通用户直接隐藏登录框
                llLogin.setVisibility(View.GONE);
            } else {
                if (UserController.getInstance().isExperience()) {
                    //体验用户
                    llLogin.setVisibility(View.GONE);
                } else {
                    //非体验用户->显示框提示过期
                    llLogin.setVisibility(View.VISIBLE);
                    // The label "购买" set here is the exact text onViewClicked matches to open the
                    // payment screen.
                    setLlLogin(content, "购买");
                    ToastUtils.showShort("您已超过用户体验期，请购买VIP");
                }
            }
        } else {
            //未登录->显示对应的提示信息
            tvLogin.setText("登录");
            llLogin.setVisibility(View.VISIBLE);
            // The one-argument overload leaves tvDeclare untouched, so a purchase message shown
            // earlier stays visible under the login button.
            setLlLogin(content);

        }

    }
    private void setLlLogin(String content, String buy) {
        tvContent.setText(content);
        tvLogin.setText(buy);
        tvDeclare.setText("立即购买，尊享最有影响力的信息！");
    }

    private void setLlLogin(String content) {
        tvContent.setText(content);
    }

    private void addOnTabSelectedListener() {
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stored before anything else so that setUnloginPage and the icon visibility below
                // read the newly chosen tab.
                position = tab.getPosition();
                // The deferred flag-21 event is sent only once per pending change, because the
                // flag is cleared right after posting.
                if (position == 0 && RWHasChangeNew) {
                    //立刻刷新一次
                    EventBus.getDefault().post(new ZhiTaoEvent(false, 21));
                    RWHasChangeNew = false;
                }

                // getCustomView relies on setDot having given every tab a view holding title and
                // icon children.
                setUnloginPage();
                ((TextView) tab.getCustomView().findViewById(R.id.title)).setTextColor(UIUtils.getColor(R.color.white));
                ((TextView) tab.getCustomView().findViewById(R.id.title)).setBackgroundResource(R.drawable.tab_company_bg_pressed);
                tab.getCustomView().findViewById(R.id.icon).setVisibility(View.INVISIBLE);
                if (position == 0) {
                    iv_question.setVisibility(View.GONE);
                } else {
                    iv_question.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.title)).setTextColor(UIUtils.getColor(R.color._999999));
                ((TextView) tab.getCustomView().findViewById(R.id.title)).setBackgroundResource(R.drawable.tab_company_bg_normal);


            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Gives each existing tab its custom title view; it must run after the tabs exist.
     */
    private void setDot() {
        int length = mTab.getTabCount();
        for (int i = 0; i < length; i++) {
            View tabView = getTabView(i);
            mTab.getTabAt(i).setCustomView(tabView);
        }

    }

    /**
     * The parameter shadows the position field; it is the tab index, and tab 0 gets the pressed
     * style because it is selected at start.
     */
    private View getTabView(final int position) {
        View tabView = LayoutInflater.from(_mActivity).inflate(R.layout.tab_dot_second_layout, null);
        final TextView tabTitle = (TextView) tabView.findViewById(R.id.title);
        tabTitle.setText(mTitles[position]);
        tabTitle.setTextSize(14);

        if (position == 0) {
            tabTitle.setTextColor(UIUtils.getColor(R.color.white));
            tabTitle.setBackgroundResource(R.drawable.tab_company_bg_pressed);
        } else {
            tabTitle.setTextColor(UIUtils.getColor(R.color._999999));
            tabTitle.setBackgroundResource(R.drawable.tab_company_bg_normal);
        }
        return tabView;
    }

    /**
     * Branches on the button text set in checkUserType: "登录" opens the login page, "购买" opens the
     * value-service screen, and any other text does nothing.
     */
    @OnClick(R.id.tv_login)
    public void onViewClicked() {
        if (tvLogin.getText().equals("登录")) {
            PageRouter.routerToLogin(getActivity());
        } else if (tvLogin.getText().equals("购买")) {
            //跳转支付页面
            Intent intent = new Intent(getContext(), ValueServiceActivity.class);
            // Extra flag read by ValueServiceActivity when the purchase path is taken.
            intent.putExtra("isSelectVIP2", true);
            startActivity(intent);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters here so that no event reaches a fragment whose bound views are gone.
        EventBus.getDefault().unregister(this);
    }
}
