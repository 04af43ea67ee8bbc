package com.dalvevel.ghzt;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {

    private static Context context;
    /** The session cookie of the signed-in user; http.ClientModule keeps it and sends it back. */
    public static String Cookie = "";
    /** The pages (tab names and push codes) that the user has seen since the start. */
    public static List<String> PAGENAME = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
