/*
 * Shows custom toasts at the top of the screen. Each method builds a new Toast, inflates its own
 * layout, writes the text into that layout's tv_content view and shows it. toast and toast2 differ
 * only in which layout they inflate, so both layouts need a TextView with that id.
 */
package com.dalvevel.ghzt.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvevel.ghzt.R;

public class MyToast {


    public void toast(Context context, String s) {
        Toast mToast = new Toast(context);

        View layout = View.inflate(context, R.layout.toast, null);
        // 再找到布局文件里面的组件并赋值
        TextView message = (TextView) layout.findViewById(R.id.tv_content);
        message.setText(s);
        mToast.setView(layout);
        // FILL_HORIZONTAL stretches the toast to full width, and the zero offsets keep it against
        // the top edge.
        mToast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        mToast.show();
    }

    public void toast2(Context context, String s) {
        Toast mToast = new Toast(context);

        View layout = View.inflate(context, R.layout.toast2, null);
        // 再找到布局文件里面的组件并赋值
        TextView message = (TextView) layout.findViewById(R.id.tv_content);
        message.setText(s);
        mToast.setView(layout);
        mToast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        mToast.show();
    }

}
