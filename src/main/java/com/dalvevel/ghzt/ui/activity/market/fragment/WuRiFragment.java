/*
 * Five-session variant: minutes come from HistoryTimeSharingGraph, and isFiveDays makes the base
 * lay out 1,200 x values, prefix minute labels with the day and label each day's first minute.
 * Only volume and amount are offered below.
 */
package com.dalvevel.ghzt.ui.activity.market.fragment;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.ui.activity.market.bean.FenshiBean;

import java.util.List;

import rx.Observable;

/**
 * 五日: the last five sessions' minutes, each day labelled with its date.
 */
public class WuRiFragment extends TimeSharingFragment {

    @Override
    protected Observable<BaseBean<List<FenshiBean>>> request(String code) {
        return ClientModule.getApiService().HistoryTimeSharingGraph(code);
    }

    @Override
    protected boolean isFiveDays() {
        return true;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_wuri;
    }
}
