/*
 * Tag adapter for a flow layout that adds one thing to the base selection handling: it passes the
 * selected position to an optional listener. Subclasses still supply the tag views.
 */
package com.dalvevel.ghzt.adapter;

import android.view.View;

import com.dalvevel.ghzt.ui.activity.search.SearchHestoryItemOnClickListener;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public abstract class SearchHestoryAdapter<T> extends TagAdapter<T> {


    SearchHestoryItemOnClickListener onItemClickListenr;

    public SearchHestoryAdapter(List<T> datas) {
        super(datas);
    }

    public void setOnItemClickListenr(SearchHestoryItemOnClickListener listenr) {
        this.onItemClickListenr = listenr;
    }

    /**
     * The base handling runs before the listener is notified. If no listener is set, a selection
     * reports nothing.
     */
    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);
        if (this.onItemClickListenr != null) {
            onItemClickListenr.onItemClickListener(position);
        }

    }
}
