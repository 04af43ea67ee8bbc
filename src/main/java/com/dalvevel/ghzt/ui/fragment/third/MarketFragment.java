package com.dalvevel.ghzt.ui.fragment.third;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.OnClick;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.router.PageRouter;

/**
 * Hosts the index and ranking panels side by side and opens search; it records its own hidden
 * state for PaihangFragment's polling.
 */
public class MarketFragment extends BaseMainFragment {


    /**
     * Static, so PaihangFragment's refresh handler can read it without a reference; every instance
     * writes the same field on each hide or show.
     */
    public static boolean hidden = false;

    public static MarketFragment newInstance() {
        Bundle args = new Bundle();
        MarketFragment fragment = new MarketFragment();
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
        return R.layout.fragment_market;
    }

    @Override
    protected int setShimmerLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {
        final ZhishuFragment zhishuFragment = new ZhishuFragment();
        final PaihangFragment paihangFragment = new PaihangFragment();
        // addFragment skips a tag that "zhishu" or "paihang" already holds, so a restored pair
        // is kept.
        addFragment(zhishuFragment, R.id.framelayout, "zhishu");
        addFragment(paihangFragment, R.id.framelayout2, "paihang");

    }


    @OnClick(R.id.iv_search)
    public void onViewClicked() {
        PageRouter.routeToSearch(getActivity());

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
    }

    /**
     * 添加Fragment
     *
     * @param fragment  你创建的fragment
     * @param contaierViewId  对应的布局文件中的 FrameLayout 的 id
     */
    public void addFragment(Fragment fragment, int contaierViewId,String tag) {
        // This uses the child fragment manager, so the children belong to this fragment and
        // both container ids must be in this fragment's view tree.
        FragmentManager manager = getChildFragmentManager();
        if (manager.findFragmentByTag(tag) != null) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(contaierViewId, fragment,tag);
        // commit() is asynchronous, so the children attach only after the main thread runs the
        // transaction.
        transaction.commit();
    }
}
