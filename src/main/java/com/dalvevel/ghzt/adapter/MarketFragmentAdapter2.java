/*
 * Shows two child fragments inside list rows. Rows of type 1 attach the ZhishuFragment instance to
 * one frame, and rows of type 2 attach the PaihangFragment instance to another. Both instances are
 * created once in the constructor and reused on every bind, so binding only adds a fragment the
 * first time. mContext must be a MainActivity, because its support fragment manager runs the
 * transactions.
 */
package com.dalvevel.ghzt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.bean.market.MarketTopBean;
import com.dalvevel.ghzt.ui.activity.MainActivity;
import com.dalvevel.ghzt.ui.fragment.third.PaihangFragment;
import com.dalvevel.ghzt.ui.fragment.third.ZhishuFragment;

import java.util.List;

public class MarketFragmentAdapter2 extends BaseMultiItemQuickAdapter<MarketTopBean, BaseViewHolder> {


    ZhishuFragment zhishuFragment;
    PaihangFragment paihangFragment;

    public MarketFragmentAdapter2(List<MarketTopBean> data) {
        super(data);
        addItemType(1, R.layout.fragment_market_adapter);
        addItemType(2, R.layout.fragment_market_adapter2);
        zhishuFragment = new ZhishuFragment();
        paihangFragment = new PaihangFragment();

    }

    @Override
    protected void convert(BaseViewHolder helper, MarketTopBean item) {

        switch (helper.getItemViewType()) {
            case 1:
                addFragment(zhishuFragment, R.id.framelayout, "zhishu");
                break;
            case 2:
                addFragment(paihangFragment, R.id.framelayout2, "paihang");
                break;
        }

    }

    /**
     * convert calls this on every rebind. The isAdded check returns before any transaction, so a
     * fragment that is already attached is never added a second time, which the fragment manager
     * would reject.
     */
    public void addFragment(Fragment fragment, int layoutId, String tag) {
        FragmentManager fm = ((MainActivity) mContext).getSupportFragmentManager();
        if (fragment.isAdded()) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(layoutId, fragment, tag);
        ft.commit();
    }

    /**
     * The PaihangFragment instance exists from construction, so this call never reaches a null
     * fragment, even before that fragment is attached.
     */
    public void setIsShowListView(boolean isShowListView) {

        paihangFragment.setIsShowListView(isShowListView);
    }

    public PaihangFragment getPaihangFragment() {

        return paihangFragment;
    }
}
