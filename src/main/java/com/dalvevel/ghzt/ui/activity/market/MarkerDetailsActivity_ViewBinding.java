/*
 * Binds the views of a market details layout into fields of a MarkerDetailsActivity, wires its
 * back button to the activity's close method, and later undoes both. The constructor looks up each
 * id under a root view and assigns the result to the matching activity field. unbind clears those
 * fields and detaches the click listener. The layout must already be inflated when the binding is
 * built, because every lookup is required. unbind can run only once; a second call throws.
 */
package com.dalvevel.ghzt.ui.activity.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvevel.ghzt.R;

public class MarkerDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity receiving the views. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private MarkerDetailsActivity target;

  /**
   * Kept apart from the activity's own field so that unbind can still remove the listener after
   * target.ibBackSectorName has been nulled.
   */
  private View ibBackSectorNameView;

  @UiThread
  public MarkerDetailsActivity_ViewBinding(MarkerDetailsActivity target) {
    // Searches from the window's decor view, so each id is resolved across the whole activity
    // window rather than one subtree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarkerDetailsActivity_ViewBinding(final MarkerDetailsActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent under source or the view is not of the given
    // class. The quoted string names the field in that error.
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    // Fetched untyped first because this one view serves two purposes, the ibBackSectorName field
    // and the close click handler, before it is cast.
    View view = Utils.findRequiredView(source, R.id.ib_back_sector_name, "field 'ibBackSectorName' and method 'close'");
    target.ibBackSectorName = Utils.castView(view, R.id.ib_back_sector_name, "field 'ibBackSectorName'", ImageButton.class);
    ibBackSectorNameView = view;
    // The debouncing listener drops further taps until the main thread has run again after the
    // first, so a quick double tap calls close only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.close();
      }
    });
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPctChange = Utils.findRequiredViewAsType(source, R.id.tv_pctChange, "field 'tvPctChange'", TextView.class );
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
    target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", TextView.class);
    target.tvChangeHands = Utils.findRequiredViewAsType(source, R.id.tv_changeHands, "field 'tvChangeHands'", TextView.class);
    target.tvRiseNumName = Utils.findRequiredViewAsType(source, R.id.tv_riseNum_name, "field 'tvRiseNumName'", TextView.class);
    target.tvRiseNum = Utils.findRequiredViewAsType(source, R.id.tv_riseNum, "field 'tvRiseNum'", TextView.class);
    target.tvHigh = Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'tvHigh'", TextView.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
    target.tvFlatNumName = Utils.findRequiredViewAsType(source, R.id.tv_flatNum_name, "field 'tvFlatNumName'", TextView.class);
    target.tvFlatNum = Utils.findRequiredViewAsType(source, R.id.tv_flatNum, "field 'tvFlatNum'", TextView.class);
    target.tvLow = Utils.findRequiredViewAsType(source, R.id.tv_low, "field 'tvLow'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvFallNumName = Utils.findRequiredViewAsType(source, R.id.tv_fallNum_name, "field 'tvFallNumName'", TextView.class);
    target.tvFallNum = Utils.findRequiredViewAsType(source, R.id.tv_fallNum, "field 'tvFallNum'", TextView.class);
    target.rbFenshi = Utils.findRequiredViewAsType(source, R.id.rb_fenshi, "field 'rbFenshi'", RadioButton.class);
    target.rbWuri = Utils.findRequiredViewAsType(source, R.id.rb_wuri, "field 'rbWuri'", RadioButton.class);
    target.rbDay = Utils.findRequiredViewAsType(source, R.id.rb_day, "field 'rbDay'", RadioButton.class);
    target.rbWeek = Utils.findRequiredViewAsType(source, R.id.rb_week, "field 'rbWeek'", RadioButton.class);
    target.rbMonth = Utils.findRequiredViewAsType(source, R.id.rb_month, "field 'rbMonth'", RadioButton.class);
    target.rbMore = Utils.findRequiredViewAsType(source, R.id.rb_more, "field 'rbMore'", RadioButton.class);
    target.rgroup = Utils.findRequiredViewAsType(source, R.id.rgroup, "field 'rgroup'", RadioGroup.class);
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
    target.framelayout2 = Utils.findRequiredViewAsType(source, R.id.framelayout2, "field 'framelayout2'", FrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Reads target into a local and nulls the field before clearing anything, so a second unbind
    // reaches the exception instead of clearing again.
    MarkerDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references into the view tree it no longer
    // shows.
    target.ll_root = null;
    target.tv_title = null;
    target.tv_number = null;
    target.ibBackSectorName = null;
    target.rl = null;
    target.tvPrice = null;
    target.tvPctChange = null;
    target.tvChange = null;
    target.tvOpen = null;
    target.tvChangeHands = null;
    target.tvRiseNumName = null;
    target.tvRiseNum = null;
    target.tvHigh = null;
    target.tvVolume = null;
    target.tvFlatNumName = null;
    target.tvFlatNum = null;
    target.tvLow = null;
    target.tvAmount = null;
    target.tvFallNumName = null;
    target.tvFallNum = null;
    target.rbFenshi = null;
    target.rbWuri = null;
    target.rbDay = null;
    target.rbWeek = null;
    target.rbMonth = null;
    target.rbMore = null;
    target.rgroup = null;
    target.framelayout = null;
    target.framelayout2 = null;

    // Removes the anonymous listener, which holds a reference to the activity, from the button
    // before the stored view reference is dropped.
    ibBackSectorNameView.setOnClickListener(null);
    ibBackSectorNameView = null;
  }
}
