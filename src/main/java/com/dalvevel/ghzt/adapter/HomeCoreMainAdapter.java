/*
 * Drives an expandable RecyclerView list with two view types. Group rows are ZlbBean RowsBean
 * entries, and child rows are their MarketCompanyIdBean entries. Group rows show an index, a name,
 * a percentage and a child count, and tapping their toggle area expands or collapses them through
 * the library's expand and collapse. Child rows show a company name and id and open the company
 * detail page on tap.
 */
package com.dalvevel.ghzt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.bean.zhitao_zhuli.ZlbBean;
import com.dalvevel.ghzt.router.PageRouter;
import com.dalvevel.ghzt.utils.MoneyFormatUtil;

import java.util.List;

public class HomeCoreMainAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {

    /**
     * View types registered with layouts in the constructor. convert casts each item by its view
     * type, so every entity's type must match its class or the cast fails.
     */
    public static final int TYPE_GROUP = 1;

    public static final int TYPE_CHILD = 2;

    private Context mcontext;

    public HomeCoreMainAdapter(Context context,List<MultiItemEntity> data) {
        super(data);
        mcontext = context;
        addItemType(TYPE_GROUP, R.layout.item_core_group_layout);
        addItemType(TYPE_CHILD, R.layout.item_core_child_layout);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MultiItemEntity item) {
        switch (holder.getItemViewType()){
            case TYPE_GROUP:
                final ZlbBean.DataBean.RowsBean groupBean = (ZlbBean.DataBean.RowsBean) item;
                // The arrow icon is set from the group's expanded state on every bind, so it
                // updates after each toggle.
                holder.setImageResource(R.id.iv_arrow,groupBean.isExpanded() ? R.mipmap.sqi : R.mipmap.zkai);
                // getNo is shown 1-based, e.g. 0 reads "1".
                holder.setText(R.id.tv_index,(groupBean.getNo()+1)+"");
                holder.setOnClickListener(R.id.ll_show, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time because expanding or collapsing
                        // earlier groups shifts later rows after bind. NO_POSITION means the row
                        // has left the adapter, so the tap is dropped.
                        int pos = holder.getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) {
                            return;
                        }
                        if (groupBean.isExpanded()){
                            // The false argument turns off the library's animation. The library
                            // removes or inserts the group's sub-items after pos.
                            collapse(pos,false);
                        }else {
                            expand(pos,false);
                        }
                    }
                });
                holder.setText(R.id.tv_name,groupBean.getOrgName());
                holder.setText(R.id.tv_raise,MoneyFormatUtil.format(groupBean.getA10di(),false)+"%");
                // The child count is the size of the buy-stock list, and a null list is shown as
                // "0".
                holder.setText(R.id.tv_count,groupBean.getSalesDepartmentBuyStockList() == null ? "0" : String.valueOf(groupBean.getSalesDepartmentBuyStockList().size()));
                break;
            case TYPE_CHILD:
                final ZlbBean.DataBean.RowsBean.SalesDepartmentBuyStockListBean.MarketCompanyIdBean childBean = (ZlbBean.DataBean.RowsBean.SalesDepartmentBuyStockListBean.MarketCompanyIdBean) item;
                // A null company name is shown and forwarded as an empty string. getId fills the
                // code column.
                holder.setText(R.id.tv_name,childBean.getCompanyName() == null ? "" : childBean.getCompanyName());
                holder.setText(R.id.tv_code,childBean.getId());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = holder.getAdapterPosition();
                        // Only two values, name and id, are passed here, unlike the five-element
                        // arrays the stock list adapters build.
                        PageRouter.routerToCompanyDetail(mcontext,new String[]{childBean.getCompanyName() == null ? "" : childBean.getCompanyName(),childBean.getId()});
                    }
                });
                break;
        }
    }


}
