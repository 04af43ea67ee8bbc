/*
 * Shows FenShiBuySellBean entries in a RecyclerView, three text columns per row: a text value from
 * getData, a price coloured against the previous close, and a volume divided by 100. Rows are
 * created by onCreateViewHolder and filled by onBindViewHolder. The list arrives only through
 * setData, which swaps the reference and redraws every row. Until setData is called, the adapter
 * reports zero items.
 */
package com.dalvevel.ghzt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.bean.FenShiBuySellBean;
import com.dalvevel.ghzt.utils.MoneyFormatUtil;

import java.text.DecimalFormat;
import java.util.List;

public class FenshiChengjiaoAdapter extends RecyclerView.Adapter<FenshiChengjiaoAdapter.StrategyViewHolder> {

    private Context context;
    /**
     * Set only by setData. It stays null until then, and getItemCount treats null as empty, so no
     * binding runs against it.
     */
    private List<FenShiBuySellBean> data;
    /**
     * Two-decimal pattern with at least one integer digit, e.g. 9.5 is shown as "9.50".
     */
    DecimalFormat df = new DecimalFormat("######0.00");

    public FenshiChengjiaoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public StrategyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_fenshichengjiao, parent, false);
        return new StrategyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(StrategyViewHolder holder, final int position) {
            // Null or empty text shows "--".
            if (!TextUtils.isEmpty(data.get(position).getData())){
                holder.tv_1.setText(data.get(position).getData());
            }else {
                holder.tv_1.setText("--");
            }

            // A zero price is treated as no quote. It shows "--" in the neutral grey and is not
            // compared with the previous close.
            if (data.get(position).getPrice() != 0 ){
                holder.tv_2.setText(df.format(data.get(position).getPrice())+"");
                // A price above the previous close uses _ff3d3d, equal uses _666666, and below
                // uses text_money. For example, 10.20 against a close of 10.00 takes _ff3d3d.
                if (data.get(position).getPrice() > data.get(position).getPreClose()){
                    holder.tv_2.setTextColor(context.getResources().getColor(R.color._ff3d3d));
                }else if (data.get(position).getPrice() == data.get(position).getPreClose()){
                    holder.tv_2.setTextColor(context.getResources().getColor(R.color._666666));
                }else {
                    holder.tv_2.setTextColor(context.getResources().getColor(R.color.text_money));
                }
            }else {
                holder.tv_2.setText("--");
                holder.tv_2.setTextColor(context.getResources().getColor(R.color._666666));
            }

            // A zero volume shows "--". Otherwise the volume is divided by 100 before formatting,
            // e.g. 12300 is formatted as 123.
            if (data.get(position).getVolume() != 0){
                holder.tv_3.setText(MoneyFormatUtil.format(data.get(position).getVolume()/100)+"");
            }else {
                holder.tv_3.setText("--");
            }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class StrategyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_1,tv_2,tv_3;

        public StrategyViewHolder(View itemView) {
            super(itemView);
            tv_1 = itemView.findViewById(R.id.tv_1);
            tv_2 = itemView.findViewById(R.id.tv_2);
            tv_3 = itemView.findViewById(R.id.tv_3);
        }
    }

    /**
     * Keeps the caller's list reference as is and triggers a full rebind. Passing null makes the
     * adapter empty.
     */
    public void setData(List<FenShiBuySellBean> bean){
        this.data = bean;
        notifyDataSetChanged();
    }

    /**
     * Callback contract that receives a row position.
     */
    public interface ClickListener {
        void click(int position);
    }
}
