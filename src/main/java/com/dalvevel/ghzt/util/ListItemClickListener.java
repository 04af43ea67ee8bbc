/*
 * Callback for a list item tap, giving the view, its position and a string.
 */
package com.dalvevel.ghzt.util;

import android.view.View;

public interface ListItemClickListener {
    void onItemClick(View view, int position, String data);
}
