/*
 * Binds each NewsListBean to the item_news2 row as item type 0, writing a numbered title, a read
 * or unread colour, a source label and a formatted timestamp.
 */
package com.dalvevel.ghzt.ui.activity.market.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.bean.home.NewsListBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class NewsAdapter extends BaseMultiItemQuickAdapter<NewsListBean, BaseViewHolder> {

    public NewsAdapter(List<NewsListBean> data) {
        super(data);
        // Only type 0 gets a layout here, so items must report getItemType() of 0 to be drawn with
        // this row.
        addItemType(0, R.layout.item_news2);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsListBean item) {
        // Numbering comes from the 1-based adapter position, so the third row starts with 3 and
        // two spaces.
        helper.setText(R.id.title, (helper.getAdapterPosition() + 1) + "  " + item.getTitle());
        if (item.isIsreaded() == 1) {
            helper.setTextColor(R.id.title, Color.parseColor("#999999"));
        } else {
            helper.setTextColor(R.id.title, Color.parseColor("#333333"));
        }
        helper.setText(R.id.tv_from, TextUtils.isEmpty(item.getSitename()) ? "未知来源" : item.getSitename());
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        // Items whose type1 equals 新闻 show their release time and all others show their collection
        // time; either value goes through Long.valueOf and is formatted as epoch milliseconds in
        // month-day hour:minute form.
        if (TextUtils.equals("新闻",item.getType1())){
            helper.setText(R.id.tv_guanhzuduvalue, dateFormat.format(Long.valueOf(item.getReleaseTime())));
        }else {
            helper.setText(R.id.tv_guanhzuduvalue, dateFormat.format(Long.valueOf(item.getCollectionTime())));
        }

    }
}
