/*
 * Binds NewsListBean items in a BaseQuickAdapter list. Each row shows a numbered title, greyed
 * once the item is read, plus the source site, an optional company tag and a value from
 * getFinallyAttention. The divider line is hidden under the last row only.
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

public class HomeCompanyNewsAdapter extends BaseQuickAdapter<NewsListBean,BaseViewHolder> {

    public HomeCompanyNewsAdapter(@LayoutRes int layoutResId, @Nullable List<NewsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsListBean item) {

        // The layout position drives both the 1-based number prefix and the last-row check.
        int position = helper.getLayoutPosition();

        String str = (position+1) + "";

        // Only the row at index mData.size()-1 hides its divider. Every other row sets VISIBLE
        // explicitly, because a recycled view may come from the last slot.
        if(position==(mData.size()-1)){
            helper.getView(R.id.line).setVisibility(View.GONE);
        }
        else{
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        }

        TextView t= (TextView) helper.getView(R.id.title);
        SpannableString sp = new SpannableString(str +"  "+ item.getTitle());

        // The title is prefixed with its number and two spaces, e.g. position 2 shows "3  " before
        // the headline.
        t.setText(str + "  " +item.getTitle());
        // Only a flag value of exactly 1 greys the title. Any other value uses the darker colour.
        if (item.isIsreaded() == 1){
            t.setTextColor(Color.parseColor("#999999"));
        }else{
            t.setTextColor(Color.parseColor("#333333"));
        }

        // A null or empty site name falls back to a fixed placeholder label.
        helper.setText(R.id.tv_from,TextUtils.isEmpty(item.getSitename()) ? "未知来源" : item.getSitename());
        // The company tag is shown only when the company name's text is non-empty, and is hidden
        // otherwise, so recycled rows do not keep an old tag.
        if (!TextUtils.isEmpty(item.getCompanyName().toString()))
        {
            helper.setVisible(R.id.tv_industry,true);
            helper.setText(R.id.tv_industry,item.getCompanyName().toString());
        }
        else
        {
            helper.setVisible(R.id.tv_industry,false);
        }
        TextView txtGuanhzutu = (TextView) helper.getView(R.id.tv_guanhzuduvalue);
        txtGuanhzutu.setText(item.getFinallyAttention());
    }
}
