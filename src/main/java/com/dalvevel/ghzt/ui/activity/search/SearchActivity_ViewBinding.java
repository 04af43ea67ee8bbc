/*
 * Connects SearchActivity to its inflated layout. Each view ID is looked up once in the given
 * root, cast to the declared type where needed, and stored in a package-visible field of the
 * activity. Clickable views get a Butter Knife DebouncingOnClickListener that forwards to one of
 * the activity's handler methods. Each view that gets a listener is also kept in a private field
 * here, because unbind needs it later to detach that listener. The binding lasts from the
 * constructor until unbind, which nulls the activity's fields and these private references;
 * calling unbind a second time throws.
 */
package com.dalvevel.ghzt.ui.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvevel.ghzt.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Implements Unbinder so the activity can keep this object and release every binding with a single
 * unbind call.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set in the constructor and nulled in unbind, so a null value means the
   * bindings are already cleared.
   */
  private SearchActivity target;

  /**
   * One field per attached click listener, eighteen in all; unbind uses them to remove the
   * listeners, including those on rl_new1, rl_yb1, rl_add_self, iv_back and tv_search, which have
   * no field in the activity.
   */
  private View ivDeleteView;
  private View tvMoreStockView;
  private View rlAddSelf1View;
  private View rlAddSelf2View;
  private View tvAdd1View;
  private View tvAdd2View;
  private View tvAddView;
  private View tvMoreNewsView;
  private View rlNew2View;
  private View rlNew3View;
  private View tvMoreYbView;
  private View rlYb2View;
  private View rlYb3View;
  private View rlNew1View;
  private View rlYb1View;
  private View rlAddSelfView;
  private View ivBackView;
  private View tvSearchView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set;
   * otherwise the required lookups throw.
   */
  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run on the UI thread because it touches views and sets listeners; target is final so the
   * anonymous listeners below can capture it.
   */
  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so that view is looked up only
    // once.
    View view;
    // Each findRequired lookup throws if the ID is absent from source; the AsType and castView
    // variants also throw if the view is not of the given class. The quoted text only names the
    // field in that error message.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ll_default = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'll_default'", LinearLayout.class);
    target.recyclerviewNews = Utils.findRequiredViewAsType(source, R.id.recyclerview_news, "field 'recyclerviewNews'", RecyclerView.class);
    target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
    target.llRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
    // iv_delete, iv_back and tv_search all call the same onViewClicked(View) handler, which
    // receives the clicked view and can tell them apart by it.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable has run on
    // the main thread, and only then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, passed on unchanged to the handler.
        target.onViewClicked(p0);
      }
    });
    // Fields typed as plain View need no cast, so findRequiredView is used directly.
    target.ll_news_title = Utils.findRequiredView(source, R.id.ll_news_title, "field 'll_news_title'");
    target.progerss = Utils.findRequiredView(source, R.id.progerss, "field 'progerss'");
    target.resultView = Utils.findRequiredView(source, R.id.resultView, "field 'resultView'");
    target.ll_has_stock = Utils.findRequiredView(source, R.id.ll_has_stock, "field 'll_has_stock'");
    target.ll_no_stock = Utils.findRequiredView(source, R.id.ll_no_stock, "field 'll_no_stock'");
    view = Utils.findRequiredView(source, R.id.tv_more_stock, "field 'tv_more_stock' and method 'moreStock'");
    // tv_more_stock is stored as a plain View, so no cast is done even though the same view also
    // gets a listener.
    target.tv_more_stock = view;
    tvMoreStockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreStock();
      }
    });
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    // rl_add_self1 and rl_add_self2 call separate no-argument handlers, so each handler knows its
    // row without inspecting the view.
    view = Utils.findRequiredView(source, R.id.rl_add_self1, "field 'rl_add_self1' and method 'onViewClicked1'");
    target.rl_add_self1 = view;
    rlAddSelf1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1();
      }
    });
    target.tv_company1 = Utils.findRequiredViewAsType(source, R.id.tv_company1, "field 'tv_company1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_add_self2, "field 'rl_add_self2' and method 'onViewClicked2'");
    target.rl_add_self2 = view;
    rlAddSelf2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2();
      }
    });
    target.tv_company2 = Utils.findRequiredViewAsType(source, R.id.tv_company2, "field 'tv_company2'", TextView.class);
    // The tv_add views go through castView because the activity field is a TextView, while the
    // private listener field keeps the uncast View.
    view = Utils.findRequiredView(source, R.id.tv_add1, "field 'tv_add1' and method 'add1'");
    target.tv_add1 = Utils.castView(view, R.id.tv_add1, "field 'tv_add1'", TextView.class);
    tvAdd1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add1();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add2, "field 'tv_add2' and method 'add2'");
    target.tv_add2 = Utils.castView(view, R.id.tv_add2, "field 'tv_add2'", TextView.class);
    tvAdd2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add2();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'add'");
    target.tv_add = Utils.castView(view, R.id.tv_add, "field 'tv_add'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    // The has and no news containers are bound only as views; the news rows are filled through the
    // TextViews bound below.
    target.ll_has_news = Utils.findRequiredView(source, R.id.ll_has_news, "field 'll_has_news'");
    target.ll_no_news = Utils.findRequiredView(source, R.id.ll_no_news, "field 'll_no_news'");
    view = Utils.findRequiredView(source, R.id.tv_more_news, "field 'tv_more_news' and method 'moreNews'");
    target.tv_more_news = view;
    tvMoreNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreNews();
      }
    });
    // News rows 1 to 3 each bind a title, from and time TextView; the container of row 1, rl_new1,
    // is bound further down and only for its click.
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    target.tv_from1 = Utils.findRequiredViewAsType(source, R.id.tv_from1, "field 'tv_from1'", TextView.class);
    target.tv_time1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tv_time1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_new2, "field 'rl_new2' and method 'new2'");
    target.rl_new2 = view;
    rlNew2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.new2();
      }
    });
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.tv_from2 = Utils.findRequiredViewAsType(source, R.id.tv_from2, "field 'tv_from2'", TextView.class);
    target.tv_time2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tv_time2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_new3, "field 'rl_new3' and method 'new3'");
    target.rl_new3 = view;
    rlNew3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.new3();
      }
    });
    target.title3 = Utils.findRequiredViewAsType(source, R.id.title3, "field 'title3'", TextView.class);
    target.tv_from3 = Utils.findRequiredViewAsType(source, R.id.tv_from3, "field 'tv_from3'", TextView.class);
    target.tv_time3 = Utils.findRequiredViewAsType(source, R.id.tv_time3, "field 'tv_time3'", TextView.class);
    // The yb section mirrors the news section: has and no containers, a more link, and three rows
    // with their own handlers.
    target.ll_has_yb = Utils.findRequiredView(source, R.id.ll_has_yb, "field 'll_has_yb'");
    target.ll_no_yb = Utils.findRequiredView(source, R.id.ll_no_yb, "field 'll_no_yb'");
    view = Utils.findRequiredView(source, R.id.tv_more_yb, "field 'tv_more_yb' and method 'moreYb'");
    target.tv_more_yb = view;
    tvMoreYbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreYb();
      }
    });
    target.yb_title1 = Utils.findRequiredViewAsType(source, R.id.yb_title1, "field 'yb_title1'", TextView.class);
    target.yb_from1 = Utils.findRequiredViewAsType(source, R.id.yb_from1, "field 'yb_from1'", TextView.class);
    target.yb_time1 = Utils.findRequiredViewAsType(source, R.id.yb_time1, "field 'yb_time1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_yb2, "field 'rl_yb2' and method 'yb2'");
    target.rl_yb2 = view;
    rlYb2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yb2();
      }
    });
    target.yb_title2 = Utils.findRequiredViewAsType(source, R.id.yb_title2, "field 'yb_title2'", TextView.class);
    target.yb_from2 = Utils.findRequiredViewAsType(source, R.id.yb_from2, "field 'yb_from2'", TextView.class);
    target.yb_time2 = Utils.findRequiredViewAsType(source, R.id.yb_time2, "field 'yb_time2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_yb3, "field 'rl_yb3' and method 'yb3'");
    target.rl_yb3 = view;
    rlYb3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yb3();
      }
    });
    target.yb_title3 = Utils.findRequiredViewAsType(source, R.id.yb_title3, "field 'yb_title3'", TextView.class);
    target.yb_from3 = Utils.findRequiredViewAsType(source, R.id.yb_from3, "field 'yb_from3'", TextView.class);
    target.yb_time3 = Utils.findRequiredViewAsType(source, R.id.yb_time3, "field 'yb_time3'", TextView.class);
    // These five views are looked up only to attach listeners; the description names just the
    // method, since no activity field receives them.
    view = Utils.findRequiredView(source, R.id.rl_new1, "method 'new1'");
    rlNew1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.new1();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yb1, "method 'yb1'");
    rlYb1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yb1();
      }
    });
    // rl_add_self calls the no-argument onViewClicked overload, unlike iv_back and tv_search,
    // which pass the clicked view.
    view = Utils.findRequiredView(source, R.id.rl_add_self, "method 'onViewClicked'");
    rlAddSelfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Guards against unbinding twice: target becomes null on the first call, so any later call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected even if the activity object
    // outlives its layout.
    target.etSearch = null;
    target.ll_default = null;
    target.recyclerviewNews = null;
    target.idFlowlayout = null;
    target.llRecord = null;
    target.ivDelete = null;
    target.ll_news_title = null;
    target.progerss = null;
    target.resultView = null;
    target.ll_has_stock = null;
    target.ll_no_stock = null;
    target.tv_more_stock = null;
    target.tv_company = null;
    target.rl_add_self1 = null;
    target.tv_company1 = null;
    target.rl_add_self2 = null;
    target.tv_company2 = null;
    target.tv_add1 = null;
    target.tv_add2 = null;
    target.tv_add = null;
    target.ll_has_news = null;
    target.ll_no_news = null;
    target.tv_more_news = null;
    target.title1 = null;
    target.tv_from1 = null;
    target.tv_time1 = null;
    target.rl_new2 = null;
    target.title2 = null;
    target.tv_from2 = null;
    target.tv_time2 = null;
    target.rl_new3 = null;
    target.title3 = null;
    target.tv_from3 = null;
    target.tv_time3 = null;
    target.ll_has_yb = null;
    target.ll_no_yb = null;
    target.tv_more_yb = null;
    target.yb_title1 = null;
    target.yb_from1 = null;
    target.yb_time1 = null;
    target.rl_yb2 = null;
    target.yb_title2 = null;
    target.yb_from2 = null;
    target.yb_time2 = null;
    target.rl_yb3 = null;
    target.yb_title3 = null;
    target.yb_from3 = null;
    target.yb_time3 = null;

    // Each anonymous listener captures target, so removing the listeners drops the views'
    // references to the activity; each private view reference is then cleared.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    tvMoreStockView.setOnClickListener(null);
    tvMoreStockView = null;
    rlAddSelf1View.setOnClickListener(null);
    rlAddSelf1View = null;
    rlAddSelf2View.setOnClickListener(null);
    rlAddSelf2View = null;
    tvAdd1View.setOnClickListener(null);
    tvAdd1View = null;
    tvAdd2View.setOnClickListener(null);
    tvAdd2View = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvMoreNewsView.setOnClickListener(null);
    tvMoreNewsView = null;
    rlNew2View.setOnClickListener(null);
    rlNew2View = null;
    rlNew3View.setOnClickListener(null);
    rlNew3View = null;
    tvMoreYbView.setOnClickListener(null);
    tvMoreYbView = null;
    rlYb2View.setOnClickListener(null);
    rlYb2View = null;
    rlYb3View.setOnClickListener(null);
    rlYb3View = null;
    rlNew1View.setOnClickListener(null);
    rlNew1View = null;
    rlYb1View.setOnClickListener(null);
    rlYb1View = null;
    rlAddSelfView.setOnClickListener(null);
    rlAddSelfView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
