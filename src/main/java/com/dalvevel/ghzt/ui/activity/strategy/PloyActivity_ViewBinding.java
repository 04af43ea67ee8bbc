/*
 * Attaches PloyActivity's title bar and grid fields to views found by id, and detaches them on
 * unbind.
 */
package com.dalvevel.ghzt.ui.activity.strategy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.view.CommonTitle;

public class PloyActivity_ViewBinding implements Unbinder {
  private PloyActivity target;

  @UiThread
  public PloyActivity_ViewBinding(PloyActivity target) {
    // Searches from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PloyActivity_ViewBinding(PloyActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is absent or the view has another type.
    target.ployTitle = Utils.findRequiredViewAsType(source, R.id.ct_ploy, "field 'ployTitle'", CommonTitle.class);
    target.ployListView = Utils.findRequiredViewAsType(source, R.id.rv_ploy_list, "field 'ployListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PloyActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ployTitle = null;
    target.ployListView = null;
  }
}
