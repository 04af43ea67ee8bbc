/*
 * Connects a PortfolioActivity's view fields to widgets in its window and routes taps on some of
 * those widgets to the activity's handler methods, then undoes all of it in unbind. The
 * constructor looks up each id under a source view, checks the widget's type and assigns it to a
 * field on the activity. For each clickable widget it also keeps the view in a private field of
 * this class and attaches a debouncing listener that calls back into the activity. unbind nulls
 * every activity field, detaches each stored listener and drops the stored views. Construct this
 * on the UI thread after the layout exists, and call unbind at most once.
 */
package com.dalvevel.ghzt.ui.activity.strategy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.ui.activity.market.my.MyListView;
import com.dalvevel.ghzt.view.CommonTitle;
import com.dalvevel.ghzt.view.InterceptScrollContainer;
import com.dalvevel.ghzt.view.MyHScrollView;

/**
 * Holds the activity only between construction and unbind; the private View fields exist only so
 * unbind can later find and detach the listeners installed here.
 */
public class PortfolioActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and later checks it to detect a
   * repeated unbind.
   */
  private PortfolioActivity target;

  /**
   * Each of these View fields points at the same object the activity also holds in a typed field.
   * Here it is kept as a plain View only for detaching its listener in unbind.
   */
  private View startSearchView;

  private View btPorLoginView;

  private View rlZlphView;

  private View rlCzgView;

  private View rlYjgView;

  private View rlGgxlView;

  private View rlGROEView;

  private View rlXpczgView;

  private View rlDgdzcView;

  private View rlRzmrView;

  private View rlRzmr2View;

  /**
   * The four corner rows are each stored separately because each needs its own listener removed,
   * even though they share handlers in pairs.
   */
  private View rlPorTopLeftView;

  private View rlPorBottomLeftView;

  private View rlPorTopRightView;

  private View rlPorBottomRightView;

  private View rlBalanceView;

  private View rlBalanceAmountView;

  private View rlQuotaView;

  private View rlHuanshouView;

  private View tvLoginView;

  /**
   * Uses the window's decor view as the search root, so ids are looked up across the whole window.
   * setContentView must already have run, otherwise the required lookups below throw.
   */
  @UiThread
  public PortfolioActivity_ViewBinding(PortfolioActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PortfolioActivity_ViewBinding(final PortfolioActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is absent. The description names
    // both the field and the handler method, so the error message shows which binding failed.
    view = Utils.findRequiredView(source, R.id.bt_por_start_search, "field 'bt_por_start_search' and method 'startSearch'");
    // castView checks the found view against Button and throws if it has another type. This keeps
    // the activity's typed field from holding the wrong widget.
    target.bt_por_start_search = Utils.castView(view, R.id.bt_por_start_search, "field 'bt_por_start_search'", Button.class);
    // Stored here as well as on the activity, because unbind has to reach this view after the
    // activity's field is already null.
    startSearchView = view;
    // The debouncing listener ignores a click that arrives while an earlier debounced click is
    // still being handled. A quick double tap therefore calls startSearch once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures target directly, so the view keeps the activity reachable until
        // unbind removes this listener.
        target.startSearch();
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call. It is used for views
    // with no handler, which need no private field because unbind has nothing to detach from them.
    target.portfolioTitle = Utils.findRequiredViewAsType(source, R.id.ct_portfolio, "field 'portfolioTitle'", CommonTitle.class);
    target.porTopLeft = Utils.findRequiredViewAsType(source, R.id.tv_por_top_left, "field 'porTopLeft'", TextView.class);
    target.porTopRight = Utils.findRequiredViewAsType(source, R.id.tv_por_top_right, "field 'porTopRight'", TextView.class);
    target.porBottomLeft = Utils.findRequiredViewAsType(source, R.id.tv_por_bottom_left, "field 'porBottomLeft'", TextView.class);
    target.porBottomRight = Utils.findRequiredViewAsType(source, R.id.tv_por_bottom_right, "field 'porBottomRight'", TextView.class);
    target.porLogin = Utils.findRequiredViewAsType(source, R.id.ll_por_login, "field 'porLogin'", LinearLayout.class);
    target.tvPorInfo = Utils.findRequiredViewAsType(source, R.id.tv_por_info, "field 'tvPorInfo'", TextView.class);
    // The login button calls login() with no argument, so its handler does not receive the tapped
    // view.
    view = Utils.findRequiredView(source, R.id.bt_por_login, "field 'btPorLogin' and method 'login'");
    target.btPorLogin = Utils.castView(view, R.id.bt_por_login, "field 'btPorLogin'", Button.class);
    btPorLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", MyListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView, "field 'scrollView'", MyHScrollView.class);
    target.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
    // These rows all call the single method click(View). Only the view passed in lets the activity
    // tell them apart, so any new row routed here must also be recognised inside click.
    view = Utils.findRequiredView(source, R.id.rl_zlph, "field 'rl_zlph' and method 'click'");
    target.rl_zlph = Utils.castView(view, R.id.rl_zlph, "field 'rl_zlph'", RelativeLayout.class);
    rlZlphView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was tapped, which is the same object as rlZlphView.
        target.click(p0);
      }
    });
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
    // The id and field keep the mixed-case name rl_gROE. The layout id must match it exactly,
    // otherwise the lookup throws.
    view = Utils.findRequiredView(source, R.id.rl_gROE, "field 'rl_gROE' and method 'click'");
    target.rl_gROE = Utils.castView(view, R.id.rl_gROE, "field 'rl_gROE'", RelativeLayout.class);
    rlGROEView = view;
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
    // The progress bar is only looked up here. Showing or hiding it is left to the activity.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    // Bound as a plain View with no type check, so any widget type under this id is accepted.
    target.text = Utils.findRequiredView(source, R.id.text, "field 'text'");
    target.ivPorTopLeft = Utils.findRequiredViewAsType(source, R.id.iv_por_top_left, "field 'ivPorTopLeft'", ImageView.class);
    // The top-left and top-right rows both call showPortfolioTerm, and the two bottom rows both
    // call intentChoose. In each pair the tapped view is the only thing that tells the handler
    // which row was used.
    view = Utils.findRequiredView(source, R.id.rl_por_top_left, "field 'rlPorTopLeft' and method 'showPortfolioTerm'");
    target.rlPorTopLeft = Utils.castView(view, R.id.rl_por_top_left, "field 'rlPorTopLeft'", RelativeLayout.class);
    rlPorTopLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPortfolioTerm(p0);
      }
    });
    // Each corner image is bound just before its row. If the row's lookup fails, the image field
    // is already set while the row field is not.
    target.ivPorBottomLeft = Utils.findRequiredViewAsType(source, R.id.iv_por_bottom_left, "field 'ivPorBottomLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_por_bottom_left, "field 'rlPorBottomLeft' and method 'intentChoose'");
    target.rlPorBottomLeft = Utils.castView(view, R.id.rl_por_bottom_left, "field 'rlPorBottomLeft'", RelativeLayout.class);
    rlPorBottomLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.intentChoose(p0);
      }
    });
    // Same lookup as the left-hand corner, now for the right-hand side.
    target.ivPorTopRight = Utils.findRequiredViewAsType(source, R.id.iv_por_top_right, "field 'ivPorTopRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_por_top_right, "field 'rlPorTopRight' and method 'showPortfolioTerm'");
    target.rlPorTopRight = Utils.castView(view, R.id.rl_por_top_right, "field 'rlPorTopRight'", RelativeLayout.class);
    rlPorTopRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPortfolioTerm(p0);
      }
    });
    target.ivPorBottomRight = Utils.findRequiredViewAsType(source, R.id.iv_por_bottom_right, "field 'ivPorBottomRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_por_bottom_right, "field 'rlPorBottomRight' and method 'intentChoose'");
    target.rlPorBottomRight = Utils.castView(view, R.id.rl_por_bottom_right, "field 'rlPorBottomRight'", RelativeLayout.class);
    rlPorBottomRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.intentChoose(p0);
      }
    });
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    // The balance, balance-amount, quota and huanshou rows reuse click(View). That single handler
    // therefore receives taps from thirteen different rows.
    view = Utils.findRequiredView(source, R.id.rl_balance, "field 'rlBalance' and method 'click'");
    target.rlBalance = Utils.castView(view, R.id.rl_balance, "field 'rlBalance'", RelativeLayout.class);
    rlBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // clumTitle is bound here, between the balance row and the balance-amount text. It gets no
    // listener, so unbind only nulls its field.
    target.clumTitle = Utils.findRequiredViewAsType(source, R.id.clum_title, "field 'clumTitle'", LinearLayout.class);
    target.tvBalanceAmount = Utils.findRequiredViewAsType(source, R.id.tv_balance_amount, "field 'tvBalanceAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_balance_amount, "field 'rlBalanceAmount' and method 'click'");
    target.rlBalanceAmount = Utils.castView(view, R.id.rl_balance_amount, "field 'rlBalanceAmount'", RelativeLayout.class);
    rlBalanceAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvQuota = Utils.findRequiredViewAsType(source, R.id.tv_quota, "field 'tvQuota'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_quota, "field 'rlQuota' and method 'click'");
    target.rlQuota = Utils.castView(view, R.id.rl_quota, "field 'rlQuota'", RelativeLayout.class);
    rlQuotaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvHuanshou = Utils.findRequiredViewAsType(source, R.id.tv_huanshou, "field 'tvHuanshou'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_huanshou, "field 'rlHuanshou' and method 'click'");
    target.rlHuanshou = Utils.castView(view, R.id.rl_huanshou, "field 'rlHuanshou'", RelativeLayout.class);
    rlHuanshouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These text views mirror the clickable rows above, but they are plain fields with no
    // listeners.
    target.tvZlph = Utils.findRequiredViewAsType(source, R.id.tv_zlph, "field 'tvZlph'", TextView.class);
    target.tvCzg = Utils.findRequiredViewAsType(source, R.id.tv_czg, "field 'tvCzg'", TextView.class);
    target.tvYjg = Utils.findRequiredViewAsType(source, R.id.tv_yjg, "field 'tvYjg'", TextView.class);
    target.tvGgxl = Utils.findRequiredViewAsType(source, R.id.tv_ggxl, "field 'tvGgxl'", TextView.class);
    target.tvGROE = Utils.findRequiredViewAsType(source, R.id.tv_gROE, "field 'tvGROE'", TextView.class);
    target.tvXpczg = Utils.findRequiredViewAsType(source, R.id.tv_xpczg, "field 'tvXpczg'", TextView.class);
    target.tvDgdzc = Utils.findRequiredViewAsType(source, R.id.tv_dgdzc, "field 'tvDgdzc'", TextView.class);
    target.tvRzmr = Utils.findRequiredViewAsType(source, R.id.tv_rzmr, "field 'tvRzmr'", TextView.class);
    target.tvRzmr2 = Utils.findRequiredViewAsType(source, R.id.tv_rzmr2, "field 'tvRzmr2'", TextView.class);
    // The id and the field share the spelling scroollContainter. Correcting only one side would
    // make the lookup or the assignment fail.
    target.scroollContainter = Utils.findRequiredViewAsType(source, R.id.scroollContainter, "field 'scroollContainter'", InterceptScrollContainer.class);
    target.tvTiyan = Utils.findRequiredViewAsType(source, R.id.tv_tiyan, "field 'tvTiyan'", TextView.class);
    target.tvDeclare = Utils.findRequiredViewAsType(source, R.id.tv_declare, "field 'tvDeclare'", TextView.class);
    // Taps on tvLogin call buy(), not login(). Only btPorLogin routes to login.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'buy'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buy();
      }
    });
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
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
    target.iv_dgdzc = Utils.findRequiredViewAsType(source, R.id.iv_dgdzc, "field 'iv_dgdzc'", ImageView.class);
    target.iv_rzmr = Utils.findRequiredViewAsType(source, R.id.iv_rzmr, "field 'iv_rzmr'", ImageView.class);
    target.iv_rzmr2 = Utils.findRequiredViewAsType(source, R.id.iv_rzmr2, "field 'iv_rzmr2'", ImageView.class);
    // This is the last lookup. Only when it succeeds has every activity field and all twenty
    // listeners been set up.
    target.portfolioParentView = Utils.findRequiredViewAsType(source, R.id.ll_portfolio_parent, "field 'portfolioParentView'", LinearLayout.class);
  }

  /**
   * Subclasses overriding this must call super.unbind(), as the CallSuper annotation states.
   * Otherwise the fields and listeners here would never be released.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The activity reference is copied into a local before this.target is cleared, so the code
    // below can still reach the activity's fields.
    PortfolioActivity target = this.target;
    // A second call finds target null and throws. unbind therefore cannot be repeated safely.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a re-entrant or later call hits the check above and does not run half
    // the cleanup again.
    this.target = null;

    // After these assignments any activity code that reads these fields gets null. Any use of
    // these views after unbind must therefore check for null.
    target.bt_por_start_search = null;
    target.portfolioTitle = null;
    target.porTopLeft = null;
    target.porTopRight = null;
    target.porBottomLeft = null;
    target.porBottomRight = null;
    target.porLogin = null;
    target.tvPorInfo = null;
    target.btPorLogin = null;
    target.ll_content = null;
    target.list = null;
    target.scrollView = null;
    target.rl_head = null;
    target.rl_zlph = null;
    target.rl_czg = null;
    target.rl_yjg = null;
    target.rl_ggxl = null;
    target.rl_gROE = null;
    target.rl_xpczg = null;
    target.rl_dgdzc = null;
    target.rl_rzmr = null;
    target.rl_rzmr2 = null;
    target.progress = null;
    // text was bound untyped, but it is cleared the same way as the typed fields.
    target.text = null;
    target.ivPorTopLeft = null;
    target.rlPorTopLeft = null;
    target.ivPorBottomLeft = null;
    target.rlPorBottomLeft = null;
    target.ivPorTopRight = null;
    target.rlPorTopRight = null;
    target.ivPorBottomRight = null;
    target.rlPorBottomRight = null;
    target.tvBalance = null;
    target.rlBalance = null;
    target.clumTitle = null;
    target.tvBalanceAmount = null;
    target.rlBalanceAmount = null;
    target.tvQuota = null;
    target.rlQuota = null;
    target.tvHuanshou = null;
    target.rlHuanshou = null;
    target.tvZlph = null;
    target.tvCzg = null;
    target.tvYjg = null;
    target.tvGgxl = null;
    target.tvGROE = null;
    target.tvXpczg = null;
    target.tvDgdzc = null;
    target.tvRzmr = null;
    target.tvRzmr2 = null;
    target.scroollContainter = null;
    target.tvTiyan = null;
    target.tvDeclare = null;
    target.tvLogin = null;
    target.llRoot = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.ll = null;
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
    target.iv_dgdzc = null;
    target.iv_rzmr = null;
    target.iv_rzmr2 = null;
    // The activity's fields are cleared before the listeners are detached. The private View fields
    // here still hold the views, so detaching does not depend on the activity's fields.
    target.portfolioParentView = null;

    // Each listener captures the activity. Removing it stops a view that outlives the activity
    // from keeping the activity in memory, and stops late taps from calling handlers on a
    // torn-down activity.
    startSearchView.setOnClickListener(null);
    // Dropping the reference after detaching means this object no longer pins any view once unbind
    // returns.
    startSearchView = null;
    btPorLoginView.setOnClickListener(null);
    btPorLoginView = null;
    rlZlphView.setOnClickListener(null);
    rlZlphView = null;
    rlCzgView.setOnClickListener(null);
    rlCzgView = null;
    rlYjgView.setOnClickListener(null);
    rlYjgView = null;
    rlGgxlView.setOnClickListener(null);
    rlGgxlView = null;
    rlGROEView.setOnClickListener(null);
    rlGROEView = null;
    rlXpczgView.setOnClickListener(null);
    rlXpczgView = null;
    rlDgdzcView.setOnClickListener(null);
    rlDgdzcView = null;
    rlRzmrView.setOnClickListener(null);
    rlRzmrView = null;
    rlRzmr2View.setOnClickListener(null);
    rlRzmr2View = null;
    // The corner rows are detached one by one, like the others, even though they share handlers.
    rlPorTopLeftView.setOnClickListener(null);
    rlPorTopLeftView = null;
    rlPorBottomLeftView.setOnClickListener(null);
    rlPorBottomLeftView = null;
    rlPorTopRightView.setOnClickListener(null);
    rlPorTopRightView = null;
    rlPorBottomRightView.setOnClickListener(null);
    rlPorBottomRightView = null;
    rlBalanceView.setOnClickListener(null);
    rlBalanceView = null;
    rlBalanceAmountView.setOnClickListener(null);
    rlBalanceAmountView = null;
    rlQuotaView.setOnClickListener(null);
    rlQuotaView = null;
    rlHuanshouView.setOnClickListener(null);
    rlHuanshouView = null;
    // The last of the twenty stored views. Any new clickable binding needs its own field, a
    // listener in the constructor and a matching pair of lines here.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
