package com.dalvevel.ghzt.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevel.ghzt.R;

import java.util.List;

/**
 * Rows of a bottom list dialog. Row 0 is the list's heading, shown grey; the rest are choices.
 */
public class BottomDialogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public BottomDialogAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.title, item);
        helper.setTextColor(R.id.title, helper.getLayoutPosition() == 0 ? Color.parseColor("#999999") : Color.parseColor("#333333"));
    }
}
