/*
 * Connects MaterialFragment to its layout by finding the two LinearLayouts, the RelativeLayout and
 * the RecyclerView by id and storing them in the fragment's fields. Each lookup also checks the
 * view's type. unbind sets all four fields back to null.
 */
package com.dalvevel.ghzt.ui.fragment.kline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvevel.ghzt.R;

public class MaterialFragment_ViewBinding implements Unbinder {
  private MaterialFragment target;

  @UiThread
  public MaterialFragment_ViewBinding(MaterialFragment target, View source) {
    this.target = target;

    target.llMaterialNew = Utils.findRequiredViewAsType(source, R.id.ll_material_new, "field 'llMaterialNew'", LinearLayout.class);
    target.llMaterialBase = Utils.findRequiredViewAsType(source, R.id.ll_material_base, "field 'llMaterialBase'", LinearLayout.class);
    target.rlMaterialStructure = Utils.findRequiredViewAsType(source, R.id.rl_material_structure, "field 'rlMaterialStructure'", RelativeLayout.class);
    target.rvMaterialStructure = Utils.findRequiredViewAsType(source, R.id.rv_material_structure, "field 'rvMaterialStructure'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialFragment target = this.target;
    // A second unbind throws IllegalStateException, because the first call has already cleared the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMaterialNew = null;
    target.llMaterialBase = null;
    target.rlMaterialStructure = null;
    target.rvMaterialStructure = null;
  }
}
