/*
 * Drives the app's research-report and news screens end to end through the Phone harness, against
 * one server started for the whole class. Results are read from phone.screen(), a text dump in
 * which each view appears as its id name, its class and its quoted text. Each test builds a fresh
 * Phone with start(), taps labels or view ids, and reads results back with regex helpers. first
 * pulls one quoted text, replies and rows read the reply list, zan reads a like count and shared
 * checks the last two recorded events. Most tests sign in with their own mobile number, but
 * collectANewsArticle and the reply-list test share one account.
 */
package com.dalvevel.ghzt.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevel.ghzt.Phone;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.utils.UserController;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Research reports (研报) and news, worked from the start against the server. */
@RunWith(RobolectricTestRunner.class)
public class ResearchJobsTest {

    /**
     * Runs once before any test here, so every Phone in the class talks to the same server.
     */
    @BeforeClass
    public static void server() {
        Phone.startServer();
    }

    /**
     * Builds a phone that logs to System.out, launches the app and calls settle(), so each test
     * begins after the launch has run its course.
     */
    private static Phone start() {
        Phone phone = new Phone(System.out);
        phone.launch();
        phone.settle();
        return phone;
    }

    /**
     * Gives the top activity's simple class name, which the tests compare with literal names such
     * as "YanbaoDetailActivity".
     */
    private static String top(Phone phone) {
        return phone.top().getClass().getSimpleName();
    }

    /** The first text on the screen that matches, e.g. the title of the row ranked 5. */
    private static String first(String screen, String regex) {
        // Wrapping the pattern in quotes and one group makes it match a whole quoted text. For
        // example, "5  [^\"]+" finds "\"5  Title\"" and returns "5  Title". Callers then drop the
        // rank prefix with substring(3), which fits only one-digit ranks followed by two spaces.
        Matcher m = Pattern.compile("\"(" + regex + ")\"").matcher(screen);
        // The failure message carries the whole dump, so a miss shows what the screen held.
        assertTrue(regex + " in\n" + screen, m.find());
        return m.group(1);
    }

    private static String head(File file) {
        try {
            // ISO-8859-1 maps each byte to exactly one char, so binary PDF bytes survive as a
            // string. startsWith("%PDF") and the /Count regex can then run on it.
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            // An unreadable file fails the test instead of forcing a throws clause on callers.
            throw new AssertionError(e);
        }
    }

    /** Whether the new-content dot beside a tab's title shows. */
    private static boolean dot(Phone phone, String tab, int id) {
        View at = phone.find(tab);
        // Climbs from the tab's label to the first ancestor that holds the dot view. If no
        // ancestor holds that id, the loop ends in an exception once the parent chain runs out.
        while (at.findViewById(id) == null) {
            at = (View) at.getParent();
        }
        // Only VISIBLE counts, so INVISIBLE and GONE both read as no dot.
        return at.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void reportsByDate_trialSeesRanks5And10AndABuyRow_itemOpensTheReport() {
        Phone phone = start();
        phone.tap("研报");
        // Logged out, the report tab offers a sign-in button with the id tv_login.
        assertTrue(phone.screen().contains("tv_login AppCompatTextView \"登录\""));
        phone.tap("tv_login");
        phone.signIn("13911100001");
        phone.tap("本月");
        String list = phone.screen();
        // In the trial the monthly list shows only ranks 5 and 10.
        String fifth = first(list, "5  [^\"]+");
        first(list, "10  [^\"]+");
        // The leading quote keeps "\"1  " from matching "\"10  ...", so only a real rank 1 or rank
        // 6 trips this.
        assertFalse(list, list.contains("\"1  ") || list.contains("\"6  "));
        // The same tv_login view now reads as a buy button instead of a sign-in button.
        assertTrue(list.contains("tv_login AppCompatTextView \"购买\""));
        phone.tap(fifth);
        assertEquals("YanbaoDetailActivity", top(phone));
        // The detail page shows the title without its rank prefix.
        assertTrue(phone.screen().contains("\"" + fifth.substring(3) + "\""));
        phone.back();
        phone.tap("购买");
        assertEquals("ValueServiceActivity", top(phone));
    }

    @Test
    public void afterTheTrial_theTabSaysSoAndOffersTheBuyBanner() {
        Phone phone = start();
        phone.login("13800000002");
        phone.tap("研报");
        // This account is past its trial, so opening the tab toasts a purchase prompt.
        assertTrue(phone.said("TOAST: 您已超过用户体验期，请购买VIP"));
        String page = phone.screen();
        // No report rows (tv_author) load, and tv_login offers the purchase.
        assertTrue(page.contains("tv_login AppCompatTextView \"购买\"") && !page.contains("tv_author"));
        phone.tap("tv_login");
        assertEquals("ValueServiceActivity", top(phone));
    }

    /** A paying (VIP2) user: nothing here can buy, so the test stores the type the server gives after a purchase. */
    private static Phone vip2(String mobile) {
        Phone phone = start();
        phone.login(mobile);
        // Only the client-side type changes here. The server is not told of any purchase.
        UserController.getInstance().setUserType(UserController.USER_VIP2);
        return phone;
    }

    @Test
    public void paidUserSeesTheWholeListAndTheUnreadFooter_aReadReportStaysRead() {
        Phone phone = vip2("13911100002");
        phone.tap("研报");
        phone.tap("行业");
        String list = phone.screen();
        String report = first(list, "1  [^\"]+");
        first(list, "2  [^\"]+");
        // With a paid type the whole list shows, and the footer counts the reports not yet opened.
        assertTrue(list, list.contains("\"您还有2条研报未查看\""));
        phone.tap(report);
        assertEquals("YanbaoDetailActivity", top(phone));
        phone.back();
        // Opening one report lowers the footer from 2 to 1.
        assertTrue(phone.screen().contains("\"您还有1条研报未查看\""));
        // pull with false refreshes the list. The count staying at 1 shows that the read state
        // survives a reload.
        phone.pull("recyclerview", false);
        assertTrue(phone.screen().contains("\"您还有1条研报未查看\""));
    }

    @Test
    public void newContentDots_setByAPush_clearedAsTheTabsAreRead() {
        Phone phone = vip2("13911100003");
        phone.tap("研报");
        phone.tap("策略");
        // Opens each sub-tab before the push, so the dots start cleared.
        phone.tap("本月");
        phone.tap("本周");
        phone.tap("宏观");
        assertFalse(dot(phone, "策略", R.id.icon));
        // After this push both the sub-tab icon and the tab-level dot show.
        phone.push("", "1,1,2", "");
        assertTrue(dot(phone, "策略", R.id.icon));
        assertTrue(dot(phone, "研报", R.id.dot));
        phone.tap("策略");
        assertFalse(dot(phone, "策略", R.id.icon));
        // The tab-level dot stays on while another marked sub-tab (本月) is still unread.
        assertTrue(dot(phone, "研报", R.id.dot));
        phone.tap("本月");
        // Opening that last marked sub-tab clears the top dot.
        assertFalse(dot(phone, "研报", R.id.dot));
    }

    @Test
    public void companyReports_hotAndPotential() {
        Phone phone = start();
        phone.tap("研报");
        phone.tap("公司");
        // Company reports also ask for sign-in first.
        assertTrue(phone.screen().contains("tv_login AppCompatTextView \"登录\""));
        phone.tap("tv_login");
        phone.signIn("13911100004");
        phone.tap("潜力研报");
        phone.tap("本月");
        String list = phone.screen();
        String fifth = first(list, "5  [^\"]+");
        // Potential reports follow the same trial rule as the date lists: rank 5 and rank 10 show.
        first(list, "10  [^\"]+");
        assertTrue(list.contains("\"购买\""));
        phone.tap(fifth);
        assertEquals("YanbaoDetailActivity", top(phone));
        assertTrue(phone.screen().contains("\"" + fifth.substring(3) + "\""));
    }

    @Test
    public void subIndustryReports_categoriesAndTheirReports() {
        Phone phone = start();
        phone.tap("研报");
        phone.tap("子行业");
        // Logged out, the sub-industry list shows no category names.
        assertFalse(phone.screen().contains("tv_name"));
        phone.tap("宏观");
        // The sign-in button is reached from another sub-tab. After signing in, the test returns
        // to 子行业.
        phone.tap("tv_login");
        phone.signIn("13911100005");
        phone.tap("子行业");
        String list = phone.screen();
        // Categories start at number 05, and 01 is hidden, much like the trial ranks in the other
        // lists.
        assertTrue(list, list.contains("tv_num AppCompatTextView \"05\""));
        assertFalse(list.contains("\"01\""));
        assertTrue(list.contains("\"子行业研报列表说明\""));
        // Picks any row text that contains 报告 and opens it.
        String report = first(list, "[^\"]+报告[^\"]*");
        phone.tap(report);
        assertEquals("YanbaoDetailActivity", top(phone));
        assertTrue(phone.screen().contains("\"" + report + "\""));
    }

    @Test
    public void reportDetail_textDisclaimerCollectAndPdf() {
        Phone phone = start();
        phone.tap("研报");
        phone.tap("iv_search");
        // a recommended row from a research house (the news rows come from papers)
        String report = first(phone.screen(), "[^\"]+(?=\"\\s+tv_from TextView \"[^\"]*研究)");
        phone.tap(report);
        assertEquals("YanbaoDetailActivity", top(phone));
        phone.tap("iv_collect");
        // Collecting a report while logged out only prompts. It does not open the login screen,
        // unlike the news collect test below.
        assertTrue(phone.said("请先登录！"));
        phone.back();
        // Two backs return to the report tab, where the sign-in button is.
        phone.back();
        phone.tap("tv_login");
        phone.signIn("13911100006");
        phone.tap("本月");
        String fifth = first(phone.screen(), "5  [^\"]+");
        phone.tap(fifth);
        String detail = phone.screen();
        assertTrue(detail.contains("\"" + fifth.substring(3) + "\""));
        assertTrue(detail.contains("tv_content TextView"));
        phone.tap("iv_collect");
        // The collect icon toggles: the first tap collects and the second tap cancels.
        assertTrue(phone.said("收藏成功"));
        phone.tap("iv_collect");
        assertTrue(phone.said("取消收藏成功"));
        phone.tap("免责声明");
        assertEquals("RulesActivity", top(phone));
        assertTrue(phone.screen().contains("\"免责声明\""));
        phone.back();
        phone.tap("查看PDF原文");
        assertEquals("PDFActivity", top(phone));
        assertTrue(phone.screen().contains("\"研报原文\""));
        // The file arrives and shows one picture a page (the renderer is stubs/host's stand-in).
        String pdf = head(new File(phone.top().getCacheDir(), "report.pdf"));
        assertTrue(pdf.startsWith("%PDF"));
        // The page tree's /Count gives the page total. For example, /Count 3 must give three
        // children in ll_pages.
        Matcher count = Pattern.compile("/Count (\\d+)").matcher(pdf);
        assertTrue(count.find());
        assertEquals(Integer.parseInt(count.group(1)), ((ViewGroup) phone.top().findViewById(R.id.ll_pages)).getChildCount());
        // The loading text is gone once every page has been added.
        assertEquals(View.GONE, phone.top().findViewById(R.id.tv_loading).getVisibility());
    }

    @Test
    public void newsArticle_relatedNewsAndTheCompanyLink() {
        Phone phone = start();
        // The news rows come from the 智淘公司 tab.
        phone.tap("智淘公司");
        String news = first(phone.screen(), "1  [^\"]+");
        phone.tap(news);
        // the window focused the related list as the page opened (an app for SDK 27), scrolling down to it
        phone.scroll("nsv", true);
        String article = phone.screen();
        assertEquals("ImportantNewsDetailActivity", top(phone));
        assertTrue(article, article.contains("\"要闻详情\"") && article.contains("\"" + news.substring(3) + "\""));
        // The related list is numbered from 1, and rank 2 must exist.
        first(article, "2  [^\"]+");
        // the first related article about a company (which ones are depends on the day's news; a sector's links its sector)
        String second = "";
        // Opens related articles 1, 2, … from the first article's saved dump until a detail page
        // holds a text ending in a six-digit code in parentheses. second starts empty so that the
        // loop body runs at least once. If no related article has such a link, first() fails once
        // a rank is missing.
        for (int i = 1; !Pattern.compile("\\(\\d{6}\\)\"").matcher(second).find(); i++) {
            if (i > 1) {
                // Returns from the previous related article to the first article before trying the
                // next rank.
                phone.back();
            }
            String related = first(article, i + "  [^\"]+");
            phone.tap(related);
            phone.scroll("nsv", true);
            second = phone.screen();
            assertTrue(second.contains("\"新闻详情\"") && second.contains("\"" + related.substring(3) + "\""));
        }
        // Takes the text up to the parenthesised code, for example "Name(600000)", and follows it
        // to the stock page.
        String company = first(second, "[^\"(]+\\(\\d{6}\\)");
        phone.tap(company);
        assertEquals("IndividualShareActivity", top(phone));
    }

    @Test
    public void commentOnNews_postReplyLikeRepliesPageAndDeleteOwn() {
        Phone phone = start();
        phone.tap(first(phone.screen(), "3  [^\"]+"));
        // Touching the comment box while logged out opens LoginActivity. After sign-in the app
        // comes back to the article.
        phone.touch("et_comment");
        assertEquals("LoginActivity", top(phone));
        phone.signIn("13911100007");
        assertEquals("ImportantNewsDetailActivity", top(phone));
        phone.type("et_comment", "估值合理，继续观察");
        phone.tap("tv_send");
        assertTrue(phone.said("DIALOG: 评论成功"));
        phone.back();
        phone.tap("rl_comment");
        String comments = phone.screen();
        assertTrue(comments.contains("tv_comment_num AppCompatTextView \"1\""));
        // Only your own comment carries a delete icon.
        assertTrue(comments.contains("\"估值合理，继续观察\"") && comments.contains("iv_delete"));
        phone.tap("iv_zan");
        assertTrue(phone.screen().contains("tv_zan TextView \"1\""));
        phone.tap("iv_comment");
        phone.type("et_comment", "补充一点");
        phone.tap("tv_send");
        assertTrue(phone.said("DIALOG: 回复成功"));
        phone.back();
        // The link's text carries the reply count, here 1.
        phone.tap("共1条回复>");
        String replies = phone.screen();
        assertTrue(replies.contains("\"1条回复\"") && replies.contains("\"补充一点\""));
        phone.back();
        phone.tap("iv_delete");
        assertTrue(phone.said("DIALOG: 是否删除该评论？"));
        phone.tap("确定");
        // After the confirm, the comment is gone from the list.
        assertFalse(phone.screen().contains("估值合理"));
    }

    @Test
    public void commentOnAHotWord_emojiRefused() {
        Phone phone = start();
        phone.login("13911100008");
        phone.tap("HOT2");
        assertEquals("HotDetailActivity", top(phone));
        // The surrogate pair forms one character outside the Basic Multilingual Plane, which the
        // send refuses.
        phone.type("et_comment", "稳\uD83D\uDE00");
        phone.tap("tv_send");
        assertTrue(phone.said("DIALOG: 暂不支持emoji表情"));
        phone.back();
        phone.type("et_comment", "关注度在升");
        phone.tap("tv_send");
        assertTrue(phone.said("DIALOG: 评论成功"));
        phone.back();
    }

    @Test
    public void rules_aLikeToggles_othersCommentsCannotBeDeleted() {
        Phone phone = start();
        phone.login("13911100009");
        phone.tap(first(phone.screen(), "1  [^\"]+"));
        phone.tap("rl_comment");
        String comments = phone.screen();
        // zan reads the topmost comment's like count, so the two taps must toggle it from likes to
        // likes+1 and back.
        int likes = Integer.parseInt(zan(comments));
        phone.tap("iv_zan");
        assertEquals(String.valueOf(likes + 1), zan(phone.screen()));
        phone.tap("iv_zan");
        assertEquals(String.valueOf(likes), zan(phone.screen()));
        // Comments by other users show no delete icon, in the comment list or in the reply list.
        assertFalse(comments.contains("iv_delete"));
        phone.tap("条回复>");
        assertEquals("ReplyListActivity", top(phone));
        assertFalse(phone.screen().contains("iv_delete"));
        // An empty Intent has no comment id, so the reply list toasts instead of loading.
        phone.open(".ui.activity.detail.ReplyListActivity", new Intent());
        assertTrue(phone.said("TOAST: id不能为空"));
    }

    @Test
    public void replyList_pagesAfterAFailureADeleteAndARefresh_theArticleHearsOfTheChange() {
        Phone phone = start();
        phone.login("13911100010");
        phone.tap(first(phone.screen(), "2  [^\"]+"));
        phone.tap("rl_comment");
        phone.tap("条回复>");
        // total is the reply count from the list title.
        int total = replies(phone);
        // Posts replies until the title counts at least 12, rereading it after each post, so more
        // replies exist than one page holds.
        for (int i = 1; total < 12; i++) {
            phone.tap("iv_comment");
            phone.type("et_comment", "第" + i + "条回复");
            phone.tap("tv_send");
            phone.back();
            total = replies(phone);
        }
        // 11 rows are the comment plus a first page of 10 replies.
        assertEquals(11, rows(phone));

        phone.network(false);
        phone.back();
        // pull with true asks for the next page. Offline it fails and the row count stays at 11.
        phone.pull("recyclerview", true);
        assertEquals(11, rows(phone));
        phone.tap("iv_comment");
        phone.type("et_comment", "断网回复");
        phone.tap("tv_send");
        assertTrue(phone.said("TOAST: 评论失败，请重试"));
        phone.tap("iv_comment");
        // The failed reply's text is still in the box when it is opened again.
        assertEquals("the typed reply is kept", "断网回复", ((TextView) phone.find("et_comment")).getText().toString());
        phone.tap("iv_comment");
        phone.scrollDown("recyclerview");
        phone.tap("iv_delete");
        phone.tap("确定");
        // Offline the delete fails, and the row stays.
        assertTrue(phone.said("TOAST: 删除失败，请稍后重试"));
        phone.network(true);
        phone.pull("recyclerview", true);
        // Back online, load-more retries the page that failed. With total at 12 that gives 13
        // rows: the comment plus all 12 replies.
        assertEquals("the page that failed comes next", 1 + total, rows(phone));

        phone.scrollDown("recyclerview");
        phone.tap("iv_delete");
        phone.tap("确定");
        // A successful delete reloads from the first page (1 + 10 rows) and lowers the title's
        // count by one.
        assertEquals("a delete reloads the first page", 11, rows(phone));
        assertEquals(total - 1, replies(phone));
        phone.pull("recyclerview", true);
        phone.pull("recyclerview", true);
        // The first load-more fetches the rest, and the second finds nothing more.
        assertTrue(phone.said("TOAST: 没有更多了。"));
        phone.pull("recyclerview", false);
        phone.pull("recyclerview", true);
        // After a refresh, paging works again. 1 comment plus total−1 replies gives total rows.
        assertEquals("a refresh lets the next pages load again", total, rows(phone));

        phone.back();
        String count = "共" + (total - 1) + "条回复>";
        // Returning to the article shows the lowered count in its comment link.
        assertTrue("the article reloads its comments", phone.screen().contains(count));
        synchronized (ghzt.server.Server.class) { // the server answers nothing meanwhile
            // Opens and closes the reply list while the server is held. Its request can be
            // answered only after the screen has closed.
            phone.press(count);
            phone.step();
            assertEquals("ReplyListActivity", top(phone));
            phone.top().onBackPressed();
            phone.step();
        }
        phone.settle();
        // The late answer must leave the article on top.
        assertEquals("the list that came after the screen closed reaches nothing", "ImportantNewsDetailActivity", top(phone));
    }

    /** The reply count in the reply list's title. */
    private static int replies(Phone phone) {
        // Only the title is a quoted text that is nothing but digits plus 条回复. For example,
        // "12条回复" gives 12, while "共12条回复>" does not match.
        return Integer.parseInt(first(phone.screen(), "\\d+条回复").replace("条回复", ""));
    }

    /** The rows of the reply list: the comment and the replies loaded. */
    private static int rows(Phone phone) {
        // Counts the adapter's items, so rows loaded but scrolled out of view count too.
        return ((android.support.v7.widget.RecyclerView) phone.find("recyclerview")).getAdapter().getItemCount();
    }

    private static String zan(String screen) {
        // Reads the first tv_zan in the dump, which is the topmost comment's like count.
        Matcher m = Pattern.compile("tv_zan TextView \"(\\d+)\"").matcher(screen);
        assertTrue(screen, m.find());
        return m.group(1);
    }

    @Test
    public void shareTwoNewsArticles_theChosenAppsGetEachOnesLinkAndTitle() {
        Phone phone = start();
        List<String> links = new ArrayList<>();
        // Each entry holds a news rank, the share button's id and the package that the SEND intent
        // must target.
        for (String[] row : new String[][]{{"1", "tv_wechat", "com.tencent.mm"}, {"2", "tv_weibo", "com.sina.weibo"}}) {
            String news = first(phone.screen(), row[0] + "  [^\"]+");
            phone.tap(news);
            phone.tap("iv_share");
            phone.tap(row[1]);
            String share = shared(phone);
            // The share's subject is the article title without its rank prefix.
            assertTrue(share, share.startsWith("OUTSIDE: android.intent.action.SEND to " + row[2] + " subject: "
                    + news.substring(3) + " text: "));
            // Keeps the text after the last space, which is the link, with its leading space
            // included.
            links.add(share.substring(share.lastIndexOf(' ')));
            phone.back();
        }
        // each article's own link, after its description
        assertNotEquals(links.get(0), links.get(1));
    }

    /** What the last tap handed on to another app as a share, which the app then toasted a success. */
    private static String shared(Phone phone) {
        List<String> events = phone.events();
        // The last event must be the success toast, and the one before it the outgoing share.
        assertEquals("TOAST: 分享成功", events.get(events.size() - 1));
        String share = events.get(events.size() - 2);
        assertTrue(share, share.matches(".* http://news\\.example:9527/app/share/share\\.html\\?informationId=\\w+"));
        return share;
    }

    @Test
    public void collectANewsArticle_loggedOutLeadsToLogin() {
        Phone phone = start();
        phone.tap(first(phone.screen(), "2  [^\"]+"));
        phone.tap("iv_collect");
        // Unlike report collect, logged-out news collect opens LoginActivity and returns to the
        // article after sign-in.
        assertEquals("LoginActivity", top(phone));
        phone.signIn("13911100010");
        assertEquals("ImportantNewsDetailActivity", top(phone));
        phone.tap("iv_collect");
        assertTrue(phone.said("TOAST: 收藏成功"));
        phone.tap("iv_collect");
        assertTrue(phone.said("TOAST: 取消收藏成功"));
    }

    @Test
    public void newsDetailActivity_byIntent_showsItsPageAndShares() {
        Phone phone = start();
        phone.open(".ui.activity.detail.NewsDetailActivity", new Intent());
        String page = phone.screen();
        // Opened with an empty Intent, the screen still shows a fixed title and shares a fixed
        // text.
        assertTrue(page.contains("要闻标题踢踢踢踢踢踢踢踢踢踢踢腿0"));
        phone.tap("iv_share");
        assertTrue(phone.said("OUTSIDE: android.intent.action.SEND to com.sina.weibo text: hello"));
        assertTrue(phone.said("TOAST: 成功了"));
    }
}
