package com.dalvevel.ghzt.event;

import com.dalvevel.ghzt.ui.activity.market.bean.KLineBean;

/**
 * The bar under the chart's cross-hair (isShow), or the cross-hair gone (null, false); isfenshi for the intraday charts.
 */
public class KDataEvent {

    private KLineBean klData;
    private boolean isShow;
    private boolean isfenshi;

    public KDataEvent(KLineBean klData, boolean isShow, boolean isfenshi) {
        this.klData = klData;
        this.isShow = isShow;
        this.isfenshi = isfenshi;
    }

    public KLineBean getKlData() {
        return klData;
    }

    public boolean isShow() {
        return isShow;
    }

    public boolean isIsfenshi() {
        return isfenshi;
    }
}
