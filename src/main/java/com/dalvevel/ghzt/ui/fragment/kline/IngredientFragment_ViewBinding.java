/*
 * Connects IngredientFragment to its layout by finding the ScrollablePanel with id
 * panel_ingredient and storing it in panelIngredient; unbind sets that field back to null.
 */
package com.dalvevel.ghzt.ui.fragment.kline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvevel.ghzt.R;
import com.kelin.scrollablepanel.library.ScrollablePanel;

public class IngredientFragment_ViewBinding implements Unbinder {
  private IngredientFragment target;

  @UiThread
  public IngredientFragment_ViewBinding(IngredientFragment target, View source) {
    this.target = target;

    target.panelIngredient = Utils.findRequiredViewAsType(source, R.id.panel_ingredient, "field 'panelIngredient'", ScrollablePanel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IngredientFragment target = this.target;
    // Calling unbind twice throws IllegalStateException, because the target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.panelIngredient = null;
  }
}
