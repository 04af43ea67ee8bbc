/*
 * Wraps a row view in chainable setters. Each setter looks its view up by id through the base
 * holder's getView and returns this, so calls chain inside convert.
 */
package com.dalvevel.ghzt.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Row holder of CommonBaseAdapter: getView caches the row's views by id, the setters act on them.
 */
public class CommonViewHolder extends ViewHolder {

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    public CommonViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * Takes a color value, not a color resource id.
     */
    public CommonViewHolder setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
        return this;
    }

    public CommonViewHolder setImageResource(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
        return this;
    }

    public CommonViewHolder setVisible(int viewId, boolean visible) {
        // Hiding uses GONE, so the view also gives up its space; there is no INVISIBLE choice
        // here.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
