package com.dalvevel.ghzt.event;

/**
 * Refresh signals passed down the "mine" pages: main -> mine -> watch-list -> stock pool.
 */
public class StockPageTier {

    public static class TierMyEvent {
    }

    public static class TierSelfChooseEvent {
    }

    public static class TierStockPoolEvent {
    }
}
