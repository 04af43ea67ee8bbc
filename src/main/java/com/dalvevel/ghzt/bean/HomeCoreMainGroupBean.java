/*
 * Expandable group entry holding HomeCoreMainChildBean children. It reports item type 1 and level
 * 1, while its children report type 2.
 */
package com.dalvevel.ghzt.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeCoreMainGroupBean extends AbstractExpandableItem<HomeCoreMainChildBean> implements MultiItemEntity {

    @Override
    public int getLevel() {
        return 1;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
