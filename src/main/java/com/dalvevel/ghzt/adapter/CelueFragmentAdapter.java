/*
 * Binds stock rows for one stock-picking strategy into a row layout whose right part scrolls
 * horizontally in step with a shared scroll view. The owning fragment feeds pages through setList.
 * getView fills the common price columns, then fills only the extra columns that match the
 * strategy title given at construction. A tap opens the stock detail screen with the fragment's
 * current sort settings. Each inflated row and the shared scroll view register listeners on each
 * other so their horizontal offsets follow one another.
 */
package com.dalvevel.ghzt.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.IBaseAdapter;
import com.dalvevel.ghzt.bean.market.IndexListBean;
import com.dalvevel.ghzt.ui.activity.market.IndividualShareActivity;
import com.dalvevel.ghzt.ui.fragment.CelueFragment;
import com.dalvevel.ghzt.utils.MoneyFormatUtil;
import com.dalvevel.ghzt.utils.StarUtils;
import com.dalvevel.ghzt.view.MyHScrollView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 行情列表中的选股策略
 */
public class CelueFragmentAdapter extends IBaseAdapter<IndexListBean> {
    /**
     * Used to inflate rows, read colors and start the detail screen.
     */
    private Context context;
    /**
     * Shared horizontal scroll view outside the rows that every inflated row is linked to, in both
     * directions.
     */
    private MyHScrollView scrollView;
    /**
     * Strategy name. It must equal one of the case labels in getView for any strategy-specific
     * column to be filled.
     */
    String title;
    /**
     * Asked on each tap for the sort field and sort order passed to the detail screen.
     */
    CelueFragment fragment;
    /**
     * Gives at least one integer digit and always exactly two decimals, so 0 formats as "0.00" and
     * 25 as "25.00".
     */
    DecimalFormat df = new DecimalFormat("######0.00");

    /**
     * Starts with an empty list of its own; rows arrive only through setList.
     */
    public CelueFragmentAdapter(Context context, MyHScrollView scrollView, String title, CelueFragment fragment) {
        super(new ArrayList<IndexListBean>());
        this.context = context;
        this.scrollView = scrollView;
        this.title = title;
        this.fragment = fragment;
    }

    /**
     * With isRefash true the current rows are replaced by list. Otherwise list is appended after
     * them, as when loading the next page. Either way the view is told to redraw.
     */
    public void setList(List<IndexListBean> list, boolean isRefash) {
        if (isRefash) {
            mList.clear();
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent. The holder and both scroll listeners are created only in
            // this branch, once per row view, and are reused through the tag on later binds.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_celue1, null);
            MyHScrollView headSrcrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
            holder.scrollView = headSrcrollView;
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);//公司名称
            holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);//股票号码
            holder.tv_balance = (ImageView) convertView.findViewById(R.id.tv_balance);//关注度
            holder.tv_balance_amount = (TextView) convertView.findViewById(R.id.tv_balance_amount);//现价
            holder.tv_quota = (TextView) convertView.findViewById(R.id.tv_quota);//涨跌幅
            holder.tv_huanshoulv = (TextView) convertView.findViewById(R.id.tv_huanshoulv);//换手率
            holder.tv_zlph = (TextView) convertView.findViewById(R.id.tv_zlph);//主力偏好
            holder.tv_czg = (TextView) convertView.findViewById(R.id.tv_czg);//成长股
            holder.tv_yjg = (TextView) convertView.findViewById(R.id.tv_yjg);//绩优股
            holder.tv_ggxl = (TextView) convertView.findViewById(R.id.tv_ggxl);//高股息率
            holder.tv_gROE = (TextView) convertView.findViewById(R.id.tv_gROE);//高ROE
            holder.tv_xpczg = (TextView) convertView.findViewById(R.id.tv_xpczg);//小盘成长股
            holder.tv_xpczg2 = (TextView) convertView.findViewById(R.id.tv_xpczg2);//小盘成长股
            holder.tv_dgdzc = (TextView) convertView.findViewById(R.id.tv_dgdzc);//大股东增持
            holder.tv_rzmr = (TextView) convertView.findViewById(R.id.tv_rzmr);//融资买入
            holder.tv_rzmr2 = (TextView) convertView.findViewById(R.id.tv_rzmr2);//融资买入
            holder.tv_jzcsyl = (TextView) convertView.findViewById(R.id.tv_jzcsyl);//净资产收益率
            holder.tv_czx = (TextView) convertView.findViewById(R.id.tv_czx);//成长性
            holder.tv_yfzb = (TextView) convertView.findViewById(R.id.tv_yfzb);//研发占比

            //给每个scrollview加实现滚动监听事件
            headSrcrollView.AddOnScrollChangedListener(new MyHScrollView.OnScrollChangedListener() {
                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    scrollView.scrollTo(l, t);
                }
            });
            // The reverse link: a scroll change on the shared view moves this row, which keeps
            // rows and the shared view aligned. One such listener is added here for each inflated
            // row.
            scrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(headSrcrollView));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A now price of 0 is treated as no quote and shows "-" in the turnover, change and price
        // columns. Turnover is multiplied by 100, so 0.25 shows as "25.00%". The change is
        // formatted as stored, with "%" appended.
        holder.tv_huanshoulv.setText(mList.get(position).getNowPrice() == 0 ? "-" : df.format(mList.get(position).getChangeHands()*100) + "%");
        holder.tv_quota.setText(mList.get(position).getNowPrice() == 0 ? "-" : df.format(mList.get(position).getPctChange()) + "%");
        holder.tv_balance_amount.setText(mList.get(position).getNowPrice() == 0 ? "-" : (df.format(mList.get(position).getNowPrice())) + "");
        holder.tv_name.setText(mList.get(position).getMarketCompany().getCompanyName());
        // Shows the company code, or the company id when the code is null or empty.
        holder.tv_number.setText(android.text.TextUtils.isEmpty(mList.get(position).getMarketCompany().getCompanyCode())?mList.get(position).getMarketCompany().getId():mList.get(position).getMarketCompany().getCompanyCode());
        // StarUtils maps the attention degree to a star image resource.
        holder.tv_balance.setImageResource(StarUtils.getStarSrcId(mList.get(position).getMarketCompany().getAttentionDegree()));
        // Color follows the change, not the price. Exactly 0 uses _333333, a positive change uses
        // _ff3d3d and a negative one uses Green, for both the change and price columns.
        if (mList.get(position).getPctChange() == 0) {
            holder.tv_quota.setTextColor(context.getResources().getColor(R.color._333333));
            holder.tv_balance_amount.setTextColor(context.getResources().getColor(R.color._333333));
        } else if (mList.get(position).getPctChange() >= 0) {
            holder.tv_quota.setTextColor(context.getResources().getColor(R.color._ff3d3d));
            holder.tv_balance_amount.setTextColor(context.getResources().getColor(R.color._ff3d3d));
        } else {
            holder.tv_quota.setTextColor(context.getResources().getColor(R.color.Green));
            holder.tv_balance_amount.setTextColor(context.getResources().getColor(R.color.Green));
        }


        // Only the case whose label equals title makes its columns visible and fills them. Because
        // title is fixed for the adapter, every row shows the same extra columns. A title matching
        // no label fills none of them.
        switch (title){
            case "主力偏好":
                holder.tv_zlph.setVisibility(View.VISIBLE);
                // Net inflow goes through MoneyFormatUtil with its flag set to true, like the
                // other amount columns.
                holder.tv_zlph.setText(MoneyFormatUtil.format(mList.get(position).getTodayNetInflow(),true));
                break;
            case "成长股":
                 holder.tv_czg.setVisibility(View.VISIBLE);
                 // Net profit growth is multiplied by 100 before formatting, so 0.25 shows as
                 // "25.00%".
                 holder.tv_czg.setText(df.format(mList.get(position).getNetProfitGrowthRate()*100) + "%");
                break;
            case "绩优股":
                holder.tv_yjg.setVisibility(View.VISIBLE);
                holder.tv_yjg.setText(df.format(mList.get(position).getGrowthRate()*100) + "%");
                break;
            case "高股息率":
                holder.tv_ggxl.setVisibility(View.VISIBLE);
                // The dividend rate is printed as stored with "%" appended, without the ×100 used
                // for the growth columns.
                holder.tv_ggxl.setText(df.format(mList.get(position).getAverageDividendRate()) + "%");
                break;
            case "高ROE":
                holder.tv_gROE.setVisibility(View.VISIBLE);
                // Shown as a plain two-decimal number with no percent sign.
                holder.tv_gROE.setText(df.format(mList.get(position).getArfty()));
                break;
            // Fills two columns: total market value through MoneyFormatUtil, and getCgrotynp as a
            // percentage without scaling.
            case "小盘成长股":
                holder.tv_xpczg.setVisibility(View.VISIBLE);
                holder.tv_xpczg2.setVisibility(View.VISIBLE);
                holder.tv_xpczg.setText(MoneyFormatUtil.format(mList.get(position).getTotalMarketValue(),true));
                holder.tv_xpczg2.setText(df.format(mList.get(position).getCgrotynp()) + "%");
                break;
            case "大股东增持":
                holder.tv_dgdzc.setVisibility(View.VISIBLE);
                holder.tv_dgdzc.setText(MoneyFormatUtil.format(mList.get(position).getIncreaseInQuantity(),true));
                break;
            // Fills two columns: financing amount through MoneyFormatUtil, and getD7grof
            // multiplied by 100, so 0.5 shows as "50.00%".
            case "融资买入":
                holder.tv_rzmr.setVisibility(View.VISIBLE);
                holder.tv_rzmr2.setVisibility(View.VISIBLE);
                holder.tv_rzmr.setText(MoneyFormatUtil.format(mList.get(position).getFinancingBuyingAmount(),true));
                holder.tv_rzmr2.setText(df.format(mList.get(position).getD7grof()*100) + "%");
                break;
            // Fills three percentage columns, each printed as stored with "%" appended.
            case "独角兽":
                holder.tv_jzcsyl.setVisibility(View.VISIBLE);
                holder.tv_czx.setVisibility(View.VISIBLE);
                holder.tv_yfzb.setVisibility(View.VISIBLE);
                holder.tv_jzcsyl.setText(df.format(mList.get(position).getNetSsetsIncome()) + "%");
                holder.tv_czx.setText(df.format(mList.get(position).getGrowth()) + "%");
                holder.tv_yfzb.setText(df.format(mList.get(position).getDevelopment()) + "%");
                break;
        }

        // A new listener is set on every bind and replaces the one left from the row's previous
        // position. It reads the list entry at this position only when tapped.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, IndividualShareActivity.class);
                intent.putExtra("code", mList.get(position).getMarketCompany().getCompanyCode());
                intent.putExtra("title", mList.get(position).getMarketCompany().getCompanyName());
                intent.putExtra("isWhere", "4");
                // Sort settings are read from the fragment at tap time, so the detail screen gets
                // the order in use then. The sort order is sent as a string.
                intent.putExtra("sortField", fragment.getSortString());
                intent.putExtra("sortOrder",fragment.getSortOrder()+"");
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Row views looked up once at inflation and stored as the row view's tag, so rebinding a
     * recycled row skips findViewById.
     */
    private class ViewHolder {
        HorizontalScrollView scrollView;
        TextView tv_name,//公司名称
                tv_number,//股票号码
                tv_balance_amount,//现价
                tv_quota,//涨跌幅
                tv_huanshoulv,//换手率
                tv_zlph,//主力偏好
                tv_czg,//成长股
                tv_yjg,//绩优股
                tv_ggxl,//高股息率
                tv_gROE,//高ROE
                tv_xpczg,//小盘成长股
                tv_xpczg2,//小盘成长股
                tv_dgdzc,//大股东增持
                tv_rzmr,//融资买入
                tv_rzmr2,//融资买入
                tv_jzcsyl,//净资产收益率
                tv_czx,//成长性
                tv_yfzb;//研发占比
        /**
         * Star image for the attention degree.
         */
        ImageView tv_balance;
    }

    /**
     * Registered on the shared scroll view. It moves the one row scroll view it was built with to
     * the shared view's offset.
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
