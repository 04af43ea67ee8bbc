/*
 * Binds the rows of a draggable stock-pool settings list. Each row shows the company name and its
 * code in brackets, a checked or unchecked icon from isSelected(), and a pin button. The pin
 * button hands the row's current position back to the owning SelfChooseSettingFragment through
 * zhiding.
 */
package com.dalvevel.ghzt.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.bean.mine.MineStockPool;
import com.dalvevel.ghzt.ui.fragment.fourth.SelfChooseSettingFragment;

import java.util.List;

public class SelfChooseSettingAdapter extends BaseItemDraggableAdapter<MineStockPool.RowsBean, BaseViewHolder> {

    SelfChooseSettingFragment fragment ;
    public SelfChooseSettingAdapter(@Nullable List<MineStockPool.RowsBean> data, SelfChooseSettingFragment fragment) {
        super(R.layout.item_self_choose_settting, data);
        this.fragment = fragment ;
    }

    @Override
    protected void convert(final BaseViewHolder helper, MineStockPool.RowsBean item) {
        helper.setText(R.id.tv_name, item.getMarketCompany().getCompanyName());
        helper.setText(R.id.tv_number, "(" + item.getMarketCompany().getCompanyCode() + ")");
        // The icon is set on both branches, so a recycled view never keeps the state from the row
        // it showed before.
        if (item.isSelected()) {
            helper.setImageResource(R.id.iv_check, R.drawable.yixuan);
        } else {
            helper.setImageResource(R.id.iv_check, R.drawable.wxuan);
        }

        // The row at adapter position 0 hides the pin button, and every other row shows it.
        if(helper.getAdapterPosition() == 0){
            helper.setVisible(R.id.iv_zhiding,false);
        }else{
            helper.setVisible(R.id.iv_zhiding,true);
        }


        // The click reads getAdapterPosition() when it fires instead of capturing the bind-time
        // position. After rows are dragged or moved, the fragment therefore receives the row's
        // current index.
        helper.getView(R.id.iv_zhiding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.zhiding(helper.getAdapterPosition());
            }
        });

    }
}
