/*
 * Fills a list with RzbBean rows, one row per company. Each row shows a 1-based rank, the company
 * name and code, three money figures and a star icon for attention degree, and a tap opens the
 * company detail page. Each row's horizontal scroller is linked in both directions with a header
 * scroller passed in by the owning fragment, so the header and all rows slide together. The
 * fragment is read again at click time for its current sort field and order, which are forwarded
 * to the detail page.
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
import com.dalvevel.ghzt.bean.zhitao_zhuli.RzbBean;
import com.dalvevel.ghzt.router.PageRouter;
import com.dalvevel.ghzt.ui.fragment.first.HomeCoreFifthFragment;
import com.dalvevel.ghzt.utils.MoneyFormatUtil;
import com.dalvevel.ghzt.utils.StarUtils;
import com.dalvevel.ghzt.view.MyHScrollView;

import java.util.List;

public class CoreStockFifthAdapter extends IBaseAdapter<RzbBean.DataBean.RowsBean> {

    private Context context;
    /**
     * Shared header scroller. Every newly inflated row registers with it and it registers with
     * that row, so it must be non-null before the first getView call.
     */
    private MyHScrollView scrollView;
    /**
     * Owning fragment. It is read only when a row is clicked, so the sort values sent along
     * reflect the fragment's state at that moment rather than at bind time.
     */
    private HomeCoreFifthFragment mfragement;

    public CoreStockFifthAdapter(List<RzbBean.DataBean.RowsBean> list, Context context, MyHScrollView scrollView,HomeCoreFifthFragment fragment) {
        super(list);
        this.context = context;
        this.scrollView = scrollView;
        this.mfragement = fragment;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views and scroll links are set up only when a fresh row is inflated. A recycled
        // convertView already carries its ViewHolder in its tag and keeps the links made when it
        // was created.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_core_fifth_index, null);
            MyHScrollView headSrcrollView = convertView.findViewById(R.id.horizontalScrollView);
            holder.scrollView = headSrcrollView;
            holder.tv_index = convertView.findViewById(R.id.tv_index);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_code = convertView.findViewById(R.id.tv_code);
            holder.tv_balance = convertView.findViewById(R.id.tv_balance);
            holder.tv_balance_amount = convertView.findViewById(R.id.tv_balance_amount);
            holder.tv_quota = convertView.findViewById(R.id.tv_quota);
            holder.tv_attention = convertView.findViewById(R.id.tv_attention);
            // The two registrations form a pair. Header movement is copied to this row, and row
            // movement is copied back to the header, which passes it on to the other linked rows.
            scrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(headSrcrollView));
            headSrcrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(scrollView));
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The rank is shown 1-based, so position 0 reads "1". It is set before the null check, so
        // a null entry still gets its number.
        holder.tv_index.setText((position+1)+"");
        RzbBean.DataBean.RowsBean rowsBean = mList.get(position);
        // For a null entry the data fields are skipped and only the rank above is refreshed.
        if (rowsBean != null){
            holder.tv_name.setText(rowsBean.getCompany_name());
            holder.tv_code.setText(rowsBean.getCompany_code());
            holder.tv_balance.setText(MoneyFormatUtil.format2(rowsBean.getToday_fb(),true));
            holder.tv_balance_amount.setText(MoneyFormatUtil.format2(rowsBean.getFb_increment(),true));
            holder.tv_quota.setText(MoneyFormatUtil.format2(rowsBean.getDay7_net_increase(),true));
            holder.tv_attention.setImageResource(StarUtils.getStarSrcId(rowsBean.getAttention_degree()));
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("跳转到企业名称","跳转到企业名称");
                // The row is looked up again at click time by the captured position, and a null
                // row makes the tap do nothing.
                RzbBean.DataBean.RowsBean clickedRow = mList.get(position);
                if (clickedRow == null) {
                    return;
                }
                // The detail page receives the name, the code, the fixed value "4", the fragment's
                // sort string and its sort order converted to text.
                PageRouter.routerToCompanyDetail(context,new String[]{clickedRow.getCompany_name(),
                        clickedRow.getCompany_code(),"4",mfragement.getSortString(),""+mfragement.getSortOrder()});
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
            // Copies the source scroller's new offsets onto the target scroller this listener was
            // built with. The old offsets are ignored.
            mScrollViewArg.scrollTo(l, t);
        }
    }


    /**
     * Cached child views stored in the row's tag. The star icon is an ImageView even though it
     * uses a tv_ name.
     */
    private class ViewHolder{
        HorizontalScrollView scrollView;
        TextView tv_index,tv_name,tv_code,tv_balance,tv_balance_amount,tv_quota;
        ImageView tv_attention;
    }
}
