/*
 * Callback reporting a chosen dialog item by its position and description text.
 */
package com.dalvevel.ghzt.util;

public interface DialogItemListener {
    public void onItemClick(int position, String descrip);
}
