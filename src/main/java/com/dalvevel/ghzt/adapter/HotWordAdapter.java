/*
 * Adapter for hot words that labels each row "HOT" plus its 1-based number. In fixed mode the list
 * shows at most the first four words. setFixed switches between capped and full display and
 * refreshes the list at once.
 */
package com.dalvevel.ghzt.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.IBaseAdapter;
import com.dalvevel.ghzt.bean.news.HotWords;
import com.dalvevel.ghzt.utils.UIUtils;

import java.util.List;

/**
 * 热词适配器
 */
public class HotWordAdapter extends IBaseAdapter<HotWords> {

    /**
     * Maximum number of rows shown while fixed is true.
     */
    private final int ITEM_FIXED_COUNT = 4;
    private boolean fixed = true;//是否加载固定数量的item

    public HotWordAdapter(List<HotWords> list) {
        super(list);
    }

    @Override
    public int getCount() {
        // A null list counts as empty. In fixed mode the count is the smaller of the list size and
        // the cap, so 2 words show 2 rows and 10 words show 4. Otherwise every word is shown.
        int count = 0;
        if (mList == null) {
            return count;
        }
        if (fixed) {
            if (mList.size() < ITEM_FIXED_COUNT) {
                count = mList.size();
            } else {
                count = ITEM_FIXED_COUNT;
            }
        } else {
            count = mList.size();
        }
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler = null;
        if (convertView == null) {
            hodler = new ViewHodler();
            // Inflates with the context supplied by UIUtils rather than the parent's context.
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_hot_word, null);
            hodler.index = (TextView) convertView.findViewById(R.id.index);
            hodler.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        // Position 0 shows "HOT1" and position 3 shows "HOT4".
        hodler.index.setText("HOT" + (position + 1));
        hodler.name.setText(mList.get(position).getName());
        return convertView;
    }

    /**
     * 设置是否加载固定数量的热词数据
     */
    public void setFixed(boolean fixed) {
        this.fixed = fixed;
        // Refreshing makes the list call getCount again, so the new cap applies immediately.
        notifyDataSetChanged();
    }

    /**
     * 是否已经加载固定数量的热词数据了
     */
    public boolean getFixed() {
        return fixed;
    }

    class ViewHodler {
        TextView index;
        TextView name;
    }

}
