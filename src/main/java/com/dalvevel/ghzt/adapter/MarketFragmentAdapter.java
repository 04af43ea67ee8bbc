/*
 * Binds stock quote rows to a list whose rows scroll sideways in step with one header scroll view,
 * with listeners in both directions. Each row shows the company name and code, an attention star
 * image, and quote figures formatted with two decimals or MoneyFormatUtil; a zero price stands for
 * no quote and turns most figures into "-". Colors follow the sign of the change, the speed, and
 * how the high and low compare with the previous close. A tap opens IndividualShareActivity,
 * adding sort settings read from the owning fragment and a source marker chosen by fragmentName.
 * Rows come only from setList, because the constructor starts with an empty list.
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
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.base.IBaseAdapter;
import com.dalvevel.ghzt.bean.market.IndexListBean;
import com.dalvevel.ghzt.ui.activity.market.IndividualShareActivity;
import com.dalvevel.ghzt.ui.activity.market.fragment.PlateNumberFragment;
import com.dalvevel.ghzt.ui.fragment.third.PaihangFragment;
import com.dalvevel.ghzt.utils.MoneyFormatUtil;
import com.dalvevel.ghzt.utils.StarUtils;
import com.dalvevel.ghzt.view.MyHScrollView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MarketFragmentAdapter extends IBaseAdapter<IndexListBean> {
    private Context context;
    private MyHScrollView scrollView;
    /**
     * Cast on click to PlateNumberFragment or PaihangFragment according to fragmentName, so it
     * must be of the type that name selects.
     */
    BaseMainFragment fragment;
    /**
     * Compared with "PlateNumberFragment" and "PaihangFragment" on click; any other value sends
     * only the code, name and id.
     */
    String fragmentName;
    /**
     * Sent as place only when groupCode is null or empty.
     */
    String place;
    String groupCode;
    /**
     * Gives at least one integer digit and exactly two decimals without grouping: 3.456 formats as
     * "3.46", 0.5 as "0.50" and 1234.5 as "1234.50".
     */
    DecimalFormat df = new DecimalFormat("######0.00");

    public MarketFragmentAdapter(List<IndexListBean> list, Context context, MyHScrollView scrollView,
                                 BaseMainFragment fragment, String fragmentName, String place, String groupCode) {
        super(list);
        // Replaces the list handed to super with a new empty list, so nothing shows until setList
        // is called, and mList is never null for clear and addAll.
        mList = new ArrayList<>();
        this.context = context;
        this.scrollView = scrollView;
        this.fragment = fragment;
        this.fragmentName = fragmentName;
        this.place = place;
        this.groupCode = groupCode;
    }

    @Override
    public void setList(List<IndexListBean> list) {
        // Copies the entries into the adapter's own list, so later changes to the caller's list
        // stay invisible until setList runs again; a null argument makes addAll throw.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Holder creation and the two scroll listeners happen only for newly inflated views;
        // recycled views take the holder from their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mine_stock_pool, null);
            MyHScrollView hScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
            holder.scrollView = hScrollView;
            // tv_index is bound to the tv_name view and shows the company name.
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

            // keep the header and row scroll positions in sync both ways
            scrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(hScrollView));
            hScrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(scrollView));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_index.setText(mList.get(position).getMarketCompany().getCompanyName());
        holder.tv_number.setText(mList.get(position).getMarketCompany().getCompanyCode());
        holder.tv_balance.setImageResource(StarUtils.getStarSrcId(mList.get(position).getMarketCompany()
                .getAttentionDegree()));
        // A zero price means no quote, so price, percent change, change, turnover, volume, amount,
        // volume ratio, speed, high and low then show "-".
        holder.tv_balance_amount.setText(mList.get(position).getPrice() == 0 ? "-" :
                df.format(mList.get(position).getPrice()) + "");

        holder.tv_quota.setText(mList.get(position).getPrice() == 0 ? "-" : df.format(mList.get(position).getPctChange()) + "%");

        holder.tv_attention.setText(mList.get(position).getPrice() == 0 ? "-" :
                df.format(mList.get(position).getChange()) + "");
        holder.tv_huanshoulv.setText(mList.get(position).getPrice() == 0 ? "-" :
                df.format(mList.get(position).getChangeHands() * 100) + "%");
        holder.tv_zongshou.setText(mList.get(position).getPrice() == 0 ? "-" :
                MoneyFormatUtil.format(mList.get(position).getVolume() / 100.0, true));
        holder.tv_jine.setText(mList.get(position).getPrice() == 0 ? "-" :
                MoneyFormatUtil.format(mList.get(position).getAmount(), true));

        holder.tv_liangbi.setText(mList.get(position).getPrice() == 0 ? "-" :
                df.format(mList.get(position).getVolumeRatio()) + "");
        // The P/E ratio and both market values below are formatted even when the price is zero.
        holder.tv_shiying.setText(df.format(mList.get(position).getPeRatios()) + "");


        holder.tv_zongshizhi.setText(MoneyFormatUtil.format(mList.get(position).getMarketCapitalisation(), true));
        holder.tv_liutongshizhi.setText(MoneyFormatUtil.format(mList.get(position).getMarketValue(), true));

        holder.tv_zhangsu.setText(mList.get(position).getPrice() == 0 ? "-" :
                df.format(mList.get(position).getSpeed() * 100) + "%");
        holder.tv_zuigao.setText(mList.get(position).getPrice() == 0 ? "-" :
                df.format(mList.get(position).getHigh()) + "");
        holder.tv_zuidi.setText(mList.get(position).getPrice() == 0 ? "-" :
                df.format(mList.get(position).getLow()) + "");

        // Colors for speed, high and low are set only with a non-zero price; with a zero price
        // these "-" cells keep the color a recycled view last had.
        if (mList.get(position).getPrice() != 0) {
            // Zero is caught first, so the >= 0 branch sees only positive values: 0 gives _333333,
            // 0.01 gives _ff3d3d and -0.01 gives text_money.
            if (mList.get(position).getSpeed() == 0) {
                holder.tv_zhangsu.setTextColor(context.getResources().getColor(R.color._333333));
            } else if (mList.get(position).getSpeed() >= 0) {
                holder.tv_zhangsu.setTextColor(context.getResources().getColor(R.color._ff3d3d));
            } else {
                holder.tv_zhangsu.setTextColor(context.getResources().getColor(R.color.text_money));
            }

            // High is colored against the previous close: with a close of 10.00, a high of 10.00
            // gives _333333, 10.50 gives _ff3d3d and 9.80 gives text_money.
            if (mList.get(position).getHigh() == mList.get(position).getPreClose()) {
                holder.tv_zuigao.setTextColor(context.getResources().getColor(R.color._333333));
            } else if (mList.get(position).getHigh() >= mList.get(position).getPreClose()) {
                holder.tv_zuigao.setTextColor(context.getResources().getColor(R.color._ff3d3d));
            } else {
                holder.tv_zuigao.setTextColor(context.getResources().getColor(R.color.text_money));
            }

            // Low follows the same rule against the previous close.
            if (mList.get(position).getLow() == mList.get(position).getPreClose()) {
                holder.tv_zuidi.setTextColor(context.getResources().getColor(R.color._333333));
            } else if (mList.get(position).getLow() >= mList.get(position).getPreClose()) {
                holder.tv_zuidi.setTextColor(context.getResources().getColor(R.color._ff3d3d));
            } else {
                holder.tv_zuidi.setTextColor(context.getResources().getColor(R.color.text_money));
            }
        }

        // Change, percent change and price are colored by the sign of the change whether or not a
        // price exists.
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

        // The listener keeps only the position and reads mList when tapped, so after setList it
        // opens whichever row now sits at that index.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here this is the anonymous listener, so each row's listener locks on itself.
                synchronized (this) {
                    // The empty check keeps get from running against a list that was emptied
                    // before the tap.
                    if (!mList.isEmpty()) {
                        Intent intent = new Intent(context, IndividualShareActivity.class);
                        intent.putExtra("code", mList.get(position).getMarketCompany().getCompanyCode());//股票代码
                        intent.putExtra("title", mList.get(position).getMarketCompany().getCompanyName());//股票名称
                        intent.putExtra("marketCompanyId", mList.get(position).getMarketCompany().getId());

                        if ("PlateNumberFragment".equals(fragmentName)) {
                            intent.putExtra("sortField", ((PlateNumberFragment) fragment).getSortString());
                            // The sort order is turned into text by concatenation before being
                            // sent.
                            intent.putExtra("sortOrder", ((PlateNumberFragment) fragment).getSortOrder() + "");
                            // A null or empty groupCode sends isWhere "2" with place; otherwise it
                            // sends isWhere "3" with groupCode as place.
                            if (TextUtils.isEmpty(groupCode)) {//市场
                                intent.putExtra("isWhere", "2");
                                intent.putExtra("place", place);
                            } else {  //行业
                                intent.putExtra("isWhere", "3");
                                intent.putExtra("place", groupCode);
                            }
                        } else if ("PaihangFragment".equals(fragmentName)) {
                            // Taps from PaihangFragment send isWhere "1" and no place.
                            intent.putExtra("isWhere", "1");
                            intent.putExtra("sortField", ((PaihangFragment) fragment).getSortString());
                            intent.putExtra("sortOrder", ((PaihangFragment) fragment).getSortOrder() + "");
                        }
                        context.startActivity(intent);
                    }
                }

            }
        });

        return convertView;

    }


    /**
     * Copies each new scroll offset of the view it listens to onto its target.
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
     * Caches one row's child views in its tag so that rebinding skips findViewById.
     */
    private class ViewHolder {
        TextView tv_index;
        TextView tv_number;
        ImageView tv_balance;
        TextView tv_balance_amount;
        TextView tv_quota;
        TextView tv_attention;
        TextView tv_huanshoulv;
        TextView tv_zongshou;
        TextView tv_jine;
        TextView tv_liangbi;
        TextView tv_zhangsu;
        TextView tv_zuigao;
        TextView tv_zuidi;
        TextView tv_shiying;
        TextView tv_zongshizhi;
        TextView tv_liutongshizhi;
        HorizontalScrollView scrollView;
    }
}
