/*
 * Fills a list with DdbBean rows, one row per company. Each row shows a 1-based rank, the name and
 * code, a star icon, three money figures and a turnover rate with two decimals and a percent sign.
 * Each inflated row's horizontal scroller is linked both ways with a header scroller owned by the
 * fragment, so the header and every row scroll horizontally as one. Tapping a row opens the
 * company detail page with the row's name and code plus the fragment's sort field and order, read
 * when the tap happens.
 */
package com.dalvevel.ghzt.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.IBaseAdapter;
import com.dalvevel.ghzt.bean.zhitao_zhuli.DdbBean;
import com.dalvevel.ghzt.router.PageRouter;
import com.dalvevel.ghzt.ui.fragment.first.HomeCoreSecondFragment;
import com.dalvevel.ghzt.utils.MoneyFormatUtil;
import com.dalvevel.ghzt.utils.StarUtils;
import com.dalvevel.ghzt.view.MyHScrollView;

import java.text.DecimalFormat;
import java.util.List;

public class CoreStockSecondAdapter extends IBaseAdapter<DdbBean.RowsBean>{

    private Context context;
    /**
     * Header scroller that each newly inflated row links to. It must be set before the first
     * getView call.
     */
    private MyHScrollView scrollView;
    /**
     * Fragment queried for getSortString and getSortOrder only when a row is clicked.
     */
    private HomeCoreSecondFragment mfragment;
    /**
     * The pattern keeps at least one integer digit and exactly two decimals, e.g. 7 becomes "7.00"
     * and 12.3 becomes "12.30".
     */
    DecimalFormat df = new DecimalFormat("######0.00");

    public CoreStockSecondAdapter(List<DdbBean.RowsBean> list, Context context, MyHScrollView scrollView,HomeCoreSecondFragment fragment) {
        super(list);
        this.context = context;
        this.scrollView = scrollView;
        this.mfragment = fragment;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation, child lookup and scroll linking happen once per new row. A reused row takes
        // its holder from the tag.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_core_second_index, null);
            MyHScrollView headSrcrollView = convertView.findViewById(R.id.horizontalScrollView);
            holder.scrollView = headSrcrollView;
            holder.tv_index = convertView.findViewById(R.id.tv_index);
            holder.tv_inflow = convertView.findViewById(R.id.tv_inflow);
            holder.tv_attention = convertView.findViewById(R.id.tv_attention);
            // The company name goes to R.id.tv_name and the code to R.id.tv_num through the
            // tv_number field.
            holder.tv_company = convertView.findViewById(R.id.tv_name);
            holder.tv_count = convertView.findViewById(R.id.tv_count);
            holder.tv_buy = convertView.findViewById(R.id.tv_buy);
            holder.tv_number = convertView.findViewById(R.id.tv_num);
            holder.tv_chanegHands = convertView.findViewById(R.id.tv_chanegHands);
            // Both registrations are needed. The first makes the row follow the header, and the
            // second makes the header, and through it the other rows, follow this row.
            scrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(headSrcrollView));
            headSrcrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(scrollView));
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The rank is 1-based and set even when the entry is null, e.g. position 0 shows "1".
        holder.tv_index.setText((position+1)+"");

        // Both the list and the entry are checked. If either is null, only the rank is updated for
        // this row.
        if (mList != null && mList.get(position) != null){
            DdbBean.RowsBean rowsBean = mList.get(position);
            holder.tv_company.setText(rowsBean.getCompany_name());
            holder.tv_number.setText(rowsBean.getCompany_code());
            holder.tv_attention.setImageResource(StarUtils.getStarSrcId(rowsBean.getAttention_degree()));
            holder.tv_buy.setText(MoneyFormatUtil.format(rowsBean.getBuying_amount(),true));
            holder.tv_count.setText(MoneyFormatUtil.format(rowsBean.getBuy_number(),true));
            holder.tv_inflow.setText(MoneyFormatUtil.format(rowsBean.getNet_inflow(),true));
            // The turnover rate uses the two-decimal pattern with "%" appended, e.g. 3.5 becomes
            // "3.50%".
            holder.tv_chanegHands.setText(df.format(rowsBean.getTurnover_rate())+"%");
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("跳转到企业名称","跳转到企业名称");
                // Name and code are read from mList at click time by the captured position. They
                // are followed by the fixed "4" and the fragment's current sort string and sort
                // order.
                PageRouter.routerToCompanyDetail(context,new String[]{mList.get(position).getCompany_name(),
                        mList.get(position).getCompany_code(),"4",mfragment.getSortString(),""+mfragment.getSortOrder()});
            }
        });
        return convertView;
    }

    class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Applies the source's new offsets to the linked scroller. The previous offsets are
            // ignored.
            mScrollViewArg.scrollTo(l, t);
        }
    }

    /**
     * Row holder stored as the convertView tag.
     */
    private class ViewHolder{
        HorizontalScrollView scrollView;
        TextView tv_index,tv_inflow,tv_company,tv_number,tv_buy,tv_count,tv_chanegHands;
        ImageView tv_attention;
    }
}
