/*
 * Shows a titled screen with a long fixed passage of scrollable text above a scrollable panel of
 * generated sample data. initView sets the title, the back action, the text and its scrolling.
 * initData then calls initPanelStyle, which builds the panel adapter, fills it through
 * generateTestData and attaches it to the panel. The status-bar overrides ask for light status-bar
 * text, the primary dark color and no separate status-bar view.
 */
package com.dalvevel.ghzt.ui.activity.strategy;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.panel.StrategyNameAdapter;
import com.dalvevel.ghzt.base.BaseActivity;
import com.dalvevel.ghzt.bean.FirmInfo;
import com.dalvevel.ghzt.bean.OrderInfo;
import com.dalvevel.ghzt.bean.PanelMenu;
import com.dalvevel.ghzt.utils.TestDataUtils;
import com.dalvevel.ghzt.view.CommonTitle;
import com.kelin.scrollablepanel.library.ScrollablePanel;

import java.util.ArrayList;
import java.util.List;

public class StrategyNameActivity extends BaseActivity {
    @BindView(R.id.ct_strategy)
    CommonTitle commonTitle;
    @BindView(R.id.tv_strategy_content)
    TextView tv_strategy_content;
    @BindView(R.id.panel_strategy)
    ScrollablePanel panelStrategy;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_strategy_name;
    }

    @Override
    protected void initView() {
        super.initView();
        commonTitle.setTitle("策略名称");
        commonTitle.setOnBackListener(v -> finish());
        tv_strategy_content.setText("把时间给孩子。孩子是我们的希望，我们要陪着他们，跟他们一起成长。孩子的心灵是一张白纸，染上什么样的颜色，画出什么样的画图，取决于父母的正确教育和引导，不要说自己工作太忙，没有时间，不要只顾自己玩手机，看电视，把孩子晾在一边，不要把孩子甩给老人，或者放任不管，不要错过最佳教育时机，不要放过最佳教育事件，否则，等到坏习惯已经养成，再纠正只会是事倍功半，甚至事得其反。有的孩子无视父母，对长辈没礼貌，脏话不离口，这大多是父母教育的失误。教育出一个好孩子，是他一生的顺利，是你一辈子的福气。把时间给自己。平时为生活，忙忙碌碌，闲暇时间，也给自己放个假，为自己活一把。喜欢旅游，抬脚就走吧，看看山，看看水，让心灵沐浴，回来定是一个全新的自己。喜欢逛街，就大街小巷商场串着走走，看到好衣服，不要总是犹豫，善待一回自己。喜欢看书，就在书海里畅游，从亚洲到非洲，从古代到现代，看美国如何为独立抗争，看中国睡狮如何猛醒怒吼。喜欢听音乐，就让悠扬美妙的音乐如清泉在石上奔流。瞬间让人如《梦系云水间》，如《走在云深不知处》……做自己喜欢做的事，是生活最大的享受。");
        // Lets the TextView scroll its own contents by touch, so the long passage stays readable
        // inside the view's bounds instead of being cut off.
        tv_strategy_content.setMovementMethod(ScrollingMovementMethod.getInstance());
    }


    @Override
    protected void initData() {
        super.initData();
        initPanelStyle();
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

    /**
     * The adapter is filled completely before setPanelAdapter, so the panel sees the firms, menus
     * and orders together when it is attached.
     */
    private void initPanelStyle() {
        StrategyNameAdapter scrollablePanelAdapter = new StrategyNameAdapter();
        generateTestData(scrollablePanelAdapter);
        panelStrategy.setPanelAdapter(scrollablePanelAdapter);
    }

    /**
     * Builds 32 firms in three groups, each numbered by its loop index appended to a prefix.
     * Indices 0 to 7 give "1111110" to "1111117", 8 to 15 give "2222228" to "22222215", and 16 to
     * 31 give "33333316" to "33333331", so the numbers do not all have the same length.
     */
    private void generateTestData(StrategyNameAdapter strategyNameAdapter) {
        List<FirmInfo> firmInfos = new ArrayList<>();
        for (int column = 0; column < 8; column++) {
            FirmInfo firmInfo = new FirmInfo();
            firmInfo.setFirmName("农林木鱼");
            firmInfo.setFirmNumber("111111" + column);
            firmInfos.add(firmInfo);
        }
        for (int column = 8; column < 16; column++) {
            FirmInfo firmInfo = new FirmInfo();
            firmInfo.setFirmName("轻工制造");
            firmInfo.setFirmNumber("222222" + column);
            firmInfos.add(firmInfo);
        }
        for (int column = 16; column < 32; column++) {
            FirmInfo roomInfo = new FirmInfo();
            roomInfo.setFirmName("建筑行业");
            roomInfo.setFirmNumber("333333" + column);
            firmInfos.add(roomInfo);
        }

        strategyNameAdapter.setFirmInfos(firmInfos);

        List<PanelMenu> panelMenus = TestDataUtils.getFinancingBuySeven();
        strategyNameAdapter.setPanelMenus(panelMenus);
        // Builds one list per firm, each with one OrderInfo per menu entry, so the grid's shape
        // matches setFirmInfos and setPanelMenus. A cell's content joins both indices, so firm 3
        // and menu 12 give "0030012".
        List<List<OrderInfo>> ordersList = new ArrayList<>();
        for(int i = 0;i <firmInfos.size();i++){
            List<OrderInfo> orderInfoList = new ArrayList<>();
            for(int j = 0;j<panelMenus.size();j++){
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.setContent("00"+i+"00"+j);
                orderInfoList.add(orderInfo);
            }
            ordersList.add(orderInfoList);
        }
        strategyNameAdapter.setOrders(ordersList);
    }
}
