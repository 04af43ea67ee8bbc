/*
 * Builds and shows the app's pop-ups: explanation pop-ups through ExplainPopWindow, a bottom sheet
 * list, a two-button confirm dialog, an image dialog, and version-update and progress dialogs. The
 * Dialog-based methods inflate a layout and fill its views. Those with buttons wire click handlers
 * that report a code or position plus a text through OnClickListener and then close the dialog.
 * Calls share no state, and each one creates a new window. showImageDialog and showUpdateProgress
 * return their Dialog so the caller can close it later.
 */
package com.dalvevel.ghzt.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.BottomDialogAdapter;
import com.dalvevel.ghzt.interfaces.OnClickListener;
import com.dalvevel.ghzt.view.ExplainPopWindow;

import java.util.Arrays;

/**
 * 弹窗工具类
 */
public class DialogUtils {

    /**
     * 说明信息弹出框
     *
     * @param context
     * @param title   标题
     * @param content 内容
     * @param explain 说明
     * @param root    根布局
     */
    public static void show(Context context, String title, String content, String explain, View root) {
        // Sets the three texts on a new ExplainPopWindow and calls show(root) last, so the pop-up
        // opens with its text already in place; no reference to it is kept.
        new ExplainPopWindow(context)
                .title(title)
                .content(content)
                .explain(explain)
                .show(root);
    }

    /**
     * 带消失监听事件的说明信息弹出框
     *
     * @param context
     * @param root                 根布局
     * @param title                标题、内容、说明
     * @param onDismissListener    消失监听事件
     */
    public static void show(Context context, View root, String[] title, PopupWindow.OnDismissListener onDismissListener) {
        // The array must hold at least three entries, read as 0 title, 1 content and 2 explain; a
        // shorter array throws ArrayIndexOutOfBoundsException before anything is shown. The
        // dismiss listener is attached before show.
        new ExplainPopWindow(context)
                .title(title[0])
                .content(title[1])
                .explain(title[2])
                .dismiss(onDismissListener)
                .show(root);
    }

    /**
     * 带消失监听事件的说明信息弹出框
     *
     * @param context           上下文
     * @param root              根布局
     * @param title             标题、内容、说明
     * @param onDismissListener 消失监听事件
     * @param title1            修改的内容
     */
    public static void show(Context context, View root, String[] title, PopupWindow.OnDismissListener onDismissListener, String title1) {
        // Same as the array version except that title1 replaces title[1] as the content; title[1]
        // is never read, but index 2 still is, so the array still needs three entries.
        new ExplainPopWindow(context)
                .title(title[0])
                .content(title1)
                .explain(title[2])
                .dismiss(onDismissListener)
                .show(root);
    }

    /**
     * 底部弹出列表框
     *
     * @param context
     * @param data
     * @param listener
     */
    public static void showBottomListDialog(Context context, final String[] data, final OnClickListener listener) {
        // A new sheet is made per call, styled by BottomSheetDialogStyle; the anonymous listeners
        // below capture it and data, which is why they are final.
        final BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.BottomSheetDialogStyle);
        final View dialogView = View.inflate(context, R.layout.recyclerview_dialog_layout, null);
        RecyclerView recyclerview = dialogView.findViewById(R.id.recyclerview);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);

        // Arrays.asList wraps data without copying it, so adapter positions line up with the data
        // indices used in the click handler.
        BottomDialogAdapter adapter = new BottomDialogAdapter(R.layout.item_dialog_layout, Arrays.asList(data));
        recyclerview.setAdapter(adapter);

        final View footerView = View.inflate(context, R.layout.footer_cancel_layout, null);
        final TextView cancel = footerView.findViewById(R.id.cancel);//取消按钮

        // The cancel row is added as a footer, after the data rows.
        adapter.addFooterView(footerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Negative positions are skipped; a valid tap reports its index and text, e.g.
                // tapping the second row of {"A","B"} calls listener.onClick(1, "B") and then
                // closes the sheet.
                if (position >= 0) {
                    listener.onClick(position, data[position]);
                    dialog.dismiss();
                }
            }
        });

        // Cancel closes the sheet without calling the listener, so the caller only hears about
        // real selections.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * 常用的信息弹出框
     *
     * @param context
     * @param listener
     * @param data     0-标题 1-确认按钮 2-取消按钮
     */
    public static void showCommonDialog(Context context, final OnClickListener listener, String... data) {
        final Dialog dialog = new Dialog(context, R.style.dialogStyle);
        View dialogView = View.inflate(context, R.layout.common_dialog_layout, null);

        //标题
        TextView mTitle = (TextView) dialogView.findViewById(R.id.title);
        //确认按钮
        final TextView ok = (TextView) dialogView.findViewById(R.id.ok);
        //取消按钮
        final TextView cancel = (TextView) dialogView.findViewById(R.id.cancel);

        // Texts are applied by position and missing entries keep the layout's defaults: with data
        // {"Delete?"} only the title changes, and with no varargs the title and both buttons stay
        // as inflated.
        if (data != null) {
            if (data.length > 0) {
                mTitle.setText(data[0]);
            }
            if (data.length > 1) {
                ok.setText(data[1]);
            }
            if (data.length > 2) {
                cancel.setText(data[2]);
            }
        }

        // Each button reports a fixed code, 0 for cancel and 1 for ok, with the button's text read
        // at click time, then closes the dialog; the listener must not be null.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(0, cancel.getText().toString());
                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(1, ok.getText().toString());
                dialog.dismiss();
            }
        });

        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * 显示自定义的图片弹窗
     *
     * @param context
     */
    public static Dialog showImageDialog(Context context, @DrawableRes int src, String text) {
        final Dialog dialog = new Dialog(context, R.style.dialogStyle);
        final View dialogView = View.inflate(context, R.layout.image_dialog_layout, null);
        final Handler[] handler = {new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }};


        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        TextView mTitle = (TextView) dialogView.findViewById(R.id.title);
        ImageView image = (ImageView) dialogView.findViewById(R.id.image);

        mTitle.setText(text);
        // src is applied as the ImageView background, not its image source, so it is drawn
        // stretched to the view's bounds.
        image.setBackgroundResource(src);

        dialog.setContentView(dialogView);
        dialog.show();

        // The dialog is returned so the caller can dismiss it when done.
        return dialog;
    }

    /**
     * 版本更新
     *
     * @param context
     * @param listener
     */
    public static void showVersionUpdate(Context context, boolean isCancel, final OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.dialogStyle);
        View dialogView = View.inflate(context, R.layout.version_dialog_layout, null);

        //确认按钮
        final TextView ok = (TextView) dialogView.findViewById(R.id.ok);

        // The single ok button always reports code 1 with its text and then closes the dialog.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(1, ok.getText().toString());
                dialog.dismiss();
            }
        });

        // With isCancel false the back key and outside touches no longer close the dialog, so ok
        // becomes the only way out.
        dialog.setCancelable(isCancel);
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * 版本更新弹窗
     *
     * @param context
     * @param isCancel 是否可以取消
     * @param listener
     */
    public static void showVersionUpdate2(Context context, boolean isCancel, final OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.dialogStyle);
        View dialogView = View.inflate(context, R.layout.version_dialog_layout, null);
        //确认按钮
        final TextView ok = (TextView) dialogView.findViewById(R.id.ok);
        // Differs from showVersionUpdate only by replacing the layout's title with a fixed
        // download prompt; the ok handling and cancel rule are the same.
        TextView tv = dialogView.findViewById(R.id.title);
        tv.setText("是否下载更新");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(1, ok.getText().toString());
                dialog.dismiss();
            }
        });

        dialog.setCancelable(isCancel);
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * 版本更新进度
     *
     * @param context
     * @param isCancel 是否可以取消
     * @return 返回弹窗引用
     */
    public static Dialog showUpdateProgress(Context context, boolean isCancel) {
        // No buttons or listeners are wired, so the returned dialog is the caller's handle for
        // closing it, and with isCancel false dismiss is the only way it goes away.
        final Dialog dialog = new Dialog(context, R.style.dialogStyle);
        View dialogView = View.inflate(context, R.layout.update_progress, null);
        dialog.setCancelable(isCancel);
        dialog.setContentView(dialogView);
        dialog.show();
        return dialog;
    }
}
