/*
 * Callback invoked with the integer position of a clicked item.
 */
package com.dalvevel.ghzt.ui.activity.search;

public interface SearchHestoryItemOnClickListener {
    void onItemClickListener(int position);
}
