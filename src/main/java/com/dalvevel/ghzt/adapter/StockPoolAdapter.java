/*
 * ListView adapter for the user's stock pool. Each row has a name and code on the left and a
 * horizontally scrollable strip of market figures. When a row is inflated, its scroll view is
 * linked both ways to the shared header scroll view passed in, so scrolling any row or the header
 * moves all of them together. A price of 0 is treated as having no quote: most figures show "-",
 * and their colour updates are skipped. Tapping a row opens IndividualShareActivity for that
 * company.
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
import com.dalvevel.ghzt.bean.mine.MineStockPool;
import com.dalvevel.ghzt.ui.activity.market.IndividualShareActivity;
import com.dalvevel.ghzt.utils.MoneyFormatUtil;
import com.dalvevel.ghzt.utils.StarUtils;
import com.dalvevel.ghzt.view.MyHScrollView;

import java.text.DecimalFormat;
import java.util.List;

public class StockPoolAdapter extends IBaseAdapter<MineStockPool.RowsBean> {
    private List<MineStockPool.RowsBean> list;
    private Context context;
    /**
     * This is the shared scroll view every row is synchronised with. It receives one listener for
     * each row view inflated.
     */
    private MyHScrollView scrollView;
    DecimalFormat df = new DecimalFormat("######0.00");

    public StockPoolAdapter(List<MineStockPool.RowsBean> list, Context context, MyHScrollView scrollView) {
        super(list);
        this.list = list;
        this.context = context;
        this.scrollView = scrollView;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already has its holder and its scroll links in the tag. Only a new view
        // is inflated, has its views found, and is linked to the header.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_mine_stock_pool, null);
            // Each row has its own scroll view. It is kept in the holder and used for the two-way
            // link below.
            MyHScrollView mHScrollView5 = (MyHScrollView) view.findViewById(R.id.horizontalScrollView);
            holder.scrollView = mHScrollView5;
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_number = (TextView) view.findViewById(R.id.tv_number);
            holder.tv_balance = (ImageView) view.findViewById(R.id.tv_balance);
            holder.tv_balance_amount = (TextView) view.findViewById(R.id.tv_balance_amount);
            holder.tv_quota = (TextView) view.findViewById(R.id.tv_quota);
            holder.tv_attention = (TextView) view.findViewById(R.id.tv_attention);
            holder.tv_quota = (TextView) view.findViewById(R.id.tv_quota);
            holder.tv_huanshoulv = (TextView) view.findViewById(R.id.tv_huanshoulv);
            holder.tv_zongshou = (TextView) view.findViewById(R.id.tv_zongshou);
            holder.tv_jine = (TextView) view.findViewById(R.id.tv_jine);
            holder.tv_liangbi = (TextView) view.findViewById(R.id.tv_liangbi);
            holder.tv_zhangsu = (TextView) view.findViewById(R.id.tv_zhangsu);
            holder.tv_zuigao = (TextView) view.findViewById(R.id.tv_zuigao);
            holder.tv_zuidi = (TextView) view.findViewById(R.id.tv_zuidi);
            holder.tv_shiying = (TextView) view.findViewById(R.id.tv_shiying);
            holder.tv_zongshizhi = (TextView) view.findViewById(R.id.tv_zongshizhi);
            holder.tv_liutongshizhi = (TextView) view.findViewById(R.id.tv_liutongshizhi);
            // The header gets a listener that scrolls this row, and the row gets one that scrolls
            // the header. A scroll then spreads through the header to every linked row.
            // View.scrollTo only reports a change when the offset actually changes, so the
            // mirrored calls stop once all views match.
            scrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(mHScrollView5));
            mHScrollView5.AddOnScrollChangedListener(new OnScrollChangedListenerImp(scrollView));

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Every field below reads from mList, the list held by the base adapter, rather than the
        // list field of this class.
        holder.tv_name.setText(mList.get(position).getMarketCompany().getCompanyName());
        holder.tv_number.setText(mList.get(position).getMarketCompany().getCompanyCode());
        holder.tv_balance.setImageResource(StarUtils.getStarSrcId(mList.get(position).getMarketCompany().getAttentionDegree()));

        // price == 0 is the "no quote" case. In that case this field and the other guarded fields
        // show "-" instead of a formatted number.
        holder.tv_balance_amount.setText(mList.get(position).getPrice()==0?"-":  "" + df.format(mList.get(position).getPrice()));
//        涨跌幅
        holder.tv_quota.setText(mList.get(position).getPrice()==0?"-":  df.format(mList.get(position).getPctChange())+"%");
        holder.tv_attention.setText(mList.get(position).getPrice()==0? "-" : "" +  df.format(mList.get(position).getChange()));
        // Turnover is scaled by 100 before formatting: 0.0123 becomes "1.23%". Speed below is
        // scaled the same way.
        holder.tv_huanshoulv.setText( mList.get(position).getPrice()==0?"-":  df.format(mList.get(position).getChangeHands()*100.0)+"%");
        // Volume is divided by 100 before it is passed to MoneyFormatUtil, so 250000 is formatted
        // from 2500.0.
        holder.tv_zongshou.setText(  mList.get(position).getPrice()==0?"-": MoneyFormatUtil.format(mList.get(position).getVolume()/100.0,true));

        holder.tv_jine.setText(    mList.get(position).getPrice()==0?"-":MoneyFormatUtil.format(mList.get(position).getAmount(),true));
        holder.tv_liangbi.setText(mList.get(position).getPrice()==0?"-":  "" + df.format(mList.get(position).getVolumeRatio()));
        holder.tv_zhangsu.setText(  mList.get(position).getPrice()==0?"-":  df.format(mList.get(position).getSpeed()*100.0)+"%");

        holder.tv_zuigao.setText(  mList.get(position).getPrice()==0?"-": "" +   df.format(mList.get(position).getHigh()));
        holder.tv_zuidi.setText(mList.get(position).getPrice()==0?"-":"" +  df.format(mList.get(position).getLow()));


        // These three values have no price guard and are formatted even when the price is 0.
        holder.tv_shiying.setText("" + df.format(mList.get(position).getPeRatios()));
        holder.tv_zongshizhi.setText(  MoneyFormatUtil.format(mList.get(position).getMarketCapitalisation(),true));
        holder.tv_liutongshizhi.setText(  MoneyFormatUtil.format(mList.get(position).getMarketValue(),true));


        // The colours for speed, high and low are only set for quoted rows. Speed is grey at 0,
        // red when positive and text_money when negative. High and low are each compared with the
        // previous close: equal is grey, above is red, below is text_money. For example, a high of
        // 10.50 against a previous close of 10.20 is red.
        if(mList.get(position).getPrice()!=0) {
            //涨速
            if (mList.get(position).getSpeed() == 0) {
                holder.tv_zhangsu.setTextColor(context.getResources().getColor(R.color._333333));
            } else {
                if (mList.get(position).getSpeed() >= 0) {
                    holder.tv_zhangsu.setTextColor(context.getResources().getColor(R.color._ff3d3d));
                } else {
                    holder.tv_zhangsu.setTextColor(context.getResources().getColor(R.color.text_money));
                }
            }

            //最高
            if (mList.get(position).getHigh() == mList.get(position).getPreClose()) {
                holder.tv_zuigao.setTextColor(context.getResources().getColor(R.color._333333));
            } else if (mList.get(position).getHigh() >= mList.get(position).getPreClose()) {
                holder.tv_zuigao.setTextColor(context.getResources().getColor(R.color._ff3d3d));
            } else {
                holder.tv_zuigao.setTextColor(context.getResources().getColor(R.color.text_money));
            }

            //最低
            if (mList.get(position).getLow() == mList.get(position).getPreClose()) {

                holder.tv_zuidi.setTextColor(context.getResources().getColor(R.color._333333));
            } else {

                if (mList.get(position).getLow() >= mList.get(position).getPreClose()) {

                    holder.tv_zuidi.setTextColor(context.getResources().getColor(R.color._ff3d3d));
                } else {

                    holder.tv_zuidi.setTextColor(context.getResources().getColor(R.color.text_money));
                }

            }
        }

        // The change, percent and price fields are coloured by the sign of getChange() whether or
        // not a price exists. A change of 0 gives grey, positive gives red, and negative gives
        // text_money.
        if (mList.get(position).getChange() == 0) {
            holder.tv_attention.setTextColor(context.getResources().getColor(R.color._333333));
            holder.tv_quota.setTextColor(context.getResources().getColor(R.color._333333));
            holder.tv_balance_amount.setTextColor(context.getResources().getColor(R.color._333333));
        } else {
            if (mList.get(position).getChange() >= 0) {
                holder.tv_attention.setTextColor(context.getResources().getColor(R.color._ff3d3d));
                holder.tv_quota.setTextColor(context.getResources().getColor(R.color._ff3d3d));
                holder.tv_balance_amount.setTextColor(context.getResources().getColor(R.color._ff3d3d));
            } else {
                holder.tv_attention.setTextColor(context.getResources().getColor(R.color.text_money));
                holder.tv_quota.setTextColor(context.getResources().getColor(R.color.text_money));
                holder.tv_balance_amount.setTextColor(context.getResources().getColor(R.color.text_money));
            }
        }

        // A new listener replaces the old one on every bind. It captures this bind's position, so
        // a recycled view always opens the company it currently shows, passing its code and name
        // as extras.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, IndividualShareActivity.class);
                intent.putExtra("code", mList.get(position).getMarketCompany().getCompanyCode());
                intent.putExtra("title", mList.get(position).getMarketCompany().getCompanyName());
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Holds the views found once for each inflated row, so rebinding avoids repeated findViewById
     * calls.
     */
    private class ViewHolder {
        TextView tv_name;
        TextView tv_number;
        ImageView tv_balance;
        TextView tv_balance_amount;
        TextView tv_quota;
        TextView tv_attention;
        HorizontalScrollView scrollView;
        TextView  tv_huanshoulv;
        TextView  tv_zongshou;
        TextView  tv_jine;
        TextView  tv_liangbi;
        TextView  tv_zhangsu;
        TextView  tv_zuigao;
        TextView  tv_zuidi;
        TextView  tv_shiying;
        TextView  tv_zongshizhi;
        TextView  tv_liutongshizhi;



    }

    /**
     * Copies every scroll offset it is told about onto the target scroll view, and it is used in
     * pairs to link two scroll views.
     */
    class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            mScrollViewArg.scrollTo(l, t);
        }

    }
}
