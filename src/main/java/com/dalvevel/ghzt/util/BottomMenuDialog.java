/*
 * Builds a RecyclerView inside a BottomSheetDialog from a title row plus the given strings, with a
 * cancel footer below. The builder only stores the context, data and listener, and all views are
 * made in build. Each call therefore returns a new dialog over the data set at that moment.
 * setData has to come first, because build copies mData into the rows.
 */
package com.dalvevel.ghzt.util;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.BottomDialogAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bottom sheet list built in steps: setData, setOnItemClickListener, then build(title) gives the
 * dialog to show. The title is row 0 and takes no clicks; a choice reports its 0-based index into
 * the data and its text, then closes the sheet. Cancel only closes it.
 */
public class BottomMenuDialog {
    private Context mContext;
    private String[] mData;
    private DialogItemListener mListener;

    public BottomMenuDialog(Context context) {
        this.mContext = context;
    }

    public BottomMenuDialog setData(String[] data) {
        this.mData = data;
        return this;
    }

    public BottomMenuDialog setOnItemClickListener(DialogItemListener listener) {
        this.mListener = listener;
        return this;
    }

    public BottomSheetDialog build(String title) {
        // Final because the click callbacks below close it.
        final BottomSheetDialog dialog = new BottomSheetDialog(mContext, R.style.BottomSheetDialogStyle);
        View dialogView = View.inflate(mContext, R.layout.recyclerview_dialog_layout, null);
        RecyclerView recyclerview = dialogView.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // Rows are the title first, then the data, so adapter position p maps to data index p - 1.
        List<String> rows = new ArrayList<>();
        rows.add(title);
        rows.addAll(Arrays.asList(mData));
        BottomDialogAdapter adapter = new BottomDialogAdapter(R.layout.item_dialog_layout, rows);
        recyclerview.setAdapter(adapter);

        View footerView = View.inflate(mContext, R.layout.footer_cancel_layout, null);
        adapter.addFooterView(footerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is the title and is ignored. Example: with data {"A","B","C"}, a tap
                // on position 3 reports index 2 and "C". Without a listener a choice still closes
                // the sheet.
                if (position > 0) {
                    if (mListener != null) mListener.onItemClick(position - 1, mData[position - 1]);
                    dialog.dismiss();
                }
            }
        });
        footerView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogView);
        return dialog;
    }
}
