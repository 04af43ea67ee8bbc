/*
 * Lays out a numbered list of fixed headline rows. The number comes from each row's layout
 * position, not from the item string. A divider shows under every row except the last.
 */
package com.dalvevel.ghzt.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevel.ghzt.R;

import java.util.List;

public class SecondMacroscopicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SecondMacroscopicAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {


        // Positions below 10 get a leading zero: position 0 shows "00" and position 3 shows "03",
        // while 12 stays "12".
        int positon = helper.getLayoutPosition();
        String num = "";
        if (positon < 10) {
            num = "0" + positon;
        } else {
            num = "" + positon;
        }

        // The comparison uses mData.size() - 1, so only the final row hides its divider line.
        if (positon == mData.size() - 1) {

            helper.getView(R.id.line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        }


        // The span range 0 to 2 covers the two-digit number. AbsoluteSizeSpan(20, true) sets it to
        // 20dp, and the colour and bold-italic spans share the same range. At position 100 and
        // above, the third digit falls outside the styled range.
        SpannableString ss = new SpannableString(num + "  " + "要闻标题");
        ss.setSpan(new AbsoluteSizeSpan(20, true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#aaaaaa")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        TextView title = helper.getView(R.id.title);

        title.setText(ss);


    }
}
