/*
 * Binds the top market rows. Type 1 rows show a company name, its price, its change and its
 * percent change, all formatted to two decimals and coloured by the sign of the change. Type 2
 * rows are inflated but receive no data.
 */
package com.dalvevel.ghzt.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.bean.market.MarketTopBean;

import java.text.DecimalFormat;
import java.util.List;

public class MarketFragmentTopAdapter extends BaseMultiItemQuickAdapter<MarketTopBean, BaseViewHolder> {

    /**
     * "######0.00" always keeps at least one integer digit and exactly two decimals: 3.14159
     * becomes "3.14" and 0.5 becomes "0.50". DecimalFormat rounds HALF_EVEN by default.
     */
    DecimalFormat df = new DecimalFormat("######0.00");
    public MarketFragmentTopAdapter(List<MarketTopBean> data) {
        super(data);
        addItemType(1, R.layout.item_market_fragment_top);
        addItemType(2, R.layout.item_market_fragment_top1);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketTopBean item) {


        // Only type 1 has a case, so type 2 rows keep their layout exactly as inflated.
        switch (helper.getItemViewType()) {
            case 1:
                // A null item or null data exits the switch before any view is touched.
                if(null==item ||item.getData()==null) {
                    break;
                }

                helper.setText(R.id.tv_index, item.getData().getMarketCompany().getCompanyName());
                helper.setText(R.id.tv_num, "" + df.format(item.getData().getPrice()) );

                helper.setText(R.id.tv_raise_num, ""+df.format(item.getData().getChange())  );
                //涨幅
                helper.setText(R.id.tv_down_num, df.format(item.getData().getPctChange()) + "%");

                // All three numbers share one colour chosen by the sign of getChange(). A change
                // of -0.12 gives #038C84, 0 gives #333333, and 0.30 gives #ff3d3d.
                if (item.getData().getChange() < 0) {

                    helper.setTextColor(R.id.tv_num, Color.parseColor("#038C84"));
                    helper.setTextColor(R.id.tv_raise_num, Color.parseColor("#038C84"));
                    helper.setTextColor(R.id.tv_down_num, Color.parseColor("#038C84"));
                } else if(item.getData().getChange()==0){

                    helper.setTextColor(R.id.tv_num, Color.parseColor("#333333"));
                    helper.setTextColor(R.id.tv_raise_num, Color.parseColor("#333333"));
                    helper.setTextColor(R.id.tv_down_num, Color.parseColor("#333333"));
                }
                else{
                    helper.setTextColor(R.id.tv_num, Color.parseColor("#ff3d3d"));
                    helper.setTextColor(R.id.tv_raise_num, Color.parseColor("#ff3d3d"));
                    helper.setTextColor(R.id.tv_down_num, Color.parseColor("#ff3d3d"));

                }

                break;
        }
    }
}
