/*
 * Binds news items into an industry commentary list. Each row shows a 1-based number with the
 * title, greyed once read, plus the source site or an unknown-source label and an attention value.
 * The industry label stays hidden, and the divider is dropped on the last row.
 */
package com.dalvevel.ghzt.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.bean.home.NewsListBean;

import java.util.List;

/**
 * 行业点评
 */
public class HomeIndustryAdapter extends BaseQuickAdapter<NewsListBean, BaseViewHolder> {

    public HomeIndustryAdapter(@LayoutRes int layoutResId, @Nullable List<NewsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsListBean item) {
        int position = helper.getLayoutPosition();
        String index = (position + 1) + "";
        // The divider is hidden only on the final item; with five items, that is position 4.
        if (position == mData.size() - 1) {
            helper.getView(R.id.line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        }
        TextView title_tv = helper.getView(R.id.title);
        title_tv.setText(index + "  " + item.getTitle());
        SpannableString spannableString = new SpannableString(index + "  " + item.getTitle());
        // An isreaded value of 1 greys the title; any other value shows it dark.
        if (item.isIsreaded() == 1) {
            title_tv.setTextColor(Color.parseColor("#999999"));
        } else {
            title_tv.setTextColor(Color.parseColor("#333333"));
        }
        // TextUtils.isEmpty covers both null and empty site names, and both fall back to the
        // unknown-source text.
        helper.setText(R.id.tv_from, TextUtils.isEmpty(item.getSitename()) ? "未知来源" : item.getSitename());
        helper.setVisible(R.id.tv_industry, false);
        TextView guanzhudu_value = helper.getView(R.id.tv_guanhzuduvalue);
        guanzhudu_value.setText(item.getFinallyAttention());
    }
}
