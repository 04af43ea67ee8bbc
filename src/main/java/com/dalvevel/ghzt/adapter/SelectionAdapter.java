/*
 * Shows each SelectionBean's name in a ListView row, recycling the passed-in view when there is
 * one. It keeps no view holder and looks up the name view on every call.
 */
package com.dalvevel.ghzt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.IBaseAdapter;
import com.dalvevel.ghzt.bean.SelectionBean;

import java.util.List;

/**
 * Names of the plates offered in PortfolioActivity's popup; the activity handles the taps.
 */
public class SelectionAdapter extends IBaseAdapter<SelectionBean> {
    private Context context;

    public SelectionAdapter(Context context, List<SelectionBean> list) {
        super(list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with false applies the parent's layout params without attaching the
            // row, which the ListView does itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_selection, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(mList.get(position).getName());
        return convertView;
    }
}
