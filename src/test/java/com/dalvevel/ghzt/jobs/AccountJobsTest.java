/*
 * Drives the whole app against the shared server, started once for the class, through a Phone.
 * Each test launches the app, taps views by id or text, types, and checks the screen dump and the
 * recorded toasts, dialogs and outside intents. The tests cover SMS login with the image code,
 * login through tv_qq with phone binding, the agreement, search and paging, VIP plans and payment
 * results, update downloads and push messages. Each test uses its own mobile number, keeping
 * accounts the server holds apart. The server version, the computation scheduler hook and
 * umeng.account are put back in finally blocks.
 */
package com.dalvevel.ghzt.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalvevel.ghzt.App;
import com.dalvevel.ghzt.Phone;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.utils.CodeUtils;
import com.dalvevel.ghzt.utils.LoginUtil;
import com.dalvevel.ghzt.utils.UserController;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import ghzt.server.Server;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** Login, search, payment, update and push, from the start against the server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @BeforeClass
    public static void server() {
        Phone.startServer();
    }

    private Phone phone;

    @After
    public void close() {
        if (phone != null) {
            phone.close();
        }
    }

    private void start() {
        phone = new Phone(System.out);
        phone.launch();
        phone.settle();
    }

    private static String personalCentre(Phone phone) {
        // Opens the 我的 tab, then iv_person, and returns that screen's dump.
        phone.tap("我的");
        phone.tap("iv_person");
        return phone.screen();
    }

    /** Whether the red dot that sits beside the tab with this title shows. */
    private static boolean dotBeside(Phone phone, String title, int dotId) {
        // Climbs from the view with this title to the first ancestor holding a view with dotId;
        // isShown is true only when that view and each of its ancestors are visible.
        View v = phone.find(title);
        while (v.findViewById(dotId) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(dotId).isShown();
    }

    private static void requestSms(Phone phone, String mobile) {
        phone.type("et_phone", mobile);
        phone.tap("tv_get_msg");
    }

    /** Seconds pass on the countdown's clock, the main thread taking each tick as it comes. */
    private static void tick(TestScheduler clock, int seconds) {
        // Moves one second at a time and idles the main looper after each, so each countdown step
        // reaches the views before the next one.
        for (int i = 0; i < seconds; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Logs in through the login screen without answering what follows it. */
    private static void submitLogin(Phone phone, String mobile) {
        phone.open(".ui.activity.login.LoginActivity", new Intent());
        requestSms(phone, mobile);
        phone.type("et_msg", phone.smsCode(mobile));
        // et_code shows only after a recent SMS request for the number, and then the current code
        // from CodeUtils is typed.
        if (phone.top().findViewById(R.id.et_code).isShown()) {
            phone.type("et_code", CodeUtils.getInstance().getCode());
        }
        phone.tap("tv_login");
    }

    // ------------------------------------------------------------------ login

    @Test
    public void phoneAndSmsCodeLogIn() {
        start();
        personalCentre(phone);
        phone.tap("rl_personal");
        // Seven digits are too few, so login shows the hint, and the get-code tap below leaves its
        // text unchanged.
        phone.type("et_phone", "1380013");
        phone.tap("tv_login");
        assertTrue(phone.screen().contains("tv_phone_hint TextView \"请输入正确的手机号\""));
        phone.tap("tv_get_msg");
        assertTrue(phone.screen().contains("\"获取验证码\""));

        requestSms(phone, "13900150001");
        // The button now counts down.
        assertTrue(phone.screen().contains("秒重发\""));
        phone.type("et_msg", "000000");
        phone.tap("tv_login");
        assertTrue(phone.screen().contains("tv_msg_hint TextView \"验证码错误\""));
        phone.type("et_msg", phone.smsCode("13900150001"));
        phone.tap("tv_login");
        assertTrue(phone.said("TOAST: 登录成功"));
        phone.tap("tv_agree");
        // The new account's nickname is 用户 plus the mobile number's last four digits: 13900150001
        // gives 用户0001.
        assertTrue(phone.screen().contains("tv_nickname AppCompatTextView \"用户0001\""));
    }

    @Test
    public void mobileCheckCountdownAndImageCodeRules() {
        // The countdown runs on the computation scheduler; swapping in a TestScheduler lets the
        // test move its clock, and the finally block restores the default.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        try {
            start();
            phone.open(".ui.activity.login.LoginActivity", new Intent());
            assertFalse(phone.screen().contains("et_code"));
            // The bad numbers are a wrong 129 prefix, ten digits, twelve digits and one with a
            // letter, each followed by typing into et_msg; a 199 number then passes.
            for (String bad : new String[]{"12900150002", "1390015000", "139001500021", "1390015000a"}) {
                phone.type("et_phone", bad);
                phone.type("et_msg", "1");
                assertTrue(bad, phone.screen().contains("\"请输入正确的手机号\""));
            }
            phone.type("et_phone", "19900150002");
            phone.type("et_msg", "1");
            assertFalse(phone.screen().contains("\"请输入正确的手机号\""));

            requestSms(phone, "13900150002");
            // triggerActions runs whatever is due at the current virtual time, which is the first
            // step, so 60秒重发 shows at once.
            clock.triggerActions();
            assertTrue(phone.screen().contains("tv_get_msg TextView \"60秒重发\""));
            assertFalse(phone.find("tv_get_msg").isEnabled());
            // 59 ticks leave 1秒; the 60th ends the count and re-enables the button as 重新获取.
            tick(clock, 59);
            assertTrue(phone.screen().contains("\"1秒重发\""));
            tick(clock, 1);
            assertTrue(phone.screen().contains("tv_get_msg TextView \"重新获取\""));
            assertTrue(phone.find("tv_get_msg").isEnabled());

            // After a recent SMS request the login screen also asks for the image code, and checks it.
            phone.back();
            phone.open(".ui.activity.login.LoginActivity", new Intent());
            requestSms(phone, "13900150012");
            phone.type("et_msg", phone.smsCode("13900150012"));
            phone.type("et_code", "????");
            phone.tap("tv_login");
            assertEquals("LoginActivity", phone.top().getClass().getSimpleName());
            // The lower-cased code is accepted, and this first login moves on to FuWuActivity.
            phone.type("et_code", CodeUtils.getInstance().getCode().toLowerCase());
            phone.tap("tv_login");
            assertEquals("FuWuActivity", phone.top().getClass().getSimpleName());
        } finally {
            RxJavaHooks.setOnComputationScheduler(null);
        }
    }

    @Test
    public void qqLoginThenBindingThePhone() {
        start();
        phone.open(".ui.activity.login.LoginActivity", new Intent());
        // The tv_weixin login comes back cancelled, as its toast shows.
        phone.tap("tv_weixin");
        assertTrue(phone.said("TOAST: 取消了"));
        // umeng.account is set only around the tv_qq tap and cleared in finally, so no later login
        // sees it.
        System.setProperty("umeng.account", "qq-150003,小鹿,");
        try {
            phone.tap("tv_qq");
        } finally {
            System.clearProperty("umeng.account");
        }
        // The account from tv_qq must bind a phone: a wrong image code keeps IdentifyActivity, and
        // the right one reaches FuWuActivity.
        assertEquals("IdentifyActivity", phone.top().getClass().getSimpleName());
        requestSms(phone, "13900150003");
        phone.type("et_msg", phone.smsCode("13900150003"));
        phone.type("et_code", "????");
        phone.tap("tv_identity");
        assertEquals("IdentifyActivity", phone.top().getClass().getSimpleName());
        phone.type("et_code", CodeUtils.getInstance().getCode());
        phone.tap("tv_identity");
        assertEquals("FuWuActivity", phone.top().getClass().getSimpleName());
        phone.tap("tv_agree");
        // The nickname shown is 小鹿, the name given in the umeng.account value.
        assertTrue(personalCentre(phone).contains("tv_nickname AppCompatTextView \"小鹿\""));
    }

    @Test
    public void agreementAfterFirstLoginBackLogsOut() {
        start();
        submitLogin(phone, "13900150004");
        // A first login opens the agreement, and leaving it by iv_back leaves the user logged out,
        // so the next login asks again.
        assertTrue(phone.screen().contains("tv_title TextView \"用户协议\""));
        phone.tap("iv_back");
        assertFalse(personalCentre(phone).contains("tv_nickname"));
        phone.back();
        submitLogin(phone, "13900150004");
        assertEquals("FuWuActivity", phone.top().getClass().getSimpleName());
        phone.tap("tv_agree");
        assertTrue(personalCentre(phone).contains("\"用户0004\""));
        phone.back();
        // Agreed once on the server: the next login goes straight on.
        submitLogin(phone, "13900150004");
        assertEquals("MainActivity", phone.top().getClass().getSimpleName());
    }

    @Test
    public void signedInAgainAtTheNextStart() {
        start();
        phone.login("13900150005");
        phone.back();
        // Backing out of MainActivity leaves no activity.
        assertEquals(null, phone.top());
        // App.Cookie is cleared before the relaunch, so the signed-in state seen after it does not
        // rest on that field.
        App.Cookie = "";
        phone.launch();
        phone.settle();
        String mine = personalCentre(phone);
        assertTrue(mine.contains("\"用户0005\""));
        assertTrue(mine.contains("条未读消息\""));
    }

    // ------------------------------------------------------------------ search

    @Test
    public void searchStocksNewsAndReports() {
        start();
        phone.tap("iv_search");
        String start = phone.screen();
        // More than three pieces means at least three tv_from entries in the recommended list.
        assertTrue(start.contains("\"推荐阅读\"") && start.split("tv_from TextView").length > 3);
        phone.tap("tv_search");
        // Searching with an empty field only shows a toast.
        assertTrue(phone.said("TOAST: 请先输入搜索条件！"));

        phone.type("et_search", "银行");
        phone.tap("tv_search");
        String hits = phone.screen();
        assertTrue(hits.contains("tv_company TextView \"招商银行(600036)\""));
        assertTrue(hits.contains("tv_company1 TextView \"工商银行(601398)\""));
        assertTrue(hits.contains("title1 TextView"));
        assertTrue(((android.widget.TextView) phone.find("yb_title1")).length() > 0);
        // Adds the first stock row to the watch list.
        phone.tap("tv_add");
        assertTrue(phone.said("TOAST: 加入成功"));
        assertTrue(phone.screen().contains("tv_add TextView \"已自选\""));
        phone.tap("招商银行(600036)");
        assertEquals("IndividualShareActivity", phone.top().getClass().getSimpleName());
        phone.back();
        phone.tap("title1");
        assertEquals("ImportantNewsDetailActivity", phone.top().getClass().getSimpleName());
        phone.back();
        phone.back();

        phone.tap("iv_search");
        // The searched term is kept in the history.
        assertTrue(phone.screen().contains("\"历史记录\"\n") && phone.screen().contains("TextView \"银行\""));
        // a tag of the history searches its term on the screen as it opened
        phone.tap("银行");
        assertTrue(phone.screen().contains("tv_company TextView \"招商银行(600036)\""));
        phone.back();
        phone.tap("iv_search");
        // iv_delete empties the history.
        phone.tap("iv_delete");
        assertFalse(phone.screen().contains("TextView \"银行\""));
    }

    @Test
    public void moreResultsPaged() {
        start();
        phone.tap("iv_search");
        phone.type("et_search", "60");
        phone.tap("tv_search");
        phone.tap("tv_more_stock");
        assertTrue(phone.screen().contains("tv_title TextView \"“60”相关股票\""));
        RecyclerView list = (RecyclerView) phone.find("recyclerview");
        // The first page holds 20 stocks; a pull with true loads more, and scrolling down brings
        // 海尔智家 into view.
        assertEquals(20, list.getAdapter().getItemCount());
        phone.pull("recyclerview", true);
        phone.scrollDown("recyclerview");
        assertTrue(phone.screen().contains("tv_company TextView \"海尔智家(600690)\""));
        phone.tap("海尔智家(600690)");
        assertEquals("IndividualShareActivity", phone.top().getClass().getSimpleName());
        phone.back();
        phone.back();

        phone.type("et_search", "银行");
        phone.tap("tv_search");
        phone.tap("tv_more_news");
        assertTrue(phone.screen().contains("tv_title TextView \"“银行”相关新闻\""));
        list = (RecyclerView) phone.find("recyclerview");
        int first = list.getAdapter().getItemCount();
        phone.pull("recyclerview", true);
        // A news page holds 10 items, and a further pull adds more.
        assertTrue(first == 10 && list.getAdapter().getItemCount() > 10);
    }

    /** Once a watched stock held the first result's place, a later search's add button still adds. */
    @Test
    public void addWorksAfterAWatchedStockHeldTheSlot() {
        start();
        phone.login("13900150014");
        phone.tap("iv_search");
        phone.type("et_search", "银行");
        phone.tap("tv_search");
        phone.tap("tv_add");
        assertTrue(phone.said("TOAST: 加入成功"));
        // the same search again: the server now marks its first stock (招商银行) as watched
        phone.type("et_search", "银行");
        phone.tap("tv_search");
        assertTrue(phone.screen().contains("tv_add TextView \"已自选\""));
        // The first row now holds 工商银行, which is not watched: it must read 加入自选 again, and its add
        // must still take effect.
        phone.type("et_search", "工商");
        phone.tap("tv_search");
        String hits = phone.screen();
        assertTrue(hits.contains("tv_company TextView \"工商银行(601398)\"") && hits.contains("tv_add TextView \"加入自选\""));
        phone.tap("tv_add");
        assertTrue(phone.screen().contains("tv_add TextView \"已自选\""));
    }

    // ------------------------------------------------------------------ payment

    @Test
    public void vipPlansByUserType() {
        start();
        phone.login("13900150006");
        personalCentre(phone);
        phone.tap("增值服务");
        String plans = phone.screen();
        // Without VIP, the plans cost 298.0 and 598.0 a year, and the button buys.
        assertTrue(plans.contains("tv_date TextView \"特惠298.0元/年\""));
        assertTrue(plans.contains("tv_date2 TextView \"特惠598.0元/年\""));
        assertTrue(plans.contains("tv_buy TextView \"立即购买\""));
        phone.tap("rl_vip2");
        phone.tap("tv_buy");
        assertEquals("PayActivity", phone.top().getClass().getSimpleName());
        phone.back();
        phone.back();

        // Nothing on the server makes a user VIP: the stored type stands in for one here (test only).
        UserController.getInstance().setUserType("VIP1");
        phone.tap("增值服务");
        plans = phone.screen();
        // As VIP1, the button offers the upgrade, priced 598.0 − 298.0 = 300.0.
        assertTrue(plans.contains("tv_buy TextView \"升级成VIP2\""));
        assertTrue(plans.contains("\"特惠598.0元/年 升级仅需300.0元\""));
        phone.tap("tv_buy");
        // Tapping it as VIP1 selects rl_vip2 and changes the button to 升级 without leaving the
        // screen.
        assertTrue(phone.screen().contains("tv_buy TextView \"升级\""));
        assertTrue(phone.find("rl_vip2").isSelected());
        phone.back();
        UserController.getInstance().setUserType("VIP2");
        phone.tap("增值服务");
        // A VIP2 user renews, and choosing rl_vip1 hides the button.
        assertTrue(phone.screen().contains("tv_buy TextView \"续期\""));
        phone.tap("rl_vip1");
        assertFalse(phone.screen().contains("tv_buy"));
    }

    /** A VIP1 user sent to the plans with VIP2 chosen pays the upgrade, not the whole VIP2 price. */
    @Test
    public void vip1WithVip2PreselectedPaysTheUpgradeDifference() {
        start();
        phone.login("13900150013");
        // Nothing on the server makes a user VIP: the stored type stands in for one here (test only).
        UserController.getInstance().setUserType("VIP1");
        phone.open(".ui.activity.personal.ValueServiceActivity", new Intent().putExtra("isSelectVIP2", true));
        assertTrue(phone.find("rl_vip2").isSelected());
        assertTrue(phone.screen().contains("tv_buy TextView \"升级成VIP2\""));
        phone.tap("tv_buy");
        assertEquals("PayActivity", phone.top().getClass().getSimpleName());
        // The extras carry the upgrade type and its price, 598.0 − 298.0 = 300.0, not VIP2's full
        // 598.0.
        assertEquals("upvip2", phone.top().getIntent().getStringExtra("payType"));
        assertEquals("300.0", phone.top().getIntent().getStringExtra("total_fee"));
    }

    @Test
    public void alipayAnswersUnpaid() {
        start();
        phone.login("13900150007");
        personalCentre(phone);
        phone.tap("增值服务");
        phone.tap("tv_buy");
        phone.tap("iv_check_zhifubao");
        // The iv_check_zhifubao payment ends in 支付失败 with no 购买成功; the user stays without iv_vip
        // and is offered 立即购买 again.
        assertTrue(phone.events().contains("TOAST: 支付失败"));
        assertFalse(phone.said("购买成功"));
        phone.back();
        phone.back();
        assertFalse(phone.screen().contains("iv_vip"));
        phone.tap("增值服务");
        assertTrue(phone.screen().contains("tv_buy TextView \"立即购买\""));
    }

    @Test
    public void orderTheServerRefusesIsNotPaid() {
        start();
        phone.login("13900150008");
        // The server refuses a price of 1.0 for buyvip1: this option shows the server's message
        // instead of 支付失败, and iv_check_weixin shows 获取数据失败.
        phone.open(".ui.activity.personal.PayActivity", new Intent().putExtra("total_fee", "1.0").putExtra("payType", "buyvip1"));
        phone.tap("iv_check_zhifubao");
        assertTrue(phone.said("TOAST: 金额或类型不正确"));
        assertFalse(phone.said("支付失败"));
        phone.tap("iv_check_weixin");
        assertTrue(phone.said("TOAST: 获取数据失败"));
    }

    @Test
    public void wechatPayResultComesBackUnpaid() {
        start();
        phone.open(".ui.activity.personal.PayActivity", new Intent().putExtra("total_fee", "298.0").putExtra("payType", "buyvip1"));
        phone.tap("iv_check_weixin");
        // Without a login, the iv_check_weixin path stops at once.
        assertTrue(phone.said("TOAST: 支付失败：请先登录"));
        phone.back();

        phone.login("13900150009");
        personalCentre(phone);
        phone.tap("增值服务");
        phone.tap("tv_buy");
        phone.tap("iv_check_weixin");
        assertFalse(phone.said("获取数据失败"));
        // The cancelled result, -2, ends in 支付失败 and goes back to MainActivity, with no iv_vip
        // shown.
        phone.wechatPayResult(-2);
        assertTrue(phone.events().contains("TOAST: 支付失败"));
        assertEquals("MainActivity", phone.top().getClass().getSimpleName());
        assertFalse(phone.screen().contains("iv_vip"));
    }

    // ------------------------------------------------------------------ update

    /** The progress dialog of the download, closed by now, showed this. */
    private static boolean progressShown(String text) {
        // getShownDialogs keeps every dialog shown so far; requiring one that is no longer showing
        // picks the finished download's dialog by its last text.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            android.widget.TextView tv = d.findViewById(R.id.tv_progress);
            if (tv != null && !d.isShowing() && tv.getText().toString().equals(text)) {
                return true;
            }
        }
        return false;
    }

    private static File apk() {
        return new File(Environment.getExternalStorageDirectory(), "ghzt/ghzt.apk");
    }

    @Test
    public void newerVersionAtLaunchDownloadsAndInstalls() throws Exception {
        // The server now reports a newer version, so launch offers the update; finally puts 1.0
        // back for the other tests.
        Server.setVersion("1.1");
        try {
            start();
            assertTrue(phone.said("DIALOG: 发现新版本 | 立即更新"));
            // Back leaves this dialog up.
            phone.back();
            assertTrue(phone.screen().contains("\"立即更新\""));
            phone.tap("立即更新");
            // Three seconds let the download reach 100% and its dialog close.
            phone.waitSeconds(3);
            assertTrue(progressShown("更新100%"));
            assertTrue(new String(Files.readAllBytes(apk().toPath()), StandardCharsets.UTF_8).startsWith("ghzt update package 1.1"));
            assertFalse(phone.screen().contains("tv_progress"));
            // Installing first opens the unknown-sources settings; answering them leads to the
            // install VIEW intent for the file's FileProvider URI.
            assertTrue(phone.said("OUTSIDE: android.settings.MANAGE_UNKNOWN_APP_SOURCES"));
            phone.answer("");
            assertTrue(phone.said("OUTSIDE: android.intent.action.VIEW content://com.dalvevel.ghzt.fileProvider/ghzt/ghzt.apk"));
        } finally {
            Server.setVersion("1.0");
        }
    }

    @Test
    public void checkForUpdatesByHand() throws Exception {
        start();
        // At version 1.0, launch shows no dialog and a check by hand shows 已是最新版本！.
        assertFalse(phone.said("DIALOG"));
        personalCentre(phone);
        phone.tap("检查更新");
        assertTrue(phone.said("TOAST: 已是最新版本！"));
        Server.setVersion("1.0.1");
        try {
            phone.tap("检查更新");
            assertTrue(phone.said("DIALOG: 是否下载更新 | 立即更新"));
            // Unlike the dialog at launch, back dismisses this one.
            phone.back();
            assertFalse(phone.screen().contains("立即更新"));
            phone.tap("检查更新");
            phone.tap("立即更新");
            // The user leaves the app while it downloads.
            phone.home();
            phone.waitSeconds(3);
            assertTrue(new String(Files.readAllBytes(apk().toPath()), StandardCharsets.UTF_8).startsWith("ghzt update package 1.0.1"));
            // Notification 0 reports the finished download; sending its intent and settling leads
            // to the same install intent.
            Notification n = shadowOf((NotificationManager) phone.app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
            assertEquals("下载完成，点击安装", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            n.contentIntent.send();
            phone.settle();
            assertTrue(phone.said("OUTSIDE: android.intent.action.VIEW content://com.dalvevel.ghzt.fileProvider/ghzt/ghzt.apk"));
        } finally {
            Server.setVersion("1.0");
        }
    }

    // ------------------------------------------------------------------ push

    @Test
    public void pushMarksTabsWithNewContent() {
        start();
        phone.tap("智淘行业");
        phone.tap("要闻");
        // With 智淘行业 visited and 要闻 showing, a push with code 0,1 marks 智淘行业 and the 智淘 bottom tab,
        // and opening 智淘行业 clears its dot.
        phone.push("", "0,1", "");
        assertTrue(dotBeside(phone, "智淘行业", R.id.icon));
        assertTrue(dotBeside(phone, "智淘", R.id.dot));
        phone.tap("智淘行业");
        assertFalse(dotBeside(phone, "智淘行业", R.id.icon));
    }

    @Test
    public void messageCodesOnlyForPagesSeenAndUsersWhoMayRead() {
        start();
        phone.push("", "0,2", "");
        phone.push("", "7,7", "");
        // Before 智淘公司's page is seen and before login, neither push marks anything.
        assertFalse(dotBeside(phone, "智淘公司", R.id.icon));
        assertFalse(dotBeside(phone, "智淘", R.id.dot));
        phone.login("13900150010");
        phone.tap("研报");
        phone.tap("智淘");
        // Visiting 研报 and coming back to 智淘 leaves 1,1,0 in App.PAGENAME.
        assertTrue(App.PAGENAME.contains("1,1,0"));
        phone.push("", "1,1,0", "");
        // A logged-in user without VIP still gets no research dot.
        assertFalse(dotBeside(phone, "研报", R.id.dot));
        // Research dots are for VIP users; nothing on the server makes one, the stored type stands in (test only).
        UserController.getInstance().setUserType("VIP2");
        phone.push("", "1,1,0", "");
        // As VIP2, the dot shows beside 研报, and inside 研报 beside 策略.
        assertTrue(dotBeside(phone, "研报", R.id.dot));
        phone.tap("研报");
        assertTrue(dotBeside(phone, "策略", R.id.icon));
    }

    @Test
    public void signedInElsewhereLogsOut() {
        start();
        phone.login("13900150011");
        // A loginOut push naming this device's own id is ignored; one naming another device shows
        // the dialog and logs the user out.
        phone.push("loginOut", "", "{\"mobileNum\":\"" + LoginUtil.getOnlyId(phone.app()) + "\",\"mobileType\":\"android\"}");
        assertFalse(phone.said("其他设备"));
        phone.push("loginOut", "", "{\"mobileNum\":\"another-phone\",\"mobileType\":\"android\"}");
        assertTrue(phone.said("DIALOG: 您的帐号已在其他设备登录。"));
        phone.back();
        assertFalse(personalCentre(phone).contains("tv_nickname"));
    }

    @Test
    public void lostConnectionShowsTheNetworkDialog() {
        start();
        phone.network(true);
        assertFalse(phone.said("网络连接失败"));
        // Two losses in a row give exactly one network dialog.
        for (int i = 0; i < 2; i++) {
            phone.network(false);
        }
        assertEquals(1, Collections.frequency(phone.events(), "DIALOG: 网络连接失败，请检查您的网络"));
    }
}
