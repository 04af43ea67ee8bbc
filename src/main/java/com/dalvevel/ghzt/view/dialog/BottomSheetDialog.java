package com.dalvevel.ghzt.view.dialog;

import android.content.Context;

/**
 * Base of the app's bottom dialogs: the design library's bottom sheet dialog.
 */
public class BottomSheetDialog extends android.support.design.widget.BottomSheetDialog {
    public BottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }
}
