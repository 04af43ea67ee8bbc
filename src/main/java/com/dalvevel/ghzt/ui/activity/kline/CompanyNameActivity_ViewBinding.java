/*
 * Connects an activity's views and click handlers to its fields and methods, and later releases
 * them. The constructor looks up fourteen views in the given root view and assigns them to the
 * activity's fields. It then finds seven clickable views and attaches a listener to each that
 * calls the matching activity method. It keeps those seven views in its own fields so that unbind
 * can remove their listeners. Unbind also clears the activity's fields, and it can succeed only
 * once per binding.
 */
package com.dalvevel.ghzt.ui.activity.kline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.view.CustomViewPager;

public class CompanyNameActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind runs. Unbind sets it to null, and a null value marks
     * the bindings as cleared, so a second unbind call fails.
     */
    private CompanyNameActivity target;

    /**
     * These seven fields keep the views that received click listeners. Each listener captures the
     * activity, so unbind needs these references to detach the listeners.
     */
    private View view2131755187;
    private View view2131755768;
    private View view2131755771;
    private View view2131755774;
    private View view2131755777;
    private View view2131755780;
    private View view2131755783;

    @UiThread
    public CompanyNameActivity_ViewBinding(CompanyNameActivity target) {
        // Uses the window's decor view as the search root, so lookups cover the whole activity
        // layout. The content view must therefore be set before this runs, or the required lookups
        // below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompanyNameActivity_ViewBinding(final CompanyNameActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent from the root. The typed variant also
        // throws if the view has the wrong class. The quoted text names the field in that error
        // message.
        target.cvpCompanyNameKline = Utils.findRequiredViewAsType(source, R.id.cvp_company_name_kline, "field 'cvpCompanyNameKline'", CustomViewPager.class);
        target.llCompanyNameRight = Utils.findRequiredViewAsType(source, R.id.ll_company_name_right, "field 'llCompanyNameRight'", LinearLayout.class);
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
        target.rlCompanyName = Utils.findRequiredViewAsType(source, R.id.rl_company_name, "field 'rlCompanyName'", RelativeLayout.class);
        // The one local variable is reused for every click view. Each view is saved to its field
        // before its listener is set.
        view = Utils.findRequiredView(source, R.id.ib_back_company_name, "method 'backCompanyName'");
        view2131755187 = view;
        // The debouncing listener ignores a click that comes right after another accepted click,
        // so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backCompanyName();
            }
        });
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
        CompanyNameActivity target = this.target;
        // Fails loudly on a second unbind instead of dereferencing the already-cleared view
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cvpCompanyNameKline = null;
        target.llCompanyNameRight = null;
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
        target.rlCompanyName = null;

        // Removing the listeners drops the closures that reference the activity. After that, the
        // views no longer keep the activity reachable.
        view2131755187.setOnClickListener(null);
        view2131755187 = null;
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
