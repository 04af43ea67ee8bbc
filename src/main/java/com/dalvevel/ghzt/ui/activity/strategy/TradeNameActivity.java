/*
 * Shows a three-column grid of selectable names that the caller passes in, highlights the current
 * choice, and returns the tapped entry to the caller. initData reads the list, a side flag and the
 * starting index from the launching intent, then showTradeData sets up the grid and its click
 * handler before filling it. A tap stores the index and the chosen bean under keys picked by the
 * side flag, sets RESULT_OK and closes the screen.
 */
package com.dalvevel.ghzt.ui.activity.strategy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.BaseActivity;
import com.dalvevel.ghzt.bean.SelectionBean;
import com.dalvevel.ghzt.utils.UIUtils;
import com.dalvevel.ghzt.view.CommonTitle;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TradeNameActivity extends BaseActivity {

    @BindView(R.id.ct_trade)
    CommonTitle tradeTitle;
    @BindView(R.id.rv_trade_list)
    RecyclerView tradeListView;
    /**
     * Created in showTradeData and used later by the click listener and updateData, so it must be
     * created before either of them runs.
     */
    CommonAdapter tradeAdapter;
    /**
     * Position of the highlighted item. It starts at 0 unless the intent supplies a saved index.
     */
    private int index = 0;
    private List<SelectionBean.MenuBean> menu;
    /**
     * Chooses whether the index is read and returned under "tradeLeftIndex" or "tradeRightIndex".
     */
    private boolean ifLeft;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_trade_name;
    }

    @Override
    protected void initView() {
        super.initView();
        tradeTitle.setTitle("行业名称");
        tradeTitle.setOnBackListener(v -> finish());
    }

    @Override
    protected void initData() {
        super.initData();
        // The caller must put the list under "data". The unchecked cast trusts that it holds
        // MenuBean entries.
        menu = (List<SelectionBean.MenuBean>) getIntent().getSerializableExtra("data");
         // Defaults to true, so an intent without the flag is handled as the left side.
         ifLeft = getIntent().getBooleanExtra("ifLeft", true);
         if(ifLeft){
             index = getIntent().getIntExtra("tradeLeftIndex",0);
         }else{
             index = getIntent().getIntExtra("tradeRightIndex",0);
         }
        showTradeData();
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    @Override
    protected int statusBarColor() {
        return R.color.colorPrimaryDark;
    }

    @Override
    protected View setStatusBarView() {
        return null;
    }

    private void showTradeData() {
        tradeListView.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter starts with an empty list and is filled only by updateData, once the click
        // listener has been attached.
        tradeListView.setAdapter(tradeAdapter = new CommonAdapter<SelectionBean.MenuBean>(this, R.layout.item_ploy,
                new ArrayList()) {
            @Override
            protected void convert(ViewHolder holder, SelectionBean.MenuBean bean, final int position) {
                TextView ployTag = holder.getView(R.id.tv_item_ploy_tag);
                // Each cell is a third of the screen width minus 80 px, and 200 px tall. On a 1080
                // px screen that gives (1080 - 80) / 3 = 333 px, and the 5 px margins on every
                // side go around it.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((ScreenUtils.getScreenWidth() - 80) / 3, 200);
                lp.setMargins(5, 5, 5, 5);
                ployTag.setLayoutParams(lp);
                ployTag.setText(bean.getName());
                // Only the cell whose position equals index gets the selected background and white
                // text. Every other cell is set back explicitly, because recycled views keep their
                // previous styling.
                if (index == position) {
                    ployTag.setBackground(UIUtils.getDrawable(R.drawable.oval_item_ploy_sel));
                    ployTag.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    ployTag.setBackground(UIUtils.getDrawable(R.drawable.oval_item_ploy));
                    ployTag.setTextColor(Color.parseColor("#333333"));
                }
            }
        });
        tradeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                index = i;
                tradeAdapter.notifyDataSetChanged();
                // Reuses the launching intent, so the result carries the original extras plus the
                // new index and bean. putExtras overwrites any earlier value under the same key.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                if(ifLeft){
                    bundle.putInt("tradeLeftIndex",index);
                }else{
                    bundle.putInt("tradeRightIndex",index);
                }
                // The bean must be Serializable, or this cast throws when an item is tapped.
                bundle.putSerializable("ployBean", (Serializable) menu.get(i));
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        updateData(menu);
    }

    /**
     * Appends to the adapter's current list rather than replacing it, so calling this twice would
     * show every entry twice.
     */
    private void updateData(List<SelectionBean.MenuBean> list) {
        tradeAdapter.getDatas().addAll(list);
        tradeAdapter.notifyDataSetChanged();
    }
}
