/*
 * Checks the market tab and the stock screens by reading the same answers straight from the local
 * server over HTTP and comparing them with what the screen shows. data fetches the JSON payload,
 * and name, title and money turn rows into the strings the screen shows. firstRow, rowName, see,
 * drag and press read or move the screen. until advances the clock in quarter-second steps, so the
 * screens' 3 s polls and slow answers can land before a check. assertLine and assertCandles wait
 * for a chart's data and then compare its size and values with the server's arrays. Every test
 * begins with launch, either directly or through market.
 */
package com.dalvevel.ghzt.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevel.ghzt.Phone;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.bean.PanelMenu;
import com.dalvevel.ghzt.ui.activity.market.chart.charts.CombinedChart;
import com.dalvevel.ghzt.ui.activity.market.chart.data.CandleEntry;
import com.dalvevel.ghzt.ui.activity.market.chart.data.DataSet;
import com.dalvevel.ghzt.ui.activity.market.chart.highlight.Highlight;
import com.dalvevel.ghzt.util.StockDaoUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** Jobs of the market tab (行情) and the stock screens, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class MarketJobsTest {

    @BeforeClass
    public static void server() {
        Phone.startServer();
    }

    private Phone phone;

    @After
    public void close() {
        // No null check: each test's first call is launch, which assigns the field as its first
        // step.
        phone.close();
    }

    private Phone launch() {
        // Tests keep a local of the same name, but this assignment also stores it in the field for
        // close.
        phone = new Phone(System.out);
        phone.launch();
        phone.settle();
        return phone;
    }

    /** The 行情 tab, its first poll through (the tab polls every 3 s while shown). */
    private Phone market() {
        launch().tap("行情");
        // Waits out one full poll so the tab holds quotes before any check.
        phone.waitSeconds(3);
        return phone;
    }

    @Test
    public void indexTileOpensTheIndexWithChartsAndSortableConstituents() {
        Phone phone = launch();
        View tab = phone.find("行情");
        // Climbs from the tab's label to the nearest ancestor with a click listener, the view that
        // actually switches tabs.
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the tab shows; its 3 s poll has not come yet
        ((ViewGroup) phone.find("recyclerView")).getChildAt(0).performClick();
        phone.settle();
        // Tapped before any quote has come, the first tile leaves MainActivity on top.
        assertEquals("a tile before its first quote opens nothing", "MainActivity", top(phone));
        phone.waitSeconds(3);
        // Fetched after the poll, so the tiles and this answer come from the same server state.
        JsonObject sh = data("quotation/indexQuotation?shareIndex=SHANGHAI").getAsJsonObject();
        String tiles = phone.screen();
        for (String name : new String[]{"上证指数", "深证成指", "创业板指", "沪深300", "中小板指", "行业板块"}) {
            assertTrue(name, tiles.contains("\"" + name + "\""));
        }
        // The tiles show the Shanghai price with two decimals.
        assertTrue(tiles.contains(money(sh.get("price"))));

        phone.tap("上证指数");
        assertEquals("MarkerDetailsActivity", top(phone));
        String head = phone.screen();
        // Screen dump lines pair a view id, its class name and its quoted text, which is what
        // these substrings match.
        assertTrue(head.contains("tv_price TextView \"" + money(sh.get("price")) + "\""));
        assertTrue(head.contains("tv_riseNum TextView \"" + sh.get("riseNum").getAsInt() + "\""));
        assertLine(phone, data("quotation/nowTimeSharingGraph?code=000001").getAsJsonArray());
        phone.tap("五日");
        assertLine(phone, data("quotation/HistoryTimeSharingGraph?code=000001").getAsJsonArray());
        phone.tap("日K");
        // The day K-line's candles must match the server's day bars for code 000001.
        assertCandles(phone, "000001", "Day", null);

        // Scrolls the constituent panel into view so its list has laid-out rows to read.
        see(phone, "framelayout2");
        JsonArray members = data("quotation/topList?shareIndex=SHANGHAI&pageSize=15&index=1").getAsJsonArray();
        assertEquals(name(members.get(0)), firstRow(phone));
        phone.tap("现价");
        // sortOrder 0 is what the first tap on a header asks for; the expected first row is the
        // first of that sorted page.
        String byPrice = name(data("quotation/topList?shareIndex=SHANGHAI&pageSize=15&index=1&sortField=price&sortOrder=0")
                .getAsJsonArray().get(0));
        // The sorted page comes through the server, so the check waits for it.
        until(phone, () -> byPrice.equals(firstRow(phone)));
        phone.tap(byPrice);
        assertEquals("IndividualShareActivity", top(phone));
        assertTrue(phone.screen().contains("tv_title TextView \"" + byPrice + "\""));
    }

    @Test
    public void rankingSortsPagesRefreshesAndOpensAStock() {
        Phone phone = market();
        String page = "quotation/topList?pageSize=15&index=1";
        assertEquals(name(data(page).getAsJsonArray().get(0)), firstRow(phone));
        phone.tap("现价");
        // The first tap on 现价 gives sortOrder 0, and the second gives sortOrder 1.
        assertEquals(name(data(page + "&sortField=price&sortOrder=0").getAsJsonArray().get(0)), firstRow(phone));
        phone.tap("现价");
        JsonArray cheapest = data(page + "&sortField=price&sortOrder=1").getAsJsonArray();
        assertEquals(name(cheapest.get(0)), firstRow(phone));
        // The first row's price cell shows the cheapest stock's price with two decimals.
        assertTrue(phone.screen().contains("tv_balance_amount AppCompatTextView \"" + money(cheapest.get(0).getAsJsonObject().get("price")) + "\""));

        phone.find("rl_quota").performClick();
        // the next tap comes after ButterKnife's one-frame guard against double taps, before the server answers
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // Re-enabling ButterKnife's debounce flag lets this second click through at once. The
        // first sort's answer has not been handled yet, since the looper has not run between the
        // clicks.
        phone.find("rl_zuigao").performClick();
        phone.settle();
        // The app refuses the second sort with a message while the first one loads.
        assertTrue("a second column tapped while the first sort loads", phone.said("正在获取排序数据，请稍后"));

        ListView list = (ListView) phone.find("list");
        // rows leaves out the footer, so one page reads as 15.
        assertEquals(15, rows(list));
        // With 15 rows a page, the second page starts at index 1 + 15 = 16. Its first row is what
        // the list must show at position 15 once it has grown.
        String sixteenth = name(data("quotation/topList?pageSize=15&index=16&sortField=pctChange&sortOrder=0").getAsJsonArray().get(0));
        // Drags until the second page is appended and its first row sits right after the first 15
        // rows.
        until(phone, () -> {
            drag(phone, list);
            return rows(list) == 30 && sixteenth.equals(rowName(list, 15));
        });
        // Without any more dragging, the list must fall back to a single page of 15.
        until(phone, () -> rows(list) == 15);
        String first = firstRow(phone);
        phone.tap(first);
        assertEquals("IndividualShareActivity", top(phone));
        assertTrue(phone.screen().contains("tv_title TextView \"" + first + "\""));
    }

    @Test
    public void industrySectorsSortAndOpenTheIndustryWithItsStocksNewsAndReports() {
        Phone phone = market();
        phone.tap("行业板块");
        assertEquals("TradeActivity", top(phone));
        assertEquals(name(data("tradeplate/tradeList").getAsJsonArray().get(0)), firstRow(phone));
        phone.tap("3日涨跌幅");
        // The first tap on the 3-day header asks for day3PctChange in order 0; that row's industry
        // is the one opened next.
        JsonObject industry = data("tradeplate/tradeList?sortField=day3PctChange&sortOrder=0").getAsJsonArray().get(0).getAsJsonObject();
        String name = name(industry);
        assertEquals(name, firstRow(phone));
        phone.tap(name);
        assertEquals("TradeDetailsActivity", top(phone));
        // The industry's group code keys its chart, candles and constituent queries.
        String code = industry.getAsJsonObject("industryGroups").get("groupsCode").getAsString();
        String head = phone.screen();
        assertTrue(head.contains("tv_title TextView \"" + name + "\""));
        assertTrue(head.contains("tv_price TextView \"" + money(industry.get("price")) + "\""));
        assertLine(phone, data("quotation/nowTimeSharingGraph?code=" + code).getAsJsonArray());
        phone.tap("rb_week");
        assertCandles(phone, code, "Week", null);

        see(phone, "framelayout2");
        assertEquals(name(data("tradeplate/topList?groupCode=" + code + "&pageSize=15&index=1").getAsJsonArray().get(0)), firstRow(phone));
        // The name is URL-encoded for the query. type 0 fetches news and type 1 fetches reports,
        // each compared with the first title shown.
        String query = "information/informationListPage?pageNo=1&pageSize=10&industryName=" + enc(name) + "&type=";
        phone.tap("新闻");
        see(phone, "framelayout2");
        String news = title(data(query + "0").getAsJsonArray().get(0));
        assertTrue(phone.screen().contains(news));
        phone.tap("研报");
        see(phone, "framelayout2");
        String report = title(data(query + "1").getAsJsonArray().get(0));
        assertTrue(phone.screen().contains(report));
        phone.tap(report);
        assertEquals("YanbaoDetailActivity", top(phone));
    }

    /** Each header of the industry panel cycles its own sort arrow, and choosing another resets the rest. */
    @Test
    public void industryPanelHeadersCycleTheirSortArrow() {
        Phone phone = launch();
        phone.open(".ui.activity.quotes.IndustrySectorActivity", new Intent());
        // Reflection reaches the adapter's own list, so reads after each tap see the menus'
        // current types.
        List<PanelMenu> menus = ReflectionHelpers.getField(
                ReflectionHelpers.<Object>getField(phone.find("panel_industry"), "mAdapter"), "panelMenus");
        phone.tap("涨幅");
        // Asserted type values: one tap on a header gives 0 and a second gives 1. Tapping another
        // header sets the first to 2 and the new one to 0.
        assertEquals(0, menus.get(0).getType());
        phone.tap("涨幅");
        assertEquals(1, menus.get(0).getType());
        phone.tap("3日涨幅");
        assertEquals(2, menus.get(0).getType());
        assertEquals(0, menus.get(1).getType());
    }

    @Test
    public void stockQuoteAndChartsFollowTheServersBars() {
        Phone phone = market();
        // The code is read from the first row before it is tapped, then used for every server
        // query on the stock screen.
        String code = ((TextView) ((ListView) phone.find("list")).getChildAt(0).findViewById(R.id.tv_number)).getText().toString();
        phone.tap(firstRow(phone));
        JsonObject quote = data("quotation/getOneQuotation?code=" + code).getAsJsonObject();
        assertTrue(phone.screen().contains("tv_price TextView \"" + money(quote.get("price")) + "\""));
        assertLine(phone, data("quotation/nowTimeSharingGraph?code=" + code).getAsJsonArray());
        phone.tap("五日");
        assertLine(phone, data("quotation/HistoryTimeSharingGraph?code=" + code).getAsJsonArray());
        // Each tab label is paired with the type the server's K-line query takes.
        for (String[] k : new String[][]{{"日K", "Day"}, {"周K", "Week"}, {"月K", "Month"}}) {
            phone.tap(k[0]);
            assertCandles(phone, code, k[1], null);
        }
        phone.tap("rb_more");
        phone.tap("60分");
        // The 60-minute choice maps to type Minute with minute=60, and the more button then shows
        // its label.
        assertCandles(phone, code, "Minute", "60");
        assertTrue(phone.screen().contains("rb_more RadioButton \"60分\""));

        for (String[] ind : new String[][]{{"MACD", "DIF:"}, {"RSI", "RSI1:"}, {"KDJ", "K:"}, {"BOLL", "MID:"}, {"成交额", null}, {"成交量", null}}) {
            // Each indicator is picked from the menu that kline_tv_entity opens, and the label
            // must then name the pick.
            phone.tap("kline_tv_entity");
            phone.tap(ind[0]);
            assertEquals(ind[0], ((TextView) phone.find("kline_tv_entity")).getText().toString());
        }

        CombinedChart chart = (CombinedChart) phone.find("kline_chart_k");
        // A press at the chart's centre, held 0.7 s with no lift, triggers the long press.
        press(chart, MotionEvent.ACTION_DOWN);
        phone.waitSeconds(0.7);
        assertTrue("the long press shows the crosshair", chart.valuesToHighlight());
        // The crosshair's x index picks the candle whose close the header must now show, formatted
        // with two decimals.
        int x = ((Highlight[]) ReflectionHelpers.getField(chart, "mIndicesToHighlight"))[0].getXIndex();
        CandleEntry held = chart.getCandleData().getDataSetByIndex(0).getValues().get(x);
        assertTrue(phone.screen().contains("tv_price TextView \"" + String.format(Locale.US, "%.2f", held.getClose()) + "\""));
        press(chart, MotionEvent.ACTION_UP);
        // A full tap after the lift clears the crosshair, and the header returns to the live
        // quote.
        press(chart, MotionEvent.ACTION_DOWN);
        press(chart, MotionEvent.ACTION_UP);
        phone.settle();
        assertTrue("a tap takes the crosshair away and the quote back",
                phone.screen().contains("tv_price TextView \"" + money(quote.get("price")) + "\""));
    }

    @Test
    public void previousAndNextFollowTheRankingsOrder() {
        Phone phone = market();
        JsonArray rows = data("quotation/topList?pageSize=15&index=1").getAsJsonArray();
        phone.tap(name(rows.get(0)));
        phone.tap("tv_previous");
        // On the first row of the ranking there is no previous stock.
        assertTrue(phone.said("没有上一个"));
        phone.tap("tv_next");
        assertTrue(phone.screen().contains("tv_title TextView \"" + name(rows.get(1)) + "\""));
        phone.tap("tv_next");
        assertTrue(phone.screen().contains("tv_title TextView \"" + name(rows.get(2)) + "\""));
        phone.tap("tv_previous");
        assertTrue(phone.screen().contains("tv_title TextView \"" + name(rows.get(1)) + "\""));
        phone.back();
        // back lands on MainActivity, so each neighbour replaced the screen before it.
        assertEquals("the neighbour replaced the screen it came from", "MainActivity", top(phone));
    }

    @Test
    public void stockNewsReportsCompanyDataAndShareCapital() {
        Phone phone = market();
        String name = firstRow(phone);
        // The code is read before the tap, as the company queries below need it.
        String code = ((TextView) ((ListView) phone.find("list")).getChildAt(0).findViewById(R.id.tv_number)).getText().toString();
        phone.tap(name);
        String query = "information/informationListPage?pageNo=1&pageSize=10&companyName=" + enc(name) + "&type=";
        see(phone, "framelayout2");
        String news = title(data(query + "0").getAsJsonArray().get(0));
        assertTrue(phone.screen().contains(news));
        phone.tap(news);
        assertEquals("ImportantNewsDetailActivity", top(phone));
        phone.back();
        phone.tap("研报");
        see(phone, "framelayout2");
        String report = title(data(query + "1").getAsJsonArray().get(0));
        assertTrue(phone.screen().contains(report));
        phone.tap(report);
        assertEquals("YanbaoDetailActivity", top(phone));
        phone.back();

        phone.tap("rb_info");
        see(phone, "framelayout2");
        JsonObject index = data("quotation/newIndex?code=" + code).getAsJsonObject();
        assertTrue(phone.screen().contains("\"市净率\""));
        // The P/B ratio shows with two decimals, quoted as a whole text.
        assertTrue(phone.screen().contains(String.format(Locale.US, "\"%.2f\"", index.get("pb").getAsDouble())));
        phone.tap("rb_material_base");
        see(phone, "framelayout2");
        assertTrue(phone.screen().contains("\"" + data("marketCompanyInformations/compInfo?code=" + code).getAsJsonObject()
                .get("compName").getAsString() + "\""));
        phone.tap("rb_material_structure");
        see(phone, "framelayout2");
        JsonObject capital = data("capitalStructures/capital?code=" + code).getAsJsonObject();
        String screen = phone.screen();
        assertTrue(screen.contains("\"" + capital.get("updateTime").getAsString() + "\""));
        // The share is a fraction scaled to a percent: 0.4567 shows as "45.67%".
        assertTrue(screen.contains(String.format(Locale.US, "\"%.2f%%\"", capital.get("nonLiqPct").getAsDouble() * 100)));
    }

    @Test
    public void loggedInTheWatchListIsKeptByTheServer() {
        Phone phone = launch();
        phone.login("13912120012");
        phone.tap("行情");
        phone.waitSeconds(3);
        String name = firstRow(phone);
        phone.tap(name);
        phone.tap("tv_add");
        assertTrue(phone.said("加入成功"));
        assertTrue(phone.screen().contains("tv_add TextView \"已自选\""));
        phone.back();
        phone.tap(name);
        assertTrue("the server's list tells the screen", phone.screen().contains("tv_add TextView \"已自选\""));
        assertFalse(phone.find("tv_add").isClickable());
        // Logged in, the added stock is kept by the server, and the phone's store has no entry for
        // it.
        assertEquals(null, new StockDaoUtils(phone.app()).queryStockBycode(code(phone)));
    }

    // the logged-out watch-list: the phone's store, each stock once
    @Test
    public void loggedOutTheWatchListIsStoredOnThePhoneOnce() {
        Phone phone = market();
        String name = firstRow(phone);
        phone.tap(name);
        assertTrue(phone.screen().contains("tv_add TextView \"加自选\""));
        phone.tap("tv_add");
        assertTrue(phone.said("加入成功"));
        assertTrue(phone.screen().contains("tv_add TextView \"已自选\""));
        phone.back();
        phone.tap(name);
        assertTrue("the store's entry shows on a new visit", phone.screen().contains("tv_add TextView \"已自选\""));
        assertFalse("so it is not added twice", phone.find("tv_add").isClickable());
        StockDaoUtils store = new StockDaoUtils(phone.app());
        assertEquals(name, store.queryStockBycode(code(phone)).getName());
        // Exactly one stored entry carries this name.
        assertEquals(1, store.queryAllStock().stream().filter(s -> name.equals(s.getName())).count());
    }

    // the ends of the previous/next walk
    @Test
    public void previousAndNextStopAtTheEndsOfTheConstituentList() {
        Phone phone = market();
        phone.tap("创业板指");
        see(phone, "framelayout2");
        JsonArray members = data("quotation/topList?shareIndex=GEM&pageSize=15&index=1").getAsJsonArray();
        // Five constituents fit in one page, so the walk covers the whole list.
        assertEquals(5, members.size());
        phone.tap(name(members.get(4)));
        phone.tap("tv_next");
        assertTrue(phone.said("没有下一个"));
        // Walks back from the fourth member to the first, checking each title in turn.
        for (int i = 3; i >= 0; i--) {
            phone.tap("tv_previous");
            assertTrue(phone.screen().contains("tv_title TextView \"" + name(members.get(i)) + "\""));
        }
        phone.tap("tv_previous");
        assertTrue(phone.said("没有上一个"));
    }

    // screens nothing in the app opens
    @Test
    public void klineScreensAndUnusedPagesShowTheirData() {
        Phone phone = launch();
        // The five-day answer is fetched first, to know which date label to wait for.
        JsonArray five = data("quotation/HistoryTimeSharingGraph?code=600519").getAsJsonArray();
        phone.open(".ui.activity.kline.CompanyNameActivity", new Intent().putExtra("code", "600519"));
        float[] line = lines(phone)[0];
        JsonArray today = data("quotation/timeSharingInfo?code=600519").getAsJsonArray();
        assertEquals(today.size(), line.length);
        // The intraday line has one point per server minute, ending at the last minute's price.
        assertEquals(today.get(today.size() - 1).getAsJsonObject().get("price").getAsFloat(), line[line.length - 1], 0.001f);
        phone.tap("五日");
        String date = five.get(0).getAsJsonObject().get("date").getAsString();
        // The eight-character date string is shown as its characters 5–6 and 7–8 joined by a
        // hyphen.
        until(phone, () -> phone.screen().contains("\"" + date.substring(4, 6) + "-" + date.substring(6, 8) + "\""));
        phone.tap("日K");
        // The chart's close array stays null until its answer is in.
        until(phone, () -> ReflectionHelpers.getField(phone.find("combinedchart"), "close") != null);
        float[] close = ReflectionHelpers.getField(phone.find("combinedchart"), "close");
        JsonArray days = data("candlestickchart/list?code=600519&type=Day").getAsJsonArray();
        assertEquals(days.get(days.size() - 1).getAsJsonObject().get("close").getAsFloat(), close[close.length - 1], 0.001f);
        phone.back();
        for (String[] s : new String[][]{{"IndexNameActivity", "000001"}, {"IndustrySectorNameActivity", "BK0475"}}) {
            phone.open(".ui.activity.kline." + s[0], new Intent().putExtra("code", s[1]));
            assertEquals(data("quotation/timeSharingInfo?code=" + s[1]).getAsJsonArray().size(),
                    lines(phone)[0].length);
            phone.back();
        }
        phone.open(".ui.activity.quotes.IndustrySectorActivity", new Intent());
        assertTrue(phone.screen().contains("\"农林木鱼\""));
        phone.back();

        // A bare FragmentActivity hosts fragments that no app screen opens. commitNow builds their
        // views at once so they can be read right away.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment panel = com.dalvevel.ghzt.ui.fragment.kline.IngredientFragment.getInstance();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, panel).commitNow();
        phone.settle();
        assertEquals("农林木鱼", ((TextView) host.findViewById(R.id.tv_item_firm_text)).getText().toString());
        com.dalvevel.ghzt.ui.fragment.kline.MaterialFragment material = com.dalvevel.ghzt.ui.fragment.kline.MaterialFragment.getInstance();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, material).commitNow();
        // setIndex is called after the commit, when the fragment's views exist. Index 2 must fill
        // the structure list with 10 rows.
        material.setIndex(2);
        assertEquals(10, ((android.support.v7.widget.RecyclerView) host.findViewById(R.id.rv_material_structure)).getAdapter().getItemCount());
        host.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, com.dalvevel.ghzt.ui.fragment.kline.NewsFragment.getInstance()).commitNow();
        assertEquals(20, ((android.support.v7.widget.RecyclerView) host.findViewById(R.id.rv_news)).getAdapter().getItemCount());
    }

    // ---- the server's answers, and what the screen holds

    private static JsonElement data(String pathAndQuery) {
        // Reads baseUrl + "/app/" + path and returns only the envelope's data member.
        try (InputStreamReader in = new InputStreamReader(new URL(ghzt.server.Server.baseUrl() + "/app/" + pathAndQuery).openStream(),
                StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject().get("data");
        } catch (java.io.IOException e) {
            // Wraps the checked exception so callers, lambdas included, need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String s) {
        try {
            // Encodes for a query string, so non-ASCII names become percent escapes and spaces
            // become "+".
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String name(JsonElement row) {
        JsonObject o = row.getAsJsonObject();
        // Industry rows carry their name under industryGroups and company rows under
        // marketCompany. A row with neither throws a NullPointerException.
        return o.has("industryGroups") ? o.getAsJsonObject("industryGroups").get("groupsName").getAsString()
                : o.getAsJsonObject("marketCompany").get("companyName").getAsString();
    }

    private static String title(JsonElement row) {
        return row.getAsJsonObject().get("title").getAsString();
    }

    private static String money(JsonElement v) {
        // Locale.US keeps a decimal point: 3056.789 gives "3056.79", matching the screen's text.
        return String.format(Locale.US, "%.2f", v.getAsDouble());
    }

    private static String top(Phone phone) {
        return phone.top().getClass().getSimpleName();
    }

    private static String firstRow(Phone phone) {
        return rowName((ListView) phone.find("list"), 0);
    }

    /** The lines the K-line screens' intraday chart draws, once its answer is in. */
    private static float[][] lines(Phone phone) {
        // The lines field holds one float array per drawn line, and stays empty until the answer
        // comes.
        until(phone, () -> ((float[][]) ReflectionHelpers.getField(phone.find("line_chart"), "lines")).length > 0);
        return ReflectionHelpers.getField(phone.find("line_chart"), "lines");
    }

    private static int rows(ListView list) {
        // Footers are subtracted but headers are not.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** The stock screen's code. */
    private static String code(Phone phone) {
        return ((TextView) phone.find("tv_number")).getText().toString();
    }

    private static String rowName(ListView list, int i) {
        // Child indexes are relative to the first visible position. A row scrolled out of the
        // window gives null rather than an exception, so until can keep waiting.
        View row = list.getChildAt(i - list.getFirstVisiblePosition());
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    /** Scrolls the page until the view is on the screen, as a finger would. */
    private static void see(Phone phone, String key) {
        View v = phone.find(key);
        // Only the view's top part, at most 300 px, is brought on screen, so a tall panel does not
        // need to fit.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), Math.min(v.getHeight(), 300)), true);
        phone.settle();
    }

    /** Lets the screen's 3 s poll run until it shows what is asked (at most two polls). */
    private static void until(Phone phone, BooleanSupplier shown) {
        boolean seen = shown.getAsBoolean();
        // The condition is checked once before waiting. After that, 28 steps of 0.25 s allow up to
        // 7 s, more than two 3 s polls.
        for (int i = 0; i < 28 && !seen; i++) {
            phone.waitSeconds(0.25);
            seen = shown.getAsBoolean();
        }
        assertTrue(seen);
    }

    /** A finger drawing the list up and letting go. */
    private static void drag(Phone phone, ListView list) {
        long t = SystemClock.uptimeMillis();
        // The finger starts 60 px down, moves up 10 px every 200 ms to 20 px, and lifts at 1200
        // ms.
        float x = list.getWidth() / 2f, y = 60;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200 * i, MotionEvent.ACTION_MOVE, x, y - 10 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, x, y - 40, 0));
        phone.settle();
    }

    private static void press(View chart, int action) {
        long t = SystemClock.uptimeMillis();
        // Each call is a single event at the chart's centre, stamped with the current uptime.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, action, chart.getWidth() / 2f, chart.getHeight() / 2f, 0));
    }

    /** The intraday chart's price line holds the server's minutes. */
    private static void assertLine(Phone phone, JsonArray minutes) {
        // a large answer may still be on its way when the screen has gone quiet
        until(phone, () -> ((CombinedChart) phone.find("chart_price")).getLineData() != null);
        DataSet<?> prices = ((CombinedChart) phone.find("chart_price")).getLineData().getDataSetByIndex(0);
        assertEquals(minutes.size(), prices.getEntryCount());
        // Checks every 37th minute from index 0 after comparing the counts. With 241 minutes that
        // is 0, 37, … 222.
        for (int i = 0; i < minutes.size(); i += 37) {
            assertEquals(minutes.get(i).getAsJsonObject().get("price").getAsFloat(), prices.getValues().get(i).getVal(), 0.001f);
        }
    }

    /** The K-line chart's candles are the server's bars. */
    private static void assertCandles(Phone phone, String code, String type, String minute) {
        JsonArray bars = data("candlestickchart/list?code=" + code + "&type=" + type + (minute == null ? "" : "&minute=" + minute)).getAsJsonArray();
        until(phone, () -> ((CombinedChart) phone.find("kline_chart_k")).getCandleData() != null);
        List<CandleEntry> candles = ((CombinedChart) phone.find("kline_chart_k")).getCandleData().getDataSetByIndex(0).getValues();
        // An empty answer would make the size and value checks pass trivially, so it fails here.
        assertFalse(bars.size() == 0);
        assertEquals(bars.size(), candles.size());
        for (int i = 0; i < bars.size(); i++) {
            JsonObject b = bars.get(i).getAsJsonObject();
            // Every bar's close and high must match its candle within 0.001.
            assertEquals(b.get("close").getAsFloat(), candles.get(i).getClose(), 0.001f);
            assertEquals(b.get("high").getAsFloat(), candles.get(i).getHigh(), 0.001f);
        }
    }
}
