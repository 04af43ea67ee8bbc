/*
 * Binds ConceptPlateActivity's title bar and list fields to views looked up by id, and clears them
 * again on unbind.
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

public class ConceptPlateActivity_ViewBinding implements Unbinder {
  private ConceptPlateActivity target;

  @UiThread
  public ConceptPlateActivity_ViewBinding(ConceptPlateActivity target) {
    // Looks the views up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConceptPlateActivity_ViewBinding(ConceptPlateActivity target, View source) {
    this.target = target;

    // Throws if no view has this id or the view is of another type; the quoted field name appears
    // in that message.
    target.plateTitle = Utils.findRequiredViewAsType(source, R.id.ct_plate, "field 'plateTitle'", CommonTitle.class);
    target.plateList = Utils.findRequiredViewAsType(source, R.id.rv_plate_list, "field 'plateList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConceptPlateActivity target = this.target;
    // Unbinding twice is an error: target is nulled on the first call, so a second call reaches
    // this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plateTitle = null;
    target.plateList = null;
  }
}
