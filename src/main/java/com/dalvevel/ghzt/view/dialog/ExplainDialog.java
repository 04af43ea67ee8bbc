/*
 * Bottom sheet that shows a title, a content text and an explanation text, each set through a
 * chainable method that returns the dialog.
 */
package com.dalvevel.ghzt.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvevel.ghzt.R;

public class ExplainDialog extends BottomSheetDialog {

    @BindView(R.id.dialog_title) TextView dialogTitle;
    @BindView(R.id.dialog_content) TextView dialogContent;
    @BindView(R.id.dialog_explain) TextView dialogExplain;

    public ExplainDialog(@NonNull Context context) {
        this(context,0);
    }

    public ExplainDialog(@NonNull Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.explain_dialog);
        ButterKnife.bind(this);
        // Lets the back key cancel the dialog, since no view in this class is given a close
        // handler.
        setCancelable(true);
    }

    /**
     * Each setter overwrites the view's text, so a later call replaces an earlier one.
     */
    public ExplainDialog title(String title){
        dialogTitle.setText(title);
        return this;
    }

    public ExplainDialog content(String content){
        dialogContent.setText(content);
        return this;
    }

    public ExplainDialog explain(String explain){
        dialogExplain.setText(explain);
        return this;
    }


}
