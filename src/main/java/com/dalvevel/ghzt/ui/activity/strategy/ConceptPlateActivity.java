/*
 * Shows a grid picker of concept plates for one of two sides, left or right, and hands the chosen
 * item back to the caller. initData reads the category list from the launching intent and flattens
 * every category's items into one list, each tagged with its category title. It then reads the
 * side flag and the preselected position, and initPlateData builds the grid. The sticky header
 * decoration and the adapter both read that same flattened list by position, so header titles and
 * cells stay aligned. Tapping a cell stores its position under the side's key, attaches the item
 * and closes with RESULT_OK.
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
import com.gavin.com.library.StickyDecoration;
import com.gavin.com.library.listener.GroupListener;
import com.gavin.com.library.listener.OnGroupClickListener;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.BaseActivity;
import com.dalvevel.ghzt.bean.PlateBean;
import com.dalvevel.ghzt.bean.SelectionBean;
import com.dalvevel.ghzt.utils.UIUtils;
import com.dalvevel.ghzt.view.CommonTitle;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConceptPlateActivity extends BaseActivity {

    @BindView(R.id.ct_plate)
    CommonTitle plateTitle;
    /**
     * Assigned in initPlateData; the click listener uses it to redraw the grid after a selection.
     */
    private CommonAdapter plateAdapter;
    @BindView(R.id.rv_plate_list)
    RecyclerView plateList;
    /**
     * Chooses which extra key the preselected and returned position use: conLeftIndex when true,
     * conRightIndex when false. It defaults to true when the caller omits it.
     */
    private boolean ifLeft;
    /**
     * Position in the flattened list that is drawn as selected; stays 0, the first cell, if the
     * caller passes no index.
     */
    private int index = 0;
    private List<SelectionBean.MenuBean> totalmenu;//类型集合
    /**
     * Backs the adapter directly, so adapter positions are indexes into this list.
     */
    private List<SelectionBean.MenuBean> menu = new ArrayList<>();//所有风格集合

    @Override
    protected void initView() {
        super.initView();
        plateTitle.setTitle("概念板块");
        plateTitle.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The "data" extra must be present, because initdata calls size() on it and would throw on
        // null.
        totalmenu = (List<SelectionBean.MenuBean>) getIntent().getSerializableExtra("data");
        // Flattening must run before initPlateData, which hands this list to both the adapter and
        // the header lookup.
        initdata();
        ifLeft = getIntent().getBooleanExtra("ifLeft", true);
        if (ifLeft) {
            index = getIntent().getIntExtra("conLeftIndex", 0);
        } else {
            index = getIntent().getIntExtra("conRightIndex", 0);
        }
        initPlateData();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_concept_plate;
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

    /**
     * 初始化板块数据
     */
    private void initPlateData() {
        // Four cells per row; the same manager is given to the decoration and to the RecyclerView.
        final GridLayoutManager glManager = new GridLayoutManager(this, 4);
        StickyDecoration decoration = StickyDecoration.Builder
                .init(new GroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        // The header name for a position is the category title stamped on by
                        // initdata. For example, category A with three items and category B with
                        // two give titles A,A,A,B,B, so A heads positions 0 to 2 and B heads 3 and
                        // 4.
                        return menu.get(position).getTitle();

                    }
                })
                //设置背景颜色
                .setGroupBackground(Color.parseColor("#FFFFFF"))
                //设置高度
                .setGroupHeight(UIUtils.dip2px(25))
                //字体颜色
                .setGroupTextColor(Color.parseColor("#CCCCCC"))
                //字体大小
                .setGroupTextSize(30)
                .setDivideColor(Color.parseColor("#CCCCCC")) //设置分割线的颜色
                .setDivideHeight(0)   //设置分割线的高度
                //字体左边距
                .setTextSideMargin(5)
                //对齐方式
                .isAlignLeft(true)
                .setOnClickListener(new OnGroupClickListener() {
                    @Override
                    public void onClick(int position) {
                    }
                })
                .resetSpan(plateList, glManager)
                .build();
        plateList.setLayoutManager(glManager);
        plateList.addItemDecoration(decoration);

        plateList.setAdapter(plateAdapter = new CommonAdapter<SelectionBean.MenuBean>(ConceptPlateActivity.this, R.layout.item_ploy, menu) {
            @Override
            protected void convert(ViewHolder holder, SelectionBean.MenuBean item, int position) {
                TextView ployTag = holder.getView(R.id.tv_item_ploy_tag);
                // Cell width splits the screen width minus 100 px into four columns. On a 1080 px
                // screen that is (1080-100)/4 = 245 px, with a fixed 300 px height.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((ScreenUtils.getScreenWidth() - 100) / 4, 300);
                lp.setMargins(5, 30, 5, 5);
                ployTag.setLayoutParams(lp);
                ployTag.setText(item.getName());
                // Only the cell at index gets the selected background and white text. Both
                // branches set background and colour because recycled holders keep values from
                // earlier items.
                if (index == position) {
                    ployTag.setBackground(UIUtils.getDrawable(R.drawable.oval_item_ploy_sel));
                    ployTag.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    ployTag.setBackground(UIUtils.getDrawable(R.drawable.oval_item_ploy));
                    ployTag.setTextColor(Color.parseColor("#333333"));
                }
            }
        });
        plateAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                index = position;
                plateAdapter.notifyDataSetChanged();
                // Extras are added to the launching intent, so the result still carries the
                // caller's own extras alongside the new index and item.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                if (ifLeft) {
                    bundle.putInt("conLeftIndex", index);
                } else {
                    bundle.putInt("conRightIndex", index);
                }
                // position can index menu directly because menu is the adapter's own list.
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

    }

    /**
     * 更新板块数据
     */
    private void updateData(List<PlateBean> list) {
        plateAdapter.getDatas().addAll(list);
        plateAdapter.notifyDataSetChanged();
    }

    /**
     * Walks the categories in order and appends each child item to menu after setting its title to
     * its category's title, so items keep their category grouping. This mutates the items received
     * in the extra, and a category whose getMenu() returns null would throw here.
     */
    private void initdata() {
        for (int i = 0; i < totalmenu.size(); i++) {
            List<SelectionBean.MenuBean> itemMenu = totalmenu.get(i).getMenu();
            for (int j = 0; j < itemMenu.size(); j++) {
                SelectionBean.MenuBean item = itemMenu.get(j);
                item.setTitle(totalmenu.get(i).getTitle());
                menu.add(item);

            }
        }

    }
}
