/*
 * Binds purchase records to recycled list rows and routes a tap on a row to the company detail
 * page. getView creates a holder once for each inflated row and fills its five text fields from
 * the record at that position. The buy amount and the getA10day value go through MoneyFormatUtil,
 * and the second is shown with a trailing percent sign. A click listener is set again on every
 * bind, so each listener reads the row for the position it was bound with.
 */
package com.dalvevel.ghzt.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.IBaseAdapter;
import com.dalvevel.ghzt.bean.zhitao_zhuli.ZlnSubListBean;
import com.dalvevel.ghzt.router.PageRouter;
import com.dalvevel.ghzt.utils.MoneyFormatUtil;

import java.util.List;

public class TransactionRecordAdapter extends IBaseAdapter<ZlnSubListBean.RowsBean> {


    private Context context;
    /**
     * Keeps the list given to the constructor; getView reads the record it shows from this
     * reference.
     */
    private List<ZlnSubListBean.RowsBean> mlistdata;

    /**
     * The same list goes to the base adapter and into mlistdata, and the context is kept for
     * inflating rows and for routing.
     */
    public TransactionRecordAdapter(List<ZlnSubListBean.RowsBean> mlist, Context mContext) {
        super(mlist);
        this.context = mContext;
        this.mlistdata = mlist;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // Views are looked up only when a row is first inflated; recycled rows get the holder back
        // from the view tag, so findViewById is not repeated.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            // With a null parent the inflater does not apply the root layout params from the XML.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_core_zhuli_layout, null);
            mViewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            mViewHolder.tv_company = (TextView) convertView.findViewById(R.id.tv_name);
            mViewHolder.tv_companycode = (TextView) convertView.findViewById(R.id.tv_num);
            mViewHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_buycount);
            mViewHolder.tv_zhuangfu = (TextView) convertView.findViewById(R.id.tv_zhangfu);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // When the list or the item is null, binding is skipped and a recycled row keeps its
        // previous text.
        if (mList != null && mList.get(position) != null) {
            ZlnSubListBean.RowsBean zbean = mlistdata.get(position);
            mViewHolder.tv_time.setText(zbean.getBuyTime());
            mViewHolder.tv_company.setText(zbean.getCompanyName());
            mViewHolder.tv_companycode.setText(zbean.getCompanyId());
            mViewHolder.tv_number.setText(MoneyFormatUtil.format(zbean.getBuyMoney(), true));
            mViewHolder.tv_zhuangfu.setText(MoneyFormatUtil.format(zbean.getA10day(),false)+"%");
        }
        // On tap, the company name, the company id and the literal "4" are passed to the company
        // detail router.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("跳转到企业名称","跳转到企业名称");
                PageRouter.routerToCompanyDetail(context, new String[]{mList.get(position).getCompanyName(),
                        mList.get(position).getCompanyId(),
                        "4"});
            }
        });
        return convertView;
    }


    /**
     * Holds the five TextViews found once for each inflated row.
     */
    private class ViewHolder {
        TextView tv_time;//时间
        TextView tv_company;//企业名称
        TextView tv_companycode;//企业代码
        TextView tv_number;//买入金额
        TextView tv_zhuangfu;//涨幅
    }
}
