/*
 * Hosts six ranked-list tabs in a ViewPager with custom tab views, a help icon that opens a popup
 * describing the current tab, and a panel (llLogin) that asks for login or purchase depending on
 * the user type. The selected tab index in position drives both setUnloginPage and showDialog.
 * Tabs 0 to 3 fill the panel with stored mask text from IntroMaskHandler or, if that is empty,
 * with entry 1 of their string array; tabs 4 and 5 always hide it. EventBus events put a dot on
 * tabs the user is not viewing and re-check the user after login or payment. The popup's dismiss
 * callback, onDismiss, lets the help icon open it again.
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
import butterknife.Unbinder;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.HomeCoreFragmentAdapter;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.event.AliPayResultEvent;
import com.dalvevel.ghzt.event.HomeCoreTabEvent;
import com.dalvevel.ghzt.event.LoginEvent;
import com.dalvevel.ghzt.router.PageRouter;
import com.dalvevel.ghzt.ui.activity.personal.ValueServiceActivity;
import com.dalvevel.ghzt.utils.DialogUtils;
import com.dalvevel.ghzt.utils.IntroMaskHandler;
import com.dalvevel.ghzt.utils.UIUtils;
import com.dalvevel.ghzt.utils.UserController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeCoreFragment extends BaseMainFragment implements PopupWindow.OnDismissListener  {

    @BindView(R.id.tab) TabLayout mTab;
    @BindView(R.id.viewPager) ViewPager mViewPager;
    @BindView(R.id.iv_question) ImageView iv_question;
    @BindView(R.id.ll_login) View llLogin;
    @BindView(R.id.tv_content) TextView tvContent;
    @BindView(R.id.tv_declare) TextView tvDeclare;
    @BindView(R.id.tv_explain) TextView tvExplain;
    @BindView(R.id.tv_login) TextView tvLogin;

    Unbinder unbinder;
    ///////////////////////////////////////////////////////////////////////////
    // data
    ///////////////////////////////////////////////////////////////////////////
    String[] mTitles;

    String[] mMrbs;
    String[] mDdbs;

    String[] mZlbs;
    String[] mLgts;
    String[] mRzbs;
    String[] mZjb;

    ///////////////////////////////////////////////////////////////////////////
    // life cycle
    ///////////////////////////////////////////////////////////////////////////
    public static HomeCoreFragment newInstance() {
        Bundle args = new Bundle();
        HomeCoreFragment fragment = new HomeCoreFragment();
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
        super.initData();
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        // initView reads mTitles and the per-tab arrays, so they must be loaded before it runs.
        mTitles = UIUtils.getStringArray(R.array.tab_core);

        mMrbs = UIUtils.getStringArray(R.array.mrb);
        mDdbs = UIUtils.getStringArray(R.array.ddb);

        mZlbs = UIUtils.getStringArray(R.array.zlb);
        mLgts = UIUtils.getStringArray(R.array.lgt);
        mRzbs = UIUtils.getStringArray(R.array.rzb);
        mZjb = UIUtils.getStringArray(R.array.zjb);

    }

    @Override
    protected void initView() {
        super.initView();
        // Hidden at first; setUnloginPage then decides for the first tab.
        llLogin.setVisibility(View.GONE);
        initTab();
        mViewPager.setAdapter(new HomeCoreFragmentAdapter(getChildFragmentManager(), mTitles));
        // Keeps up to six pages on each side alive, so switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(6);// 选择离 当前fragment 几个 Fragment
        mTab.setupWithViewPager(mViewPager);
        // Runs after setupWithViewPager so the custom views go onto the tabs that call created.
        setDot();
        addOnTabSelectedListener();
        setUnloginPage();
        iv_question.setVisibility(View.VISIBLE);

    }


    private void initTab() {
        for (int i = 0; i < mTitles.length; i++)
            mTab.addTab(mTab.newTab());
    }

    /**
     * True while the popup may open; it is cleared when the popup is shown and set again in
     * onDismiss.
     */
    boolean question = true;

    @Override
    protected void setListener() {
        super.setListener();
        iv_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isShow flips on every tap and onDismiss resets it, so a tap after a dismiss
                // opens the popup again.
                isShow = !isShow;
                // Both flags must hold. While the popup is open question is false, so further taps
                // only flip isShow until onDismiss resets both.
                if (isShow && question) {
                    iv_question.setImageResource(R.drawable.jieshi2);
                    showDialog();
                    question = false;
                }
            }
        });
    }

    /**
     * Index of the selected tab; it starts at 0, matching the first page.
     */
    int position;

    private void addOnTabSelectedListener() {
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                position = tab.getPosition();
                // position is updated first because setUnloginPage reads it.
                setUnloginPage();
                ((TextView) tab.getCustomView().findViewById(R.id.title)).setTextColor(UIUtils.getColor(R.color.white));
                ((TextView) tab.getCustomView().findViewById(R.id.title)).setBackgroundResource(R.drawable.tab_core_bg_pressed);
                // Hides the tab's dot once the user selects it.
                tab.getCustomView().findViewById(R.id.icon).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.title)).setTextColor(UIUtils.getColor(R.color._999999));
                ((TextView) tab.getCustomView().findViewById(R.id.title)).setBackgroundResource(R.drawable.tab_core_bg_normal);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    boolean isShow;

    private void showDialog() {
        // Tabs map to arrays as 0 zjb, 1 zlb, 2 lgt, 3 rzb, 4 ddb, 5 mrb; passing this as the
        // listener makes the popup's dismissal call onDismiss.
        switch (position) {
            case 0:
                String zjb = IntroMaskHandler.getInstance().getDataForSp("MASK_INFO_ZJB");
                DialogUtils.show(getContext(),iv_question,mZjb,this,zjb);
                break;
            case 1:
                String zLb = IntroMaskHandler.getInstance().getDataForSp("MASK_INFO_ZLB");
                DialogUtils.show(getContext(),iv_question,mZlbs,this,zLb);
                break;
            case 2:
                String lgt = IntroMaskHandler.getInstance().getDataForSp("MASK_INFO_LGT");
                DialogUtils.show(getContext(),iv_question,mLgts,this,lgt);
                break;
            case 3:
                String rzb = IntroMaskHandler.getInstance().getDataForSp("MASK_INFO_RZB");
                DialogUtils.show(getContext(),iv_question,mRzbs,this,rzb);
                break;
            case 4:
                String ddb = IntroMaskHandler.getInstance().getDataForSp("MASK_INFO_DDB");
                DialogUtils.show(getContext(),iv_question,mDdbs,this,ddb);
                break;
            case 5:
                String mrb = IntroMaskHandler.getInstance().getDataForSp("MASK_INFO_MRB");
                DialogUtils.show(getContext(),iv_question,mMrbs,this,mrb);
                break;
            default:
                break;
        }
    }

    private void setUnloginPage() {
        // For tabs 0 to 3, the stored mask text wins when it is not empty; for example, an empty
        // MASK_INFO_LGT on tab 2 leaves mLgts[1] as the panel text.
        switch (position) {
            case 0:
                String zjb = IntroMaskHandler.getInstance().getDataForSp("MASK_INFO_ZJB");
                if (!TextUtils.isEmpty(zjb))
                    checkUserType(zjb);
                else
                    checkUserType(mZjb[1]);
                break;
            case 1:
                String zLb = IntroMaskHandler.getInstance().getDataForSp("MASK_INFO_ZLB");
                if (!TextUtils.isEmpty(zLb))
                    checkUserType(zLb);
                else
                    checkUserType(mZlbs[1]);
                break;
            case 2:
                String lgt = IntroMaskHandler.getInstance().getDataForSp("MASK_INFO_LGT");
                if (!TextUtils.isEmpty(lgt))
                    checkUserType(lgt);
                else
                    checkUserType(mLgts[1]);
                break;
            case 3:
                String rzb = IntroMaskHandler.getInstance().getDataForSp("MASK_INFO_RZB");
                if (!TextUtils.isEmpty(rzb))
                    checkUserType(rzb);
                else
                    checkUserType(mRzbs[1]);
                break;
            case 4:
                // Tabs 4 and 5 never show the panel, whatever the user type.
                llLogin.setVisibility(View.GONE);
                break;
            case 5:
                llLogin.setVisibility(View.GONE);
                break;
        }
    }

    private void setUnLoginPageContent(String content) {
        tvContent.setText(content);
    }

    private void setUnLoginPageContent(String content, String loginContent) {
        tvContent.setText(content);
        // The purchase variant also sets the button text and the call-to-action line.
        tvLogin.setText(loginContent);
        tvDeclare.setText("立即购买，尊享最有影响力的信息！");
    }


    private void checkUserType(String content) {
        // Logged out: the panel shows with the button 登录. Logged in and not ordinary: hidden.
        // Ordinary in the experience state: hidden. Any other ordinary user: shown with the button
        // 购买. onViewClicked reads these exact button texts back.
        if (UserController.getInstance().isLogin()) {
            if (!UserController.getInstance().isOrdinaryUser()) {
                llLogin.setVisibility(View.GONE);
            } else {
                if (UserController.getInstance().isExperience()) llLogin.setVisibility(View.GONE);
                else {
                    llLogin.setVisibility(View.VISIBLE);
                    setUnLoginPageContent(content, "购买");
                }
            }
        } else {
            tvLogin.setText("登录");
            llLogin.setVisibility(View.VISIBLE);
            setUnLoginPageContent(content);
        }
    }

    @Override
    public void onDismiss() {
        // Re-arms the help icon so the next tap can open a popup again.
        question = true;
        isShow = false;
        iv_question.setImageResource(R.mipmap.jieshi);
    }


    private void setDot() {
        int length = mTab.getTabCount();
        for (int i = 0; i < length; i++) {
            View tabView = getTabView(i);
            mTab.getTabAt(i).setCustomView(tabView);
        }
    }

    private View getTabView(int position) {
        View tabView = LayoutInflater.from(_mActivity).inflate(R.layout.tab_dot_second_layout, null);
        TextView tabTitle = (TextView) tabView.findViewById(R.id.title);
        tabTitle.setText(mTitles[position]);
        tabTitle.setTextSize(14);
        // Only tab 0 starts highlighted, matching the pager's first page; later changes come from
        // the tab listener.
        if (position == 0) {
            tabTitle.setTextColor(UIUtils.getColor(R.color.white));
            tabTitle.setBackgroundResource(R.drawable.tab_core_bg_pressed);
        } else {
            tabTitle.setTextColor(UIUtils.getColor(R.color._999999));
            tabTitle.setBackgroundResource(R.drawable.tab_core_bg_normal);
        }
        return tabView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTablayoutDot(HomeCoreTabEvent e) {
        int count = mTab.getTabCount();
        // Ignores out-of-range positions and the tab already selected, so a dot appears only on a
        // tab the user is not viewing.
        if (e.position >= 0 && e.position < count && e.position != mTab.getSelectedTabPosition()) {
            mTab.getTabAt(e.position).getCustomView().findViewById(R.id.icon).setVisibility(View.VISIBLE);
        }
    }

    // 通过登录 设置 用户权限
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginEvent e) {
        // Re-runs the user check using the second hgyb entry as panel text, whatever the selected
        // tab is.
        checkUserType(UIUtils.getStringArray(R.array.hgyb)[1]);
    }

    // 通过  阿里支付成功 设置 用户权限
    @Subscribe
    public void aliPayResult(AliPayResultEvent e) {
        // With no thread mode given, this runs on the thread that posts the event, unlike the
        // login handler.
        checkUserType(UIUtils.getStringArray(R.array.hgyb)[1]);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (unbinder != null)
            unbinder.unbind();
    }

    @OnClick(R.id.tv_login)
    public void onViewClicked() {
        // The action follows the button text that checkUserType set; any other text does nothing.
        if (tvLogin.getText().equals("登录")) {
            PageRouter.routerToLogin(getActivity());
        } else if (tvLogin.getText().equals("购买")) {
            Intent intent = new Intent(getContext(), ValueServiceActivity.class);
            intent.putExtra("isSelectVIP2", true);
            startActivity(intent);
        }
    }
}
