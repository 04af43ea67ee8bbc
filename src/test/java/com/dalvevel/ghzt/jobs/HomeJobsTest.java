/*
 * Exercises the home tab's jobs end to end through a Robolectric-driven Phone, against a server
 * started once for the whole class. Each test builds a fresh Phone, and the After hook closes it.
 * Tests find and tap views by id or text and read back their texts. Whole columns of on-screen
 * texts are gathered by walking the view tree from a root. sorts taps a header, collects the
 * column and hands it to assertOrdered, which turns each cell into a number with num before
 * checking its order. Tests that need the access level log in and then launch again before opening
 * the pools.
 */
package com.dalvevel.ghzt.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevel.ghzt.Phone;
import com.dalvevel.ghzt.ui.activity.market.chart.charts.CombinedChart;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The jobs of the home tab (智淘), worked from the start against the server. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Assigned by start or directly by a test; stays null if a test fails before making one, hence
     * the check in close.
     */
    private Phone phone;

    @BeforeClass
    public static void server() {
        // Runs once for the class, so every test here shares one server and anything a test
        // publishes on it must be taken back.
        Phone.startServer();
    }

    @After
    public void close() {
        // Guards the case where a test threw before phone was assigned.
        if (phone != null) phone.close();
    }

    private Phone start() {
        phone = new Phone(System.out);
        phone.launch();
        phone.settle();
        return phone;
    }

    /** Logs in, then opens the app again: the pools that read the access level when made show what it allows. */
    private Phone startAs(String mobile) {
        start();
        phone.login(mobile);
        // The second launch comes after login, so screens built from here on are built with the
        // logged-in state.
        phone.launch();
        phone.settle();
        return phone;
    }

    private String text(String key) {
        // The key must name a TextView; any other view makes the cast throw and fails the test.
        return ((TextView) phone.find(key)).getText().toString();
    }

    private String title() {
        // Gives strings such as "IndividualShareActivity:" followed by the screen's title text,
        // the form the tests compare after opening a screen.
        return phone.top().getClass().getSimpleName() + ":" + text("tv_title");
    }

    /** The texts of the views with this id that are in sight (or, off sight, under root), top down. */
    private List<String> column(String id) {
        // Starts at the top activity's decor view with inSight set, so only views with a non-empty
        // on-screen rectangle count.
        return column(phone.top().getWindow().getDecorView(), id, true, new ArrayList<>());
    }

    private static List<String> column(View v, String id, boolean inSight, List<String> out) {
        // An invisible or gone view hides its subtree, so the walk stops there. When inSight is
        // set, a view wholly off screen is pruned with its children. With inSight false only
        // visibility counts, which lets a test read rows scrolled below the window.
        if (v.getVisibility() != View.VISIBLE || inSight && !v.getGlobalVisibleRect(new Rect())) return out;
        // Views without an id are skipped. A match is made on the id's entry name (for example
        // "tv_quota"), so every view sharing that id adds its text.
        if (v instanceof TextView && v.getId() > 0 && id.equals(v.getResources().getResourceEntryName(v.getId()))) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            // Depth first in child order, so rows of a list come out in the order they are laid
            // out.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) column(((ViewGroup) v).getChildAt(i), id, inSight, out);
        }
        return out;
    }

    private static double num(String s) {
        // Drops a percent sign so "3.25%" parses as 3.25.
        s = s.replace("%", "");
        double f = 1;
        // The two-character suffix is tried before the single ones. Otherwise a value like "2.3万亿"
        // would match "亿", leave "2.3万" and fail to parse. "1.5亿" gives 1.5 × 1e8 = 150000000.
        for (String[] u : new String[][]{{"万亿", "1e12"}, {"亿", "1e8"}, {"万", "1e4"}}) {
            if (s.endsWith(u[0])) {
                f = Double.parseDouble(u[1]);
                s = s.substring(0, s.length() - u[0].length());
                break;
            }
        }
        // Any other text, such as a placeholder dash, throws NumberFormatException and fails the
        // calling assertion.
        return Double.parseDouble(s) * f;
    }

    /** The column holds two or more rows, ordered as the header asked (desc: largest first). */
    private static void assertOrdered(List<String> values, boolean desc) {
        assertTrue(values.toString(), values.size() >= 2);
        for (int i = 1; i < values.size(); i++) {
            // Neighbours are compared non-strictly, so equal values side by side still pass.
            double a = num(values.get(i - 1)), b = num(values.get(i));
            assertTrue(values.toString(), desc ? a >= b : a <= b);
        }
        // The first and last values must differ. An all-equal column such as [5, 5, 5] would pass
        // both directions, so it fails here.
        assertNotEquals(values.toString(), num(values.get(0)), num(values.get(values.size() - 1)), 0);
    }

    /** Taps a header column twice: first largest first, then smallest first. */
    private void sorts(String header, String column) {
        // The order of taps matters: each tap on the same header flips the order, and the first is
        // expected to give largest first.
        phone.tap(header);
        assertOrdered(column(column), true);
        phone.tap(header);
        assertOrdered(column(column), false);
    }

    /** Taps the first row in sight and checks that the stock it names opens; back to the list. */
    private void rowOpensStock() {
        // The name is read before the tap because the opened screen's title is compared with it.
        String name = text("tv_name");
        phone.tap("tv_name");
        assertEquals("IndividualShareActivity:" + name, title());
        phone.back();
    }

    @Test
    public void headlinesAndHotWords() {
        start();
        String home = phone.screen();
        // Collapsed, the hot words reach HOT4 but not HOT5; expanding must show HOT5 and
        // collapsing must hide it again.
        assertTrue(home, home.contains("\"HOT4\"") && !home.contains("\"HOT5\""));
        phone.tap("展开");
        assertEquals("收起", text("hotWordStatus"));
        phone.find("HOT5");
        phone.tap("收起");
        assertFalse(phone.screen().contains("\"HOT5\""));

        String news = "国务院常务会议部署稳就业举措";
        // Withdrawn in the finally block, so the shared server drops the item even when an
        // assertion fails.
        ghzt.server.Server.publishNews(news);
        try {
            phone.pull("recyclerview", false);
            assertEquals("为您更新了1条要闻", text("tv_content"));
            // Searching under the list alone keeps titles elsewhere in the window out. List titles
            // carry a "1  " prefix before the headline.
            String first = column(phone.find("recyclerview"), "title", true, new ArrayList<>()).get(0);
            assertEquals("1  " + news, first);
            phone.tap(first);
            assertEquals("ImportantNewsDetailActivity", phone.top().getClass().getSimpleName());
            assertEquals(news, text("news_title"));
        } finally {
            ghzt.server.Server.withdrawNews(news);
        }
        phone.back();
        phone.scrollDown("recyclerview");
        assertEquals("您还有19条要闻未查看", text("tv_footName"));
    }

    @Test
    public void hotWordDetail() {
        start();
        // HOT2 is found by its text and the word is read from a sibling in the same row, via the
        // row's name view.
        View hot2 = (View) phone.find("HOT2").getParent();
        String word = ((TextView) hot2.findViewById(com.dalvevel.ghzt.R.id.name)).getText().toString();
        phone.tap(word);
        assertEquals("HotDetailActivity:" + word, title());
        assertEquals("NO2", text("tv_rank"));
        CombinedChart chart = (CombinedChart) phone.find("line_chart");
        assertTrue(chart.getLineData().getDataSetByIndex(0).getEntryCount() > 1);
        String news = column(phone.find("recyclerview_news"), "title", true, new ArrayList<>()).get(0);
        phone.tap(news);
        // The rank prefix "1  " shown in the list is stripped before comparing with the detail
        // screen's title.
        assertEquals(news.replaceFirst("^1  ", ""), text("news_title"));
    }

    @Test
    public void rankingPools() {
        startAs("13900001001");
        phone.tap("智淘行业");
        // Logged in and relaunched, the industry pool shows no login row.
        assertFalse(phone.screen().contains("ll_login"));
        sorts("rl_zhangfu", "tv_zhangfu");

        phone.tap("主力榜");
        assertFalse(column("tv_count").isEmpty());
        assertTrue(column("tv_code").size() >= 2);

        phone.tap("陆股通");
        sorts("rl_quota", "tv_quota");
        rowOpensStock();

        phone.tap("融资榜");
        sorts("rl_balance", "tv_balance");
        rowOpensStock();

        phone.tap("大单榜");
        sorts("rl_buy", "tv_buy");
        rowOpensStock();

        phone.tap("买入榜");
        sorts("rl_inflow", "tv_inflow");
    }

    @Test
    public void industryGroupDetail() {
        start();
        phone.login("13900001002");
        phone.tap("智淘行业");
        String group = text("tv_name");
        phone.tap(group);
        assertEquals("ZJBDetailsActivity:" + group, title());
        String day = text("tv_ma5");
        // The day chart's MA5 label is read first, so switching to the week view must change it.
        assertTrue(day, day.startsWith("均线 MA5:"));
        phone.tap("rb_week");
        assertNotEquals(day, text("tv_ma5"));

        // The member panel is looked up once. Columns are then read under it with inSight false,
        // because its rows may lie below the window.
        View members = phone.find("framelayout2");
        phone.tap("rl_quota");
        assertOrdered(column(members, "tv_quota", false, new ArrayList<>()), true);
        phone.tap("rl_quota");
        assertOrdered(column(members, "tv_quota", false, new ArrayList<>()), false);
        String stock = column(members, "tv_name", false, new ArrayList<>()).get(0);
        phone.tap(stock);
        assertEquals("IndividualShareActivity:" + stock, title());
    }

    @Test
    public void institutionTradingRecord() {
        startAs("13900001003");
        phone.tap("智淘行业");
        phone.tap("主力榜");
        String seat = text("tv_name");
        phone.tap(seat);
        assertEquals("TransactionRecordActivity:" + seat, title());
        String month = text("tv_times");
        // Expects the label, a literal bar and a positive count with no leading zero.
        assertTrue(month, month.matches("买入次数 \\| [1-9]\\d*"));
        phone.tap("近3月");
        // Non-digits are stripped, so "买入次数 | 12" becomes 12.
        int three = Integer.parseInt(text("tv_times").replaceAll("\\D", ""));
        // The count for three months must exceed the first reading, taken before any period was
        // tapped.
        assertTrue(three > Integer.parseInt(month.replaceAll("\\D", "")));
        rowOpensStock();
    }

    @Test
    public void seatBuySellDetail() {
        start();
        phone.tap("智淘行业");
        phone.tap("买入榜");
        String stock = text("tv_name");
        String code = text("tv_num");
        phone.tap(stock);
        assertEquals("BuyDetailActivity:" + stock, title());
        // The code shown in the pool's row must reappear on the detail screen.
        assertEquals(code, text("tv_title_bottom"));
        assertFalse(column("tv_name").isEmpty());
        // The first amount must be a plain decimal, with no unit suffix.
        assertTrue(column("tv_money").get(0).matches("\\d+(\\.\\d+)?"));
    }

    @Test
    public void companyLists() {
        phone = new Phone(System.out);
        List<ListView> lists = new ArrayList<>();
        synchronized (ghzt.server.Server.class) { // the server answers nothing meanwhile: a finger drags each list as it loads
            phone.launch();
            // Only a step and short passes of time happen here, not settle, so each list is caught
            // while still loading.
            phone.step();
            phone.press("智淘公司");
            for (String pool : new String[]{"黑马榜", "强势榜"}) {
                phone.passSeconds(0.5);
                phone.press(pool);
                phone.passSeconds(0.5);
                lists.add((ListView) phone.find("list"));
                // Calls the list's private scroll-state report through reflection, putting it in
                // the touch-scroll state without sending any touch events.
                ReflectionHelpers.callInstanceMethod(AbsListView.class, lists.get(lists.size() - 1), "reportScrollStateChange",
                        ReflectionHelpers.ClassParameter.from(int.class, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL));
            }
        }
        // Runs after the lock is released, so the held server answers arrive now while both lists
        // are still marked as touched.
        phone.settle();
        for (ListView list : lists) {
            // Headers and footers are subtracted so only data rows are counted.
            assertEquals("the rows that came while the finger was on the list", 10,
                    list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        }
        phone.tap("黑马榜");
        String first = text("tv_name");
        phone.tap(first);
        assertEquals("IndividualShareActivity:" + first, title());
        // next and previous must move to another stock and back to the first one.
        phone.tap("tv_next");
        String next = text("tv_title");
        assertNotEquals(first, next);
        phone.tap("tv_previous");
        assertEquals(first, text("tv_title"));
        phone.back();

        phone.tap("强势榜");
        rowOpensStock();
    }

    @Test
    public void helpPopup() {
        start();
        phone.tap("智淘行业");
        phone.tap("iv_question");
        assertEquals("资金榜", text("dialog_title"));
        assertEquals("资金榜：按主力净流入排列的行业。", text("dialog_content"));
        phone.back();
        // After back, the dialog's content view is gone from the screen.
        assertFalse(phone.screen().contains("dialog_content"));
        phone.tap("iv_question");
        assertEquals("the tap after a dismiss opens it again", "资金榜：按主力净流入排列的行业。", text("dialog_content"));
    }

    @Test
    public void lockedListsAskToLogInThenToBuy() {
        start();
        phone.tap("智淘行业");
        // Logged out, the locked pool's button offers a login.
        assertEquals("登录", text("tv_login"));
        phone.tap("tv_login");
        assertEquals("LoginActivity", phone.top().getClass().getSimpleName());
        phone.signIn("13800000001");
        // After signing in with an account past its trial, the same button offers a purchase
        // instead.
        assertEquals("购买", text("tv_login"));
        phone.tap("tv_login");
        assertEquals("ValueServiceActivity", phone.top().getClass().getSimpleName());
        phone.back();

        phone.tap("智淘公司");
        phone.tap("黑马榜");
        // The company pool reports the ended trial with a message and the same purchase button.
        assertTrue(phone.said("您已超过用户体验期，请购买VIP"));
        assertEquals("购买", text("tv_login"));
    }

    /** seeList: the pools that need it stay empty logged out and after the trial, and fill on trial. */
    @Test
    public void poolsNeedALoginOnTrial() {
        start();
        phone.tap("智淘行业");
        phone.tap("陆股通");
        // Logged out, this pool lists nothing, while the next pool still fills.
        assertEquals("共0条榜单", text("tv_footName"));
        phone.tap("大单榜");
        assertTrue(column("tv_name").size() >= 2);

        phone.login("13800000002");
        // Relaunching after each login makes the pools read the new access level.
        phone.launch();
        phone.settle();
        phone.tap("智淘行业");
        assertEquals("购买", text("tv_login"));
        phone.tap("陆股通");
        assertEquals("共0条榜单", text("tv_footName"));

        phone.login("13900001006");
        phone.launch();
        phone.settle();
        phone.tap("智淘行业");
        phone.tap("陆股通");
        assertTrue(column("tv_name").size() >= 2);
    }

    /** PageableHelper: load more asks for the next page until the last, then stops. */
    @Test
    public void pagingStopsAtTheLastPage() {
        start();
        // Opens the record screen directly with the extras it needs instead of navigating to it.
        phone.open(".ui.activity.zhuli.TransactionRecordActivity", new Intent().putExtra("orgId", "D01").putExtra("orgName", "D01"));
        phone.tap("近3月");
        int total = Integer.parseInt(text("tv_times").replaceAll("\\D", ""));
        ListView list = (ListView) phone.find("list");
        List<Integer> counts = new ArrayList<>();
        counts.add(list.getAdapter().getCount());
        // Five load-more pulls, with the adapter's count recorded after each, give six counts in
        // all.
        for (int i = 0; i < 5; i++) {
            phone.pull("list", true);
            counts.add(list.getAdapter().getCount());
        }
        // The first page holds 20 rows.
        assertEquals(20, (int) counts.get(0));
        // The total must exceed one page, so paging is needed. Some pull must reach exactly that
        // total, and the fifth pull must still report it, meaning later pulls add nothing.
        assertTrue(counts.toString(), total > 20 && counts.contains(total) && counts.get(5) == total);
    }
}
