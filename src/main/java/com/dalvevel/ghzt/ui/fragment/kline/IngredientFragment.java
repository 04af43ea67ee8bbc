/*
 * Fills a ScrollablePanel with fixed sample data. onCreateView inflates fragment_ingredient, binds
 * the panel and then builds the adapter. generateTestData makes 32 firm rows, takes the column
 * menus from TestDataUtils.getIngredientMenu, and builds one OrderInfo cell for every row and
 * column. The adapter is filled before it is attached to the panel.
 */
package com.dalvevel.ghzt.ui.fragment.kline;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.panel.ScrollablePanelAdapter;
import com.dalvevel.ghzt.bean.FirmInfo;
import com.dalvevel.ghzt.bean.OrderInfo;
import com.dalvevel.ghzt.bean.PanelMenu;
import com.dalvevel.ghzt.utils.TestDataUtils;
import com.kelin.scrollablepanel.library.ScrollablePanel;

import java.util.ArrayList;
import java.util.List;

public class IngredientFragment extends Fragment {
    public static IngredientFragment getInstance() {
        return new IngredientFragment();
    }


    @BindView(R.id.panel_ingredient)
    ScrollablePanel panelIngredient;

    private View viewRoot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the container's layout params are not
        // applied to the root view.
        viewRoot = inflater.inflate(R.layout.fragment_ingredient, null);
        // The views must be bound before initView runs, because initView uses panelIngredient.
        ButterKnife.bind(this, viewRoot);
        initView();
        return viewRoot;
    }

    private void initView() {
        initPanelStyle();
    }

    private void initPanelStyle() {
        ScrollablePanelAdapter scrollablePanelAdapter = new ScrollablePanelAdapter();
        generateTestData(scrollablePanelAdapter);
        panelIngredient.setPanelAdapter(scrollablePanelAdapter);
        // Called after the adapter is set, so the panel draws the rows, menus and cells from the
        // start.
        panelIngredient.notifyDataSetChanged();
    }


    /**
     * 生成测试数据。
     *
     * @param scrollablePanelAdapter ScrollablePanelView 的数据 Adapter。
     */
    private void generateTestData(ScrollablePanelAdapter scrollablePanelAdapter) {
        List<FirmInfo> firmInfos = new ArrayList<>();
        FirmInfo firmInfo;

        // Rows 0 to 7 are named "农林木鱼"; the index is added to the number text, so row 3 gets
        // "1111113".
        for (int i = 0; i < 8; i++) {
            firmInfo = new FirmInfo();
            firmInfo.setFirmName("农林木鱼");
            firmInfo.setFirmNumber("111111" + i);
            firmInfos.add(firmInfo);
        }


        // Rows 8 to 15 continue the same index, so their numbers run from "2222228" to "22222215".
        for (int i = 8; i < 16; i++) {
            firmInfo = new FirmInfo();
            firmInfo.setFirmName("轻工制造");
            firmInfo.setFirmNumber("222222" + i);
            firmInfos.add(firmInfo);
        }

        // 16 more rows, 16 to 31, give 32 firms in total; row 20 gets the number "33333320".
        for (int i = 16; i < 32; i++) {
            FirmInfo roomInfo = new FirmInfo();
            roomInfo.setFirmName("建筑行业");
            roomInfo.setFirmNumber("333333" + i);
            firmInfos.add(roomInfo);
        }

        scrollablePanelAdapter.setFirmInfos(firmInfos);

        List<PanelMenu> panelMenus = TestDataUtils.getIngredientMenu();
        scrollablePanelAdapter.setPanelMenus(panelMenus);

        List<List<OrderInfo>> ordersList = new ArrayList<>();
        // The grid has one row per firm and one cell per menu column; each cell reads "00" + row +
        // "00" + column, so row 12, column 3 shows "0012003".
        for (int i = 0; i < firmInfos.size(); i++) {
            List<OrderInfo> orderInfoList = new ArrayList<>();
            OrderInfo orderInfo;

            for (int j = 0; j < panelMenus.size(); j++) {
                orderInfo = new OrderInfo();

                orderInfo.setContent("00" + i + "00" + j);
                orderInfoList.add(orderInfo);
            }

            ordersList.add(orderInfoList);
        }

        scrollablePanelAdapter.setOrders(ordersList);
    }

}
