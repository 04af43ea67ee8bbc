/*
 * Binds a numbered company list whose right-hand columns scroll sideways together with a shared
 * scroll view. Each row shows rank, name, code, attention stars, latest price, daily change and
 * turnover. Tapping a row routes to the company detail page with the sort field and order the
 * owning fragment holds at that moment. The first inflation of a row links its scroll view and the
 * shared one through listeners in both directions.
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
import com.dalvevel.ghzt.bean.company.QsbBean;
import com.dalvevel.ghzt.router.PageRouter;
import com.dalvevel.ghzt.ui.fragment.first.HomeCompanyListFragment;
import com.dalvevel.ghzt.utils.MoneyFormatUtil;
import com.dalvevel.ghzt.utils.StarUtils;
import com.dalvevel.ghzt.view.MyHScrollView;

import java.text.DecimalFormat;
import java.util.List;

public class CompanyQsbAdapter extends IBaseAdapter<QsbBean.DataBean.RowsBean> {
    private Context context;
    private MyHScrollView scrollView;
    /**
     * Two fixed decimals, at least one integer digit; 7 formats as "7.00".
     */
    DecimalFormat df = new DecimalFormat("######0.00");
    /**
     * Supplies the current sort field and order when a row is tapped.
     */
    HomeCompanyListFragment fragment;


    /**
     * The list given here goes to the base adapter, and getView reads rows from it by position.
     */
    public CompanyQsbAdapter(List<QsbBean.DataBean.RowsBean> list, Context context, MyHScrollView scrollView, HomeCompanyListFragment fragment) {
        super(list);
        this.context = context;
        this.scrollView = scrollView;
        this.fragment = fragment;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent. Holder creation and listener registration happen only in
            // this branch, so each row view is set up once and reused through its tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_company_index, null);
            MyHScrollView headSrcrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
            holder.scrollView = headSrcrollView;
            holder.tv_index = (TextView) convertView.findViewById(R.id.tv_index);//编号
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);//公司名称
            holder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);//公司code
            holder.tv_attention = (ImageView) convertView.findViewById(R.id.tv_attention);//关注度
            holder.tv_new = (TextView) convertView.findViewById(R.id.tv_new);//最新价
            holder.tv_raise = (TextView) convertView.findViewById(R.id.tv_rise);//涨幅
            holder.tv_bid_rate = (TextView) convertView.findViewById(R.id.tv_bid_rate);//换手率
            //给每个scrollview加实现滚动监听事件
            headSrcrollView.AddOnScrollChangedListener(new MyHScrollView.OnScrollChangedListener() {
                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    scrollView.scrollTo(l, t);
                }
            });
            // A scroll on the shared view is copied back to this row. Each inflated row adds one
            // such listener.
            scrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(headSrcrollView));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the same 1-based rank text, so position 0 shows "1" and position 9
        // shows "10".
        if (position < 9) {
            holder.tv_index.setText(position + 1 + "");
        } else {
            holder.tv_index.setText(position + 1 + "");
        }
        QsbBean.DataBean.RowsBean rowsBean = mList.get(position);
        // When the row is null, none of these fields are set, so a recycled view still shows what
        // its previous row left; only the rank changes.
        if (rowsBean != null) {
            holder.tv_name.setText(rowsBean.getCompany_name());
            holder.tv_code.setText(rowsBean.getCompany_code());
            holder.tv_attention.setImageResource(StarUtils.getStarSrcId(rowsBean.getAttention_degree()));
            // No quote is assumed when the latest price is 0, and all three value columns show
            // "--". The change gets "%" appended as stored. Turnover is scaled by 100, so 0.25
            // appears as "25.00%".
            holder.tv_new.setText(rowsBean.getNewPrice() == 0 ? "--" : MoneyFormatUtil.format(rowsBean.getNewPrice(), false));
            holder.tv_raise.setText(rowsBean.getNewPrice() == 0 ? "--" : df.format( rowsBean.getToday_applies())+ "%");
            holder.tv_bid_rate.setText(rowsBean.getNewPrice() == 0 ? "--" : ( df.format(rowsBean.getToday_turnover_rate()  * 100) + "%"));
            // Coloring depends on the change only: 0 gives _333333, above 0 gives _ff3d3d, below 0
            // gives text_money.
            if (mList.get(position).getToday_applies() == 0) {
                holder.tv_new.setTextColor(context.getResources().getColor(R.color._333333));
                holder.tv_raise.setTextColor(context.getResources().getColor(R.color._333333));
            } else if (mList.get(position).getToday_applies() >= 0) {
                holder.tv_new.setTextColor(context.getResources().getColor(R.color._ff3d3d));//涨
                holder.tv_raise.setTextColor(context.getResources().getColor(R.color._ff3d3d));
            } else {
                holder.tv_new.setTextColor(context.getResources().getColor(R.color.text_money));//跌
                holder.tv_raise.setTextColor(context.getResources().getColor(R.color.text_money));
            }
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("跳转到企业名称", "跳转到企业名称");
                // Looked up again when tapped; a null entry returns before routing.
                QsbBean.DataBean.RowsBean clickedRow = mList.get(position);
                if (clickedRow == null) {
                    return;
                }
                // Passes company name, company code, the fixed "4", sort field and sort order as a
                // string, in that order.
                PageRouter.routerToCompanyDetail(context, new String[]{clickedRow.getCompany_name(), clickedRow.getCompany_code(), "4",fragment.getSortString(),fragment.getSortOrder()+""});
            }
        });
        return convertView;
    }

    /**
     * 列表滑动监听
     */
    class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        /**
         * Row scroll view that follows the shared view's offset.
         */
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
     * Row views cached at inflation and stored as the row's tag so later binds skip the lookups.
     */
    private class ViewHolder {
        HorizontalScrollView scrollView;
        TextView tv_index,//编号
                tv_code,//公司code
                tv_new,//最新价
                tv_bid_rate,//换手率
                tv_raise;//涨幅

        ImageView tv_attention;
        TextView tv_name;//公司名称
    }
}
