/*
 * Robolectric tests that drive the app's personal centre through a shared Phone helper, from login
 * gating and profile edits to messages, comments, collections, cache, feedback, legal pages and
 * logout. A test server is started once for the class, and each test then launches a fresh Phone,
 * usually logs in and opens the centre before tapping, typing and checking the screen text,
 * dialogs and toasts. Server data persists across tests, so most tests log in with their own
 * mobile number; the two comment tests both use the seeded 13800000002.
 */
package com.dalvevel.ghzt.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.dalvevel.ghzt.Phone;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The jobs of the personal centre (我的 → 个人中心). A tall phone, so the whole list of items shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PersonalJobsTest {

    /**
     * Runs once before any test, so every Phone in this class talks to the same server and sees
     * what earlier tests wrote to it.
     */
    @BeforeClass
    public static void server() {
        Phone.startServer();
    }

    /**
     * Each test begins here: launch the app, then let it settle so the first screen is ready
     * before any tap.
     */
    private static Phone start() {
        Phone phone = new Phone(System.out);
        phone.launch();
        phone.settle();
        return phone;
    }

    /**
     * The centre is reached in two steps, first the 我的 tab and then the iv_person view inside it;
     * later code taps iv_person alone when it is already on that tab.
     */
    private static void openCentre(Phone phone) {
        phone.tap("我的");
        phone.tap("iv_person");
    }

    /**
     * Login comes before opening the centre, so the centre is built with the user already stored.
     */
    private static Phone loggedIn(String mobile) {
        Phone phone = start();
        phone.login(mobile);
        openCentre(phone);
        return phone;
    }

    /**
     * Gives the simple class name of the topmost screen, which tests compare with names such as
     * "LoginActivity".
     */
    private static String top(Phone phone) {
        return phone.top().getClass().getSimpleName();
    }

    /** Logged out, the items that need a login open it; logged in, the nickname, the unread count and 退出登录. */
    @Test
    public void personalCentreAsksForLoginThenShowsTheUser() {
        Phone phone = start();
        openCentre(phone);
        // Items are matched with their quotes, so a label only counts when it is the whole text of
        // a view and not part of a longer string.
        String out = phone.screen();
        for (String item : new String[]{"系统消息", "我的评论", "我的收藏", "浏览记录", "增值服务", "清除缓存", "意见反馈", "检查更新", "关于我们"}) {
            assertTrue(item, out.contains("\"" + item + "\""));
        }
        assertFalse(out.contains("退出登录"));
        // While logged out, even 关于我们 leads to the login screen.
        phone.tap("关于我们");
        assertEquals("LoginActivity", top(phone));
        // The default nickname checked below is 用户 followed by the mobile's last four digits:
        // 13900001401 gives 用户1401, as the other tests also expect.
        phone.signIn("13900001401");
        assertEquals("MainActivity", top(phone));
        // After signing in the app is on MainActivity, so back and iv_person are needed to reach
        // the centre again and see it as a logged-in user.
        phone.back();
        phone.tap("iv_person");
        String in = phone.screen();
        assertTrue(in, in.contains("\"用户1401\""));
        assertTrue(in, in.contains("\"4条未读消息\""));
        assertTrue(in, in.contains("\"退出登录\""));
    }

    /** The nickname and the four choices saved to the server after 是否保存; the page then shows the saved values. */
    @Test
    public void profileEditsAreSavedAndShownAgain() {
        Phone phone = loggedIn("13900001402");
        phone.tap("rl_personal");
        phone.type("et_nickname", "股海老王");
        phone.tap("rl_edu");
        phone.tap("本科");
        phone.tap("rl_job");
        phone.tap("媒体业");
        phone.tap("rl_age");
        phone.tap("31-35");
        phone.tap("rl_stock_age");
        phone.tap("4-6年");
        // Leaving the profile with unsaved edits is what raises the 是否保存 dialog.
        phone.back();
        assertTrue(phone.said("DIALOG: 是否保存"));
        phone.tap("确定");
        assertTrue(phone.said("TOAST: 修改成功"));
        // Back on the centre, the header already shows the new nickname without a new start.
        phone.back();
        assertTrue(phone.screen().contains("\"股海老王\""));
        phone.tap("rl_personal");
        String again = phone.screen();
        for (String v : new String[]{"股海老王", "本科", "媒体业", "31-35", "4-6年"}) {
            assertTrue(v, again.contains("\"" + v + "\""));
        }
    }

    /** Leaving with a change asks 是否保存 and 取消 drops it; an emptied nickname is not a change and is never sent. */
    @Test
    public void leavingTheProfileAsksToSaveAndAnEmptiedNicknameStays() {
        Phone phone = loggedIn("13900001403");
        phone.tap("rl_personal");
        phone.tap("rl_edu");
        phone.tap("博士");
        phone.back();
        assertTrue(phone.said("DIALOG: 是否保存"));
        // 取消 leaves the profile without sending anything, so 博士 must be absent when it is
        // reopened.
        phone.tap("取消");
        assertTrue(phone.screen().contains("\"个人中心\""));
        phone.tap("rl_personal");
        assertFalse(phone.screen().contains("博士"));
        // An emptied nickname on its own counts as no change, so back leaves at once with no
        // dialog.
        phone.type("et_nickname", "");
        phone.back();
        assertTrue(phone.screen().contains("\"个人中心\""));
        phone.tap("rl_personal");
        // Emptied nickname plus an age choice: the dialog appears for the age only, and after
        // saving the nickname is still 用户1403.
        phone.type("et_nickname", "");
        phone.tap("rl_age");
        phone.tap("21-30");
        phone.back();
        phone.tap("确定");
        phone.back();
        phone.tap("rl_personal");
        String out = phone.screen();
        assertTrue(out, out.contains("\"用户1403\"") && out.contains("\"21-30\""));
    }

    /** No picture → 请先选择图片; a picture from the gallery is shown, uploaded and saved as the portrait. */

    /** A nickname typed and then erased again is not sent with the other edits; the old nickname stays. */
    @Test
    public void aNicknameTypedThenErasedIsNotSent() {
        Phone phone = loggedIn("13900001411");
        phone.tap("rl_personal");
        // Typing and then erasing brings the field back to empty, which must not send "股" or an
        // empty nickname with the age.
        phone.type("et_nickname", "股");
        phone.type("et_nickname", "");
        phone.tap("rl_age");
        phone.tap("21-30");
        phone.back();
        assertTrue(phone.said("DIALOG: 是否保存"));
        phone.tap("确定");
        assertTrue(phone.said("TOAST: 修改成功"));
        phone.back();
        phone.tap("rl_personal");
        String out = phone.screen();
        assertTrue(out, out.contains("\"用户1411\"") && out.contains("\"21-30\""));
        assertFalse(out, out.contains("\"股\""));
    }

    @Test
    public void aPictureFromTheGalleryBecomesThePortrait() throws IOException {
        // A 64×64 solid PNG in a temp file plays the gallery image; its width is checked once it
        // is shown.
        File png = File.createTempFile("portrait", ".png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Phone phone = loggedIn("13900001404");
        phone.tap("rl_personal");
        phone.tap("rl_portrait");
        // Uploading before any picture is picked must only give the 请先选择图片 toast.
        phone.tap("上传");
        assertTrue(phone.said("TOAST: 请先选择图片"));
        phone.tap("iv_portrait");
        phone.tap("相册");
        // The gallery is requested through an ACTION_PICK intent, and answer hands back the PNG's
        // path as its result.
        assertTrue(phone.said("OUTSIDE: android.intent.action.PICK"));
        phone.answer(png.getPath());
        ImageView shown = (ImageView) phone.find("iv_portrait");
        // A width of 64 shows the picked file itself was decoded into the portrait view.
        assertEquals(64, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        phone.tap("上传");
        assertTrue(phone.said("TOAST: 上传成功"));
        // The first back leaves the portrait page, the second leaves the profile, and the new
        // portrait counts as a change that asks 是否保存.
        phone.back();
        phone.back();
        assertTrue(phone.said("DIALOG: 是否保存"));
        phone.tap("确定");
        assertTrue(phone.said("TOAST: 修改成功"));
    }

    /** The list, the read mark, the detail, and 清空 after its confirmation. */
    @Test
    public void systemMessagesAreReadAndDeleted() {
        Phone phone = loggedIn("13900001405");
        phone.tap("系统消息");
        String list = phone.screen();
        assertTrue(list, list.contains("\"欢迎使用\"") && list.contains("\"服务升级\""));
        phone.tap("欢迎使用");
        assertEquals("SystemMessageDetailActivity", top(phone));
        assertTrue(phone.screen().contains("感谢您注册使用本应用"));
        phone.back();
        phone.back();
        // Opening one message cuts the unread count from 4 to 3.
        assertTrue(phone.screen().contains("\"3条未读消息\""));
        phone.tap("系统消息");
        phone.tap("清空");
        // 取消 on the clear confirmation keeps every message, so 欢迎使用 is still listed.
        phone.tap("取消");
        assertTrue(phone.screen().contains("\"欢迎使用\""));
        phone.tap("清空");
        assertTrue(phone.said("DIALOG: 是否删除所有系统消息？"));
        phone.tap("确定");
        assertFalse(phone.screen().contains("欢迎使用"));
        phone.back();
        // With all messages cleared, the centre shows no unread line at all, not a count of zero.
        assertFalse(phone.screen().contains("未读消息"));
    }

    /** A seeded user's long list of comments: a new one on top, deleted after 是否删除该评论？, paged to 没有更多了！, an article opened. */
    @Test
    public void myCommentsAreListedDeletedPagedAndOpen() {
        // This user stays on the home feed after login, where the 统计局 news is tapped to post a new
        // comment before going to the centre.
        Phone phone = start();
        phone.login("13800000002");
        phone.tap("统计局");
        phone.type("et_comment", "明天再看看");
        phone.tap("tv_send");
        phone.back();
        phone.back();
        openCentre(phone);
        phone.tap("我的评论");
        String list = phone.screen();
        assertTrue(list, list.contains("\"明天再看看\"") && list.contains("\"要闻标题：统计局：11月CPI同比上涨1.5%\""));
        // The new comment is on top, so the first iv_delete removes it.
        phone.tap("iv_delete");
        assertTrue(phone.said("DIALOG: 是否删除该评论？"));
        phone.tap("确定");
        assertTrue(phone.said("DIALOG: 删除成功"));
        phone.back();
        assertFalse(phone.screen().contains("明天再看看"));
        RecyclerView rows = (RecyclerView) phone.find("recyclerview");
        // The list loads in pages of ten: ten rows at first and twenty after one pull with true.
        assertEquals(10, rows.getAdapter().getItemCount());
        phone.pull("recyclerview", true);
        assertEquals(20, rows.getAdapter().getItemCount());
        // At most eight more pulls, so a list that never reports its end fails the next assertion
        // instead of looping on.
        for (int i = 0; i < 8 && !phone.said("TOAST: 没有更多了！"); i++) {
            phone.pull("recyclerview", true);
        }
        assertTrue(phone.said("TOAST: 没有更多了！"));
        phone.tap("要闻标题：");
        assertEquals("ImportantNewsDetailActivity", top(phone));
    }

    /** Two news and a report collected from their pages show under 我的收藏 (新闻, 研报) and, as read, under 浏览记录. */

    /** With two pages loaded, deleting a comment keeps both pages, less that row, refilled from the next page. */
    @Test
    public void deletingACommentKeepsThePagesLoaded() {
        Phone phone = start();
        phone.login("13800000002");
        phone.tap("统计局");
        phone.type("et_comment", "这条稍后删除");
        phone.tap("tv_send");
        phone.back();
        phone.back();
        openCentre(phone);
        phone.tap("我的评论");
        RecyclerView rows = (RecyclerView) phone.find("recyclerview");
        phone.pull("recyclerview", true);
        // Two pages are loaded first, so the delete below has twenty rows to keep.
        assertEquals(20, rows.getAdapter().getItemCount());
        assertTrue(phone.screen().contains("\"这条稍后删除\""));
        phone.tap("iv_delete");
        phone.tap("确定");
        assertTrue(phone.said("DIALOG: 删除成功"));
        phone.back();
        assertFalse(phone.screen().contains("这条稍后删除"));
        // Still twenty rows after the delete: the removed row is replaced from the next page
        // rather than the list reloading.
        assertEquals(20, rows.getAdapter().getItemCount());
    }

    @Test
    public void collectionsAndHistoryShowWhatWasCollectedAndRead() {
        Phone phone = start();
        phone.login("13900001407");
        for (String news : new String[]{"统计局", "家用电器"}) {
            phone.tap(news);
            phone.tap("iv_collect");
            phone.back();
        }
        // Reports are reached through the 研报 tab and its 全部 filter before 宏观周报 is opened and
        // collected.
        phone.tap("研报");
        phone.tap("全部");
        phone.tap("宏观周报");
        phone.tap("iv_collect");
        phone.back();
        assertTrue(phone.said("TOAST: 收藏成功"));
        openCentre(phone);
        phone.tap("我的收藏");
        String news = phone.screen();
        assertTrue(news, news.contains("\"统计局：11月CPI同比上涨1.5%\"") && news.contains("家用电器板块下跌"));
        // Collections are split by kind, so the report must not show under the default news tab.
        assertFalse(news.contains("宏观周报"));
        phone.tap("研报");
        String reports = phone.screen();
        assertTrue(reports, reports.contains("\"宏观周报：政策发力稳增长\""));
        phone.tap("宏观周报");
        assertEquals("YanbaoDetailActivity", top(phone));
        phone.back();
        phone.back();
        phone.tap("浏览记录");
        String history = phone.screen();
        // Opening the three items to collect them also put each into the browsing history.
        assertTrue(history, history.contains("统计局：11月CPI") && history.contains("家用电器板块下跌") && history.contains("宏观周报"));
    }

    /** The cache is cleared after 确认清除缓存？. */
    @Test
    public void theCacheIsClearedAfterTheConfirmation() {
        Phone phone = start();
        openCentre(phone);
        phone.tap("清除缓存");
        assertTrue(phone.said("DIALOG: 确认清除缓存？"));
        phone.tap("确定");
        assertTrue(phone.said("TOAST: 清除成功！"));
        // The cache size shown after clearing is 0K.
        assertTrue(phone.screen().contains("\"0K\""));
    }

    /** The options come from the server; a category and a text are needed; then 感谢您的反馈！. */
    @Test
    public void feedbackNeedsACategoryAndAText() {
        Phone phone = loggedIn("13900001408");
        phone.tap("意见反馈");
        // 功能建议 appears only once the categories have come from the server.
        assertTrue(phone.screen().contains("\"功能建议\""));
        phone.tap("提交");
        assertTrue(phone.said("TOAST: 请先选择分类！"));
        phone.tap("功能建议");
        phone.tap("提交");
        assertTrue(phone.said("TOAST: 请填写反馈信息！"));
        phone.type("et_feedback", "希望增加夜间模式");
        // The counter shows typed characters out of 400: 希望增加夜间模式 has 8 characters, giving 8/400.
        assertTrue(phone.screen().contains("\"8/400\""));
        phone.tap("提交");
        assertTrue(phone.said("感谢您的反馈！"));
    }

    /** 关于我们 and the two legal pages it links. */
    @Test
    public void aboutUsAndTheLegalPagesShowTheirText() {
        Phone phone = loggedIn("13900001409");
        phone.tap("关于我们");
        assertTrue(phone.screen().contains("本应用为投资者提供行情"));
        phone.tap("免责声明");
        assertTrue(phone.screen().contains("不构成任何投资建议"));
        phone.back();
        phone.tap("侵权处理");
        assertTrue(phone.screen().contains("侵犯您的合法权益"));
    }

    /** Logging out clears the stored user: the centre shows no user, gated items ask for a login again, and so after a new start. */
    @Test
    public void loggingOutClearsTheStoredUser() {
        Phone phone = loggedIn("13900001410");
        phone.tap("退出登录");
        String out = phone.screen();
        assertFalse(out, out.contains("用户1410") || out.contains("退出登录"));
        phone.tap("系统消息");
        assertEquals("LoginActivity", top(phone));
        // Closing and starting a new Phone acts as a relaunch; the logged-out state must hold
        // there too.
        phone.close();
        Phone again = start();
        openCentre(again);
        assertFalse(again.screen().contains("用户1410"));
        again.tap("我的评论");
        assertEquals("LoginActivity", top(again));
    }
}
