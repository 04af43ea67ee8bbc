/*
 * Five-day time-sharing page built on TimeFragment. It supplies its layout, the history request
 * and the slot count. After the base setData has handled the list, it adds one centred date label
 * per distinct day to the bottom strip. Each label has equal weight, so the labels share the width
 * evenly.
 */
package com.dalvevel.ghzt.ui.fragment.kline;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.ui.activity.market.bean.FenshiBean;

import java.util.List;

import rx.Observable;

/**
 * 五日 page: the last five sessions side by side, each day's date under its part of the charts.
 */
public class FiveDayFragment extends TimeFragment {
    public static FiveDayFragment getInstance() {
        return new FiveDayFragment();
    }

    @BindView(R.id.ll_kline_dotted_top)
    LinearLayout klineDottedTop;
    @BindView(R.id.ll_kline_dotted_bottom)
    LinearLayout klineDottedBottom;

    @Override
    protected int layoutId() {
        return R.layout.fragment_five_day;
    }

    @Override
    protected Observable<BaseBean<List<FenshiBean>>> request(String code) {
        return ClientModule.getApiService().HistoryTimeSharingGraph(code);
    }

    @Override
    protected int slots() {
        // Five sessions of 240 points each, which is 1200 x slots.
        return 5 * 240;
    }

    @Override
    protected void setData(List<FenshiBean> list) {
        super.setData(list);
        // Cleared first so that repeated setData calls do not pile up labels.
        klineDottedBottom.removeAllViews();
        String last = "";
        for (FenshiBean f : list) {
            // Joins characters 4-5 and 6-7 of the date with a dash. substring throws if the date
            // is shorter than eight characters.
            String day = f.getDate().substring(4, 6) + "-" + f.getDate().substring(6, 8);
            // Only a change from the previous point adds a label, so one label per day requires
            // the points to be grouped by day.
            if (!day.equals(last)) {
                TextView label = new TextView(getActivity());
                label.setText(day);
                label.setTextSize(10);
                label.setGravity(Gravity.CENTER);
                klineDottedBottom.addView(label, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                last = day;
            }
        }
    }
}
