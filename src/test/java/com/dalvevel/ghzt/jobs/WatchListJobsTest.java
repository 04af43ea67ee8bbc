/*
 * Exercises strategy picks, combination picking, and the watch-list with its edit mode and news
 * feed, through Phone against one server per class. Results come from the screen dump through
 * texts(), prices() and ordered(). The phone lives in a field so that @After can close it after
 * each test. start() also opens the 我的 tab. watch() fills the list from a search, and the login
 * tests compare the list before login, after login and after logout. Two tests share the account
 * 13900013006.
 */
package com.dalvevel.ghzt.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dalvevel.ghzt.Phone;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Strategy picks, combination picking, the watch-list (我的 → 自选), its editing and its news feed. */
@RunWith(RobolectricTestRunner.class)
public class WatchListJobsTest {

    @BeforeClass
    public static void server() {
        Phone.startServer();
    }

    /**
     * Every test must assign this, through start() or directly, because close() uses it after each
     * test.
     */
    private Phone phone;

    @After
    public void close() {
        phone.close();
    }

    private Phone start() {
        phone = new Phone(System.out);
        phone.launch();
        phone.settle();
        phone.tap("我的");
        return phone;
    }

    /** The texts of the views with this id name on the screen, top to bottom. */
    private static List<String> texts(String screen, String id) {
        List<String> l = new ArrayList<>();
        // \b keeps the id from matching the tail of a longer id. \w+ takes the view class, and the
        // text may be empty.
        Matcher m = Pattern.compile("\\b" + id + " \\w+ \"([^\"]*)\"").matcher(screen);
        while (m.find()) {
            l.add(m.group(1));
        }
        return l;
    }

    private static List<Double> prices(String screen) {
        List<Double> l = new ArrayList<>();
        for (String s : texts(screen, "tv_balance_amount")) {
            // Only texts made entirely of digits and dots are parsed. A text with any other
            // character, such as a sign or a suffix, is skipped.
            if (s.matches("[0-9.]+")) {
                l.add(Double.parseDouble(s));
            }
        }
        return l;
    }

    private static boolean ordered(List<Double> l, boolean descending) {
        for (int i = 1; i < l.size(); i++) {
            // Ties pass. For example, [3.0, 2.0, 2.0] is ordered when descending is true.
            if (descending ? l.get(i) > l.get(i - 1) : l.get(i) < l.get(i - 1)) {
                return false;
            }
        }
        // A list of fewer than two prices never counts as ordered, so an empty sort cannot pass.
        return l.size() > 1;
    }

    /** Adds the first stocks that a search for 银行 finds (招商银行, 工商银行, 兴业银行) and shows the watch-list. */
    private static void watch(Phone phone, int count) {
        phone.tap("策略选股");
        phone.tap("iv_search");
        phone.type("et_search", "银行");
        phone.tap("搜索");
        for (int i = 0; i < count; i++) {
            // The first add button is addressed as tv_add and each later one as tv_add with its
            // index appended, such as tv_add1 and tv_add2.
            phone.tap(i == 0 ? "tv_add" : "tv_add" + i);
        }
        phone.back();
        phone.tap("自选股");
    }

    @Test
    public void strategyPicksShowThePoolSortAndOpenAStock() {
        Phone phone = start();
        phone.tap("策略选股");
        String menu = phone.screen();
        assertTrue(menu, menu.contains("\"成长股\"") && menu.contains("\"高ROE\"") && menu.contains("\"组合选股\""));
        phone.tap("成长股");
        String picks = phone.screen();
        assertTrue(picks, picks.startsWith("[CelueDetailsActivity]") && picks.contains("净利润同比增长超过20%"));
        assertTrue(picks, texts(picks, "tv_name").size() >= 2);
        // The first tap on the price header sorts high to low, and the second sorts low to high.
        phone.tap("rl_balance_amount");
        assertTrue(ordered(prices(phone.screen()), true));
        phone.tap("rl_balance_amount");
        String up = phone.screen();
        assertTrue(up, ordered(prices(up), false));
        // Opens the top stock of the ascending list and checks that its page names it.
        String first = texts(up, "tv_name").get(0);
        phone.tap(first);
        String stock = phone.screen();
        assertTrue(stock, stock.startsWith("[IndividualShareActivity]") && stock.contains("\"" + first + "\""));
    }

    @Test
    public void combinationPicksShowTheTableForTheChosenConditions() {
        Phone phone = start();
        phone.login("13900013001");
        phone.tap("策略选股");
        phone.tap("组合选股");
        phone.tap("rl_por_top_left");
        phone.tap("策略");
        // Each bottom box opens a chooser for the kind picked in the box above it.
        phone.tap("rl_por_bottom_left");
        assertTrue(phone.screen().startsWith("[PloyActivity]"));
        phone.tap("成长股");
        phone.tap("rl_por_top_right");
        phone.tap("行业");
        phone.tap("rl_por_bottom_right");
        assertTrue(phone.screen().startsWith("[TradeNameActivity]"));
        phone.tap("银行");
        phone.tap("开始选股");
        String table = phone.screen();
        List<String> names = texts(table, "tv_name");
        assertTrue(table, table.startsWith("[PortfolioActivity]") && names.size() >= 2);
        for (String name : names) {
            // With the bank sector chosen, every resulting name ends in 银行.
            assertTrue(name, name.endsWith("银行"));
        }
        phone.tap("rl_balance_amount");
        assertTrue(ordered(prices(phone.screen()), true));
    }

    @Test
    public void combinationPicksAskToLogInThenToBuyAfterTheTrial() {
        Phone phone = start();
        phone.tap("策略选股");
        phone.tap("组合选股");
        String out = phone.screen();
        // Logged out, the screen shows a login prompt and no table, and the condition menu does
        // not open.
        assertTrue(out, out.contains("登录后查看组合选股结果") && !out.contains("ll_content"));
        phone.tap("rl_por_top_left");
        assertFalse(phone.screen().contains("seletion_listview"));
        phone.login("13800000001");
        String over = phone.screen();
        // This account is past its trial, so a purchase offer shows instead of results.
        assertTrue(over, over.startsWith("[PortfolioActivity]") && over.contains("立即购买，尊享最有影响力的信息！")
                && over.contains("\"购买\"") && !over.contains("ll_content"));
        phone.tap("购买");
        assertTrue(phone.screen().startsWith("[ValueServiceActivity]"));
    }

    @Test
    public void combinationConditionsArePickedLeftFirst() {
        Phone phone = start();
        phone.login("13900013002");
        phone.tap("策略选股");
        phone.tap("组合选股");
        phone.tap("rl_por_top_right");
        // Picking the right-hand condition before the left is refused, and no menu opens.
        assertTrue(phone.said("请优先选择左侧条件"));
        assertFalse(phone.screen().contains("seletion_listview"));
        phone.tap("rl_por_top_left");
        phone.tap("行业");
        phone.tap("开始选股");
        // With only the left kind chosen, picking gives no rows.
        assertTrue(texts(phone.screen(), "tv_name").isEmpty());
        phone.tap("rl_por_bottom_left");
        phone.tap("电子");
        phone.tap("rl_por_bottom_right");
        // The bottom-right box needs a kind chosen above it first. Until then it prompts and stays
        // on PortfolioActivity.
        assertTrue(phone.said("请选择条件"));
        assertTrue(phone.screen().startsWith("[PortfolioActivity]"));
        phone.tap("rl_por_top_right");
        phone.tap("概念");
        phone.tap("rl_por_bottom_right");
        String plates = phone.screen();
        assertTrue(plates, plates.startsWith("[ConceptPlateActivity]") && plates.contains("\"半导体\""));
        phone.tap("半导体");
        phone.tap("开始选股");
        String table = phone.screen();
        assertTrue(table, table.contains("\"电子\"") && table.contains("\"半导体\"") && !texts(table, "tv_name").isEmpty());
    }

    @Test
    public void watchListLoggedOutComesFromThePhoneAndSorts() {
        Phone phone = start();
        assertTrue(phone.screen().contains("暂无自选股"));
        watch(phone, 3);
        String list = phone.screen();
        // Logged out, the list keeps the order in which the stocks were added.
        assertEquals(list, Arrays.asList("招商银行", "工商银行", "兴业银行"), texts(list, "tv_name"));
        phone.tap("rl_balance_amount");
        String sorted = phone.screen();
        assertTrue(sorted, ordered(prices(sorted), true) && texts(sorted, "tv_name").size() == 3);
        phone.tap("兴业银行");
        assertTrue(phone.screen().startsWith("[IndividualShareActivity]"));
    }

    @Test
    public void watchListStaysAfterTheOtherTabsOfMine() {
        Phone phone = start();
        watch(phone, 2);
        for (String tab : new String[]{"研报", "新闻"}) {
            phone.tap(tab);
            phone.tap("自选");
            String list = phone.screen();
            assertEquals(list, Arrays.asList("招商银行", "工商银行"), texts(list, "tv_name"));
            // Switching to the other sub-tabs and back keeps both the list and its edit button.
            assertTrue(list, list.contains("ll_edit"));
        }
    }

    @Test
    public void atLoginThePhonesCodesGoToTheServerAndTheStoreIsEmptied() {
        Phone phone = start();
        watch(phone, 2);
        phone.login("13900013003");
        String list = phone.screen();
        // After login the server's list matches the two stocks added before login.
        assertEquals(list, Arrays.asList("招商银行", "工商银行"), texts(list, "tv_name"));
        phone.tap("iv_person");
        phone.scrollDown("关于我们");
        phone.tap("退出登录");
        phone.back();
        phone.tap("策略选股");
        phone.tap("自选股");
        // After logout the list is empty again.
        assertTrue(phone.screen().contains("暂无自选股"));
        phone.login("13900013003");
        // Logging in again brings back the server's list.
        assertEquals(Arrays.asList("招商银行", "工商银行"), texts(phone.screen(), "tv_name"));
    }

    /** At a login, codes that the server already holds are refused, and the server's list still shows. */
    @Test
    public void atLoginCodesTheServerAlreadyHoldsStillShowTheList() {
        Phone phone = start();
        watch(phone, 2);
        phone.login("13900013006");
        phone.tap("iv_person");
        phone.scrollDown("关于我们");
        phone.tap("退出登录");
        phone.back();
        watch(phone, 2);
        phone.login("13900013006");
        // The second upload of the same codes is refused, but the list still shows the two stocks.
        assertTrue(phone.said("已存在自选"));
        String list = phone.screen();
        assertEquals(list, Arrays.asList("招商银行", "工商银行"), texts(list, "tv_name"));
    }

    @Test
    public void editWatchListPinsDragsAndDeletesOnTheServer() {
        Phone phone = start();
        phone.login("13900013004");
        watch(phone, 3);
        phone.tap("ll_edit");
        assertEquals(Arrays.asList("招商银行", "工商银行", "兴业银行"), texts(phone.screen(), "tv_name"));
        phone.tap("删除");
        // Delete with nothing selected removes nothing.
        assertEquals(3, texts(phone.screen(), "tv_name").size());
        phone.tap("iv_zhiding");
        assertEquals(Arrays.asList("工商银行", "招商银行", "兴业银行"), texts(phone.screen(), "tv_name"));
        // With the added stocks as A, B, C, the pin gave B, A, C. Dragging A to C's place gives B,
        // C, A. Selecting B and deleting then leaves C, A.
        phone.drag("招商银行", "兴业银行");
        phone.tap("工商银行");
        phone.tap("删除");
        String edit = phone.screen();
        assertEquals(edit, Arrays.asList("兴业银行", "招商银行"), texts(edit, "tv_name"));
        phone.back();
        // The edited order also shows once the edit screen is closed.
        assertEquals(Arrays.asList("兴业银行", "招商银行"), texts(phone.screen(), "tv_name"));
    }

    @Test
    public void theOrderAfterADragIsWrittenToThePhone() {
        Phone phone = start();
        watch(phone, 3);
        phone.tap("ll_edit");
        phone.drag("兴业银行", "招商银行");
        phone.tap("iv_zhiding");
        // Dragging C to A's place and pinning gives A, C, B. The order must survive leaving the
        // watch-list and coming back.
        assertEquals(Arrays.asList("招商银行", "兴业银行", "工商银行"), texts(phone.screen(), "tv_name"));
        phone.back();
        phone.tap("策略选股");
        phone.tap("自选股");
        assertEquals(Arrays.asList("招商银行", "兴业银行", "工商银行"), texts(phone.screen(), "tv_name"));
    }

    @Test
    public void watchListNewsAskToLogInThenFollowTheWatchedStocks() {
        Phone phone = start();
        phone.tap("新闻");
        assertTrue(phone.screen().contains("请登录查看自选股相关新闻"));
        phone.tap("研报");
        assertTrue(phone.screen().contains("请登录查看自选股相关研报"));
        phone.tap("自选");
        phone.login("13900013005");
        watch(phone, 2);
        phone.tap("研报");
        // Logged in without VIP2, the report feed asks for a purchase instead.
        assertTrue(phone.screen().contains("请购买VIP2获取研报功能"));
        phone.tap("新闻");
        phone.pull("recyclerview", false);
        String news = phone.screen();
        List<String> companies = texts(news, "tv_summary");
        // Each news summary must mention one of the two watched stocks.
        assertTrue(news, companies.size() >= 2 && !news.contains("请添加自选股"));
        for (String c : companies) {
            assertTrue(c, c.contains("招商银行") || c.contains("工商银行"));
        }
        // News rows are numbered with two digits, so "01  " opens the first article.
        phone.tap("01  ");
        assertTrue(phone.screen().startsWith("[ImportantNewsDetailActivity]"));
    }

    @Test
    public void watchListNewsLoadAPageThatFailedAgain() {
        Phone phone = start();
        phone.login("13900013006");
        watch(phone, 3);
        phone.tap("新闻");
        phone.pull("recyclerview", false);
        RecyclerView list = (RecyclerView) phone.find("recyclerview");
        // The first page holds 10 items.
        assertEquals(10, list.getAdapter().getItemCount());
        phone.network(false);
        phone.back();
        phone.pull("recyclerview", true);
        // Offline, load-more adds nothing.
        assertEquals(10, list.getAdapter().getItemCount());
        phone.network(true);
        phone.pull("recyclerview", true);
        // Back online, load-more fetches the page that failed.
        assertTrue("the second page", list.getAdapter().getItemCount() > 10);
    }

    @Test
    public void strategyNameScreenShowsItsTable() {
        phone = new Phone(System.out);
        phone.launch();
        phone.settle();
        // Opened with an empty Intent, the screen shows a fixed table.
        phone.open(".ui.activity.strategy.StrategyNameActivity", new Intent());
        String s = phone.screen();
        assertTrue(s, s.contains("\"策略名称\"") && s.contains("panel_strategy") && s.contains("\"企业名称\"")
                && s.contains("\"农林木鱼\"") && s.contains("\"融资买入额\"") && s.contains("\"001002\""));
    }
}
