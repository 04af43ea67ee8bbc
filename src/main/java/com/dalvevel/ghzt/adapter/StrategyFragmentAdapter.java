/*
 * RecyclerView adapter for strategy items. Each row shows a name and a circular image loaded with
 * Glide. A tap passes the row's current adapter position to an optional ClickListener.
 */
package com.dalvevel.ghzt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.bean.CeLueBean;
import com.dalvevel.ghzt.utils.ImageUtil;

import java.util.List;

public class StrategyFragmentAdapter extends RecyclerView.Adapter<StrategyFragmentAdapter.StrategyViewHolder> {

    /**
     * This listener is optional. While it is null, taps are ignored.
     */
    private ClickListener listener;

    public void setOnClickListener(ClickListener listener) {
        this.listener = listener;
    }

    private Context context ;
    private List<CeLueBean> data ;
    public StrategyFragmentAdapter(Context context, List<CeLueBean> data) {
        this.context = context ;
        this.data = data;
    }

    @Override
    public StrategyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_strategy_fragment, parent, false);
        return new StrategyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(StrategyViewHolder holder, int position) {

        holder.tvName.setText(data.get(position).getName());
        // The image is loaded from getImagePath() using the shared options in
        // ImageUtil.optionsCircle.
        Glide.with(context).load(data.get(position).getImagePath())
                .apply(ImageUtil.optionsCircle)
                .into(holder.pic);

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives.
        return data==null ? 0 : data.size();
    }

    class StrategyViewHolder extends RecyclerView.ViewHolder {

    private TextView tvName ;
    private ImageView pic;

    public StrategyViewHolder(View itemView) {
        super(itemView);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        pic = (ImageView) itemView.findViewById(R.id.iv_pic);
        // The listener is attached once per holder, not on every bind, and it reads the position
        // when the tap happens.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int pos = getAdapterPosition();
                // NO_POSITION comes back while the holder is being removed or the adapter is
                // waiting for a layout pass. Taps at that point are dropped instead of reporting a
                // wrong index.
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                if(listener!=null)
                    listener.click(pos);

            }
        });
    }
}

    /**
     * Receives the adapter position of the tapped strategy row.
     */
    public interface ClickListener{

            void click(int position);


    }
}
