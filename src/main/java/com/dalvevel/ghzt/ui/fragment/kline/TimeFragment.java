/*
 * Fetches one stock's minute data when the view is created and draws it into a price chart and a
 * volume chart. The request runs on io threads through RxsRxSchedulers and answers on the main
 * thread. Only a non-empty list reaches setData, and a failure shows a toast. layoutId, request
 * and slots are protected, so a subclass can swap the layout, the data source or the x-axis width
 * and keep this flow. The subscription made in onCreateView is ended in onDestroyView.
 */
package com.dalvevel.ghzt.ui.fragment.kline;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.ui.activity.market.bean.FenshiBean;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.jiaop.chartlib.mychart.MyBarChart;
import com.jiaop.chartlib.mychart.MyLineChart;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 分时 page of the K-line screens: price and average price over the session, volume below. The
 * stock is the "code" extra of the screen's intent.
 */
public class TimeFragment extends Fragment {
    public static TimeFragment getInstance() {
        return new TimeFragment();
    }

    @BindView(R.id.line_chart)
    MyLineChart lineChart;
    @BindView(R.id.bar_chart)
    MyBarChart barChart;

    private Unbinder unbinder;
    private Subscription subscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(layoutId(), null);
        unbinder = ButterKnife.bind(this, viewRoot);
        // The code is read from the hosting activity's intent, not from fragment arguments, so the
        // fragment needs an activity started with that extra.
        subscription = request(getActivity().getIntent().getStringExtra("code"))
                .compose(RxsRxSchedulers.<BaseBean<List<FenshiBean>>>io_main())
                .subscribe(new Action1<BaseBean<List<FenshiBean>>>() {
                    @Override
                    public void call(BaseBean<List<FenshiBean>> data) {
                        // A null answer, a null list or an empty one leaves the charts untouched,
                        // so setData can count on at least one point.
                        if (data != null && data.getData() != null && data.getData().size() > 0) {
                            setData(data.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(getActivity(), "分时数据加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
        return viewRoot;
    }

    protected int layoutId() {
        return R.layout.fragment_time;
    }

    protected Observable<BaseBean<List<FenshiBean>>> request(String code) {
        return ClientModule.getApiService().timeSharingInfo(code);
    }

    /** Minutes the width holds: one session of 240. */
    protected int slots() {
        return 240;
    }

    /**
     * A volume bar is red when its minute's price is not below the one before (the previous
     * close for the first).
     */
    protected void setData(List<FenshiBean> list) {
        int n = list.size();
        // Three parallel arrays indexed by minute, plus one bar color per minute.
        float[] price = new float[n], avg = new float[n], vol = new float[n];
        int[] colors = new int[n];
        for (int i = 0; i < n; i++) {
            FenshiBean f = list.get(i);
            price[i] = (float) f.getPrice();
            avg[i] = (float) f.getAvgPrice();
            vol[i] = (float) f.getVolume();
            // Example: preClose 10.00 and prices 10.00, 9.98 give the increasing color for minute
            // 0, because an equal price counts as up, and the decreasing color for minute 1.
            double before = i == 0 ? f.getPreClose() : list.get(i - 1).getPrice();
            colors[i] = getResources().getColor(f.getPrice() >= before ? R.color.increasing_color : R.color.decreasing_color);
        }
        lineChart.setSlots(slots());
        // Row 0 of the array is the price line and row 1 the average line; the color array follows
        // the same order.
        lineChart.setLines(new float[][]{price, avg}, new int[]{getResources().getColor(R.color.ma10), getResources().getColor(R.color.minute_yellow)});
        barChart.setSlots(slots());
        barChart.setBars(vol, colors);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing before unbind keeps a late answer from calling setData after ButterKnife
        // has cleared the chart fields.
        subscription.unsubscribe();
        unbinder.unbind();
    }
}
