/*
 * List entry with no data whose only role is to report item type 2.
 */
package com.dalvevel.ghzt.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeCoreMainChildBean  implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 2;
    }
}
