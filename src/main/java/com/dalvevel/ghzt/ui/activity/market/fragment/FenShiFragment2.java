/*
 * Today's time-sharing chart with a side column that holds either five offer and five bid levels
 * or a list of recent trades. initData lets the base read the arguments and start the chart
 * request, then issues its own buyandsell request; the first list of its answer goes to setBook
 * and the second to the adapter. The two requests are separate subscriptions, so either may finish
 * first or fail alone. Tapping ll_fenshi swaps which half of the column is visible.
 */
package com.dalvevel.ghzt.ui.activity.market.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.FenshiChengjiaoAdapter;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.FenShiBuySellBean;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;

import java.util.List;

import rx.functions.Action1;

/**
 * 分时 of a stock, beside its five best bids and offers; ll_fenshi switches that column to the
 * latest trades. buyandsell answers [the five levels, the trades].
 */
public class FenShiFragment2 extends FenShiFragment {
    /**
     * Its visibility is the column's state: fenshi reads it to decide which half to show next.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_fsch)
    TextView tv_fsch;
    @BindView(R.id.ll_s5)
    LinearLayout ll_s5;
    @BindView(R.id.tv_s5_1)
    TextView tv_s5_1;
    @BindView(R.id.tv_s5_2)
    TextView tv_s5_2;
    @BindView(R.id.ll_s4)
    LinearLayout ll_s4;
    @BindView(R.id.tv_s4_1)
    TextView tv_s4_1;
    @BindView(R.id.tv_s4_2)
    TextView tv_s4_2;
    @BindView(R.id.ll_s3)
    LinearLayout ll_s3;
    @BindView(R.id.tv_s3_1)
    TextView tv_s3_1;
    @BindView(R.id.tv_s3_2)
    TextView tv_s3_2;
    @BindView(R.id.ll_s2)
    LinearLayout ll_s2;
    @BindView(R.id.tv_s2_1)
    TextView tv_s2_1;
    @BindView(R.id.tv_s2_2)
    TextView tv_s2_2;
    @BindView(R.id.ll_s1)
    LinearLayout ll_s1;
    @BindView(R.id.tv_s1_1)
    TextView tv_s1_1;
    @BindView(R.id.tv_s1_2)
    TextView tv_s1_2;
    @BindView(R.id.ll_b5)
    LinearLayout ll_b5;
    @BindView(R.id.tv_b5_1)
    TextView tv_b5_1;
    @BindView(R.id.tv_b5_2)
    TextView tv_b5_2;
    @BindView(R.id.ll_b4)
    LinearLayout ll_b4;
    @BindView(R.id.tv_b4_1)
    TextView tv_b4_1;
    @BindView(R.id.tv_b4_2)
    TextView tv_b4_2;
    @BindView(R.id.ll_b3)
    LinearLayout ll_b3;
    @BindView(R.id.tv_b3_1)
    TextView tv_b3_1;
    @BindView(R.id.tv_b3_2)
    TextView tv_b3_2;
    @BindView(R.id.ll_b2)
    LinearLayout ll_b2;
    @BindView(R.id.tv_b2_1)
    TextView tv_b2_1;
    @BindView(R.id.tv_b2_2)
    TextView tv_b2_2;
    @BindView(R.id.ll_b1)
    LinearLayout ll_b1;
    @BindView(R.id.tv_b1_1)
    TextView tv_b1_1;
    @BindView(R.id.tv_b1_2)
    TextView tv_b1_2;

    /**
     * Created in initData before the buyandsell subscription, so the callback always finds it.
     */
    private FenshiChengjiaoAdapter adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_fenshi2;
    }

    @Override
    protected void initData() {
        // Must run first: it sets code from the arguments, which the request below uses.
        super.initData();
        adapter = new FenshiChengjiaoAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        addSubscription(ClientModule.getApiService().buyandsell(code)
                .compose(RxsRxSchedulers.<BaseBean<List<List<FenShiBuySellBean>>>>io_main())
                .subscribe(new Action1<BaseBean<List<List<FenShiBuySellBean>>>>() {
                    @Override
                    public void call(BaseBean<List<List<FenShiBuySellBean>>> data) {
                        // Both index 0 and index 1 are read, so an answer holding only the levels
                        // is dropped whole.
                        if (data != null && data.getData() != null && data.getData().size() > 1) {
                            setBook(data.getData().get(0));
                            adapter.setData(data.getData().get(1));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failure is only logged; the column keeps whatever it showed before, and
                        // the chart request is unaffected.
                        Log.e("FenShiFragment2", "buyandsell failed for " + code, throwable);
                    }
                }));
    }

    /** Level n (1 is the best) fills tv_sn_1/2 with its offer and tv_bn_1/2 with its bid. */
    private void setBook(List<FenShiBuySellBean> levels) {
        // Rows ordered best level first, to line up with the index into levels.
        TextView[][] sell = {{tv_s1_1, tv_s1_2}, {tv_s2_1, tv_s2_2}, {tv_s3_1, tv_s3_2}, {tv_s4_1, tv_s4_2}, {tv_s5_1, tv_s5_2}};
        TextView[][] buy = {{tv_b1_1, tv_b1_2}, {tv_b2_1, tv_b2_2}, {tv_b3_1, tv_b3_2}, {tv_b4_1, tv_b4_2}, {tv_b5_1, tv_b5_2}};
        // With fewer than five levels, e.g. 3, rows 4 and 5 keep their earlier text; levels past
        // the fifth are ignored.
        for (int i = 0; i < 5 && i < levels.size(); i++) {
            FenShiBuySellBean level = levels.get(i);
            // Prices take df's two decimals; volumes are printed as they come.
            sell[i][0].setText(df.format(level.getSellPrice()));
            sell[i][1].setText(String.valueOf(level.getSellVolume()));
            buy[i][0].setText(df.format(level.getBuyPrice()));
            buy[i][1].setText(String.valueOf(level.getBuyVolume()));
        }
    }

    /** Switches the side column between the five levels and the trades. */
    @OnClick(R.id.ll_fenshi)
    public void fenshi() {
        // Anything but VISIBLE, including INVISIBLE, counts as the levels showing, so this tap
        // switches to the trades.
        boolean showTrades = recyclerView.getVisibility() != View.VISIBLE;
        recyclerView.setVisibility(showTrades ? View.VISIBLE : View.GONE);
        for (View level : new View[]{ll_s5, ll_s4, ll_s3, ll_s2, ll_s1, ll_b1, ll_b2, ll_b3, ll_b4, ll_b5}) {
            level.setVisibility(showTrades ? View.GONE : View.VISIBLE);
        }
        // The label names the other view, the one the next tap brings back.
        tv_fsch.setText(showTrades ? "五档" : "明细");
    }
}
