/*
 * Fills a list of stock rows from IndexListBean quotes. Each row shows a name, a code, a star icon
 * and a horizontally scrollable strip of price figures. setList replaces the adapter's own list
 * and refreshes it. getView inflates a new row or reuses an old one through a ViewHolder, writes
 * formatted text and gain/loss colors, and sets a click that opens IndividualShareActivity. Each
 * inflated row's scroll strip is linked both ways with the shared header MyHScrollView, so
 * scrolling either one moves the other to the same offset.
 */
package com.dalvevel.ghzt.ui.activity.zjb;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.base.IBaseAdapter;
import com.dalvevel.ghzt.bean.market.IndexListBean;
import com.dalvevel.ghzt.ui.activity.market.IndividualShareActivity;
import com.dalvevel.ghzt.utils.MoneyFormatUtil;
import com.dalvevel.ghzt.utils.StarUtils;
import com.dalvevel.ghzt.view.MyHScrollView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ZjbMarketFragmentAdapter extends IBaseAdapter<IndexListBean> {
    /**
     * The pattern gives at least one integer digit and exactly two decimals, e.g. 12.5 becomes
     * "12.50" and 0.034 becomes "0.03".
     */
    DecimalFormat df = new DecimalFormat("######0.00");
    String place;
    /**
     * Sent as the "place" extra when a row is clicked.
     */
    String groupCode;
    private Context context;
    /**
     * Header scroll view shared by all rows; each newly inflated row is linked with it in both
     * directions.
     */
    private MyHScrollView scrollView;
    /**
     * The click handler casts this to ZjbPlateNumberFragment to read the sort settings, so it must
     * be one when a row is clicked.
     */
    BaseMainFragment fragment;
    String fragmentName;
    public ZjbMarketFragmentAdapter(List<IndexListBean> list, Context context, MyHScrollView scrollView,BaseMainFragment fragment,String fragmentName,String groupCode) {
        super(list);
        // Replaces the list set by the superclass with a new empty one, so no rows show until
        // setList is called.
        this.mList = new ArrayList<>();
        this.context = context;
        this.scrollView = scrollView;
        this.fragment = fragment;
        this.fragmentName =fragmentName;
        this.groupCode =groupCode;
    }

    /**
     * Copies the items into the adapter's own list rather than keeping the reference, so later
     * changes to the caller's list show only after another setList call; a null list makes addAll
     * throw.
     */
    @Override
    public void setList(List<IndexListBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Holder lookups and scroll pairing happen only for a freshly inflated row; a recycled
        // view reuses its tagged holder and keeps its existing pairing.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mine_stock_pool, null);
            MyHScrollView scrollView1 = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
            holder.scrollView = scrollView1;
            holder.tv_index = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            holder.tv_balance = (ImageView) convertView.findViewById(R.id.tv_balance);
            holder.tv_balance_amount = (TextView) convertView.findViewById(R.id.tv_balance_amount);
            holder.tv_quota = (TextView) convertView.findViewById(R.id.tv_quota);
            holder.tv_attention = (TextView) convertView.findViewById(R.id.tv_attention);
            holder.tv_huanshoulv = (TextView) convertView.findViewById(R.id.tv_huanshoulv);
            holder.tv_zongshou = (TextView) convertView.findViewById(R.id.tv_zongshou);
            holder.tv_jine = (TextView) convertView.findViewById(R.id.tv_jine);
            holder.tv_jine = (TextView) convertView.findViewById(R.id.tv_jine);
            holder.tv_liangbi = (TextView) convertView.findViewById(R.id.tv_liangbi);
            holder.tv_zhangsu = (TextView) convertView.findViewById(R.id.tv_zhangsu);
            holder.tv_zuigao = (TextView) convertView.findViewById(R.id.tv_zuigao);
            holder.tv_zuidi = (TextView) convertView.findViewById(R.id.tv_zuidi);
            holder.tv_shiying = (TextView) convertView.findViewById(R.id.tv_shiying);
            holder.tv_zongshizhi = (TextView) convertView.findViewById(R.id.tv_zongshizhi);
            holder.tv_liutongshizhi = (TextView) convertView.findViewById(R.id.tv_liutongshizhi);
            // keep the row's horizontal scroll in sync with the header scroll view, both ways
            scrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(
                    scrollView1));
            // Each new row adds one more listener to the header, so the header's listener count
            // grows with the number of rows inflated, not with the number bound.
            scrollView1.AddOnScrollChangedListener(new OnScrollChangedListenerImp(
                    scrollView));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_index.setText(mList.get(position).getMarketCompany().getCompanyName());
        holder.tv_number.setText(mList.get(position).getMarketCompany().getCompanyCode());
        // The star icon resource is chosen by StarUtils from the company's attention degree.
        holder.tv_balance.setImageResource(StarUtils.getStarSrcId(mList.get(position).getMarketCompany().getAttentionDegree()));
        // A price of exactly 0 is treated as no quote: this cell and the other price-dependent
        // cells show "-" instead of numbers.
        holder.tv_balance_amount.setText(mList.get(position).getPrice() == 0 ? "-" : "" + df.format(mList.get(position).getPrice()));
        holder.tv_quota.setText(mList.get(position).getPrice() == 0 ? "-" : df.format(mList.get(position).getPctChange()) + "%");
        holder.tv_attention.setText(mList.get(position).getPrice() == 0 ? "-" : "" + df.format(mList.get(position).getChange()) + "");
        // The turnover value is a fraction scaled by 100, e.g. 0.0123 shows as "1.23%".
        holder.tv_huanshoulv.setText(mList.get(position).getPrice() == 0 ? "-" : "" + df.format(mList.get(position).getChangeHands() * 100) + "%");
        // Volume is divided by 100.0 before MoneyFormatUtil formats it, e.g. 250000 becomes
        // 2500.0.
        holder.tv_zongshou.setText(mList.get(position).getPrice() == 0 ? "-" : MoneyFormatUtil.format(mList.get(position).getVolume() / 100.0, true));
        holder.tv_jine.setText(mList.get(position).getPrice() == 0 ? "-" : MoneyFormatUtil.format(mList.get(position).getAmount(), true));
        holder.tv_liangbi.setText(mList.get(position).getPrice() == 0 ? "-": "" + df.format(mList.get(position).getVolumeRatio()));
        // This cell and the two below ignore the zero-price rule and are always formatted.
        holder.tv_shiying.setText("" + df.format(mList.get(position).getPeRatios()));
        holder.tv_zongshizhi.setText(MoneyFormatUtil.format(mList.get(position).getMarketCapitalisation(), true));
        holder.tv_liutongshizhi.setText(MoneyFormatUtil.format(mList.get(position).getMarketValue(), true));
        // Speed is scaled by 100 like turnover, e.g. 0.005 shows as "0.50%".
        holder.tv_zhangsu.setText(mList.get(position).getPrice() == 0 ? "-" : df.format(mList.get(position).getSpeed() * 100) + "%");
        holder.tv_zuigao.setText(mList.get(position).getPrice() == 0 ? "-" : "" + df.format(mList.get(position).getHigh()));
        holder.tv_zuidi.setText(mList.get(position).getPrice() == 0 ? "-" : "" + df.format(mList.get(position).getLow()));
        // Speed, high and low are colored only when there is a quote. Each is compared with zero
        // or with the previous close: equal gives _333333, above gives _ff3d3d, below gives
        // text_money.
        if (mList.get(position).getPrice() != 0) {
            if (mList.get(position).getSpeed() == 0) {
                holder.tv_zhangsu.setTextColor(context.getResources().getColor(R.color._333333));
            } else if (mList.get(position).getSpeed() >= 0) {
                holder.tv_zhangsu.setTextColor(context.getResources().getColor(R.color._ff3d3d));
            } else {
                holder.tv_zhangsu.setTextColor(context.getResources().getColor(R.color.text_money));
            }
            // High and low are colored against the previous close, e.g. a high of 10.50 over a
            // previous close of 10.00 takes _ff3d3d.
            if (mList.get(position).getHigh() == mList.get(position).getPreClose()) {
                holder.tv_zuigao.setTextColor(context.getResources().getColor(R.color._333333));
            } else if (mList.get(position).getHigh() >= mList.get(position).getPreClose()) {
                holder.tv_zuigao.setTextColor(context.getResources().getColor(R.color._ff3d3d));
            } else {
                holder.tv_zuigao.setTextColor(context.getResources().getColor(R.color.text_money));
            }
            if (mList.get(position).getLow() == mList.get(position).getPreClose()) {
                holder.tv_zuidi.setTextColor(context.getResources().getColor(R.color._333333));
            } else if (mList.get(position).getLow() >= mList.get(position).getPreClose()) {
                holder.tv_zuidi.setTextColor(context.getResources().getColor(R.color._ff3d3d));
            } else {
                holder.tv_zuidi.setTextColor(context.getResources().getColor(R.color.text_money));
            }
        }
        // Price, percent change and change are colored by the sign of change, and this applies
        // even when the price is 0.
        if (mList.get(position).getChange() == 0) {
            holder.tv_attention.setTextColor(context.getResources().getColor(R.color._333333));
            holder.tv_quota.setTextColor(context.getResources().getColor(R.color._333333));
            holder.tv_balance_amount.setTextColor(context.getResources().getColor(R.color._333333));
        } else if (mList.get(position).getChange() >= 0) {
            holder.tv_attention.setTextColor(context.getResources().getColor(R.color._ff3d3d));
            holder.tv_quota.setTextColor(context.getResources().getColor(R.color._ff3d3d));
            holder.tv_balance_amount.setTextColor(context.getResources().getColor(R.color._ff3d3d));
        } else {
            holder.tv_attention.setTextColor(context.getResources().getColor(R.color.text_money));
            holder.tv_quota.setTextColor(context.getResources().getColor(R.color.text_money));
            holder.tv_balance_amount.setTextColor(context.getResources().getColor(R.color.text_money));
        }
        // A new listener is set on every bind, so the captured position matches the item now shown
        // in a reused view.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This locks on the anonymous OnClickListener instance itself, since that is what
                // this refers to here.
                synchronized (this) {
                    // Only the emptiness of the list is checked before reading the item at the
                    // captured position.
                    if (!mList.isEmpty()){
                        Intent intent = new Intent(context, IndividualShareActivity.class);
                            intent.putExtra("code", mList.get(position).getMarketCompany().getCompanyCode());
                            intent.putExtra("title", mList.get(position).getMarketCompany().getCompanyName());
                            intent.putExtra("marketCompanyId", mList.get(position).getMarketCompany().getId());
                            // Sort field and order come from the owning fragment; the order is
                            // sent as a string by appending an empty string.
                            intent.putExtra("sortField",((ZjbPlateNumberFragment)fragment).getSortString());
                            intent.putExtra("sortOrder",((ZjbPlateNumberFragment)fragment).getSortOrder()+"");
                        // isWhere is fixed to "5", and place carries groupCode to the opened
                        // activity.
                        intent.putExtra("isWhere","5");
                        intent.putExtra("place",groupCode);
                        context.startActivity(intent);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById; tv_balance holds the star
     * ImageView.
     */
    private class ViewHolder {
        HorizontalScrollView scrollView;
        TextView tv_index, tv_number, tv_balance_amount, tv_quota, tv_attention;
        TextView tv_huanshoulv, tv_zongshou, tv_liangbi, tv_zhangsu, tv_zuigao, tv_zuidi, tv_shiying, tv_zongshizhi, tv_liutongshizhi, tv_jine;
        ImageView tv_balance;
    }

    /**
     * Mirrors scrolling: when the watched scroll view reports a change, this scrolls its target to
     * the same left and top offsets.
     */
    class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Uses the absolute offsets l and t and ignores the old ones, since positions are
            // copied rather than deltas applied.
            mScrollViewArg.scrollTo(l, t);
        }

    }
}
