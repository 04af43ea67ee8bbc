/*
 * Links TradeNameActivity's title and list fields to their views by id, and sets both back to null
 * on unbind. A binding instance can be unbound only once.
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

public class TradeNameActivity_ViewBinding implements Unbinder {
  private TradeNameActivity target;

  @UiThread
  public TradeNameActivity_ViewBinding(TradeNameActivity target) {
    // Uses the window's decor view as the root that the views are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeNameActivity_ViewBinding(TradeNameActivity target, View source) {
    this.target = target;

    // Throws with the field's name in the message if the id is absent or the found view is not of
    // the requested type.
    target.tradeTitle = Utils.findRequiredViewAsType(source, R.id.ct_trade, "field 'tradeTitle'", CommonTitle.class);
    target.tradeListView = Utils.findRequiredViewAsType(source, R.id.rv_trade_list, "field 'tradeListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeNameActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tradeTitle = null;
    target.tradeListView = null;
  }
}
