package com.dalvevel.ghzt.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onBottom when a scroll stops with the last item of a LinearLayoutManager list in view.
 */
public class OnRcvScrollListener extends RecyclerView.OnScrollListener implements OnBottomListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.getItemCount() > 0
                && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
            onBottom();
        }
    }

    @Override
    public void onBottom() {
    }
}
