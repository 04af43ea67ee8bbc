/*
 * Fills each ListView row from the MrbBean row at its position, using a ViewHolder kept in the
 * view's tag so recycled rows skip the view lookups. Each new row's horizontal scroll view is
 * linked both ways to the shared header scroll view, so header and rows keep the same sideways
 * offset. The stars come from StarUtils and the inflow text from MoneyFormatUtil, so changes to
 * their look belong in those helpers.
 */
package com.dalvevel.ghzt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.IBaseAdapter;
import com.dalvevel.ghzt.bean.zhitao_zhuli.MrbBean;
import com.dalvevel.ghzt.utils.MoneyFormatUtil;
import com.dalvevel.ghzt.utils.StarUtils;
import com.dalvevel.ghzt.view.MyHScrollView;

import java.util.List;

/**
 * 每日榜 rows: index, company and code, then attention stars and net inflow, the part that scrolls
 * sideways with the header. Row taps are left to the list's item click.
 */
public class CoreStockFirstAdapter extends IBaseAdapter<MrbBean.RowsBean> {

    private Context context;
    private MyHScrollView scrollView;

    public CoreStockFirstAdapter(List<MrbBean.RowsBean> list, Context context, MyHScrollView scrollView) {
        super(list);
        this.context = context;
        this.scrollView = scrollView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_core_first_index, null);
            // The untyped findViewById calls rely on its generic return type, so each field's
            // declared type must match the view in item_core_first_index.
            MyHScrollView headSrcrollView = convertView.findViewById(R.id.horizontalScrollView);
            holder.tv_index = convertView.findViewById(R.id.tv_index);
            holder.tv_company = convertView.findViewById(R.id.tv_name);
            holder.tv_number = convertView.findViewById(R.id.tv_num);
            holder.tv_attention = convertView.findViewById(R.id.tv_attention);
            holder.tv_inflow = convertView.findViewById(R.id.tv_inflow);
            // The header gets one listener for each inflated row, and each row gets one back to
            // the header. Recycled rows keep the links from when they were inflated.
            scrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(headSrcrollView));
            headSrcrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(scrollView));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position 0 shows "1".
        holder.tv_index.setText((position + 1) + "");
        MrbBean.RowsBean rowsBean = mList.get(position);
        holder.tv_company.setText(rowsBean.getCompany_name());
        holder.tv_number.setText(rowsBean.getCompany_code());
        // tv_attention is an ImageView. StarUtils turns the attention degree into a drawable
        // resource id.
        holder.tv_attention.setImageResource(StarUtils.getStarSrcId(rowsBean.getAttention_degree()));
        // What the true flag selects in the formatted net inflow is decided by MoneyFormatUtil.
        holder.tv_inflow.setText(MoneyFormatUtil.format(rowsBean.getNet_inflow(), true));
        return convertView;
    }

    /**
     * Forwards each scroll offset to the view given at construction, one instance per direction of
     * a link.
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

    private class ViewHolder {
        TextView tv_index, tv_company, tv_number, tv_inflow;
        ImageView tv_attention;
    }
}
