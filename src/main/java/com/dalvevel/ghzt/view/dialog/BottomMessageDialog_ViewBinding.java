/*
 * Looks up the dialog's three text views by id and assigns them to its fields, then clears those
 * fields again on unbind. The one-argument constructor searches the dialog window's decor view, so
 * the content view must already be set.
 */
package com.dalvevel.ghzt.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvevel.ghzt.R;

public class BottomMessageDialog_ViewBinding implements Unbinder {
  private BottomMessageDialog target;

  @UiThread
  public BottomMessageDialog_ViewBinding(BottomMessageDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BottomMessageDialog_ViewBinding(BottomMessageDialog target, View source) {
    this.target = target;

    target.mOption1 = Utils.findRequiredViewAsType(source, R.id.textOption1, "field 'mOption1'", TextView.class);
    target.mOption2 = Utils.findRequiredViewAsType(source, R.id.textOption2, "field 'mOption2'", TextView.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'mBtnCancel'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BottomMessageDialog target = this.target;
    // Clearing target before the fields makes a second unbind call fail here instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOption1 = null;
    target.mOption2 = null;
    target.mBtnCancel = null;
  }
}
