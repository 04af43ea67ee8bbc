/*
 * Supplies a list entry with no data whose item type is always 2.
 */
package com.dalvevel.ghzt.bean.zhitao_zhuli;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ZlbSubBean implements MultiItemEntity {


    @Override
    public int getItemType() {
        return 2;
    }
}
