/*
 * Shows a two-tab screen: a TabLayout paired with a ViewPager fed by CompanyAdapter, plus a login
 * or purchase banner and a help icon. initData loads the tab titles and registers on EventBus
 * before initView builds the tabs, so initView relies on mTitles being set. checkUserType uses the
 * UserController login, VIP2 and experience flags to decide whether the banner is hidden or shows
 * text with a login or buy label. Login, logout and both payment events rerun that check.
 * Selecting a tab stores its index in questionPos, which picks both the banner text and the help
 * dialog opened from the question icon.
 */
package com.dalvevel.ghzt.ui.fragment.second;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.CompanyAdapter;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.event.AliPayResultEvent;
import com.dalvevel.ghzt.event.LoginEvent;
import com.dalvevel.ghzt.event.LoginOutEvent;
import com.dalvevel.ghzt.event.NewspaperTabEvent;
import com.dalvevel.ghzt.event.PayResultEvent;
import com.dalvevel.ghzt.router.PageRouter;
import com.dalvevel.ghzt.ui.activity.personal.ValueServiceActivity;
import com.dalvevel.ghzt.utils.DialogUtils;
import com.dalvevel.ghzt.utils.IntroMaskHandler;
import com.dalvevel.ghzt.utils.UIUtils;
import com.dalvevel.ghzt.utils.UserController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 研报
 */

public class CompanyFragment extends BaseMainFragment implements PopupWindow.OnDismissListener {

    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.iv_question)
    ImageView iv_question;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Tab titles from the tab_yanbao array. Their count sets how many tabs initTab adds, and they
     * are also handed to CompanyAdapter.
     */
    String[] mTitles;

    private int curposition = 0;

    @BindView(R.id.ll_login)
    View llLogin;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_declare)
    TextView tvDeclare;

    /**
     * Stays true while no help dialog is open. The click handler clears it when it opens one, and
     * onDismiss sets it back.
     */
    boolean question = true;
    boolean isShow;

    /**
     * initData reads curposition from these arguments, so the fragment must be created here;
     * without arguments, getArguments returns null and initData fails.
     */
    public static CompanyFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("curposition", 0);
        CompanyFragment fragment = new CompanyFragment();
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
        return R.layout.fragment_company;
    }

    @Override
    protected int setShimmerLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {
        super.initData();
        mTitles = UIUtils.getStringArray(R.array.tab_yanbao);
        curposition = getArguments().getInt("curposition");
        // Paired with the unregister in onDestroyView; the @Subscribe handlers receive events only
        // between the two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initTab();
        mViewPager.setAdapter(new CompanyAdapter(getChildFragmentManager(), mTitles));
        mTab.setupWithViewPager(mViewPager);
        // The listener is added after setupWithViewPager, so it reacts to tab changes on the
        // pager-backed tabs.
        addOnTabSelectedListener();
        setIvQuestion();

        // The first banner text is the second entry of the hgyb array, not the tab-specific text
        // that setUnloginPage picks later.
        checkUserType(UIUtils.getStringArray(R.array.hgyb)[1]);

    }

    /**
     * There are three outcomes. VIP2 and experience users get the banner hidden. Other logged-in
     * users see the content with the buy label and the purchase line. Logged-out users see the
     * content with the login label.
     */
    private void checkUserType(String content) {
        if (UserController.getInstance().isLogin()) {

            //付费
            if (UserController.getInstance().isVIP2User()) {
                llLogin.setVisibility(View.GONE);
            } else {
                //体验
                if (UserController.getInstance().isExperience()) {
                    llLogin.setVisibility(View.GONE);
                    return;
                }
                //未付费
                llLogin.setVisibility(View.VISIBLE);
                setUnLoginPageContent(content, "购买");
            }
        } else {
            // Only the label and content change on this path, so tvDeclare keeps any purchase line
            // set by an earlier non-paying check.
            tvLogin.setText("登录");
            llLogin.setVisibility(View.VISIBLE);
            setUnLoginPageContent(content);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOut(LoginOutEvent event) {
        // All four event handlers recheck with the same hgyb entry, so afterwards the banner shows
        // that text rather than the selected tab's text.
        checkUserType(UIUtils.getStringArray(R.array.hgyb)[1]);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginEvent event) {
        checkUserType(UIUtils.getStringArray(R.array.hgyb)[1]);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayResult(PayResultEvent event) {
        checkUserType(UIUtils.getStringArray(R.array.hgyb)[1]);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void aliPayResult(AliPayResultEvent event) {
        checkUserType(UIUtils.getStringArray(R.array.hgyb)[1]);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void setUnLoginPageContent(String content) {
        tvContent.setText(content);
    }

    private void setUnLoginPageContent(String content, String loginContent) {
        tvContent.setText(content);
        tvLogin.setText(loginContent);
        tvDeclare.setText("立即购买，尊享最有影响力的信息！");
    }

    /**
     * The action follows the label text that checkUserType set. The login label routes to login,
     * and the buy label opens ValueServiceActivity with isSelectVIP2 true. Any other text does
     * nothing.
     */
    @OnClick(R.id.tv_login)
    public void onViewClicked() {
        if (tvLogin.getText().equals("登录")) {
            PageRouter.routerToLogin(getActivity());
        } else if (tvLogin.getText().equals("购买")) {
            Intent intent = new Intent(getContext(), ValueServiceActivity.class);
            intent.putExtra("isSelectVIP2", true);
            startActivity(intent);
        }

    }


    /**
     * Adds one empty tab per title before the pager is attached.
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

    private void setIvQuestion() {

        iv_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isShow flips on every click, and onDismiss resets it. A dialog opens
                // only when isShow becomes true and question is still true.
                isShow = !isShow;

                if (isShow) {
                    if (question) {
                        iv_question.setImageResource(R.drawable.jieshi2);
                        showDialog();
                        question = false;
                    }

                }

            }
        });
    }

    /**
     * Runs when the help popup closes. Resetting question and isShow lets the next click open the
     * popup again, and the icon is swapped back from jieshi2.
     */
    @Override
    public void onDismiss() {
        question = true;
        isShow = false;
        iv_question.setImageResource(R.mipmap.jieshi);
    }

    /**
     * questionPos picks the help array and the stored mask text: RMYB for tab 0, QLYB for tab 1.
     * Any other position opens no dialog.
     */
    private void showDialog() {
        switch (questionPos) {
            case 0:
                String rmyb = IntroMaskHandler.getInstance().getDataForSp("MASK_INFO_RMYB");
                DialogUtils.show(getContext(), iv_question, UIUtils.getStringArray(R.array.rmyb), this, rmyb);
                break;
            case 1:
                String qlyb = IntroMaskHandler.getInstance().getDataForSp("MASK_INFO_QLYB");
                DialogUtils.show(getContext(), iv_question, UIUtils.getStringArray(R.array.qlyb), this, qlyb);
                break;

        }

    }

    /**
     * Index of the selected tab, written by the tab listener. It starts at 0 to match the first
     * tab.
     */
    private int questionPos = 0;

    private void addOnTabSelectedListener() {
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                questionPos = tab.getPosition();
                setUnloginPage(questionPos);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTablayoutDot(NewspaperTabEvent event) {
    }

    /**
     * Uses the text stored under the tab's mask key and falls back to the second entry of the
     * tab's array when that text is null or empty. For example, selecting tab 1 with nothing
     * stored passes qlyb[1] to checkUserType.
     */
    private void setUnloginPage(int position) {
        switch (position) {
            case 0:
                String rmyb = IntroMaskHandler.getInstance().getDataForSp("MASK_INFO_RMYB");
                if (!TextUtils.isEmpty(rmyb)) {
                    checkUserType(rmyb);
                    break;
                }
                checkUserType(UIUtils.getStringArray(R.array.rmyb)[1]);
                break;
            case 1:
                String qlyb = IntroMaskHandler.getInstance().getDataForSp("MASK_INFO_QLYB");

                if (!TextUtils.isEmpty(qlyb)) {
                    checkUserType(qlyb);
                    break;
                }
                checkUserType(UIUtils.getStringArray(R.array.qlyb)[1]);
                break;

        }
    }
}
