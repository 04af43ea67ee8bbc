package com.dalvevel.ghzt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

/**
 * The host's part under Robolectric: starts the backend replacement, launches the app's launcher activity as Android
 * would, keeps the stack of activities that the app starts, and works the screen as a person would.
 * Used by the start (Start) and by the jobs' tests.
 */
public class Phone {

    /** An activity on the stack, with the request code it was started for (-1: none). */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    private final List<Screen> stack = new ArrayList<>();
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    private final PrintStream out;
    private final List<String> events = new ArrayList<>();
    private int toastsSeen;
    private int dialogsSeen;
    private int bindsSeen;
    private long clock = System.currentTimeMillis();
    /** A request for a result that left the app (a picker, the camera): answered by answer(). */
    private Screen outsideRequester;
    private int outsideRequestCode = -1;
    private Intent outsideRequest;
    /** The notifications shown in the status bar at the last look, as printed. */
    private Set<String> notificationsSeen = new LinkedHashSet<>();
    /** The home key was pressed: the app is in the background until it is opened again. */
    private boolean away;
    /** The connection the device had before it lost it, and the server that the app's client reached through it. */
    private NetworkInfo connection;
    private String server;
    /** What was thrown out of the app on the main thread, which ends an app on Android: the next step reports it. */
    private Throwable crash;

    public Phone(PrintStream out) {
        this.out = out;
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash = e);
    }

    /** Starts the backend replacement on a free port and points the app's client at it. */
    public static String startServer() {
        String url = ghzt.server.Server.start(0);
        System.setProperty("ghzt.server", url);
        return url;
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Closes the app's activities, top first, as the system does when its task is removed (before a new start). */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i).controller;
            if (i == stack.size() - 1) {
                c.pause();
            }
            c.stop().destroy();
        }
        stack.clear();
        Thread.currentThread().setUncaughtExceptionHandler(null);
        if (server != null) {
            System.setProperty("ghzt.server", server);
        }
    }

    /** Launches the launcher activity of the manifest, as the system does when the app's icon is tapped. */
    public Activity launch() {
        freshProcess();
        try {
            // The user has granted what the app asks for at its start.
            shadowOf(app()).grantPermissions(app().getPackageManager().getPackageInfo(app().getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions);
            // The apps that shares go to (WeChat, Weibo) are installed and take a shared text; unsigned, so the WeChat
            // SDK's check (payment) still finds no WeChat.
            android.content.IntentFilter send = new android.content.IntentFilter(Intent.ACTION_SEND, "text/plain");
            send.addCategory(Intent.CATEGORY_DEFAULT);
            for (String pkg : new String[]{"com.tencent.mm", "com.sina.weibo"}) {
                shadowOf(app().getPackageManager()).addActivityIfNotPresent(new ComponentName(pkg, pkg + ".Share"));
                shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(pkg).signatures =
                        new android.content.pm.Signature[0];
                shadowOf(app().getPackageManager()).addIntentFilterForActivity(new ComponentName(pkg, pkg + ".Share"), send);
            }
        } catch (PackageManager.NameNotFoundException | android.content.IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        // The system creates and connects the app's own services when it binds them (onBind gets the app's intent).
        System.setProperty("robolectric.bindRealServices", "true");
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return startActivity(intent, -1);
    }

    /**
     * The app starts in a new process: its statics (the stored user, the session cookie, the pages seen, EventBus's
     * subscribers, the help texts, the file provider's paths) don't carry over from an earlier start in this JVM.
     */
    private static void freshProcess() {
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(com.dalvevel.ghzt.utils.UserController.class, "user", null);
        ReflectionHelpers.setStaticField(com.dalvevel.ghzt.utils.IntroMaskHandler.class, "introMaskHandler", null);
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(android.support.v4.content.FileProvider.class, "sCache").clear();
        App.Cookie = "";
        App.PAGENAME.clear();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    public Activity open(String className, Intent extras) {
        Intent intent = new Intent(extras);
        intent.setClassName(app(), className.startsWith(".") ? app().getPackageName() + className : className);
        if (away) {
            // The app's task comes back to the front as it was; its launcher activity, as from its icon, starts nothing new.
            away = false;
            inFront(true);
            stack.get(stack.size() - 1).controller.restart().resume();
            Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
            if (launcher.getComponent().getClassName().equals(intent.getComponent().getClassName())) {
                settle();
                return top();
            }
        }
        Activity a = startActivity(intent, -1);
        settle();
        return a;
    }

    @SuppressWarnings("unchecked")
    private Activity startActivity(Intent intent, int requestCode) {
        // A finger works the screen: touch mode, so no view takes focus and lists stay at their top.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Activity current = top();
        if (current != null) {
            stack.get(stack.size() - 1).controller.pause().stop();
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            stack.add(new Screen(c, requestCode));
            c.setup();
            // The view that the window focused as it opened (a first field, for an app that targets SDK 27 or lower) is
            // the activity's focus: Robolectric keeps the activity's apart.
            View focused = c.get().getWindow().getDecorView().findFocus();
            if (focused != null) {
                shadowOf(c.get()).setCurrentFocus(focused);
            }
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper, with its clock kept to real time, until it and the network have been quiet a while. */
    public void settle() {
        int quiet = 0;
        long end = System.currentTimeMillis() + 15000;
        while (quiet < 6 && System.currentTimeMillis() < end) {
            boolean busy = step();
            boolean answering = ghzt.server.Server.requestsInProgress() > 0;
            quiet = busy || answering ? 0 : quiet + 1;
            if (!busy) {
                try {
                    Thread.sleep(answering ? 10 : 40);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        report();
    }

    /** Lets seconds pass on the phone, the main looper running as they do. */
    public void waitSeconds(double seconds) {
        passSeconds(seconds);
        settle();
    }

    /** The same, not waiting for the network afterwards. */
    public void passSeconds(double seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            step();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Runs what is due on the main looper and closes finished screens, not waiting for the network. */
    public boolean step() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        boolean busy = !looper.isIdle();
        long now = System.currentTimeMillis();
        looper.idleFor(Math.max(0, now - clock), TimeUnit.MILLISECONDS);
        clock = now;
        looper.idle();
        if (crash != null) {
            Throwable e = crash;
            crash = null;
            throw new AssertionError("the app crashed", e);
        }
        for (View root : roots()) {
            computeScroll(root);
        }
        return handleStarts() | busy;
    }

    /** What a drawn frame does for scrolling views (a ViewPager moving to a tapped tab): Robolectric draws no frames. */
    private static void computeScroll(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                computeScroll(g.getChildAt(i));
            }
        }
    }

    /** Starts what the app asked the system for: activities, services; closes finished activities. */
    private boolean handleStarts() {
        boolean changed = false;
        ShadowApplication sa = shadowOf(app());
        ShadowActivity.IntentForResult next;
        while ((next = nextStarted()) != null) {
            changed = true;
            Intent intent = next.intent;
            ComponentName component = intent.getComponent();
            if (component == null) {
                ResolveInfo info = app().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (info != null && info.activityInfo != null && app().getPackageName().equals(info.activityInfo.packageName)) {
                    intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    component = intent.getComponent();
                }
            }
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                // The system's permission dialog, answered as the user granted them at the start.
                String[] names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                int[] results = new int[names.length];
                for (int i = 0; i < names.length; i++) {
                    results[i] = app().checkSelfPermission(names[i]);
                }
                top().onRequestPermissionsResult(next.requestCode, names, results);
            } else if (component != null && app().getPackageName().equals(component.getPackageName())) {
                startActivity(intent, next.requestCode);
            } else {
                event("OUTSIDE: " + intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "")
                        + (intent.getPackage() != null ? " to " + intent.getPackage() : "")
                        + (intent.hasExtra(Intent.EXTRA_SUBJECT) ? " subject: " + intent.getStringExtra(Intent.EXTRA_SUBJECT) : "")
                        + (intent.hasExtra(Intent.EXTRA_TEXT) ? " text: " + intent.getStringExtra(Intent.EXTRA_TEXT) : "")
                        + (next.requestCode >= 0 ? " (for a result: answer [FILE] or cancel)" : ""));
                if (next.requestCode >= 0) {
                    outsideRequester = stack.get(stack.size() - 1);
                    outsideRequestCode = next.requestCode;
                    outsideRequest = intent;
                }
            }
        }
        Intent service;
        while ((service = sa.getNextStartedService()) != null) {
            changed = true;
            if (bindsSeen < sa.getBoundServiceConnections().size()) {
                // Robolectric lists a bindService among the started ones too; that one is bound already (launch()).
                bindsSeen++;
            } else {
                startService(service);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen s = stack.get(i);
            Activity a = s.controller.get();
            if (a.isFinishing()) {
                changed = true;
                // the result that the activity had set when it finished, as Android takes it
                int resultCode = shadowOf(a).getResultCode();
                Intent resultData = shadowOf(a).getResultIntent();
                boolean wasTop = i == stack.size() - 1;
                if (wasTop) {
                    s.controller.pause().stop();
                }
                s.controller.destroy();
                stack.remove(i);
                if (wasTop && !stack.isEmpty()) {
                    Screen below = stack.get(stack.size() - 1);
                    if (s.requestCode >= 0) {
                        deliverResult(below, s.requestCode, resultCode, resultData);
                    }
                    below.controller.restart().resume();
                }
            }
        }
        return changed;
    }

    private ShadowActivity.IntentForResult nextStarted() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ShadowActivity.IntentForResult r = shadowOf(stack.get(i).controller.get()).getNextStartedActivityForResult();
            if (r != null) {
                // Robolectric logs each start in both lists: take it once.
                List<Intent> plain = ReflectionHelpers.getField(Shadow.extract(
                        ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation()), "startedActivities");
                plain.remove(r.intent);
                return r;
            }
        }
        Intent plain = shadowOf(app()).getNextStartedActivity();
        return plain == null ? null : new ShadowActivity.IntentForResult(plain, -1);
    }

    private void deliverResult(Screen to, int requestCode, int resultCode, Intent data) {
        try {
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(to.controller.get(), requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Answers the outside request (a picker, the camera) with a file, as the system would; null cancels it. On the
     * screen that lets the app install packages, an answer allows it and null refuses.
     */
    public void answer(String path) {
        if (outsideRequester == null) {
            event("nothing asked for a result");
            return;
        }
        Intent data = path == null ? null : new Intent().setData(Uri.fromFile(new java.io.File(path)));
        if (Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(outsideRequest.getAction())) {
            shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(path != null);
            data = null;
        }
        deliverResult(outsideRequester, outsideRequestCode, path == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        outsideRequester = null;
        settle();
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            ServiceController<? extends Service> c = Robolectric.buildService(cls, intent).create();
            services.add(c);
            c.startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void event(String line) {
        events.add(line);
        out.println(line);
    }

    /** Prints the toasts, dialogs and notifications that appeared since the last look. */
    private void report() {
        Set<String> notifications = new LinkedHashSet<>();
        for (Notification n : shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // a download's progress changes every moment: its bar is not printed
            if (n.extras.getInt(Notification.EXTRA_PROGRESS_MAX) == 0) {
                notifications.add("NOTIFICATION: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        for (String n : notifications) {
            if (!notificationsSeen.contains(n)) {
                event(n);
            }
        }
        notificationsSeen = notifications;
        List<Toast> toasts = shadowOf(app()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            ShadowToast shadow = Shadow.extract(toasts.get(toastsSeen));
            event("TOAST: " + ReflectionHelpers.getField(shadow, "text"));
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
            Dialog d = dialogs.get(dialogsSeen);
            if (d.isShowing() && d.getWindow() != null) {
                event("DIALOG: " + String.join(" | ", texts(d.getWindow().getDecorView(), new ArrayList<>())));
            }
        }
    }

    /** Everything that the app has said (toasts, dialogs, outside starts) since the start. */
    public List<String> events() {
        return events;
    }

    public boolean said(String text) {
        for (String e : events) {
            if (e.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> texts(View v, List<String> into) {
        if (v.getVisibility() != View.VISIBLE) {
            return into;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            into.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), into);
            }
        }
        return into;
    }

    /** The roots a person sees, topmost first: a showing popup, a showing dialog, the top activity. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (away) {
            return roots;
        }
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView() != null) {
            roots.add(popup.getContentView());
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (d.isShowing() && d.getWindow() != null) {
                roots.add(d.getWindow().getDecorView());
            }
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    /** What the screen shows: each visible view with its id name, class and text, nested. */
    public String screen() {
        settle();
        StringBuilder sb = new StringBuilder();
        if (away) {
            sb.append("[the home screen]\n");
        } else if (top() != null) {
            sb.append("[").append(top().getClass().getSimpleName()).append("]\n");
        }
        List<View> roots = roots();
        for (int i = 0; i < roots.size(); i++) {
            if (i < roots.size() - 1) {
                sb.append("(over the screen)\n");
            }
            print(roots.get(i), 0, sb);
        }
        return sb.toString();
    }

    private void print(View v, int depth, StringBuilder sb) {
        // Robolectric lays a WebView out at 0x0: it counts as seen where it is shown.
        if (!v.isShown() || !(v instanceof android.webkit.WebView) && !v.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        String id = idName(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString().replace('\n', ' ') : "";
        if (v instanceof EditText && text.isEmpty() && ((EditText) v).getHint() != null) {
            text = "hint: " + ((EditText) v).getHint();
        }
        if (v instanceof android.webkit.WebView) {
            text = pageText((android.webkit.WebView) v);
        }
        if (v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable) {
            text = picture(((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap());
        }
        boolean shown = id != null || !text.isEmpty();
        if (shown) {
            for (int i = 0; i < depth; i++) {
                sb.append("  ");
            }
            sb.append(id == null ? "-" : id).append(" ").append(v.getClass().getSimpleName());
            if (!text.isEmpty()) {
                sb.append(" \"").append(text).append("\"");
            }
            sb.append("\n");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), shown ? depth + 1 : depth, sb);
            }
        }
    }

    /** A picture that the app made itself (not one read from a resource, a file or the network): its drawn text, else its size. */
    private static String picture(Bitmap b) {
        org.robolectric.shadows.ShadowBitmap made = Shadow.extract(b);
        if (made.getCreatedFromStream() != null || made.getCreatedFromPath() != null || made.getCreatedFromBytes() != null
                || made.getCreatedFromBitmap() != null || made.getCreatedFromResId() > 0) {
            return "";
        }
        String text = DrawnText.on(b);
        return text.isEmpty() ? "[picture " + b.getWidth() + "x" + b.getHeight() + "]" : text;
    }

    /** The text of the page a WebView loaded as data (tags dropped); Robolectric renders none. */
    private static String pageText(android.webkit.WebView w) {
        org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL page = shadowOf(w).getLastLoadDataWithBaseURL();
        String html = page != null ? page.data : shadowOf(w).getLastLoadData() != null ? shadowOf(w).getLastLoadData().data : "";
        return html == null ? "" : html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() == 0) {
            return null;
        }
        try {
            String pkg = v.getResources().getResourcePackageName(v.getId());
            return "android".equals(pkg) ? null : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Finds a visible view by id name or by its text (whole or contained), topmost window first. */
    public View find(String key) {
        // What is in sight first (not a page of a pager beside the one shown), then anything visible.
        for (boolean inSight : new boolean[]{true, false}) {
            for (View root : roots()) {
                View v = find(root, key, true, inSight);
                if (v == null) {
                    v = find(root, key, false, inSight);
                }
                if (v != null) {
                    return v;
                }
            }
        }
        throw new AssertionError("no view \"" + key + "\" on the screen:\n" + screen());
    }

    private static View find(View v, String key, boolean exact) {
        return find(v, key, exact, false);
    }

    private static View find(View v, String key, boolean exact, boolean inSight) {
        if (v.getVisibility() != View.VISIBLE || inSight && !v.getGlobalVisibleRect(new android.graphics.Rect())) {
            return null;
        }
        if (exact && key.equals(idName(v))) {
            return v;
        }
        if (v instanceof TextView) {
            String text = ((TextView) v).getText().toString();
            if (exact ? text.equals(key) : text.contains(key)) {
                return v;
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), key, exact, inSight);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a view as a finger would: the view itself, the clickable view around it, or its row in a list. */
    public void tap(String key) {
        press(key);
        settle();
    }

    /** The same tap, not waiting for what it starts. */
    public void press(String key) {
        View v = find(key);
        for (View at = v; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.isClickable() || at.hasOnClickListeners()) {
                // a row that takes the touch itself (its own listener) gets it before its list
                at.performClick();
                break;
            }
            if (at.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) at.getParent();
                int position = list.getPositionForView(at);
                list.performItemClick(at, position, list.getItemIdAtPosition(position));
                break;
            }
        }
    }

    /** Touches a view with a finger (down, up at its middle), for views that watch touches rather than clicks. */
    public void touch(String key) {
        View v = find(key);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t, action, v.getWidth() / 2f, v.getHeight() / 2f, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        settle();
    }

    /** Holds a finger on a view for the long-press time, then lifts it (a row's long click, a chart's crosshair). */
    public void longPress(String key) {
        View v = find(key);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(v.getRootView(), down, MotionEvent.ACTION_DOWN, x, y);
        waitSeconds(ViewConfiguration.getLongPressTimeout() / 1000.0 + 0.2);
        touch(v.getRootView(), down, MotionEvent.ACTION_UP, x, y);
        settle();
    }

    /** Holds the handle of the list row showing key (its long-pressed part) and moves it onto the row showing toKey. */
    public void drag(String key, String toKey) {
        drag(row(find(key)), row(find(toKey)));
    }

    /** The same for the rows at two positions (the first is 1) of the list with that id name. */
    public void drag(String listKey, int from, int to) {
        View list = find(listKey);
        drag(rowAt(list, from - 1), rowAt(list, to - 1));
    }

    private static View rowAt(View list, int position) {
        View row = null;
        if (list instanceof android.support.v7.widget.RecyclerView) {
            android.support.v7.widget.RecyclerView.ViewHolder holder =
                    ((android.support.v7.widget.RecyclerView) list).findViewHolderForAdapterPosition(position);
            row = holder == null ? null : holder.itemView;
        } else if (list instanceof AdapterView) {
            row = ((AdapterView<?>) list).getChildAt(position - ((AdapterView<?>) list).getFirstVisiblePosition());
        }
        if (row == null) {
            throw new AssertionError("no row " + (position + 1) + " shown in that list");
        }
        return row;
    }

    private void drag(View row, View target) {
        View handle = longClickable(row) != null ? longClickable(row) : row;
        View root = row.getRootView();
        int[] at = new int[2];
        int[] to = new int[2];
        handle.getLocationInWindow(at);
        target.getLocationInWindow(to);
        float x = at[0] + handle.getWidth() / 2f;
        float y = at[1] + handle.getHeight() / 2f;
        // past the middle of the row it is dropped on: at its far edge
        float toY = to[1] > at[1] ? to[1] + target.getHeight() - 1 : to[1] + 1;
        long down = SystemClock.uptimeMillis();
        touch(root, down, android.view.MotionEvent.ACTION_DOWN, x, y);
        handle.performLongClick();
        // a first move (the list takes the touch), halfway (the rows laid out again), there; then the finger lifts
        // at once: held at the list's edge, the list would scroll on every frame
        for (float part : new float[]{0.1f, 0.5f}) {
            touch(root, down, android.view.MotionEvent.ACTION_MOVE, x, y + (toY - y) * part);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            step();
        }
        touch(root, down, android.view.MotionEvent.ACTION_MOVE, x, toY);
        touch(root, down, android.view.MotionEvent.ACTION_UP, x, toY);
        settle();
    }

    private static void touch(View root, long down, int action, float x, float y) {
        android.view.MotionEvent e = android.view.MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        root.dispatchTouchEvent(e);
        e.recycle();
    }

    private static View row(View v) {
        while (!(v.getParent() instanceof AdapterView || v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View longClickable(View v) {
        if (v.isLongClickable()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = longClickable(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void type(String key, String text) {
        View v = find(key);
        // The finger puts the field in focus first (Robolectric keeps the activity's focus apart).
        if (v.requestFocus() && top() != null && v.getRootView() == top().getWindow().getDecorView()) {
            shadowOf(top()).setCurrentFocus(v);
        }
        ((TextView) v).setText(text);
        settle();
    }

    public void back() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                dialogs.get(i).onBackPressed();
                settle();
                return;
            }
        }
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        } else if (top() != null) {
            top().onBackPressed();
        }
        settle();
    }

    /** Pulls a refresh layout down (refresh) or up (load more), as a finger would. */
    public void pull(String key, boolean more) {
        View v = find(key);
        while (v != null && !v.getClass().getSimpleName().equals("TwinklingRefreshLayout")) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new AssertionError("\"" + key + "\" is not in a refresh layout");
        }
        ReflectionHelpers.callInstanceMethod(v, more ? "startLoadMore" : "startRefresh");
        settle();
    }

    /** Scrolls the lists and scroll views around a view to their end, as a finger flinging it up would. */
    public void scrollDown(String key) {
        scroll(key, false);
    }

    /** The same to their end (up false) or their top (up true). */
    public void scroll(String key, boolean up) {
        boolean scrolled = false;
        for (View v = find(key); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof AdapterView) {
                ((AdapterView<?>) v).setSelection(up ? 0 : ((AdapterView<?>) v).getCount() - 1);
                if (v instanceof android.widget.AbsListView) {
                    // what a finger's scroll tells the list's listener: moving, then at rest
                    for (int state : new int[]{android.widget.AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL,
                            android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE}) {
                        ReflectionHelpers.callInstanceMethod(android.widget.AbsListView.class, v, "reportScrollStateChange",
                                ReflectionHelpers.ClassParameter.from(int.class, state));
                    }
                }
            } else if (v instanceof android.support.v7.widget.RecyclerView) {
                android.support.v7.widget.RecyclerView r = (android.support.v7.widget.RecyclerView) v;
                r.scrollToPosition(up ? 0 : r.getAdapter().getItemCount() - 1);
            } else if (v instanceof android.widget.ScrollView || v instanceof android.support.v4.widget.NestedScrollView) {
                // as far as it goes (a finger moves no focus)
                v.scrollTo(0, up ? 0 : ((ViewGroup) v).getChildAt(0).getHeight());
            } else {
                continue;
            }
            scrolled = true;
        }
        if (!scrolled) {
            throw new AssertionError("\"" + key + "\" is not in a scrolling view");
        }
        settle();
    }

    /** The SMS code that the server's SMS stand-in sent to this phone, once the app's request has reached it. */
    public String smsCode(String mobile) {
        for (int i = 0; i < 40 && ghzt.server.Server.smsCode(mobile) == null; i++) {
            settle();
        }
        return ghzt.server.Server.smsCode(mobile);
    }

    /** Logs in through the login screen with the SMS code that the server's SMS stand-in sent, agreeing to the terms. */
    public void login(String mobile) {
        open(".ui.activity.login.LoginActivity", new Intent());
        signIn(mobile);
    }

    /** The same on the login screen that the app has opened (a gated action sent the user there). */
    public void signIn(String mobile) {
        type("et_phone", mobile);
        tap("tv_get_msg");
        type("et_msg", smsCode(mobile));
        if (find(top().getWindow().getDecorView(), "et_code", true) != null) {
            type("et_code", DrawnText.on(((BitmapDrawable) ((ImageView) find("iv_code")).getDrawable()).getBitmap()));
        }
        tap("tv_login");
        while (top().getClass().getSimpleName().equals("FuWuActivity")) {
            tap("tv_agree");
        }
    }

    /**
     * The WeChat app's answer to a payment request (errCode 0 paid, -1 failed, -2 cancelled), returned as WeChat
     * returns it: through the SDK's message channel, starting the app's wxapi.WXPayEntryActivity.
     */
    public void wechatPayResult(int errCode) {
        com.tencent.mm.opensdk.modelpay.PayResp resp = new com.tencent.mm.opensdk.modelpay.PayResp();
        resp.errCode = errCode;
        android.os.Bundle bundle = new android.os.Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        com.tencent.mm.opensdk.channel.MMessageActV2.Args args = new com.tencent.mm.opensdk.channel.MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = app().getPackageName() + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        com.tencent.mm.opensdk.channel.MMessageActV2.send(app(), args);
        settle();
    }

    /** The home key: the app goes to the background, its screen stopped and its process no longer in front. */
    public void home() {
        stack.get(stack.size() - 1).controller.pause().stop();
        away = true;
        inFront(false);
        settle();
    }

    private void inFront(boolean front) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app().getPackageName(), 0, null);
        process.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    /** The device loses (false) or regains (true) its connection, and the system broadcasts the change. */
    public void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null) {
            connection = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(on ? connection : null);
        // without it the app's requests fail, as they reach nothing: a port of this machine that nothing listens on
        if (server == null) {
            server = System.getProperty("ghzt.server");
        }
        String to = server;
        if (!on) {
            try (java.net.ServerSocket free = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
                to = "http://127.0.0.1:" + free.getLocalPort();
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        System.setProperty("ghzt.server", to);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
    }

    /**
     * Robolectric's canvas, which keeps the text that the app draws into a picture of its own (an image code) with
     * that picture, so that a person reads it from the screen (registered in robolectric.properties).
     */
    @Implements(Canvas.class)
    public static class DrawnText extends ShadowLegacyCanvas {
        private static final Map<Bitmap, StringBuilder> TEXT = Collections.synchronizedMap(new WeakHashMap<>());

        @Implementation
        @Override
        protected void drawText(String text, float x, float y, Paint paint) {
            super.drawText(text, x, y, paint);
            Bitmap target = ReflectionHelpers.getField(this, "targetBitmap");
            if (target != null) {
                TEXT.computeIfAbsent(target, b -> new StringBuilder()).append(text);
            }
        }

        static String on(Bitmap picture) {
            StringBuilder text = TEXT.get(picture);
            return text == null ? "" : text.toString();
        }
    }

    /** Delivers a push message to the app the way the push service broadcasts it. */
    public void push(String title, String message, String extra) {
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        intent.addCategory(app().getPackageName());
        intent.setPackage(app().getPackageName());
        intent.putExtra("cn.jpush.android.TITLE", title);
        intent.putExtra("cn.jpush.android.MESSAGE", message);
        intent.putExtra("cn.jpush.android.EXTRA", extra);
        app().sendBroadcast(intent);
        settle();
    }
}
