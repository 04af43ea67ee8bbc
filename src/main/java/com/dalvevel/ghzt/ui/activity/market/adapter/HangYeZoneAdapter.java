/*
 * Builds one list row per industry bean and recycles rows. setList replaces the whole list and
 * redraws. getView inflates a row or reuses one through its ViewHolder tag, formats the bean's
 * figures into twelve text views and colours the change columns. Each newly inflated row is tied
 * both ways to the shared header scroll view, so sideways scrolling on either side moves the
 * other. The click handler reads the sort state from the hosting activity when the row is tapped,
 * not when it is bound.
 */
package com.dalvevel.ghzt.ui.activity.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.IBaseAdapter;
import com.dalvevel.ghzt.bean.market.HangYeZoneBean;
import com.dalvevel.ghzt.ui.activity.market.TradeActivity;
import com.dalvevel.ghzt.ui.activity.market.TradeDetailsActivity;
import com.dalvevel.ghzt.utils.MoneyFormatUtil;
import com.dalvevel.ghzt.view.MyHScrollView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Industry rows of TradeActivity, columns in the header's order, the figures scrolling sideways
 * with it. Changes are red up, green down. A tap opens the industry's detail with the list's sort,
 * so the detail can step to the neighbouring industries.
 */
public class HangYeZoneAdapter extends IBaseAdapter<HangYeZoneBean> {
    /**
     * The click handler casts this to TradeActivity, so the adapter must be created with that
     * activity or a tap throws ClassCastException.
     */
    private Context context;
    /**
     * The header scroll view; every inflated row's scroll view is linked to it in both directions.
     */
    private MyHScrollView scrollView;
    /**
     * Two decimals and at least one integer digit, e.g. 1.5 gives "1.50" and 0.034 gives "0.03".
     */
    DecimalFormat df = new DecimalFormat("######0.00");

    public HangYeZoneAdapter(List<HangYeZoneBean> list, Context context, MyHScrollView scrollView) {
        super(list);
        // Rows arrive through setList only, as in MarketFragmentAdapter.
        mList = new ArrayList<>();
        this.context = context;
        this.scrollView = scrollView;
    }

    @Override
    public void setList(List<HangYeZoneBean> list) {
        // Copies instead of keeping the caller's list, so later changes to that list show only
        // after another setList; a null list throws at addAll.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a freshly inflated row registers scroll listeners; a reused row keeps the pair it
        // got at inflation.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hangye_zone, null);
            MyHScrollView hScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
            holder.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
            holder.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);
            holder.tv_4 = (TextView) convertView.findViewById(R.id.tv_4);
            holder.tv_5 = (TextView) convertView.findViewById(R.id.tv_5);
            holder.tv_6 = (TextView) convertView.findViewById(R.id.tv_6);
            holder.tv_7 = (TextView) convertView.findViewById(R.id.tv_7);
            holder.tv_8 = (TextView) convertView.findViewById(R.id.tv_8);
            holder.tv_9 = (TextView) convertView.findViewById(R.id.tv_9);
            holder.tv_zongshizhi = (TextView) convertView.findViewById(R.id.tv_zongshizhi);
            holder.tv_liutongshizhi = (TextView) convertView.findViewById(R.id.tv_liutongshizhi);
            scrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(hScrollView));
            hScrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(scrollView));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HangYeZoneBean bean = mList.get(position);
        holder.tv_name.setText(bean.getIndustryGroups().getGroupsName());
        holder.tv_1.setText(df.format(bean.getPctChange()) + "%");
        holder.tv_2.setText(df.format(bean.getDay3PctChange()) + "%");
        holder.tv_3.setText(bean.getHeadShare());
        holder.tv_4.setText(bean.getRiseNum() + "/" + bean.getFallNum());
        holder.tv_5.setText(MoneyFormatUtil.format(bean.getAmount(), true));
        // Volume is divided by 100 before formatting, e.g. 12345 becomes 123.45.
        holder.tv_6.setText(MoneyFormatUtil.format(bean.getVolume() / 100.0, true));
        holder.tv_7.setText(df.format(bean.getPrice()));
        // Turnover fractions become percent here, e.g. 0.0123 gives "1.23%".
        holder.tv_8.setText(df.format(bean.getChangeHands() * 100) + "%");
        holder.tv_9.setText(df.format(bean.getDay3ChangeHands() * 100) + "%");
        holder.tv_zongshizhi.setText(MoneyFormatUtil.format(bean.getMv(), true));
        holder.tv_liutongshizhi.setText(MoneyFormatUtil.format(bean.getLiqMv(), true));

        // Zero change picks _333333, a positive one _ff3d3d and a negative one text_money; the
        // price column tv_7 shares the one-day change's colour.
        int color = context.getResources().getColor(bean.getPctChange() == 0 ? R.color._333333
                : bean.getPctChange() > 0 ? R.color._ff3d3d : R.color.text_money);
        holder.tv_1.setTextColor(color);
        holder.tv_7.setTextColor(color);
        // The three-day change is coloured by its own sign, independent of the one-day change.
        holder.tv_2.setTextColor(context.getResources().getColor(bean.getDay3PctChange() == 0 ? R.color._333333
                : bean.getDay3PctChange() > 0 ? R.color._ff3d3d : R.color.text_money));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one captured at bind time; the list is read again at tap time,
                // and an empty list makes the tap do nothing.
                if (!mList.isEmpty()) {
                    HangYeZoneBean item = mList.get(position);
                    Intent intent = new Intent(context, TradeDetailsActivity.class);
                    intent.putExtra("code", item.getIndustryGroups().getGroupsCode());
                    intent.putExtra("title", item.getIndustryGroups().getGroupsName());
                    intent.putExtra("marketCompanyId", item.getIndustryGroups().getId());
                    intent.putExtra("sortField", ((TradeActivity) context).getSortString());
                    // The order is sent as a String, built by string concatenation.
                    intent.putExtra("sortOrder", ((TradeActivity) context).getSortOrder() + "");
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Mirrors the scrolled view's offsets, horizontal and vertical, onto the view passed to the
     * constructor.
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

    /**
     * Cached child views, stored as the row's tag so reuse skips findViewById.
     */
    private class ViewHolder {
        TextView tv_name, tv_1, tv_2, tv_3, tv_4, tv_5, tv_6, tv_7, tv_8, tv_9, tv_zongshizhi, tv_liutongshizhi;
    }
}
