/*
 * Shows a three-column grid of strategy items for the left or right side and returns the tapped
 * item to the caller. initData reads the item list, the side flag and the preselected position
 * from the launching intent. showPloyData then sets up the grid, wires the click handler and
 * finally copies the items into the adapter. The adapter keeps its own list, filled in the same
 * order as menu, so a tapped position indexes menu directly. A tap saves the position under
 * leftIndex or rightIndex, attaches the item as ployBean and finishes with RESULT_OK.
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

public class PloyActivity extends BaseActivity {

    @BindView(R.id.ct_ploy)
    CommonTitle ployTitle;
    /**
     * Created in showPloyData; it holds no items until updateData adds them.
     */
    CommonAdapter ployAdapter;
    @BindView(R.id.rv_ploy_list)
    RecyclerView ployListView;
    private List<SelectionBean.MenuBean> menu;
    private int index = 0;
    /**
     * Defaults to true, so a caller that omits ifLeft reads and receives leftIndex.
     */
    private boolean ifLeft;

    @Override
    protected void initView() {
        super.initView();
        ployTitle.setTitle("策略");
        ployTitle.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Must be present: updateData adds it into the adapter's list, and addAll of null throws.
        menu = (List<SelectionBean.MenuBean>) getIntent().getSerializableExtra("data");
        ifLeft = getIntent().getBooleanExtra("ifLeft", true);
        if (ifLeft) {
            index = getIntent().getIntExtra("leftIndex", 0);
        } else {
            index = getIntent().getIntExtra("rightIndex", 0);
        }
        showPloyData();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_ploy;
    }

    @Override
    protected int statusBarColor() {
        return R.color.colorPrimaryDark;
    }

    @Override
    protected View setStatusBarView() {
        return null;
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    private void showPloyData() {
        ployListView.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter starts on its own empty list; the items arrive through updateData at the end
        // of this method.
        ployListView.setAdapter(ployAdapter = new CommonAdapter<SelectionBean.MenuBean>(PloyActivity.this, R.layout.item_ploy, new ArrayList<SelectionBean.MenuBean>()) {
            @Override
            protected void convert(ViewHolder holder, SelectionBean.MenuBean item, int position) {
                TextView ployTag = holder.getView(R.id.tv_item_ploy_tag);
                // Gives a cell (1080 - 80) / 3 = 333 px of width on a 1080 px screen, 200 px of
                // height and 5 px margins all round.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((ScreenUtils.getScreenWidth() - 80) / 3, 200);
                lp.setMargins(5, 5, 5, 5);
                ployTag.setLayoutParams(lp);
                ployTag.setText(item.getName());
                // Highlights only the selected position; both branches reset background and text
                // colour because recycled holders keep old values.
                if (index == position) {
                    ployTag.setBackground(UIUtils.getDrawable(R.drawable.oval_item_ploy_sel));
                    ployTag.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    ployTag.setBackground(UIUtils.getDrawable(R.drawable.oval_item_ploy));
                    ployTag.setTextColor(Color.parseColor("#333333"));
                }
            }
        });
        ployAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                index = position;
                ployAdapter.notifyDataSetChanged();
                // Extras are merged into the launching intent, so the caller's original extras
                // come back with the result too.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                if (ifLeft) {
                    bundle.putInt("leftIndex", index);
                } else {
                    bundle.putInt("rightIndex", index);
                }
                bundle.putSerializable("ployBean", (Serializable) menu.get(position));
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Runs after the adapter is attached, and the notifyDataSetChanged in updateData makes the
        // grid draw the items.
        updateData(menu);
    }

    /**
     * Appends rather than replaces, so a second call would show every item twice.
     */
    private void updateData(List<SelectionBean.MenuBean> list) {
        ployAdapter.getDatas().addAll(list);
        ployAdapter.notifyDataSetChanged();
    }
}
