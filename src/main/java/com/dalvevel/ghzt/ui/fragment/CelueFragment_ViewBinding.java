/*
 * Binds the views of a CelueFragment layout into that fragment's fields and attaches click
 * listeners to seventeen rows, using ButterKnife helpers. The constructor looks up each view by id
 * under the given root view and assigns or casts it into the target. Every listener forwards to
 * the fragment's single click(View) method. Each view that gets a listener is also kept in a
 * private field, so that unbind() can detach it later. The constructor must run before unbind(),
 * and unbind() may run only once, because its second call throws.
 */
package com.dalvevel.ghzt.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.ui.activity.market.my.MyListView;
import com.dalvevel.ghzt.view.MyHScrollView;

/**
 * Holds the bound fragment and one View reference per click-wired row, because the listeners have
 * to be removed from those exact views when unbinding.
 */
public class CelueFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null is the marker that the bindings were already
   * cleared.
   */
  private CelueFragment target;

  /**
   * Each of these seventeen fields keeps the view that received a listener in the constructor, and
   * unbind() reads it back to detach that listener.
   */
  private View rlZlphView;
  private View rlCzgView;
  private View rlYjgView;
  private View rlGgxlView;
  private View rlGRoeView;
  private View rlXpczgView;
  private View rlXpczg2View;
  private View rlDgdzcView;
  private View rlRzmrView;
  private View rlRzmr2View;
  private View rlJzcsylView;
  private View rlCzxView;
  private View rlYfzbView;
  private View rlBalanceView;
  private View rlBalanceAmountView;
  private View rlQuotaView;
  private View rlHuanshouView;

  @UiThread
  public CelueFragment_ViewBinding(final CelueFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", MyListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView, "field 'scrollView'", MyHScrollView.class);
    target.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
    // One view serves both a field and a click handler, so the description names both, and a
    // lookup failure points at either use.
    View view = Utils.findRequiredView(source, R.id.rl_zlph, "field 'rl_zlph' and method 'click'");
    // castView checks that the found view is a RelativeLayout, raising an exception that names the
    // field if it is some other type.
    target.rl_zlph = Utils.castView(view, R.id.rl_zlph, "field 'rl_zlph'", RelativeLayout.class);
    // Kept here as a plain View so that unbind() can still reach it after target.rl_zlph has been
    // set to null.
    rlZlphView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still being handled, across all such listeners, until the main thread re-enables them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every row in this class funnels into the same click method, passing the tapped view as
        // the only argument.
        target.click(p0);
      }
    });
    // The local variable view is reused for each row; its earlier value is already saved in a
    // field, so overwriting it loses nothing.
    view = Utils.findRequiredView(source, R.id.rl_czg, "field 'rl_czg' and method 'click'");
    target.rl_czg = Utils.castView(view, R.id.rl_czg, "field 'rl_czg'", RelativeLayout.class);
    rlCzgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yjg, "field 'rl_yjg' and method 'click'");
    target.rl_yjg = Utils.castView(view, R.id.rl_yjg, "field 'rl_yjg'", RelativeLayout.class);
    rlYjgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ggxl, "field 'rl_ggxl' and method 'click'");
    target.rl_ggxl = Utils.castView(view, R.id.rl_ggxl, "field 'rl_ggxl'", RelativeLayout.class);
    rlGgxlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gROE, "field 'rl_gROE' and method 'click'");
    target.rl_gROE = Utils.castView(view, R.id.rl_gROE, "field 'rl_gROE'", RelativeLayout.class);
    rlGRoeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_xpczg, "field 'rl_xpczg' and method 'click'");
    target.rl_xpczg = Utils.castView(view, R.id.rl_xpczg, "field 'rl_xpczg'", RelativeLayout.class);
    rlXpczgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_xpczg2, "field 'rl_xpczg2' and method 'click'");
    target.rl_xpczg2 = Utils.castView(view, R.id.rl_xpczg2, "field 'rl_xpczg2'", RelativeLayout.class);
    rlXpczg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dgdzc, "field 'rl_dgdzc' and method 'click'");
    target.rl_dgdzc = Utils.castView(view, R.id.rl_dgdzc, "field 'rl_dgdzc'", RelativeLayout.class);
    rlDgdzcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rzmr, "field 'rl_rzmr' and method 'click'");
    target.rl_rzmr = Utils.castView(view, R.id.rl_rzmr, "field 'rl_rzmr'", RelativeLayout.class);
    rlRzmrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rzmr2, "field 'rl_rzmr2' and method 'click'");
    target.rl_rzmr2 = Utils.castView(view, R.id.rl_rzmr2, "field 'rl_rzmr2'", RelativeLayout.class);
    rlRzmr2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_jzcsyl, "field 'rl_jzcsyl' and method 'click'");
    target.rl_jzcsyl = Utils.castView(view, R.id.rl_jzcsyl, "field 'rl_jzcsyl'", RelativeLayout.class);
    rlJzcsylView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_czx, "field 'rl_czx' and method 'click'");
    target.rl_czx = Utils.castView(view, R.id.rl_czx, "field 'rl_czx'", RelativeLayout.class);
    rlCzxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yfzb, "field 'rl_yfzb' and method 'click'");
    target.rl_yfzb = Utils.castView(view, R.id.rl_yfzb, "field 'rl_yfzb'", RelativeLayout.class);
    rlYfzbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These views are bound as fields only, with no listener, so unbind() nulls them and has
    // nothing to detach.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.iv_balance = Utils.findRequiredViewAsType(source, R.id.iv_balance, "field 'iv_balance'", ImageView.class);
    target.iv_balance_amount = Utils.findRequiredViewAsType(source, R.id.iv_balance_amount, "field 'iv_balance_amount'", ImageView.class);
    target.iv_quota = Utils.findRequiredViewAsType(source, R.id.iv_quota, "field 'iv_quota'", ImageView.class);
    target.iv_huanshou = Utils.findRequiredViewAsType(source, R.id.iv_huanshou, "field 'iv_huanshou'", ImageView.class);
    target.iv_zlph = Utils.findRequiredViewAsType(source, R.id.iv_zlph, "field 'iv_zlph'", ImageView.class);
    target.iv_czg = Utils.findRequiredViewAsType(source, R.id.iv_czg, "field 'iv_czg'", ImageView.class);
    target.iv_yjg = Utils.findRequiredViewAsType(source, R.id.iv_yjg, "field 'iv_yjg'", ImageView.class);
    target.iv_ggxl = Utils.findRequiredViewAsType(source, R.id.iv_ggxl, "field 'iv_ggxl'", ImageView.class);
    target.iv_gROE = Utils.findRequiredViewAsType(source, R.id.iv_gROE, "field 'iv_gROE'", ImageView.class);
    target.iv_xpczg = Utils.findRequiredViewAsType(source, R.id.iv_xpczg, "field 'iv_xpczg'", ImageView.class);
    target.iv_xpczg2 = Utils.findRequiredViewAsType(source, R.id.iv_xpczg2, "field 'iv_xpczg2'", ImageView.class);
    target.iv_dgdzc = Utils.findRequiredViewAsType(source, R.id.iv_dgdzc, "field 'iv_dgdzc'", ImageView.class);
    target.iv_rzmr = Utils.findRequiredViewAsType(source, R.id.iv_rzmr, "field 'iv_rzmr'", ImageView.class);
    target.iv_rzmr2 = Utils.findRequiredViewAsType(source, R.id.iv_rzmr2, "field 'iv_rzmr2'", ImageView.class);
    target.iv_jzcsyl = Utils.findRequiredViewAsType(source, R.id.iv_jzcsyl, "field 'iv_jzcsyl'", ImageView.class);
    target.iv_czx = Utils.findRequiredViewAsType(source, R.id.iv_czx, "field 'iv_czx'", ImageView.class);
    target.iv_yfzb = Utils.findRequiredViewAsType(source, R.id.iv_yfzb, "field 'iv_yfzb'", ImageView.class);
    // These four rows get a click handler but no field on the fragment, so rlBalanceView and the
    // three fields after it are the only references kept to them.
    view = Utils.findRequiredView(source, R.id.rl_balance, "method 'click'");
    rlBalanceView = view;
    // Same forwarding as the earlier rows: tapping any of these four also reaches target.click
    // with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_balance_amount, "method 'click'");
    rlBalanceAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_quota, "method 'click'");
    rlQuotaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_huanshou, "method 'click'");
    rlHuanshouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The fragment is read into a local first because the field is nulled before the fragment's
    // fields are cleared.
    CelueFragment target = this.target;
    // A second call finds target null and throws, so callers must pair each binding with exactly
    // one unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before any other step means that a repeated call hits the guard above, even
    // if this call fails partway through.
    this.target = null;

    // Dropping these references stops the fragment from holding views of a layout it no longer
    // displays.
    target.list = null;
    target.scrollView = null;
    target.rl_head = null;
    target.rl_zlph = null;
    target.rl_czg = null;
    target.rl_yjg = null;
    target.rl_ggxl = null;
    target.rl_gROE = null;
    target.rl_xpczg = null;
    target.rl_xpczg2 = null;
    target.rl_dgdzc = null;
    target.rl_rzmr = null;
    target.rl_rzmr2 = null;
    target.rl_jzcsyl = null;
    target.rl_czx = null;
    target.rl_yfzb = null;
    target.text = null;
    target.iv_balance = null;
    target.iv_balance_amount = null;
    target.iv_quota = null;
    target.iv_huanshou = null;
    target.iv_zlph = null;
    target.iv_czg = null;
    target.iv_yjg = null;
    target.iv_ggxl = null;
    target.iv_gROE = null;
    target.iv_xpczg = null;
    target.iv_xpczg2 = null;
    target.iv_dgdzc = null;
    target.iv_rzmr = null;
    target.iv_rzmr2 = null;
    target.iv_jzcsyl = null;
    target.iv_czx = null;
    target.iv_yfzb = null;

    // Each anonymous listener captures target, so detaching it removes the path from the view back
    // to the fragment; the stored view is then dropped as well.
    rlZlphView.setOnClickListener(null);
    rlZlphView = null;
    rlCzgView.setOnClickListener(null);
    rlCzgView = null;
    rlYjgView.setOnClickListener(null);
    rlYjgView = null;
    rlGgxlView.setOnClickListener(null);
    rlGgxlView = null;
    rlGRoeView.setOnClickListener(null);
    rlGRoeView = null;
    rlXpczgView.setOnClickListener(null);
    rlXpczgView = null;
    rlXpczg2View.setOnClickListener(null);
    rlXpczg2View = null;
    rlDgdzcView.setOnClickListener(null);
    rlDgdzcView = null;
    rlRzmrView.setOnClickListener(null);
    rlRzmrView = null;
    rlRzmr2View.setOnClickListener(null);
    rlRzmr2View = null;
    rlJzcsylView.setOnClickListener(null);
    rlJzcsylView = null;
    rlCzxView.setOnClickListener(null);
    rlCzxView = null;
    rlYfzbView.setOnClickListener(null);
    rlYfzbView = null;
    // These last four rows have no target field to clear, so this listener detachment is the only
    // cleanup they need.
    rlBalanceView.setOnClickListener(null);
    rlBalanceView = null;
    rlBalanceAmountView.setOnClickListener(null);
    rlBalanceAmountView = null;
    rlQuotaView.setOnClickListener(null);
    rlQuotaView = null;
    rlHuanshouView.setOnClickListener(null);
    rlHuanshouView = null;
  }
}
