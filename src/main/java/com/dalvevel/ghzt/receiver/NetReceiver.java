/*
 * Forwards three broadcast actions to a single NetEvent callback. A connectivity change reports
 * whether the device is connected now. Actions named after the app's package name plus
 * ".otherLogin" or ".net" call the matching method, and any other action is ignored.
 */
package com.dalvevel.ghzt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.dalvevel.ghzt.interfaces.NetEvent;

public class NetReceiver extends BroadcastReceiver {
    public NetEvent evevt;

    public NetReceiver(NetEvent evevt) {
        this.evevt = evevt;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The connected flag comes from NetworkUtils when the broadcast arrives, not from the
        // intent's extras.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // 监听到网络变化
            evevt.isConnectedListener(NetworkUtils.isConnected());
        } else if ((context.getPackageName() + ".otherLogin").equals(action)) {
            // 用户在其他地方登录了
            evevt.otherLogin();
        } else if ((context.getPackageName() + ".net").equals(action)) {
            evevt.net();
        }
    }
}
