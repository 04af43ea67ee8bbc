/*
 * Binds a grouped industry list with three row kinds: numbered industry titles, content rows under
 * each title, and a purchase prompt. Title and content rows come from the flat data list. Content
 * rows hold only indices, and their text is looked up in the separate industrydata list given to
 * the constructor. The prompt's button opens ValueServiceActivity.
 */
package com.dalvevel.ghzt.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.bean.SubIndustryBean;
import com.dalvevel.ghzt.ui.activity.personal.ValueServiceActivity;
import com.dalvevel.ghzt.utils.UIUtils;

import java.util.List;

public class SubIndustryAdapter extends BaseMultiItemQuickAdapter<SubIndustryBean, BaseViewHolder> {

    /**
     * This is the list that content rows are looked up in. Its order must match the title_position
     * values stored in the flat rows.
     */
    private List<SubIndustryBean> industrydata;

    /**
     * Each view type constant is mapped to its own layout, so getItemViewType on a holder gives
     * the case used in convert.
     */
    public SubIndustryAdapter(List<SubIndustryBean> data, List<SubIndustryBean> data2) {
        super(data);
        this.industrydata = data2;
        addItemType(SubIndustryBean.CONTENT, R.layout.subitem_subindustry);
        addItemType(SubIndustryBean.TITLE, R.layout.item_fragment_subindustry);
        addItemType(SubIndustryBean.TIYAN, R.layout.unlogin_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubIndustryBean item) {


        switch (helper.getItemViewType()) {
            // The prompt row's text comes from fixed strings and entry 1 of the zhyyb string
            // array, not from the item.
            case SubIndustryBean.TIYAN:
                helper.setVisible(R.id.tv_tiyan,true);
                helper.setText(R.id.tv_content, UIUtils.getStringArray(R.array.zhyyb)[1]);
                helper.setText(R.id.tv_declare, "立即购买，尊享最有影响力的信息！");
                helper.setText(R.id.tv_login, "购买");
                helper.getView(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The purchase screen is opened with the isSelectVIP2 flag set to true.
                        Intent intent = new Intent(mContext, ValueServiceActivity.class);
                        intent.putExtra("isSelectVIP2", true);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case SubIndustryBean.TITLE:
                // The shown number is title_position + 1 with a leading zero below 10: position 0
                // shows "01", 8 shows "09", and 9 shows "10".
                int position = item.getTitle_position();
                String num = "";
                if (position + 1 < 10) {
                    num = "0" + (position + 1);
                } else {
                    num = "" + (position + 1);
                }

                SpannableString title = new SpannableString("" + num);
                // These spans cover the first two characters, which is the whole two-digit number.
                // It is drawn at 20dp in grey bold italic.
                title.setSpan(new AbsoluteSizeSpan(20, true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                title.setSpan(new ForegroundColorSpan(Color.parseColor("#aaaaaa")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                title.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_num, title);
                helper.setText(R.id.tv_name, item.getIndustryNameByGrouping().toString());
                helper.setText(R.id.tv_rank, "" + item.getTotalAttention());
                break;
            case SubIndustryBean.CONTENT:
                // The bound item supplies only the two indices. The title and attention count are
                // read from industrydata.
                int title_pos = item.getTitle_position();
                int content_index = item.getContent_index();
                // title_pos indexes industrydata and content_index indexes that entry's
                // informationList. An index out of range throws IndexOutOfBoundsException.
                SubIndustryBean.InformationListBean m_informationListBean = industrydata.get(title_pos).getInformationList().get(content_index);
                helper.setText(R.id.tv_name, m_informationListBean.getTitle());
                helper.setText(R.id.tv_number, "" + m_informationListBean.getFinallyAttention());
                break;
        }
    }
}
