package com.dalvevel.ghzt.adapter;

import android.content.Context;

import com.dalvevel.ghzt.view.MyHScrollView;

import java.util.List;

/**
 * Institution rows of TransactionListFragment: numbered names, as CompanyStockAdapter shows them.
 */
public class TransactionListAdapter extends CompanyStockAdapter {
    public TransactionListAdapter(List<String> list, Context context, MyHScrollView scrollView) {
        super(list, context, scrollView);
    }
}
