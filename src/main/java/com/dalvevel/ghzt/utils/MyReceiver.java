/*
 * Handles JPush broadcast intents. Every action is logged with its extras, and custom messages
 * become EventBus events that switch home or newspaper tabs and then the bottom bar. A "loginOut"
 * message whose mobileNum differs from LoginUtil.getOnlyId and whose mobileType is "android" ends
 * the current session. onReceive dispatches on the action, and printBundle builds the log text and
 * also stores the extras' "url" value in the static url field. disposeMessage decodes the message,
 * while otherLogin and offLine tear the session down. Any exception raised inside onReceive is
 * caught and dropped.
 */
package com.dalvevel.ghzt.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.dalvevel.ghzt.App;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.OhterLoginBean;
import com.dalvevel.ghzt.event.BottomBarEvent;
import com.dalvevel.ghzt.event.HomeTabEvent;
import com.dalvevel.ghzt.event.LoginOutEvent;
import com.dalvevel.ghzt.event.NewspaperTabEvent;
import com.dalvevel.ghzt.event.OtherLoginEvent;
import com.dalvevel.ghzt.http.ClientModule;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    /**
     * Public and static, so other code can read it after a broadcast. It is reset at the start of
     * each onReceive and filled only by printBundle when the EXTRA JSON has a "url" key.
     */
    public static String url = "";
    /**
     * Overwritten with the MESSAGE extra on every broadcast.
     */
    private static String msg;

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            // Reset first so that a url from an earlier broadcast is not reported for this one.
            url = "";
            // If the intent has no extras, the getString calls below throw NullPointerException,
            // which the empty catch drops, so such a broadcast is ignored.
            Bundle bundle = intent.getExtras();
            msg = bundle.getString("cn.jpush.android.MESSAGE");
            String msgtitle = bundle.getString("cn.jpush.android.TITLE");
            // printBundle has to run here, before the dispatch, because it is what fills url for
            // the NOTIFICATION_OPENED branch to log.
            Log.d( TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            // Only MESSAGE_RECEIVED does more than log; every other action, known or not, is only
            // written to the log.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.e( TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d( TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                disposeMessage(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d( TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d( TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {

                // url holds the value printBundle took from this same intent's EXTRA JSON, or ""
                // if it had none.
                Log.d( TAG, "[MyReceiver] 用户点击打开了通知" + url);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d( TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w( TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d( TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }

        } catch (Exception e) {

        }

    }

    /**
     * Chooses by the TITLE extra. "loginOut" is a session message whose EXTRA JSON is read; any
     * other title treats MESSAGE as a comma-separated tab code. isZhiTao and isYanBao record which
     * bottom bar tab to select after the tab event is posted.
     */
    private void disposeMessage(Context context, Bundle bundle) {
        boolean isZhiTao = false;
        boolean isYanBao = false;

        String title=bundle.getString("cn.jpush.android.TITLE");
        if (TextUtils.equals("loginOut",title)){
            String body=bundle.getString("cn.jpush.android.EXTRA");
            // Gson throws on malformed JSON, and a null EXTRA yields a null bean that throws when
            // it is dereferenced below; the catch in onReceive absorbs both.
            OhterLoginBean bean = new Gson().fromJson(body, OhterLoginBean.class);
            // Acts only while a user id is stored. The logout runs when the bean's mobileNum
            // differs from LoginUtil.getOnlyId(context) and its mobileType equals "android".
            if (!TextUtils.isEmpty(UserController.getInstance().getUserId())) {
                if (!TextUtils.equals(LoginUtil.getOnlyId(context),bean.getMobileNum())&&TextUtils.equals("android",bean.getMobileType())){
                    otherLogin(context);

                }
            }
        }else {

            String body = bundle.getString("cn.jpush.android.MESSAGE");
            // An empty or null MESSAGE posts nothing.
            if (!TextUtils.isEmpty(body)) {

                // The three "0,x" codes post HomeTabEvent(x) only when App.PAGENAME contains the
                // matching label. None of them matches a switch case below, so they are the only
                // way isZhiTao becomes true.
                if (TextUtils.equals(body, "0,0") && App.PAGENAME.contains("要闻")) {
                    isZhiTao = true;
                    EventBus.getDefault().post(new HomeTabEvent(0));
                }
                if (TextUtils.equals(body, "0,1") && App.PAGENAME.contains("智淘行业")) {
                    isZhiTao = true;
                    EventBus.getDefault().post(new HomeTabEvent(1));
                }
                if (TextUtils.equals(body, "0,2") && App.PAGENAME.contains("智淘公司")) {
                    isZhiTao = true;
                    EventBus.getDefault().post(new HomeTabEvent(2));
                }

                // The switch runs only when App.PAGENAME contains the body code itself.
                if (App.PAGENAME.contains(body)) {
                    switch (body) {
                        // Codes "1,a,b" post NewspaperTabEvent(a, b) for a from 0 to 2 and b from
                        // 0 to 3, but only for a logged-in, non-ordinary user whose isExperience()
                        // is true. Otherwise the method returns before any bottom bar event.
                        case "1,0,0":
                            if (UserController.getInstance().isLogin() && !UserController.getInstance().isOrdinaryUser() && UserController.getInstance().isExperience()) {
                                isYanBao = true;
                                EventBus.getDefault().post(new NewspaperTabEvent(0, 0));
                            } else {
                                return;
                            }
                            break;
                        case "1,0,1":
                            if (UserController.getInstance().isLogin() && !UserController.getInstance().isOrdinaryUser() && UserController.getInstance().isExperience()) {
                                isYanBao = true;
                                EventBus.getDefault().post(new NewspaperTabEvent(0, 1));
                            } else {
                                return;
                            }
                            break;
                        case "1,0,2":
                            if (UserController.getInstance().isLogin() && !UserController.getInstance().isOrdinaryUser() && UserController.getInstance().isExperience()) {
                                isYanBao = true;
                                EventBus.getDefault().post(new NewspaperTabEvent(0, 2));
                            } else {
                                return;
                            }
                            break;
                        case "1,0,3":
                            if (UserController.getInstance().isLogin() && !UserController.getInstance().isOrdinaryUser() && UserController.getInstance().isExperience()) {
                                isYanBao = true;
                                EventBus.getDefault().post(new NewspaperTabEvent(0, 3));
                            } else {
                                return;
                            }
                            break;
                        case "1,1,0":
                            if (UserController.getInstance().isLogin() && !UserController.getInstance().isOrdinaryUser() && UserController.getInstance().isExperience()) {
                                isYanBao = true;
                                EventBus.getDefault().post(new NewspaperTabEvent(1, 0));
                            } else {
                                return;
                            }
                            break;
                        case "1,1,1":
                            if (UserController.getInstance().isLogin() && !UserController.getInstance().isOrdinaryUser() && UserController.getInstance().isExperience()) {
                                isYanBao = true;
                                EventBus.getDefault().post(new NewspaperTabEvent(1, 1));
                            } else {
                                return;
                            }
                            break;
                        case "1,1,2":
                            if (UserController.getInstance().isLogin() && !UserController.getInstance().isOrdinaryUser() && UserController.getInstance().isExperience()) {
                                isYanBao = true;
                                EventBus.getDefault().post(new NewspaperTabEvent(1, 2));
                            } else {
                                return;
                            }
                            break;
                        case "1,1,3":
                            if (UserController.getInstance().isLogin() && !UserController.getInstance().isOrdinaryUser() && UserController.getInstance().isExperience()) {
                                isYanBao = true;
                                EventBus.getDefault().post(new NewspaperTabEvent(1, 3));
                            } else {
                                return;
                            }
                            break;
                        case "1,2,0":
                            if (UserController.getInstance().isLogin() && !UserController.getInstance().isOrdinaryUser() && UserController.getInstance().isExperience()) {
                                isYanBao = true;
                                EventBus.getDefault().post(new NewspaperTabEvent(2, 0));
                            } else {
                                return;
                            }
                            break;
                        case "1,2,1":
                            if (UserController.getInstance().isLogin() && !UserController.getInstance().isOrdinaryUser() && UserController.getInstance().isExperience()) {
                                isYanBao = true;
                                EventBus.getDefault().post(new NewspaperTabEvent(2, 1));
                            } else {
                                return;
                            }
                            break;
                        case "1,2,2":
                            if (UserController.getInstance().isLogin() && !UserController.getInstance().isOrdinaryUser() && UserController.getInstance().isExperience()) {
                                isYanBao = true;
                                EventBus.getDefault().post(new NewspaperTabEvent(2, 2));
                            } else {
                                return;
                            }
                            break;
                        case "1,2,3":
                            if (UserController.getInstance().isLogin() && !UserController.getInstance().isOrdinaryUser() && UserController.getInstance().isExperience()) {
                                isYanBao = true;
                                EventBus.getDefault().post(new NewspaperTabEvent(2, 3));
                            } else {
                                return;
                            }
                            break;
                        // "1,4,0,b" maps to NewspaperTabEvent(4, b) and "1,4,1,b" maps to
                        // NewspaperTabEvent(5, b).
                        case "1,4,0,0":
                            if (UserController.getInstance().isLogin() && !UserController.getInstance().isOrdinaryUser() && UserController.getInstance().isExperience()) {
                                isYanBao = true;
                                EventBus.getDefault().post(new NewspaperTabEvent(4, 0));
                            } else {
                                return;
                            }
                            break;
                        // From here a failed check breaks instead of returning. The outcome is the
                        // same: isYanBao stays false and isZhiTao cannot be true for a "1,…" body,
                        // so no BottomBarEvent is posted.
                        case "1,4,0,1":
                            if (UserController.getInstance().isLogin() && !UserController.getInstance().isOrdinaryUser() && UserController.getInstance().isExperience()) {
                                isYanBao = true;
                                EventBus.getDefault().post(new NewspaperTabEvent(4, 1));
                            }
                            break;
                        case "1,4,0,2":
                            if (UserController.getInstance().isLogin() && !UserController.getInstance().isOrdinaryUser() && UserController.getInstance().isExperience()) {
                                isYanBao = true;
                                EventBus.getDefault().post(new NewspaperTabEvent(4, 2));
                            }
                            break;
                        case "1,4,0,3":
                            if (UserController.getInstance().isLogin() && !UserController.getInstance().isOrdinaryUser() && UserController.getInstance().isExperience()) {
                                isYanBao = true;
                                EventBus.getDefault().post(new NewspaperTabEvent(4, 3));
                            }
                            break;
                        case "1,4,1,0":
                            if (UserController.getInstance().isLogin() && !UserController.getInstance().isOrdinaryUser() && UserController.getInstance().isExperience()) {
                                isYanBao = true;
                                EventBus.getDefault().post(new NewspaperTabEvent(5, 0));
                            }
                            break;
                        case "1,4,1,1":
                            if (UserController.getInstance().isLogin() && !UserController.getInstance().isOrdinaryUser() && UserController.getInstance().isExperience()) {
                                isYanBao = true;
                                EventBus.getDefault().post(new NewspaperTabEvent(5, 1));
                            }
                            break;
                        case "1,4,1,2":
                            if (UserController.getInstance().isLogin() && !UserController.getInstance().isOrdinaryUser() && UserController.getInstance().isExperience()) {
                                isYanBao = true;
                                EventBus.getDefault().post(new NewspaperTabEvent(5, 2));
                            }
                            break;
                        case "1,4,1,3":
                            if (UserController.getInstance().isLogin() && !UserController.getInstance().isOrdinaryUser() && UserController.getInstance().isExperience()) {
                                isYanBao = true;
                                EventBus.getDefault().post(new NewspaperTabEvent(5, 3));
                            }
                            break;
                    }
                }
                // The bottom bar event comes after the tab event: 0 after a home code, 1 after a
                // newspaper code.
                if (isZhiTao) {
                    EventBus.getDefault().post(new BottomBarEvent(0));
                }
                if (isYanBao) {
                    EventBus.getDefault().post(new BottomBarEvent(1));
                }

            }
        }

    }

    /**
     * Builds one "key:…, value:…" line per extra for the log text and, while reading EXTRA,
     * updates the static url.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // These two extras are stored as int and boolean, so they are read with getInt and
            // getBoolean; getString would give null for them.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or absent EXTRA is logged and skipped, so url keeps the "" set by
                // onReceive.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i( "JPush", "This message has no Extra data");
                    continue;
                }

                try {
                    // Each top-level JSON key gets its own line, and the "url" key is also copied
                    // into the static url field, which is how onReceive learns the link.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                        if (myKey.equals("url")) {
                            url = json.optString(myKey);
                        }
                    }
                } catch (JSONException e) {
                    // Only the JSONObject constructor throws here, so malformed EXTRA JSON adds no
                    // lines and leaves url unchanged.
                    Log.e( "JPush", "Get message extra JSON error!");
                }

            } else {
                // All other extras are read as strings, so a non-string value shows as null.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Ends the local session in this order: post OtherLoginEvent, clear App.Cookie, start offLine,
     * call UserController.exit(), post LoginOutEvent, then send a broadcast. offLine is called
     * before exit(), so its user id check and request see the id as it was before exit().
     */
    public void otherLogin(Context context) {
        EventBus.getDefault().post(new OtherLoginEvent());
        App.Cookie = "";
        offLine();
        UserController.getInstance().exit();
        EventBus.getDefault().post(new LoginOutEvent());
        Intent intent = new Intent();
        // The action is the app's package name followed by ".otherLogin", so a receiver must
        // register for that exact string.
        intent.setAction(context.getPackageName() + ".otherLogin");
        context.sendBroadcast(intent);
    }

    /**
     * Sends the offline request only when a user id is stored, with RxsRxSchedulers.io_main()
     * applied.
     */
    private void offLine() {
        if (!TextUtils.isEmpty(UserController.getInstance().getUserId())) {
            // The request is built and subscribed here using the current user id; all three
            // callbacks are empty, so the response and any error are ignored and nothing waits for
            // the call to finish.
            ClientModule.getApiService().offLine(UserController.getInstance().getUserId())
                    .compose(RxsRxSchedulers.io_main())
                    .subscribe(new Subscriber<BaseBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(BaseBean beans) {

                        }
                    });
        }

    }

}
