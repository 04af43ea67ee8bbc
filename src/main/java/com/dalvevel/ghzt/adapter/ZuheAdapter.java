/*
 * Shows rows of stock figures whose horizontal scrolling is linked to a shared MyHScrollView
 * passed in by the caller. setList replaces or appends rows and clear empties them. getView
 * inflates a row once, registers scroll listeners in both directions between that row's scroller
 * and the shared one, then binds the price, change, turnover and metric columns. A price of
 * exactly 0.00 makes most columns show "-". Tapping a row opens IndividualShareActivity with the
 * company data and the sort state read from the hosting PortfolioActivity.
 */
package com.dalvevel.ghzt.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.IBaseAdapter;
import com.dalvevel.ghzt.bean.ZuheXuanGuBean;
import com.dalvevel.ghzt.ui.activity.market.IndividualShareActivity;
import com.dalvevel.ghzt.ui.activity.strategy.PortfolioActivity;
import com.dalvevel.ghzt.utils.MoneyFormatUtil;
import com.dalvevel.ghzt.utils.StarUtils;
import com.dalvevel.ghzt.view.MyHScrollView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ZuheAdapter extends IBaseAdapter<ZuheXuanGuBean> {

    private Context context;
    /**
     * Always gives two decimals and at least one integer digit. For example, 3.5 becomes "3.50"
     * and 0.1234 × 100 becomes "12.34".
     */
    DecimalFormat df = new DecimalFormat("######0.00");
    List<ZuheXuanGuBean> list;
    /**
     * The shared scroll view that every inflated row's scroller is linked to.
     */
    private MyHScrollView scrollView;

    /**
     * Starts from an empty list, so rows appear only after setList adds them.
     */
    public ZuheAdapter(Context context, MyHScrollView scrollView) {
        super(new ArrayList<ZuheXuanGuBean>());
        this.context = context;
        this.scrollView = scrollView;
    }


    /**
     * When isRefash is true, existing rows are dropped first; otherwise new rows are appended. The
     * list must be non-null because addAll throws on null. notifyDataSetChanged then redraws the
     * ListView.
     */
    public void setList(List<ZuheXuanGuBean> list, boolean isRefash) {
        if (isRefash) {
            this.mList.clear();
        }
        this.mList.addAll(list);
        notifyDataSetChanged();
    }




    @Override
    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // Scroll links are made only at inflation. A recycled row keeps the listener pair it got
        // when it was created, so rows are not registered twice.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_celue, null);
            MyHScrollView scrollView1 = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
            mViewHolder.scrollView = scrollView1;
            mViewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);//企业名称
            mViewHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);//企业代码
            mViewHolder.tv_balance = (ImageView) convertView.findViewById(R.id.tv_balance);//关注度 星级
            mViewHolder.tv_balance_amount = (TextView) convertView.findViewById(R.id.tv_balance_amount);//最新价格
            mViewHolder.tv_quota = (TextView) convertView.findViewById(R.id.tv_quota);//涨跌幅
            mViewHolder.tv_huanshoulv = (TextView) convertView.findViewById(R.id.tv_huanshoulv);//换手率
            mViewHolder.tv_zlph = (TextView) convertView.findViewById(R.id.tv_zlph);//资金频号
            mViewHolder.tv_czg = (TextView) convertView.findViewById(R.id.tv_czg);//成长股
            mViewHolder.tv_yjg = (TextView) convertView.findViewById(R.id.tv_yjg);//业绩股
            mViewHolder.tv_ggxl = (TextView) convertView.findViewById(R.id.tv_ggxl);//高股息率
            mViewHolder.tv_gROE = (TextView) convertView.findViewById(R.id.tv_gROE);//高ROE
            mViewHolder.tv_xpczg = (TextView) convertView.findViewById(R.id.tv_xpczg);//小盘成长股
            mViewHolder.tv_dgdzc = (TextView) convertView.findViewById(R.id.tv_dgdzc);//低估低资产
            mViewHolder.tv_rzmr = (TextView) convertView.findViewById(R.id.tv_rzmr);//融资净买入
            mViewHolder.tv_rzmr2 = (TextView) convertView.findViewById(R.id.tv_rzmr2);
            // The shared view drives this row's scroller, and this row's scroller drives the
            // shared view, so their horizontal offsets follow each other.
            scrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(scrollView1));
            scrollView1.AddOnScrollChangedListener(new OnScrollChangedListenerImp(scrollView));
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        //换手率
        mViewHolder.tv_huanshoulv.setText(mList.get(position).getPrice() == 0.00 ? "-" : df.format(mList.get(position).getChange_hands() * 100) + "%");
        //涨跌幅
        mViewHolder.tv_quota.setText(mList.get(position).getPrice() == 0.00 ? "-" : df.format(mList.get(position).getPrt_change()) + "%");
        //最新价
        mViewHolder.tv_balance_amount.setText(mList.get(position).getPrice() == 0.00 ? "-" : df.format(mList.get(position).getPrice()) + "");
        //企业名称
        mViewHolder.tv_name.setText(mList.get(position).getCompany_name());
        //企业代码
        mViewHolder.tv_number.setText(mList.get(position).getCompany_code());

        // StarUtils maps the attention degree to a star image resource.
        mViewHolder.tv_balance.setImageResource(StarUtils.getStarSrcId(mList.get(position).getAttention_degree()));

        // Colours are set on every bind because views are recycled. A change of exactly zero is
        // neutral (_333333), a positive change uses _ff3d3d, and a negative change uses
        // text_money. The inner >= 0 test is reached only for non-zero values, so it separates
        // positive from negative. The colour depends on the change value even when the price is
        // 0.00 and "-" is shown.
        if (mList.get(position).getPrt_change() == 0.00) {
            mViewHolder.tv_quota.setTextColor(context.getResources().getColor(R.color._333333));
            mViewHolder.tv_balance_amount.setTextColor(context.getResources().getColor(R.color._333333));
        } else {
            if (mList.get(position).getPrt_change() >= 0) {
                mViewHolder.tv_quota.setTextColor(context.getResources().getColor(R.color._ff3d3d));
                mViewHolder.tv_balance_amount.setTextColor(context.getResources().getColor(R.color._ff3d3d));
            } else {
                mViewHolder.tv_quota.setTextColor(context.getResources().getColor(R.color.text_money));
                mViewHolder.tv_balance_amount.setTextColor(context.getResources().getColor(R.color.text_money));
            }

        }


        //资金频号
        mViewHolder.tv_zlph.setVisibility(View.VISIBLE);
        mViewHolder.tv_zlph.setText(mList.get(position).getPrice() == 0.00 ? "-" : MoneyFormatUtil.format(mList.get(position).getToday_net_inflow(), true));

        mViewHolder.tv_czg.setVisibility(View.VISIBLE);
        mViewHolder.tv_czg.setText(mList.get(position).getPrice() == 0.00 ? "-" : df.format(mList.get(position).getNet_profit_growth_rate() * 100) + "%");

        mViewHolder.tv_yjg.setVisibility(View.VISIBLE);
        mViewHolder.tv_yjg.setText(mList.get(position).getPrice() == 0.00 ? "-" : df.format(mList.get(position).getGrowth_rate() * 100) + "%");

        mViewHolder.tv_ggxl.setVisibility(View.VISIBLE);
        mViewHolder.tv_ggxl.setText(mList.get(position).getPrice() == 0.00 ? "-" : df.format(mList.get(position).getAverage_dividend_rate() * 100) + "%");

        mViewHolder.tv_gROE.setVisibility(View.VISIBLE);
        mViewHolder.tv_gROE.setText(mList.get(position).getPrice() == 0.00 ? "-" : df.format(mList.get(position).getArfty()) + "");

        mViewHolder.tv_xpczg.setVisibility(View.VISIBLE);
        // Total market value is formatted even when the price is 0.00, unlike the neighbouring
        // columns.
        mViewHolder.tv_xpczg.setText(MoneyFormatUtil.format(mList.get(position).getTotal_market_value(), true));

        mViewHolder.tv_dgdzc.setVisibility(View.VISIBLE);
        mViewHolder.tv_dgdzc.setText(mList.get(position).getPrice() == 0.00 ? "-" : MoneyFormatUtil.format(mList.get(position).getIncrease_in_quantity(), true));


        //融资买入
        mViewHolder.tv_rzmr.setVisibility(View.VISIBLE);
        mViewHolder.tv_rzmr2.setVisibility(View.VISIBLE);
        mViewHolder.tv_rzmr.setText(mList.get(position).getPrice() == 0.00 ? "-" : MoneyFormatUtil.format(mList.get(position).getFinancing_buying_amount(), true));
        // The second financing column shows getD7grof multiplied by 100 as a percentage.
        mViewHolder.tv_rzmr2.setText(mList.get(position).getPrice() == 0.00 ? "-" : df.format(mList.get(position).getD7grof() * 100) + "%");

        // The context is cast to PortfolioActivity when the row is tapped. The adapter must be
        // built with that activity, or the tap throws ClassCastException.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, IndividualShareActivity.class);
                intent.putExtra("code", mList.get(position).getCompany_code());
                intent.putExtra("title", mList.get(position).getCompany_name());
                intent.putExtra("isWhere", "4");
                // The sort field and sort order are read at tap time, so the detail screen gets
                // the list's current sorting.
                intent.putExtra("sortField", ((PortfolioActivity) context).getSortString());
                intent.putExtra("sortOrder", "" + ((PortfolioActivity) context).getSortOrder());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView tv_name;
        TextView tv_number;
        ImageView tv_balance;
        TextView tv_balance_amount;
        TextView tv_quota;
        TextView tv_huanshoulv;
        TextView tv_zlph;
        TextView tv_czg;
        TextView tv_yjg;
        TextView tv_ggxl;
        TextView tv_gROE;
        TextView tv_xpczg;
        TextView tv_dgdzc;
        TextView tv_rzmr;
        TextView tv_rzmr2;
        /**
         * Stored for each row but not read again after the listeners are registered.
         */
        HorizontalScrollView scrollView;
    }


    /**
     * Mirrors a scroll offset onto the target view with scrollTo, so the target follows the
     * view that scrolled.
     */
    class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        /**
         * The view that is moved to match the offsets reported by the scrolled view.
         */
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Copies both offsets to the target. For example, a scroll to l=120 moves the target
            // to x=120.
            mScrollViewArg.scrollTo(l, t);
        }
    }
}
