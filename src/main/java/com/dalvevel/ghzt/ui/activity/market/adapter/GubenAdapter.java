/*
 * Binds each share-capital record to the single item_newindex3 row layout. Share counts go through
 * MoneyFormatUtil.format with its flag set to true. Ratios go through the shared two-decimal
 * format with a percent sign appended.
 */
package com.dalvevel.ghzt.ui.activity.market.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.ui.activity.market.bean.GuBenBean;
import com.dalvevel.ghzt.utils.MoneyFormatUtil;

import java.text.DecimalFormat;
import java.util.List;

public class GubenAdapter extends BaseMultiItemQuickAdapter<GuBenBean, BaseViewHolder> {

  /**
   * Always at least one integer digit and exactly two decimals: 0 prints as "0.00", and a ratio of
   * 0.0523 becomes 5.23 after the multiply and prints "5.23%".
   */
  DecimalFormat df = new DecimalFormat("######0.00");
  public GubenAdapter(List<GuBenBean> data) {
    super(data);
    // Only type 0 is registered, so every bean is expected to report item type 0 to get this
    // layout.
    addItemType(0, R.layout.item_newindex3);

  }

  @Override
  protected void convert(BaseViewHolder helper, GuBenBean item) {
//    totalRestrictedShare 总限售A股B股 nonLiqPct 非流通股比例
//     freeLiqShare 自由流通股 liqPct 流通比例 totalShare 总股本 totalSharePct 总股本占比
//     LiqAShare A股流通股 LiqAPct A股流通比例 RestrictedAShare A股限售 RestrictedAPct A股限售比例
    helper.setText(R.id.tv_2, item.getUpdateTime());
    helper.setText(R.id.tv_3, MoneyFormatUtil.format(item.getTotalRestrictedShare(),true));
    helper.setText(R.id.tv_4, df.format(item.getNonLiqPct()*100)+"%");
    helper.setText(R.id.tv_5, ""+ MoneyFormatUtil.format(item.getFreeLiqShare(),true));
    helper.setText(R.id.tv_6, df.format(item.getLiqPct()*100)+"%");
    helper.setText(R.id.tv_7, ""+MoneyFormatUtil.format(item. getTotalShare(),true));
    // Unlike the other ratios, the total-share percentage is printed as stored, without the
    // multiply by 100.
    helper.setText(R.id.tv_8, df.format(item.getTotalSharePct())+"%");
    helper.setText(R.id.tv_9, ""+MoneyFormatUtil.format(item. getLiqAShare(),true));
    helper.setText(R.id.tv_10, df.format(item.getLiqAPct()*100)+"%");
    helper.setText(R.id.tv_11, ""+MoneyFormatUtil.format(item. getRestrictedAShare(),true));
    helper.setText(R.id.tv_12, df.format(item.getRestrictedAPct()*100)+"%");


  }
}
