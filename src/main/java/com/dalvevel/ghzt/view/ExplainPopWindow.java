/*
 * A popup that inflates explain_dialog and binds its title, content and explanation text views
 * with ButterKnife. It is full width and as tall as its content. The setters return the popup so
 * calls can be chained before show, which drops it down below an anchor view. An empty
 * ColorDrawable background, together with outside touches being enabled, lets a tap outside close
 * the popup.
 */
package com.dalvevel.ghzt.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvevel.ghzt.R;

public class ExplainPopWindow extends PopupWindow {

    @BindView(R.id.dialog_title)
    TextView dialogTitle;
    @BindView(R.id.dialog_content)
    TextView dialogContent;
    @BindView(R.id.dialog_explain)
    TextView dialogExplain;

    public ExplainPopWindow(Context context){
        this(context,null);
    }

    public ExplainPopWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        View inflate = LayoutInflater.from(context).inflate(R.layout.explain_dialog, null, false);
        // Binding must happen before any setter runs; until then the annotated fields are null.
        ButterKnife.bind(this,inflate);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(inflate);
        // A non-null background is set with setOutsideTouchable so that outside touches can
        // dismiss the popup.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
    }

    public ExplainPopWindow title(String title){
        dialogTitle.setText(title);
        return this;
    }

    public ExplainPopWindow content(String content){
        dialogContent.setText(content);
        return this;
    }

    public ExplainPopWindow explain(String explain){
        dialogExplain.setText(explain);
        return this;
    }

    /**
     * Registers the listener only; it does not close the window.
     */
    public ExplainPopWindow dismiss(OnDismissListener onDismissListener){
        setOnDismissListener(onDismissListener);
        return this;
    }

    public @SuppressLint("NewApi")
    void show(View anchorView){
        showAsDropDown(anchorView);
    }
}
