/*
 * Hosts a tabbed pager of report lists for one of three report types picked by the "type"
 * argument, and shows a login or purchase panel depending on the current user. Setup runs initData
 * first (registers on EventBus, reads the type and the titles) and then initView, which builds the
 * pager, gives every tab a custom view, records page codes in App.PAGENAME, wires the tab listener
 * and the question icon, and fills the panel. The hasChangeNew map is shared by the
 * NewspaperTabEvent subscriber, which flags a tab and shows its dot, and the tab listener, which
 * clears the flag and posts YanBaoEvent. Login, logout and payment events rerun the panel check
 * with the same intro text.
 */
package com.dalvevel.ghzt.ui.fragment.second;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvevel.ghzt.App;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.MacroscopicFragmentAdapter;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.event.AliPayResultEvent;
import com.dalvevel.ghzt.event.LoginEvent;
import com.dalvevel.ghzt.event.LoginOutEvent;
import com.dalvevel.ghzt.event.NewspaperTabEvent;
import com.dalvevel.ghzt.event.PayResultEvent;
import com.dalvevel.ghzt.event.RedClickEvent;
import com.dalvevel.ghzt.event.change.YanBaoEvent;
import com.dalvevel.ghzt.router.PageRouter;
import com.dalvevel.ghzt.ui.activity.personal.ValueServiceActivity;
import com.dalvevel.ghzt.utils.DialogUtils;
import com.dalvevel.ghzt.utils.IntroMaskHandler;
import com.dalvevel.ghzt.utils.UIUtils;
import com.dalvevel.ghzt.utils.UserController;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MacroscopicFragment extends BaseMainFragment  implements PopupWindow.OnDismissListener {
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Report type read from the arguments; it selects the pager content, the page codes, the intro
     * key and which NewspaperTabEvents this instance accepts.
     */
    int type;
    /**
     * Index of the tab most recently chosen in the tab listener.
     */
    int position;
    String[] mTitles;
    /**
     * Latest instance made by newInstance for each slot; each stays null until newInstance creates
     * one for it.
     */
    static MacroscopicFragment fragment0;
    static MacroscopicFragment fragment1;
    static MacroscopicFragment fragment2;
    @BindView(R.id.iv_question)
    ImageView iv_question;
    boolean isShow;
    @BindView(R.id.ll_login)
    View llLogin;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_declare)
    TextView tvDeclare;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    /**
     * Blocks a second popup: cleared when the popup is shown and set back to true only by
     * onDismiss.
     */
    boolean question = true;
    /**
     * Per-tab flag keyed by tab index: true while a new-item dot is showing and YanBaoEvent is
     * still to be posted when that tab is chosen.
     */
    Map<Integer, Boolean> hasChangeNew = new HashMap<>();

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
        return R.layout.fragment_second_macroscopic_tab;
    }

    @Override
    protected int setShimmerLayoutId() {
        return 0;
    }

    /**
     * Any type other than 0 or 1 goes to the fragment2 slot, while the argument keeps the value
     * passed in; e.g. type 5 is stored in fragment2 and reads back as type 5.
     */
    public static MacroscopicFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        if (type == 0) {
            fragment0 = new MacroscopicFragment();
            fragment0.setArguments(args);
            return fragment0;
        } else if (type == 1) {
            fragment1 = new MacroscopicFragment();
            fragment1.setArguments(args);
            return fragment1;
        } else {
            fragment2 = new MacroscopicFragment();
            fragment2.setArguments(args);
            return fragment2;
        }
    }

    public static MacroscopicFragment getFragment0() {
        return fragment0;
    }

    public static MacroscopicFragment getFragment1() {
        return fragment1;
    }

    public static MacroscopicFragment getFragment2() {
        return fragment2;
    }

    /**
     * Returns the field itself, not a copy, so changes made by callers affect the dot logic.
     */
    public Map<Integer, Boolean> getHasChangeNew() {
        return hasChangeNew;
    }

    @Override
    protected void initData() {
        super.initData();
        // Paired with unregister in onDestroyView; events posted before this call never reach this
        // instance.
        EventBus.getDefault().register(this);
        type = getArguments().getInt("type", 0);
        // Read here because initView needs the titles for the tab count, the adapter and the tab
        // labels.
        mTitles = UIUtils.getStringArray(R.array.tab_date);
    }

    @Override
    protected void initView() {
        super.initView();

        // Gives hasChangeNew one false entry per title, so lookups by position in the tab listener
        // find a key for every title index.
        initTab();
        mViewPager.setAdapter(new MacroscopicFragmentAdapter(getChildFragmentManager(), mTitles, type, 0));
        mViewPager.setOffscreenPageLimit(10);
        mTab.setupWithViewPager(mViewPager);
        // Runs after setupWithViewPager so the custom views end up on the tabs the pager produced;
        // the listener reads these custom views and needs one on every tab.
        setDot();
        // The contains check keeps each code from being added twice; a type outside 0 to 2 records
        // nothing.
        if (type == 0 && !App.PAGENAME.contains("1,0,0")) {
            App.PAGENAME.add("1,0,0");
        } else if (type == 1 && !App.PAGENAME.contains("1,1,0")) {
            App.PAGENAME.add("1,1,0");
        } else if (type == 2 && !App.PAGENAME.contains("1,2,0")) {
            App.PAGENAME.add("1,2,0");
        }
        addOnTabSelectedListener();
        setIvQuestion();


        // Picks the stored intro text for this type, or index 1 of the type's string array when
        // nothing is stored, matching what getIntroContent returns; no branch runs for other
        // types.
        switch (type) {
            case 0:
                String stringForSp = IntroMaskHandler.getInstance().getDataForSp("MASK_INFO_HGYB");
                if (!TextUtils.isEmpty(stringForSp)) {
                    checkUserType(stringForSp);
                } else {
                    checkUserType(UIUtils.getStringArray(R.array.hgyb)[1]);
                }
                break;
            case 1:
                String clyb = IntroMaskHandler.getInstance().getDataForSp("MASK_INFO_CLYB");
                if (!TextUtils.isEmpty(clyb)) {
                    checkUserType(clyb);
                } else {
                    checkUserType(UIUtils.getStringArray(R.array.clyb)[1]);
                }
                break;

            case 2:
                String hyyb = IntroMaskHandler.getInstance().getDataForSp("MASK_INFO_HYYB");
                if (!TextUtils.isEmpty(hyyb)) {
                    checkUserType(hyyb);
                } else {
                    checkUserType(UIUtils.getStringArray(R.array.hyyb)[1]);
                }
                break;
        }

    }

    /**
     * Logged-in VIP2 or experience users get the panel hidden; other logged-in users see it with
     * the purchase label, guests with the login label. The label text set here is what
     * onViewClicked reads to choose its action.
     */
    private void checkUserType(String content) {
        if (UserController.getInstance().isLogin()) {
            if (UserController.getInstance().isVIP2User()) {
                llLogin.setVisibility(View.GONE);
            } else {
                if (UserController.getInstance().isExperience()) {
                    llLogin.setVisibility(View.GONE);

                } else {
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

    /**
     * Only the content text changes; tvDeclare keeps its layout text or whatever the two-argument
     * overload last set.
     */
    private void setUnLoginPageContent(String content) {

        tvContent.setText(content);

    }

    private void setUnLoginPageContent(String content, String loginContent) {
        tvContent.setText(content);
        tvLogin.setText(loginContent);
        tvDeclare.setText("立即购买，尊享最有影响力的信息！");

    }

    @OnClick(R.id.tv_login)
    public void onViewClicked() {
        // The action depends on the exact label text written by checkUserType; any other text does
        // nothing.
        if (tvLogin.getText().equals("登录")) {
            PageRouter.routerToLogin(getActivity());
        } else if (tvLogin.getText().equals("购买")) {
            Intent intent = new Intent(getContext(), ValueServiceActivity.class);
            intent.putExtra("isSelectVIP2", true);
            startActivity(intent);
        }
    }


    private void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            mTab.addTab(mTab.newTab());
            hasChangeNew.put(i, false);
        }

    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    private void addOnTabSelectedListener() {
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Positions above 3 still update position but add no page code.
                position = tab.getPosition();
                if (type == 0) {
                    if (position == 0 && !App.PAGENAME.contains("1,0,0")) {
                        App.PAGENAME.add("1,0,0");
                    } else if (position == 1 && !App.PAGENAME.contains("1,0,1")) {
                        App.PAGENAME.add("1,0,1");
                    } else if (position == 2 && !App.PAGENAME.contains("1,0,2")) {
                        App.PAGENAME.add("1,0,2");

                    } else if (position == 3 && !App.PAGENAME.contains("1,0,3")) {
                        App.PAGENAME.add("1,0,3");
                    }

                } else if (type == 1) {
                    if (position == 0 && !App.PAGENAME.contains("1,1,0")) {
                        App.PAGENAME.add("1,1,0");
                    } else if (position == 1 && !App.PAGENAME.contains("1,1,1")) {
                        App.PAGENAME.add("1,1,1");
                    } else if (position == 2 && !App.PAGENAME.contains("1,1,2")) {
                        App.PAGENAME.add("1,1,2");

                    } else if (position == 3 && !App.PAGENAME.contains("1,1,3")) {
                        App.PAGENAME.add("1,1,3");

                    }

                } else if (type == 2) {
                    if (position == 0 && !App.PAGENAME.contains("1,2,0")) {
                        App.PAGENAME.add("1,2,0");
                    } else if (position == 1 && !App.PAGENAME.contains("1,2,1")) {
                        App.PAGENAME.add("1,2,1");
                    } else if (position == 2 && !App.PAGENAME.contains("1,2,2")) {
                        App.PAGENAME.add("1,2,2");

                    } else if (position == 3 && !App.PAGENAME.contains("1,2,3")) {
                        App.PAGENAME.add("1,2,3");
                    }
                }


                ((TextView) tab.getCustomView().findViewById(R.id.title)).setTextColor(UIUtils.getColor(R.color.white));
                ((TextView) tab.getCustomView().findViewById(R.id.title)).setBackgroundResource(R.drawable.tab_company_bg_pressed);
                tab.getCustomView().findViewById(R.id.icon).setVisibility(View.INVISIBLE);


                // initTab put a key for each title index, so get returns a Boolean here rather
                // than null.
                if (hasChangeNew.get(position)) {
                    hasChangeNew.put(position, false);
                    // The flag is cleared first, so choosing this tab again later posts nothing
                    // more; the event carries this type and the now-selected index.
                    EventBus.getDefault().post(new YanBaoEvent(false, type, mTab.getSelectedTabPosition()));
                }
                // Posted on every selection, whether or not a dot was showing.
                EventBus.getDefault().post(new RedClickEvent(1));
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
        // Tab 0 starts in the selected style to match the pager's first page; the others keep the
        // normal style until the listener restyles them.
        if (position == 0) {
            tabTitle.setTextColor(UIUtils.getColor(R.color.white));
            tabTitle.setBackgroundResource(R.drawable.tab_company_bg_pressed);

        } else {
            tabTitle.setTextColor(UIUtils.getColor(R.color._999999));
            tabTitle.setBackgroundResource(R.drawable.tab_company_bg_normal);
        }


        return tabView;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTablayoutDot(NewspaperTabEvent event) {

        int count = mTab.getTabCount();
        // Only an event for this type, with a sub-position inside the tab range and not on the
        // selected tab, sets a dot; e.g. with four tabs and tab 1 selected, sub-position 3 sets
        // one, while 1 or 4 do not.
        if (event.getPosition() == type && event.getSubPosition() >= 0 && event.getSubPosition() < count && event.getSubPosition() != mTab.getSelectedTabPosition()) {
            hasChangeNew.put(event.getSubPosition(), true);
            mTab.getTabAt(event.getSubPosition()).getCustomView().findViewById(R.id.icon).setVisibility(View.VISIBLE);

        }

    }

    /**
     * These subscribers run on the main thread so they can change views; each reruns checkUserType
     * with the current intro text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOut(LoginOutEvent event) {
        checkUserType(getIntroContent());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginEvent event) {
        checkUserType(getIntroContent());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayResult(PayResultEvent event) {
        checkUserType(getIntroContent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void aliPayResult(AliPayResultEvent event) {
        checkUserType(getIntroContent());
    }

    /**
     * Any type other than 1 or 2 uses the HGYB key and array; an empty or missing stored value
     * falls back to index 1 of the array, e.g. type 1 with nothing stored returns the second clyb
     * entry.
     */
    private String getIntroContent() {
        String key = "MASK_INFO_HGYB";
        int arrayId = R.array.hgyb;
        if (type == 1) {
            key = "MASK_INFO_CLYB";
            arrayId = R.array.clyb;
        } else if (type == 2) {
            key = "MASK_INFO_HYYB";
            arrayId = R.array.hyyb;
        }
        String stored = IntroMaskHandler.getInstance().getDataForSp(key);
        return !TextUtils.isEmpty(stored) ? stored : UIUtils.getStringArray(arrayId)[1];
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, events no longer reach a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * isShow flips on every tap, and onDismiss resets it, so the tap after a dismissal shows the
     * popup again.
     */
    private void setIvQuestion() {
        iv_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShow = !isShow;
                // question stops a second show while the popup is open, even though isShow keeps
                // flipping on each tap.
                if (isShow && question) {
                    iv_question.setImageResource(R.drawable.jieshi2);
                    showDialog();
                    question = false;
                }

            }
        });
    }

    @Override
    public void onDismiss() {
        // Resets both flags and the icon so the next tap opens the popup again.
        question = true;
        isShow = false;
        iv_question.setImageResource(R.mipmap.jieshi);
    }

    private void showDialog() {
        Log.e("type====", type + "");
        switch (type) {
            case 0:

                String stringForSp = IntroMaskHandler.getInstance().getDataForSp("MASK_INFO_HGYB");
                // The stored text may be empty; it is passed as is, without the array fallback
                // used for the panel.
                DialogUtils.show(getContext(), iv_question, UIUtils.getStringArray(R.array.hgyb), MacroscopicFragment.this, stringForSp);
                break;

            case 1:
                String clyb = IntroMaskHandler.getInstance().getDataForSp("MASK_INFO_CLYB");
                DialogUtils.show(getContext(), iv_question, UIUtils.getStringArray(R.array.clyb), MacroscopicFragment.this, clyb);
                break;
            case 2:
                String hyyb = IntroMaskHandler.getInstance().getDataForSp("MASK_INFO_HYYB");
                DialogUtils.show(getContext(), iv_question, UIUtils.getStringArray(R.array.hyyb), MacroscopicFragment.this, hyyb);

                break;
        }
    }

}
