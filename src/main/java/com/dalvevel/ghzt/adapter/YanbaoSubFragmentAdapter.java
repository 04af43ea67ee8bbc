/*
 * Fills a two-type RecyclerView list of reports, using the multi-item adapter from the
 * quick-adapter library. Each item's own type picks the layout: TYPE_0 is a report row and TYPE_1
 * is a purchase prompt. convert switches on the holder's view type. Report rows set divider and
 * PDF-icon visibility, a title colour that depends on read state, and the source, author and
 * attention text. The prompt row shows the text given to the constructor, and its button opens the
 * value-service screen.
 */
package com.dalvevel.ghzt.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.bean.news.ReportBean;
import com.dalvevel.ghzt.ui.activity.personal.ValueServiceActivity;
import com.dalvevel.ghzt.utils.UserController;

import java.util.List;

public class YanbaoSubFragmentAdapter extends BaseMultiItemQuickAdapter<ReportBean, BaseViewHolder> {

    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    /**
     * Message shown in the prompt row's tv_content. It is set once in the constructor and shared
     * by every prompt row.
     */
    String content;

    public YanbaoSubFragmentAdapter(@Nullable List<ReportBean> data, String content) {
        super(data);
        this.content = content;
        // Maps each type id to its layout. The multi-item adapter picks between them from the type
        // that each ReportBean reports.
        addItemType(TYPE_1, R.layout.unlogin_layout);
        addItemType(TYPE_0, R.layout.item_subyanbao);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportBean item) {
        int position = helper.getLayoutPosition();
        switch (helper.getItemViewType()) {
            case TYPE_0:
                // Hides the divider under the final data row only. For example, with 5 items the
                // row at position 4 hides its line and positions 0 to 3 show it. Both branches set
                // visibility because holders are reused.
                if (position == mData.size() - 1) {
                    helper.getView(R.id.line).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.line).setVisibility(View.VISIBLE);
                }
                // The PDF icon shows only when the URL is non-empty and is not the literal text
                // "NULL".
                if (!TextUtils.isEmpty(item.getPdfUrl()) && !TextUtils.equals("NULL", item.getPdfUrl())) {
                    helper.setVisible(R.id.iv_pdf, true);
                } else {
                    helper.setVisible(R.id.iv_pdf, false);
                }
                TextView textView = (TextView) helper.getView(R.id.title);
                SpannableString spanString = new SpannableString(item.getTitle());
                // A read flag equal to 1 greys the title (#999999). Any other value uses the
                // darker #333333.
                if (item.isIsreaded() == 1) {
                    textView.setTextColor(Color.parseColor("#999999"));
                } else {
                    textView.setTextColor(Color.parseColor("#333333"));
                }
                textView.setText(item.getTitle());
                // An empty source name falls back to a fixed placeholder label.
                helper.setText(R.id.tv_from, TextUtils.isEmpty(item.getSitename()) ? "未知来源" : item.getSitename());
                helper.setText(R.id.tv_author, item.getAuthor());
                helper.setText(R.id.tv_attention_degree, item.getFinallyAttention());
                break;
            case TYPE_1:
                // tv_tiyan is only ever made visible here, and only when UserController reports
                // experience mode.
                if (UserController.getInstance().isExperience()) {
                    helper.setVisible(R.id.tv_tiyan, true);
                }
                helper.setText(R.id.tv_content, content);
                helper.setText(R.id.tv_login, "购买");
                helper.setText(R.id.tv_declare, "立即购买，尊享最有影响力的信息！");
                // The button opens ValueServiceActivity with isSelectVIP2 set to true.
                helper.getView(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, ValueServiceActivity.class);
                        intent.putExtra("isSelectVIP2",true);
                        mContext.startActivity(intent);
                    }
                });
                break;
            default:
                break;
        }
    }
}
