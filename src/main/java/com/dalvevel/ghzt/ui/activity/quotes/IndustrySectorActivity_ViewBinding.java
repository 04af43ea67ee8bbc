/*
 * Butter Knife binding for IndustrySectorActivity. The constructor finds the panel and the two
 * buttons in the source view and wires debounced click listeners to searchIndustry and
 * backIndustry. unbind clears the field and detaches both listeners. The one-argument form uses
 * the window's decor view as the source.
 */
package com.dalvevel.ghzt.ui.activity.quotes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvevel.ghzt.R;
import com.kelin.scrollablepanel.library.ScrollablePanel;

public class IndustrySectorActivity_ViewBinding implements Unbinder {
  private IndustrySectorActivity target;

  /**
   * The buttons are kept so unbind can remove their listeners.
   */
  private View view2131755265;

  private View view2131755264;

  @UiThread
  public IndustrySectorActivity_ViewBinding(IndustrySectorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndustrySectorActivity_ViewBinding(final IndustrySectorActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups fail with a message naming the field or method when the id is
    // absent from the layout.
    target.panelIndustry = Utils.findRequiredViewAsType(source, R.id.panel_industry, "field 'panelIndustry'", ScrollablePanel.class);
    view = Utils.findRequiredView(source, R.id.ib_search_industry, "method 'searchIndustry'");
    view2131755265 = view;
    // The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchIndustry();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back_industry, "method 'backIndustry'");
    view2131755264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backIndustry();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndustrySectorActivity target = this.target;
    // Each binding can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.panelIndustry = null;

    // Detaching the listeners drops their references to the activity.
    view2131755265.setOnClickListener(null);
    view2131755265 = null;
    view2131755264.setOnClickListener(null);
    view2131755264 = null;
  }
}
