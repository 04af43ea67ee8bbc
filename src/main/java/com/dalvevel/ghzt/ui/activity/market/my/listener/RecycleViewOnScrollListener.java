/*
 * Callback interface with a single method that receives a scroll distance as an int.
 */
package com.dalvevel.ghzt.ui.activity.market.my.listener;

public interface RecycleViewOnScrollListener {

    public abstract  void onScroll(int distance);


}
