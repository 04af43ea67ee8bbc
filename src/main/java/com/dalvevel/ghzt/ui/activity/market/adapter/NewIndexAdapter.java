/*
 * Binds rows of one or two name/value pairs into item_newindex or item_newindex2, chosen by each
 * bean's item type (0 or 1). For the two year-over-year growth labels, the second value is colored
 * by its sign.
 */
package com.dalvevel.ghzt.ui.activity.market.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.ui.activity.market.bean.MyNewIndexBean;
import com.dalvevel.ghzt.utils.UIUtils;

import java.util.List;

public class NewIndexAdapter extends BaseMultiItemQuickAdapter<MyNewIndexBean, BaseViewHolder> {

  public NewIndexAdapter(List<MyNewIndexBean> data) {
    super(data);
    addItemType(0, R.layout.item_newindex);
    addItemType(1, R.layout.item_newindex2);

  }

  @Override
  protected void convert(BaseViewHolder helper, MyNewIndexBean item) {
    helper.setText(R.id.tv_1, item.getName1());
    helper.setText(R.id.tv_2, item.getValue1());
    // The second pair is filled only when name2 is non-empty, so a layout that receives such rows
    // needs tv_3 and tv_4.
    if (!TextUtils.isEmpty(item.getName2())) {
      helper.setText(R.id.tv_3, item.getName2());
      helper.setText(R.id.tv_4, item.getValue2());
      // The sign is read from the text: any "-" in value2, such as "-3.2%", gives
      // decreasing_color, and anything else gives increasing_color. Every other second label uses
      // the _666666 color.
      if(TextUtils.equals("营收同比",item.getName2())||TextUtils.equals("净利润同比",item.getName2()) ){
        if(item.getValue2().contains("-"))
          helper.setTextColor(R.id.tv_4, UIUtils.getColor(R.color.decreasing_color));
        else
          helper.setTextColor(R.id.tv_4, UIUtils.getColor(R.color.increasing_color));
      }else
        helper .setTextColor(R.id.tv_4,UIUtils.getColor(R.color._666666));
    }
  }
}
