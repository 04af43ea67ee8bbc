/*
 * Connects the three views that StrategyNameActivity marks with @BindView to its fields, looked up
 * by id, and clears them again in unbind. A binding instance can be unbound only once.
 */
package com.dalvevel.ghzt.ui.activity.strategy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.view.CommonTitle;
import com.kelin.scrollablepanel.library.ScrollablePanel;

public class StrategyNameActivity_ViewBinding implements Unbinder {
  private StrategyNameActivity target;

  @UiThread
  public StrategyNameActivity_ViewBinding(StrategyNameActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StrategyNameActivity_ViewBinding(StrategyNameActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // a different type.
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.ct_strategy, "field 'commonTitle'", CommonTitle.class);
    target.tv_strategy_content = Utils.findRequiredViewAsType(source, R.id.tv_strategy_content, "field 'tv_strategy_content'", TextView.class);
    target.panelStrategy = Utils.findRequiredViewAsType(source, R.id.panel_strategy, "field 'panelStrategy'", ScrollablePanel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StrategyNameActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitle = null;
    target.tv_strategy_content = null;
    target.panelStrategy = null;
  }
}
