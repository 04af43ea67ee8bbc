/*
 * Binds industry-group rows to a list adapter: each row shows a 1-based index, the group name and
 * code, the price, the percent change and the main net inflow. Price and change are colored by the
 * sign of the percent change. Each freshly inflated row's horizontal scroll view is linked both
 * ways with one header scroll view passed in at construction, so the whole table scrolls sideways
 * as one. Tapping a row starts ZJBDetailsActivity with the group's name and code.
 */
package com.dalvevel.ghzt.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.IBaseAdapter;
import com.dalvevel.ghzt.bean.ZjbBean;
import com.dalvevel.ghzt.ui.activity.zjb.ZJBDetailsActivity;
import com.dalvevel.ghzt.ui.fragment.first.ZJBSubFragment;
import com.dalvevel.ghzt.utils.MoneyFormatUtil;
import com.dalvevel.ghzt.view.MyHScrollView;

import java.util.List;

public class HomeCoreZJBAdapter extends IBaseAdapter<ZjbBean.RowsBean> {
    private Context context;
    /**
     * Header scroll view shared by all rows; each inflated row registers a listener on it, and it
     * registers one on each row.
     */
    private MyHScrollView scrollView;
    private  ZJBSubFragment mfragement;


    public HomeCoreZJBAdapter(List<ZjbBean.RowsBean> list, Context context, MyHScrollView scrollView,
                              ZJBSubFragment fragment) {
        super(list);
        this.context = context;
        this.scrollView = scrollView;
        this.mfragement =fragment;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a newly inflated view gets a holder and scroll listeners. Recycled views reuse the
        // holder from their tag, so listeners are added once per view rather than once per bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_core_zjb_index, null);
            MyHScrollView hScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
            holder.scrollView = hScrollView;
            holder.tv_index = (TextView) convertView.findViewById(R.id.tv_index);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
            holder.tv_new = (TextView) convertView.findViewById(R.id.tv_new);
            holder.tv_zhangfu = (TextView) convertView.findViewById(R.id.tv_zhangfu);
            holder.tv_liuru = (TextView) convertView.findViewById(R.id.tv_liuru);

            // keep the header and row scroll positions in sync both ways
            scrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(hScrollView));
            // The header forwards its offset to every row, and each row forwards its offset back
            // to the header. A scrollTo to the offset a view already holds does not move it,
            // so the forwarding settles.
            hScrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(scrollView));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Integer addition runs before string concatenation, so position 0 shows "1" and position
        // 9 shows "10".
        holder.tv_index.setText(position+1 + "");

        final ZjbBean.RowsBean rowsBean = mList.get(position);

        // Texts and colors are rewritten only for a non-null row; for a null row, a recycled view
        // keeps what it showed last.
        if (rowsBean != null) {
            holder.tv_name.setText(rowsBean.getZxIndustryGroups().getGroupsName());
            holder.tv_code.setText(rowsBean.getZxIndustryGroups().getGroupsCode());
            holder.tv_new.setText(MoneyFormatUtil.format(rowsBean.getPrice(), false));
            holder.tv_zhangfu.setText(MoneyFormatUtil.format(rowsBean.getPctChange(), false) + "%");
            holder.tv_liuru.setText(MoneyFormatUtil.format2(rowsBean.getMainNetInflow(), true));

            // Both price and percent change take their color from the percent change: 0 gives
            // _333333, 1.5 gives _ff3d3d and -0.8 gives text_money.
            if (rowsBean.getPctChange() == 0) {
                holder.tv_new.setTextColor(context.getResources().getColor(R.color._333333));
                holder.tv_zhangfu.setTextColor(context.getResources().getColor(R.color._333333));

            } else if (rowsBean.getPctChange() > 0) {
                holder.tv_new.setTextColor(context.getResources().getColor(R.color._ff3d3d));
                holder.tv_zhangfu.setTextColor(context.getResources().getColor(R.color._ff3d3d));
            } else {
                holder.tv_new.setTextColor(context.getResources().getColor(R.color.text_money));
                holder.tv_zhangfu.setTextColor(context.getResources().getColor(R.color.text_money));
            }
        }


        // A new listener is set on every bind, so it captures this position's row; a recycled view
        // therefore opens the row it now shows, not the one it was built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rowsBean == null) {
                    return;
                }
                Intent intent = new Intent(context, ZJBDetailsActivity.class);
                intent.putExtra("title",rowsBean.getZxIndustryGroups().getGroupsName());
                intent.putExtra("code", rowsBean.getZxIndustryGroups().getGroupsCode());
                // The details screen receives a fixed isWhere value of "5" alongside the title and
                // code.
                intent.putExtra("isWhere", "5");

                context.startActivity(intent);

            }
        });

        return convertView;

    }


    /**
     * Scroll listener that copies each new offset of the view it is attached to onto a target
     * view.
     */
    class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // l and t are the new horizontal and vertical offsets; both are applied, so the target
            // matches exactly.
            mScrollViewArg.scrollTo(l, t);

        }

    }

    /**
     * Caches one row's child views in its tag so that rebinding skips the findViewById lookups.
     */
    private class ViewHolder {
        TextView tv_index;
        TextView tv_name;
        TextView tv_code;
        TextView tv_new;
        TextView tv_zhangfu;
        TextView tv_liuru;

        HorizontalScrollView scrollView;
    }
}
