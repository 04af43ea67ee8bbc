/*
 * Builds ListView rows that show a 1-based number and the list's string, reusing views through a
 * tag-held ViewHolder. When a row is first inflated, its horizontal scroll view is linked both
 * ways to the header scroll view given in the constructor, so scrolling either one moves the other
 * to the same offset. A recycled row keeps the links it got when it was inflated and gets no new
 * ones.
 */
package com.dalvevel.ghzt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.IBaseAdapter;
import com.dalvevel.ghzt.view.MyHScrollView;

import java.util.List;

/**
 * Numbered rows of names whose column part scrolls sideways with the header scroll view.
 */
public class CompanyStockAdapter extends IBaseAdapter<String> {
    private Context context;
    private MyHScrollView scrollView;

    public CompanyStockAdapter(List<String> list, Context context, MyHScrollView scrollView) {
        super(list);
        this.context = context;
        this.scrollView = scrollView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_company_index, null);
            MyHScrollView headSrcrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
            holder.tv_index = (TextView) convertView.findViewById(R.id.tv_index);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            // Two links per inflated row: header to row and row to header. The header therefore
            // collects one listener per inflated row, and a single header scroll moves every
            // inflated row.
            scrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(headSrcrollView));
            headSrcrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(scrollView));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The shown number is position plus one, so position 0 shows "1".
        holder.tv_index.setText((position + 1) + "");
        holder.tv_name.setText(mList.get(position));
        return convertView;
    }

    /**
     * Copies the offsets of the scroll view it listens to onto the view given to its constructor.
     */
    class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            mScrollViewArg.scrollTo(l, t);
        }
    }

    /**
     * Kept in the row's tag so that recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {
        TextView tv_index, tv_name;
    }
}
