/*
 * Shows a bottom sheet with two configurable option rows and a cancel row, set up through
 * chainable methods that each return the dialog. The constructor inflates the layout, binds the
 * three text views and gives cancel a plain dismiss handler. option1, option2 and the negative
 * overloads later replace the text and click handlers. Every click handler dismisses the dialog
 * after running any caller listener.
 */
package com.dalvevel.ghzt.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvevel.ghzt.R;

public class BottomMessageDialog extends BottomSheetDialog {

  @BindView(R.id.textOption1) TextView mOption1;
  @BindView(R.id.textOption2) TextView mOption2;
  @BindView(R.id.btnCancel) TextView mBtnCancel;

  public BottomMessageDialog(@NonNull Context context) {
    this(context, 0);
  }

  public BottomMessageDialog(@NonNull Context context, @StyleRes int theme) {
    super(context, theme);
    setContentView(R.layout.dialog_bottom_message);
    // Binding must come after setContentView, because the fields are looked up in the window's
    // view tree and each one is required.
    ButterKnife.bind(this);
    mBtnCancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dismiss();
      }
    });
  }

  /**
   * The listener gets the dialog and the clicked view's id as its which value, not a
   * DialogInterface button constant. It is called without a null check, so pass a non-null
   * listener.
   */
  public BottomMessageDialog option1(CharSequence option, DialogInterface.OnClickListener listener) {
    mOption1.setText(option);
    setOnOption1ClickListener(listener);
    return this;
  }

  public BottomMessageDialog option2(CharSequence option, DialogInterface.OnClickListener listener) {
    mOption2.setText(option);
    setOnOption2ClickListener(listener);
    return this;
  }

  public BottomMessageDialog negative(CharSequence text) {
    mBtnCancel.setText(text);
    setOnNegativeClickListener();
    return this;
  }

  /**
   * Unlike the option setters, this accepts a null listener, and the click then only dismisses.
   */
  public BottomMessageDialog negative(CharSequence text, final DialogInterface.OnClickListener listener){
    mBtnCancel.setText(text);
    mBtnCancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (listener != null) {
          listener.onClick(BottomMessageDialog.this, v.getId());
        }
        dismiss();
      }
    });
    return this;
  }

  public void setOnOption1ClickListener(final DialogInterface.OnClickListener listener) {
    mOption1.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        listener.onClick(BottomMessageDialog.this, v.getId());
        dismiss();
      }
    });
  }

  public void setOnOption2ClickListener(final DialogInterface.OnClickListener listener) {
    mOption2.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        listener.onClick(BottomMessageDialog.this, v.getId());
        dismiss();
      }
    });
  }

  public void setOnNegativeClickListener() {
    mBtnCancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dismiss();
      }
    });
  }
}
