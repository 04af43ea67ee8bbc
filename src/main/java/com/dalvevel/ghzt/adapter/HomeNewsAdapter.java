/*
 * Binds news items into rows with a numbered title, source site, attention value and a picture
 * loaded through ImageUtil, greying the title once it has been read.
 */
package com.dalvevel.ghzt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.bean.home.NewsListBean;
import com.dalvevel.ghzt.utils.ImageUtil;

import java.util.List;

public class HomeNewsAdapter extends BaseQuickAdapter<NewsListBean, BaseViewHolder>{

    /**
     * Needed by ImageUtil to load each row's picture.
     */
    private final Context context;

    public HomeNewsAdapter(@LayoutRes int layoutResId, @Nullable List<NewsListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsListBean item) {
        int position = helper.getLayoutPosition();
        // Unlike the industry list, the number is the layout position itself, so the first row at
        // position 0 is numbered "0".
        String index = (position) + "";
        // The divider is hidden only when the layout position equals the data size, one past the
        // last data index; with five items, that is position 5.
        if (position == mData.size()) {
            helper.getView(R.id.line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_source, TextUtils.isEmpty(item.getSitename()) ? "未知来源" : item.getSitename());
        SpannableString spannableString = new SpannableString(index + "  " + item.getTitle());
        TextView title_tv = helper.getView(R.id.title);
        title_tv.setText(index + "  " + item.getTitle());
        // Same read rule as the industry list: isreaded equal to 1 shows #999999, anything else
        // shows #333333.
        if (item.isIsreaded() == 1) {
            title_tv.setTextColor(Color.parseColor("#999999"));
        } else {
            title_tv.setTextColor(Color.parseColor("#333333"));
        }
        TextView guanzhudu_value = helper.getView(R.id.tv_guanhzuduvalue);
        guanzhudu_value.setText(item.getFinallyAttention());
        if (item != null) {
            // String concatenation turns the picture value into text, so a null value is passed as
            // "null".
            ImageUtil.loadImagView(context, "" + item.getAboutPic(), (ImageView) helper.getView(R.id.image));
        }
    }
}
