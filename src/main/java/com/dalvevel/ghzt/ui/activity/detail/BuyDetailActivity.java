/*
 * Shows which brokerage branches bought and which sold one stock, for the company name and code
 * passed in the intent. initView builds one adapter over the buys list and one over the sells
 * list. initData makes sure both lists exist, sets the two titles and requests the data for the
 * code. The success callback clears and refills those same list objects in place, then notifies
 * the adapters, so the lists handed to the adapters must never be swapped for new ones. Failures
 * are ignored and leave both lists empty.
 */
package com.dalvevel.ghzt.ui.activity.detail;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.BaseActivity;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.zhitao_zhuli.MrbTopBean;
import com.dalvevel.ghzt.common.CommonBaseAdapter;
import com.dalvevel.ghzt.common.CommonViewHolder;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.utils.MoneyFormatUtil;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 个股买入、卖出营业部明细
 */
public class BuyDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_bottom)
    TextView tvTitleBottom;
    @BindView(R.id.recyclerview_buy)
    RecyclerView recyclerviewBuy;
    @BindView(R.id.recyclerview_sell)
    RecyclerView recyclerviewSell;
    /**
     * Adapter over buys; it is null until initView runs, which is why the callback checks it.
     */
    private CommonBaseAdapter<MrbTopBean.BuyBean> adapterBuys;
    private List<MrbTopBean.BuyBean> buys;
    private List<MrbTopBean.SaleBean> sells;
    private CommonBaseAdapter<MrbTopBean.SaleBean> adapterSells;
    /**
     * Stock code from the intent; also the argument of the getMrbTop request.
     */
    String code;

    @Override
    protected void initData() {
        String company = getIntent().getStringExtra("company");
        code = getIntent().getStringExtra("code");
        // Lists are created lazily so an existing list object, and any data in it, is kept.
        if (buys == null) {
            buys = new ArrayList<>();
        }
        if (sells == null) {
            sells = new ArrayList<>();
        }
        // A fetch happens when either side is empty; on a first run both lists are new and empty,
        // so it always fetches.
        if (buys.size() == 0 || sells.size() == 0) {
            getMrbTop();
        }
        tvTitle.setText(company);
        tvTitleBottom.setText(code);
    }

    private void getMrbTop() {
        // First Action1 handles the response, second handles errors; the error handler is empty,
        // so a failure leaves the lists untouched and shows nothing.
        ClientModule.getApiService().getMrbTop(code).compose(RxsRxSchedulers.<BaseBean<MrbTopBean>>io_main()).subscribe(new Action1<BaseBean<MrbTopBean>>() {
            @Override
            public void call(BaseBean<MrbTopBean> mrbTopBeanBaseBean) {
                // A null response or null data changes nothing.
                if (mrbTopBeanBaseBean == null || mrbTopBeanBaseBean.getData() == null) {
                } else {
                    // Each side updates on its own: a null buy list keeps the old buys while sells
                    // may still refresh.
                    if (mrbTopBeanBaseBean.getData().getBuy() != null) {
                        buys.clear();
                        buys.addAll(mrbTopBeanBaseBean.getData().getBuy());
                        // Guard for a response that arrives before the adapter exists; the list is
                        // still filled, so the adapter shows it once built.
                        if (adapterBuys != null) {
                            adapterBuys.notifyDataSetChanged();
                        }
                    }
                    if (mrbTopBeanBaseBean.getData().getSale() != null) {
                        sells.clear();
                        sells.addAll(mrbTopBeanBaseBean.getData().getSale());
                        if (adapterSells != null) {
                            adapterSells.notifyDataSetChanged();
                        }
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    @Override
    protected void initView() {
        // Two fixed decimals: 1234.5 becomes "1234.50" and 0.5 becomes "0.50".
        DecimalFormat df = new DecimalFormat("#0.00");
        recyclerviewBuy.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerviewSell.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        adapterBuys = new CommonBaseAdapter<MrbTopBean.BuyBean>(getBaseContext(), buys) {
            @Override
            protected void convert(CommonViewHolder holder, MrbTopBean.BuyBean item, int position) {
                holder.setText(R.id.tv_name, item.getSales_department_name());
                // Buy amounts use the local two-decimal format and are drawn in the _ff3d3d color;
                // sell amounts go through MoneyFormatUtil instead.
                holder.setText(R.id.tv_money, "" + df.format(item.getBmoney()));
                holder.setTextColor(R.id.tv_money, getResources().getColor(R.color._ff3d3d));
            }

            @Override
            protected int getItemViewLayoutId(int position, MrbTopBean.BuyBean item) {
                return R.layout.item_activity_buy_sell;
            }
        };

        adapterSells = new CommonBaseAdapter<MrbTopBean.SaleBean>(getBaseContext(), sells) {
            @Override
            protected void convert(CommonViewHolder holder, MrbTopBean.SaleBean item, int position) {
                holder.setText(R.id.tv_name, item.getSales_department_name());
                holder.setText(R.id.tv_money, MoneyFormatUtil.format(item.getSmoney(), false));
            }

            @Override
            protected int getItemViewLayoutId(int position, MrbTopBean.SaleBean item) {
                return R.layout.item_activity_buy_sell;
            }
        };
        // Both lists share one row layout and differ only in formatting.
        recyclerviewBuy.setAdapter(adapterBuys);
        recyclerviewSell.setAdapter(adapterSells);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_buy_detail;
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
    protected View setStatusBarView() {
        return null;
    }

    /**
     * Back arrow in the layout closes the screen.
     */
    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        finish();
    }
}
