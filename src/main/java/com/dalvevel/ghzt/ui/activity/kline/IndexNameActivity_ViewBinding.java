/*
 * Connects an IndexNameActivity to its layout. The constructor looks up each required view by
 * resource id and stores it in the activity's fields. It then wires seven clickable views to
 * activity methods through debouncing listeners, keeping each of those views in its own field.
 * unbind reverses this by nulling the activity fields and detaching the listeners, and it can
 * succeed only once per instance.
 */
package com.dalvevel.ghzt.ui.activity.kline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.view.CustomViewPager;

public class IndexNameActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses null here to detect that it has
   * already run.
   */
  private IndexNameActivity target;

  /**
   * view2131755250 through view2131755783 keep the seven views that get click listeners, so unbind
   * can detach those listeners later.
   */
  private View view2131755250;

  private View view2131755768;

  private View view2131755771;

  private View view2131755774;

  private View view2131755777;

  private View view2131755780;

  private View view2131755783;

  @UiThread
  public IndexNameActivity_ViewBinding(IndexNameActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndexNameActivity_ViewBinding(final IndexNameActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the failing field in that error.
    target.cvpIndexNameKline = Utils.findRequiredViewAsType(source, R.id.cvp_kline_index_name, "field 'cvpIndexNameKline'", CustomViewPager.class);
    target.tvKlineTime = Utils.findRequiredViewAsType(source, R.id.tv_kline_time, "field 'tvKlineTime'", TextView.class);
    target.viewKlineTime = Utils.findRequiredView(source, R.id.view_kline_time, "field 'viewKlineTime'");
    target.tvKlineFive = Utils.findRequiredViewAsType(source, R.id.tv_kline_five, "field 'tvKlineFive'", TextView.class);
    target.viewKlineFive = Utils.findRequiredView(source, R.id.view_kline_five, "field 'viewKlineFive'");
    target.tvKlineDay = Utils.findRequiredViewAsType(source, R.id.tv_kline_day, "field 'tvKlineDay'", TextView.class);
    target.viewKlineDay = Utils.findRequiredView(source, R.id.view_kline_day, "field 'viewKlineDay'");
    target.tvKlineWeek = Utils.findRequiredViewAsType(source, R.id.tv_kline_week, "field 'tvKlineWeek'", TextView.class);
    target.viewKlineWeek = Utils.findRequiredView(source, R.id.view_kline_week, "field 'viewKlineWeek'");
    target.tvKlineMonth = Utils.findRequiredViewAsType(source, R.id.tv_kline_month, "field 'tvKlineMonth'", TextView.class);
    target.viewKlineMonth = Utils.findRequiredView(source, R.id.view_kline_month, "field 'viewKlineMonth'");
    target.tvKlineMore = Utils.findRequiredViewAsType(source, R.id.tv_kline_more, "field 'tvKlineMore'", TextView.class);
    target.rlIndexName = Utils.findRequiredViewAsType(source, R.id.rl_index_name, "field 'rlIndexName'", RelativeLayout.class);
    // For click targets the description begins with "method", so a missing view is reported by the
    // handler name instead of a field name.
    view = Utils.findRequiredView(source, R.id.ib_back_index_name, "method 'backIndexName'");
    view2131755250 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession after one it has just
    // handled, so a fast double tap calls backIndexName once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backIndexName();
      }
    });
    // The same find, store and wire pattern repeats for each tab row, each calling its own handler
    // on the activity.
    view = Utils.findRequiredView(source, R.id.ll_kline_time, "method 'klineTime'");
    view2131755768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.klineTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kline_five, "method 'klineFive'");
    view2131755771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.klineFive();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kline_day, "method 'klineDay'");
    view2131755774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.klineDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kline_week, "method 'klineWeek'");
    view2131755777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.klineWeek();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kline_month, "method 'klineMonth'");
    view2131755780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.klineMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kline_more, "method 'klineMore'");
    view2131755783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.klineMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexNameActivity target = this.target;
    // A second unbind on the same instance throws instead of failing later on the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the activity fields so that this binding no longer holds the activity.
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout, so later access to
    // them finds null.
    target.cvpIndexNameKline = null;
    target.tvKlineTime = null;
    target.viewKlineTime = null;
    target.tvKlineFive = null;
    target.viewKlineFive = null;
    target.tvKlineDay = null;
    target.viewKlineDay = null;
    target.tvKlineWeek = null;
    target.viewKlineWeek = null;
    target.tvKlineMonth = null;
    target.viewKlineMonth = null;
    target.tvKlineMore = null;
    target.rlIndexName = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures target.
    view2131755250.setOnClickListener(null);
    view2131755250 = null;
    view2131755768.setOnClickListener(null);
    view2131755768 = null;
    view2131755771.setOnClickListener(null);
    view2131755771 = null;
    view2131755774.setOnClickListener(null);
    view2131755774 = null;
    view2131755777.setOnClickListener(null);
    view2131755777 = null;
    view2131755780.setOnClickListener(null);
    view2131755780 = null;
    view2131755783.setOnClickListener(null);
    view2131755783 = null;
  }
}
