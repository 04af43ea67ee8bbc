/*
 * Shows an industry sector table in a ScrollablePanel filled with generated sample rows. initData
 * builds the adapter, fills its firm, menu and cell lists, and then attaches it to the panel. The
 * search button opens PortfolioActivity and the back button closes the screen.
 */
package com.dalvevel.ghzt.ui.activity.quotes;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.panel.ScrollablePanelAdapter;
import com.dalvevel.ghzt.base.BaseActivity;
import com.dalvevel.ghzt.bean.FirmInfo;
import com.dalvevel.ghzt.bean.OrderInfo;
import com.dalvevel.ghzt.bean.PanelMenu;
import com.dalvevel.ghzt.ui.activity.strategy.PortfolioActivity;
import com.dalvevel.ghzt.utils.TestDataUtils;
import com.kelin.scrollablepanel.library.ScrollablePanel;

import java.util.ArrayList;
import java.util.List;

/**
 * 产业板块页面
 *
 */
public class IndustrySectorActivity extends BaseActivity {
    @BindView(R.id.panel_industry)
    ScrollablePanel panelIndustry;

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();
        initPanelStyle();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_industry_sector;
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

    private void initPanelStyle() {
        // The adapter is fully populated before it is attached, so the panel's first layout
        // already has every row and column.
        ScrollablePanelAdapter panelAdapter = new ScrollablePanelAdapter();
        generateTestData(panelAdapter);

        panelIndustry.setPanelAdapter(panelAdapter);
        // Makes the panel lay out the adapter's data.
        panelIndustry.notifyDataSetChanged();
    }

    /**
     * Builds 32 firm rows in three groups: indices 0–7, 8–15 and 16–31. Each firm number is a
     * group prefix followed by its index, so index 9 gives "2222229".
     */
    private void generateTestData(ScrollablePanelAdapter panelAdapter) {
        List<FirmInfo> contents = new ArrayList<FirmInfo>();

        for (int i = 0; i < 8; i++) {
            FirmInfo content = new FirmInfo();
            content.setFirmName("农林木鱼");
            content.setFirmNumber("111111" + i);
            contents.add(content);
        }

        for (int i = 8; i < 16; i++) {
            FirmInfo content = new FirmInfo();
            content.setFirmName("轻工制造");
            content.setFirmNumber("222222" + i);
            contents.add(content);
        }

        for (int i = 16; i < 32; i++) {
            FirmInfo roomInfo = new FirmInfo();
            roomInfo.setFirmName("建筑行业");
            roomInfo.setFirmNumber("333333" + i);
            contents.add(roomInfo);
        }
        panelAdapter.setFirmInfos(contents);


        // The menu list sets the column count that each row of cells must match.
        List<PanelMenu> menus = TestDataUtils.getPanelMenus();
        panelAdapter.setPanelMenus(menus);

        // One inner list per firm and one cell per menu, so the grid is 32 rows by the menu count.
        // Example: row 12, column 0 gives "001200".
        List<List<OrderInfo>> orders = new ArrayList<List<OrderInfo>>();
        for (int i = 0; i < contents.size(); i++) {
            List<OrderInfo> order = new ArrayList<OrderInfo>();
            for (int j = 0; j < menus.size(); j++) {
                OrderInfo info = new OrderInfo();
                info.setContent("00" + i + "00" + j);
                order.add(info);
            }
            orders.add(order);
        }
        panelAdapter.setOrders(orders);
    }

    @OnClick(R.id.ib_search_industry)
    void searchIndustry() {
        // Opens the portfolio screen without extras; this screen stays on the back stack.
        Intent startPortfolioIntent=new Intent(this, PortfolioActivity.class);
        startActivity(startPortfolioIntent);
    }

    @OnClick(R.id.ib_back_industry)
    void backIndustry() {
        finish();
    }

}
